// Small working replacement for XXPermissions (com.hjq.permissions, not served by a registry): see
// XXPermissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; allGranted: whether they are all that were asked for. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions: those denied; doNotAskAgain: the system will not ask again for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
