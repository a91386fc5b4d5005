/*
 * Shows the user's points total, an advice line and a ranked list of users, all taken from one
 * server request made with the current token. initViews sets up the bars and a vertical list,
 * sends the first request and makes pull-to-refresh send it again. setListener builds the list
 * adapter over rankList. A successful response with code 0 and a non-empty rank list replaces
 * rankList and passes it to the adapter, and the refresh spinner is stopped on both success and
 * failure. Rows at positions 0 to 2 use the large layout with medal images, and later rows use the
 * compact layout with a numeric rank.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.gyf.immersionbar.ImmersionBar;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;
import com.talbedex.kunlun.base.RecyclerViewHolder;
import com.talbedex.kunlun.utils.JumpIntent;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.IntegralRankBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseActivity {
    /**
     * Built in setListener over rankList; the success callback of requestRankList hands each new
     * list to it through onRefresh.
     */
    private RecyclerCommonAdapter<IntegralRankBean.DataBean.RankDate> rankAdapter;
    @BindView(R.id.rl_rank_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.srv_my_integral)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_top_title_integral)
    TextView topTitleTv;
    @BindView(R.id.tv_top_integral_integral)
    TextView topIntegralTv;

    /**
     * Starts empty and is swapped for the server's list on each successful load rather than
     * appended to.
     */
    private ArrayList<IntegralRankBean.DataBean.RankDate> rankList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initViews() {
        supportActionBar.hide();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        new ArrayList<>().clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        // First load; later loads come only from pull-to-refresh.
        requestRankList();
        ImmersionBar.with(mActivity)
                .transparentStatusBar()  //透明状态栏
                .keyboardEnable(false)
                .navigationBarColorInt(Color.WHITE)  //导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色
                .navigationBarDarkIcon(true)//导航栏图标是深色
                .init();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh repeats the same request, and both result callbacks clear the spinner
        // afterwards.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRankList();
            }
        });
    }

    private void requestRankList() {
        // The request is bound to ON_DESTROY through AutoDispose, so its callbacks stop reaching
        // the views once the activity is destroyed.
        Api.getApiInstance().execute(Api.getApiInstance().getService().getIntegRank(token),
                AndroidLifecycleScopeProvider.from(MyIntegralActivity.this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<IntegralRankBean>() {
                    @Override
                    protected void onSuccess(IntegralRankBean bean) {
                        // Only code 0 counts as success; any other code leaves the header and list
                        // as they were.
                        if (bean != null && bean.getCode() == 0) {
                            if (bean.getData() != null) {
                                if (bean.getData() != null) {
                                    topIntegralTv.setText(String.valueOf(bean.getData().getIntegral()));
                                    // A null advice text shows as an empty string instead of
                                    // "null".
                                    topTitleTv.setText(bean.getData().getAdvise() == null ? "" : bean.getData().getAdvise());
                                    // A null or empty rank list keeps the rows already shown, so a
                                    // refresh that returns nothing does not clear the list.
                                    if (bean.getData().getRankData() != null && bean.getData().getRankData().size() > 0) {
                                        rankList = bean.getData().getRankData();
                                        rankAdapter.onRefresh(rankList);
                                    }
                                }
                            }
                        }
                        // Reached on every success path, including non-zero codes, so the spinner
                        // stops whatever the response holds.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    @Override
    protected void initEvent() {

    }

    @Override
    public void setListener() {
        // convert fills a row from its item, and bindClick gives the row a tap handler for the
        // same item.
        rankAdapter = new RecyclerCommonAdapter<IntegralRankBean.DataBean.RankDate>(mActivity, R.layout.item_learn_rank_layout, rankList) {

            @Override
            public void convert(RecyclerViewHolder holder, IntegralRankBean.DataBean.RankDate date, int position) {
                if (date != null) {
                    ImageView rankIv = (ImageView) holder.getView(R.id.ivRank);
                    // Both are made visible first because holders are recycled, and a holder last
                    // used for a compact row has them hidden.
                    rankIv.setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_head_frame).setVisibility(View.VISIBLE);

                    holder.setText(R.id.tv_name, date.getNickName() == null ? "" : date.getNickName());
                    holder.setText(R.id.tv_learn_num, String.valueOf(date.getIntegral()));
                    // Positions past 2 use the compact layout with the rank as text, so position 3
                    // shows "4" and position 9 shows "10".
                    if (position > 2) {
                        holder.getView(R.id.rl_small).setVisibility(View.VISIBLE);
                        holder.getView(R.id.rl_normal).setVisibility(View.GONE);
                        GlideUtils.loadInternetHeadCornerImage(date.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head_small), 1);
                        holder.getView(R.id.iv_head_frame).setVisibility(View.GONE);
                        rankIv.setVisibility(View.GONE);
                        holder.setText(R.id.tvRank, (position + 1) + "");
                        holder.getView(R.id.iv_level1).setVisibility(View.GONE);
                        holder.getView(R.id.tvRank).setVisibility(View.VISIBLE);
                        // An empty level URL makes the level icon INVISIBLE, which keeps its space
                        // so compact rows stay aligned.
                        if (TextUtils.isEmpty(date.getLevelUrl())) {
                            holder.getView(R.id.iv_level).setVisibility(View.INVISIBLE);
                        } else {
                            holder.getView(R.id.iv_level).setVisibility(View.VISIBLE);
                            GlideUtils.loadInternetImage(date.getLevelUrl(), (AppCompatImageView) holder.getView(R.id.iv_level));
                        }
                    } else {
                        // Positions 0, 1 and 2 choose medal frame and rank icon 1, 2 and 3 and
                        // hide the numeric rank.
                        if (position == 0) {
                            GlideUtils.loadInternetHeadCornerImage(date.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head), 1);
                            holder.getView(R.id.rl_small).setVisibility(View.GONE);
                            holder.getView(R.id.rl_normal).setVisibility(View.VISIBLE);
                            ((ImageView) holder.getView(R.id.iv_head_frame)).setImageResource(R.mipmap.lear_rank_1);
                            rankIv.setImageResource(R.mipmap.rank_1);
                            holder.getView(R.id.tvRank).setVisibility(View.GONE);
                        } else if (position == 1) {
                            GlideUtils.loadInternetHeadCornerImage(date.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head), 1);
                            holder.getView(R.id.rl_small).setVisibility(View.GONE);
                            holder.getView(R.id.rl_normal).setVisibility(View.VISIBLE);
                            ((ImageView) holder.getView(R.id.iv_head_frame)).setImageResource(R.mipmap.lear_rank_2);
                            rankIv.setImageResource(R.mipmap.rank_2);
                            holder.getView(R.id.tvRank).setVisibility(View.GONE);
                        } else if (position == 2) {
                            GlideUtils.loadInternetHeadCornerImage(date.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_head), 1);
                            holder.getView(R.id.rl_small).setVisibility(View.GONE);
                            holder.getView(R.id.rl_normal).setVisibility(View.VISIBLE);
                            ((ImageView) holder.getView(R.id.iv_head_frame)).setImageResource(R.mipmap.lear_rank_3);
                            rankIv.setImageResource(R.mipmap.rank_3);
                            holder.getView(R.id.tvRank).setVisibility(View.GONE);
                        }
                        // Top rows show the level icon in iv_level1 and always hide iv_level, the
                        // reverse of compact rows.
                        holder.getView(R.id.iv_level).setVisibility(View.GONE);
                        if (TextUtils.isEmpty(date.getLevelUrl())) {
                            holder.getView(R.id.iv_level1).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.iv_level1).setVisibility(View.VISIBLE);
                            GlideUtils.loadInternetImage(date.getLevelUrl(), (AppCompatImageView) holder.getView(R.id.iv_level1));
                        }
                    }

                }
            }

            @Override
            public void bindClick(RecyclerViewHolder holder, IntegralRankBean.DataBean.RankDate item, int position) {
                // A tap opens StudentDetailActivity with the row's user id under "studentId",
                // unless CommonUtil.isClickable() returns false.
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtil.isClickable()) return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("studentId", item.getUserId());
                        JumpIntent.jump(mActivity, StudentDetailActivity.class, bundle);
                    }
                });
            }
        };
        rankAdapter.setEmptyView(R.layout.empty_view_exam_layout);
        recyclerView.setAdapter(rankAdapter);
    }

    /**
     * The back view finishes the activity and the other view opens IntegralRecordActivity; a tap
     * does nothing when CommonUtil.isClickable() returns false.
     */
    @OnClick({R.id.iv_back_credit, R.id.tv_commit_comment})
    public void onClickView(View view) {
        if (!CommonUtil.isClickable()) return;
        switch (view.getId()) {
            case R.id.iv_back_credit:
                finish();
                break;
            case R.id.tv_commit_comment:
                JumpIntent.jump(this, IntegralRecordActivity.class);
                break;

        }
    }

}
