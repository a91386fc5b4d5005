/*
 * Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize, not served here). This build sets
 * no design size and adapts no screen, so the density is always the system's own and converting
 * it back to the global setting leaves it as it is.
 */
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Would put the activity back on the app-wide adapted density; with no adaptation in this
     * build that is the system density it already has.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
