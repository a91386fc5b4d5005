/*
 * Lists the wrong answers from an exam result, one row per error topic showing its sort number and
 * its name. A null sort or name becomes an empty string, so recycled rows are cleared instead of
 * showing old values.
 */
package com.talbedex.kunlun.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.ExamNewResultBean;

import java.util.List;

public class ErrorExamAdapter extends BaseQuickAdapter<ExamNewResultBean.DataDTO.ErrorTopicListDTO, BaseViewHolder> {

    public ErrorExamAdapter(int layoutResId, @Nullable List<ExamNewResultBean.DataDTO.ErrorTopicListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExamNewResultBean.DataDTO.ErrorTopicListDTO item) {
        // getSort() returns an object, so it is null-checked before toString() is called on it.
        holder.setText(R.id.tv_number_error_new_exam,item.getSort() == null ? "" : item.getSort().toString())
                   .setText(R.id.tv_content_error_new_exam , item.getName() == null ? "" :item.getName());
    }
}
