/*
 * Shows the detail screen for one note. Three separate requests, each keyed by the note id read at
 * start-up, load the note's metadata and HTML body, its paged student comments, and its like,
 * collect and share state. HtmlSpanner turns the HTML into a Spannable on a background thread and
 * reports each image URL to MyHandler, so a tapped image opens a preview at its index among all
 * the images. diaryDetailBean and diaryLikeBean stay null until their requests succeed, and the
 * follow, profile, share, like and collect actions do nothing until the bean they read exists.
 * Pull-down refresh repeats all three loads, pull-up fetches the comment page after curPage, and
 * comments are typed into a reusable bottom-sheet dialog.
 */
package com.talbedex.kunlun.activity.hall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.StudentDetailActivity;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.BaseRecyclerAdapter;
import com.talbedex.kunlun.base.KeyBoardBottomSheetDialog;
import com.talbedex.kunlun.base.KlApplication;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.htmlspanner.HtmlSpanner;
import com.talbedex.kunlun.htmlspanner.LinkMovementMethodExt;
import com.talbedex.kunlun.htmlspanner.MyImageSpan;
import com.talbedex.kunlun.ui.roundwidget.CircleImageView;
import com.talbedex.kunlun.ui.roundwidget.RoundImageView;
import com.talbedex.kunlun.utils.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.ConcerUserBean;
import com.galrelor.bean.DiaryComment;
import com.galrelor.bean.DiaryDetailBean;
import com.galrelor.bean.DiaryLikeBean;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.MessageEvent;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.SoftInputUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 笔记详情
 */
public class NoteH5Activity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.ivUserHead)
    ImageView ivUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvWebTitle)
    TextView tvWebTitle;
    @BindView(R.id.tvWebTime)
    TextView tvWebTime;
    @BindView(R.id.tvAttention)
    TextView tvAttention;
    /**
     * Receives the Spannable built from the note's HTML once background parsing finishes.
     */
    @BindView(R.id.html_text)
    TextView htmlTextView;
    /**
     * Made visible only when the note detail carries a related course.
     */
    @BindView(R.id.llCourses)
    LinearLayout llCourses;
    @BindView(R.id.ivCourseBg)
    RoundImageView ivCourseBg;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvTutorName)
    TextView tvTutorName;
    @BindView(R.id.tvStuNum)
    TextView tvStuNum;
    @BindView(R.id.tvStuRate)
    TextView tvStuRate;
    /**
     * Made visible only when the note detail carries a tutor remark.
     */
    @BindView(R.id.clRemark)
    ConstraintLayout clRemark;
    @BindView(R.id.ivTutorHead)
    CircleImageView ivTutorHead;
    @BindView(R.id.tvRemarkName)
    TextView tvRemarkName;
    @BindView(R.id.tvRemarkContent)
    TextView tvRemarkContent;
    /**
     * Filled from the total comment count of each successful comment-page response.
     */
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.commentRecyclerView)
    RecyclerView commentRecyclerView;
    /**
     * Drives both pull-down refresh and pull-up load-more, with this activity as the listener.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;


    private String h5_url;
    /**
     * Number of the comment page most recently answered by the server. Load-more requests curPage
     * + 1, and refresh requests page 1 again.
     */
    private int curPage = 1;

    /**
     * Adapter over the comment list. Page 1 replaces its data and later pages append to it.
     */
    private BaseRecyclerAdapter<DiaryComment.StuComment> commentBaseRecyclerAdapter;

    /**
     * Rebuilt on every initHtml call, so each parse starts from a fresh spanner bound to the
     * current handler.
     */
    private HtmlSpanner htmlSpanner;
    /**
     * Created on the first initHtml call and reused afterwards. onDestroy clears and nulls it.
     */
    private MyHandler handler;
    /**
     * Created only once, and this same list object is handed to MyHandler. Clearing it in initHtml
     * therefore also empties the handler's image list before a new parse.
     */
    public ArrayList<String> imgList;
    /**
     * Note id used by every request on this screen.
     */
    private String diaryId;
    /**
     * Null until getDiaryInfo succeeds. Follow and profile taps return early while it is null.
     */
    private DiaryDetailBean diaryDetailBean = null;
    /**
     * Null until getDiaryFootPage succeeds. Share, like and collect do nothing while it is null.
     */
    private DiaryLikeBean diaryLikeBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_note_layout;
    }

    @Override
    protected void initViews() {
        // The note id arrives in the "JUMP_TITLE" extra, so the launching intent must carry extras
        // or getExtras() returns null here.
        diaryId = getIntent().getExtras().getString("JUMP_TITLE");
        // Styles the shared title bar: white bar and status bar with dark icons, a bold 18dp black
        // title, a back arrow and a share label on the right.
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("笔记详情");
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTv.setTextColor(Color.parseColor("#000000"));
        backIv.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("分享");
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Load-more is on but auto load-more is off, so the next comment page is fetched only when
        // the user pulls up past the end of the list.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initEvent() {
        ArrayList<DiaryComment.StuComment> list = new ArrayList<>();
        // The adapter starts with an empty list. convert binds the avatar, nickname, time and text
        // of each comment to its row.
        commentBaseRecyclerAdapter = new BaseRecyclerAdapter<DiaryComment.StuComment>(R.layout.item_note_comment_layout, list) {

            @Override
            public void convert(BaseViewHolder holder, DiaryComment.StuComment comment, int position) {
                GlideUtils.loadCacheImage(comment.getAvatarUrl(), (ImageView) holder.getView(R.id.ivComHead));
                holder.setText(R.id.tvComName, comment.getNickName());
                holder.setText(R.id.tvComTime, comment.getCreateTime());
                holder.setText(R.id.tvComContent, comment.getContent());
            }
        };
        commentRecyclerView.setAdapter(commentBaseRecyclerAdapter);
        // The three requests run independently, and each fills its own part of the screen whenever
        // its answer arrives.
        getDiaryInfo();
        getDiaryStudentComments(1);
        getDiaryFootPage();

        backIv.setOnClickListener(v -> {
            // When CommonUtil.isClickable() returns false, the tap is dropped.
            if (!CommonUtil.isClickable()) {
                return;
            }
            finish();
        });

        rightTv.setOnClickListener(v -> {
            if (!CommonUtil.isClickable()) {
                return;
            }
            // Sharing works only after getDiaryFootPage has returned a bean that includes share
            // data.
            if (diaryLikeBean != null && diaryLikeBean.getShare() != null) {
                shareWebDialog(diaryLikeBean.getShare().getShareTitle(), diaryLikeBean.getShare().getShareSubtitle(), diaryLikeBean.getShare().getShareUrl());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued image-URL or image-click messages so they are not handled after the
        // screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @OnClick({R.id.ll_collect, R.id.ll_comment, R.id.ll_like, R.id.ivUserHead, R.id.tvAttention})
    public void onViewClicked(View view) {
        // The same click guard as the title-bar buttons, applied to every view bound here.
        if (!CommonUtil.isClickable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvAttention:
                if (diaryDetailBean == null) {
                    return;
                }
                // Follows when myConcern is 0 and unfollows otherwise. concernOther writes the new
                // flag back to diaryDetailBean, so the next tap reverses the action.
                concernOther(diaryDetailBean.getUserId(), diaryDetailBean.getMyConcern() == 0);
                break;
            case R.id.ivUserHead:
                if (diaryDetailBean == null) {
                    return;
                }
                // Opens the author's profile, passing the note's userId as "studentId".
                Intent intent = new Intent(mActivity, StudentDetailActivity.class);
                intent.putExtra("studentId", diaryDetailBean.getUserId());
                startActivity(intent);
                break;
            case R.id.ll_collect:
                diaryCollected();
                break;
            case R.id.ll_like:
                diaryLikeOrDisLike();
                break;
            case R.id.ll_comment:
                // Opens the comment input dialog with the keyboard raised.
                showSoft();
                showReplyDialog();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one that loaded. For example, after page 2 arrived it
        // requests page 3.
        getDiaryStudentComments(curPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reloads the note body, the first comment page and the like/collect state.
        getDiaryInfo();
        getDiaryStudentComments(1);
        getDiaryFootPage();
        // Ends the refresh indicator 500 ms later, whatever the three requests return.
        refreshLayout.finishRefresh(500);
    }

    /**
     * Built the first time the comment button is tapped, then shown again on later taps.
     */
    private KeyBoardBottomSheetDialog dialog;
    /**
     * Set only when the dialog is first built.
     */
    private EditText commentText;

    /**
     * Raises the keyboard and focuses the input after a 300 ms delay. commentText is read when the
     * delayed task runs, not when it is scheduled.
     */
    private void showSoft() {
        KlApplication.objToMainLoopDelay(() -> {
            SoftInputUtil.showSoftInput(this, commentText);
            commentText.setFocusable(true);
            commentText.setFocusableInTouchMode(true);
            commentText.requestFocus();
        }, 300);
    }

    /**
     * Reuses the existing dialog if there is one. Otherwise it inflates the comment layout, wires
     * the send button and text watcher, and shows it. Both paths end by requesting the keyboard.
     */
    private void showReplyDialog() {
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new KeyBoardBottomSheetDialog(this, R.style.BottomAnimSheetStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.note_comment_dialog_layout, null);
            commentText = view.findViewById(R.id.dialog_comment_et);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            // design_bottom_sheet is the Material bottom-sheet container inside the dialog, and
            // its behavior object receives the state callback below.
            BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
            mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // keep the sheet expanded instead of letting it be dragged down
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
            // Multi-line text input that grows to at most three visible lines.
            commentText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            commentText.setSingleLine(false);
            commentText.setMaxLines(3);
            View sendBtn = view.findViewById(R.id.sendBtn);
            sendBtn.setOnClickListener(v -> {
                if (CommonUtil.isClickable()) {
                    // Input is trimmed, so text made only of whitespace is not sent.
                    String text = commentText.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    // Clears the field before posting, so the reused dialog opens empty next time.
                    commentText.setText("");
                    // Sends the comment, then hides the keyboard and closes the dialog without
                    // waiting for the server reply.
                    diaryComment(text);
                    dialog.hideKeyBoard();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            commentText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled whenever the raw text is non-empty. Spaces alone enable it,
                    // but the trim check above then ignores the tap.
                    sendBtn.setEnabled(!TextUtils.isEmpty(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            dialog.show();
        }
        // Runs on both paths, so every opening of the dialog tries to raise the keyboard.
        showSoft();
    }

    /**
     * 获取笔记信息
     */
    private void getDiaryInfo() {
        // The loading dialog appears only on the first load. A refresh, when diaryDetailBean
        // already exists, shows none here.
        if (diaryDetailBean == null) {
            showLoadingDialog();
        }
        Api.getApiInstance().execute(Api.getApi().getDiaryInfo(token, diaryId),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<DiaryDetailBean>>() {

                    @Override
                    protected void onSuccess(HttpRespond<DiaryDetailBean> respond) {
                        // On this path the loading dialog stays up. It is dismissed by the
                        // UI-thread callback in initHtml after the HTML is parsed.
                        if (respond.code == 0 && respond.data != null) {
                            diaryDetailBean = respond.data;
                            initHtml(diaryDetailBean.getContent());
                            GlideUtils.loadCacheImage(respond.data.getAvatarUrl(), ivUserHead);
                            tvUserName.setText(respond.data.getNickName());
                            tvWebTitle.setText(respond.data.getTitle());
                            tvWebTime.setText(respond.data.getCreateTime());
                            // Follow label: myConcern 0 shows "关注". Otherwise concernMe 0 shows
                            // "已关注", and any other concernMe value shows "已回关".
                            if (respond.data.getMyConcern() == 0) {
                                tvAttention.setText("关注");
                            } else {
                                if (respond.data.getConcernMe() == 0) {
                                    tvAttention.setText("已关注");
                                } else {
                                    tvAttention.setText("已回关");
                                }
                            }
                            if (diaryDetailBean.getRelationCourse() != null) {
                                llCourses.setVisibility(View.VISIBLE);
                                GlideUtils.loadCacheImage(diaryDetailBean.getRelationCourse().getCoverImg(), ivCourseBg);
                                tvCourseName.setText(diaryDetailBean.getRelationCourse().getCourseName());
                                // Course block text. For example, learnCount 3 and videoCount 10
                                // give a progress line of "3/10".
                                tvTutorName.setText("导师：" + diaryDetailBean.getRelationCourse().getTutorName());
                                tvStuNum.setText(diaryDetailBean.getRelationCourse().getViewedNum() + "人正在学习");
                                tvStuRate.setText(diaryDetailBean.getRelationCourse().getLearnCount() + "/" + diaryDetailBean.getRelationCourse().getVideoCount());
                            }
                            if (diaryDetailBean.getTutorComments() != null) {
                                clRemark.setVisibility(View.VISIBLE);
                                GlideUtils.loadCacheImage(diaryDetailBean.getTutorComments().getAvatarUrl(), ivTutorHead);
                                tvRemarkName.setText(diaryDetailBean.getTutorComments().getName());
                                tvRemarkContent.setText(diaryDetailBean.getTutorComments().getContent());
                            }
                        } else {
                            // A non-zero code or missing data shows the server's message if
                            // present, or a fixed fallback text otherwise.
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(respond.message)) {
                                ToastHelper.show(respond.message);
                            } else {
                                ToastHelper.show("出了一点小问题，请返回重试！");

                            }
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A network failure only closes the loading dialog, with no message to the
                        // user.
                        dismissLoadingDialog();
                    }
                });
    }

    private void initHtml(String content) {
        // The screen width in pixels is passed to HtmlSpanner with the handler.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        // Empties the shared image list so image URLs from an earlier parse do not mix with the
        // new ones.
        imgList.clear();
        if (handler == null) {
            handler = new MyHandler(this, imgList);
        } else {
            // Reuses the handler but drops its pending messages from the previous parse.
            handler.removeCallbacksAndMessages(null);
        }
        htmlSpanner = new HtmlSpanner(this, metrics.widthPixels, handler);
        // The dialog stays up until the UI-thread callback below dismisses it.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parsing runs off the main thread. While it parses, image URLs reach the handler
                // as what = 1 messages and land in imgList in document order.
                final Spannable spannable = htmlSpanner.fromHtml(content);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Setting the text and the movement method happens on the UI thread, since
                        // views may only be touched there.
                        htmlTextView.setText(spannable);
                        // LinkMovementMethodExt gets the handler and ImageSpan.class, so taps on
                        // image spans reach MyHandler as what = 2 messages.
                        htmlTextView.setMovementMethod(LinkMovementMethodExt.getInstance(handler, ImageSpan.class));
                        dismissLoadingDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * 获取学生评论列表
     */
    private void getDiaryStudentComments(final int page) {
        // page is 1 for a first load or refresh, and curPage + 1 for load-more.
        Api.getApiInstance().execute(Api.getApi().getStudentComments(token, page, diaryId),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<DiaryComment>>() {

                    @Override
                    protected void onSuccess(HttpRespond<DiaryComment> respond) {
                        // Ends the load-more indicator as a success for every server answer,
                        // including ones with a non-zero code.
                        refreshLayout.finishLoadMore(true);
                        // curPage follows the requested page whenever the server answers, whatever
                        // the code.
                        curPage = page;
                        if (respond.code == 0 && respond.data != null) {
                            // The header count comes from the server total, not from the number of
                            // rows loaded.
                            tvCommentNum.setText(String.format(getString(R.string.note_h5_comment_num), respond.data.getTotal()));
                            if (respond.data.getComments() != null && respond.data.getComments().size() > 0) {
                                // Page 1 replaces the old rows, and any later page appends to
                                // them.
                                if (page == 1) {
                                    commentBaseRecyclerAdapter.getData().clear();
                                }
                                commentBaseRecyclerAdapter.addData(respond.data.getComments());
                                // With pageSum 3, pages 1 and 2 keep load-more open, while page 3
                                // marks the list as complete.
                                if (page >= respond.data.getPageSum()) {
                                    //已经拉取到最底部,禁止加载
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    //还没到最底部，可以加载
                                    refreshLayout.setNoMoreData(false);
                                }
                            } else {
                                // An empty page also marks the list as complete.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A failed request ends load-more as failed and leaves curPage as it was,
                        // so the next pull retries the same page.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }

    /**
     * 是否关注
     *
     * @param userId
     * @param isConcern false 取消关注，true 关注
     */
    private void concernOther(int userId, boolean isConcern) {
        // The loading dialog is shown here and closed on both success and failure.
        showLoadingDialog();
        Api.getApiInstance().execute(Api.getApi().concerUser(token, userId, isConcern),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<ConcerUserBean>() {

                    @Override
                    protected void onSuccess(ConcerUserBean respond) {
                        dismissLoadingDialog();
                        // The label and the cached myConcern flag change only when the server code
                        // is 0.
                        if (respond.getCode() == 0) {
                            if (!isConcern) {
                                tvAttention.setText("关注");
                                diaryDetailBean.setMyConcern(0);
                            } else {
                                // After following, the label depends on concernMe, using the same
                                // rule as getDiaryInfo.
                                diaryDetailBean.setMyConcern(1);
                                if (diaryDetailBean.getConcernMe() == 0) {
                                    tvAttention.setText("已关注");
                                } else {
                                    tvAttention.setText("已回关");
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 踩点获取分享信息
     */
    private void getDiaryFootPage() {
        // Fetches like count, collect and like flags, and share data. Refresh repeats this call.
        Api.getApiInstance().execute(Api.getApi().getDiaryFootPage(token, diaryId),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<DiaryLikeBean>>() {

                    @Override
                    protected void onSuccess(HttpRespond<DiaryLikeBean> respond) {
                        if (respond.code == 0 && respond.data != null) {
                            // A likeIdSum above 0 is shown as the count. 0 or less shows the "点赞"
                            // label instead.
                            if (respond.data.getLikeIdSum() > 0) {
                                tvLike.setText(String.valueOf(respond.data.getLikeIdSum()));
                            } else {
                                tvLike.setText("点赞");
                            }
                            // Stored before the flags are read, so share, like and collect taps
                            // are enabled from this point on.
                            diaryLikeBean = respond.data;
                            if (respond.data.getMyCollection()) {
                                tvCollect.setText("已收藏");
                                ivCollect.setImageResource(R.mipmap.note_collect_bg);
                            } else {
                                tvCollect.setText("收藏");
                                ivCollect.setImageResource(R.mipmap.note_un_collect_bg);
                            }
                            if (respond.data.getMylike()) {
                                ivLike.setImageResource(R.mipmap.note_like_bg);
                            } else {
                                ivLike.setImageResource(R.mipmap.note_un_like_bg);

                            }
                        }
                    }

                    // A failed request leaves diaryLikeBean as it was, so like, collect and share
                    // stay inactive if it is still null.
                    @Override
                    protected void onFail(Throwable e) {

                    }
                });
    }

    /**
     * 收藏文章
     */
    private void diaryCollected() {
        // Acts only after getDiaryFootPage has filled diaryLikeBean. The current myCollection flag
        // picks which call to make.
        if (diaryLikeBean != null) {
            if (diaryLikeBean.getMyCollection()) {
                Api.getApiInstance().execute(Api.getApi().diaryDisCollected(token, diaryId),
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                        new MyObserver<HttpRespond>() {

                            @Override
                            protected void onSuccess(HttpRespond respond) {
                                if (respond.code == 0) {
                                    // The MessageEvent lets other EventBus subscribers know the
                                    // collected notes changed.
                                    EventBus.getDefault().post(new MessageEvent("更新数据"));
                                    ivCollect.setImageResource(R.mipmap.note_un_collect_bg);
                                    // Flipping the cached flag makes the next tap send the
                                    // opposite request.
                                    diaryLikeBean.setMyCollection(false);
                                    tvCollect.setText("收藏");
                                    ToastHelper.show("取消收藏");
                                }
                            }

                            @Override
                            protected void onFail(Throwable e) {

                            }
                        });
            } else {
                Api.getApiInstance().execute(Api.getApi().diaryCollected(token, diaryId),
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                        new MyObserver<HttpRespond>() {

                            @Override
                            protected void onSuccess(HttpRespond respond) {
                                if (respond.code == 0) {
                                    // Same EventBus notice as when uncollecting, sent after a
                                    // successful collect.
                                    EventBus.getDefault().post(new MessageEvent("更新数据"));
                                    ivCollect.setImageResource(R.mipmap.note_collect_bg);
                                    tvCollect.setText("已收藏");
                                    diaryLikeBean.setMyCollection(true);
                                    ToastHelper.show("收藏成功");
                                }
                            }

                            @Override
                            protected void onFail(Throwable e) {

                            }
                        });
            }
        }
    }

    /**
     * 笔记点赞
     */
    private void diaryLikeOrDisLike() {
        // The cached mylike flag picks the call: liked sends diaryDisLiked, not liked sends
        // diaryLiked.
        if (diaryLikeBean != null) {
            if (diaryLikeBean.getMylike()) {
                Api.getApiInstance().execute(Api.getApi().diaryDisLiked(token, diaryId),
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                        new MyObserver<HttpRespond<DiaryLikeBean>>() {

                            @Override
                            protected void onSuccess(HttpRespond<DiaryLikeBean> respond) {
                                if (respond.code == 0 && respond.data != null) {
                                    diaryLikeBean.setLikeIdSum(diaryLikeBean.getTotalSum());
                                    diaryLikeBean.setMylike(false);
                                    // The shown count comes from the response's totalSum. 0 or
                                    // less shows the "点赞" label.
                                    if (respond.data.getTotalSum() > 0) {
                                        tvLike.setText(String.valueOf(respond.data.getTotalSum()));
                                    } else {
                                        tvLike.setText("点赞");
                                    }
                                    ivLike.setImageResource(R.mipmap.note_un_like_bg);
                                    ToastHelper.show("取消点赞");
                                }
                            }

                            @Override
                            protected void onFail(Throwable e) {

                            }

                        });
            } else {
                Api.getApiInstance().execute(Api.getApi().diaryLiked(token, diaryId),
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                        new MyObserver<HttpRespond<DiaryLikeBean>>() {

                            @Override
                            protected void onSuccess(HttpRespond<DiaryLikeBean> respond) {
                                if (respond.code == 0 && respond.data != null) {
                                    // Marks the note as liked so the next tap sends the unlike
                                    // request.
                                    diaryLikeBean.setMylike(true);
                                    diaryLikeBean.setLikeIdSum(diaryLikeBean.getTotalSum());
                                    if (respond.data.getTotalSum() > 0) {
                                        tvLike.setText(String.valueOf(respond.data.getTotalSum()));
                                    } else {
                                        tvLike.setText("点赞");
                                    }
                                    ivLike.setImageResource(R.mipmap.note_like_bg);
                                    ToastHelper.show("点赞成功");
                                }
                            }

                            @Override
                            protected void onFail(Throwable e) {

                            }
                        });
            }
        }
    }

    /**
     * 笔记上传评论
     *
     * @param s 评论文本
     */
    private void diaryComment(String s) {
        // Posts the comment text. The comment list is not reloaded here.
        Api.getApiInstance().execute(Api.getApi().diaryComment(token, diaryId, s),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond>() {

                    @Override
                    protected void onSuccess(HttpRespond respond) {
                        if (respond.code == 0) {
                            // On code 0 the user is told the comment was uploaded and is under
                            // review.
                            ToastHelper.show("评论已上传，正在审核中");

                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {

                    }
                });
    }

    /**
     * Handles the two message kinds raised while parsing and clicking the HTML body. It keeps only
     * a weak reference to the activity, so pending messages do not keep the screen alive.
     */
    private class MyHandler extends Handler {
        /**
         * The same list object as the activity's imgList, filled here as image URLs arrive.
         */
        ArrayList<String> jpegList;
        WeakReference<Activity> weakReference;

        public MyHandler(Activity activity, ArrayList<String> list) {
            weakReference = new WeakReference<>(activity);
            jpegList = list;
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores messages once the activity has been garbage-collected.
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                // an image url found while parsing the html
                case 1:
                    String url = (String) msg.obj;
                    Log.e("jj", "url>>" + url);
                    // URLs are appended in arrival order, which sets the index each image has in
                    // the preview.
                    jpegList.add(url);
                    Log.e("jj", "jpegList>>" + jpegList.get(jpegList.size() - 1));
                    break;
                // an image in the text was clicked
                case 2:
                    MyImageSpan myImageSpan = (MyImageSpan) msg.obj;
                    int position = 0;
                    // Finds the clicked image's index by URL. For example, with [a, b, c] a tap on
                    // b gives 1, and a URL not in the list leaves position at 0.
                    for (int i = 0; i < jpegList.size(); i++) {
                        if (myImageSpan.getUrl().equals(jpegList.get(i))) {
                            position = i;
                            break;
                        }
                    }
                    Log.e("jj", "position>>" + position + (jpegList.isEmpty() ? "" : jpegList.get(0)));
                    // ImgPreviewActivity gets a bundle under the key "b" holding the start
                    // position and the full list of image URLs.
                    Intent intent = new Intent(weakReference.get(), ImgPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("imgList", jpegList);
                    intent.putExtra("b", bundle);
                    weakReference.get().startActivity(intent);
                    break;
            }
        }
    }

    public void shareWebDialog(String title, String content, String url) {
        // Opens the share bottom sheet with the note's title, subtitle and URL from the foot-page
        // data.
        BottomShareFragment bottomShareFragment = BottomShareFragment.newInstance(title, content, url);
        // Hides the Sina Weibo entry in this share sheet.
        bottomShareFragment.setSinaVisibility(false);
        bottomShareFragment.show(getSupportFragmentManager(), "BottomShareFragment");
    }
}
