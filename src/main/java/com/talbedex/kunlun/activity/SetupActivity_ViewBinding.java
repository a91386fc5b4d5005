/*
 * Butter Knife binder that fills SetupActivity's @BindView fields and clears them again in unbind.
 * The one-argument constructor searches the activity's decor view. findRequiredViewAsType looks up
 * each id in the source view and casts the view to the field's type, naming the field in its
 * failure message.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    this.target = target;

    target.updateRl = Utils.findRequiredViewAsType(source, R.id.rl_check_update_info_setup, "field 'updateRl'", RelativeLayout.class);
    target.aSwitchPush = Utils.findRequiredViewAsType(source, R.id.push_switch_setup, "field 'aSwitchPush'", Switch.class);
    target.suggestionRl = Utils.findRequiredViewAsType(source, R.id.rl_suggestion_setup, "field 'suggestionRl'", RelativeLayout.class);
    target.rlLiveTutor = Utils.findRequiredViewAsType(source, R.id.rl_live_tutor, "field 'rlLiveTutor'", RelativeLayout.class);
    target.aboutRl = Utils.findRequiredViewAsType(source, R.id.rl_about_setup, "field 'aboutRl'", RelativeLayout.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size_setup, "field 'cacheSizeTv'", TextView.class);
    target.cacheRl = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache_control_setup, "field 'cacheRl'", RelativeLayout.class);
    target.isHaveUpdateTv = Utils.findRequiredViewAsType(source, R.id.tv_is_have_update_info, "field 'isHaveUpdateTv'", TextView.class);
    target.loginOutTv = Utils.findRequiredViewAsType(source, R.id.tv_login_out_activity_setup, "field 'loginOutTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SetupActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time. Nulling
    // the fields drops the activity's references to the bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateRl = null;
    target.aSwitchPush = null;
    target.suggestionRl = null;
    target.rlLiveTutor=null;
    target.aboutRl = null;
    target.cacheSizeTv = null;
    target.cacheRl = null;
    target.isHaveUpdateTv = null;
    target.loginOutTv = null;
  }
}
