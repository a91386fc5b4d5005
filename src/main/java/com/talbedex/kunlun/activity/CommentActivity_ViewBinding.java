/*
 * Binds CommentActivity's view fields to views found by ID under a source view, which defaults to
 * the window's decor view. Clicks on the add-picture layout are routed to onViewClick through a
 * DebouncingOnClickListener, and that view is kept so unbind can remove its listener. unbind
 * clears every field and the listener, and a second call throws IllegalStateException.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View view2131297179;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.backcomment = Utils.findRequiredViewAsType(source, R.id.iv_back_comment, "field 'backcomment'", ImageView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.tv_commit_comment, "field 'commitTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'contentEt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_select_pic, "field 'recyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is looked up once, cast, and stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_add_pic, "field 'addPicRl' and method 'onViewClick'");
    target.addPicRl = Utils.castView(view, R.id.rl_add_pic, "field 'addPicRl'", RelativeLayout.class);
    view2131297179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backcomment = null;
    target.commitTv = null;
    target.contentEt = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.addPicRl = null;

    view2131297179.setOnClickListener(null);
    view2131297179 = null;
  }
}
