/*
 * Binds PhoneLoginActivity's eight annotated view fields to views from its layout and releases
 * them again. One constructor searches the activity's decor view; the other searches a given root
 * view. Every lookup requires its view to exist with the expected type, and unbind clears the
 * target and all eight fields.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.ClearTextEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
    private PhoneLoginActivity target;

    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
        // Searches the whole window, so every id must be somewhere under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // is not the given type. A layout that drops one of these ids therefore fails at bind
        // time, not later on first use.
        target.postSmsCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_post_smscode, "field 'postSmsCodeTv'", TextView.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone_phone_login, "field 'phoneEt'", ClearTextEditText.class);
        target.agreePhoneLl = Utils.findRequiredViewAsType(source, R.id.ll_is_agree_phone_login, "field 'agreePhoneLl'", LinearLayout.class);
        target.isCheckRb = Utils.findRequiredViewAsType(source, R.id.rb_ischeck_phone_login, "field 'isCheckRb'", RadioButton.class);
        target.userProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol_phone_login, "field 'userProtocolTv'", TextView.class);
        target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_privacy_protocol_phone_login, "field 'userPrivacyTv'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_login, "field 'tvLogin'", TextView.class);
        target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'smsCodeEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postSmsCodeTv = null;
        target.phoneEt = null;
        target.agreePhoneLl = null;
        target.isCheckRb = null;
        target.userProtocolTv = null;
        target.userPrivacyTv = null;
        target.tvLogin = null;
        target.smsCodeEt = null;
    }
}
