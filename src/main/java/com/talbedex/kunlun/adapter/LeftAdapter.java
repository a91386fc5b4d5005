/*
 * Binds the left-hand category column. Each row shows the name, an optional red dot, an optional
 * icon and a list of small text lines built at bind time from the lecturer brief. The item's
 * selected flag drives the text color and weight, the visibility of the selection marker and the
 * row background. This gives the selected category a distinct look compared with the rest.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.KcflBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

/**
 * 左侧适配器
 */

public class LeftAdapter extends BaseQuickAdapter<KcflBean.DataBean, BaseViewHolder> {


    public LeftAdapter(int layoutResId, List<KcflBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, KcflBean.DataBean bean) {
        // The title is set three times in this method. The last call, before the color change,
        // uses the raw name again, so a null name ends up as null text rather than "".
        helper.setText(R.id.tv_title_left_has_son, bean.getName());
        TextView mTextTitle = helper.getView(R.id.tv_title_left_has_son);
        //是否显示小红点
        ImageView imgRed = helper.getView(R.id.iv_new_tip);
        String name = bean.getName();
        if (name == null) {
            name = "";
        }
        mTextTitle.setText(name);
        // Both branches set visibility so that a recycled row does not keep a stale red dot.
        if (bean.getShowRed()) {
            imgRed.setVisibility(View.VISIBLE);

        } else {
            imgRed.setVisibility(View.GONE);
        }
        //左侧字体
        mTextTitle.setText(bean.getName());
        //改变一级标题内容
        if (bean.isSelected()) {//选中变色
            // Selected rows get a dark bold title; unselected rows get a grey normal one. Both
            // branches must run on every bind because row views are reused.
            mTextTitle.setTextColor(Color.parseColor("#3B4066"));
            mTextTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTextTitle.setTextColor(Color.parseColor("#333333"));
            mTextTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The size is in dp units, fixed at 17 regardless of state.
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        RelativeLayout mRelativeLayout = helper.getView(R.id.rv_left_root);
        //选中标记
        View viewSelect = helper.getView(R.id.view_selected_status);
        if (bean.isSelected()) {//选中变色
            viewSelect.setVisibility(View.VISIBLE);
            mRelativeLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            // INVISIBLE keeps the marker's space, so titles stay aligned whether or not a row is
            // selected.
            viewSelect.setVisibility(View.INVISIBLE);
            mRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        ImageView mImageView = helper.getView(R.id.iv_item_left_has_son);
        // A null icon hides the image view entirely; any non-null value, even an empty string, is
        // shown and loaded.
        if (bean.getIcon() != null) {
            //设置显示
            mImageView.setVisibility(View.VISIBLE);
            GlideUtils.loadInternetImage(bean.getIcon(), mImageView);


        } else {
            mImageView.setVisibility(View.GONE);

        }

        //动态添加view
        LinearLayout mAddViewLayout = helper.getView(R.id.ll_add_son_view_container);
        // Clearing the container is required because the holder is recycled; without it, text
        // lines from earlier binds would pile up.
        mAddViewLayout.removeAllViews();

        if (bean.getLecturerBrief() != null) {
            // A brief without '#' becomes one centered 8dp grey line.
            if (!bean.getLecturerBrief().contains("#")) {
                //添加显示
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                CharSequence welcomeText2 = bean.getLecturerBrief();
                textView.setText(welcomeText2);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                mAddViewLayout.addView(textView);

            } else {
                // Example: "A#B" splits into "A" and "B", giving two lines. String.split drops
                // trailing empty pieces, so "A#" gives only "A", while "#A" keeps a leading empty
                // line.
                String[] split = bean.getLecturerBrief().split("#");
                for (int i = 0; i < split.length; i++) {
                    //添加显示
                    TextView textView = new TextView(getContext());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(split[i]);
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                    // Index i equals the current child count because the container was cleared, so
                    // this appends in order.
                    mAddViewLayout.addView(textView, i);
                }
            }
        }

    }

}
