/*
 * Binds chat list rows by pairing each user-info bean with the conversation at the same index in a
 * second list. Each row gets an avatar, a mark image, a display name, the last message digest and
 * the last message time. The name comes from the group name for group conversations, otherwise
 * from the nickname, falling back to the conversation id. Both lists must keep the same order and
 * length, because rows index into the conversation list by adapter position.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.talbedex.kunlun.R;
import com.galrelor.bean.IMUserinfoBean;
import com.galrelor.utils.GlideUtils;

import java.util.Date;
import java.util.List;

public class ImMessageAdapter extends BaseQuickAdapter<IMUserinfoBean.DataBean, BaseViewHolder> {
    /**
     * The conversation list, parallel to the adapter data; the entry at index i belongs to row i.
     */
    private List<EMConversation> mDatas;

    public ImMessageAdapter(int layoutResId, List<IMUserinfoBean.DataBean> data, List<EMConversation> datas) {
        super(layoutResId, data);
        this.mDatas = datas;
    }


    @Override
    protected void convert(BaseViewHolder helper, IMUserinfoBean.DataBean bean) {
        // The layout position is the index into mDatas. A conversation list shorter than the data
        // makes get throw IndexOutOfBoundsException.
        int position = helper.getLayoutPosition();//位置
        TextView mTextView = helper.getView(R.id.tv_item_username_im_message);
        TextView msgContent = helper.getView(R.id.tv_js_im);
        //标记
        ImageView imageView = helper.getView(R.id.iv_mark_im);
        ImageView image = helper.getView(R.id.iv_head_item_im_message);
        // 使得图片变成圆角
        GlideUtils.loadInternetHeadCornerImage(bean.getAvatarUrl(), image, 2);

        String nickname = bean.getNickName();
        if (nickname == null) {
            nickname = "";
        }
        mTextView.setText(nickname);
        GlideUtils.loadInternetImage(bean.getMarkUrl(), imageView);
        // The digest is set only when the conversation has messages, so an empty conversation
        // leaves whatever text the recycled view held.
        if (mDatas.get(position).getAllMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = mDatas.get(position).getLastMessage();
            msgContent.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, (getContext()))), TextView.BufferType.SPANNABLE);

        }
        EMMessage lastMsg = mDatas.get(position).getLastMessage();
        Date date = lastMsg == null ? null : new Date(lastMsg.getMsgTime());
        // No last message yields an empty time string instead of a formatted timestamp.
        String time = date == null ? "" : DateUtils.getTimestampString(date);
        String conversationId = mDatas.get(position).conversationId();
        //如果是群组消息，显示群组名称
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
        if (group != null) {//判断是群组
            mTextView.setText(group.getGroupName());
        } else {//私聊
            // Example: a private chat whose nickname is null was set to "" above, so the row shows
            // the conversation id instead.
            if (mTextView.getText().toString().isEmpty()) {//没有昵称时显示会话id
                mTextView.setText(conversationId);
            }

        }
        helper.setText(R.id.tv_item_time_im_message, time);


        // 隐藏未读消息
        helper.getView(R.id.unread_msg_number).setVisibility(View.GONE);

    }
}
