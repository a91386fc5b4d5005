/*
 * Screen for past live sessions: a vertical RecyclerView inside a SmartRefreshLayout with refresh
 * and load-more enabled and overscroll turned off. The refresh-listener methods track paging.
 * Refresh asks for page 1, load-more asks for the current page plus one, and requestPastData
 * records the page it was asked for.
 */
package com.talbedex.kunlun.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class LivePastListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Page numbers start at 1; after a load-more from page 2, this holds 3.
     */
    private int curPage = 1;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<String> recyclerCommonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_past_layout;
    }

    @Override
    protected void initViews() {
        // Overscroll bounce and drag are off, so only the refresh header and load-more footer
        // react to pulls.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initEvent() {

    }

    private void requestPastData(int page){
        // curPage advances only here, so successive load-mores ask for pages 2, 3, 4 and a refresh
        // resets the count to 1.
        curPage = page;

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is computed from curPage before requestPastData overwrites it.
        requestPastData(curPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestPastData(1);
    }
}
