/*
 * Fills the learners tab's nine public view fields from the inflated layout and clears them again.
 * The constructor looks each view up by id and type, and unbind nulls the fields so the fragment
 * no longer holds the views. unbind may run only once per binding.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.talbedex.kunlun.R;

/**
 * Binds the nine required views of the learners tab, as MessageLearnersFragment_ViewBinding does
 * for the older subclass. No listeners are attached here.
 */
public class LearnersFragment_ViewBinding implements Unbinder {
  private LearnersFragment target;

  public LearnersFragment_ViewBinding(LearnersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted field name goes into that error's message.
    target.dissCussLL = Utils.findRequiredViewAsType(source, R.id.ll_discuss_message, "field 'dissCussLL'", LinearLayout.class);
    target.attentionMeLL = Utils.findRequiredViewAsType(source, R.id.ll_attention_me_message, "field 'attentionMeLL'", LinearLayout.class);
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
    LearnersFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding keeps no reference to the fragment
    // afterwards.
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
