// Stand-in for com.hyphenate.easeui.widget.EaseConversationList of EaseUI (Easemob's UI kit, not served here):
// a list view of conversations, each row showing the conversation id, its unread count and the digest of its
// last message.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private final List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows use the platform's two-line list item, unlike EaseUI's own row with avatar,
            // name, time and unread badge. The title is the conversation id, with the unread count
            // in brackets when above zero, for example "room1 (3)".
            View row = convertView != null ? convertView : LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            EMConversation conversation = getItem(position);
            int unread = conversation.getUnreadMsgCount();
            ((TextView) row.findViewById(android.R.id.text1)).setText(
                    unread > 0 ? conversation.conversationId() + " (" + unread + ")" : conversation.conversationId());
            EMMessage last = conversation.getLastMessage();
            ((TextView) row.findViewById(android.R.id.text2)).setText(last == null ? "" :
                    EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(last, getContext())));
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these conversations (call it again when conversations are added). */
    public void init(List<EMConversation> conversationList) {
        conversations.clear();
        conversations.addAll(conversationList);
        setAdapter(adapter);
    }
}
