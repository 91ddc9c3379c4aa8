package com.zalbezo.gp.offlineactivity.ui

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.LinearLayout
import com.zalbezo.common.R
import com.zalbezo.gp.utils.LogUtil

/**
 * The offline-event notice (layout dialog_offline_activity) for the role serverId/roleId of
 * sdkUid. Built and shown by its constructor, like the SDK's other dialogs; a tap on it or Back
 * closes it.
 */
class EyouOfflineActivityDialog(
    activity: Activity, serverId: String, roleId: String, sdkUid: String
) {
    val mDialog: Dialog = Dialog(activity, R.style.CommonDialogStyle)

    init {
        LogUtil.d("offline activity serverId:$serverId,roleId:$roleId,sdkUid:$sdkUid")
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_offline_activity)
        mDialog.findViewById<LinearLayout>(com.zalbezo.eyousdklib.R.id.offline_ll)
            .setOnClickListener { mDialog.dismiss() }
        if (!activity.isFinishing) {
            mDialog.show()
        }
    }
}
