/*
 * Shows two lists filled by one paged request. liveRecycler holds the live entries and takes them
 * only from page 1; recyclerViewRight holds the review entries, which grow page by page. initViews
 * sets up the refresh layout, builds both adapters with the same click routing, and requests page
 * 1. Each successful response also updates isTrainee, which the click handlers read to decide
 * whether an entry may be opened. curPage moves only on success.
 */
package com.talbedex.kunlun.activity.hall;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.RightLv1Adapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.live.LiveMainActivity;
import com.talbedex.kunlun.live.LivePastVideoActivity;
import com.talbedex.kunlun.utils.JumpIntent;
import com.talbedex.kunlun.utils.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HallLiveBean;
import com.galrelor.bean.HttpRespond;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class LiveListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_right_hall)
    RecyclerView recyclerViewRight;
    @BindView(R.id.liveRecycler)
    RecyclerView liveRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter for recyclerViewRight, first backed by liveOrReviewList, which holds the review
     * entries.
     */
    private RightLv1Adapter rightRv1Adapter;
    /**
     * Adapter for liveRecycler, first backed by liveList, which holds the live entries.
     */
    private RightLv1Adapter rightRv2Adapter;
    /**
     * Copied from each successful response with code 0, and 1 unlocks the gated entries. It starts
     * at 0, so before the first response the only genre-0 entries that open are those of type 0.
     */
    private int isTrainee = 0;
    private ArrayList<HallLiveBean.LiveOrReview> liveList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_layout;
    }


    /**
     * Last page that came back in a successful callback; load-more requests curPage + 1.
     */
    private int curPage = 1;
    private ArrayList<HallLiveBean.LiveOrReview> liveOrReviewList = new ArrayList<>();

    @Override
    protected void initViews() {
        initSupponBar("直播间");
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        // Auto load-more is off, so paging happens only when the user drags past the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        liveRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rightRv1Adapter = new RightLv1Adapter(liveOrReviewList);
        rightRv2Adapter = new RightLv1Adapter(liveList);
        rightRv1Adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        rightRv2Adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        rightRv1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // Genre 0 opens LiveMainActivity with the entry id. Because && binds tighter than
                // ||, type 0 always passes, while type 1 passes only when isTrainee is 1; type 1
                // with isTrainee 0 shows a toast instead. Genre 1 opens LivePastVideoActivity with
                // the entry content, again only when isTrainee is 1. Any other genre does nothing.
                HallLiveBean.LiveOrReview bean = (HallLiveBean.LiveOrReview) adapter.getItem(position);
                if (bean != null) {
                    if (bean.getGenre() == 0) {
                        if (bean.getType() == 0 || bean.getType() == 1 && isTrainee == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("JUMP_TITLE", bean.getId());
                            JumpIntent.jump(LiveListActivity.this, LiveMainActivity.class,
                                    bundle);
                        } else {
                            ToastHelper.show("未注册学籍");
                        }
                    } else if (bean.getGenre() == 1) {
                        if (isTrainee == 1) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("JUMP_TITLE", bean.getContent());
                            JumpIntent.jump(LiveListActivity.this, LivePastVideoActivity.class, mBundle);
                        } else {
                            ToastHelper.show("未注册学籍");
                        }
                    }
                }
            }
        });
        rightRv2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // Repeats the routing of the recyclerViewRight handler, so a change to the access
                // rules has to be made in both handlers.
                HallLiveBean.LiveOrReview bean = (HallLiveBean.LiveOrReview) adapter.getItem(position);
                if (bean != null) {
                    if (bean.getGenre() == 0) {
                        if (bean.getType() == 0 || bean.getType() == 1 && isTrainee == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("JUMP_TITLE", bean.getId());
                            JumpIntent.jump(LiveListActivity.this, LiveMainActivity.class,
                                    bundle);
                        } else {
                            ToastHelper.show("未注册学籍");
                        }
                    } else if (bean.getGenre() == 1) {
                        if (isTrainee == 1) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("JUMP_TITLE", bean.getContent());
                            JumpIntent.jump(LiveListActivity.this, LivePastVideoActivity.class, mBundle);
                        } else {
                            ToastHelper.show("未注册学籍");
                        }
                    }

                }
            }
        });
        recyclerViewRight.setAdapter(rightRv1Adapter);
        liveRecycler.setAdapter(rightRv2Adapter);
        // The page-1 request loads the live list and the first page of reviews together.
        requestDataList(1);
    }

    @Override
    protected void initEvent() {

    }

    private void requestDataList(final int page) {
        Api.getApiInstance().execute(Api.getApi().getLiveRoomList(token, page), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                , new MyObserver<HttpRespond<HallLiveBean>>() {

                    @Override
                    protected void onSuccess(HttpRespond<HallLiveBean> respond) {
                        // Runs on every successful callback, even one with a non-zero code or null
                        // data.
                        refreshLayout.finishLoadMore(true);
                        // A failure leaves curPage unchanged, so the next load-more asks for the
                        // same page again.
                        curPage = page;
                        if (respond.code == 0) {
                            // Stored before the data null check, so the access rules follow the
                            // latest response even when it carries no data.
                            isTrainee = respond.isTrainee;
                            if (respond.data != null) {
                                // A page-1 response empties both field lists and both adapters
                                // first, so a refresh replaces the rows instead of appending to
                                // them.
                                if (page == 1) {
                                    liveList.clear();
                                    rightRv2Adapter.getData().clear();
                                    rightRv2Adapter.notifyDataSetChanged();
                                    liveOrReviewList.clear();
                                    rightRv1Adapter.getData().clear();
                                    rightRv1Adapter.notifyDataSetChanged();
                                }
                                // Live entries are taken only from page 1. On later pages the
                                // response's live list is ignored and liveRecycler keeps what page
                                // 1 gave it.
                                if (respond.data.getLiveList() != null && respond.data.getLiveList().size() > 0 && page == 1) {
                                    liveList = respond.data.getLiveList();
                                    rightRv2Adapter.addData(liveList);
                                }
                                if (respond.data.getReviewList() != null && respond.data.getReviewList().size() > 0) {
                                    if (page == 1) {
                                        // Page 1 points the field at the response list; later
                                        // pages append their rows to it.
                                        liveOrReviewList = respond.data.getReviewList();
                                    } else {
                                        liveOrReviewList.addAll(respond.data.getReviewList());
                                    }
                                    // only the newly loaded page is appended to the adapter
                                    rightRv1Adapter.addData(respond.data.getReviewList());

                                    // Paging follows only the review list's page count. Page 2
                                    // with pageSum 2 marks no more data; page 1 of 2 resets the
                                    // flag, so another load-more is allowed.
                                    if (page >= respond.data.getPageSum()) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.setNoMoreData(false);
                                    }
                                } else {
                                    // An empty or missing review list ends paging, even on page 1.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        refreshLayout.finishLoadMore(false);
                        // Only liveRecycler's adapter gets an empty view, and only after a failed
                        // request.
                        rightRv2Adapter.setEmptyView(R.layout.empty_view_exam_layout);
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestDataList(curPage + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestDataList(1);
        // Ends the header animation after 500 ms without waiting for the request to finish.
        refreshLayout.finishRefresh(500);
    }
}
