/*
 * List adapter for several item types that registers its layouts in addItemType while the adapter
 * is constructed. Null items are skipped, and each other item is passed to the subclass convert
 * with its holder position.
 */
package com.talbedex.kunlun.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiRecyclerAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder>implements LoadMoreModule{

    public abstract void addItemType();
    public abstract void convert(BaseViewHolder helper, T item,int position);

    public BaseMultiRecyclerAdapter(List<T> data) {
        super(data);
        // This runs inside the constructor, before the subclass field initializers, so addItemType
        // must not rely on subclass fields.
        addItemType();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item == null) {
            return;
        }
        // The position is taken from the holder at bind time.
        convert(helper, item, helper.getPosition());
    }
}
