/*
 * Assigns the school search activity's text box and list to its fields by view id, and clears both
 * fields again on unbind.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class GraduatedSchoolActivity_ViewBinding implements Unbinder {
  private GraduatedSchoolActivity target;

  public GraduatedSchoolActivity_ViewBinding(GraduatedSchoolActivity target) {
    // Uses the activity's whole window as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public GraduatedSchoolActivity_ViewBinding(GraduatedSchoolActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_school_search, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GraduatedSchoolActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.recyclerView = null;
  }
}
