/*
 * Shows an update prompt for the host activity. getUpGrade starts two requests through the
 * controller, the upgrade query and an install-info report, and this object receives both results
 * as their listener. On upgrade success the flag and description are saved to shared preferences,
 * and a dialog is built from them unless the flag is "0". Confirming the dialog leads to
 * updateApplication, which opens either the returned URL or the store page. The error and
 * install-info callbacks only log.
 */
package com.zalbezo.gp.upgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.upgrade.callback.OnRequestInfoTrackListener
import com.zalbezo.gp.upgrade.callback.OnRequestUpGradeListener
import com.zalbezo.gp.upgrade.controller.UpGradeController
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.MarketTools
import com.zalbezo.gp.utils.SingletonHolder
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.SystemUtils
import com.zalbezo.gp.widget.MaterialDialog

class EyouUpGrade(private val activity: Activity) : OnRequestUpGradeListener, OnRequestInfoTrackListener {

    /**
     * Runs both requests. Results come back on the main thread through the listener methods below.
     */
    private var mController: UpGradeController = UpGradeController()
    /**--------------------- 更新提示 Dialog --------------------- **/
    private var mUpdateDialog: MaterialDialog = MaterialDialog(activity)

    fun getUpGrade() {
        mController.getUpGrade(activity, this)
        mController.installInfoTrack(activity, this)
    }

    override fun onRequestUpGradeSuccess(
        uprDesc: String,
        isUpgrade: String,
        urlBuildid: String
    ) {
        LogUtil.d("upGrade Result Success")
        // Saved before the "0" check, so the flag and text are stored even when no prompt follows.
        SpUtils.putSpValue(activity, "isUpgrade", isUpgrade)
        SpUtils.putSpValue(activity, "uprDesc", uprDesc)
        // "0" means no update (UpGradeResultData.isUpdate): no prompt then.
        if (isUpgrade == "0") return
        // Flag "1" gives a dialog that ignores outside touches and has no cancel button. Any other
        // value except "0" (for example "2") gives a dialog with cancel that outside touches can
        // close.
        if (isUpgrade == "1") {
            // Skips the prompt while the activity is finishing, because the window the dialog
            // would attach to is going away.
            if (!activity.isFinishing) {
                mUpdateDialog.setTitle(activity.getString(R.string.upgrade_tip))
                    .setMessage(uprDesc)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(activity.getString(R.string.upgrade_ok)) {
                        updateApplication(urlBuildid)
                    }

                mUpdateDialog.show()
            }

        } else {
            if (!activity.isFinishing) {
                mUpdateDialog.setTitle(activity.getString(R.string.upgrade_tip))
                    .setMessage(uprDesc)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton(activity.getString(R.string.upgrade_ok)) {
                        updateApplication(urlBuildid)
                    }
                    .setNegativeButton(activity.getString(R.string.upgrade_cancel)) {
                        mUpdateDialog.dismiss()
                    }

                mUpdateDialog.show()
            }

        }

    }

    fun updateApplication(url: String) {
        LogUtil.d("urlBuildid:$url")
        // For the "eweb" value the URL opens through a VIEW intent. Every other value opens this
        // app's page in the Play Store.
        if (SystemUtils.getDataInfo(activity, "eyoupay") == "eweb") {
            LogUtil.d("HD Apk Update")
            // With an empty URL in this mode the confirm button does nothing.
            if (StringUtils.isNullOrEmpty(url)) {
                return
            }
            // startActivity throws when no app can handle the URL. The exception is printed and
            // the prompt is not retried.
            try {
                val viewIntent = Intent().apply {
                    action = "android.intent.action.VIEW"
                    data = Uri.parse(url)
                }
                activity.startActivity(viewIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            LogUtil.d("Google Apk Update")
            MarketTools.startMarket(activity, activity.packageName, "com.android.vending")
        }
    }

    override fun onRequestUpGradeError(error: String) {
        LogUtil.d("upGrade error:$error")
    }

    override fun onRequestInstallInfoTrackSuccess() {
        LogUtil.d("IntallInfoTrack Success")
    }

    override fun onRequestInstallInfoError(error: String) {
        LogUtil.d("IntallInfoTrack error:$error")
    }

    /**
     * The companion passes the constructor to SingletonHolder as the factory that builds an
     * instance from an Activity.
     */
    companion object : SingletonHolder<EyouUpGrade, Activity>(::EyouUpGrade)

}
