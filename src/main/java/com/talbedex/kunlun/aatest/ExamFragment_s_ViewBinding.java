/*
 * Connects the four annotated view fields of ExamFragment_s to views in an inflated layout and
 * releases them again. The constructor finds each view in source by id and type and fails if one
 * is missing or of another type; unbind nulls the same fields once and throws on a second call.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class ExamFragment_s_ViewBinding implements Unbinder{

  private ExamFragment_s target;

  @UiThread
  public ExamFragment_s_ViewBinding(ExamFragment_s target, View source) {
    this.target = target;

    target.recyclerViewExam = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'recyclerViewExam'", RecyclerView.class);
    target.vocationalRl = Utils.findRequiredViewAsType(source, R.id.rl_vocational_exam, "field 'vocationalRl'", RelativeLayout.class);
    target.shareRl = Utils.findRequiredViewAsType(source, R.id.rl_share_exam, "field 'shareRl'", RelativeLayout.class);
    target.goSearchLL = Utils.findRequiredViewAsType(source, R.id.ll_search_home_fragment, "field 'goSearchLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamFragment_s target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind finds it null and throws.
    this.target = null;

    target.recyclerViewExam = null;
    target.vocationalRl = null;
    target.shareRl = null;
    target.goSearchLL = null;
  }
}
