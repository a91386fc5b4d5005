/*
 * Builds centered card dialogs with no title bar. A subclass Builder sets the content view in its
 * constructor and wires controls through findViewById. create() then builds the dialog once,
 * applying the content, the touch-outside rule and the window look, and show() displays that same
 * instance.
 */
package com.talbedex.kunlun.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * 对话框基类：用 Builder 搭建。The dialog has no title bar and sits in the middle of the screen
 * on a white card with 12dp rounded corners, 80% of the screen wide, as tall as its content.
 */
public class UIBaseDialog extends AppCompatDialog {

    public UIBaseDialog(@NonNull Context context) {
        super(context);
        // Requested in the constructor, before create() sets any content, because a window feature
        // cannot be requested after content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builder 基类：子类的 Builder 继承它（B 为子类自身，使链式调用返回子类类型），
     * 在构造时 setContentView，再用 findViewById 取控件。The dialog is made on the first
     * create() or show(); later calls reuse it.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        /**
         * Kept so create() can apply it; later changes go straight to the dialog.
         */
        private boolean mCanceledOnTouchOutside = true;
        private UIBaseDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int layoutId) {
            // Inflated with no parent, so the root's own layout width and height are dropped and
            // the window decides the size.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, null, false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        /**
         * 点击弹窗外部是否关闭弹窗，默认 true。
         */
        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /**
         * 在内容布局里找控件；还没有内容布局时为 null。
         */
        public <V extends View> V findViewById(int id) {
            // Searches the view given to setContentView, so it works before the dialog exists.
            return mContentView == null ? null : (V) mContentView.findViewById(id);
        }

        public UIBaseDialog create() {
            // Content set after the first create() is not applied; only setCanceledOnTouchOutside
            // still reaches the dialog.
            if (mDialog == null) {
                mDialog = new UIBaseDialog(mContext);
                if (mContentView != null) {
                    mDialog.setContentView(mContentView);
                }
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
                Window window = mDialog.getWindow();
                if (window != null) {
                    float density = mContext.getResources().getDisplayMetrics().density;
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.WHITE);
                    background.setCornerRadius(12 * density);
                    window.setBackgroundDrawable(background);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER;
                    // 80% of the screen width in pixels; for example, 1080 px gives 864.
                    params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }
            }
            return mDialog;
        }

        /**
         * 创建（如有需要）并显示弹窗。
         */
        public UIBaseDialog show() {
            UIBaseDialog dialog = create();
            // Calling show() on a dialog that is already showing keeps it showing, and the same
            // instance is returned each time.
            dialog.show();
            return dialog;
        }

        /**
         * The dialog, or null before create()/show().
         */
        public UIBaseDialog getDialog() {
            return mDialog;
        }

        public void dismiss() {
            // Does nothing before create(). The dialog is kept, so a later show() displays it
            // again.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
