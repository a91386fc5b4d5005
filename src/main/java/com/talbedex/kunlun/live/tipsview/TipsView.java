/*
 * Draws a translucent overlay above the player with a message and up to two buttons; it is built
 * in code and hidden until a show method is called. Each public show method fills the one shared
 * message view and pair of buttons through the private show, so a later tip overwrites the earlier
 * tip's text and click actions. A button tap first runs the action the caller passed in, then
 * tells the OnTipClickListener if one is set. The back button only reaches its own listener.
 */
package com.talbedex.kunlun.live.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrelor.utils.DpUtils;

/**
 * The tip laid over the player: a message with one or two buttons, and a back button in the top
 * left corner. One tip shows at a time; a new one replaces the one showing. Built in code, so it
 * needs no layout.
 */
public class TipsView extends FrameLayout {

    /**
     * Taps on the tip buttons. This view raises onRetryPlay (error tip), onReplay (replay tip) and
     * onContinuePlay / onStopPlay (mobile network tip); onRefreshSts, onWait and onExit belong to
     * tips this view has no use for (the app has no STS credentials to refresh), and are not
     * raised.
     */
    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int errorCode);

        void onReplay();

        void onRefreshSts();

        void onWait();

        void onExit();
    }

    private final TextView messageTv;
    private final TextView firstBtn;
    private final TextView secondBtn;

    /**
     * Both listeners may stay null; every call to them checks for null first.
     */
    private OnTipClickListener onTipClickListener;
    private OnTipsViewBackClickListener onTipsViewBackClickListener;

    public TipsView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#CC000000"));
        // Taps on a showing tip stay here and do not reach the player below.
        setClickable(true);

        TextView backTv = new TextView(context);
        backTv.setText("返回");
        backTv.setTextColor(Color.WHITE);
        backTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        int padding = DpUtils.dip2px(context, 12);
        backTv.setPadding(padding, padding, padding, padding);
        backTv.setOnClickListener(v -> {
            if (onTipsViewBackClickListener != null) {
                onTipsViewBackClickListener.onBackClick();
            }
        });
        // Added first, so the centred block added later draws on top where the two overlap.
        addView(backTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        messageTv.setGravity(Gravity.CENTER);
        center.addView(messageTv);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        firstBtn = newButton(context);
        secondBtn = newButton(context);
        buttons.addView(firstBtn);
        buttons.addView(secondBtn);
        center.addView(buttons);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        // Stays hidden until one of the show methods makes it visible.
        setVisibility(GONE);
    }

    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        button.setBackgroundColor(Color.parseColor("#FF6A2E"));
        int h = DpUtils.dip2px(context, 16);
        int v = DpUtils.dip2px(context, 6);
        button.setPadding(h, v, h, v);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Half the side padding on each side leaves a full padding's gap between two buttons, and
        // the top margin parts the buttons from the message.
        lp.setMargins(h / 2, DpUtils.dip2px(context, 12), h / 2, 0);
        button.setLayoutParams(lp);
        return button;
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        onTipClickListener = listener;
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {
        onTipsViewBackClickListener = listener;
    }

    /**
     * Playback failed: the player's message, and 重试, which hands the error code to onRetryPlay.
     */
    public void showErrorTipView(int errorCode, String msg) {
        // For example, code 4001 with a null msg gives 播放出错了（4001） on one line, and a message goes
        // on a second line. 重试 does not hide the tip; the handler must call hideAll, as the player
        // view's reTry does.
        show("播放出错了（" + errorCode + "）" + (msg == null ? "" : "\n" + msg),
                "重试", () -> {
                    if (onTipClickListener != null) {
                        onTipClickListener.onRetryPlay(errorCode);
                    }
                }, null, null);
    }

    /**
     * The video has ended. The player view passes its own replay as onReplay, which runs before the
     * listener is told.
     */
    public void showReplayTipView(Runnable onReplay) {
        // The tip is hidden before playback restarts. onReplay must not be null, since it is run
        // without a check.
        show("播放结束", "重播", () -> {
            hideAll();
            onReplay.run();
            if (onTipClickListener != null) {
                onTipClickListener.onReplay();
            }
        }, null, null);
    }

    /**
     * The phone is on mobile data. The player view passes what 继续播放 and 停止播放 do to it; the
     * listener is told after.
     */
    public void showNetChangeTipView(Runnable onContinue, Runnable onStop) {
        show("当前为移动网络，继续播放将消耗流量", "继续播放", () -> {
            hideAll();
            onContinue.run();
            if (onTipClickListener != null) {
                onTipClickListener.onContinuePlay();
            }
        }, "停止播放", () -> {
            // Unlike 继续播放, 停止播放 leaves the tip showing, so the message stays over the stopped
            // player.
            onStop.run();
            if (onTipClickListener != null) {
                onTipClickListener.onStopPlay();
            }
        });
    }

    public void hideAll() {
        setVisibility(GONE);
    }

    /**
     * first must not be null. second may be null only when secondText is null, because the button
     * then gets no click action.
     */
    private void show(String message, String firstText, Runnable first, String secondText, Runnable second) {
        messageTv.setText(message);
        firstBtn.setText(firstText);
        firstBtn.setOnClickListener(v -> first.run());
        if (secondText != null) {
            secondBtn.setText(secondText);
            secondBtn.setOnClickListener(v -> second.run());
            secondBtn.setVisibility(VISIBLE);
        } else {
            // Clearing the click action drops the previous tip's second action, so a hidden button
            // cannot run it.
            secondBtn.setOnClickListener(null);
            secondBtn.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        // Brought to the front so the tip covers views added to the parent after it.
        bringToFront();
    }
}
