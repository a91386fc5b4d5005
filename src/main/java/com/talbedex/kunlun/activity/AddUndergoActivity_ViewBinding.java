/*
 * Binding class for AddUndergoActivity. It looks up the five annotated views by id in the inflated
 * layout and assigns them to the activity's fields, and unbind clears them again. The one-argument
 * constructor searches the window's decor view, so the layout must already be inflated when it
 * runs.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class AddUndergoActivity_ViewBinding implements Unbinder {
  private AddUndergoActivity target;

  @UiThread
  public AddUndergoActivity_ViewBinding(AddUndergoActivity target) {
    // Delegates to the two-argument constructor, using the whole window as the place to search for
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUndergoActivity_ViewBinding(AddUndergoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back_undergo, "field 'backIv'", ImageView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.tv_commit_undergo, "field 'submitTv'", TextView.class);
    target.etInputCompany = Utils.findRequiredViewAsType(source, R.id.et_input_company, "field 'etInputCompany'", EditText.class);
    target.etInputTouxian = Utils.findRequiredViewAsType(source, R.id.et_input_touxian, "field 'etInputTouxian'", EditText.class);
    target.etInputIntroduce = Utils.findRequiredViewAsType(source, R.id.et_input_introduce, "field 'etInputIntroduce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUndergoActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared before the fields, so
    // the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.submitTv = null;
    target.etInputCompany = null;
    target.etInputTouxian = null;
    target.etInputIntroduce = null;
  }
}
