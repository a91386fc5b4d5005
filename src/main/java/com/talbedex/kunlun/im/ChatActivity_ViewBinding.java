/*
 * Fills ChatActivity's three bound view fields by looking up ids in a source view, the window's
 * decor view by default; a missing or mistyped view makes the lookup fail at binding time. unbind
 * sets those fields to null and drops the activity, so a second unbind throws instead of silently
 * doing nothing.
 */
package com.talbedex.kunlun.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

/**
 * Binds the message list, the input and the send button of ChatActivity by id.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'recyclerView'", RecyclerView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'inputEt'", EditText.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.tv_send_chat, "field 'sendTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.inputEt = null;
    target.sendTv = null;
  }
}
