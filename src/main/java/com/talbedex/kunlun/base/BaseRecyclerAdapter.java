/*
 * Single-layout list adapter that skips null items and passes every other item, with its holder
 * position, to the subclass three-argument convert.
 */
package com.talbedex.kunlun.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public abstract void convert(BaseViewHolder helper, T item, int position);
    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // A null entry leaves the recycled holder as it was, keeping whatever it showed before.
        if (item == null) {
            return;
        }
        // The position comes from helper.getPosition() at bind time.
        convert(helper, item, helper.getPosition());


    }

}
