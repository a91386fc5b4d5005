/*
 * Drives phone login through PhoneLoginActivity against the stub server. Asking for an SMS code
 * opens a captcha dialog. A wrong captcha is refused and replaced, and the right one sends an SMS
 * code and starts the resend countdown. A wrong SMS code is refused, and the right one opens the
 * main screen and stores the session in MMKV and the push alias. The second test checks two
 * refusals made before any login: an empty phone number and an unticked agreement.
 */
package com.talbedex.kunlun.start;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.activity.PhoneLoginActivity;
import com.talbedex.kunlun.fragment.CodeDialogFragment;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Phone login with the captcha dialog and the SMS code the backend "sent". */
public class PhoneLoginTest extends AppTestBase {
    private static final String PHONE = "13800000002";

    @Test
    public void phoneLoginWithCaptchaAndSmsOpensMain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.ll_login_phone).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen(login));

        PhoneLoginActivity activity = start(PhoneLoginActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_phone_phone_login)).setText(PHONE);
        activity.findViewById(R.id.tv_post_smscode).performClick();
        waitFor("captcha", () -> server.captchaCode(PHONE) != null);
        // The dialog is found by the tag "codeDialogFragment"; the second test looks for the same
        // tag to show that no dialog opened.
        CodeDialogFragment dialog = (CodeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("codeDialogFragment");

        // A wrong captcha: the server's message, and a new picture.
        String first = server.captchaCode(PHONE);
        // The wrong answer is picked to differ from the real one: if the captcha is "0000", "1111"
        // is typed instead.
        dialog.etCodeView.setText(first.equals("0000") ? "1111" : "0000");
        tap(dialog.getView().findViewById(R.id.tvSure));
        // The wait also needs a captcha to exist again, so the right code read on the next line is
        // the refreshed one.
        waitFor("captcha error", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()) && server.captchaCode(PHONE) != null);

        dialog.etCodeView.setText(server.captchaCode(PHONE));
        tap(dialog.getView().findViewById(R.id.tvSure));
        // The dialog is detached once the SMS request succeeds.
        waitFor("SMS sent", () -> server.smsCode(PHONE) != null && !dialog.isAdded());
        waitFor("countdown", () -> ((TextView) activity.findViewById(R.id.tv_post_smscode)).getText().toString().startsWith("重新发送"));

        // A wrong SMS code: the server's message, no login.
        EditText sms = activity.findViewById(R.id.et_sms_code);
        // The same trick with six digits makes sure the typed code is wrong.
        sms.setText(server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_login_phone_login).performClick();
        waitFor("code error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must start no screen.
        assertNull(nextScreen(activity));

        sms.setText(server.smsCode(PHONE));
        activity.findViewById(R.id.tv_login_phone_login).performClick();
        waitFor("main screen", () -> MainActivity.class.getName().equals(nextScreen(activity)));
        User u = server.userByPhone(PHONE);
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        // The token, userId and id stored in the "logininfo" MMKV store must match the user the
        // server holds for this phone.
        assertEquals(u.token, kv.decodeString("token"));
        assertEquals(u.userId, kv.decodeString("userId"));
        assertEquals(u.id, kv.decodeInt("id"));
        // The push alias under "kunlunAndroid" is set to the userId as part of login.
        assertEquals(u.userId, PushAgent.getInstance(activity).getAlias("kunlunAndroid"));
    }

    @Test
    public void emptyPhoneAndUntickedAgreementAreRefused() {
        PhoneLoginActivity activity = start(PhoneLoginActivity.class, new Intent());
        activity.findViewById(R.id.tv_post_smscode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // With no phone number the captcha dialog never opens.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("codeDialogFragment"));

        ((EditText) activity.findViewById(R.id.et_phone_phone_login)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText("123456");
        // One tap on the agreement row must leave it unticked, so the box starts ticked.
        activity.findViewById(R.id.ll_is_agree_phone_login).performClick();
        activity.findViewById(R.id.tv_login_phone_login).performClick();
        assertEquals("请勾选,代表您同意示例用户和隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(activity));
        // No user exists for the phone, so the refusal happened before any login request reached
        // the server.
        assertFalse(server.users().stream().anyMatch(u -> PHONE.equals(u.phone)));
    }
}
