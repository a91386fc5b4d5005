/*
 * Message screen that hosts MessageLearnersFragment in content_frame under a white title bar. From
 * onResume to onStop it pushes itself onto the EaseUI activity stack and registers as the chat
 * manager's message listener. Incoming messages make it call the fragment's SayHell on the UI
 * thread. It also plays the notifier's tone and vibration once for each message. The other
 * listener callbacks do nothing.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.mainfragment.MessageLearnersFragment;
import com.galrelor.utils.ActivityUtils;

import java.util.List;

public class LearnerNewMessageActivity extends BaseActivity  implements EMMessageListener {

    /**
     * Set in initViews; the null check in onMessageReceived covers a callback that arrives before
     * it is set.
     */
    private MessageLearnersFragment messageLearnersFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learner_new_message;
    }

    @Override
    protected void initViews() {
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("消息");
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);

        //fragment
        messageLearnersFragment = (MessageLearnersFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (messageLearnersFragment == null) {
            messageLearnersFragment = new MessageLearnersFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), messageLearnersFragment, R.id.content_frame);
        }
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //推送回调
        EaseUI.getInstance().pushActivity(mActivity);
        // Registration here must stay paired with the removal in onStop; the listener is active
        // only while the screen is visible.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onStop() {
        //推送回调
        EMClient.getInstance().chatManager().removeMessageListener(this);
        // Teardown runs in the reverse order of onResume, and before super.onStop.
        EaseUI.getInstance().popActivity(mActivity);
        super.onStop();
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (messageLearnersFragment != null) {
            // Listener callbacks may arrive off the main thread, so the fragment call is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageLearnersFragment.SayHell();
                }
            });
        }
        // Runs once per message in the batch, so a batch of three messages triggers three tone and
        // vibration calls.
        for (EMMessage message : list) {
            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
        }
    }

    /**
     * This and the remaining listener callbacks are intentionally empty; only new messages are
     * acted on.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }
}
