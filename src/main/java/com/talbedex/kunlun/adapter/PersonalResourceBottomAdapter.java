/*
 * Binds each user-resource entry to one label cell, showing its name and painting it in selected
 * or unselected colours. Each bind sets both the background and the text colour, so a recycled row
 * never keeps the look of the entry it showed before.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.PersonalResourceListBean;

import java.util.List;

public class PersonalResourceBottomAdapter extends BaseQuickAdapter<PersonalResourceListBean.DataDTO.UserResourcesDTO, BaseViewHolder> {


    public PersonalResourceBottomAdapter(int layoutResId, @Nullable List<PersonalResourceListBean.DataDTO.UserResourcesDTO> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonalResourceListBean.DataDTO.UserResourcesDTO item) {
        // A null name becomes an empty string, so a recycled row does not go on showing the
        // previous entry's label.
        helper.setText(R.id.tv__personal_resources_label, item.getName() == null ? "" : item.getName());
        TextView view = helper.getView(R.id.tv__personal_resources_label);
        RelativeLayout rl = helper.getView(R.id.rl__personal_resources_label);
        // Only the value 1 counts as selected; 0, 2 or any other value gets the light background
        // and grey text.
        if (item.getSelected() == 1) {
            rl.setBackgroundColor(Color.parseColor("#6F749F"));
            view.setTextColor(Color.parseColor("#ffffff"));
        } else {
            rl.setBackgroundColor(Color.parseColor("#F5F5F5"));
            view.setTextColor(Color.parseColor("#666666"));
        }

    }
}
