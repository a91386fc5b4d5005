/*
 * Fills the activity's four annotated view fields by looking up their ids under a root view, by
 * default the window's decor view, and clears those fields again on unbind.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class PersonalResourcesActivity_ViewBinding implements Unbinder {
  private PersonalResourcesActivity target;

  public PersonalResourcesActivity_ViewBinding(PersonalResourcesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalResourcesActivity_ViewBinding(PersonalResourcesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, and the
    // quoted field name goes into that error message.
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_top_personal_resource, "field 'topRecyclerView'", RecyclerView.class);
    target.inputResourceEt = Utils.findRequiredViewAsType(source, R.id.et_input_resource_personal_resources, "field 'inputResourceEt'", EditText.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bottom_personal_resources, "field 'bottomRecyclerView'", RecyclerView.class);
    target.zdyzzTv = Utils.findRequiredViewAsType(source, R.id.tv_zdjzy, "field 'zdyzzTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalResourcesActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRecyclerView = null;
    target.inputResourceEt = null;
    target.bottomRecyclerView = null;
    target.zdyzzTv = null;
  }
}
