/*
 * The two outcomes of a permission check: everything granted, or the denied names.
 */
package com.lanlevio.permission;

public interface VerifyPermissionsCallback {

    void onPermissionAllGranted();

    void onPermissionDeny(String[] permissions);

}
