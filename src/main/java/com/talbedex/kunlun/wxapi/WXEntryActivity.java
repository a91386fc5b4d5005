/*
 * Receives WeChat's login answer and routes the user. onCreate and onNewIntent pass each incoming
 * intent to the SDK, which calls onResp. An accepted login sends the code to the backend, and the
 * reply decides the next screen. Every path ends in finish. Requests, unrelated responses, a
 * cancel or a refusal finish at once. A login finishes once the backend call succeeds or fails, so
 * the activity lives only as long as that request.
 */
package com.talbedex.kunlun.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.BindPhoneActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.WxResponseBean;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's callback for the login LoginActivity asks for. The auth code goes to weixinLogin: an
 * account already bound to this WeChat comes back signed in and the main screen opens; otherwise
 * the answer's bindToken opens BindPhoneActivity to bind a phone number. This screen has no view
 * of its own and closes once the answer is handled.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id LoginActivity registers.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent returns false when the intent holds nothing the SDK can dispatch. The
        // activity then closes at once instead of staying as an empty screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one the activity
        // was created with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that come from WeChat are not handled here.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only login (SendAuth) answers are handled; other response types close the screen.
        if (!(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The activity stays open here; finish comes from the backend callback.
                weixinLogin(((SendAuth.Resp) baseResp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "已取消微信授权", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                Toast.makeText(this, "微信授权失败，请重试", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * Body {"code": code}. data holds either token, id and userId (signed in) or bindToken.
     */
    private void weixinLogin(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);
        // The scope provider ends the subscription when this activity reaches ON_DESTROY.
        Api.getApiInstance().execute(Api.getApi().weixinLogin(requestBody),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<WxResponseBean>() {
                    @Override
                    protected void onSuccess(WxResponseBean wxResponseBean) {
                        // A non-zero code or missing data counts as a rejected login. Its message
                        // is shown if there is one, and the activity finishes below in every case.
                        if (wxResponseBean.getCode() == 0 && wxResponseBean.getData() != null) {
                            // Turning data into a JSON tree lets its fields be read by key. This
                            // way the same reply type carries either the signed-in fields or a
                            // bindToken.
                            JsonObject data = new Gson().toJsonTree(wxResponseBean.getData()).getAsJsonObject();
                            String token = string(data, "token");
                            // The token decides the branch. If it is present, the WeChat account
                            // is already bound. If it is absent, the bindToken is passed on for
                            // binding.
                            if (token != null) {
                                // Stored as BindPhoneActivity stores a bound login.
                                MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
                                logininfo.encode("token", token);
                                logininfo.encode("id", data.get("id").getAsInt());
                                logininfo.encode("userId", string(data, "userId"));
                                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                            } else {
                                Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                                intent.putExtra("bindToken", string(data, "bindToken"));
                                startActivity(intent);
                            }
                        } else if (wxResponseBean.getMessage() != null) {
                            Toast.makeText(WXEntryActivity.this, wxResponseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every success path, including a rejected login with no
                        // message, which closes silently.
                        finish();
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Any failure reported to onFail shows the same retry message and closes
                        // the screen.
                        Toast.makeText(WXEntryActivity.this, "微信登录失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Returns null for a missing key or a JSON null; otherwise returns the element's string form,
     * so a numeric value comes back as its digits.
     */
    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
