/*
 * Binds the four result TextViews of KlbResultActivity by id and nulls them again on unbind. Each
 * typed lookup fails with the field name if its view is missing or of another class.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class KlbResultActivity_ViewBinding implements Unbinder {
  private KlbResultActivity target;

  public KlbResultActivity_ViewBinding(KlbResultActivity target) {
    // The one-argument form looks views up from the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KlbResultActivity_ViewBinding(KlbResultActivity target, View source) {
    this.target = target;

    target.czcgTv = Utils.findRequiredViewAsType(source, R.id.tv_czcg, "field 'czcgTv'", TextView.class);
    target.dhklbTv = Utils.findRequiredViewAsType(source, R.id.tv_dhklb, "field 'dhklbTv'", TextView.class);
    target.yeklbTv = Utils.findRequiredViewAsType(source, R.id.tv_yeklb, "field 'yeklbTv'", TextView.class);
    target.yfjeTv = Utils.findRequiredViewAsType(source, R.id.tv_yfje, "field 'yfjeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    KlbResultActivity target = this.target;
    // Only one unbind is allowed; target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.czcgTv = null;
    target.dhklbTv = null;
    target.yeklbTv = null;
    target.yfjeTv = null;
  }
}
