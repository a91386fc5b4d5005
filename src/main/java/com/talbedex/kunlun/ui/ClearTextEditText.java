/*
 * Keeps one clear icon in clearDrawable and moves it in and out of the right-hand slot: the text
 * watcher and focus changes both call updateClearIcon, which decides from focus and length alone.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框
 * The clear icon is the right-hand compound drawable: the one the layout gives, or a plain cross.
 * It shows only while the field has focus and holds text. Tapping it is left to the screen, which
 * clears the field when the finger lifts over getCompoundDrawables()[2].
 */
public class ClearTextEditText extends AppCompatEditText {
    /**
     * Size of the default cross, in dp.
     */
    private static final int CLEAR_ICON_SIZE = 18;

    private Drawable clearDrawable;

    public ClearTextEditText(Context context) {
        super(context);
        init();
    }

    public ClearTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearTextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right-hand slot; an icon from the layout arrives with its bounds already
        // set.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses a drawable's own bounds, so the default cross needs them
            // or it takes no space; 18dp is 54px at density 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CLEAR_ICON_SIZE,
                    getResources().getDisplayMetrics());
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after typing and after setText alike, so the icon follows every change of
                // length.
                updateClearIcon();
            }
        });
        // Applies the start state at once, dropping a layout-given icon from an empty or unfocused
        // field.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Lets focusing a field that already holds text show the icon without waiting for an edit.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Focus can change while the super constructor runs, before the icon is known.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        Drawable right = show ? clearDrawable : null;
        // Skips the call when the slot already holds the wanted drawable, so ordinary keystrokes
        // leave the drawables untouched.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
