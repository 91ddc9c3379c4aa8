/*
 * Requests a set of runtime permissions through XXPermissions and reports the result to an
 * OnPermissionListener. A full grant calls onSuccess. A partial grant or an ordinary denial calls
 * onFail and shows a dialog whose button restarts the same request with the same listener, so the
 * listener can get onFail several times before onSuccess. A permanent denial calls onFail and
 * offers either the system permission settings or ending the app.
 */
package com.zalbezo.gp.permission

import android.app.Activity
import android.graphics.Color
import android.os.Process
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.listener.OnPermissionListener
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.widget.CommonDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 功能: 权限请求管理类
 */
object PermissionManager {

    /**
     * 权限请求
     */
    fun requestPermission(
        activity: Activity,
        permissionArray: Array<String>,
        onPermissionListener: OnPermissionListener
    ) {
        XXPermissions.with(activity)
            .permission(permissionArray)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // doNotAskAgain means the system will no longer show its own prompt, so only
                    // the settings page can grant it.
                    if (doNotAskAgain) {
                        onPermissionListener.onFail()
                        LogUtil.d("被永久拒绝授权，请手动授予权限")
                        // The whole requested array goes to the settings page, not just the
                        // permissions that were denied.
                        showDeniedDialog(
                            activity,
                            activity.getString(R.string.permission_message_permission_failed_text),
                            activity.getString(R.string.permission_cancel_text),
                            activity.getString(R.string.permission_setting_text),
                            permissionArray
                        )
                    } else {
                        onPermissionListener.onFail()
                        LogUtil.d("获取权限失败")
                        showFailDialog(
                            activity,
                            permissionArray,
                            activity.getString(R.string.permission_message_permission_rationale_text),
                            activity.getString(R.string.permission_resume_text),
                            onPermissionListener
                        )
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // allGranted false means some permissions were granted and others were not;
                    // that counts as a failure.
                    if (allGranted) {
                        LogUtil.d("获取权限成功")
                        onPermissionListener.onSuccess()
                    } else {
                        onPermissionListener.onFail()
                        LogUtil.d("获取部分权限成功，但部分权限未正常授予")
                        showFailDialog(
                            activity,
                            permissionArray,
                            activity.getString(R.string.permission_message_permission_rationale_text),
                            activity.getString(R.string.permission_resume_text),
                            onPermissionListener
                        )
                    }
                }
            })
    }

    fun showDeniedDialog(
        activity: Activity,
        message: String,
        negativeText: String,
        positiveText: String,
        permissionArray: Array<String>
    ) {
        val dialog = CommonDialog.Builder(activity)
            .setMessage(message)
            .setMessageColor(Color.BLACK)
            .setNegativeButton(negativeText) { dialog, which ->
                dialog.dismiss()
                // The click runs on the UI thread, so runOnUiThread runs the kill at once, before
                // finish completes the activity's lifecycle.
                activity.finish()
                activity.runOnUiThread {
                    Process.killProcess(Process.myPid())
                }
            }
            .setPositiveButton(positiveText) { dialog, which ->
                dialog.dismiss()
                // The settings page returns no result here, so the listener is not told what the
                // user changed there.
                XXPermissions.startPermissionActivity(
                    activity,
                    permissionArray
                )
            }
            .create()
        dialog.show()
    }

    /**
     * Only a negative button is set, labelled with the resume text, and pressing it retries; there
     * is no way to decline from this dialog.
     */
    fun showFailDialog(
        activity: Activity,
        permissionArray: Array<String>,
        message: String,
        negativeText: String,
        onPermissionListener: OnPermissionListener
    ) {
        val dialog = CommonDialog.Builder(activity)
            .setMessage(message)
            .setMessageColor(Color.BLACK)
            .setNegativeButton(negativeText) { dialog, which ->
                dialog.dismiss()
                // Each retry builds a fresh request, and each further denial shows another dialog
                // and calls onFail again.
                requestPermission(
                    activity,
                    permissionArray,
                    onPermissionListener
                )
            }
            .create()
        dialog.show()
    }

}
