/*
 * Runs the upgrade query and the install-info report, and turns their responses into listener
 * callbacks. Each request goes through launchCoroutine with the activity and calls the shared
 * model. It then switches to the main thread to log the result and parse it. parseData saves eight
 * feature flags to shared preferences on every response. After that it reports success only when
 * both status and switch are "1", and it reports an error when status is not "1".
 * parseInstallInfoTrackData reports success only for status "1" with code "100".
 */
package com.zalbezo.gp.upgrade.controller

import android.app.Activity
import com.zalbezo.gp.bean.CodeData
import com.zalbezo.gp.bean.UpGradeResultData
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.upgrade.callback.OnRequestInfoTrackListener
import com.zalbezo.gp.upgrade.callback.OnRequestUpGradeListener
import com.zalbezo.gp.upgrade.model.UpGradeModelImpl
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

class UpGradeController {

    /**
     * Created on the first request and shared by both requests.
     */
    val mModelImpl by lazy { UpGradeModelImpl() }

    fun getUpGrade(
        activity: Activity,
        onRequestUpGradeListener: OnRequestUpGradeListener
    ) {
        // onError is empty, so a failed request never reaches the listener. Neither callback
        // fires.
        launchCoroutine(activity,
            onStart = {
                val data = mModelImpl.getUpGrade(activity)
                onMainThread {
                    LogUtil.d("upGrade onResult:$data")
                    // Parsing runs on the main thread because the success listener may show a
                    // dialog.
                    parseData(activity, data, onRequestUpGradeListener)
                }
            },
            onError = {
            },
            false)
    }

    fun installInfoTrack(
        activity: Activity,
        onRequestInfoTrackListener: OnRequestInfoTrackListener
    ) {
        // Built the same way as getUpGrade, so a failed report also reaches neither listener
        // method.
        launchCoroutine(activity,
            onStart = {
                val data = mModelImpl.installInfoTrack(activity)
                onMainThread {
                    LogUtil.d("installInfoTrack onResult:$data")
                    parseInstallInfoTrackData(data, onRequestInfoTrackListener)
                }
            },
            onError = {
            },
            false)
    }

    fun parseInstallInfoTrackData(
        data: CodeData,
        listener: OnRequestInfoTrackListener
    ) {
        if (data.status == "1") {
            // Status "1" with any code other than "100" fires no callback.
            if (data.code == "100") {
                listener.onRequestInstallInfoTrackSuccess()
            }
        } else {
            listener.onRequestInstallInfoError(data.message.toString())
        }
    }

    fun parseData(
        activity: Activity,
        data: UpGradeResultData,
        listener: OnRequestUpGradeListener
    ) {
        // toString() turns each field into the stored text. A null field becomes the string
        // "null".
        val switch = data.switch.toString()
        val isShowFloat = data.isShowFloat.toString()
        val isShowContact = data.isShowContact.toString()
        val isLoginBtn = data.isLoginBtn.toString()
        val infoFlag = data.infoflag.toString()
        val isShowAddAccount = data.isShowAddAccount.toString()
        val isCountDown = data.isCountDown.toString()
        val googleLoginFlag = data.googleloginflag.toString()

        // The flags are stored before the status check, so they are saved even when the response
        // reports an error.
        SpUtils.putSpValue(activity, "googleloginflag", googleLoginFlag)
        SpUtils.putSpValue(activity, "isShowFloat", isShowFloat)
        SpUtils.putSpValue(activity, "isShowContact", isShowContact)
        SpUtils.putSpValue(activity, "isLoginBtn", isLoginBtn)
        SpUtils.putSpValue(activity, "infoflag", infoFlag)
        SpUtils.putSpValue(activity, "isShowAddAccount", isShowAddAccount)
        SpUtils.putSpValue(activity, "isCountDown", isCountDown)
        SpUtils.putSpValue(activity, "switch", switch)

        // For example, status "1" with switch "0" saves the flags but calls no listener method, so
        // no prompt appears.
        if (data.status == "1") {
            if (switch == "1") {
                listener.onRequestUpGradeSuccess(
                    data.uprDesc.toString(),
                    data.isUpdate.toString(),
                    data.urlBuildid.toString()
                )
            }
        } else {
            // The response code, not its message, is passed as the error text.
            listener.onRequestUpGradeError(data.code.toString())
        }


    }

}
