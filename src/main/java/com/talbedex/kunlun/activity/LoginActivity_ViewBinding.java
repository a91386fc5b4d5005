/*
 * Binds LoginActivity's two login rows, agreement row, agreement radio button and two protocol
 * links by id. Each typed lookup fails with the field name if its view is missing or of the wrong
 * class. unbind nulls all six fields again.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form looks views up from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The requested classes must match the layout: both login rows are RelativeLayouts, while the
    // agreement row is a LinearLayout.
    target.loginWxLl = Utils.findRequiredViewAsType(source, R.id.ll_login_wx, "field 'loginWxLl'", RelativeLayout.class);
    target.loginPhoneLl = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'loginPhoneLl'", RelativeLayout.class);
    target.agreementLL = Utils.findRequiredViewAsType(source, R.id.ll_is_agree, "field 'agreementLL'", LinearLayout.class);
    target.isCheckRb = Utils.findRequiredViewAsType(source, R.id.rb_ischeck, "field 'isCheckRb'", RadioButton.class);
    target.userProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'userProtocolTv'", TextView.class);
    target.privacyProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_privacy_protocol, "field 'privacyProtocolTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginWxLl = null;
    target.loginPhoneLl = null;
    target.agreementLL = null;
    target.isCheckRb = null;
    target.userProtocolTv = null;
    target.privacyProtocolTv = null;
  }
}
