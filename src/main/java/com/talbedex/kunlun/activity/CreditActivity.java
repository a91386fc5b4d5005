/*
 * Shows the signed-in user's credit page and fills it from three server calls. initViews reads the
 * login token from the "logininfo" MMKV store and then starts them: initData for the credit
 * summary, requestRankList for the leaderboard and requestHistoryList(1) for the first history
 * page. A pull-to-refresh clears the history and reloads both lists. setListener builds the
 * leaderboard adapter, measures the floating card and fades that card in as the page scrolls. The
 * fields shared across these paths are the token, the loaded history rows (which set the next page
 * number), the load-more module and the arc animator, which onDestroy cancels.
 */
package com.talbedex.kunlun.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.gyf.immersionbar.ImmersionBar;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.CreditHistoryAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;
import com.talbedex.kunlun.base.RecyclerViewHolder;
import com.talbedex.kunlun.ui.view.progress.ArcProgressBar;
import com.talbedex.kunlun.utils.JumpIntent;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.CreditBean;
import com.galrelor.bean.LearnHistoryBean;
import com.galrelor.bean.LearnRankBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the user's credit: a level arc whose sweep animates toward upgrade progress, the
 * start and end dates of the period, credit and level rank, and a leaderboard and the credit
 * history refreshed by pull-to-refresh.
 */
public class CreditActivity extends BaseActivity {
    @BindView(R.id.iv_back_credit)
    ImageView backImageView;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.rl_progress_credit)
    ArcProgressBar arcProgressBar;

    @BindView(R.id.iv_level_credit)
    ImageView levelIv;

    @BindView(R.id.tv_status_credit)
    TextView statusTv;

    @BindView(R.id.tv_start_year_credit)
    TextView startYearTv;

    @BindView(R.id.tv_start_day_credit)
    TextView startDayTv;

    @BindView(R.id.tv_end_year_credit)
    TextView endYearTv;

    @BindView(R.id.tv_end_day_credit)
    TextView endDayTv;

    @BindView(R.id.tv_level_update_credit)
    TextView updateTv;

    @BindView(R.id.tv_commit_comment)
    TextView ruleCreditTv;

    @BindView(R.id.tv_commit_comment_title)
    TextView ruleCreditTvTitle;

    @BindView(R.id.srl_history_credit)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_rank_recycler)
    RecyclerView rlRankRecycler;

    @BindView(R.id.tv_xfpm_credit)
    TextView xfpmTv;

    @BindView(R.id.tv_djpm_credit)
    TextView djpmTv;

    /**
     * Holds every history row loaded since the last refresh, in the same order as the adapter; its
     * size divided by the page size of 10 tells the load-more listener which page comes next.
     */
    List<LearnHistoryBean.DataBean.RowsBean> moreData = new ArrayList<>();
    private CreditHistoryAdapter adapter;

    /**
     * Read once in initViews and sent with each of the three requests, so it must be set before
     * initData or any list request runs.
     */
    private String token;
    /**
     * Taken from the history adapter after each successful page; it stays null until then, which
     * is why onComplete checks it before ending the load-more state.
     */
    private BaseLoadMoreModule loadMoreModule = null;
    private RecyclerCommonAdapter<LearnRankBean.RankDate> rankAdapter;
    /**
     * Backing list for the leaderboard; a non-empty server response replaces it wholesale.
     */
    private ArrayList<LearnRankBean.RankDate> rankList = new ArrayList<>();
    /**
     * Height of the floating card once it has been laid out, and 0 until then; the scroll listener
     * fades the card in over this many pixels.
     */
    private int gradientHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initViews() {
        // The layout draws its own header, so the action bar is hidden and the status bar is made
        // transparent with dark icons.
        supportActionBar.hide();
        ImmersionBar.with(this).transparentStatusBar().navigationBarColorInt(Color.WHITE).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // Opened in multi-process mode under the "logininfo" id; the token has to be decoded here
        // because initData on the next line sends it at once.
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = kv.decodeString("token");
        initData();

        rlRankRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // rankAdapter is created in setListener, which attaches it again itself, so the list gets
        // its adapter whichever of the two runs first.
        rlRankRecycler.setAdapter(rankAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        RecyclerView historyRecycler = findViewById(R.id.rv_history_credit);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; each history page is appended later through addData.
        adapter = new CreditHistoryAdapter(R.layout.item_credit_history, null);
        historyRecycler.setAdapter(adapter);

        // The rank callback calls rankAdapter.onRefresh, so setListener must have run by the time
        // that response arrives.
        requestRankList();
        requestHistoryList(1);
        // Refresh clears both moreData and the adapter so the page count starts again from 1
        // instead of appending duplicates; the rank or history callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            requestRankList();
            moreData.clear();
            adapter.setList(null);
            requestHistoryList(1);
        });
    }

    @Override
    public void setListener() {
        // Leaderboard rows come in two forms: the first three positions use a large card with a
        // medal frame, and the rest use a compact row with a numeric rank.
        rankAdapter = new RecyclerCommonAdapter<LearnRankBean.RankDate>(mActivity, R.layout.item_learn_rank_layout, rankList) {
            @Override
            public void convert(RecyclerViewHolder holder, LearnRankBean.RankDate data, int position) {
                // A null row is left as the recycled holder last drew it.
                if (data != null) {

                    // The rank badge and head frame are made visible first and hidden again below
                    // for compact rows, so a recycled holder never keeps the state of its previous
                    // position.
                    ImageView ivRank = (ImageView) holder.getView(R.id.ivRank);
                    ivRank.setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_head_frame).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_name, data.getNickName() == null ? "" : data.getNickName());
                    holder.setText(R.id.tv_learn_num, String.valueOf(data.getCredit()));
                    // Positions from 3 up use the compact row and show position + 1 as text; for
                    // example, position 3 shows "4". The early return keeps the top-three setup
                    // below from running.
                    if (position > 2) {
                        holder.getView(R.id.rl_small).setVisibility(View.VISIBLE);
                        holder.getView(R.id.rl_normal).setVisibility(View.GONE);
                        GlideUtils.loadInternetHeadCornerImage(data.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head_small), 1);
                        holder.getView(R.id.iv_head_frame).setVisibility(View.GONE);
                        ivRank.setVisibility(View.GONE);
                        holder.setText(R.id.tvRank, "" + (position + 1));

                        holder.getView(R.id.iv_level1).setVisibility(View.GONE);
                        holder.getView(R.id.tvRank).setVisibility(View.VISIBLE);
                        // The compact row's level icon is shown only when the row has a level
                        // image URL and is hidden otherwise.
                        if (TextUtils.isEmpty(data.getLevelUrl())) {
                            holder.getView(R.id.iv_level).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.iv_level).setVisibility(View.VISIBLE);
                            GlideUtils.loadInternetImage(data.getLevelUrl(), (AppCompatImageView) holder.getView(R.id.iv_level));
                        }
                        return;
                    }
                    // Each of the top three loads the avatar into the large head view and picks a
                    // frame and badge image by position; both layout containers are set each time
                    // because holders are reused.
                    if (position == 0) {
                        GlideUtils.loadInternetHeadCornerImage(data.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head), 1);
                        holder.getView(R.id.rl_small).setVisibility(View.GONE);
                        holder.getView(R.id.rl_normal).setVisibility(View.VISIBLE);
                        ((ImageView) holder.getView(R.id.iv_head_frame)).setImageResource(R.mipmap.lear_rank_1);
                        ivRank.setImageResource(R.mipmap.rank_1);
                    } else if (position == 1) {
                        GlideUtils.loadInternetHeadCornerImage(data.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head), 1);
                        holder.getView(R.id.rl_small).setVisibility(View.GONE);
                        holder.getView(R.id.rl_normal).setVisibility(View.VISIBLE);
                        ((ImageView) holder.getView(R.id.iv_head_frame)).setImageResource(R.mipmap.lear_rank_2);
                        ivRank.setImageResource(R.mipmap.rank_2);
                    } else if (position == 2) {
                        GlideUtils.loadInternetHeadCornerImage(data.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head), 1);
                        holder.getView(R.id.rl_small).setVisibility(View.GONE);
                        holder.getView(R.id.rl_normal).setVisibility(View.VISIBLE);
                        ((ImageView) holder.getView(R.id.iv_head_frame)).setImageResource(R.mipmap.lear_rank_3);
                        ivRank.setImageResource(R.mipmap.rank_3);
                    }
                    // Top-three rows hide the numeric rank and the compact level icon and use
                    // iv_level1 for the level image instead.
                    holder.getView(R.id.tvRank).setVisibility(View.GONE);
                    holder.getView(R.id.iv_level).setVisibility(View.GONE);
                    if (TextUtils.isEmpty(data.getLevelUrl())) {
                        holder.getView(R.id.iv_level1).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.iv_level1).setVisibility(View.VISIBLE);
                        GlideUtils.loadInternetImage(data.getLevelUrl(), (AppCompatImageView) holder.getView(R.id.iv_level1));
                    }
                }
            }

            @Override
            public void bindClick(RecyclerViewHolder holder, LearnRankBean.RankDate item, int position) {
                // A click opens the student's detail page with the row's user id under
                // "studentId"; CommonUtil.isClickable returning false drops the click.
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtil.isClickable()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("studentId", item.getUserId());
                        JumpIntent.jump(mActivity, StudentDetailActivity.class, bundle);
                    }
                });
            }
        };
        // Shown while the leaderboard has no rows, which is the case until a non-empty rank
        // response arrives.
        rankAdapter.setEmptyView(R.layout.empty_view_exam_layout);
        rlRankRecycler.setAdapter(rankAdapter);

        // Posting defers the read until after layout, when the card has a real height; before that
        // gradientHeight stays 0.
        cardView.post(new Runnable() {
            @Override
            public void run() {
                gradientHeight = cardView.getHeight();
            }
        });

        // Scroll position falls into three bands: up to 10 px the card is hidden and not
        // clickable, past gradientHeight it is opaque, and in between it fades in.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The hidden band also switches the status bar to light icons; only the band past
                // gradientHeight switches them back to dark.
                if (scrollY <= 10) {
                    cardView.setAlpha(0f);
                    cardView.setClickable(false);
                    ImmersionBar.with(CreditActivity.this).transparentStatusBar().navigationBarColorInt(Color.WHITE).navigationBarDarkIcon(true).statusBarDarkFont(false).init();
                } else if (scrollY > 10 && scrollY <= gradientHeight) {
                    // For example, with a card 200 px tall, scrollY 50 gives alpha 0.25. If
                    // gradientHeight is 10 or less, this band is empty and the card jumps straight
                    // from hidden to opaque.
                    float alpha = (float) scrollY / gradientHeight;
                    cardView.setAlpha(alpha);
                    cardView.setClickable(true);
                } else {
                    cardView.setAlpha(1f);
                    cardView.setClickable(true);
                    ImmersionBar.with(CreditActivity.this).transparentStatusBar().navigationBarColorInt(Color.WHITE).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
                }
            }
        });
    }

    private void initData() {
        // The credit summary is fetched on the IO scheduler and handled on the main thread, and
        // AutoDispose drops the subscription at ON_DESTROY so no view is touched after that.
        Api.getApiInstance().getService().getCreditinfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<CreditBean>(mActivity, true) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(CreditBean bean) {
                        super.onNext(bean);
                        // The views are filled only for code 0 with a data body; any other
                        // response leaves the page as laid out.
                        if (bean.getCode() == 0) {
                            if (bean.getData() != null) {
                                CreditBean.DataDTO data = bean.getData();
                                arcProgressBar.setLevelUrl(data.getLevelUrl());
                                GlideUtils.loadInternetImage(data.getLevelUrl(), levelIv);
                                // The arc's maximum comes from the point value, and a negative
                                // point is replaced by 1; for example, -5 becomes 1.
                                arcProgressBar.setMaxProgress(bean.getData().getPoint() >= 0 ? bean.getData().getPoint() : 1);
                                statusTv.setText(bean.getData().getStatus());
                                String startTime = bean.getData().getStartTime();
                                String endTime = bean.getData().getEndTime();
                                // The date is split on "-" and read as year, month and day: part 0
                                // goes to the year view and parts 1 and 2 go to the day view as
                                // "month/day". The string therefore needs at least three parts.
                                if (endTime != null) {
                                    String[] endTimes = endTime.split("-");
                                    endDayTv.setText(endTimes[1] + "/" + endTimes[2]);
                                    endYearTv.setText(endTimes[0]);
                                }
                                if (startTime != null) {
                                    String[] startTimes = startTime.split("-");
                                    startDayTv.setText(startTimes[1] + "/" + startTimes[2]);
                                    startYearTv.setText(startTimes[0]);
                                }
                                //学分排行 等级排行
                                xfpmTv.setText(data.getPointRank() == null ? "" : data.getPointRank());
                                djpmTv.setText(data.getLevelRank() != null ? data.getLevelRank() : "");

                                // Any exception while building the upgrade hint is swallowed, and
                                // the hint view keeps its earlier text.
                                try {
                                    updateTv.setText("再提升" + data.getUpgradeLessPoint() + "学分,即可升级为" + data.getUpgradeLevelName() + ",继续加油吧!");
                                } catch (Exception e) {
                                }
                                // The rule link is checked at click time, not when bound: a URL
                                // starting with "http" (which also covers https) opens in
                                // H5TwoActivity under "h5_url", and anything else shows a "no
                                // data" toast.
                                ruleCreditTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (data.getPointRuleUrl() != null) {
                                            if (data.getPointRuleUrl().startsWith("http")) {
                                                Intent intent = new Intent(CreditActivity.this, H5TwoActivity.class);
                                                intent.putExtra("h5_url", data.getPointRuleUrl());
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                // The rule title runs the same check as the rule text, so either
                                // view opens the same page.
                                ruleCreditTvTitle.setOnClickListener(view -> {
                                    if (data.getPointRuleUrl() != null) {
                                        if (data.getPointRuleUrl().startsWith("http")) {
                                            Intent intent = new Intent(CreditActivity.this, H5TwoActivity.class);
                                            intent.putExtra("h5_url", data.getPointRuleUrl());
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // 已完成的升级比例换算成 0~270 度的进度角
                                double aDouble = Math.abs((double) data.getUpgradeLessPoint() / data.getUpgradePoint());
                                double i = (1 - aDouble) * 270;
                                int angel = (int) i;
                                // The sweep is capped at 270 degrees, the full span of the arc.
                                if (angel > 270) {
                                    angel = 270;
                                }
                                // Each credit response creates a new animator that runs from 0 to
                                // the computed angle; the field keeps it so onDestroy can cancel
                                // it.
                                valueAnimator = ValueAnimator.ofInt(0, angel);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        // Each animation frame passes the current angle to the
                                        // arc, and the null check skips frames once the view
                                        // reference is gone.
                                        if (arcProgressBar != null) {
                                            int currentAngle = (int) animation.getAnimatedValue();
                                            arcProgressBar.setProgress(currentAngle);
                                        }
                                    }
                                });
                                valueAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                                // The sweep takes five seconds whatever the angle, so a small
                                // angle moves more slowly than a large one.
                                valueAnimator.setDuration(5000);
                                valueAnimator.start();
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

    private void requestRankList() {
        // Runs through Api.execute with the same ON_DESTROY scope as the other requests, with
        // success and failure reported separately.
        Api.getApiInstance().execute(Api.getApiInstance().getService().getLearnRankList(token), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<LearnRankBean>() {

            @Override
            protected void onSuccess(LearnRankBean bean) {
                if (bean != null && bean.getCode() == 0) {
                    // An empty or failed response leaves the previous leaderboard rows in place;
                    // only a non-empty list replaces them.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        rankList = bean.getData();
                        rankAdapter.onRefresh(rankList);
                    }
                }
                // Both outcomes stop the refresh spinner, because a refresh always calls this
                // method.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFail(Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * Fetches one page of credit history and appends it; page numbers start at 1 and come either
     * from initViews, the refresh listener or the load-more listener below.
     */
    private void requestHistoryList(int page) {
        Api.getApiInstance().getService().getlearnHistoryList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<LearnHistoryBean>(mActivity, true) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(LearnHistoryBean learnHistoryBean) {
                        super.onNext(learnHistoryBean);
                        if (learnHistoryBean.getCode() == 0) {
                            if (adapter.getData() != null) {
                                // Rows go into moreData and the adapter together so that
                                // moreData.size() keeps matching what is shown.
                                moreData.addAll(learnHistoryBean.getData().getRows());
                                adapter.addData(learnHistoryBean.getData().getRows());
                                loadMoreModule = adapter.getLoadMoreModule();
                                loadMoreModule.setEnableLoadMore(false);
                                loadMoreModule.setAutoLoadMore(true);
                                loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                loadMoreModule.setEnableLoadMoreEndClick(false);
                                // The listener is registered again on every response, so it always
                                // judges the most recent page. A full page of 10 or more rows asks
                                // for the next one; for example, 20 loaded rows give page 20 / 10
                                // + 1 = 3. Fewer than 10 rows marks the end of the list.
                                loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        if (learnHistoryBean.getData().getRows().size() >= 10) {
                                            requestHistoryList(moreData.size() / 10 + 1);
                                        } else {
                                            loadMoreModule.loadMoreEnd();
                                        }
                                    }
                                });
                                // The empty view is set only when nothing has loaded at all, such
                                // as when the first page comes back with no rows.
                                if (adapter.getData().size() == 0) {
                                    adapter.setEmptyView(R.layout.empty_view_exam_layout);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page still stops the refresh spinner so the user can pull
                        // again.
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        // On completion the spinner stops, and the load-more state is ended only
                        // if a page has already set up the module.
                        super.onComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Created in initData and cancelled in onDestroy together with its update listeners, so no
     * frames reach the arc after the screen is destroyed.
     */
    private ValueAnimator valueAnimator;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * The back icon in the header closes the screen.
     */
    @Override
    protected void initEvent() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both ids are bound here, but only the title back icon has a branch. The rule text's click is
     * handled by the listener set in initData.
     */
    @OnClick({R.id.iv_back_credit_title, R.id.tv_commit_comment})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_credit_title) {
            finish();
        }
    }
}
