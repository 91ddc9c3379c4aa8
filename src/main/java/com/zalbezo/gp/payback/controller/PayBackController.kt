/*
 * Runs the payment-list request in a coroutine launched from the activity, then switches to the
 * main thread to judge the result and call the listener. The model does the fetch itself. This
 * class only treats status "1" together with code "100" as success, and passes on either the list
 * and limit time or the message as an error.
 */
package com.zalbezo.gp.payback.controller

import android.app.Activity

import com.zalbezo.gp.bean.PayBackListResultData
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.payback.callback.OnRequestPayBackListListener
import com.zalbezo.gp.payback.model.PayBackModelImpl
import com.zalbezo.gp.utils.LogUtil

class PayBackController {

    val mModelImpl: PayBackModelImpl by lazy { PayBackModelImpl() }

    /**
     * 获取欠款列表
     */
    fun getPayBackList(
        activity: Activity,
        sdkUid: String,
        onRequestPayBackListListener: OnRequestPayBackListListener
    ) {
        activity.launchCoroutine({
            val data = mModelImpl.getPayBackList(activity, sdkUid)
            // Parsing happens on the main thread, so listener callbacks such as opening a dialog
            // run there.
            onMainThread {
                LogUtil.d("getPayBackList onResult:${data}")
                parsePayBackListData(data, onRequestPayBackListListener)
            }
        }, {}, false)
    }

    /**
     * 解析欠款列表数据
     */
    fun parsePayBackListData(
        data: PayBackListResultData,
        onRequestPayBackListListener: OnRequestPayBackListListener
    ) {
        // Both values must match. For example, status "1" with code "200" goes to the error
        // callback.
        if (data.status == "1" && data.code == "100") {
            onRequestPayBackListListener.onGetPayBackListSuccess(
                data.list.data,
                data.list.limitTime.toString()
            )
        } else {
            onRequestPayBackListListener.onGetPayBackListError(data.message.toString())
        }
    }

}
