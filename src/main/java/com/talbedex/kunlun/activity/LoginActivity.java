/*
 * Login entry screen that first logs out the previous user. It removes the stored userId alias
 * from the push agent, logs out of the EMClient chat client and clears the whole "logininfo" MMKV
 * store. It then starts the push agent and hides the action bar behind a transparent status bar.
 * WeChat login sends an auth request only when the agreement toggle is on and WeChat is installed.
 * Phone login opens PhoneLoginActivity, and the two protocol links open CommonH5Activiy with a url
 * and a title.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.ll_login_wx)
    RelativeLayout loginWxLl;
    @BindView(R.id.ll_login_phone)
    RelativeLayout loginPhoneLl;
    @BindView(R.id.ll_is_agree)
    LinearLayout agreementLL;
    @BindView(R.id.rb_ischeck)
    RadioButton isCheckRb;
    @BindView(R.id.tv_user_protocol)
    TextView userProtocolTv;
    @BindView(R.id.tv_privacy_protocol)
    TextView privacyProtocolTv;
    private IWXAPI api;
    /**
     * Flipped by taps on the agreement row. Only WeChat login checks it; the phone login row does
     * not.
     */
    private boolean isCheck = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // The same app id is used to create and to register the API, and registration happens
        // before any sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //解绑友盟账号
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        // userId must be read before clearAll below wipes the store.
        String userId = mmkv.decodeString("userId");
        // A failure while removing the alias is only logged, so the chat logout and store clearing
        // still run.
        try {
            PushAgent.getInstance(mActivity).deleteAlias(userId, "kunlunAndroid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    Log.d("友盟userId解绑成功", "onMessage: ");
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "onClick: " + e.getMessage());
        }

        //环信登出
        try {
            // Exceptions are printed and swallowed, so the store is cleared even if the chat
            // logout fails.
            EMClient.getInstance().logout(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //注销所有信息
        mmkv.clearAll();
        PushAgent.getInstance(this).onAppStart();
        ImmersionBar.with(this).transparentStatusBar().navigationBarColorInt(Color.WHITE)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        supportActionBar.hide();
    }

    @Override
    protected void initEvent() {
        loginWxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement, a toast is shown and nothing is sent.
                if (!isCheck) {
                    Toast.makeText(mActivity, "请勾选,代表您同意示例用户和隐私协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(mActivity, "您还未安装微信,安装微信通过授权后登陆", Toast.LENGTH_SHORT).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope asks for the user's profile; WeChat echoes the state string back
                    // in its auth response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
            }
        });

        loginPhoneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));

            }
        });

        agreementLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean and the radio button are kept in step; both branches set the button
                // to the new value.
                isCheck = !isCheck;
                if (isCheck) {
                    isCheckRb.setChecked(isCheck);

                } else {
                    isCheckRb.setChecked(isCheck);

                }

            }
        });

        userProtocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentXy = new Intent(LoginActivity.this, CommonH5Activiy.class);
                // CommonH5Activiy receives the page url in "h5_url" and the screen title in
                // "title"; the privacy link below uses the same keys.
                intentXy.putExtra("h5_url", "http://h5.example/agreement/User-agreement/index.html");
                intentXy.putExtra("title", "用户协议");
                startActivity(intentXy);
            }
        });

        privacyProtocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentYs = new Intent(LoginActivity.this, CommonH5Activiy.class);
                intentYs.putExtra("title", "用户隐私协议");
                intentYs.putExtra("h5_url", "http://h5.example/agreement/Privacy-agreement/index.html");
                startActivity(intentYs);
            }
        });

    }
}
