/*
 * Binds each personal resource entry's name to a label, using "" when the name is null.
 */
package com.talbedex.kunlun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.PersonInfoBean;

import java.util.List;

/**
 * The row shows only the resource name; no other bean fields are bound.
 */
public class PersonalResourceAdapter extends BaseQuickAdapter<PersonInfoBean.DataBean.UserResourcesDTO, BaseViewHolder> {


    public PersonalResourceAdapter(int layoutResId, List<PersonInfoBean.DataBean.UserResourcesDTO> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, PersonInfoBean.DataBean.UserResourcesDTO bean) {
        // A null name is replaced by "" so that the label never shows the text "null".
        String name = bean.getName();
        if (name == null) {
            name = "";
        }
        helper.setText(R.id.tv__personal_resources_label, name);

    }

}
