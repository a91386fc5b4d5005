/*
 * Bottom-sheet dialog that hides the soft keyboard whenever it is dismissed, so the keyboard does
 * not stay up after the sheet closes. The constructors only pass their arguments on to
 * BottomSheetDialog.
 */
package com.talbedex.kunlun.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class KeyBoardBottomSheetDialog  extends BottomSheetDialog  {
    public KeyBoardBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public KeyBoardBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected KeyBoardBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused view is still in the
        // dialog window and its window token can be passed to the input manager.
        hideKeyBoard();
        super.dismiss();
    }
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no window or no focused view there is no token, so nothing is hidden.
        View currentFocusView = getWindow()!=null? getWindow().getCurrentFocus():null;
        if (currentFocusView != null && imm != null) {
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
