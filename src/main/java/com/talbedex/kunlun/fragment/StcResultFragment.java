/*
 * Shows the result dialog after a test. When its view is created it reads the login token and a
 * stored start time from MMKV and shows the elapsed time. It then requests the result using the
 * video id from the second argument and the int third argument, and fills in the totals, the
 * highlighted next-level message and an optional share entry. Two buttons close the dialog: one
 * also dismisses the sibling result dialogs and the parent StcFragment, and the other opens
 * CourseReviewActivity for the same video. show is overridden so that calling it on an instance
 * already added does nothing, and so the commit is allowed after the host's state was saved.
 */
package com.talbedex.kunlun.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbedex.kunlun.R;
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

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link StcResultFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StcResultFragment extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Copied from the arguments in onCreate. mParam2 must be a decimal integer string, because
     * both the result request and the review button pass it through Integer.parseInt, which throws
     * NumberFormatException otherwise.
     */
    private String mParam1;
    private String mParam2;//videoId
    /**
     * Passed unchanged as the third argument of getStcExamResult.
     */
    private int mParam3;
    /**
     * These view fields are set by ButterKnife.bind in onCreateView, so they are null before that
     * call and after the binding is cleared.
     */
    @BindView(R.id.tv_exam_sum)
    TextView examSumTv;
    @BindView(R.id.tv_exam_time)
    TextView examTimeTv;
    @BindView(R.id.ll_continue_study)
    LinearLayout continueStudy;
    @BindView(R.id.totalmark)
    TextView totalmark;
    @BindView(R.id.tv_ksdj)
    TextView ksDjTv;
    @BindView(R.id.ll_kshg)
    LinearLayout kshgLL;
    @BindView(R.id.rl_xyyx)
    RelativeLayout xyyxRl;
    private static final String TAG = "StcResultFragment";

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * parameters travel in the arguments Bundle and not in constructor arguments.
     */
    public StcResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment StcResultFragment.
     */
    public static StcResultFragment newInstance(String param1, String param2, int param3) {
        // The values are stored in the arguments Bundle so they survive recreation, and onCreate
        // reads them back with the same keys.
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
        // Without arguments the fields keep their defaults of null, null and 0. A null mParam2
        // makes the later parseInt calls throw NumberFormatException.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam_stc_result, container, false);
        // Binding must come before initViews and initEvent, because both use the bound view
        // fields.
        ButterKnife.bind(this, view);
        // The back key and taps outside do not close the dialog; only the two buttons set up in
        // initEvent do.
        setCancelable(false);
        initViews(view);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() returns null when the fragment is not showing as a dialog, and this line
        // would then throw.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window takes the full width and a fixed height of 630 dp, converted to pixels for
        // the device density.
        attributes.height = DpUtils.dip2px(getContext(), 630);
        window.setAttributes(attributes);
    }

    private void initEvent() {
        continueStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接退出本界面.
                StcResultFragment.this.dismiss();
                //退出所有的其他的dialog
                if (getParentFragment() != null) {
                    try {
                        if (getParentFragmentManager() != null) {
                            // Each fragment in the parent's manager is cast to StcResultFragment.
                            // If one has another type or no dialog, the exception goes to the
                            // empty catch, and the rest of the loop and the parent dismissal are
                            // skipped.
                            for (int i = 0; i < getParentFragmentManager().getFragments().size(); i++) {
                                StcResultFragment resultFragment = (StcResultFragment) getParentFragmentManager().getFragments().get(i);
                                resultFragment.getDialog().dismiss();
                            }
                        }
                        //关闭上层的StcFragment
                        StcFragment stcFragment = ((StcFragment) getParentFragment());
                        stcFragment.getDialog().dismiss();
                    } catch (Exception e) {

                    }
                }
                //如果课程复习问调用进来的,返回整个Activity.
                if (getActivity() != null) {
                    // The activity is finished only when it is a CourseReviewActivity; under other
                    // hosts only the dialogs close.
                    if (getActivity() instanceof CourseReviewActivity) {
                        getActivity().finish();
                    }
                }
            }
        });
        kshgLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程复习直接finish返回到课程的界面
                if (getActivity() instanceof CourseReviewActivity) {
                    // The current review screen is finished before a new one is started, so the
                    // new one replaces it instead of stacking on top of it.
                    getActivity().finish();
                }

                Intent intent = new Intent(getContext(), CourseReviewActivity.class);
                // The extra is sent as an int under the key videoId, parsed from the string
                // argument.
                intent.putExtra("videoId", Integer.parseInt(mParam2));
                startActivity(intent);
                StcResultFragment.this.dismiss();
                //考试成绩
                //考试成绩里面跳转到课程复习
                try {
                    // The parent is dismissed after this dialog closes. A null parent, or one that
                    // is not an StcFragment, throws inside the try and is ignored.
                    StcFragment stcFragment = ((StcFragment) getParentFragment());
                    stcFragment.getDialog().dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    private void initViews(View view) {
        // The same multi-process MMKV store provides the request token and the exam start time in
        // milliseconds.
        MMKV mmkvWithID = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = mmkvWithID.decodeString("token");
        long aLong = mmkvWithID.decodeLong("examTime");
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a stored examTime 330,500 ms before now gives a subTime of 330500, which
        // becomes 330 seconds after integer division before TimeUtils formats it.
        long subTime = currentTimeMillis - aLong;
        examTimeTv.setText(TimeUtils.getTimeWithChiese(subTime / 1000));

        // The request runs on the io scheduler and its results arrive on the main thread, where
        // views may be touched. AutoDispose ends the subscription at ON_DESTROY, so no callback
        // reaches the views after the fragment is destroyed.
        Api.getApiInstance().getService()
                .getStcExamResult(token, Integer.parseInt(mParam2), mParam3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ExamNewResultBean>(getContext(), true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ExamNewResultBean examNewResultBean) {
                        super.onNext(examNewResultBean);
                        // The views are filled only for code 0 with data present; any other
                        // response changes nothing on screen here.
                        if (examNewResultBean.getCode() == 0 && examNewResultBean.getData() != null) {
                            String content = "您离成为" + examNewResultBean.getData().getNextLevelName() + "又进了一步";
                            // Every occurrence of the next level name in the message gets a purple
                            // background and white text. A null name appears in the message as the
                            // text null and gets no highlight, because matcherSearchText returns
                            // early.
                            SpannableString span = matcherSearchText(Color.parseColor("#8890D4"),
                                    Color.parseColor("#ffffff"),
                                    content, examNewResultBean.getData().getNextLevelName());
                            ksDjTv.setText(span);

                            if (examNewResultBean.getData() != null) {
                                if (examNewResultBean.getData().getTotalTopics() != null) {
                                    // Each total is set only when the server sent it, so a missing
                                    // value leaves that view as it was inflated.
                                    examSumTv.setText("试题总数:" + examNewResultBean.getData().getTotalTopics().toString() + "题");
                                }
                                if (examNewResultBean.getData().getMark() != null) {
                                    totalmark.setText("总得学分:" + examNewResultBean.getData().getMark() + "分");
                                }
                            }

                            // The share click handler is attached only when a share object exists.
                            // Title, subtitle and URL are checked at tap time, and if any is
                            // missing a toast is shown instead of the share sheet.
                            if (examNewResultBean.getData() != null && examNewResultBean.getData().getShare() != null) {
                                ExamNewResultBean.DataDTO.ShareDTO share = examNewResultBean.getData().getShare();
                                //分享入口
                                xyyxRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (share.getShareTitle() != null && share.getShareSubtitle() != null && share.getShareUrl() != null) {
                                            // The share sheet is shown on the child fragment
                                            // manager, so it belongs to this dialog.
                                            BottomShareFragment.newInstance(share.getShareTitle(), share.getShareSubtitle(), share.getShareUrl()).show(getChildFragmentManager(), "");
                                        } else {
                                            Toast.makeText(getActivity(), "数据异常,请联系管理员", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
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

    //替换指定的背景色和字体颜色
    private SpannableString matcherSearchText(int color, int forecolor, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        // A null or empty keyword returns the text with no spans; an empty pattern would otherwise
        // match at every position.
        if (keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        if (pattern == null) {
            return spannable;
        }
        Matcher m = pattern.matcher(spannable);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is later inserted at either
            // of its edges.
            spannable.setSpan(
                    new ForegroundColorSpan(forecolor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new BackgroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show on an instance that is already added returns at once, because adding the
        // same fragment again would make the transaction throw.
        if (isAdded()) {
            return;
        }
        try {
            // Reflection sets two private DialogFragment flags so that the dialog counts as not
            // dismissed and as shown by this call. If a field is absent or inaccessible, the stack
            // trace is printed and showing continues without that flag.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the host's state was saved,
        // where commit would throw; the addition can then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
