/*
 * Receives WeChat's payment answer and reports it to the backend. onCreate and onNewIntent hand
 * each intent to the SDK, which calls onResp. requestEndPay then sends the outcome for the order
 * stored in MMKV under order_number, using the stored token. Only a successful report for a paid
 * order posts a balance event and opens the result screen; every other path just closes the
 * activity.
 */
package com.talbedex.kunlun.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.talbedex.kunlun.activity.KlbResultActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.EndPayBean;
import com.galrelor.bean.MessageEvent;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's callback with the result of the payment BalanceActivity started (that screen closes
 * once the payment is sent). The result is reported for the stored order as Alipay's is: a paid
 * order ("success", 1) opens the K-coin result screen; a cancelled or failed one ("fail", 0) just
 * says so. Whether the coins are credited is the server's call. This screen has no view of its
 * own and closes once the report is answered.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An intent the SDK cannot dispatch closes the screen at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled; anything else closes the screen without a report.
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestEndPay("success", 1);
        } else {
            // A cancel and any other error code are both reported as failure; only the toast text
            // tells them apart.
            Toast.makeText(this, baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
            requestEndPay("fail", 0);
        }
    }

    /**
     * 上报支付结果 for the order number BalanceActivity stored.
     */
    private void requestEndPay(String payResult, int status) {
        // The order number and the token both come from the shared logininfo store, so both must
        // have been saved before the payment started.
        MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", logininfo.decodeString("order_number"));
            jsonObject.put("payResult", payResult);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);
        Api.getApiInstance().execute(Api.getApi().endPay(logininfo.decodeString("token"), requestBody),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<EndPayBean>() {
                    @Override
                    protected void onSuccess(EndPayBean endPayBean) {
                        // A report for a failed payment, or one the backend rejects, only closes
                        // the screen.
                        if (endPayBean.getCode() == 0 && status == 1) {
                            // Screens showing the balance update on this event.
                            EventBus.getDefault().post(new MessageEvent("问题余额更新"));
                            startActivity(new Intent(WXPayEntryActivity.this, KlbResultActivity.class));
                        }
                        finish();
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A failure of the report itself is silent: the activity closes with no
                        // message.
                        finish();
                    }
                });
    }
}
