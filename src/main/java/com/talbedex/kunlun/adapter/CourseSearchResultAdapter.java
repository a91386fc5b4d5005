/*
 * Binds course search results: a tutor line, a cover image, and content and title texts each
 * highlighted where the search matched. Content hits and name hits are each quoted and joined with
 * "|" into one regex, and matcherSearchText spans every match in the same colour.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.SearchCourseBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseSearchResultAdapter extends BaseQuickAdapter<SearchCourseBean.DataBean.RowsBean, BaseViewHolder> {

    public CourseSearchResultAdapter(int layoutResId, @Nullable List<SearchCourseBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCourseBean.DataBean.RowsBean item) {

        helper.setText(R.id.tv_tutor_name_search_course, "导师:" + item.getTutorName());
        ImageView mIvItemSearchCourse = helper.getView(R.id.iv_search_course);
        // Cover loaded from its URL with a corner argument of 2.
        GlideUtils.loadInternetCornerImage(item.getCoverImg(), mIvItemSearchCourse,2);

        TextView mTvItemSearchCourse = helper.getView(R.id.tv_content_search_course);
        TextView mTvTitleSearchCourse = helper.getView(R.id.tv_title_search_course);




        List<String> hitContents = item.getHitContents();

        // Content is highlighted only when the hit list is non-null and non-empty; otherwise the
        // plain content is shown.
        if (hitContents != null && item.getHitContents().size() > 0) {
            String highLightStr = "";
            // Each non-empty hit is quoted as literal text and joined as an alternative; hits
            // ["a","b"] match either "a" or "b".
            for (int i = 0; i < item.getHitContents().size(); i++) {
                String hit = item.getHitContents().get(i);
                if (hit != null && !hit.isEmpty()) {
                    highLightStr += (highLightStr.isEmpty() ? "" : "|") + Pattern.quote(hit);
                }
            }
            SpannableString spannableString = matcherSearchText(Color.parseColor("#6583F5"), item.getContent(), highLightStr);

            mTvItemSearchCourse.setText(spannableString);
        }else {
            mTvItemSearchCourse.setText(item.getContent());
        }

        List<String> hitNames = item.getHitNames();

        // Unlike the content, the title goes through matcherSearchText whenever the name list is
        // non-null, even when it is empty; only a null list shows the plain name.
        if (hitNames != null){

            String title = "";

            if (item.getHitNames().size() > 0) {
                // Names are joined the same way as the content hits above.
                for (int i = 0; i < item.getHitNames().size(); i++) {
                    String hit = item.getHitNames().get(i);
                    if (hit != null && !hit.isEmpty()) {
                        title += (title.isEmpty() ? "" : "|") + Pattern.quote(hit);
                    }
                }

            }
            // The joined name hits are matched against the course name, not against the content.
            SpannableString spannableString = matcherSearchText(Color.parseColor("#6583F5"), item.getName(), title);
            mTvTitleSearchCourse.setText(spannableString);
        }else {
            mTvTitleSearchCourse.setText(item.getName());
        }



    }


    /**
     * keyword is compiled as a regular expression that the callers build from quoted hits;
     * every match gets its own colour span.
     */
    private SpannableString matcherSearchText(int color, String text, String keyword) {
        // Matching runs over the spannable itself, so match indexes line up with the spans set on
        // it.
        SpannableString stringBuilder = new SpannableString(text);

        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(stringBuilder);
        // find resumes after each match, so matches never overlap: quoted "aa" over "aaa" colours
        // only range 0-2.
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
