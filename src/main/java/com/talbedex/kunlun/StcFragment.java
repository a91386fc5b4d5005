/*
 * Runs a timed, one-question-at-a-time exam inside a dialog that cannot be cancelled. onCreate
 * reads a token and an exam id from the arguments, and onCreateView fetches the question list. The
 * reply builds a RecyclerView whose adapter tracks the chosen answers. Each submit click sends the
 * shown card's answers with the seconds spent on it, then either scrolls to the next card or, on
 * the last card, fetches the result and shows a retry dialog or a StcResultFragment. The start
 * time and each card's attach time are kept in the shared "logininfo" MMKV store, and
 * StcResultFragment reads the start time from there.
 */
package com.talbedex.kunlun;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.adapter.ErrorExamAdapter;
import com.talbedex.kunlun.adapter.StcListAdapter;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ExamNewResultBean;
import com.galrelor.bean.QuestionListBean;
import com.galrelor.bean.SubmitNewQuestionBean;
import com.galrelor.utils.DpUtils;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class StcFragment extends DialogFragment {


    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same names, or onCreate
     * reads null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Token passed to the list request, to both submit paths and to the result request.
     */
    private String mParam1;
    /**
     * Exam id kept as a string; it is parsed to int for the list request and for setExamId.
     */
    private String mParam2;

    /**
     * Holds the question cards; it gets its layout manager and adapter only once the list reply
     * arrives.
     */
    private RecyclerView recyclerView;
    /**
     * Created inside the list reply and null until then, so nothing may use it before that
     * callback runs.
     */
    private StcListAdapter adapter;

    /**
     * Kept empty so the framework can recreate the fragment; all state travels in the arguments
     * Bundle.
     */
    public StcFragment() {
        // Required empty public constructor
    }


    /**
     * param1 is used as the token. param2 must be a decimal integer string, because initView and
     * setExamId pass it to Integer.parseInt; null or text such as "abc" throws
     * NumberFormatException.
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
        // Without arguments both fields stay null, and the parseInt call in initView then throws.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // STYLE_NO_FRAME removes the default dialog frame, so the stc style and the layout set the
        // look. setCancelable(false) stops back presses and outside taps from closing it, which
        // leaves the close icon and the exam flow as the only ways out.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.stc);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stc, container, false);
        // initView starts the network request, so the list is loaded once for each view that is
        // created; the recyclerView field is found before the reply can arrive.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Sizing is reapplied on every resume: centred, full screen width, and a fixed 580dp
        // height converted to pixels by DpUtils.dip2px.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtils.dip2px(getContext(), 580);
        window.setAttributes(params);
        super.onResume();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_sct_main);
        getStcList(mParam1, Integer.parseInt(mParam2));
    }


    /**
     * Records the exam start time, then requests the question list on an io thread and handles the
     * reply on the main thread. The whole exam flow is wired inside that reply, including the
     * submit handlers, the next-card scrolling and the result request.
     */
    private void getStcList(String token, int id) {
        // Uses the same store name and MULTI_PROCESS_MODE as StcResultFragment, which subtracts
        // examTime from the current time to show how long the exam took.
        MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        long examTime = System.currentTimeMillis();
        // Written before the request, so the measured duration also covers the loading time.
        logininfo.encode("examTime", examTime);
        // This request is not bound to the lifecycle, unlike the last-card calls further down.
        Api.getApiInstance().getService().getSTcList(token, id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<QuestionListBean>(getContext(), false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(QuestionListBean questionListBean) {
                        super.onNext(questionListBean);
                        // Only code 0 with a non-null question list builds the list. Any other
                        // response shows an error toast and closes this exam dialog.
                        if (questionListBean.getCode() != 0 || questionListBean.getData() == null
                                || questionListBean.getData().getMainTopicDtoList() == null) {
                            Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                            getDialog().dismiss();
                            return;
                        }
                        if (questionListBean.getCode() == 0) {
                            if (questionListBean.getData() != null) {
                                if (questionListBean.getData().getMainTopicDtoList() != null) {
                                    if (questionListBean.getData().getMainTopicDtoList().size() == 0) {
                                        Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                                        getDialog().dismiss();
                                    }
                                    // This adapter subclass writes the current time to windowtime2
                                    // each time a card view is attached. Every attachment
                                    // overwrites the previous value, so the submit handler
                                    // measures time from the most recently attached card.
                                    adapter = new StcListAdapter(R.layout.item_stc_question
                                            , questionListBean.getData().getMainTopicDtoList(),questionListBean.getData().getName()) {
                                        @Override
                                        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                                            super.onViewAttachedToWindow(holder);
                                            long windowTime2 = System.currentTimeMillis();
                                            logininfo.encode("windowtime2", windowTime2);
                                        }
                                    };
                                    // scrollToPosition still moves the list while
                                    // canScrollVertically returns false, because it sets a pending
                                    // position and relayouts instead of scrolling by touch.
                                    LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            // 禁止手动滑动，只能通过提交切换题目
                                            return false;
                                        }
                                    };
                                    recyclerView.setLayoutManager(manager);
                                    recyclerView.setAdapter(adapter);
                                    // The exam id comes from the arguments, the total size from
                                    // the list just handed to the adapter, and the total score
                                    // from the reply's mark field.
                                    adapter.setExamId(Integer.parseInt(mParam2));
                                    adapter.setTotalSize(adapter.getData().size());
                                    adapter.setTotalScore(questionListBean.getData().getMark());
                                    // Only clicks on the submit button and the close icon inside a
                                    // card reach the listener below.
                                    adapter.addChildClickViewIds(R.id.tv_item_submit_question,R.id.iv_close_stc);
                                    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            // The item is read from the adapter's data at the
                                            // clicked position. Its videoId is captured now
                                            // because the nested callbacks run after the click
                                            // handler has returned.
                                            QuestionListBean.DataBean.MainTopicDtoListBean itemDate = (QuestionListBean.DataBean.MainTopicDtoListBean) adapter.getData().get(position);
                                            int videoId = itemDate.getVideoId();
                                            switch (view.getId()) {
                                                case R.id.tv_item_submit_question:
                                                    // Seconds spent on this card, where windowtime2 is
                                                    // the attach time written by onViewAttachedToWindow.
                                                    // Integer division truncates, so attaching at
                                                    // 1,000,000 ms and submitting at 1,045,900 ms gives
                                                    // 45.
                                                    long windowtime2 = logininfo.decodeLong("windowtime2");
                                                    long nowTime = System.currentTimeMillis();
                                                    int resultTime = (int) ((nowTime - windowtime2) / 1000);
                                                    // The listener's adapter argument is the
                                                    // StcListAdapter created above, so the cast holds.
                                                    // The keys of getResultIds are what gets submitted.
                                                    StcListAdapter adapter1 = (StcListAdapter) adapter;
                                                    Map<Integer, String> resultIds = adapter1.getResultIds();
                                                    //将Map转换成String类型
                                                    StringBuffer stringBuffer = new StringBuffer();
                                                    // Joins the non-null keys in the map's iteration
                                                    // order, each followed by a comma. Keys 3 and 7 give
                                                    // "3,7,", and the trim below turns that into "3,7".
                                                    // An empty map leaves an empty string, which blocks
                                                    // the submission.
                                                    for (Map.Entry<Integer, String> entry : resultIds.entrySet()) {
                                                        if (entry.getKey() != null) {
                                                            stringBuffer.append(entry.getKey() + ",");
                                                        }
                                                    }
                                                    String idsStr = stringBuffer.toString();
                                                    if (idsStr.contains(",")) {
                                                        idsStr = idsStr.substring(0, idsStr.length() - 1);
                                                    }
                                                    // The last position takes the result branch; every
                                                    // earlier position submits its answers and advances
                                                    // one card.
                                                    if (position == adapter.getData().size() - 1){
                                                        if (!idsStr.isEmpty()) {
                                                            //提交最有一道ST题
                                                            Api.getApiInstance().getService().reportStcQuestion(mParam1,itemDate.getId(),itemDate.getVideoId(),itemDate.getExamId() ,idsStr,itemDate.getBatchNumber(),resultTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(new BaseObserver<SubmitNewQuestionBean>(getContext(),false){
                                                                @Override
                                                                public void onSubscribe(Disposable d) {
                                                                    super.onSubscribe(d);
                                                                }

                                                                @Override
                                                                public void onNext(SubmitNewQuestionBean submitNewQuestionBean) {
                                                                    super.onNext(submitNewQuestionBean);
                                                                    // Only code 0 continues. Any other code leaves the
                                                                    // dialog on the last card and fetches no result.
                                                                    if (submitNewQuestionBean.getCode().intValue() == 0){
                                                                        if (resultIds != null) {
                                                                            adapter1.clearRightAnswerMap();
                                                                        }
                                                                        logininfo.encode("windowtime2",0);
                                                                        // Fetches the outcome for the captured video id and
                                                                        // the item's exam id, using the same token.
                                                                        Api.getApiInstance().getService().getStcExamResult(mParam1,videoId,itemDate.getExamId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                                                .subscribe(new BaseObserver<ExamNewResultBean>(getContext(),false) {
                                                                                    @Override
                                                                                    public void onSubscribe(Disposable d) {
                                                                                        super.onSubscribe(d);
                                                                                    }

                                                                                    @Override
                                                                                    public void onNext(ExamNewResultBean newResultBean) {
                                                                                        super.onNext(newResultBean);
                                                                                        // Nothing is shown unless the code is 0 and both
                                                                                        // data and isPass are present. An isPass of 0 opens
                                                                                        // the retry dialog; any other value opens the result
                                                                                        // screen.
                                                                                        if (newResultBean.getCode().intValue() == 0){
                                                                                            if (newResultBean.getData() != null){
                                                                                                if (newResultBean.getData().getIsPass() != null){
                                                                                                    if (newResultBean.getData().getIsPass().intValue() == 0){
                                                                                                        // hide keeps this fragment and its dialog alive, so
                                                                                                        // dialogs later shown through its child fragment
                                                                                                        // manager stay attached to it.
                                                                                                        getDialog().hide();
                                                                                                        ExamNewResultBean.DataDTO data = newResultBean.getData();
                                                                                                        // show runs before setContentView, so the custom
                                                                                                        // layout replaces the content that AlertDialog
                                                                                                        // installs when it is first shown. The views are
                                                                                                        // then looked up on the dialog itself.
                                                                                                        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.dialog).create();
                                                                                                        dialog.show();
                                                                                                        dialog.setCanceledOnTouchOutside(false);
                                                                                                        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exam_new, null,false);
                                                                                                        dialog.setContentView(contentView);
                                                                                                        // Transparent window background, so only the
                                                                                                        // layout's own drawing is visible.
                                                                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                                                                        TextView qbtsTv = dialog.findViewById(R.id.tv_total_question_numbers_new);
                                                                                                        TextView zqdTv = dialog.findViewById(R.id.tv_right_question_number_new);
                                                                                                        TextView cwdTv = dialog.findViewById(R.id.tv_error_question_number);
                                                                                                        // Appending an empty string turns each number into
                                                                                                        // text, so setText does not treat it as a string
                                                                                                        // resource id; for example, 10 becomes "10".
                                                                                                        qbtsTv.setText(data.getTotalTopics()+"");
                                                                                                        zqdTv.setText(data.getCorrectTopics()+"");
                                                                                                        cwdTv.setText(data.getErrorTopics()+"");
                                                                                                        // Local list for the wrong answers, separate from
                                                                                                        // the recyclerView field that holds the question
                                                                                                        // cards.
                                                                                                        RecyclerView recyclerView = dialog.findViewById(R.id.rv_error_new_exam);
                                                                                                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
                                                                                                        ErrorExamAdapter errorExamAdapter = new ErrorExamAdapter(R.layout.item_error_new_exam, data.getErrorTopicList());
                                                                                                        recyclerView.setAdapter(errorExamAdapter);
                                                                                                        // Closes only the retry dialog; this fragment stays
                                                                                                        // hidden.
                                                                                                        dialog.findViewById(R.id.tv_cxxx_new_exam).setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View v) {
                                                                                                                dialog.dismiss();
                                                                                                            }
                                                                                                        });
                                                                                                        dialog.findViewById(R.id.again_answer_new_exam).setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View v) {
                                                                                                                if (dialog != null){
                                                                                                                    dialog.dismiss();
                                                                                                                }
                                                                                                                // Starts a new attempt as a fresh StcFragment shown
                                                                                                                // from this fragment's child manager, with videoId
                                                                                                                // as its exam id. A videoId of 12 is passed as "12"
                                                                                                                // and parsed back to 12 in the new fragment's
                                                                                                                // initView.
                                                                                                                StcFragment.newInstance(token, String.valueOf(videoId)).show(getChildFragmentManager(),"");
                                                                                                            }
                                                                                                        });
                                                                                                    }else {
                                                                                                        // The result screen receives the token, the video id
                                                                                                        // and the exam id, and is shown before this dialog
                                                                                                        // is hidden. It reads examTime from MMKV to show the
                                                                                                        // exam duration.
                                                                                                        StcResultFragment.newInstance(token, String.valueOf(itemDate.getVideoId()), itemDate.getExamId()).show(getChildFragmentManager(), "");
                                                                                                        getDialog().hide();
                                                                                                    }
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
                                                        }else {
                                                            // Reached when no answer is selected on the last
                                                            // card; nothing is sent to the server.
                                                            Toast.makeText(getContext(),"您至少要选择一个答案才能进行下一题",Toast.LENGTH_SHORT).show();
                                                        }
                                                    }else {
                                                        //提交单个ST题
                                                        if (!idsStr.isEmpty()) {
                                                            // Unlike the last-card request, this one is not
                                                            // bound with AutoDispose, and its observer uses the
                                                            // host activity as its context.
                                                            Api.getApiInstance().getService().reportStcQuestion(mParam1,itemDate.getId(),itemDate.getVideoId(),itemDate.getExamId() ,idsStr,itemDate.getBatchNumber(),resultTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<SubmitNewQuestionBean>(StcFragment.this.getActivity(),false){
                                                                @Override
                                                                public void onSubscribe(Disposable d) {
                                                                    super.onSubscribe(d);
                                                                }

                                                                @Override
                                                                public void onNext(SubmitNewQuestionBean submitNewQuestionBean) {
                                                                    super.onNext(submitNewQuestionBean);
                                                                    // Advances only on code 0; with any other code the
                                                                    // same card stays on screen.
                                                                    if (submitNewQuestionBean.getCode().intValue() == 0){
                                                                        if (resultIds != null) {
                                                                            adapter1.clearRightAnswerMap();
                                                                        }
                                                                        // Zeroed before the scroll. Attaching the next card
                                                                        // then writes its own start time, which the next
                                                                        // submit uses.
                                                                        logininfo.encode("windowtime2", 0);
                                                                        // position+1 always exists here, because this branch
                                                                        // excludes the last position.
                                                                        recyclerView.scrollToPosition(position+1);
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
                                                            // Same rule as on the last card: nothing is sent
                                                            // until at least one answer is chosen.
                                                            Toast.makeText(getActivity(), "您至少要选择一个答案才能进行下一题", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    break;
                                                // Closing ends the exam without submitting the
                                                // current card.
                                                case R.id.iv_close_stc:
                                                    getDialog().dismiss();
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only BaseObserver's handling runs; the dialog is not dismissed here, so
                        // it stays open without a list.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
