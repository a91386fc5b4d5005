/*
 * Binds one row of student search results, loading the avatar with rounded corners and a mark
 * image, then showing the nickname and introduction. When the item carries hit strings, every
 * literal occurrence of each hit is colored. matcherSearchText colors one keyword in a fresh copy
 * of the text. convert then copies those color spans onto a single SpannableString, so the
 * highlights of several keywords add up.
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

public class StudentSearchResultAdapter extends BaseQuickAdapter<SearchAndStudentBean.DataBean.UsersBean.RowsBeanX, BaseViewHolder> {

    /**
     * Both view fields are overwritten on every convert call, so they only point at the row bound
     * most recently.
     */
    private TextView studentNameTv;
    private TextView tv_content_student_search;

    public StudentSearchResultAdapter(int item_search_result_student_kl, @Nullable List<SearchAndStudentBean.DataBean.UsersBean.RowsBeanX> data) {
        super(item_search_result_student_kl, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAndStudentBean.DataBean.UsersBean.RowsBeanX item) {
        String introduction = item.getIntroduction();
        helper.setText(R.id.tv_content_student_search, introduction == null ? "" : item.getIntroduction());

        //头像
        ImageView iv_student_search = helper.getView(R.id.iv_student_search);
        // The trailing 2 is the corner argument for the rounded head image.
        GlideUtils.loadInternetHeadCornerImage(item.getAvatarUrl(), iv_student_search, 2);
        ImageView iv_mark_student_search = helper.getView(R.id.iv_mark_student_search);
        // A null url makes Glide cancel the row's previous load and clear the image.
        GlideUtils.loadInternetImage(item.getMarkUrl(), iv_mark_student_search);


        studentNameTv = helper.getView(R.id.tv_name_student_search);
        tv_content_student_search = helper.getView(R.id.tv_content_student_search);

        //姓名
        if (item.getHitNickNames() != null && item.getHitNickNames().size() > 0) {
            // Each hit is highlighted on its own.
            SpannableString dd = new SpannableString(item.getNickName());
            // Each hit gives its own spans over the same text, so they are copied at destination
            // offset 0. For example, nickname "Ann Anna" with the hit "Ann" gets colored at 0–3
            // and 4–7.
            for (int i = 0; i < item.getHitNickNames().size(); i++) {
                SpannableString part = matcherSearchText(Color.parseColor("#6583F5"), item.getNickName(), item.getHitNickNames().get(i));
                TextUtils.copySpansFrom(part, 0, part.length(), ForegroundColorSpan.class, dd, 0);
            }
            // The view gets one SpannableString that holds the spans of every hit.
            studentNameTv.setText(dd);
        } else {
            studentNameTv.setText(item.getNickName());
        }

        //内容
        if (item.getHitIntroductions() != null && item.getHitIntroductions().size() > 0) {
            // Same as the nickname: each hit is highlighted on its own.
            SpannableString dd = new SpannableString(item.getIntroduction());
            // Introduction spans are built over the introduction text itself, so the offsets line
            // up with what the view shows.
            for (int i = 0; i < item.getHitIntroductions().size(); i++) {
                SpannableString part = matcherSearchText(Color.parseColor("#6583F5"), item.getIntroduction(), item.getHitIntroductions().get(i));
                TextUtils.copySpansFrom(part, 0, part.length(), ForegroundColorSpan.class, dd, 0);
            }
            tv_content_student_search.setText(dd);
        } else {
            tv_content_student_search.setText(item.getIntroduction());
        }
    }

    /**
     * Returns a copy of text with each non-overlapping literal match of keyword colored. For
     * "abcabc" and "bc" the spans land at 1–3 and 4–6.
     */
    private SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // keyword is literal text, not a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        // Each search resumes at the end of the previous match, so overlapping occurrences are not
        // all colored: "aaa" with "aa" only colors 0–2.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // The span covers exactly start to end and does not grow at its edges.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
