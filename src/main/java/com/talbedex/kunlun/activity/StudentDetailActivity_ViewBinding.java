/*
 * Connects StudentDetailActivity's @BindView fields and its @OnClick handler to views in the
 * inflated layout. The constructor looks up each id under the source view, casts it to the field's
 * type and assigns it. It then attaches listeners on both back buttons that forward to
 * onViewClicked. unbind reverses this by nulling every field and removing those listeners. It must
 * run after the content view is set, because a missing id or a wrong view type makes the lookup
 * throw.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.FolderTextView;
import com.lihang.ShadowLayout;

public class StudentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is how a repeated unbind is detected.
   */
  private StudentDetailActivity target;

  /**
   * Both back buttons are kept only so unbind can detach their listeners.
   */
  private View ivBackTwo;

  private View ivBack;

  public StudentDetailActivity_ViewBinding(StudentDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public StudentDetailActivity_ViewBinding(final StudentDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name is used in the exception message when the id is absent or the view is
    // of another type.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head_student_detail, "field 'headIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username_student_detail, "field 'userNameTv'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_mark_teacher_detail, "field 'ivLevel'", ImageView.class);
    target.tgzdTv = Utils.findRequiredViewAsType(source, R.id.tv_tgzd_student_detail, "field 'tgzdTv'", TextView.class);
    target.gztdTv = Utils.findRequiredViewAsType(source, R.id.tv_gztd_student_detail, "field 'gztdTv'", TextView.class);
    target.folderTextView = Utils.findRequiredViewAsType(source, R.id.tv_introduce_student_detail, "field 'folderTextView'", FolderTextView.class);
    target.jrxxTv = Utils.findRequiredViewAsType(source, R.id.tv_jrxx_student_detail, "field 'jrxxTv'", TextView.class);
    target.ljtsTv = Utils.findRequiredViewAsType(source, R.id.tv_ljts_student_detail, "field 'ljtsTv'", TextView.class);
    target.ljscTv = Utils.findRequiredViewAsType(source, R.id.tv_ljsc_student_detail, "field 'ljscTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_student_detail, "field 'recyclerView'", RecyclerView.class);
    target.gztxRl = Utils.findRequiredViewAsType(source, R.id.rl_gztx, "field 'gztxRl'", RelativeLayout.class);
    target.gztxTv = Utils.findRequiredViewAsType(source, R.id.tv_gztx, "field 'gztxTv'", TextView.class);
    target.dgzhTv = Utils.findRequiredViewAsType(source, R.id.rl_dgzh, "field 'dgzhTv'", RelativeLayout.class);
    target.tgzdLL = Utils.findRequiredViewAsType(source, R.id.ll_tgzd_student_detail, "field 'tgzdLL'", LinearLayout.class);
    target.gztdLL = Utils.findRequiredViewAsType(source, R.id.ll_gztd_student_detail, "field 'gztdLL'", LinearLayout.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'introduceTv'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tvBusiness, "field 'tvBusiness'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.llXuefeng = Utils.findRequiredViewAsType(source, R.id.ll_xuefeng, "field 'llXuefeng'", LinearLayout.class);
    target.resRecyclerView = Utils.findRequiredViewAsType(source, R.id.resRecyclerView, "field 'resRecyclerView'", RecyclerView.class);
    target.tvNoRes = Utils.findRequiredViewAsType(source, R.id.tvNoRes, "field 'tvNoRes'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", ShadowLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
    target.bottomControlLayout = Utils.findRequiredViewAsType(source, R.id.ll_control_bottom_student_detail, "field 'bottomControlLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_two, "method 'onViewClicked'");
    ivBackTwo = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, and only then calls doClick. The activity applies its own CommonUtil.isClickable
    // check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both buttons share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StudentDetailActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity no longer references the layout after
    // unbind.
    target.headIv = null;
    target.userNameTv = null;
    target.ivLevel = null;
    target.tgzdTv = null;
    target.gztdTv = null;
    target.folderTextView = null;
    target.jrxxTv = null;
    target.ljtsTv = null;
    target.ljscTv = null;
    target.recyclerView = null;
    target.gztxRl = null;
    target.gztxTv = null;
    target.dgzhTv = null;
    target.tgzdLL = null;
    target.gztdLL = null;
    target.introduceTv = null;
    target.tvBusiness = null;
    target.tvCompany = null;
    target.llXuefeng = null;
    target.resRecyclerView = null;
    target.tvNoRes = null;
    target.tvScore = null;
    target.tvIntegral = null;
    target.scrollView = null;
    target.cardView = null;
    target.tvTitle = null;
    target.tvTitleTwo = null;
    target.bottomControlLayout = null;

    // Clearing the listeners removes their references to the target activity.
    ivBackTwo.setOnClickListener(null);
    ivBackTwo = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
