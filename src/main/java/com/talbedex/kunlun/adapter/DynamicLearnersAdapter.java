/*
 * Renders a vertical list in which each row holds one group of items: a heading picked by the
 * row's position, and a horizontal nested list of that group shown through
 * DynamicLearnersChildAdapter. A new layout manager and child adapter are created on every bind,
 * so the nested list always shows the group passed to convert. Tapping a nested item opens
 * H5TwoActivity with the item's content as the "h5_url" extra when that content begins with
 * "http". Any other content shows a short "no data yet" toast instead.
 */
package com.talbedex.kunlun.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.H5TwoActivity;
import com.talbedex.kunlun.ui.InnerRecyclerView;
import com.galrelor.bean.TxhDtBuildBean;

import java.util.List;

public class DynamicLearnersAdapter extends BaseQuickAdapter<List<TxhDtBuildBean.DataBean.ItemBean>, BaseViewHolder> {

    public DynamicLearnersAdapter(int layoutResId, @Nullable List<List<TxhDtBuildBean.DataBean.ItemBean>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, List<TxhDtBuildBean.DataBean.ItemBean> item) {
        // Only positions 0, 1 and 2 get a heading here; a row at position 3 or later leaves the
        // heading text as it already was.
        int layoutPosition = holder.getLayoutPosition();
        TextView tv_item_top_title = holder.getView(R.id.tv_item_top_title);
        switch (layoutPosition){
            case 0:
                tv_item_top_title.setText("活动报道");
                break;
            case 1:
                tv_item_top_title.setText("同学动态");
                break;
            case 2:
                tv_item_top_title.setText("导师风采");
                break;
        }
        InnerRecyclerView innerRecyclerView = holder.getView(R.id.rv_item_item_dynamic);
        innerRecyclerView.setFocusable(true);
        innerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        DynamicLearnersChildAdapter childAdapter = new DynamicLearnersChildAdapter(R.layout.item_child_dynamic_learners, item);
        innerRecyclerView.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped item is read from the child adapter's own data, so position indexes
                // the group bound to this row, not the outer list.
                TxhDtBuildBean.DataBean.ItemBean itemBean = (TxhDtBuildBean.DataBean.ItemBean) adapter.getData().get(position);
                String content = itemBean .getContent();
                // getContent() must be non-null, since startsWith is called on it directly; this
                // plain prefix test lets both http and https addresses through.
                if (content.startsWith("http")){
                    Intent intent = new Intent(getContext(), H5TwoActivity.class);
                    intent.putExtra("h5_url",itemBean .getContent());
                    getContext().startActivity(intent);
                }else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
