/*
 * Runs a full-screen exam dialog that the user cannot cancel: it loads a question list for one
 * video, shows one question at a time and reports each answer to the server. getStcList fetches
 * the list behind a loading dialog, builds the adapter, and wires up the submit and close buttons.
 * Each submit reports the chosen answer ids with the seconds spent, and only a successful report
 * moves on to the next item. After the last item it fetches the exam result and either shows a
 * result fragment and notifies the result listener, or shows a summary of wrong questions with
 * options to close or retake. Per-question timing is passed through an MMKV key that the adapter's
 * attach hook writes and the submit handler reads, and every network subscription is disposed when
 * the fragment reaches ON_DESTROY.
 */
package com.talbedex.kunlun.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.ErrorExamAdapter;
import com.talbedex.kunlun.adapter.StcListAdapter;
import com.talbedex.kunlun.listener.ShowListener;
import com.talbedex.kunlun.listener.StcResultListener;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ExamNewResultBean;
import com.galrelor.bean.QuestionListBean;
import com.galrelor.bean.SubmitNewQuestionBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/**
 * Instances come from newInstance, so the token and id survive recreation through the arguments
 * bundle. show() is overridden so the dialog can be added even after the host has saved its state.
 */
public class StcFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Built only after the question list arrives; before that it stays null.
     */
    private StcListAdapter adapter;
    /**
     * Token sent with every API call made here, read from the arguments in onCreate.
     */
    private String mParam1;
    /**
     * Numeric id kept as a string and parsed with Integer.parseInt, both as the video id for the
     * list request and as the exam id for the adapter. A null or non-numeric value throws
     * NumberFormatException when the view is created.
     */
    private String mParam2;
    private RecyclerView recyclerView;
    /**
     * Told through onDismiss when this fragment is destroyed. The retake flow uses it to close the
     * parent dialog once the new exam fragment goes away.
     */
    private ShowListener showListener;
    /**
     * Bound to the Looper of the thread that creates the fragment. Messages get no handling of
     * their own; it only runs the posted and delayed loading-dialog dismissals, which onDestroy
     * clears.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    public StcFragment() {
    }


    /**
     * param1 is the token and param2 the id string. Storing them in the arguments bundle rather
     * than in fields lets the framework restore them when it recreates the fragment through the
     * empty constructor.
     */
    public static StcFragment newInstance(String param1, String param2) {
        StcFragment fragment = new StcFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // STYLE_NO_FRAME drops the dialog frame so the layout fills the window set up in onResume.
        // setCancelable(false) means back presses and outside taps don't close it, so the only
        // ways out are the close button, an error and the result flow.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.stc);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stc, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Window attributes are applied on every resume to stretch the dialog over the whole
        // screen and centre it. This relies on getDialog() returning a dialog while the fragment
        // is shown as one.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        super.onResume();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_sct_main);
        // The request starts as soon as the view is inflated. recyclerView must be found first,
        // because the response handler sets its adapter and layout manager.
        getStcList(mParam1, Integer.parseInt(mParam2));
    }

    private void getStcList(String token, int videoId) {
        // MULTI_PROCESS_MODE lets other processes read the logininfo store. The same kv instance
        // is captured by the attach hook and the submit handler below, which pass each question's
        // start time through the windowtime2 key.
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        long examTime = System.currentTimeMillis();
        kv.encode("examTime", examTime);
        // The loading dialog gets a 10000 ms timeout. If no success or error dismisses it first,
        // the delayed task closes it and shows a failure toast.
        showLoadingDialog(10000, "正在出题，请稍等！");
        // The request runs on the io scheduler and results come back on the main thread, so the
        // callbacks can touch views. AutoDispose disposes the subscription at this fragment's
        // ON_DESTROY, so no callback arrives after destruction.
        Api.getApiInstance().getService().getSTcList(token, videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionListBean>(getContext(), false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(QuestionListBean questionListBean) {
                        super.onNext(questionListBean);
                        // A response that arrives after the fragment has left its activity is
                        // dropped, because the toasts and dialog calls below need an attached
                        // fragment.
                        if (getActivity() == null) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Code 0 means success. Any other code, or a null data or list, shows an
                        // error toast and closes this exam dialog.
                        if (questionListBean.getCode() != 0 || questionListBean.getData() == null
                                || questionListBean.getData().getMainTopicDtoList() == null) {
                            Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                            getDialog().dismiss();
                            return;
                        }
                        if (questionListBean.getCode() == 0) {
                            if(questionListBean.getData() != null){
                                if(questionListBean.getData().getMainTopicDtoList() != null){
                                    if (questionListBean.getData().getMainTopicDtoList().size() == 0) {
                                        Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                                        getDialog().dismiss();
                                    }
                                    // The adapter is subclassed so that each time a question's
                                    // view attaches, the current time is written to windowtime2.
                                    // That value is the start time the submit handler subtracts
                                    // from.
                                    adapter = new StcListAdapter(
                                            R.layout.item_stc_question, questionListBean.getData().getMainTopicDtoList(), questionListBean.getData().getName()) {
                                        @Override
                                        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                                            super.onViewAttachedToWindow(holder);
                                            long realExamTime = System.currentTimeMillis();
                                            kv.encode("windowtime2", realExamTime);
                                        }
                                    };
                                    // Touch scrolling is turned off, so the user can't skip
                                    // questions. The list moves only through scrollToPosition
                                    // after a report succeeds.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            //返回false，禁止RecyclerView滚动
                                            return false;
                                        }
                                    };
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(adapter);
                                    // The exam id comes from the same id string used for the
                                    // request. The total size is the number of questions received,
                                    // and the total score is the server's mark.
                                    adapter.setExamId(Integer.parseInt(mParam2));
                                    adapter.setTotalSize(adapter.getData().size());
                                    adapter.setTotalScore(questionListBean.getData().getMark());
                                    // Only these two child view ids are routed to
                                    // onItemChildClick; other taps inside an item do not reach the
                                    // listener.
                                    adapter.addChildClickViewIds(R.id.tv_item_submit_question, R.id.iv_close_stc);
                                    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                                            // The item is read from the adapter's own data at the
                                            // clicked position. Its video id is kept for a retake,
                                            // which requests a new list with it.
                                            QuestionListBean.DataBean.MainTopicDtoListBean item = (QuestionListBean.DataBean.MainTopicDtoListBean) baseQuickAdapter.getData().get(position);
                                            int fragmentId = item.getVideoId();
                                            int id = view.getId();
                                            // Closing from inside a question dismisses the dialog
                                            // without reporting anything.
                                            if (id == R.id.iv_close_stc) {
                                                getDialog().dismiss();
                                            } else if (id == R.id.tv_item_submit_question) {
                                                //本题答题耗时（秒）
                                                long windowtime = kv.decodeLong("windowtime2");
                                                long answerTime = System.currentTimeMillis();
                                                // Gives whole seconds since the item attached,
                                                // truncated. For example, attached at 1,000,000 ms
                                                // and submitted at 1,045,900 ms gives 45,900 / 1000
                                                // = 45.
                                                int spendSeconds = (int) ((answerTime - windowtime) / 1000);
                                                StcListAdapter adapter = (StcListAdapter) baseQuickAdapter;
                                                // The chosen answer ids are the keys of the
                                                // adapter's result map. Each key is turned into text
                                                // by string concatenation.
                                                Map ids = adapter.getResultIds();
                                                StringBuffer buffer = new StringBuffer();
                                                // Keys are joined in the map's iteration order with
                                                // a comma after each, and null keys are skipped. For
                                                // example, keys 12 and 15 give 12,15, before
                                                // trimming.
                                                for (Map.Entry entry : (Set<Map.Entry>) ids.entrySet()) {
                                                    if (entry.getKey() != null) {
                                                        buffer.append(entry.getKey() + ",");
                                                    }
                                                }
                                                String substring = buffer.toString();
                                                // Only a trailing comma is removed, and only when
                                                // there is one. So 12,15, becomes 12,15, while an
                                                // empty buffer stays empty and leads to the
                                                // at-least-one-answer toast.
                                                String newQuestionAnswerIds = substring.contains(",") ? substring.substring(0, substring.length() - 1) : substring;
                                                // Every question except the last only reports its
                                                // answer. The last one reports and then asks for the
                                                // exam result.
                                                if (position != baseQuickAdapter.getData().size() - 1) {
                                                    if (!newQuestionAnswerIds.isEmpty()) {
                                                        // The report carries the token, the question's id,
                                                        // video id, exam id and batch number, the joined
                                                        // answer ids and the seconds spent.
                                                        Api.getApiInstance().getService().reportStcQuestion(mParam1, item.getId(), item.getVideoId(),
                                                                        item.getExamId(), newQuestionAnswerIds, item.getBatchNumber(), spendSeconds)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                                .subscribe(new BaseObserver<SubmitNewQuestionBean>(getActivity(), false) {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {
                                                                        super.onSubscribe(d);
                                                                    }

                                                                    @Override
                                                                    public void onNext(SubmitNewQuestionBean submitQuestionBean) {
                                                                        super.onNext(submitQuestionBean);
                                                                        if (getActivity() == null) {
                                                                            return;
                                                                        }
                                                                        // Only a zero code moves on. The adapter's answer
                                                                        // map is cleared so the next question starts with no
                                                                        // selection, windowtime2 is reset, and the list
                                                                        // moves to position + 1, whose attach writes a new
                                                                        // start time. Any other code leaves the user on the
                                                                        // same question.
                                                                        if (submitQuestionBean.getCode().intValue() == 0) {
                                                                            if (ids != null) {
                                                                                adapter.clearRightAnswerMap();
                                                                            }
                                                                            kv.encode("windowtime2", 0);
                                                                            recyclerView.scrollToPosition(position + 1);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        super.onError(e);
                                                                    }

                                                                    @Override
                                                                    public void onComplete() {
                                                                        super.onComplete();
                                                                    }
                                                                });
                                                    } else {
                                                        // Nothing is sent while no answer is selected.
                                                        Toast.makeText(getActivity(), "您至少要选择一个答案才能进行下一题", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    if (!newQuestionAnswerIds.isEmpty()) {
                                                        Api.getApiInstance().getService().reportStcQuestion(mParam1, item.getId(), item.getVideoId(),
                                                                        item.getExamId(), newQuestionAnswerIds, item.getBatchNumber(), spendSeconds)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                                .subscribe(new BaseObserver<SubmitNewQuestionBean>(getContext(), false) {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {
                                                                        super.onSubscribe(d);
                                                                    }

                                                                    @Override
                                                                    public void onNext(SubmitNewQuestionBean result) {
                                                                        super.onNext(result);
                                                                        if (getActivity() == null) {
                                                                            return;
                                                                        }
                                                                        // As for the other questions, success clears the
                                                                        // answers and resets the timer, here before the
                                                                        // result request. A failed report leaves the dialog
                                                                        // on the last question.
                                                                        if (result.getCode().intValue() == 0) {
                                                                            if (ids != null) {
                                                                                adapter.clearRightAnswerMap();
                                                                            }
                                                                            kv.encode("windowtime2", 0);
                                                                            // The result is fetched with the token, video id and
                                                                            // exam id of the last item.
                                                                            Api.getApiInstance().getService().getStcExamResult(mParam1, item.getVideoId(), item.getExamId())
                                                                                    .subscribeOn(Schedulers.io())
                                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                                                    .subscribe(new BaseObserver<ExamNewResultBean>(getContext(), false) {
                                                                                        @Override
                                                                                        public void onSubscribe(Disposable d) {
                                                                                            super.onSubscribe(d);
                                                                                        }

                                                                                        @Override
                                                                                        public void onNext(ExamNewResultBean examResultBean) {
                                                                                            super.onNext(examResultBean);
                                                                                            if (getActivity() == null) {
                                                                                                return;
                                                                                            }
                                                                                            // A non-zero result code, null data or a null isPass
                                                                                            // shows nothing and leaves the dialog as it is.
                                                                                            if (examResultBean.getCode().intValue() != 0) {
                                                                                                return;
                                                                                            }
                                                                                            if (examResultBean.getData() != null) {
                                                                                                if (examResultBean.getData().getIsPass() != null) {
                                                                                                    // Any non-zero isPass counts as passed.
                                                                                                    if (examResultBean.getData().getIsPass().intValue() != 0) {
                                                                                                        // The result fragment is added to this fragment's
                                                                                                        // child manager, so the dialog is hidden rather than
                                                                                                        // dismissed; dismissing would remove this fragment
                                                                                                        // and its child with it. The result listener hears
                                                                                                        // of success only on this path.
                                                                                                        StcResultFragment.newInstance(token, String.valueOf(item.getVideoId()), item.getExamId())
                                                                                                                .show(getChildFragmentManager(), "");
                                                                                                        getDialog().hide();
                                                                                                        if (stcResultListener != null) {
                                                                                                            stcResultListener.onSuccess();
                                                                                                        }
                                                                                                    } else {
                                                                                                        // On a fail, a separate AlertDialog shows the total,
                                                                                                        // correct and wrong counts and the list of wrong
                                                                                                        // questions.
                                                                                                        getDialog().hide();
                                                                                                        ExamNewResultBean.DataDTO data = examResultBean.getData();
                                                                                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.dialog).create();
                                                                                                        alertDialog.show();
                                                                                                        alertDialog.setCanceledOnTouchOutside(false);
                                                                                                        alertDialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_exam_new, null, false));
                                                                                                        // It is shown first, then given the custom layout
                                                                                                        // and a fully transparent background so the layout's
                                                                                                        // own shape shows.
                                                                                                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                                                                        TextView tv_total_question_numbers_new = (TextView) alertDialog.findViewById(R.id.tv_total_question_numbers_new);
                                                                                                        TextView tv_right_question_number_new = (TextView) alertDialog.findViewById(R.id.tv_right_question_number_new);
                                                                                                        TextView tv_error_question_number = (TextView) alertDialog.findViewById(R.id.tv_error_question_number);
                                                                                                        tv_total_question_numbers_new.setText("" + data.getTotalTopics());
                                                                                                        tv_right_question_number_new.setText("" + data.getCorrectTopics());
                                                                                                        tv_error_question_number.setText("" + data.getErrorTopics());
                                                                                                        RecyclerView rv_error_new_exam = (RecyclerView) alertDialog.findViewById(R.id.rv_error_new_exam);
                                                                                                        rv_error_new_exam.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                                                                                                        rv_error_new_exam.setAdapter(new ErrorExamAdapter(R.layout.item_error_new_exam, data.getErrorTopicList()));
                                                                                                        alertDialog.findViewById(R.id.tv_cxxx_new_exam).setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View v) {
                                                                                                                // Closing dismisses both the summary and this exam
                                                                                                                // dialog, which destroys this fragment and fires its
                                                                                                                // showListener.
                                                                                                                if (alertDialog != null) {
                                                                                                                    alertDialog.dismiss();
                                                                                                                }
                                                                                                                if (getDialog() != null) {
                                                                                                                    getDialog().dismiss();
                                                                                                                }
                                                                                                            }
                                                                                                        });
                                                                                                        alertDialog.findViewById(R.id.again_answer_new_exam).setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View v) {
                                                                                                                if (alertDialog != null) {
                                                                                                                    alertDialog.dismiss();
                                                                                                                }
                                                                                                                // The retake is added through this fragment's child
                                                                                                                // manager, so the fragment must still be attached;
                                                                                                                // getChildFragmentManager throws otherwise.
                                                                                                                if (!isAdded()) return;
                                                                                                                // The retake builds a fresh fragment with the same
                                                                                                                // token and the item's video id and passes the
                                                                                                                // result listener on. Its show listener dismisses
                                                                                                                // this hidden dialog once the new fragment is
                                                                                                                // destroyed.
                                                                                                                StcFragment.newInstance(token, String.valueOf(fragmentId))
                                                                                                                        .setShowListener(() -> {
                                                                                                                            if (getDialog() != null) {
                                                                                                                                getDialog().dismiss();
                                                                                                                            }
                                                                                                                        }).setStcResultListener(stcResultListener).show(getChildFragmentManager(), "");
                                                                                                            }
                                                                                                        });
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onError(Throwable e) {
                                                                                            super.onError(e);
                                                                                        }

                                                                                        @Override
                                                                                        public void onComplete() {
                                                                                            super.onComplete();
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        super.onError(e);
                                                                    }

                                                                    @Override
                                                                    public void onComplete() {
                                                                        super.onComplete();
                                                                    }
                                                                });
                                                    } else {
                                                        Toast.makeText(getContext(), "您至少要选择一个答案才能进行下一题", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed list request shows the error toast, removes the loading dialog
                        // and closes the exam dialog.
                        Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                        getDialog().dismiss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion after onNext posts a second dismissal. Because the field is
                        // checked again inside the posted task, whichever task runs second finds
                        // it null and does nothing.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The show listener is called on every destruction, whether it comes from the close
        // button, an error or the summary.
        if (showListener != null) {
            showListener.onDismiss();
        }
        if (handler != null) {
            // Removing all callbacks cancels a pending timeout, so its toast never appears after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        // A loading dialog still open at this point is dismissed directly instead of through the
        // handler, whose queue was just cleared.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns this so the setter can be chained with setStcResultListener and show.
     */
    public StcFragment setShowListener(ShowListener showListener) {
        this.showListener = showListener;
        return this;
    }


    /**
     * Holds the loading dialog currently shown, or null. Every dismissal path sets it to null,
     * which is how the timeout task tells whether it is still needed.
     */
    private LoadingDialog loadingDialog;

    public void showLoadingDialog(int timeOut, String message) {
        // A null or empty message falls back to a default loading text.
        if (TextUtils.isEmpty(message)) {
            message = "加载中...";
        }
        loadingDialog = new LoadingDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(true)
                .create();
        loadingDialog.show();
        // The timeout is scheduled right after showing. It shows its failure toast only if nothing
        // dismissed the dialog in the meantime.
        dismissLoadingDialog(timeOut);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Dismissal is posted to the handler rather than done inline, so it runs on the
            // handler's thread. The field is checked again inside the task because an earlier
            // posted task may already have cleared it.
            handler.post(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    public void dismissLoadingDialog(int timeOut) {
        if (loadingDialog != null) {
            // After timeOut milliseconds, a dialog still showing counts as a failed load. With
            // 10000, a list that has not arrived within ten seconds closes the spinner and shows
            // the retry toast, while the exam dialog itself stays open.
            handler.postDelayed(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    ToastHelper.show("加载失败，请重试");
                }
            }, timeOut);
        }
    }

    /**
     * Its onSuccess is called only when the final result says passed; retakes pass the same
     * listener on.
     */
    private StcResultListener stcResultListener;

    public StcFragment setStcResultListener(StcResultListener stcResultListener) {
        this.stcResultListener = stcResultListener;
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A fragment that is already added is not added again.
        if (isAdded()) return;
        try {
            // Sets by reflection the private DialogFragment flags that the standard show() sets:
            // mDismissed to false and mShownByMe to true. If a field is missing or inaccessible,
            // the stack trace is printed and the fragment is still added.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss, unlike commit, does not throw when the host has already saved
        // its state, so the dialog can still be shown late. The transaction may be lost if the
        // host is then recreated.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
