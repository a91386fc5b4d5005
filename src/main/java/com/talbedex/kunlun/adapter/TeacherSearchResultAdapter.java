/*
 * Binds one row of teacher search results, loading the avatar and showing the name and tutor info.
 * Each hit string returned for a field is colored wherever it occurs in that field.
 * matcherSearchText colors all non-overlapping literal occurrences of one keyword in a copy of the
 * text. convert merges the ForegroundColorSpans of every keyword onto one SpannableString before
 * setting it.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.SearchAndStudentBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeacherSearchResultAdapter extends BaseQuickAdapter<SearchAndStudentBean.DataBean.TutorsBean.RowsBean, BaseViewHolder> {

    /**
     * These fields are reassigned on each convert, so they only hold the views of the most
     * recently bound row.
     */
    private TextView teacherNameTv;
    private TextView tv_content_teacher;

    public TeacherSearchResultAdapter(int item_search_result_teacher_kl, @Nullable List<SearchAndStudentBean.DataBean.TutorsBean.RowsBean> data) {
        super(item_search_result_teacher_kl, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAndStudentBean.DataBean.TutorsBean.RowsBean item) {

        //头像
        ImageView iv_teacher_search = helper.getView(R.id.iv_teacher_search);
        // Unlike the student row, the avatar is loaded without rounded corners.
        GlideUtils.loadInternetImage(item.getAvatarUrl(), iv_teacher_search);

        teacherNameTv = helper.getView(R.id.tv_name_teacher);
        tv_content_teacher = helper.getView(R.id.tv_content_teacher);

        //姓名
        if (item.getHitNames() != null && item.getHitNames().size() > 0) {
            // Each hit is highlighted on its own wherever it occurs in the name.
            SpannableString dd = new SpannableString(item.getName());
            // Spans are copied at offset 0 because each part wraps the same name string. For
            // example, name "Li Li" with the hit "Li" is colored at 0–2 and 3–5.
            for (int i = 0; i < item.getHitNames().size(); i++) {
                SpannableString part = matcherSearchText(Color.parseColor("#6583F5"), item.getName(), item.getHitNames().get(i));
                TextUtils.copySpansFrom(part, 0, part.length(), ForegroundColorSpan.class, dd, 0);
            }
            teacherNameTv.setText(dd);
        }else {
            teacherNameTv.setText(item.getName());
        }

        //内容
        if (item.getHitTutorInfos() != null && item.getHitTutorInfos().size() > 0) {
            // Tutor info hits are highlighted the same way, each on its own.
            SpannableString dd = new SpannableString(item.getTutorInfo());
            // Hits for the tutor info are matched against getTutorInfo, so their offsets refer to
            // that text only.
            for (int i = 0; i < item.getHitTutorInfos().size(); i++) {
                SpannableString part = matcherSearchText(Color.parseColor("#6583F5"), item.getTutorInfo(), item.getHitTutorInfos().get(i));
                TextUtils.copySpansFrom(part, 0, part.length(), ForegroundColorSpan.class, dd, 0);
            }
            tv_content_teacher.setText(dd);
        }else {
            tv_content_teacher.setText(item.getTutorInfo());
        }
    }

    /**
     * Builds a copy of text with every literal, non-overlapping match of keyword colored. For
     * "abab" and "ab" the spans land at 0–2 and 2–4.
     */
    private SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // keyword is literal text, not a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        // The search resumes at each match end, so "aaa" with "aa" colors only 0–2.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
