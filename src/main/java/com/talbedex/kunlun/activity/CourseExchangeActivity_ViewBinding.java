/*
 * Binds CourseExchangeActivity's code field and exchange button by id, searching the decor view
 * when only the activity is passed, and nulls both fields on unbind.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class CourseExchangeActivity_ViewBinding implements Unbinder {
  private CourseExchangeActivity target;

  @UiThread
  public CourseExchangeActivity_ViewBinding(CourseExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseExchangeActivity_ViewBinding(CourseExchangeActivity target, View source) {
    this.target = target;

    // Both lookups are required and typed, so a missing id or a view of another type fails
    // binding.
    target.exchangeEdit = Utils.findRequiredViewAsType(source, R.id.et_exchange_data, "field 'exchangeEdit'", EditText.class);
    target.exchangeTv = Utils.findRequiredViewAsType(source, R.id.tv_exchange_exchange, "field 'exchangeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseExchangeActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeEdit = null;
    target.exchangeTv = null;
  }
}
