/*
 * Fills InviteActivity's ten view fields (text views, image views, linear layouts and a relative
 * layout) from the activity's decor view or a supplied root, and unbind clears them. Each lookup
 * asks for an id with a required type, so a missing id or a view of the wrong type stops
 * construction with an exception.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

    /**
     * Uses the decor view, so the activity's content view has to be set before this runs for the
     * lookups to succeed.
     */
    public InviteActivity_ViewBinding(InviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteActivity_ViewBinding(InviteActivity target, View source) {
        this.target = target;

        // tv_commit_comment and iv_back_credit are also bound by
        // IntegralRecordActivity_ViewBinding, so each activity's own layout has to define these
        // ids.
        target.inviteRecoredTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_commit_comment, "field 'inviteRecoredTv'", TextView.class);
        target.backIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_back_credit, "field 'backIv'", ImageView.class);
        target.matchTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_match_invite, "field 'matchTv'", TextView.class);
        target.llShareWxInvite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_share_wx_invite, "field 'llShareWxInvite'", LinearLayout.class);
        target.llPyqInvite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_pyq_invite, "field 'llPyqInvite'", LinearLayout.class);
        target.llShareSinaweiboInvite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_share_sinaweibo_invite, "field 'llShareSinaweiboInvite'", LinearLayout.class);
        target.userNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_username_invite, "field 'userNameTv'", TextView.class);
        target.ewmIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_ewm_invite, "field 'ewmIv'", ImageView.class);
        target.savePictureLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_save_picture_invite, "field 'savePictureLL'", LinearLayout.class);
        // rl_card_invite has to be a RelativeLayout; any other type fails the required-type check.
        target.cardInviteRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_card_invite, "field 'cardInviteRl'", RelativeLayout.class);
    }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind throws instead of nulling the fields twice.
    this.target = null;

        target.inviteRecoredTv = null;
        target.backIv = null;
        target.matchTv = null;
        target.llShareWxInvite = null;
        target.llPyqInvite = null;
        target.llShareSinaweiboInvite = null;
        target.userNameTv = null;
        target.ewmIv = null;
        target.savePictureLL = null;
        target.cardInviteRl = null;
    }
}
