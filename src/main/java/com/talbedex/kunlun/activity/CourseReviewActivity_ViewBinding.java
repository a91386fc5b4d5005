/*
 * Binds the activity's recyclerView field to the R.id.rv_test_question view inside a given root,
 * by default the window's decor view, and clears it in unbind. findRequiredViewAsType fails when
 * that view is absent or of another type.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class CourseReviewActivity_ViewBinding implements Unbinder {
  private CourseReviewActivity target;

  @UiThread
  public CourseReviewActivity_ViewBinding(CourseReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseReviewActivity_ViewBinding(CourseReviewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_test_question, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseReviewActivity target = this.target;
    // unbind clears the target first, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
