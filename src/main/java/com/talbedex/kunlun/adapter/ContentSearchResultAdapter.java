/*
 * Binds content search results: each row shows a cover, a duration formatted from the item's video
 * time, and the content text with every search hit coloured. Hits are quoted and joined into one
 * alternation regex, and matcherSearchText adds a colour span at each match; rows without hits
 * show the content unformatted.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.SearchContentBean;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.TimeUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentSearchResultAdapter extends BaseQuickAdapter<SearchContentBean.DataBean.RowsBean, BaseViewHolder> {
    public ContentSearchResultAdapter(int layoutResId, List<SearchContentBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchContentBean.DataBean.RowsBean item) {
        ImageView mIvItem = helper.getView(R.id.iv_item_search_content);

        String videoTime = item.getVideoTime();

        // videoTime must be the decimal text of a long; parseLong throws NumberFormatException on
        // null or other text, which aborts the bind.
        helper.setText(R.id.tv_course_time, TimeUtils.getTimeString(Long.valueOf(Long.parseLong(videoTime))));

        TextView mTvItem = helper.getView(R.id.tv_item_search_content);
        // The name set here is replaced below by the content, either highlighted or plain.
        mTvItem.setText(item.getName());
        GlideUtils.loadInternetCornerImage(item.getAvatar(),mIvItem,2);


        if (item.getHitContents() != null && item.getHitContents().size() > 0) {
            String highLightStr = "";

            // Each non-empty hit is quoted as literal text and joined as an alternative; hits
            // ["a","b"] match either "a" or "b".
            for (int i = 0; i < item.getHitContents().size(); i++) {
                String hit = item.getHitContents().get(i);
                if (hit != null && !hit.isEmpty()) {
                    highLightStr += (highLightStr.isEmpty() ? "" : "|") + Pattern.quote(hit);
                }
            }
            // Colour is applied wherever any single hit occurs.
            SpannableString spannableString = matcherSearchText(Color.parseColor("#6583F5"), item.getContent(), highLightStr);

            // The highlighted content replaces the name set earlier; an empty string is shown if
            // no spannable is produced.
            mTvItem.setText(spannableString != null ? spannableString : "");
        }else {
            mTvItem.setText(item.getContent());
        }




    }


    /**
     * Compiles keyword as a regex and spans each match, e.g. a pattern of quoted "ab" over "abxab"
     * colours ranges 0-2 and 3-5, then returns the new SpannableString.
     */
    private SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString stringBuilder = new SpannableString(text);

        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(stringBuilder);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            stringBuilder.setSpan(
                    new ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }
}
