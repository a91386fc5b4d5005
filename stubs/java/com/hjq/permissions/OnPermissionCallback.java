/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served here).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the permissions that are granted; all is true when every requested one is.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Called with the permissions that are denied; never is true when at least one of them was
     * denied with "don't ask again", so only the settings screen can grant it.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
