/*
 * Shows the user's purchase records in a paged, pull-to-refresh list and lets them copy an order
 * number from a row. initViews sets up the title bar, the adapter and the listeners, then asks for
 * page 1. requestBuyRecords fetches one page on an IO thread and appends its rows on the main
 * thread. Each successful page also re-arms the adapter's load-more module with a listener that
 * requests the next page. moreData keeps pace with the loaded rows and drives the page arithmetic,
 * so it must be cleared together with the adapter data on refresh.
 */
package com.talbedex.kunlun.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.PayRecordsAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.BuyRecordsBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录
 */

public class PayRecordsActivity extends BaseActivity {
    @BindView(R.id.rv_buy_records)
    RecyclerView recyclerView;
    @BindView(R.id.srl_buy_records)
    SwipeRefreshLayout swipeRefreshLayout;

    private PayRecordsAdapter payRecordsAdapter;
    /**
     * Running copy of every row appended across pages; its size divided by 10, plus one, gives the
     * next page to request, e.g. 20 loaded rows lead to page 3.
     */
    List<BuyRecordsBean.DataBean.RowsBean> moreData = new ArrayList<>();
    /**
     * Stays null until the first response that succeeds with data, which is why onComplete checks
     * it before use.
     */
    private BaseLoadMoreModule loadMoreModule=null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_records;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("购买记录");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        List<BuyRecordsBean.DataBean.RowsBean> buyDataBeans = new ArrayList<>();
        payRecordsAdapter = new PayRecordsAdapter(R.layout.item_buy_records, buyDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(payRecordsAdapter);

       // Paging is 1-based: the first request is page 1, and the page computed in onLoadMore is
       // never below 1.
       requestBuyRecords(1);
        //请求服务器
        //增加刷新功能
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both moreData and the adapter list are emptied before page 1 is requested again,
                // so the page arithmetic restarts from zero rows and old rows are not shown twice.
                moreData.clear();
                payRecordsAdapter.getData().clear();
                payRecordsAdapter.notifyDataSetChanged();
                requestBuyRecords(1);
            }
        });
        // Child clicks reach the listener below only for view ids registered here.
        payRecordsAdapter.addChildClickViewIds(R.id.tv_copy_buy_records);
        payRecordsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.tv_copy_buy_records){
                    // position indexes the adapter's data list, which holds the same row type that
                    // requestBuyRecords appends.
                    BuyRecordsBean.DataBean.RowsBean rowsBean= (BuyRecordsBean.DataBean.RowsBean) adapter.getData().get(position);
                    ClipboardManager  mClipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

                    // A row without an order number only shows the failure toast and leaves the
                    // clipboard untouched.
                    if (rowsBean.getOrderNo()!=null){
                        Toast.makeText(mActivity,"订单号复制成功",Toast.LENGTH_SHORT).show();
                        mClipboardManager.setText(rowsBean.getOrderNo());
                    }else {
                        Toast.makeText(mActivity,"订单号复制失败",Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

    }

    private void requestBuyRecords(int page) {
        // Runs the request on the IO scheduler and delivers results on the main thread. The
        // subscription is disposed with the activity lifecycle, so a response that arrives late
        // does not touch views of a destroyed screen.
        Api.getApiInstance().getService().getBuyRecords(token,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PayRecordsActivity.this)))
                .subscribe(new BaseObserver<BuyRecordsBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BuyRecordsBean buyRecordsBean) {
                        super.onNext(buyRecordsBean);
                        // Only code 0 with non-null data changes the list; any other response
                        // still reaches onComplete, which stops the refresh spinner.
                        if (buyRecordsBean.getCode() == 0) {
                            if (buyRecordsBean.getData()!=null){
                                moreData.addAll(buyRecordsBean.getData().getRows());
                                payRecordsAdapter.addData(buyRecordsBean.getData().getRows());
                                // The module settings and the load-more listener are applied again
                                // on every successful page, and the new listener replaces the one
                                // set by the previous page.
                                loadMoreModule = payRecordsAdapter.getLoadMoreModule();
                                loadMoreModule.setEnableLoadMore(false);
                                loadMoreModule.setAutoLoadMore(true);
                                loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                loadMoreModule.setEnableLoadMoreEndClick(false);
                                loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // The listener checks the row count of the page that
                                        // installed it. A full page of 10 or more rows means more
                                        // may follow, while fewer rows end paging, e.g. a page of
                                        // 4 rows calls loadMoreEnd.
                                        if (buyRecordsBean.getData().getRows().size() >= 10) {
                                            // With 10 rows loaded this gives 10 / 10 + 1 = 2, and
                                            // with 15 rows it also gives 2, because integer
                                            // division drops the remainder.
                                            int page = moreData.size() / 10 + 1;
                                            requestBuyRecords(page);
                                        } else {
                                            loadMoreModule.loadMoreEnd();
                                        }
                                    }
                                });
                                // The empty view appears only when the adapter still has no rows
                                // after appending, e.g. when page 1 returns no rows.
                                if (payRecordsAdapter.getData().size() == 0) {
                                    payRecordsAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh spinner is stopped on failure as well, because onComplete is
                        // not called after onError.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        swipeRefreshLayout.setRefreshing(false);

                        // The null guard covers completions that arrive before any successful page
                        // has created the module.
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
                // The back icon closes this screen.
                finish();
            }
        });
    }


}
