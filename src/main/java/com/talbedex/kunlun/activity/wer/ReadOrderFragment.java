/*
 * Lists the user's course orders page by page in a pull-to-refresh list, lets the user copy an
 * order number, and opens a group-buy screen for group orders. initEvent fetches page 1. Pull-down
 * refetches page 1, and pull-up fetches the page derived from moreData's size; both go through
 * requestBuyRecords. Its success callback replaces or appends rows and, assuming 10 rows per page,
 * decides whether the footer shows no more data.
 */
package com.talbedex.kunlun.activity.wer;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.hall.GroupSuccessActivity;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.base.BaseRecyclerAdapter;
import com.talbedex.kunlun.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.ReadOrderBean;
import com.galrelor.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_buy_records)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    List<ReadOrderBean.Order> moreData = new ArrayList<>();
    private BaseRecyclerAdapter<ReadOrderBean.Order> recyclerAdapter;
    /**
     * Set and read only inside onSuccess, from the size of the page just received.
     */
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.activity_pay_records_layout;
    }

    @Override
    protected void initViews() {
        // Auto load-more is off, so a page is requested only when the user pulls up past the end
        // of the list; this fragment handles both the refresh and the load-more gesture.
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Rows bind from moreData, and each new page reaches the adapter through addData in
        // onSuccess.
        recyclerAdapter = new BaseRecyclerAdapter<ReadOrderBean.Order>(R.layout.item_read_order_layout, moreData) {
            @Override
            public void convert(BaseViewHolder holder, ReadOrderBean.Order item, int position) {
                GlideUtils.loadInternetImage(item.getCoursePicture(), (AppCompatImageView) holder.getView(R.id.ivOrderBg));
                holder.setText(R.id.tvOrderName, item.getCourseName());
                holder.setText(R.id.tvBuyTime, "购买时间：" + item.getBuyTime());
                holder.setText(R.id.tvOrderPrice, "订单金额：" + item.getPrice() + item.getCurrency());
                holder.setText(R.id.tvOrderId, "订单号：" + item.getOrderNo());
                // The state row shows only for a positive status and a positive group id, the same
                // test the root click uses before opening the group screen.
                holder.setVisible(R.id.llState, item.getStatus() > 0 && item.getGroupInfoId() > 0);
                // Statuses other than 1, 2 and 3 set no icon, label or colour here.
                switch (item.getStatus()) {
                    case 1: //拼团中
                        holder.setImageResource(R.id.ivOrderState, R.mipmap.goup_going_state_icon);
                        holder.setText(R.id.tvOrderState, "拼团进行中");
                        holder.setTextColor(R.id.tvOrderState, Color.parseColor("#FF4444"));
                        break;
                    case 2: //拼团成功
                        holder.setImageResource(R.id.ivOrderState, R.mipmap.group_success_state_icon);
                        holder.setText(R.id.tvOrderState, "拼团完成");
                        holder.setTextColor(R.id.tvOrderState, Color.parseColor("#2EEB91"));
                        break;
                    case 3: //拼团取消
                        holder.setImageResource(R.id.ivOrderState, R.mipmap.group_fail_state_icon);
                        holder.setText(R.id.tvOrderState, "拼团取消");
                        holder.setTextColor(R.id.tvOrderState, Color.parseColor("#D8D8D8"));
                        break;
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(recyclerAdapter);
        // Registering these ids is what routes taps on the copy button and on the row root to the
        // listener below.
        recyclerAdapter.addChildClickViewIds(R.id.tvCopyBtn, R.id.clRoot);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ReadOrderBean.Order item = (ReadOrderBean.Order) adapter.getData().get(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.clRoot:
                        if (item.getGroupInfoId() > 0 && item.getStatus() > 0) {
                            Bundle bundle = new Bundle();
                            // GroupSuccessActivity receives the group id under the key JUMP_TITLE.
                            bundle.putInt("JUMP_TITLE", item.getGroupInfoId());
                            JumpIntent.jump(mActivity, GroupSuccessActivity.class, bundle);
                        }
                        break;
                    case R.id.tvCopyBtn:
                        ClipboardManager systemService = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // A null order number writes nothing to the clipboard and shows the
                        // failure toast instead.
                        if (item.getOrderNo() != null) {
                            Toast.makeText(mActivity, "订单号复制成功", Toast.LENGTH_SHORT).show();
                            systemService.setText(item.getOrderNo());
                        } else {
                            Toast.makeText(mActivity, "订单号复制失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        // The empty layout shows while the adapter holds no rows, such as before the first page
        // arrives.
        recyclerAdapter.setEmptyView(R.layout.empty_view_exam_layout);
    }

    @Override
    protected void initEvent() {
        // The first load asks for page 1, which takes the replace branch in onSuccess.
        requestBuyRecords(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page comes from the row count at 10 per page. 20 rows gives 20 / 10 + 1 = 3,
        // and 25 rows also gives 3 by integer division, though a page shorter than 10 rows has
        // already locked the footer.
        int page = moreData.size() / 10 + 1;
        requestBuyRecords(page);
    }

    /**
     * 请求最新的更多数据
     * * 注意刚进来时候默认是第一页；所以需要加1
     */
    private void requestBuyRecords(int page) {
        // The request is bound to ON_DESTROY, so a response that arrives after the fragment is
        // destroyed never reaches the callbacks that touch refreshLayout and the adapter.
        Api.getApiInstance().execute(
            Api.getApi().smallCourseAccountList(token, page),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            new MyObserver<HttpRespond<ReadOrderBean>>() {

                @Override
                protected void onSuccess(HttpRespond<ReadOrderBean> readOrderBeanHttpRespond) {
                    // A non-zero code or null data leaves the list and the load-more footer
                    // unchanged. onFail closes the footer as failed.
                    if (readOrderBeanHttpRespond.code == 0) {
                        if (readOrderBeanHttpRespond.data != null) {
                            // The footer is closed as successful before the rows are applied, and
                            // this also happens on page-1 reloads.
                            refreshLayout.finishLoadMore(true);
                            // Page 1 drops all rows before adding new ones, and later pages
                            // append. Afterwards moreData points at the response's order list,
                            // whose size onLoadMore uses to pick the next page.
                            if (page == 1) {
                                moreData.clear();
                                recyclerAdapter.getData().clear();
                                moreData = readOrderBeanHttpRespond.data.getOrders();
                            } else {
                                moreData.addAll(readOrderBeanHttpRespond.data.getOrders());
                            }
                            recyclerAdapter.addData(readOrderBeanHttpRespond.data.getOrders());
                            // Fewer than 10 rows marks the last page: for example, 7 rows sets
                            // isLoadMore to false and locks the footer.
                            isLoadMore = readOrderBeanHttpRespond.data.getOrders().size() >= 10;
                            if (!isLoadMore) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Clearing the flag lets a refresh re-enable pull-up after an
                                // earlier short page locked it.
                                refreshLayout.setNoMoreData(false);
                            }
                        }
                    }
                }

                @Override
                protected void onFail(Throwable e) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        );
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestBuyRecords(1);
        // The header closes after 500 ms whether or not the request has answered; the list updates
        // whenever the response arrives.
        refreshLayout.finishRefresh(500);
    }
}
