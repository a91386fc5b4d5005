/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more, and lets
 * the user copy an order number from a row. initViews builds the refresh layout and adapter, then
 * initEvent loads page 1. Each response either replaces the rows (page 1) or appends them, and
 * mListBuyRecordsMore tracks the rows loaded so far. Load-more works out the next page from that
 * count, with 10 rows taken as one page.
 */
package com.talbedex.kunlun.activity.wer;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.PayRecordsAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.BuyRecordsBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PayRecordsFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_buy_records)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PayRecordsAdapter payRecordsAdapter;
    /**
     * Its size drives onLoadMore's page calculation, so it has to stay in step with what has been
     * loaded.
     */
    List<BuyRecordsBean.DataBean.RowsBean> mListBuyRecordsMore = new ArrayList<>();
    /**
     * Set on each successful response to whether a full page of 10 came back.
     */
    private boolean isLoadMore = true;

    @Override
    protected void initViews() {

        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The adapter starts with an empty list, so addData can append to it right away.
        ArrayList<BuyRecordsBean.DataBean.RowsBean> rowsBeans = new ArrayList<>();
        payRecordsAdapter = new PayRecordsAdapter(R.layout.item_buy_records, rowsBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));

        recyclerView.setAdapter(payRecordsAdapter);
        // Child views must be registered by id here, or the child-click listener below never fires
        // for them.
        payRecordsAdapter.addChildClickViewIds(R.id.tv_copy_buy_records);
        payRecordsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_copy_buy_records) {
                    // The row is taken from the adapter's current data by position, so it matches
                    // what is on screen.
                    BuyRecordsBean.DataBean.RowsBean rowsBean = (BuyRecordsBean.DataBean.RowsBean) adapter.getData().get(position);
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    String orderId = rowsBean.getOrderNo();
                    // With a null order number the clipboard is left as it was and a failure toast
                    // is shown instead.
                    if(orderId!=null){
                        Toast.makeText(mActivity,"订单号复制成功",Toast.LENGTH_SHORT).show();
                        // 将订单号放到系统剪贴板里。
                        cm.setText(orderId);
                    }else{
                        Toast.makeText(mActivity,"订单号复制失败",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    protected void initEvent() {
        requestBuyRecords(1);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Assumes pages of 10. With 25 rows loaded, 25 / 10 + 1 = 3, so page 3 is requested; with
        // 20 rows loaded, page 3 is also requested, since page 2 was full.
        requestBuyRecords(mListBuyRecordsMore.size() / 10 + 1);
    }

    //获取购买记录
    private void requestBuyRecords(int page) {
        // The request runs on the io scheduler, results come back on the main thread, and the
        // subscription is disposed when the fragment reaches ON_DESTROY.
        Api.getApiInstance().getService().getBuyRecords(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BuyRecordsBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BuyRecordsBean buyRecordsBean) {
                        super.onNext(buyRecordsBean);
                        if (buyRecordsBean.getCode() == 0) {
                            if (buyRecordsBean.getData() != null) {
                                // The load-more footer is completed only when the code is 0 and
                                // data is present; errors are finished in onError.
                                refreshLayout.finishLoadMore(true);
                                // For page 1 the adapter's data is cleared in place first, so the
                                // following addData replaces the list rather than adding to it.
                                if (page == 1) {
                                    mListBuyRecordsMore.clear();
                                    payRecordsAdapter.getData().clear();
                                    mListBuyRecordsMore = buyRecordsBean.getData().getRows();
                                } else {
                                    mListBuyRecordsMore.addAll(buyRecordsBean.getData().getRows());
                                }
                                payRecordsAdapter.addData(buyRecordsBean.getData().getRows());

                                // Fewer than 10 rows ends paging. For example, 7 rows show the
                                // no-more-data footer, while exactly 10 rows keep load-more
                                // enabled even if the next page turns out to be empty.
                                isLoadMore = buyRecordsBean.getData().getRows().size() < 10 ? false : true;
                                if (!isLoadMore) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.setNoMoreData(false);
                                }

                                // The empty view is set only when no rows at all have been loaded
                                // after this response.
                                if (payRecordsAdapter.getData().size() == 0) {
                                    payRecordsAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks the load-more as failed so the footer stops its animation and a
                        // later load-more can retry.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestBuyRecords(1);
        // Closes the refresh header after 500 ms without waiting for the reload to finish.
        refreshLayout.finishRefresh(500);
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.activity_pay_records_layout;
    }
}
