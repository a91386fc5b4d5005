/*
 * Lists earlier search texts, writing each string into the item's tv_history_search view; the
 * caller supplies the list and the item layout.
 */
package com.talbedex.kunlun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;

import java.util.List;

/**
 * 搜索历史：one earlier search text per item.
 */
public class HistorySearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistorySearchAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history_search, item);
    }
}
