/*
 * Shows the signed-in user's welfare profile and links to related screens. initViews reads the
 * login token from the "logininfo" MMKV store, hides MainActivity's action bar, makes the status
 * bar transparent and calls requestWelfare. requestWelfare fetches the data on an IO thread, then
 * on the main thread fills the profile views and attaches the three click handlers that need the
 * response. The fragment is registered with EventBus from onCreate to onDestroy, and any
 * MessageEvent posted in that time triggers another fetch. initEvent attaches the remaining
 * handlers, which open other screens without needing server data.
 */
package com.talbedex.kunlun.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.AttentionAndFansActivity;
import com.talbedex.kunlun.activity.CreditActivity;
import com.talbedex.kunlun.activity.HumanCenterActivity;
import com.talbedex.kunlun.activity.InviteActivity;
import com.talbedex.kunlun.activity.MainActivity;
import com.talbedex.kunlun.activity.MyIntegralActivity;
import com.talbedex.kunlun.activity.PayRecordsActivity;
import com.talbedex.kunlun.activity.SetupActivity;
import com.talbedex.kunlun.activity.StudyCollectionListActivity;
import com.talbedex.kunlun.base.BaseFragment;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.MessageEvent;
import com.galrelor.bean.WelfareInfoBean;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利界面
 * */
public class WerfareFragment extends BaseFragment {

    /**
     * WerfareFragment_ViewBinding assigns these fields from the inflated layout and sets them back
     * to null in unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.iv_head_welfare)
    ImageView headIv;
    @BindView(R.id.rl_setup_welfare)
    RelativeLayout setupRl;
    @BindView(R.id.tv_username_welfare)
    TextView userNameTv;
    @BindView(R.id.tv_introduce_welfare)
    TextView introduceTv;
    @BindView(R.id.tv_concern_numbers_welfare)
    TextView welFareNumbersTv;
    @BindView(R.id.tv_funs_welfare)
    TextView funsTv;
    @BindView(R.id.tv_score_welfare)  //学分
    TextView scoreTv;
    @BindView(R.id.tv_percent_welfare)
    TextView precentTv;
    @BindView(R.id.tv_integral_welfare)
    TextView integralTv;
    @BindView(R.id.tv_today_study_welfare)
    TextView todayStudyTv;
    @BindView(R.id.tv_total_day_welfare)
    TextView totalDayTv;
    @BindView(R.id.tv_total_time_welfare)
    TextView totalTimeTv;
    @BindView(R.id.ll_xuefeng_welfare)
    LinearLayout xuefenLl;
    @BindView(R.id.rl_collection_list_welfare)
    RelativeLayout collectionListRl;
    @BindView(R.id.rl_invite_welfare)
    RelativeLayout inviteRl;
    @BindView(R.id.ll_integral_welfare)
    LinearLayout integralRl;
    @BindView(R.id.ll_wgzd_welfare)
    LinearLayout wgzdLL;
    @BindView(R.id.ll_gzwd)
    LinearLayout gzwdLL;
    @BindView(R.id.rl_cyhhr)
    RelativeLayout cyhhrRl;
    @BindView(R.id.rl_gmjl)
    RelativeLayout gmjlRl;
    @BindView(R.id.v_split_line)
    View splitLine;
    /**
     * Set in initViews; onMessageEvent passes this stored value on to requestWelfare, so it uses
     * the activity from the last initViews call.
     */
    private MainActivity mainActivity;
    /**
     * Keys shared by newInstance, which writes the arguments Bundle, and onCreate, which reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Read from MMKV in initViews and sent with each welfare request, including the reloads
     * triggered by events.
     */
    private String token;


    public WerfareFragment() {
        // Required empty public constructor
    }


    /**
     * The strings go into the arguments Bundle rather than a constructor because the framework
     * recreates fragments through the public no-argument constructor and restores only the
     * arguments.
     */
    public static WerfareFragment newInstance(String param1, String param2) {
        WerfareFragment fragment = new WerfareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from here until onDestroy, so it stays active while the fragment
        // exists even if its view is gone.
        EventBus.getDefault().register(this);
        // No arguments exist when the fragment is built with the plain constructor instead of
        // newInstance, so both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_werfare;
    }

    @Override
    protected void initViews() {
        // Draws the split line at 30% opacity.
        splitLine.setAlpha(0.3f);
        //获取token
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkv.decodeString("token");
         // The cast requires this fragment to be hosted by MainActivity; any other host throws
         // ClassCastException here.
         mainActivity = (MainActivity) getActivity();
        mainActivity.supportActionBar.hide();
        ImmersionBar.with(mainActivity).transparentStatusBar().init();
        requestWelfare(mainActivity);
    }

    /**
     * The request runs on Schedulers.io() and its results arrive on the Android main thread, so
     * the view updates in onNext are made on the UI thread.
     */
    private void requestWelfare(MainActivity mainActivity) {
        Api.getApiInstance().getService().getWelfareInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WelfareInfoBean>(mainActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(WelfareInfoBean welfareInfoBean) {
                        super.onNext(welfareInfoBean);
                        // Only code 0 updates the views and installs the handlers; any other code
                        // leaves the views and any earlier handlers as they were.
                        if(welfareInfoBean.getCode() == 0){
                            WelfareInfoBean.DataBean.WelfareBean welfare = welfareInfoBean.getData().getWelfare();
                            // A null welfare skips the profile views, but the handlers below are
                            // still installed, and the two list handlers check welfare again
                            // before using it.
                            if(welfare != null){
                                GlideUtils.loadInternetHeadCornerImage(welfare.getProfileUrl(),headIv,1);  //头像
                                userNameTv.setText(welfare.getUserName());                     //昵称
                                introduceTv.setText(welfare.getIntroduction());                //简介
                                // Appending "" turns each value into a String, so setText never
                                // receives a number that TextView would look up as a string
                                // resource id; for example, 12 becomes "12".
                                welFareNumbersTv.setText(welfare.getConcernSum()+"");          //我的关注
                                funsTv.setText(welfare.getFunsSum()+"");
                                // A null point leaves scoreTv's previous text in place instead of
                                // showing "null".
                                if(welfareInfoBean.getData().getPoint() != null){
                                    scoreTv.setText(welfareInfoBean.getData().getPoint()+"");
                                }
                                precentTv.setText(welfareInfoBean.getData().getPointRank());
                                integralTv.setText(welfareInfoBean.getData().getScore()+"");
                                todayStudyTv.setText(welfareInfoBean.getData().getTodayLearn()+"");
                                totalDayTv.setText(welfareInfoBean.getData().getTotalDay()+"");
                                totalTimeTv.setText(welfareInfoBean.getData().getTotalTiming()+"");
                            }
                            // These handlers are replaced on every successful response, so each
                            // click reads the latest welfareInfoBean. An isTrainee of 0 shows a
                            // toast, 1 opens CreditActivity, and any other value does nothing.
                            xuefenLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(welfareInfoBean.getIsTrainee() == 0){
                                        Toast.makeText(mainActivity, "未注册学籍", Toast.LENGTH_SHORT).show();
                                    }
                                    if(welfareInfoBean.getIsTrainee() == 1){
                                        startActivity(new Intent(mActivity, CreditActivity.class));
                                    }
                                }
                            });
                            // The same AttentionAndFansActivity serves both lists; type 0 with
                            // this title selects the followed list, and gzwdLL below sends type 1
                            // for the same userId.
                            wgzdLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(welfare == null){
                                        return;
                                    }
                                    Intent intent = new Intent(mActivity,AttentionAndFansActivity.class);
                                    intent.putExtra("title","我的关注");
                                    intent.putExtra("type",0);
                                    intent.putExtra("userId",welfareInfoBean.getData().getWelfare().getUserId());
                                    startActivity(intent);
                                }
                            });
                            gzwdLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(welfare == null){
                                        return;
                                    }
                                    Intent intent = new Intent(mActivity,AttentionAndFansActivity.class);
                                    intent.putExtra("title","我的粉丝");
                                    intent.putExtra("type",1);
                                    intent.putExtra("userId",welfareInfoBean.getData().getWelfare().getUserId());
                                    startActivity(intent);
                                }
                            });
                        }

                    }
                    // onError and onComplete only delegate to BaseObserver; after a failure the
                    // views keep whatever they last showed.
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

    //收到事件后重新加载福利信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        requestWelfare(mainActivity);
    }
    /**
     * These handlers depend only on views, not on server data, so they work before the first
     * response arrives. cyhhrRl only shows a toast.
     */
    @Override
    protected void initEvent() {
            headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity,HumanCenterActivity.class));
            }
        });
        setupRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity,SetupActivity.class));
            }
        });
        collectionListRl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,StudyCollectionListActivity.class));
            }
        });
        inviteRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, InviteActivity.class));
            }
        });
        integralRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyIntegralActivity.class));
            }
        });
        cyhhrRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mainActivity, "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        gmjlRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, PayRecordsActivity.class));
            }
        });
    }
}
