/*
 * Assigns nine views from a MessageLearnersFragment's layout to the fragment's fields and clears
 * them again on unbind, with no click handling. Each lookup goes through
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong class fails in the
 * constructor rather than at first use. unbind may run only once per binding, because the target
 * reference doubles as the guard.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.talbedex.kunlun.R;

public class MessageLearnersFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, after which a second unbind throws IllegalStateException.
   */
  private MessageLearnersFragment target;

  public MessageLearnersFragment_ViewBinding(MessageLearnersFragment target, View source) {
    this.target = target;

    target.dissCussLL = Utils.findRequiredViewAsType(source, R.id.ll_discuss_message, "field 'dissCussLL'", LinearLayout.class);
    target.attentionMeLL = Utils.findRequiredViewAsType(source, R.id.ll_attention_me_message, "field 'attentionMeLL'", LinearLayout.class);
    // The id list must hold an EaseConversationList from the hyphenate easeui library, or the
    // typed lookup fails.
    target.conversationListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'conversationListView'", EaseConversationList.class);
    target.recommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list_message, "field 'recommendRecyclerview'", RecyclerView.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_im_group, "field 'groupRecyclerView'", RecyclerView.class);
    target.kltxzsRl = Utils.findRequiredViewAsType(source, R.id.rl_kxtxzs, "field 'kltxzsRl'", RelativeLayout.class);
    target.tjgzTv = Utils.findRequiredViewAsType(source, R.id.tv_tjgz_title, "field 'tjgzTv'", TextView.class);
    target.unReadplTv = Utils.findRequiredViewAsType(source, R.id.tv_pl_un, "field 'unReadplTv'", TextView.class);
    target.gzwdrTv = Utils.findRequiredViewAsType(source, R.id.tv_gzwdr_pl, "field 'gzwdrTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageLearnersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dissCussLL = null;
    target.attentionMeLL = null;
    target.conversationListView = null;
    target.recommendRecyclerview = null;
    target.groupRecyclerView = null;
    target.kltxzsRl = null;
    target.tjgzTv = null;
    target.unReadplTv = null;
    target.gzwdrTv = null;
  }
}
