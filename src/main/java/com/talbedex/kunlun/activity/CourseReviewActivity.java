/*
 * Shows a one-question-at-a-time review screen for either an exam or a video quiz, chosen by which
 * intent extra is present, and lets the user open a popup player for a question's explanation
 * video. initViews reads the extras, builds the popup, styles the title bar, then makes one
 * network request whose result fills a RecyclerView. That list only moves through the page-up and
 * page-down buttons on each row. The player field is shared by the popup handlers and the
 * lifecycle methods. Those methods pause it in onPause, restart it in onResume while the popup is
 * open, and release the "courseReview" playback group on destroy or back.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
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
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.CourseReviewAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.StcResultFragment;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
import com.talbedex.kunlun.jetpack.PixUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.QuestionListBean;
import com.galrelor.bean.QuestionPointBean;
import com.galrelor.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Hosts the review list and the shared popup player; the layout comes from getLayoutId, and
 * initViews and initEvent are the setup hooks it overrides from BaseActivity.
 */
public class CourseReviewActivity extends BaseActivity {

    /**
     * Replaced with a new instance each time a question list arrives; every row uses the
     * item_question_review layout and the list's name as the title text passed to the adapter.
     */
    private CourseReviewAdapter adapter;
    /**
     * Stays null until a point request succeeds and its popup is shown, which is why the dismiss
     * listener, onPause and onResume all check for null; afterwards it holds the player view from
     * the dialog's holder.
     */
    private ListPlayerView player;
    /**
     * Created once in initViews and reused for every point request, so each request rebinds the
     * same holder view and the same player view rather than building a new dialog.
     */
    private DialogPlus dialogPlus;
    /**
     * Starts true and is read by onPause to decide whether to deactivate the player; onResume sets
     * it back to true.
     */
    private boolean shouldPause = true;

    /**
     * Filled by CourseReviewActivity_ViewBinding from R.id.rv_test_question; the list callbacks
     * look the view up again with findViewById if it is still null when data arrives.
     */
    @BindView(R.id.rv_test_question)
    RecyclerView recyclerView;

    /**
     * Runs the whole setup in order: popup, title bar, then one request whose callback wires the
     * adapter and all row click handling.
     */
    @Override
    protected void initViews() {
        // Both extras default to -1 when absent. Any examId other than -1 selects the exam branch;
        // otherwise videoId drives the video branch and is sent as is, even if it is also -1.
        int examId = getIntent().getIntExtra("examId", -1);
        int videoId = getIntent().getIntExtra("videoId", -1);

        // The dismiss listener covers every way the popup closes, including the close icon, so the
        // player is stopped whenever the dialog goes away.
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.item_point_dialog_layout))
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialogPlus) {
                        // Dismissing before any point request has succeeded leaves player null, so
                        // the stop call is skipped.
                        if (player != null) {
                            player.onStop();
                        }
                    }
                })
                .create();
        StatusBarCompat.setStatusBarColor(CourseReviewActivity.this, getResources().getColor(R.color.white), true);
        // supportActionBar, backIv and titleTv are not declared in this class and come from
        // BaseActivity; the custom bar view is turned white to match the white status bar set just
        // above.
        View view = supportActionBar.getCustomView();
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("试题回顾");
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(Color.parseColor("#000000"));

        // Exam branch: loads the question list by exam id, and the last row's page-down opens the
        // exam result screen.
        if (examId != -1) {
            // The loading dialog is hidden in onComplete of this request; RxJava does not call
            // onComplete after onError.
            showLoadingDialog(10000, "正在生成全员排行榜，请稍等！");
            do {
                // The request runs on the io scheduler and its result is handled on the main
                // thread; AutoDispose ends the subscription at ON_DESTROY so none of these
                // callbacks touch the views after the activity is destroyed.
                Api.getApiInstance()
                        .getService()
                        .getNewQuestionList(token, examId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<QuestionListBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(QuestionListBean bean) {
                                super.onNext(bean);
                                if (CourseReviewActivity.this == null) {
                                    return;
                                }
                                // Only code 0 with non-null data and a non-null topic list builds
                                // the list; any other reply leaves the RecyclerView without an
                                // adapter and shows nothing further from this code.
                                if (bean.getCode() == 0) {
                                    if (bean.getData() != null && bean.getData().getMainTopicDtoList() != null) {
                                        List<QuestionListBean.DataBean.MainTopicDtoListBean> datas = bean.getData().getMainTopicDtoList();
                                        String videoName = bean.getData().getName();
                                        adapter = new CourseReviewAdapter(R.layout.item_question_review, datas, videoName);
                                        // Vertical layout with scrolling turned off, so dragging
                                        // cannot move the list and only scrollToPosition from the
                                        // page buttons changes which question is shown; the value
                                        // from super is discarded.
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(CourseReviewActivity.this, LinearLayoutManager.VERTICAL, false) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                super.canScrollVertically();
                                                return false;
                                            }
                                        };
                                        if (recyclerView == null) {
                                            recyclerView = findViewById(R.id.rv_test_question);
                                        }
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(adapter);
                                        // Only clicks on these three child views reach the
                                        // listener below; taps elsewhere in a row are not routed
                                        // to it.
                                        adapter.addChildClickViewIds(R.id.ll_item_point, R.id.tv_page_up_review, R.id.tv_page_down_review);
                                        adapter.setExamId(examId);
                                        adapter.setmActivity(mActivity);
                                        // The total is the number of questions just passed in, for
                                        // example 5 for a five-question list.
                                        adapter.setTotalSize(adapter.getData().size());
                                        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                                                // i is the clicked row's adapter position; the row's
                                                // own video id shadows the method's videoId and is
                                                // what the point request below sends.
                                                QuestionListBean.DataBean.MainTopicDtoListBean dataBean = (QuestionListBean.DataBean.MainTopicDtoListBean) baseQuickAdapter.getData().get(i);
                                                int videoId = dataBean.getVideoId();
                                                switch (view.getId()) {
                                                    case R.id.tv_page_up_review:
                                                        // On the first row, page-up only shows a toast and
                                                        // returns without scrolling.
                                                        if (i == 0) {
                                                            Toast.makeText(CourseReviewActivity.this, "已经到顶了", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        // For example, page-up on row 3 scrolls to row 2.
                                                        recyclerView.scrollToPosition(i - 1);
                                                        break;
                                                    case R.id.tv_page_down_review:
                                                        // On the last row, for example i == 4 of 5
                                                        // questions, page-down opens ExamResultActivity with
                                                        // that row's exam id and finishes this screen so
                                                        // back does not return here; any earlier row scrolls
                                                        // to i + 1.
                                                        if (i == baseQuickAdapter.getData().size() - 1) {
                                                            Intent intent = new Intent(CourseReviewActivity.this, ExamResultActivity.class);
                                                            intent.putExtra("examId", dataBean.getExamId());
                                                            startActivity(intent);
                                                            finish();
                                                        } else {
                                                            recyclerView.scrollToPosition(i + 1);
                                                        }
                                                        break;
                                                    case R.id.ll_item_point:
                                                        // Fetches the point data for the clicked question's
                                                        // video; on success the shared popup is shown and
                                                        // its player is bound to that video.
                                                        Api.getApiInstance()
                                                                .getService()
                                                                .getQuestionPoint(token, videoId)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                                .subscribe(new BaseObserver<QuestionPointBean>(mActivity, true) {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {
                                                                        super.onSubscribe(d);
                                                                    }

                                                                    @Override
                                                                    public void onNext(QuestionPointBean bean) {
                                                                        super.onNext(bean);
                                                                        if (CourseReviewActivity.this == null) {
                                                                            return;
                                                                        }
                                                                        if (bean.getCode() == 0) {
                                                                            // The dialog is shown first and then its holder view
                                                                            // is searched for the player and close icon, the
                                                                            // same views each time because the dialog is built
                                                                            // only once.
                                                                            dialogPlus.show();
                                                                            View holderView = dialogPlus.getHolderView();
                                                                            player = holderView.findViewById(R.id.ngp_dialog_player);
                                                                            // Rebinds the reused player under the "courseReview"
                                                                            // key with the clicked video id and the point data,
                                                                            // sized to the full screen width and 420 dp high;
                                                                            // onActive then starts it.
                                                                            player.bindData(videoId, "courseReview", ScreenUtils.getScreenWidth(mActivity), PixUtils.dp2px(420),
                                                                                    null,
                                                                                    bean.getData(),
                                                                                    "0");
                                                                            player.onActive();
                                                                            // The close icon only dismisses the dialog; stopping
                                                                            // the player is left to the dismiss listener set in
                                                                            // initViews.
                                                                            holderView.findViewById(R.id.iv_dialog_close)
                                                                                    .setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {
                                                                                            dialogPlus.dismiss();
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(@NonNull Throwable e) {
                                                                        super.onError(e);
                                                                    }

                                                                    @Override
                                                                    public void onComplete() {
                                                                        super.onComplete();
                                                                    }
                                                                });
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Hides the loading dialog opened before this request once the
                                // list request completes.
                                dismissLoadingDialog();
                            }
                        });
            } while (false);

        } else {
            // Video branch: mirrors the exam branch step for step, but loads by video id and shows
            // a result popup instead of leaving the screen on the last row.
            showLoadingDialog(10000, "正在生成全员排行榜，请稍等！");
            do {
                // Loads the question list for the video id from the intent, with the same
                // threading and ON_DESTROY disposal as the exam request.
                Api.getApiInstance()
                        .getService()
                        .getSTcList(token, videoId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<QuestionListBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(QuestionListBean bean) {
                                super.onNext(bean);
                                if (CourseReviewActivity.this == null) {
                                    return;
                                }
                                if (bean.getCode() == 0) {
                                    // Same guard as the exam branch: code 0 with non-null data and
                                    // topic list is required before the adapter is built.
                                    if (bean.getData() != null && bean.getData().getMainTopicDtoList() != null) {
                                        List<QuestionListBean.DataBean.MainTopicDtoListBean> datas = bean.getData().getMainTopicDtoList();
                                        String videoName = bean.getData().getName();
                                        adapter = new CourseReviewAdapter(R.layout.item_question_review, datas, videoName);
                                        // Again disables drag scrolling so the page buttons are
                                        // the only way to move between questions.
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(CourseReviewActivity.this, LinearLayoutManager.VERTICAL, false) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                super.canScrollVertically();
                                                return false;
                                            }
                                        };
                                        if (recyclerView == null) {
                                            recyclerView = findViewById(R.id.rv_test_question);
                                        }
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(adapter);
                                        adapter.addChildClickViewIds(R.id.ll_item_point, R.id.tv_page_up_review, R.id.tv_page_down_review);
                                        // In this branch examId is always -1, since the branch
                                        // runs only when that extra was absent.
                                        adapter.setExamId(examId);
                                        adapter.setmActivity(mActivity);
                                        adapter.setTotalSize(adapter.getData().size());
                                        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                            @Override
                                            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                                                // The clicked row supplies both the video id for the
                                                // point request and the exam id for the result
                                                // popup.
                                                QuestionListBean.DataBean.MainTopicDtoListBean dataBean = (QuestionListBean.DataBean.MainTopicDtoListBean) baseQuickAdapter.getData().get(i);
                                                int videoId = dataBean.getVideoId();
                                                switch (view.getId()) {
                                                    case R.id.tv_page_up_review:
                                                        // First row: toast and return, no scroll.
                                                        if (i == 0) {
                                                            Toast.makeText(CourseReviewActivity.this, "已经到顶了", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        recyclerView.scrollToPosition(i - 1);
                                                        break;
                                                    case R.id.tv_page_down_review:
                                                        // On the last row page-down shows StcResultFragment
                                                        // over this screen, passing the token, the row's
                                                        // video id as text and its exam id; the activity
                                                        // stays open, unlike the exam branch.
                                                        if (i == baseQuickAdapter.getData().size() - 1) {
                                                            StcResultFragment.newInstance(token, String.valueOf(dataBean.getVideoId()), dataBean.getExamId()).show(getSupportFragmentManager(), "");
                                                        } else {
                                                            recyclerView.scrollToPosition(i + 1);
                                                        }
                                                        break;
                                                    case R.id.ll_item_point:
                                                        // Same point request as the exam branch, sending the
                                                        // clicked row's video id.
                                                        Api.getApiInstance()
                                                                .getService()
                                                                .getQuestionPoint(token, videoId)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                                .subscribe(new BaseObserver<QuestionPointBean>(mActivity, true) {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {
                                                                        super.onSubscribe(d);
                                                                    }

                                                                    @Override
                                                                    public void onNext(QuestionPointBean bean) {
                                                                        super.onNext(bean);
                                                                        if (CourseReviewActivity.this == null) {
                                                                            return;
                                                                        }
                                                                        if (bean.getCode() == 0) {
                                                                            dialogPlus.show();
                                                                            View holderView = dialogPlus.getHolderView();
                                                                            player = holderView.findViewById(R.id.ngp_dialog_player);
                                                                            // Rebinds the shared player with the clicked video
                                                                            // and the returned point data, full screen width by
                                                                            // 420 dp.
                                                                            player.bindData(videoId, "courseReview", ScreenUtils.getScreenWidth(mActivity), PixUtils.dp2px(420),
                                                                                    null,
                                                                                    bean.getData(),
                                                                                    "0");
                                                                            player.onActive();
                                                                            holderView.findViewById(R.id.iv_dialog_close)
                                                                                    .setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {
                                                                                            // Here closing also calls inActive after dismiss, on
                                                                                            // top of the onStop that the dismiss listener
                                                                                            // already runs.
                                                                                            dialogPlus.dismiss();
                                                                                            player.inActive();
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(@NonNull Throwable e) {
                                                                        super.onError(e);
                                                                    }

                                                                    @Override
                                                                    public void onComplete() {
                                                                        super.onComplete();
                                                                    }
                                                                });
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Closes the loading dialog opened before the video list request.
                                dismissLoadingDialog();
                            }
                        });
            } while (false);

        }
    }

    /**
     * Deactivates the player before the activity pauses, only when shouldPause is true and a
     * player has been bound.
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
        // Restores shouldPause so the next onPause deactivates the player again.
        shouldPause = true;
        // Resumes the player from the last opened point dialog, if that dialog is still open.
        if (player != null && dialogPlus.isShowing()) {
            player.onActive();
        }
    }

    /**
     * Releases the players registered under "courseReview", the same key every bindData call here
     * uses, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        PageListPlayManager.release("courseReview");
        super.onDestroy();
    }

    /**
     * The back icon releases the "courseReview" group before finishing; onDestroy releases it
     * again when the activity is destroyed.
     */
    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageListPlayManager.release("courseReview");
                finish();
            }
        });
    }

    /**
     * Layout that must contain R.id.rv_test_question, which the binding class looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_review;
    }
}
