/*
 * Assigns the profile screen's eighteen view fields by resource id from a root view, and sets them
 * all back to null on unbind so the activity no longer holds its views. Each lookup is required. A
 * missing id, or a view of the wrong type, makes binding fail at once with the quoted field name
 * in the error, instead of leaving a null field that crashes later.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class HumanCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
   */
  private HumanCenterActivity target;

  /**
   * This form searches the activity's decor view, so an id placed anywhere in the window can be
   * found.
   */
  public HumanCenterActivity_ViewBinding(HumanCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This form lets a caller bind from a root other than the window, such as an inflated layout, as
   * long as that root contains every one of the ids below.
   */
  public HumanCenterActivity_ViewBinding(HumanCenterActivity target, View source) {
    this.target = target;

    target.selectCityLL = Utils.findRequiredViewAsType(source, R.id.ll_select_city_human_center, "field 'selectCityLL'", LinearLayout.class);
    target.selectedCityTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_city_hunam_center, "field 'selectedCityTv'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head_human_center, "field 'userHeadIv'", ImageView.class);
    target.industryLL = Utils.findRequiredViewAsType(source, R.id.ll_industry_human_center, "field 'industryLL'", LinearLayout.class);
    target.industryTv = Utils.findRequiredViewAsType(source, R.id.tv_industry_human_center, "field 'industryTv'", TextView.class);
    target.nickNameET = Utils.findRequiredViewAsType(source, R.id.et_nick_name_human_center, "field 'nickNameET'", EditText.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.et_introduce_human_center, "field 'introduceEt'", EditText.class);
    target.idNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_id_number_human_center, "field 'idNumberTv'", TextView.class);
    target.learnNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_learn_number_human_center, "field 'learnNumberTv'", TextView.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.et_company_name_human_center, "field 'companyEt'", EditText.class);
    // The field names must match the activity's declarations exactly, because binding assigns the
    // fields directly. The quoted strings are used only in error messages.
    target.uderGoRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_undergo, "field 'uderGoRecyclerView'", RecyclerView.class);
    target.addUndergoRl = Utils.findRequiredViewAsType(source, R.id.rl_add_undergo, "field 'addUndergoRl'", RelativeLayout.class);
    target.xrbyyxLL = Utils.findRequiredViewAsType(source, R.id.ll_xrbyyx, "field 'xrbyyxLL'", LinearLayout.class);
    target.schoolNameTv = Utils.findRequiredViewAsType(source, R.id.tv_school_name_human_center, "field 'schoolNameTv'", TextView.class);
    target.tvUndergoTip = Utils.findRequiredViewAsType(source, R.id.tv_undergo_tip, "field 'tvUndergoTip'", TextView.class);
    target.goMyResourceIv = Utils.findRequiredViewAsType(source, R.id.iv_go_my_resource, "field 'goMyResourceIv'", ImageView.class);
    target.personalResourceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_personal_resource, "field 'personalResourceRecyclerView'", RecyclerView.class);
    target.tvPersonalTip = Utils.findRequiredViewAsType(source, R.id.tv_personal_tip, "field 'tvPersonalTip'", TextView.class);
  }

  @Override
  public void unbind() {
    HumanCenterActivity target = this.target;
    // A repeated unbind throws IllegalStateException rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views. After this point the activity must not touch any of
    // them.
    target.selectCityLL = null;
    target.selectedCityTv = null;
    target.userHeadIv = null;
    target.industryLL = null;
    target.industryTv = null;
    target.nickNameET = null;
    target.introduceEt = null;
    target.idNumberTv = null;
    target.learnNumberTv = null;
    target.companyEt = null;
    target.uderGoRecyclerView = null;
    target.addUndergoRl = null;
    target.xrbyyxLL = null;
    target.schoolNameTv = null;
    target.tvUndergoTip = null;
    target.goMyResourceIv = null;
    target.personalResourceRecyclerView = null;
    target.tvPersonalTip = null;
  }
}
