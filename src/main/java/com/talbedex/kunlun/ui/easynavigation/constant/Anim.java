/*
 * Each constant supplies its own body for the abstract play method, so a new effect is one more
 * constant. ZoomIn animates the icon's scale on both axes.
 */
package com.talbedex.kunlun.ui.easynavigation.constant;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * How a tab's icon moves when the tab becomes the selected one (EasyNavigationBar.anim).
 */
public enum Anim {
    /**
     * The icon swells a little and settles back.
     */
    ZoomIn {
        @Override
        public void play(View icon) {
            // Scale goes 1 → 1.2 → 1 over 300 ms, so the icon ends at its normal size.
            ObjectAnimator.ofPropertyValuesHolder(icon,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f))
                    .setDuration(300)
                    .start();
        }
    };

    public abstract void play(View icon);
}
