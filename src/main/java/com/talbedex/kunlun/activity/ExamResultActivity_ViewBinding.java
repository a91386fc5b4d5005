/*
 * Binds the views of ExamResultActivity. The constructor looks up each required view by id under
 * the given root and assigns it to the matching field of the activity. unbind() nulls those fields
 * and can run only once.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  private ExamResultActivity target;

  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ExamResultActivity_ViewBinding(ExamResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.examSumTv = Utils.findRequiredViewAsType(source, R.id.tv_exam_sum, "field 'examSumTv'", TextView.class);
    target.examTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'examTimeTv'", TextView.class);
    target.ksDjTv = Utils.findRequiredViewAsType(source, R.id.tv_ksdj, "field 'ksDjTv'", TextView.class);
    target.continueStudy = Utils.findRequiredViewAsType(source, R.id.ll_continue_study, "field 'continueStudy'", LinearLayout.class);
    target.kshgLL = Utils.findRequiredViewAsType(source, R.id.ll_kshg, "field 'kshgLL'", LinearLayout.class);
    target.xyyxRl = Utils.findRequiredViewAsType(source, R.id.rl_xyyx, "field 'xyyxRl'", RelativeLayout.class);
    target.totalmark = Utils.findRequiredViewAsType(source, R.id.totalmark, "field 'totalmark'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamResultActivity target = this.target;
    // A second unbind() throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examSumTv = null;
    target.examTimeTv = null;
    target.ksDjTv = null;
    target.continueStudy = null;
    target.kshgLL = null;
    target.xyyxRl = null;
    target.totalmark = null;
  }
}
