/*
 * Shows a profile and welfare summary screen filled from one API call, fetched with a login token
 * read from MMKV. initViews loads the token, opens the isLoadSuccess gate and issues the first
 * request. Each successful response is written into the bound views and also re-installs several
 * click listeners that capture it, while the last good response stays in welfareInfo for the
 * ButterKnife click handler. EventBus events trigger a reload, and a scroll listener fades the
 * title card in as the page scrolls.
 */
package com.talbedex.kunlun.aatest;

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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.AttentionAndFansActivity;
import com.talbedex.kunlun.activity.BalanceActivity;
import com.talbedex.kunlun.activity.CourseExchangeActivity;
import com.talbedex.kunlun.activity.CreditActivity;
import com.talbedex.kunlun.activity.HumanCenterActivity;
import com.talbedex.kunlun.activity.InviteActivity;
import com.talbedex.kunlun.activity.LearningHistoryActivity;
import com.talbedex.kunlun.activity.MyIntegralActivity;
import com.talbedex.kunlun.activity.MyQuestionActivity;
import com.talbedex.kunlun.activity.PartnerActivity;
import com.talbedex.kunlun.activity.RegisterWelfareListActivity;
import com.talbedex.kunlun.activity.SetupActivity;
import com.talbedex.kunlun.activity.StudyOrNoteListActivity;
import com.talbedex.kunlun.activity.wer.OrderFormActivity;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.utils.JumpIntent;
import com.talbedex.kunlun.utils.ToastHelper;
import com.lihang.ShadowLayout;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.MessageEvent;
import com.galrelor.bean.WelfareInfoBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WerfareFragment extends BaseFragment {
    @BindView(R.id.cv_go_welfare_list)
    LinearLayout goWelfareListPage;
    @BindView(R.id.rv_xxfl_welfare)
    RecyclerView xxflRecyclerView;
    @BindView(R.id.iv_head_welfare)
    ImageView headIv;
    @BindView(R.id.tv_username_welfare)
    TextView userNameTv;
    @BindView(R.id.iv_xfdj_welfare)
    ImageView xfLevelIv;
    @BindView(R.id.ll_gzwd)
    LinearLayout gzwdLL;
    @BindView(R.id.ll_wgzd_welfare)
    LinearLayout wgzdLL;
    @BindView(R.id.tv_introduce_welfare)
    TextView introduceTv;
    @BindView(R.id.ll_xuefeng_welfare)
    LinearLayout xuefenLl;
    @BindView(R.id.tv_concern_numbers_welfare)
    TextView welFareNumbersTv;
    @BindView(R.id.tv_funs_welfare)
    TextView funsTv;
    @BindView(R.id.tv_gmjl_welfare)
    TextView gmjlTv;
    @BindView(R.id.tv_percent_welfare)
    TextView precentTv;
    @BindView(R.id.tv_score_welfare)
    TextView scoreTv;
    @BindView(R.id.tv_today_study_welfare)
    TextView todayStudyTv;
    @BindView(R.id.tv_total_day_welfare)
    TextView totalDayTv;
    @BindView(R.id.tv_integral_welfare)
    TextView integralTv;
    @BindView(R.id.tv_total_time_welfare)
    TextView totalTimeTv;
    @BindView(R.id.tv_balance_welfare_fragment)
    TextView balanceTv;
    @BindView(R.id.cv_balance_welfare_fragment)
    LinearLayout yepageCv;
    @BindView(R.id.tv_welfare_count_welfare_fragment)
    TextView welfareCountTv;
    @BindView(R.id.v_split_line)
    View splitLine;
    @BindView(R.id.cardView)
    ShadowLayout cardTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_welfare_user)
    TextView titUserNameTv;
    @BindView(R.id.yqhyjr_welfare)
    ImageView inviteRl;
    @BindView(R.id.rl_cyhhr_welfare)
    RelativeLayout cyhhrRl;
    @BindView(R.id.ll_integral_welfare)
    LinearLayout integralRl;
    @BindView(R.id.rl_setup_welfare)
    RelativeLayout setupRl;
    @BindView(R.id.ll_gmjl_welfare)
    LinearLayout gmjlRl;
    @BindView(R.id.ll_xxsc_welfare)
    LinearLayout collectionListRl;
    @BindView(R.id.iv_zs_lj)
    ImageView ljzsImageView;
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.ll_exchange)
    LinearLayout exchangeLL;

    /**
     * Height of the title card in pixels, used as the scroll distance over which the card fades
     * in; it stays 0 until the posted measurement runs.
     */
    private int gradientHeight = 0;

    public WerfareFragment() {
    }

    /**
     * Passes the parameters through setArguments rather than the constructor, so the framework can
     * restore them when it recreates the fragment with the empty constructor.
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
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy,
        // so onMessageEvent can fire before initViews has run.
        EventBus.getDefault().register(this);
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
    protected void initViews() {
        // Draws the divider at 30% opacity.
        splitLine.setAlpha((float) 0.3);
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        // Read from the multi-process "logininfo" MMKV store on every initViews call, so a
        // refreshed login token is picked up when the views are rebuilt.
        token = mmkv.decodeString("token");
        // Opens the gate in requestWelfare only now that the views are bound and the token is
        // loaded; events that arrive before this are ignored.
        isLoadSuccess = true;
        requestWelfare();
    }

    @Override
    protected void setListener() {
        // Posting defers the read until after layout, when getHeight returns the measured height
        // instead of 0.
        cardTitle.post(new Runnable() {
            @Override
            public void run() {
                gradientHeight = cardTitle.getHeight();
            }
        });
        // Maps scroll position to title-card opacity and turns clicks off while the card is
        // hidden.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first 10 pixels count as "at the top", so the card stays fully transparent
                // and can't swallow touches.
                if (scrollY <= 10) {
                    cardTitle.setAlpha(0);
                    cardTitle.setClickable(false);
                } else if (scrollY > 10 && scrollY <= gradientHeight) {
                    // The float cast avoids integer division; e.g. gradientHeight 200 and scrollY
                    // 50 gives alpha 0.25. While gradientHeight is still 0 no scrollY above 10 can
                    // reach this branch, so the card jumps straight to opaque.
                    float alpha = (float) scrollY / gradientHeight;
                    cardTitle.setAlpha(alpha);
                    cardTitle.setClickable(true);
                } else {
                    // Past the card's own height the card stays fully opaque.
                    cardTitle.setAlpha(1);
                    cardTitle.setClickable(true);
                }
            }
        });

    }

    /**
     * Login token sent with each welfare request; it is null until initViews runs.
     */
    private String token;
    /**
     * Last response that passed the code and data check; it stays null until the first one and is
     * not cleared when a later request fails.
     */
    private WelfareInfoBean welfareInfo;

    /**
     * Set only by initViews; it keeps EventBus-driven refreshes from running before the views
     * exist.
     */
    private boolean isLoadSuccess = false;

    /**
     * Runs the network call on the IO scheduler and delivers the result on the main thread, so
     * onNext may touch views directly.
     */
    public void requestWelfare() {
        // Returns without a request until initViews has set the flag.
        if (!isLoadSuccess) return;
        Api.getApiInstance().getService().getWelfareInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WelfareInfoBean>(getContext(), true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(WelfareInfoBean welfareInfoBean) {
                        super.onNext(welfareInfoBean);
                        // Only a response with code 0 and non-null data updates the screen; any
                        // other response leaves the views and welfareInfo as they were.
                        if (welfareInfoBean.getCode()==0&&welfareInfoBean.getData()!=null){
                            welfareInfo = welfareInfoBean;
                            // Concatenating with an empty string turns each value into text for
                            // setText.
                            welfareCountTv.setText(""+welfareInfoBean.getData().getWelfareSum());
                            // A missing balance is shown as "0" instead of empty text.
                            balanceTv.setText(welfareInfoBean.getData().getBalance() == null ? "0" : welfareInfoBean.getData().getBalance());
                            gmjlTv.setText(""+welfareInfoBean.getData().getOrderSum());
                            WelfareInfoBean.DataDTO.WelfareDTO welfare = welfareInfoBean.getData().getWelfare();
                            // The profile block, including the counts and scores below it, is
                            // filled only when the nested welfare object is present; without it
                            // those views keep their earlier values.
                            if (welfare!=null){
                                GlideUtils.loadInternetHeadCornerImage(welfare.getProfileUrl(),headIv,1);
                                userNameTv.setText(welfare.getUserName());
                                titUserNameTv.setText(welfare.getUserName());
                                introduceTv.setText(welfare.getLearnNo() == null ? "" : welfare.getLearnNo());
                                // INVISIBLE rather than GONE hides the level badge but keeps its
                                // space, so the layout around it does not shift.
                                if (welfare.getLevelUrl()==null||welfare.getLevelUrl().isEmpty()) xfLevelIv.setVisibility(View.INVISIBLE);
                                else {
                                    xfLevelIv.setVisibility(View.VISIBLE);
                                    GlideUtils.loadInternetImage(welfare.getLevelUrl(),xfLevelIv);
                                }
                                welFareNumbersTv.setText(""+welfare.getConcernSum());
                                funsTv.setText(""+welfare.getFunsSum());
                                scoreTv.setText(""+welfareInfoBean.getData().getPoint());
                                precentTv.setText(welfareInfoBean.getData().getPointRank());
                                integralTv.setText(""+welfareInfoBean.getData().getScore());
                                todayStudyTv.setText(""+welfareInfoBean.getData().getTodayLearn());
                                totalDayTv.setText(""+welfareInfoBean.getData().getTotalDay());
                                totalTimeTv.setText(""+welfareInfoBean.getData().getTotalTiming());
                            }
                            // This and the following listeners are set again on each successful
                            // response, replacing the earlier ones, so a click always reads the
                            // most recent response it captured.
                            xuefenLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An isTrainee of 0 gets a toast, 1 opens the credit page, and
                                    // any other value does nothing.
                                    if (welfareInfoBean.getIsTrainee() == 0) {
                                        Toast.makeText(getContext(), "未注册学籍", Toast.LENGTH_SHORT).show();
                                    }
                                    if (welfareInfoBean.getIsTrainee() == 1 ) {
                                        startActivity(new Intent(mActivity, CreditActivity.class));
                                    }
                                }
                            });
                            // Opens AttentionAndFansActivity with type 0 for this entry and type 1
                            // for the next one, each with its own title and the same user id.
                            wgzdLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicked after a response that lacked the welfare object,
                                    // this does nothing, since there is no user id to pass.
                                    if (welfareInfoBean.getData().getWelfare() == null) return;
                                    Intent intent = new Intent(mActivity, AttentionAndFansActivity.class);
                                    intent.putExtra("title", "我的关注");
                                    intent.putExtra("type",0);
                                    intent.putExtra("userId",welfareInfoBean.getData().getWelfare().getUserId());
                                    startActivity(intent);
                                }
                            });
                            gzwdLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (welfareInfoBean.getData().getWelfare() == null) return;
                                    Intent intent = new Intent(mActivity, AttentionAndFansActivity.class);
                                    intent.putExtra("title", "我的粉丝");
                                    intent.putExtra("type",1);
                                    intent.putExtra("userId",welfareInfoBean.getData().getWelfare().getUserId());
                                    startActivity(intent);
                                }
                            });
                            // The share listener is set only when the response has a share body;
                            // otherwise the image keeps any listener from an earlier response, or
                            // none.
                            if (welfareInfoBean.getData().getShareBody()!=null){
                                WelfareInfoBean.DataDTO.ShareBodyDTO shareBody = welfareInfoBean.getData().getShareBody();
                                ljzsImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the bottom share sheet from the child fragment
                                        // manager with the title, subtitle and URL captured from
                                        // the response.
                                        BottomShareFragment.newInstance(shareBody.getShareTitle(),shareBody.getShareSubtitle(),shareBody.getShareUrl()).show(getChildFragmentManager(),"");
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

    /**
     * MAIN thread mode delivers the event on the UI thread, matching where requestWelfare is
     * expected to be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events carrying this exact data string are ignored; any other event, including one with
        // null data, reloads the welfare info.
        if ("导师回答".equals(event.data)) {
            return;
        }
        requestWelfare();
    }

    @Override
    protected void initEvent() {
        // Each handler below returns early when CommonUtil.isClickable() is false, then opens its
        // destination screen.
        exchangeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                Intent intent = new Intent(mActivity, CourseExchangeActivity.class);
                startActivity(intent);
            }
        });
        goWelfareListPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                Intent intent = new Intent(mActivity, RegisterWelfareListActivity.class);
                startActivity(intent);
            }
        });
        collectionListRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                JumpIntent.jump(mActivity, StudyOrNoteListActivity.class);
            }
        });
        inviteRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                startActivity(new Intent(mActivity, InviteActivity.class));
            }
        });
        integralRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                startActivity(new Intent(mActivity, MyIntegralActivity.class));
            }
        });
        cyhhrRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                startActivity(new Intent(getActivity(), PartnerActivity.class));
            }
        });
        gmjlRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                startActivity(new Intent(mActivity, OrderFormActivity.class));
            }
        });
        yepageCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()) return;
                startActivity(new Intent(mActivity, BalanceActivity.class));
            }
        });
    }

    /**
     * ButterKnife routes clicks on these five views here; the same isClickable check applies to
     * all of them.
     */
    @OnClick({R.id.iv_head_welfare, R.id.rl_setup_welfare, R.id.ll_wdtw_welfare, R.id.tit_setup_welfare, R.id.ll_xxls_welfare})
    public void onClickView(View v) {
        if (!CommonUtil.isClickable()) return;
        switch (v.getId()) {
            case R.id.iv_head_welfare:
                mActivity.startActivity(new Intent(mActivity, HumanCenterActivity.class));
                break;
            // Both setup entries fall through to the same screen.
            case R.id.tit_setup_welfare:
            case R.id.rl_setup_welfare:
                mActivity.startActivity(new Intent(mActivity, SetupActivity.class));
                break;
            case R.id.ll_wdtw_welfare:
                // Before any successful response welfareInfo is null, so this toast shows; both
                // isTrainee and isSmallvip must be 1 to open the page, and the break leaves the
                // switch without opening it.
                if (welfareInfo==null||welfareInfo.getIsTrainee()!=1||welfareInfo.getIsSmallvip()!=1) {
                    ToastHelper.show("未注册学籍");
                    break;
                }
                JumpIntent.jump(getActivity(), MyQuestionActivity.class);
                break;
            // Uses the same three-part check as the question entry before opening the learning
            // history.
            case R.id.ll_xxls_welfare:
                if (welfareInfo==null||welfareInfo.getIsTrainee()!=1||welfareInfo.getIsSmallvip()!=1){
                    ToastHelper.show("未注册学籍");
                    break;
                }
                JumpIntent.jump(getActivity(), LearningHistoryActivity.class);
                break;

        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated for this fragment, containing every view bound above.
        return R.layout.fragment_werfare;
    }
}
