/*
 * Runs an Alipay payment on a background thread and turns the returned status into toasts and
 * callbacks. zhiPay needs the success listener set first, because that listener supplies both the
 * Activity and the signed order string. A new thread passes these to PayTask.pay and posts the raw
 * result string to mHandler as an SDK_PAY_FLAG message. The handler, built in the constructor,
 * parses the string with PayResult. It calls onPaySuccess for status 9000, and onPayCancel for
 * 6001 or any unlisted status.
 */
package com.talbedex.kunlun.pay.zfb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galrelor.base.AppGlobals;
import com.galrelor.utils.ToastUtil;

/**
 * Describe: 类描述：支付宝支付
 */
public class PublicZhiPay {
    private static final int SDK_PAY_FLAG = 1;

    private OnPublicZhiPayListener mOnPublicZhiPayListener;
    private OnPublicZhiPayCancelListener mOnPublicZhiPayCancelListener;

    @SuppressLint("HandlerLeak")
    private Handler mHandler ;

    /**
     * A no-argument Handler binds to the Looper of the thread running this constructor, so results
     * and listener callbacks are delivered on that thread. The constructor throws if that thread
     * has no Looper.
     */
    public PublicZhiPay(){
        mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((String) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if(mOnPublicZhiPayListener != null){
                                mOnPublicZhiPayListener.onPaySuccess();
                            }

                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // Statuses 8000, 6002 and 5000 only show a toast, so the caller gets
                            // neither callback for them.
                            ToastUtil.showShort(AppGlobals.getApplication(), "支付结果确认中");
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）

                        } else if(TextUtils.equals(resultStatus, "6001")){
                            ToastUtil.showShort(AppGlobals.getApplication(), "支付取消");
                            if(mOnPublicZhiPayCancelListener != null){
                                mOnPublicZhiPayCancelListener.onPayCancel();
                            }
                        }else if(TextUtils.equals(resultStatus, "6002")){
                            ToastUtil.showShort(AppGlobals.getApplication(), "网络异常");
                        }else if(TextUtils.equals(resultStatus, "5000")){
                            ToastUtil.showShort(AppGlobals.getApplication(), "重复请求");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.showShort(AppGlobals.getApplication(), "支付失败");
                            // Unlisted statuses share this callback with 6001, so onPayCancel
                            // alone cannot tell a user cancel from a failure.
                            if(mOnPublicZhiPayCancelListener != null){
                                mOnPublicZhiPayCancelListener.onPayCancel();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            };
        };
    }




    public interface OnPublicZhiPayListener{
       void onPaySuccess();   //支付成功
       String zfbResultStr();//要请求的结果json 带签名
       Activity context();

    }

    public interface  OnPublicZhiPayCancelListener{
        void onPayCancel();
    }

    public void zhiPay(){
        // The check runs on the caller's thread, so a missing listener fails here rather than
        // inside the worker thread.
        if(mOnPublicZhiPayListener == null){
            throw new NullPointerException("mOnPublicZhiPayListener == null");
        }

        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mOnPublicZhiPayListener.context());
            // A null order string becomes an empty one. The call waits for the Alipay flow to
            // return its result string, which is why it runs on its own thread.
            String payResult = alipay.pay(mOnPublicZhiPayListener.zfbResultStr() == null ? "" :mOnPublicZhiPayListener.zfbResultStr(), true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = payResult;
            // The result moves back to the handler's thread here, so no callback runs on the
            // worker thread.
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setOnPublicZhiPayListener(OnPublicZhiPayListener onPublicZhiPayListener) {
        mOnPublicZhiPayListener = onPublicZhiPayListener;
    }

    public void setOnPublicZhiPayCancelListener(OnPublicZhiPayCancelListener onPublicZhiPayCancelListener) {
        mOnPublicZhiPayCancelListener = onPublicZhiPayCancelListener;
    }
}
