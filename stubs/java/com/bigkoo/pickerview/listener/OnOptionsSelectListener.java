/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview, not served
 * here): told the chosen indexes when the user confirms the picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * options1..3 are the indexes chosen on each wheel (0 for a wheel the picker does not have);
     * v is the confirm button.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
