/*
 * Checks a fixed list of Android runtime permissions and asks only for those not yet granted,
 * reporting through a VerifyPermissionsCallback. verifyPermissions either answers at once (below
 * API 23, or when nothing is missing) or starts a system request and keeps the callback. The host
 * Activity must then pass its own onRequestPermissionsResult arguments to this object's method of
 * the same name, which sorts the answers into all-granted or a list of denied permissions.
 */
package com.lanlevio.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * Request code that tags the system request, so onRequestPermissionsResult can ignore results
     * that belong to other requests.
     */
    private final int REQUEST_MULTIPLE_PERMISSION = 100;
    /**
     * Set only when a request is started, and kept for the later result; it stays the callback of
     * the most recent request.
     */
    private VerifyPermissionsCallback callbackMultiple;
    private String[] RequiredPermissions = new String[0];

    public PermissionManager(List<String> permissions) {
        RequiredPermissions = permissions.toArray(new String[0]);
    }

    public PermissionManager(String[] permissions) {
        RequiredPermissions = permissions;
    }

    public void verifyPermissions(Activity activity, VerifyPermissionsCallback callbackMultiple) {

        /**安卓6.0以下，默认授权通过*/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbackMultiple.onPermissionAllGranted();
            return;
        }

        /**获取拒绝的权限，并申请*/
        String[] denyPermissions = getDenyPermissions(activity);
        // An empty result, including one from an empty permission list, means there is nothing to
        // ask for.
        if (denyPermissions.length > 0) {
            ActivityCompat.requestPermissions(activity, denyPermissions, REQUEST_MULTIPLE_PERMISSION);
            this.callbackMultiple = callbackMultiple;
        } else if (callbackMultiple != null) {
            /**不需要申请权限，必然是都已经申请过*/
            callbackMultiple.onPermissionAllGranted();
        }
    }

    private String[] getDenyPermissions(Context context) {
        ArrayList<String> denyPermissions = new ArrayList<>();
        for (String permission : RequiredPermissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permission);
            }
        }
        return denyPermissions.toArray(new String[0]);
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode != REQUEST_MULTIPLE_PERMISSION) {
            return;
        }

        // An empty grantResults array, as when the request is interrupted, produces no callback at
        // all.
        if (grantResults.length > 0 && callbackMultiple != null) {

            ArrayList<String> denyPermissions = new ArrayList<>();
            int i = 0;
            for (String permission : permissions) {
                // Answers are paired by position: permissions [CAMERA, RECORD_AUDIO] with results
                // [GRANTED, DENIED] give onPermissionDeny with just RECORD_AUDIO.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denyPermissions.add(permission);
                }
                i++;
            }
            if (denyPermissions.size() == 0) {
                callbackMultiple.onPermissionAllGranted();
            } else {
                callbackMultiple.onPermissionDeny(denyPermissions.toArray(new String[0]));
            }
        }
    }
}
