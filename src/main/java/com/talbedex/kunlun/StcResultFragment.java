/*
 * Shows the outcome of an exam in a dialog: the time taken, the question count, the total mark, a
 * highlighted next-level message and a share action. initViews works out the time taken from the
 * examTime that StcFragment stored in MMKV. It then requests the result using the stored token,
 * the video id and the exam id. initEvent wires two exits. One closes the dialogs and a
 * CourseReviewActivity host; the other opens CourseReviewActivity for the video and closes this
 * dialog and its StcFragment parent.
 */
package com.talbedex.kunlun;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.activity.CourseReviewActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ExamNewResultBean;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StcResultFragment extends DialogFragment {

    /**
     * Bundle keys for the token, the video id string and the exam id, shared by newInstance and
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private static final String TAG = "StcResultFragment";

    private String mParam1;
    /**
     * Video id string. It is parsed with Integer.parseInt for the result request and for the
     * CourseReviewActivity extra, so it must be a decimal integer.
     */
    private String mParam2;
    /**
     * Exam id passed to the result request.
     */
    private int mParam3;
    /**
     * The view fields are filled by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @BindView(R.id.tv_exam_time)
    TextView examTimeTv;
    @BindView(R.id.tv_exam_sum)
    TextView examSumTv;
    @BindView(R.id.totalmark)
    TextView totalmark;
    @BindView(R.id.ll_continue_study)
    LinearLayout continueStudy;
    @BindView(R.id.ll_kshg)
    LinearLayout kshgLL;
    @BindView(R.id.tv_ksdj)
    TextView ksDjTv;

    @BindView(R.id.rl_xyyx)
    RelativeLayout xyyxRl;

    public StcResultFragment() {
        // Required empty public constructor
    }


    /**
     * StcFragment calls this with its token, the item's video id as a string and the exam id.
     */
    public static StcResultFragment newInstance(String param1, String param2, int param3) {
        StcResultFragment fragment = new StcResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_exam_stc_result, container, false);
        // Binding must run before initViews and initEvent, because both use the bound views.
        ButterKnife.bind(this, view);
        initViews(view);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same sizing as in StcFragment but 630dp tall; here super.onResume runs first.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtils.dip2px(getContext(), 630);
        window.setAttributes(params);
    }

    private void initEvent() {
        // Dismisses itself, then casts every fragment in its parent manager's list to this class
        // and dismisses that fragment's dialog. The try block swallows any failure of those casts
        // or dismissals. A CourseReviewActivity host is then finished.
        continueStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getParentFragment() != null) {
                    try {
                        if (getParentFragmentManager() != null) {
                            for (int i = 0; i < getParentFragmentManager().getFragments().size(); i++) {
                                StcResultFragment fragment = (StcResultFragment) getParentFragmentManager().getFragments().get(i);
                                fragment.getDialog().dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (getActivity() != null) {
                    if (getActivity() instanceof CourseReviewActivity) {
                        getActivity().finish();
                    }
                }
            }
        });
        // Finishes a CourseReviewActivity host before starting a new one for the same video. The
        // video id goes into the "videoId" extra as an int.
        kshgLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof CourseReviewActivity) {
                    getActivity().finish();
                }
                Intent intent = new Intent(getContext(), CourseReviewActivity.class);
                intent.putExtra("videoId", Integer.parseInt(mParam2));
                startActivity(intent);
                dismiss();
                try {
                    // The parent is expected to be the StcFragment that showed this dialog. If the
                    // cast or the dismissal fails, the error is only logged.
                    StcFragment parentFragment = (StcFragment) getParentFragment();
                    parentFragment.getDialog().dismiss();
                } catch (Exception e) {
                    Log.d(TAG, "onClick: " + e.getMessage());
                }
            }
        });
    }

    private void initViews(View view) {
        // Same MMKV store that StcFragment writes to; examTime is the moment it requested the
        // question list.
        MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = logininfo.decodeString("token");
        long examTime = logininfo.decodeLong("examTime");
        long lastTime = System.currentTimeMillis();
        // Example: an examTime of 1,000,000 ms and a current time of 1,125,000 ms give 125,000 ms,
        // which is passed on as 125 seconds.
        long resultTime = lastTime - examTime;
        examTimeTv.setText(TimeUtils.getTimeWithChiese(resultTime / 1000));

        // Requested with the stored token, the parsed video id and the exam id; the reply is
        // handled on the main thread.
        Api.getApiInstance().getService().getStcExamResult(token, Integer.parseInt(mParam2), mParam3).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<ExamNewResultBean>(getContext(), true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ExamNewResultBean examNewResultBean) {
                        super.onNext(examNewResultBean);
                        if (examNewResultBean.getCode().intValue() == 0) {
                            // The message is built only when nextLevelName is present, and that
                            // name is the key that matcherSearchText highlights.
                            if (examNewResultBean.getData() != null && examNewResultBean.getData().getNextLevelName() != null) {
                                String tintString = "您离成为" + examNewResultBean.getData().getNextLevelName() + "又进了一步";
                                SpannableString span = matcherSearchText(Color.parseColor("#8890D4"), Color.parseColor("#ffffff"),
                                        tintString, examNewResultBean.getData().getNextLevelName());
                                ksDjTv.setText(span);
                            }
                            // Each field is set only when its value is non-null, so a missing
                            // value leaves the layout's default text in place.
                            if (examNewResultBean.getData() != null) {
                                if (examNewResultBean.getData().getTotalTopics() != null) {
                                    examSumTv.setText("试题总数:" + examNewResultBean.getData().getTotalTopics().toString() + "题");
                                }
                                if (examNewResultBean.getData().getMark() != null) {
                                    totalmark.setText("总得学分:" + examNewResultBean.getData().getMark() + "分");
                                }
                            }
                            if (examNewResultBean.getData() != null) {
                                // The share click is wired only when share data exists. Its three
                                // fields are checked at click time, and a toast is shown if any of
                                // them is missing.
                                if (examNewResultBean.getData().getShare() != null) {
                                    ExamNewResultBean.DataDTO.ShareDTO share = examNewResultBean.getData().getShare();
                                    xyyxRl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (share.getShareTitle() != null && share.getShareSubtitle() != null && share.getShareUrl() != null) {
                                                BottomShareFragment bottomShareFragment = BottomShareFragment.newInstance(share.getShareTitle(), share.getShareSubtitle(), share.getShareUrl());
                                                bottomShareFragment.show(getChildFragmentManager(), "");
                                            } else {
                                                Toast.makeText(getActivity(), "数据异常,请联系管理员", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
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
     * key is matched as literal text. Every match gets color as background and color_c as text
     * color.
     */
    private SpannableString matcherSearchText(int color, int color_c, String text, String key) {
        SpannableString spannableString = new SpannableString(text);
        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(spannableString);
        // find moves past each match, so every occurrence gets both spans. For a two-character key
        // right after the four-character prefix, the spans cover indexes 4 to 6.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the spans.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(color_c), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
