/*
 * Bottom-sheet dialog fragment whose sheet opens fully expanded at the height from getHeight(),
 * which by default is the whole screen height, using the basedialog_anim_style theme. onStart
 * resizes the material sheet container and sets the expanded state on its behavior. show adds the
 * fragment with a state-loss-tolerant commit, after reflection sets DialogFragment's private
 * flags.
 */
package com.talbedex.kunlun.base;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talbedex.kunlun.R;

import java.lang.reflect.Field;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    private FrameLayout bottomSheet;
    /**
     * Set in onStart only when the sheet container is found, so it stays null before then.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    @Override
    public void onStart() {
        super.onStart();
        // Looks up the library's sheet container view by the material design_bottom_sheet id.
        bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
            // Using the same value for the layout height and the peek height makes the collapsed
            // and expanded sheets the same size.
            params.height = getHeight();
            bottomSheet.setLayoutParams(params);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected int getHeight() {
        // Subclasses override this for a shorter sheet; the value is in pixels.
        return getResources().getDisplayMetrics().heightPixels; // default to whole screen
    }

    public int getTheme() {
        return R.style.basedialog_anim_style;
    }

    public void show(FragmentManager manager,String TAG) {
        // Showing an already added fragment again does nothing.
        if(this.isAdded())
            return;
        try {
            // Sets the private mDismissed to false and mShownByMe to true by reflection; if either
            // field is missing or inaccessible, the error is printed and the fragment is still
            // added.
            @SuppressLint("SoonBlockedPrivateApi") Field dismisField = DialogFragment.class.getDeclaredField("mDismissed");
            dismisField.setAccessible(true);
            dismisField.set(this,false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            @SuppressLint("SoonBlockedPrivateApi") Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, TAG);
        // commitAllowingStateLoss lets the dialog be added even after the manager has saved its
        // state, when a plain commit would throw.
        ft.commitAllowingStateLoss();


    }
}
