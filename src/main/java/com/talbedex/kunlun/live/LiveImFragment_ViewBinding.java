/*
 * Binds five views of a fragment's layout to one handler. Each view is looked up by id and must
 * exist. Each gets a debouncing click listener that forwards the clicked view to
 * target.onClickView, and each is remembered. unbind reverses this once; a second call throws
 * because target is already null.
 */
package com.talbedex.kunlun.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

/**
 * Routes taps on the live chat's remind, advisory, comment, share and add buttons to onClickView,
 * which tells them apart by view id. No field is bound; the views are kept so that unbind can
 * clear their listeners.
 */
public class LiveImFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; its being null is what marks the binding as cleared.
   */
  private LiveImFragment target;

  private View tvRemindView;

  private View tvAdvisoryView;

  private View tvCommentView;

  private View tvShareView;

  private View ivAddView;

  @UiThread
  public LiveImFragment_ViewBinding(final LiveImFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming onClickView in its message, if the layout has no such id. A
    // layout change therefore fails at bind time rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'onClickView'");
    tvRemindView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // first one, so a quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClickView can tell the five apart by id.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advisory, "method 'onClickView'");
    tvAdvisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickView'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickView'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickView'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the references are dropped, because each listener captures
    // target and would otherwise keep the fragment reachable from its views.
    tvRemindView.setOnClickListener(null);
    tvRemindView = null;
    tvAdvisoryView.setOnClickListener(null);
    tvAdvisoryView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
