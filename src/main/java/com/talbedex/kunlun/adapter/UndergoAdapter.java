/*
 * Binds one experience entry, showing its company, title and introduction.
 */
package com.talbedex.kunlun.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.PersonInfoBean;

import java.util.List;

public class UndergoAdapter extends BaseQuickAdapter<PersonInfoBean.DataBean.PersonIntroListBean, BaseViewHolder> {

    public UndergoAdapter(int item_undergo_detail, @Nullable List<PersonInfoBean.DataBean.PersonIntroListBean> data) {
        super(item_undergo_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInfoBean.DataBean.PersonIntroListBean item) {
        // Each of the three fields falls back to "" when null, so a recycled row never keeps the
        // text of an earlier entry.
        helper.setText(R.id.tv_item_usergo_company_name, item.getCompany()==null?"":item.getCompany())
                .setText(R.id.tv_item_undergo_title, item.getTitle()==null?"":item.getTitle())
                .setText(R.id.tv_item_undergo_introduce,item.getIntroduction()!=null?item.getIntroduction():"");

    }
}
