/*
 * Wraps a two-button message dialog built on UIBaseDialog.Builder. The Builder's constructor sets
 * the layout, looks up the title, message and button views once, and wires both buttons, so the
 * setters write straight into those views and may be called in any order. The listener is read
 * only when a button is tapped, so setListener works at any time before the tap. With no listener,
 * either button still closes the dialog.
 */
package com.talbedex.kunlun.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.UIBaseDialog;

/**
 * 消息提示对话框：a title, a message and two buttons, confirm and cancel. Either button closes
 * the dialog and then tells the listener which one was pressed.
 */
public final class MessageDialog {

    /**
     * Only a holder for Builder and OnListener; it cannot be created from outside.
     */
    private MessageDialog() {
    }

    public interface OnListener {
        void onConfirm(UIBaseDialog dialog);

        void onCancel(UIBaseDialog dialog);
    }

    public static final class Builder extends UIBaseDialog.Builder<Builder> {
        private final TextView titleTv;
        private final TextView messageTv;
        private final TextView confirmTv;
        private final TextView cancelTv;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message_layout);
            titleTv = findViewById(R.id.tv_message_title);
            messageTv = findViewById(R.id.tv_message_content);
            confirmTv = findViewById(R.id.tvSure);
            cancelTv = findViewById(R.id.tvCancel);
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the callback, so the listener receives a dialog
                    // that has already been dismissed.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(getDialog());
                    }
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as confirm: close first, then onCancel.
                    dismiss();
                    if (listener != null) {
                        listener.onCancel(getDialog());
                    }
                }
            });
        }

        public Builder setTitle(String title) {
            // The view changes at once, and a later call with other text replaces it.
            titleTv.setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            messageTv.setText(message);
            return this;
        }

        /**
         * Text of the confirm button.
         */
        public Builder setConfirm(String text) {
            confirmTv.setText(text);
            return this;
        }

        /**
         * Text of the cancel button.
         */
        public Builder setCancel(String text) {
            cancelTv.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
