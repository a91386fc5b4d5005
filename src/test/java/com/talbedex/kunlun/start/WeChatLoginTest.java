/*
 * Plays WeChat's auth callback by building WXEntryActivity and handing it a SendAuth.Resp
 * directly. A first-time code leads to BindPhoneActivity. There the phone is entered together with
 * the SMS code the stub server recorded, and the flow ends on MainActivity. By then the code is
 * the user's wxOpenId and the server's token is saved in MMKV "logininfo". Answering with the same
 * code again goes straight to the main screen. A cancelled answer only shows a toast, finishes the
 * entry activity and creates no user.
 */
package com.talbedex.kunlun.start;

import android.content.Intent;
import android.widget.EditText;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.BindPhoneActivity;
import com.talbedex.kunlun.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's auth answer → weixinLogin → bind a phone by SMS → main screen. */
public class WeChatLoginTest extends AppTestBase {
    private static final String PHONE = "13800000004";

    @Test
    public void weChatAuthBindsPhoneThenOpensMain() {
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-4");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line.
        waitFor("bind screen", () -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent bind = shadowOf(entry).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        BindPhoneActivity activity = start(BindPhoneActivity.class, bind);
        ((EditText) activity.findViewById(R.id.et_phone_phone_login)).setText(PHONE);
        activity.findViewById(R.id.tv_post_smscode).performClick();
        // The code is read back from the server's record for this phone, so the test never depends
        // on how codes are made.
        waitFor("SMS sent", () -> server.smsCode(PHONE) != null);
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.smsCode(PHONE));
        activity.findViewById(R.id.tv_login_phone_login).performClick();
        waitFor("main screen", () -> MainActivity.class.getName().equals(nextScreen(activity)));
        User u = server.userByPhone(PHONE);
        assertEquals("wx-code-4", u.wxOpenId);
        // The token saved in MMKV must be the very one the server issued to this user.
        assertEquals(u.token, MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token"));

        // The same WeChat account again: signed in at once.
        WXEntryActivity again = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-4");
        waitFor("main screen", () -> MainActivity.class.getName().equals(nextScreen(again)));
    }

    @Test
    public void cancelledAuthOnlyTellsTheUser() {
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消微信授权", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertEquals(0, server.users().size());
    }

    /** WeChat hands the app its answer: WXEntryActivity opens and its IWXAPIEventHandler gets the SendAuth.Resp. */
    private WXEntryActivity wechatAnswers(int errCode, String code) {
        // Only create() is run; onResp is then called by hand where the SDK would deliver the
        // answer.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        entry.onResp(resp);
        return entry;
    }
}
