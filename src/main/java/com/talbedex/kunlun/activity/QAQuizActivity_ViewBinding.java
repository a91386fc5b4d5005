/*
 * Wires two views of a QAQuizActivity to its onClickView handler and removes those listeners again
 * in unbind. The constructor finds each view under a root view, throwing if a view is absent. It
 * keeps each view in a field so that unbind can clear the listener later. unbind may run only
 * once.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public final class QAQuizActivity_ViewBinding implements Unbinder {

  private QAQuizActivity target;

  private View view7f09065a;

  private View view7f090571;

  public QAQuizActivity_ViewBinding(QAQuizActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target 当前所在类，source 查找视图所用的根视图
   */
  public QAQuizActivity_ViewBinding(final QAQuizActivity target, View source) {
    this.target = target;
    // findRequiredView：检查视图，调用activity.findViewById(resultId)
    View view = Utils.findRequiredView(source, R.id.tv_right_actionBar, "method 'onClickView'");
    // 对应的点击事件解绑
    view7f09065a = view;
    // 点击事件绑定
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops further clicks until its reset runs on the main thread, so
      // a rapid double tap reaches onClickView once.
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClickView'");
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Both buttons share onClickView, and the handler tells them apart by the View it
        // receives.
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final QAQuizActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f09065a.setOnClickListener(null);
    view7f09065a = null;
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
  }
}
