/*
 * Binds each classmate resource as one text label showing its name, with a null name shown as
 * empty text; GradeAdapter uses it for the nested horizontal list, including the placeholder entry
 * it adds for classmates with no resources.
 */
package com.talbedex.kunlun.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.GradeNewDetailBean;

import java.util.List;

public class GradeResourceAdapter extends BaseQuickAdapter<GradeNewDetailBean.Mates.Resources, BaseViewHolder> {

    public GradeResourceAdapter(int layoutResId, @Nullable List<GradeNewDetailBean.Mates.Resources> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GradeNewDetailBean.Mates.Resources item) {
        holder.setText(R.id.tv__personal_resources_label, item.getName() == null ? "" : item.getName());
    }
}
