/*
 * Binds TestQuestionListActivity.recyclerView to rv_test_question, searching the window's decor
 * view unless another root view is given. unbind clears the field and may run only once; a second
 * call throws IllegalStateException.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class TestQuestionListActivity_ViewBinding implements Unbinder {
  private TestQuestionListActivity target;

  @UiThread
  public TestQuestionListActivity_ViewBinding(TestQuestionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestQuestionListActivity_ViewBinding(TestQuestionListActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at bind time if the view is missing or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_test_question, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestQuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
