/*
 * Builds a modal loading dialog in code: Builder collects a message and a back-press flag, and
 * create() assembles a vertical spinner-and-text panel on a new LoadingDialog with the BaseDialog
 * theme. Nothing is read until create(), so setters called afterwards do not change a dialog
 * already made, and each create() call makes a new dialog.
 */
package com.talbedex.kunlun.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbedex.kunlun.R;
import com.galrelor.utils.DpUtils;

/**
 * Loading dialog: a spinner with a line of text under it, built through Builder.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Whether back presses close the dialog. Touches outside never do.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, R.style.BaseDialog);
            // The content is built here rather than inflated, so it needs nothing but the
            // dialog theme.
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            // 20dp is converted to pixels for this screen's density, and the same value pads all
            // four sides.
            int padding = DpUtils.dip2px(context, 20);
            content.setPadding(padding, padding, padding, padding);
            // ARGB value: alpha 0xCC over black gives a mostly opaque dark panel behind the white
            // text.
            content.setBackgroundColor(0xCC000000);
            content.addView(new ProgressBar(context));
            TextView messageTv = new TextView(context);
            messageTv.setTextColor(0xFFFFFFFF);
            // Without a unit argument, TextView takes this as 14sp.
            messageTv.setTextSize(14);
            // Top padding only, which makes the gap between the spinner above and the text.
            messageTv.setPadding(0, DpUtils.dip2px(context, 10), 0, 0);
            // An empty message leaves only the spinner.
            if (TextUtils.isEmpty(message)) {
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setText(message);
            }
            content.addView(messageTv);
            dialog.setContentView(content);
            // cancelable defaults to false, so unless setCancelable(true) was called, the back key
            // leaves the dialog up.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
