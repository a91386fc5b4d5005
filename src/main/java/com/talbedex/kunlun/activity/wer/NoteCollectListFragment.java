/*
 * Shows the user's paged list of collected notes with pull-to-refresh and manual load-more.
 * initViews must run before initEvent, because initEvent's first request writes into the refresh
 * layout and the adapter. Every load goes through requestDataList: page 1 replaces the list and a
 * higher page appends, while curPage records the last page that succeeded. A fixed string posted
 * on EventBus also reloads page 1.
 */
package com.talbedex.kunlun.activity.wer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.NoteCollectionListAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.DiaryBean;
import com.galrelor.bean.DiaryCollectBean;
import com.galrelor.bean.HttpRespond;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteCollectListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.rl_note_collection_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NoteCollectionListAdapter adapter;
    /**
     * Mirrors the rows loaded so far; the adapter's own data is what the list actually displays.
     */
    private ArrayList<DiaryBean> diaries = new ArrayList<>();
    /**
     * Moves forward only after a successful response, so a failed load-more asks for the same page
     * again.
     */
    private int curPage = 1;

    @Override
    protected void initViews() {

        // Registered here and unregistered in onDestroy, so events are received for as long as the
        // fragment exists.
        EventBus.getDefault().register(this);

        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
    }

    @Override
    protected void initEvent() {
        // Starts with null data; rows arrive only through addData in requestDataList.
        adapter = new NoteCollectionListAdapter(R.layout.item_outer_note_list, null);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view_exam_layout);

        requestDataList(1);
    }


    /**
     * Any page is requested with the fragment's token, and the result is ignored once the fragment
     * reaches ON_DESTROY.
     */
    private void requestDataList(int page) {
        Api.getApiInstance().execute(Api.getApi().getDiaryCollectionList(token, page)
                , AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<DiaryCollectBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<DiaryCollectBean> respond) {
                        // Ends the load-more animation with success only when the code is 0. A
                        // refresh also comes through here, which does no harm because the refresh
                        // header is closed separately.
                        refreshLayout.finishLoadMore(respond.code == 0);
                        if (respond.code == 0) {
                            curPage = page;
                            if (respond.data != null && respond.data.getRows() != null) {
                                // For page 1 the adapter's data is emptied in place before
                                // addData, so a refresh shows only the new rows and not the old
                                // ones followed by the new ones.
                                if (page == 1) {
                                    diaries.clear();
                                    adapter.getData().clear();
                                    diaries = respond.data.getRows();
                                } else {
                                    diaries.addAll(respond.data.getRows());
                                }
                                adapter.addData(respond.data.getRows());

                                // For example, with pageSum 3, loading page 3 marks the footer as
                                // having no more data, while page 2 resets the flag so that
                                // load-more stays available.
                                if (page >= respond.data.getPageSum()) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.setNoMoreData(false);
                                }

                            }
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last one that succeeded; after pages 1 and 2 have loaded,
        // this asks for page 3.
        requestDataList(curPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestDataList(1);
        // Closes the refresh header after 500 ms whatever the request's outcome; the list updates
        // later, when the response arrives.
        refreshLayout.finishRefresh(500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // The adapter check skips events that arrive before initEvent has created the adapter.
        if (adapter != null && "\u66f4\u65b0\u6570\u636e".equals(event)) {
            requestDataList(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.activity_note_collection_list;
    }
}
