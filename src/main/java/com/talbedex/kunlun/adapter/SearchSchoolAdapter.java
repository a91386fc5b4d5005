/*
 * Shows one school name per row from a search result, and a null name becomes empty text.
 */
package com.talbedex.kunlun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.SearchSchoolBean;

import java.util.List;

public class SearchSchoolAdapter extends BaseQuickAdapter<SearchSchoolBean.DataDTO, BaseViewHolder> {

    public SearchSchoolAdapter(int layoutResId, List<SearchSchoolBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSchoolBean.DataDTO item) {
        helper.setText(R.id.tv_school_name,item.getSchool()==null?"":item.getSchool());
    }
}
