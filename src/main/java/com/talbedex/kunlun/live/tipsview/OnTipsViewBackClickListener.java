/*
 * Implemented by whoever shows TipsView; no call is made while none is set.
 */
package com.talbedex.kunlun.live.tipsview;

/**
 * Tap on the back button that a tip over the player shows.
 */
public interface OnTipsViewBackClickListener {
    void onBackClick();
}
