/*
 * Sends the delete-account request through a coroutine and reports the result to an
 * OnRequestDeleteAccountListener. getDeleteAccount shows loading and fetches the result from
 * DeleteAccountModelImpl. On the main thread it dismisses loading, then picks the success or error
 * callback from the response status and code.
 */
package com.zalbezo.gp.deleteaccount.controller

import android.app.Activity

import com.zalbezo.gp.deleteaccount.callback.OnRequestDeleteAccountListener
import com.zalbezo.gp.deleteaccount.model.DeleteAccountModelImpl
import com.zalbezo.gp.network.EyouApiConstants.CODE_SUCCESS
import com.zalbezo.gp.network.EyouApiConstants.STATUS_SUCCESS
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread

class DeleteAccountController {
    val mModelImpl: DeleteAccountModelImpl by lazy { DeleteAccountModelImpl() }

    /**
     * 请求删除账号接口
     */
    fun getDeleteAccount(
        activity: Activity, userId: String,
        onRequestDeleteAccountListener: OnRequestDeleteAccountListener
    ) {
        onRequestDeleteAccountListener.showLoading()
        launchCoroutine(
            activity, {
                val data = mModelImpl.getDeleteAccount(activity, userId)
                onMainThread {
                    onRequestDeleteAccountListener.dismissLoading()
                    // Success needs both checks to pass. A successful status with any other code
                    // only dismisses loading and calls neither callback.
                    if (data.status == STATUS_SUCCESS) {
                        if (data.code == CODE_SUCCESS) {
                            onRequestDeleteAccountListener.onDeleteAccountSuccess()
                        }
                    } else {
                        onRequestDeleteAccountListener.onDeleteAccountError(data.message.toString())
                    }
                }
            },
            {
                // This second block only dismisses loading and calls no error callback.
                onRequestDeleteAccountListener.dismissLoading()
            },
            true
        )
    }
}
