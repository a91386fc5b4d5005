/*
 * Shows the user's invite records in a vertical list that loads pages of ten from the invite-list
 * service and supports pull-to-refresh. initViews installs an empty adapter and asks for page 1.
 * Each response with code 0 appends its rows both to the adapter and to moreData, and installs a
 * new load-more listener that derives the next page number from the size of moreData. Refresh
 * empties both lists before asking for page 1 again, and onComplete or onError stop the refresh
 * spinner.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.InviteListAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.InviteListBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录
 */
public class InviteListActivity extends BaseActivity {

    @BindView(R.id.rv_invite)
    RecyclerView recyclerViewInvite;
    @BindView(R.id.srl_invite)
    SwipeRefreshLayout swipeRefreshLayout;


    private InviteListAdapter inviteListAdapter;
    /**
     * Mirrors every row appended so far; its size drives the next page number, so it has to be
     * cleared whenever the adapter data is.
     */
    List<InviteListBean.DataBean> moreData = new ArrayList<>();
    private BaseLoadMoreModule loadMoreModule = null;
    /**
     * Rows per request; a response with fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    protected void initViews() {
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("邀请记录");
        titleTv.setTextColor(Color.parseColor("#000000"));

        List<InviteListBean.DataBean> testList = new ArrayList<>();

        // Starts with an empty list; rows only arrive later through addData in requestInviteList.
        inviteListAdapter = new InviteListAdapter(R.layout.item_invite, testList);
        recyclerViewInvite.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerViewInvite.setAdapter(inviteListAdapter);

        requestInviteList(1);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied before page 1 is requested, so the page calculation
                // restarts from zero rows and no old rows are kept.
                moreData.clear();
                inviteListAdapter.getData().clear();
                inviteListAdapter.notifyDataSetChanged();
                requestInviteList(1);
            }
        });
    }

    /**
     * 邀请记录
     */
    private void requestInviteList(int page) {
        // Results are delivered on the main thread and the subscription is disposed at ON_DESTROY,
        // so the adapter is only touched while the activity exists.
        Api.getApiInstance().getService().getInviteList(token, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<InviteListBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(InviteListBean inviteListBean) {
                        super.onNext(inviteListBean);
                        if (inviteListBean.getCode() == 0) {

                            // Appending instead of replacing lets successive pages build up in
                            // order.
                            moreData.addAll(inviteListBean.getData());
                            inviteListAdapter.addData(inviteListBean.getData());

                            loadMoreModule = inviteListAdapter.getLoadMoreModule();
                            loadMoreModule = inviteListAdapter.getLoadMoreModule();
                            loadMoreModule.setEnableLoadMore(false);

                            loadMoreModule.setAutoLoadMore(true);
                            //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            loadMoreModule.setEnableLoadMoreEndClick(false);
                            // The listener is replaced on every successful response, so it checks
                            // the size of the latest page. Example: after two full pages moreData
                            // holds 20 rows, so the check passes and page 20 / 10 + 1 = 3 is
                            // requested. A page of 7 rows ends loading instead.
                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                    if (inviteListBean.getData().size() >= PAGE_SIZE) {
                                        int page = moreData.size() / PAGE_SIZE + 1;
                                        requestInviteList(page);
                                    } else {
                                        loadMoreModule.loadMoreEnd();
                                    }
                                }
                            });

                            // The empty view appears only when the adapter still has no rows after
                            // this response.
                            if (inviteListAdapter.getData().size() == 0) {
                                inviteListAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The null check covers the field having been cleared by unbind.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // Stays null until a response with code 0 has arrived, so an earlier
                        // completion skips marking load-more as complete.
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_list;
    }

}
