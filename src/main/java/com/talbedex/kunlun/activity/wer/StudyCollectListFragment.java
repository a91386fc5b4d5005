/*
 * Shows the user's collected study items in a pull-to-refresh list, loading pages from
 * getCollectionList. initViews configures the refresh layout, and initEvent builds the adapter
 * over datas and requests page 1. Pull-down reloads page 1 and pull-up asks for curPage + 1.
 * onNext replaces or appends rows and uses the page total to decide whether more can load. The
 * subscription runs on the IO scheduler, delivers on the main thread and is disposed at
 * ON_DESTROY.
 */
package com.talbedex.kunlun.activity.wer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.StudyOuterCollectionListAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CollectionListBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class StudyCollectListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.rl_study_collection_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ArrayList<CollectionListBean.DataBean.RowsBean> datas = new ArrayList<>();
    private StudyOuterCollectionListAdapter adapter;
    /**
     * The last page number for which a request returned code 0; onLoadMore builds the next request
     * from it.
     */
    private int curPage = 1;

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.activity_study_collection_list;
    }

    @Override
    protected void initViews() {
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    private void requestDataList(int page) {
        // Network work runs on the IO scheduler, and results come back on the main thread, where
        // onNext touches the adapter and the refresh layout.
        Api.getApiInstance().getService().getCollectionList(token, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.<CollectionListBean>autoDisposable(AndroidLifecycleScopeProvider.from(StudyCollectListFragment.this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(new BaseObserver<CollectionListBean>(mActivity, true) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onNext(CollectionListBean collectionListBean) {
                    super.onNext(collectionListBean);
                    // The footer closes as successful only for code 0. For any other code it
                    // closes as failed, and the rows stay as they were.
                    refreshLayout.finishLoadMore(collectionListBean.getCode() == 0);
                    // Set only on code 0, so after a rejected load-more the next pull-up asks for
                    // the same page again.
                    if (collectionListBean.getCode() == 0) curPage = page;
                    if (collectionListBean.getCode() == 0 && collectionListBean.getData() != null && collectionListBean.getData().getRows() != null) {
                        if (collectionListBean.getData().getRows().size() > 0) {
                            // Page 1 drops every existing row first, while later pages append;
                            // afterwards datas refers to the response's rows.
                            if (page == 1) {
                                datas.clear();
                                adapter.getData().clear();
                                datas = collectionListBean.getData().getRows();
                            } else {
                                datas.addAll(collectionListBean.getData().getRows());
                            }
                            adapter.addData(collectionListBean.getData().getRows());
                            // The code treats getTotal() as a page count. With a total of 3,
                            // loading page 3 locks the footer, while page 2 leaves pull-up
                            // enabled.
                            if (page >= collectionListBean.getData().getPage().getTotal()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            // An empty page ends paging; on page 1 it also empties the list so the
                            // empty view appears.
                            if (page == 1) {
                                datas.clear();
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            }
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // curPage is not changed on error, so the next pull-up retries the same page.
                    refreshLayout.finishLoadMore(false);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
    }

    @Override
    protected void initEvent() {
        // The adapter is created here, before requestDataList(1), because onNext dereferences it.
        adapter = new StudyOuterCollectionListAdapter(R.layout.item_outer_study_list, datas, mActivity);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view_exam_layout);
        requestDataList(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        requestDataList(curPage + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestDataList(1);
        // The header closes after 500 ms regardless of when the reload answers.
        refreshLayout.finishRefresh(500);
    }
}
