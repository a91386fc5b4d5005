/*
 * Shows the result of one exam. initViews reads a token from the multi-process "logininfo" MMKV
 * store and the exam id from the Intent, then requests the result on an IO thread and fills the
 * text views on the main thread. The subscription is tied to ON_DESTROY, so it is disposed
 * together with the activity. The share row gets its click listener only after a successful
 * response. The two buttons set up in initEvent either close the screen or open
 * CourseReviewActivity with the same examId, which is the one field shared by the request and the
 * review button.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ExamNewResultBean;
import com.galrelor.utils.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 考试结果页
 */
public class ExamResultActivity extends BaseActivity {

    @BindView(R.id.tv_exam_sum)
    TextView examSumTv;
    @BindView(R.id.tv_exam_time)
    TextView examTimeTv;
    @BindView(R.id.tv_ksdj)
    TextView ksDjTv;
    @BindView(R.id.ll_continue_study)
    LinearLayout continueStudy;
    @BindView(R.id.ll_kshg)
    LinearLayout kshgLL;
    @BindView(R.id.rl_xyyx)
    RelativeLayout xyyxRl;
    @BindView(R.id.totalmark)
    TextView totalmark;
    /**
     * Exam id from the launching Intent, or -1 when the extra is missing; used for the result
     * request and passed on to CourseReviewActivity.
     */
    private int examId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    @Override
    protected void initViews() {
        supportActionBar.hide();
        ImmersionBar.with(mActivity).transparentStatusBar().navigationBarColorInt(Color.WHITE).
                statusBarDarkFont(true).navigationBarDarkIcon(true).init();

        // MULTI_PROCESS_MODE must match how the store is opened elsewhere, so that a token written
        // by another process can be read here.
        final String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
        examId = getIntent().getIntExtra("examId", -1);
        getIntent().getIntExtra("examSize", 0);
        // The result is fetched on Schedulers.io and delivered on the main thread, because the
        // views are touched in onNext; AutoDispose ends the subscription at ON_DESTROY so a late
        // response does not reach a destroyed screen.
        Api.getApiInstance().getService().getNewExamResult(token, String.valueOf(examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ExamNewResultBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final ExamNewResultBean examNewResultBean) {
                        super.onNext(examNewResultBean);
                        // Only a response with code 0 and non-null data updates the screen; any
                        // other response leaves the layout's default texts in place.
                        if (examNewResultBean.getCode() == 0 && examNewResultBean.getData() != null) {
                            // The sentence is built before the null check, so both branches below
                            // show the same text; the check only decides whether the level name is
                            // highlighted.
                            String descrip = "您离成为" + examNewResultBean.getData().getNextLevelName() + "又进了一步";
                            if (examNewResultBean.getData() != null && examNewResultBean.getData().getNextLevelName() != null) {
                                // Colors the level name inside the sentence white on #8890D4; for
                                // the name "讲师" the span covers the two characters that follow
                                // "您离成为".
                                SpannableString highLightSpError = matcherSearchText(Color.parseColor("#8890D4"), Color.parseColor("#ffffff"), descrip, examNewResultBean.getData().getNextLevelName());
                                ksDjTv.setText(highLightSpError);
                            } else {
                                ksDjTv.setText(descrip);
                            }

                            // A null total or mark leaves that view with its layout text instead
                            // of showing "null".
                            if (examNewResultBean.getData().getTotalTopics() != null) {
                                examSumTv.setText("试题总数:" + examNewResultBean.getData().getTotalTopics() + "题");
                            }

                            if (examNewResultBean.getData().getMark() != null) {
                                totalmark.setText("总得学分:" + examNewResultBean.getData().getMark() + "分");
                            }
                            examTimeTv.setText(TimeUtils.getTimeWithChiese(Long.valueOf(examNewResultBean.getData().getExamLength())));
                            // The listener is attached only inside a successful onNext, so tapping
                            // the row before the data arrives does nothing.
                            xyyxRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A null share object makes the tap do nothing; a share object
                                    // missing its title, subtitle or URL shows an error toast
                                    // instead of the sheet.
                                    if (examNewResultBean.getData().getShare() != null) {
                                        ExamNewResultBean.DataDTO.ShareDTO shareDTO = examNewResultBean.getData().getShare();
                                        if (shareDTO.getShareTitle() != null && shareDTO.getShareSubtitle() != null && shareDTO.getShareUrl() != null) {
                                            BottomShareFragment bottomShareFragment = BottomShareFragment.newInstance(shareDTO.getShareTitle(), shareDTO.getShareSubtitle(), shareDTO.getShareUrl());
                                            bottomShareFragment.show(getSupportFragmentManager(), "");
                                        } else {
                                            Toast.makeText(mActivity, "数据异常,请联系管理员", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * 高亮关键字
     *
     * @param backColor   背景色
     * @param foreColor   前景色
     * @param str         需要处理的全部文字
     * @param matcherText 需要匹配高亮的关键字
     * @return 变色后的字符串
     */
    private SpannableString matcherSearchText(int backColor, int foreColor, String str, String matcherText) {
        SpannableString spannableString = new SpannableString(str);
        // Pattern.quote makes the level name match literally, so a name such as "A+" matches the
        // text "A+" and not a regex repetition.
        Pattern compile = Pattern.compile(Pattern.quote(matcherText));
        Matcher matcher = compile.matcher(spannableString);

        // Every occurrence gets both a text color and a background span. With str "您离成为讲师又进了一步"
        // and matcherText "讲师", the single match runs from 4 to 6. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge uncolored.
        while (matcher.find()) {
            int startPos = matcher.start();
            int endPos = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(foreColor),
                    startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(backColor),
                    startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    protected void initEvent() {
        continueStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kshgLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The examId from the result request goes to the review screen, and finish()
                // removes the result screen so Back does not return to it.
                Intent intent = new Intent(mActivity, CourseReviewActivity.class);
                intent.putExtra("examId", examId);
                startActivity(intent);
                finish();
            }
        });
    }
}
