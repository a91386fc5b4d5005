/*
 * Runs a timed question-by-question exam. It loads the question list for the intent's examId and
 * shows it in a RecyclerView the user cannot scroll. Submitting an answer reports the chosen ids
 * and the seconds spent, then advances one position. On the last question it fetches the exam
 * result instead, which either opens a failure dialog offering a retry or exit, or opens
 * ExamResultActivity. A per-question video plays inside one reused DialogPlus. The shared player
 * and dialogPlus fields tie that video to dialog dismissal, onPause and onResume. The start time
 * of each question is kept under "windowtime1" in the logininfo store: it is written when an item
 * attaches and read at submit.
 */
package com.talbedex.kunlun.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.ErrorExamAdapter;
import com.talbedex.kunlun.adapter.QuestionListAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
import com.talbedex.kunlun.jetpack.PixUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ExamNewResultBean;
import com.galrelor.bean.QuestionListBean;
import com.galrelor.bean.QuestionPointBean;
import com.galrelor.bean.SubmitNewQuestionBean;
import com.galrelor.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class TestQuestionListActivity extends BaseActivity {


    /**
     * Assigned by TestQuestionListActivity_ViewBinding from rv_test_question. Both initViews and
     * the load callback fall back to findViewById if the field is still null.
     */
    @BindView(R.id.rv_test_question)
    RecyclerView recyclerView;
    /**
     * Read once from the "logininfo" MMKV store in initViews and passed as the first argument to
     * every request this activity makes.
     */
    private String token;
    /**
     * Null until the first successful load. It is replaced by a new instance on each load,
     * including a retry from the failure dialog, so answer state does not carry over between
     * attempts.
     */
    private QuestionListAdapter adapter;
    /**
     * The ListPlayerView inside the point dialog. It is assigned only after a point request
     * succeeds. The dismiss listener, onPause and onResume act on it only when it is non-null.
     */
    private ListPlayerView player;


    /**
     * onPause deactivates the player only while this is true, and onResume sets it back to true
     * each time.
     */
    private boolean shouldPause = true;

    /**
     * Built once in initViews and reused for every point video. Its dismiss listener stops the
     * player however the dialog is closed.
     */
    private DialogPlus dialogPlus;

    @Override
    protected void initViews() {

        // Same multi-process store that holds the login token; the exam start time is written to
        // it as well.
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkv.decodeString("token");
        // Records when the exam screen opened, in epoch milliseconds, under "examTime".
        mmkv.encode("examTime", System.currentTimeMillis());

        // Dismissing the dialog stops playback, whether by the close icon or by any other route
        // DialogPlus offers.
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.item_point_dialog_layout))
                .setOnDismissListener(dialog -> {
                    if (player != null) {
                        player.onStop();
                    }

                }).create();


        if (recyclerView == null) {
            recyclerView = findViewById(R.id.rv_test_question);
        }
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // Paints the custom action bar view white so it matches the white status bar set just
        // above.
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));

        backIv.setVisibility(View.VISIBLE);
        // A missing extra yields -1 for either value, which is passed unchanged to the request and
        // to the adapter.
        int examId = getIntent().getIntExtra("examId", -1);
        int type = getIntent().getIntExtra("type", -1);

        getExamListNew(examId, type);
    }

    /**
     * Shows a loading dialog, requests the questions for examId, then builds the adapter, layout
     * manager and child-click handling. The failure dialog's retry button calls this again, which
     * installs a fresh adapter and listener and restarts from the first question.
     */
    private void getExamListNew(int examId, int type) {

        showLoadingDialog(12000, "正在出题，请稍等！");
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // AutoDispose disposes it at ON_DESTROY so no callback touches a destroyed activity.
        Api.getApiInstance().getService()
                .getNewQuestionList(token, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionListBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(QuestionListBean questionListBean) {
                        super.onNext(questionListBean);

                        // The loading dialog is dismissed on the first item, and again on error or
                        // completion, so it is closed on every exit path.
                        dismissLoadingDialog();
                        // Nothing is rendered unless the code is 0 and both data and the topic
                        // list are non-null. Otherwise any list already showing stays as it was.
                        if (questionListBean.getCode() == 0 && questionListBean.getData() != null) {
                            if (questionListBean.getData().getMainTopicDtoList() != null) {
                                adapter = new QuestionListAdapter(R.layout.item_question,
                                        questionListBean.getData().getMainTopicDtoList(),
                                        questionListBean.getData().getName()) {
                                    @Override
                                    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                                        super.onViewAttachedToWindow(holder);
                                        // Each attach overwrites the stamp, so the latest attached
                                        // item wins. After a successful submit scrolls forward,
                                        // the next question's attach becomes the start time that
                                        // answerTime is measured from.
                                        long time = System.currentTimeMillis();
                                        logininfo.encode("windowtime1", time);
                                    }

                                    @Override
                                    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
                                        super.onDetachedFromRecyclerView(recyclerView);


                                    }
                                };
                                if (recyclerView == null) {
                                    recyclerView = findViewById(R.id.rv_test_question);
                                }
                                // Blocking vertical scrolling keeps the user on the current
                                // question. Only the scrollToPosition call after a successful
                                // submit moves the list forward.
                                recyclerView.setLayoutManager(new LinearLayoutManager(TestQuestionListActivity.this, RecyclerView.VERTICAL, false) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                adapter.setExamId(examId);
                                adapter.setmActivity(mActivity);
                                // Total size is the number of main topics in this response.
                                adapter.setTotalSize(adapter.getData().size());
                                adapter.setType(type);
                                adapter.setTotalScore(questionListBean.getData().getMark());
                                // Only these two child views deliver clicks to the listener below:
                                // the point link and the submit button.
                                adapter.addChildClickViewIds(R.id.ll_item_point, R.id.tv_item_submit_question);
                                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                                        // Position is the clicked item's adapter position, so the
                                        // bean supplies the question id, batch number and video id
                                        // for that question.
                                        QuestionListBean.DataBean.MainTopicDtoListBean bean = (QuestionListBean.DataBean.MainTopicDtoListBean) adapter.getData().get(position);
                                        int videoId = bean.getVideoId();

                                        switch (view.getId()) {

                                            case R.id.ll_item_point:

                                                // Fetches the point data for the question's video. A
                                                // code of 0 opens the dialog and starts the player;
                                                // any other code leaves the dialog closed.
                                                Api.getApiInstance().getService()
                                                        .getQuestionPoint(token, videoId)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                                                .from(TestQuestionListActivity.this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                        .subscribe(new BaseObserver<QuestionPointBean>(mActivity, true) {
                                                            @Override
                                                            public void onSubscribe(Disposable d) {
                                                                super.onSubscribe(d);

                                                            }

                                                            @Override
                                                            public void onNext(QuestionPointBean bean) {
                                                                super.onNext(bean);
                                                                if (bean.getCode() == 0) {

                                                                    dialogPlus.show();
                                                                    View holderView = dialogPlus.getHolderView();
                                                                    // The dialog is reused, so this normally finds the
                                                                    // same player view each time, now rebound to the new
                                                                    // video.
                                                                    player = holderView.findViewById(R.id.ngp_dialog_player);

                                                                    // The player is sized to the full screen width and
                                                                    // 420dp converted to pixels. It is registered under
                                                                    // the "testQuestion" key, the same key that
                                                                    // onDestroy and the back button release.
                                                                    player.bindData(videoId, "testQuestion", ScreenUtils.getScreenWidth(mActivity),
                                                                            PixUtils.dp2px(420), null, bean.getData(), "0");

                                                                    player.onActive();
                                                                    // Closing through the icon dismisses the dialog,
                                                                    // which triggers the dismiss listener that stops the
                                                                    // player.
                                                                    holderView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialogPlus.dismiss();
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

                                                break;

                                            case R.id.tv_item_submit_question:

                                                // Elapsed seconds since the current question
                                                // attached, truncated by integer division. For
                                                // example, a stamp of 1,000,000 ms and a current
                                                // time of 1,045,500 ms give 45,500 / 1000 = 45.
                                                long windowtime = logininfo.decodeLong("windowtime1");
                                                long timeCurrent = System.currentTimeMillis();
                                                int answerTime = (int) ((timeCurrent - windowtime) / (1000));

                                                QuestionListAdapter questionAdapter = (QuestionListAdapter) adapter;
                                                // Only the keys are used: they are the selected
                                                // answer ids. Null keys are skipped, and the order
                                                // follows the map's iteration order.
                                                Map<Integer, String> resultIds = questionAdapter.getResultIds();
                                                StringBuffer buffer = new StringBuffer();
                                                for (Map.Entry<Integer, ?> entry : resultIds.entrySet()) {
                                                    if (entry.getKey() != null) {
                                                        buffer.append(entry.getKey() + ",");
                                                    }
                                                }
                                                // Every appended key ends with a comma, so the last
                                                // character is trimmed. Keys 12 and 15 give "12,15,"
                                                // and then "12,15". An empty map gives "", which
                                                // blocks submission below.
                                                String s = buffer.toString();
                                                String answerIds = "";
                                                if (s.contains(",")) {
                                                    answerIds = s.substring(0, s.length() - 1);
                                                } else {
                                                    answerIds = s;
                                                }

                                                // For any question but the last, a successful report
                                                // scrolls to the next position. For the last
                                                // question, a successful report fetches the exam
                                                // result instead.
                                                if (position != adapter.getData().size() - 1) {

                                                    // With no answer selected, no request is sent and
                                                    // the user stays on the question after a toast.
                                                    if (!answerIds.isEmpty()) {

                                                        Api.getApiInstance().getService()
                                                                .reportQuestionAnswer(token, bean.getId(), answerIds,
                                                                        examId, bean.getBatchNumber(), answerTime)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                                                        .from(TestQuestionListActivity.this.getLifecycle(),
                                                                                Lifecycle.Event.ON_DESTROY)))
                                                                .subscribe(new BaseObserver<SubmitNewQuestionBean>(mActivity, false) {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {
                                                                        super.onSubscribe(d);

                                                                    }

                                                                    @Override
                                                                    public void onNext(SubmitNewQuestionBean bean) {
                                                                        super.onNext(bean);

                                                                        // On a non-zero code the list does not move, and the
                                                                        // selections and time stamp are kept, so the same
                                                                        // question can be submitted again.
                                                                        if (bean.getCode() == 0) {
                                                                            if (resultIds != null) {
                                                                                // Clearing the adapter's answer map lets the next
                                                                                // question start with no selections carried over.
                                                                                questionAdapter.clearRightAnswerMap();
                                                                            }
                                                                            // This is the only place the list advances; user
                                                                            // scrolling is disabled by the layout manager.
                                                                            recyclerView.scrollToPosition(position + 1);

                                                                            // Resets the stamp; the next item's attach writes a
                                                                            // fresh start time.
                                                                            logininfo.encode("windowtime1", 0);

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
                                                        Toast.makeText(TestQuestionListActivity.this, "您至少要选择一个答案才能进行下一题", Toast.LENGTH_SHORT).show();
                                                    }

                                                } else {

                                                    // The last question has the same empty-selection
                                                    // guard, but success leads to the result request
                                                    // rather than a scroll.
                                                    if (!answerIds.isEmpty()) {

                                                        Api.getApiInstance().getService()
                                                                .reportQuestionAnswer(token, bean.getId(), answerIds,
                                                                        examId, bean.getBatchNumber(), answerTime)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                                                        .from(TestQuestionListActivity.this.getLifecycle(),
                                                                                Lifecycle.Event.ON_DESTROY)))
                                                                .subscribe(new BaseObserver<SubmitNewQuestionBean>(mActivity,
                                                                        false
                                                                ) {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {
                                                                        super.onSubscribe(d);

                                                                    }

                                                                    @Override
                                                                    public void onNext(SubmitNewQuestionBean bean) {
                                                                        super.onNext(bean);

                                                                        if (bean.getCode() == 0) {

                                                                            if (resultIds != null) {
                                                                                questionAdapter.clearRightAnswerMap();
                                                                            }
                                                                            logininfo.encode("windowtime1", 0);
                                                                            // The result endpoint takes examId as a string,
                                                                            // unlike the other calls.
                                                                            Api.getApiInstance().getService()
                                                                                    .getNewExamResult(token, String.valueOf(examId))
                                                                                    .subscribeOn(Schedulers.io())
                                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                                                                            .from(TestQuestionListActivity.this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                                                    .subscribe(new BaseObserver<ExamNewResultBean>(mActivity, false) {
                                                                                        @Override
                                                                                        public void onSubscribe(Disposable d) {
                                                                                            super.onSubscribe(d);

                                                                                        }

                                                                                        @Override
                                                                                        public void onNext(ExamNewResultBean resultBean) {
                                                                                            super.onNext(resultBean);
                                                                                            // Nothing happens, and the user stays on the last
                                                                                            // question, unless the code is 0 and both data and
                                                                                            // isPass are present.
                                                                                            if (resultBean.getCode() == 0 && resultBean.getData() != null) {
                                                                                                if (resultBean.getData().getIsPass() != null) {

                                                                                                    // An isPass of 0 opens the failure dialog. Any other
                                                                                                    // value goes to ExamResultActivity.
                                                                                                    if (resultBean.getData().getIsPass() == 0) {

                                                                                                        ExamNewResultBean.DataDTO dataDTO = resultBean.getData();
                                                                                                        AlertDialog build = new AlertDialog.Builder(TestQuestionListActivity.this, R.style.dialog)
                                                                                                                .create();
                                                                                                        // The dialog is shown before setContentView so that
                                                                                                        // AlertDialog's own layout, installed on first show,
                                                                                                        // does not replace the custom one.
                                                                                                        build.show();
                                                                                                        // With outside taps ignored, the dialog closes only
                                                                                                        // through its two buttons.
                                                                                                        build.setCanceledOnTouchOutside(false);
                                                                                                        build.setContentView(LayoutInflater.from(TestQuestionListActivity.this)
                                                                                                                .inflate(R.layout.dialog_exam_new, null, false));
                                                                                                        // A transparent window background lets the layout's
                                                                                                        // own background shape show.
                                                                                                        build.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                                                                        TextView totalNumbers = build.findViewById(R.id.tv_total_question_numbers_new);
                                                                                                        TextView rightNumbers = build.findViewById(R.id.tv_right_question_number_new);
                                                                                                        TextView errorNumbers = build.findViewById(R.id.tv_error_question_number);
                                                                                                        // Appending "" passes text to setText; an int
                                                                                                        // argument would be treated as a string resource id.
                                                                                                        totalNumbers.setText(dataDTO.getTotalTopics() + "");
                                                                                                        rightNumbers.setText(dataDTO.getCorrectTopics() + "");
                                                                                                        errorNumbers.setText(dataDTO.getErrorTopics() + "");
                                                                                                        RecyclerView dialogRecyclerView = build.findViewById(R.id.rv_error_new_exam);
                                                                                                        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(TestQuestionListActivity.this,
                                                                                                                RecyclerView.VERTICAL,
                                                                                                                false));
                                                                                                        // Lists each question answered wrongly, taken from
                                                                                                        // the result's error topic list.
                                                                                                        ErrorExamAdapter errorExamAdapter = new ErrorExamAdapter(R.layout.item_error_new_exam,
                                                                                                                dataDTO.getErrorTopicList());
                                                                                                        dialogRecyclerView.setAdapter(errorExamAdapter);


                                                                                                        // Leaves the exam screen with no result screen.
                                                                                                        build.findViewById(R.id.tv_cxxx_new_exam).setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View view) {
                                                                                                                TestQuestionListActivity.this.finish();
                                                                                                            }
                                                                                                        });

                                                                                                        // Retry dismisses the dialog and reloads the
                                                                                                        // questions. The reload replaces the adapter, so the
                                                                                                        // attempt restarts from question one.
                                                                                                        build.findViewById(R.id.again_answer_new_exam).setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View view) {
                                                                                                                if (build != null) {
                                                                                                                    build.dismiss();
                                                                                                                }

                                                                                                                getExamListNew(examId, type);

                                                                                                            }
                                                                                                        });


                                                                                                    } else {
                                                                                                        // Passes examId, the number of questions and the
                                                                                                        // total mark from the original list response, which
                                                                                                        // the callback has captured.
                                                                                                        Intent intent = new Intent(TestQuestionListActivity.this, ExamResultActivity.class);
                                                                                                        intent.putExtra("examId", examId);
                                                                                                        intent.putExtra("examSize", adapter.getData().size());
                                                                                                        intent.putExtra("examTotalMark", questionListBean.getData().getMark());
                                                                                                        TestQuestionListActivity.this.startActivity(intent);
                                                                                                        // Finishing stops Back from returning to the
                                                                                                        // completed exam.
                                                                                                        TestQuestionListActivity.this.finish();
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
                                                        Toast.makeText(TestQuestionListActivity.this, "您至少要选择一个答案才能进行下一题", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                break;
                                        }
                                    }
                                });

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        dismissLoadingDialog();

                    }
                });

    }

    /**
     * Deactivates the point-video player while the activity is paused, gated by shouldPause.
     */
    @Override
    public void onPause() {

        if (shouldPause) {
            if (player != null) {
                player.inActive();
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-arms pause handling for the next onPause.
        shouldPause = true;


        // Reactivates the player bound last, but only while its dialog is still showing.
        if (player != null && dialogPlus.isShowing()) {
            player.onActive();
        }


    }

    /**
     * Releases the players registered under the "testQuestion" key used by bindData.
     */
    @Override
    protected void onDestroy() {

        PageListPlayManager.release("testQuestion");

        super.onDestroy();

    }

    /**
     * The back icon releases the "testQuestion" players before finishing. onDestroy then releases
     * the same key again.
     */
    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageListPlayManager.release("testQuestion");
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_question_list;
    }
}
