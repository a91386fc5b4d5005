/*
 * Starts a WeChat app payment from order fields that the caller's listener supplies. wxPay creates
 * an API handle from the listener's context and app id, checks that the WeChat client is installed
 * and that its support level is high enough, and only then calls wxPy. wxPy copies the fields into
 * a PayReq, registers the app id and sends the request. If either check fails, a toast is shown
 * and the listener's isWXAppInstalled callback runs, so that one callback is the failure hook for
 * both cases.
 */
package com.talbedex.kunlun.pay.wx;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrelor.base.AppGlobals;
import com.galrelor.utils.ToastUtil;

/**
 * Describe: 类描述： 微信支付
 */
public class PublicWeChatPay {

    public static final String PAY_SUCCESS = "SUCCESS";

    public final String TAG = getClass().getSimpleName();

    public interface OnPublicWatchPayListener{
        String getAppId();
        String getMch_id();
        String getNonce_str();
        String getTimestamp();
        String getPrepay_id();
        String getSign();

        Context context();

        void isWXAppInstalled();
    }

    public void wxPay(OnPublicWatchPayListener watchPayListener){
        IWXAPI wxapi = WXAPIFactory.createWXAPI(watchPayListener.context(), watchPayListener.getAppId());

        //判断微信客户端是否已安装
        boolean wxAppInstalled = wxapi.isWXAppInstalled();
        if (!wxAppInstalled) {
            Log.e(TAG, "weChat not install");
            ToastUtil.showShort(AppGlobals.getApplication(), "您还没有安装微信客户端");
            watchPayListener.isWXAppInstalled();
            return;
        }else {
            //判断微信客户端是看否支持微信支付（最低支持支付的 SDK 版本）
            int wxAppSupportAPI = wxapi.getWXAppSupportAPI();
            // A client below this threshold takes the same path as a missing install, including
            // the isWXAppInstalled callback.
            if(wxAppSupportAPI < 570425345){
                Log.e(TAG, "no support weChat pay function");
                ToastUtil.showShort(AppGlobals.getApplication(), "您还没有开通支付功能");
                watchPayListener.isWXAppInstalled();
                return;
            }else{
                Log.e(TAG, "every is ok do weChat pay" );
                wxPy(wxapi, watchPayListener);
            }
        }

    }
    private void wxPy(IWXAPI wxapi, OnPublicWatchPayListener watchPayListener) {
        PayReq payReq = new PayReq();
        payReq.appId = watchPayListener.getAppId();
        // This is the one fixed request field; every other field comes from the listener's
        // getters.
        payReq.packageValue = "Sign=WXPay";
        payReq.partnerId = watchPayListener.getMch_id();
        payReq.prepayId = watchPayListener.getPrepay_id();
        payReq.timeStamp = watchPayListener.getTimestamp();
        payReq.nonceStr = watchPayListener.getNonce_str();
        payReq.sign = watchPayListener.getSign();
        // Registration happens on every payment, just before sendReq, with the same app id that
        // created the handle.
        wxapi.registerApp(watchPayListener.getAppId());
        wxapi.sendReq(payReq);
        Log.e(TAG, "wxPy()" );
    }

}
