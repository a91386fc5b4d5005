/*
 * Gives dialog fragments a centered window with no title bar on a white card with rounded corners,
 * plus a String result listener. The style is set in onCreate, before the dialog exists, and the
 * background is set in onStart, once its window does.
 */
package com.talbedex.kunlun.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talbedex.kunlun.listener.BaseListener;

/**
 * iOS 风格的弹窗基类：无标题栏，窗口居中，白色圆角（12dp）背景。Subclasses set the window
 * width and height themselves (usually in onResume). The listener is null until the host sets
 * one.
 */
public class BaseIOSDialogFragment extends DialogFragment {

    protected BaseListener<String> listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window, the default look stays and nothing is changed.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // Converts 12 dp to pixels; at density 3 the radius is 36 px.
            background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
            window.setBackgroundDrawable(background);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setListener(BaseListener<String> listener) {
        this.listener = listener;
    }
}
