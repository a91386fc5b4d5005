/*
 * Shows startup-partner figures: yesterday's and this month's invitations, paying users and
 * commission, plus a course cover image. initViews styles the white title bar, then requests
 * partner info with the current token on the IO thread and handles the result on the main thread.
 * The request is disposed at ON_DESTROY. A response with code 0 and data fills the six text views,
 * loads the cover and makes the cover open the brief page in H5TwoActivity. initEvent makes the
 * back icon finish the activity and the profit row open ProfitActivity.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.PartnerInfoBean;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 创业合伙人页面
 */
public class PartnerActivity extends BaseActivity {

    @BindView(R.id.rl_go_profit_page)
    RelativeLayout toProfitPageRl;

    @BindView(R.id.tv_yesterday_invite_user_number)
    TextView lqzcDay;

    @BindView(R.id.tv_yqzc_month)
    TextView yqzcMonth;

    @BindView(R.id.tv_ffyh_day)
    TextView ffyhDay;

    @BindView(R.id.tv_ffyh_month)
    TextView ffyhMonth;

    @BindView(R.id.tv_yj_day)
    TextView yjDay;

    @BindView(R.id.tv_yj_month)
    TextView yjMonth;

    @BindView(R.id.iv_course_partner)
    ImageView ivCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("创业合伙人");
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        // subscribeOn moves the network call to the IO pool, observeOn moves the callbacks to the
        // main thread for view updates, and AutoDispose ends the subscription at ON_DESTROY.
        Api.getApiInstance().getService().getPartnerInfo(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PartnerInfoBean>(mActivity, false) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(PartnerInfoBean bean) {
                        super.onNext(bean);
                        // Only code 0 with non-null data updates the views; otherwise they keep
                        // the values from the layout.
                        if(bean.getCode() == 0 && bean.getData()!=null){
                            PartnerInfoBean.DataDTO data = bean.getData();
                            // Counts are turned into text by adding an empty string, and a null
                            // commission text is shown as "0".
                            lqzcDay.setText(data.getYesterdayInviteSum()+"");
                            ffyhDay.setText(data.getYesterdayMyUserPaySum()+"");
                            yjDay.setText(data.getYesterdayMyCommission()==null?"0":data.getYesterdayMyCommission());

                            yqzcMonth.setText(data.getMonthInviteSum()+"");
                            ffyhMonth.setText(data.getMonthMyUserPaySum()+"");
                            yjMonth.setText(data.getMonthMyCommission()!=null?data.getMonthMyCommission():"0");
                            GlideUtils.loadInternetVideoCoverImage(data.getCoverUrl(), ivCourse,1);
                            // The listener is set here so it captures this response's data; until
                            // a successful response arrives, tapping the cover does nothing.
                            ivCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A null brief URL does nothing on tap, and a URL not starting
                                    // with "http" shows a "数据异常" toast; "https" URLs also pass
                                    // this check.
                                    if(data.getBriefUrl()!=null){
                                        if(data.getBriefUrl().startsWith("http")){
                                            Intent intent = new Intent(PartnerActivity.this, H5TwoActivity.class);
                                            intent.putExtra("h5_url",data.getBriefUrl());
                                            startActivity(intent);
                                        }else{
                                            Toast.makeText(mActivity,"数据异常",Toast.LENGTH_SHORT).show();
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

    @Override
    protected void initEvent() {
        // backIv and titleTv come from BaseActivity and are shown and styled in initViews.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toProfitPageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartnerActivity.this, ProfitActivity.class));
            }
        });
    }
}
