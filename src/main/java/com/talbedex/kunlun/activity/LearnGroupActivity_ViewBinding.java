/*
 * Wires LearnGroupActivity's right action-bar text and back icon to its onClickView through
 * debouncing listeners, which ignore rapid repeat taps. Both views are kept in fields so unbind
 * can detach their listeners. A missing view makes the lookup throw, naming the onClickView
 * method.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public final class LearnGroupActivity_ViewBinding implements Unbinder {
  private LearnGroupActivity target;

  private View rightActionBarView;

  private View backActionBarView;

  public LearnGroupActivity_ViewBinding(LearnGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearnGroupActivity_ViewBinding(final LearnGroupActivity target, View source) {
    this.target = target;

    View view;
    // The one local variable is reused; each found view is stored in its field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_right_actionBar, "method 'onClickView'");
    rightActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views route to the same handler, which receives the tapped view and must tell the
        // two apart itself.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_actionbar, "method 'onClickView'");
    backActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners are detached, so a second unbind throws without
    // touching the views.
    target = null;

    rightActionBarView.setOnClickListener(null);
    rightActionBarView = null;
    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
  }
}
