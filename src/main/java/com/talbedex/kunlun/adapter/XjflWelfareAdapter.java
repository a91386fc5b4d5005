/*
 * Lists personal welfare entries, each showing its name and an action label chosen from its type.
 */
package com.talbedex.kunlun.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.WelfareInfoBean;

import java.util.List;

public class XjflWelfareAdapter extends BaseQuickAdapter<WelfareInfoBean.DataDTO.PersonWelfaresDTO, BaseViewHolder> {
    public XjflWelfareAdapter(int layoutResId, List<WelfareInfoBean.DataDTO.PersonWelfaresDTO> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WelfareInfoBean.DataDTO.PersonWelfaresDTO item) {
        // A null name is shown as empty text, not the string "null".
        baseViewHolder.setText(R.id.tv_xxfl,item.getName() == null ? "" : item.getName());
        TextView mTvClickStatus =  baseViewHolder.getView(R.id.tv_zs_status_welfare_main);
        // Only type 0 gets the "use now" label; every other type, not just 1, gets the "give now"
        // label.
        if (item.getType() == 0){
            mTvClickStatus.setText("立即使用");
        }else {
            mTvClickStatus.setText("立即赠送");
        }
    }
}
