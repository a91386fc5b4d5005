/*
 * Binds classmates in a paged list: avatar, nickname, title, learning time, and a horizontal
 * nested list of that classmate's resources shown through GradeResourceAdapter. When a classmate
 * has no resources, a single placeholder resource is added to the item itself before the nested
 * adapter is built, so binding changes the bean. A spacing decoration is added on every bind after
 * the earlier ones are removed. LoadMoreModule lets the host attach load-more paging.
 */
package com.talbedex.kunlun.adapter;

import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.HorizontalRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.galrelor.bean.GradeNewDetailBean;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<GradeNewDetailBean.Mates, BaseViewHolder> implements LoadMoreModule {

    public GradeAdapter(int layoutResId, @Nullable List<GradeNewDetailBean.Mates> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GradeNewDetailBean.Mates item) {
        ImageView iv_head_grade = holder.getView(R.id.iv_head_grade);
        GlideUtils.loadInternetHeadCornerImage(item.getAvatarUrl(), iv_head_grade, 2, R.drawable.deault_head);
        // A missing title shows a default "no title yet" line instead of blank text, and a missing
        // learning time below shows "0".
        holder.setText(R.id.tv_username_grade, item.getNickName() == null ? "" : item.getNickName())
                .setText(R.id.tv_touxian_grade, item.getTitle() == null ? "该同学暂未添加头衔" : item.getTitle());//头衔

        HorizontalRecyclerView rv_resource_grade = holder.getView(R.id.rv_resource_grade);
        holder.setText(R.id.tv_length, item.getLearnTime() == null ? "0" : item.getLearnTime());//学习时长
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_resource_grade.setHasFixedSize(true);
        //解决滑动刷新的时候，他的ItemDecoration会重复添加多次
        if (rv_resource_grade.getAdapter() != null) {
            for (int i = 0; i < rv_resource_grade.getAdapter().getItemCount(); i++) {
                try {
                    rv_resource_grade.removeItemDecorationAt(i);
                } catch (IndexOutOfBoundsException e) {
                    Log.e("index", "要处理一下下: ");
                }
            }
        }
        rv_resource_grade.addItemDecoration(new SpaceItemDecoration(DpUtils.dip2px(getContext(), 3)));

        rv_resource_grade.setLayoutManager(linearLayoutManager);
        // The placeholder is added to the item's own list, so on a later bind that list is no
        // longer empty and the placeholder is not added a second time.
        if (item.getResources() == null || item.getResources().size() <= 0) {
            if (item.getResources() == null) {
                item.setResources(new ArrayList<GradeNewDetailBean.Mates.Resources>());
            }
            item.getResources().add(new GradeNewDetailBean.Mates.Resources("该同学暂未添加个人资源"));
        }
        GradeResourceAdapter gradeResourceAdapter = new GradeResourceAdapter(R.layout.item_personal_resource, item.getResources());
        rv_resource_grade.setAdapter(gradeResourceAdapter);
    }

}
