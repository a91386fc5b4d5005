/*
 * Shows the account balance and a grid of recharge options, lets the user pick one option and a
 * payment channel, then creates an order and hands it to the Alipay or WeChat pay helper.
 * initViews builds the empty grid and calls getPageInfo, whose response fills the balance text,
 * the rules link and the adapter data. initEvent wires the back, account detail, pay and channel
 * rows. requestData reads the adapter's selection flags and the two radio buttons, then stores the
 * returned order number in logininfo. requestEndPay later reads that stored number back to report
 * the Alipay outcome. The views, token and logininfo come from BaseActivity and the ButterKnife
 * binding class.
 */
package com.talbedex.kunlun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.BalanceAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.pay.wx.PublicWeChatPay;
import com.talbedex.kunlun.pay.zfb.PublicZhiPay;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.BalanceInfoBean;
import com.galrelor.bean.EndPayBean;
import com.galrelor.bean.MessageEvent;
import com.galrelor.bean.PayBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseActivity {

    /**
     * These fields are filled by BalanceActivity_ViewBinding from the layout ids in the
     * annotations, so they are usable only after binding and are set to null again by unbind.
     */
    @BindView(R.id.rl_wx)
    RelativeLayout wxRl;
    /**
     * The WeChat and Alipay radio buttons are kept opposite to each other by the row click
     * handlers in initEvent; requestData and the order response both read their checked state.
     */
    @BindView(R.id.rb_wx)
    RadioButton wxRb;
    @BindView(R.id.rb_zfb)
    RadioButton zfbRb;
    @BindView(R.id.rl_zfb)
    RelativeLayout zfbRl;
    @BindView(R.id.rv_balance)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_balance)
    TextView totalBalanceTv;
    @BindView(R.id.rl_ckzhmx)
    RelativeLayout ckzhmxRl;//查看账户明细
    @BindView(R.id.tv_go_pay_balance)
    TextView goPayTv;

    /**
     * Holds the recharge options; each item's isSelected flag (1 or 0) is the only record of which
     * option the user picked.
     */
    private BalanceAdapter balanceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("余额");
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("规则");
        rightTv.setTextColor(Color.parseColor("#999999"));


        // The adapter starts with an empty list and is only filled when getPageInfo gets a
        // successful response.
        List<BalanceInfoBean.DataDTO.RechargeListDTO> list = new ArrayList<>();
        list.clear();
        balanceAdapter = new BalanceAdapter(R.layout.item_czjr, list);
        // Options are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(balanceAdapter);

        // The stored courseId is reset to -1 every time this screen is built.
        logininfo.encode("courseId", -1);

        getPageInfo();//获取页面信息



        // Tapping an option makes it the single selected one. For example, with three items and
        // position 2 tapped, the flags become 0, 0, 1, and the whole grid is redrawn so every
        // item's look matches its flag.
        balanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0;i < adapter.getData().size();i++){
                    BalanceInfoBean.DataDTO.RechargeListDTO dataDTO = balanceAdapter.getData().get(i);
                    if (i == position){
                        dataDTO.setIsSelected(1);
                    }else {
                        dataDTO.setIsSelected(0);
                    }
                }
                balanceAdapter.notifyDataSetChanged();
            }
        });
    }

    /***
     * 获取页面信息
     */
    private void getPageInfo() {
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // subscription is disposed at ON_DESTROY, so a response that arrives after the screen is
        // destroyed is not handled here.
        Api.getApiInstance().getService().getBalanceInfo(token,2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BalanceInfoBean>(mActivity,false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final BalanceInfoBean balanceInfoBean) {
                        super.onNext(balanceInfoBean);
                        // Only code 0 with non-null data updates the screen; any other response
                        // leaves the current balance and options unchanged.
                        if(balanceInfoBean.getCode() == 0 && balanceInfoBean.getData() != null){

                            if(totalBalanceTv != null){
                                totalBalanceTv.setText("" + balanceInfoBean.getData().getBalance());
                            }

                            // The rules listener is installed on each successful load and captures
                            // that response, so before the first success this code sets no click
                            // action on the rules text.
                            rightTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(balanceInfoBean.getData().getRuler() != null){

                                        // Only a rules value starting with "http" opens the web
                                        // page screen; a null value or any other value shows the
                                        // data error toast.
                                        if(balanceInfoBean.getData().getRuler().startsWith("http")){
                                            Intent intent = new Intent(mActivity,H5TwoActivity.class);
                                            intent.putExtra("h5_url",balanceInfoBean.getData().getRuler());
                                            startActivity(intent);
                                        }else {
                                            Toast.makeText(mActivity, "数据异常", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(mActivity, "数据异常", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            // A null list changes nothing, an empty list shows the empty layout,
                            // and a non-empty list replaces the current options.
                            if(balanceInfoBean.getData().getRechargeList() != null){
                                if(balanceInfoBean.getData().getRechargeList().size() > 0){
                                    // Clearing first keeps a reload triggered by requestEndPay
                                    // from appending duplicates. The new items carry the
                                    // isSelected values sent by the server, so an earlier tap is
                                    // not kept.
                                    balanceAdapter.getData().clear();
                                    balanceAdapter.addData(balanceInfoBean.getData().getRechargeList());
                                }else {
                                    balanceAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /***
     * 获取订单信息
     */
    public void requestData(){
        // With no options loaded, the user only gets the "cannot recharge" toast.
        if(balanceAdapter.getData().size() > 0){
            for (int i = 0;i < balanceAdapter.getData().size();i++){
                BalanceInfoBean.DataDTO.RechargeListDTO rechargeListDTO = balanceAdapter.getData().get(i);
                // The first item flagged 1 is used, and the return after subscribing ends the
                // loop, so at most one order request is sent per tap. If no item is flagged, the
                // loop ends with no request and no message.
                if(rechargeListDTO.getIsSelected() == 1){
                    int commodityId = rechargeListDTO.getCommodityId();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("device","android");
                        // paymentMethod is 0 for Alipay and 1 for WeChat. If both were checked,
                        // the later put wins; if neither is checked, the key is left out.
                        if(zfbRb.isChecked()){
                            jsonObject.put("paymentMethod",0);
                        }
                        if(wxRb.isChecked()){
                            jsonObject.put("paymentMethod",1);
                        }

                        jsonObject.put("commodityId",commodityId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);

                    Api.getApiInstance().getService().getOrderInfo(token,requestBody).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new BaseObserver<PayBean>(mActivity,true) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onNext(final PayBean payBean) {
                                    super.onNext(payBean);
                                    if(payBean.getCode() == 0){

                                        // The order number is saved so that requestEndPay can read
                                        // it back when the Alipay callback fires.
                                        logininfo.encode("order_number",payBean.getData().getOrderNo());//保存订单号

                                        // The channel is chosen from the radio state at the moment
                                        // the response arrives, not the state when the request was
                                        // sent.
                                        if(zfbRb.isChecked()){
                                            PublicZhiPay publicZhiPay = new PublicZhiPay();
                                            publicZhiPay.setOnPublicZhiPayListener(new PublicZhiPay.OnPublicZhiPayListener() {
                                                @Override
                                                public void onPaySuccess() {
                                                    // Success is reported as "success" with status 1,
                                                    // and cancel as "fail" with status 0. Only status 1
                                                    // leads to the result screen in requestEndPay.
                                                    requestEndPay("success",1);
                                                }

                                                @Override
                                                public Activity context() {
                                                    return mActivity;
                                                }

                                                @Override
                                                public String zfbResultStr() {
                                                    // The Alipay helper is given the order string taken
                                                    // from the server response.
                                                    return payBean.getData().getAliPayInfo();
                                                }
                                            });

                                            publicZhiPay.setOnPublicZhiPayCancelListener(new PublicZhiPay.OnPublicZhiPayCancelListener() {
                                                @Override
                                                public void onPayCancel() {
                                                    requestEndPay("fail",0);
                                                }
                                            });
                                            publicZhiPay.zhiPay();
                                        }
                                        if(wxRb.isChecked()){
                                            PublicWeChatPay publicWeChatPay = new PublicWeChatPay();
                                            // Each getter maps one field of the server's wxPayInfo
                                            // onto the helper's parameter names, for example
                                            // partnerid supplied as the mch id.
                                            publicWeChatPay.wxPay(new PublicWeChatPay.OnPublicWatchPayListener() {
                                                @Override
                                                public void isWXAppInstalled() {

                                                }

                                                @Override
                                                public Context context() {
                                                    return mActivity;
                                                }

                                                @Override
                                                public String getAppId() {
                                                    return payBean.getData().getWxPayInfo().getAppid();
                                                }

                                                @Override
                                                public String getMch_id() {
                                                    return payBean.getData().getWxPayInfo().getPartnerid();
                                                }

                                                @Override
                                                public String getPrepay_id() {
                                                    return payBean.getData().getWxPayInfo().getPrepayid();
                                                }

                                                @Override
                                                public String getTimestamp() {
                                                    return payBean.getData().getWxPayInfo().getTimestamp();
                                                }

                                                @Override
                                                public String getNonce_str() {
                                                    return payBean.getData().getWxPayInfo().getNoncestr();
                                                }

                                                @Override
                                                public String getSign() {
                                                    return payBean.getData().getWxPayInfo().getSign();
                                                }
                                            });

                                            // This screen closes right after handing off to
                                            // WeChat, so the WeChat outcome is not reported
                                            // through requestEndPay from here.
                                            finish();
                                        }
                                    }else {
                                        // For a non-zero code, the server message is shown only
                                        // when it is present.
                                        if(payBean.getMessage() != null){
                                            Toast.makeText(mActivity, ""+payBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                }
                            });
                    return;
                }
            }
        }else {
            Toast.makeText(mActivity, "暂时无法充值,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the account detail list.
        ckzhmxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,AccountListActivity.class));
            }
        });

        goPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // Tapping a row flips its own button and sets the other button to the opposite state, so
        // after any row tap exactly one channel is checked. For example, if WeChat is checked,
        // tapping the WeChat row switches to Alipay.
        wxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(wxRb.isChecked()){
                    wxRb.setChecked(false);
                    zfbRb.setChecked(true);
                }else {
                    wxRb.setChecked(true);
                    zfbRb.setChecked(false);
                }
            }
        });
        zfbRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(zfbRb.isChecked()){
                    zfbRb.setChecked(false);
                    wxRb.setChecked(true);
                }else {
                    zfbRb.setChecked(true);
                    wxRb.setChecked(false);
                }
            }
        });
    }

    /***
     * 上报支付结果
     * @param payResult   支付结果,以字符串传递
     */
    private void requestEndPay(String payResult,int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The order number is read from the value stored when the order was created in
            // requestData.
            jsonObject.put("orderNo",logininfo.decodeString("order_number"));
            jsonObject.put("payResult",payResult);
            jsonObject.put("status",status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the inherited token is empty, it is reloaded from logininfo before the request.
        if(TextUtils.isEmpty(token)){
            token = logininfo.decodeString("token");
        }
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);

        Api.getApiInstance().getService().endPay(token,requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EndPayBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final EndPayBean endPayBean) {
                        super.onNext(endPayBean);
                        // On code 0 the page is reloaded to refresh the balance and options. A
                        // successful payment (status 1) also broadcasts a MessageEvent, opens
                        // KlbResultActivity and closes this screen.
                        if(endPayBean.getCode() == 0){
                            getPageInfo();
                            if(status == 1){

                                EventBus.getDefault().post(new MessageEvent("问题余额更新"));
                                startActivity(new Intent(BalanceActivity.this,KlbResultActivity.class));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
