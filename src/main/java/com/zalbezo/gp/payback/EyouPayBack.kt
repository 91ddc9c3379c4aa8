/*
 * Fetches the user's outstanding payment list as soon as an instance is built and, when the list
 * comes back non-empty, opens a PayBackDialog with it. The instance passes itself to
 * PayBackController as the listener, so the controller's success or error callback decides whether
 * a dialog is opened. Errors and empty lists are only logged.
 */
package com.zalbezo.gp.payback

import android.app.Activity

import com.zalbezo.gp.bean.PayBackListResultItem
import com.zalbezo.gp.payback.callback.OnRequestPayBackListListener
import com.zalbezo.gp.payback.controller.PayBackController
import com.zalbezo.gp.payback.ui.PayBackDialog
import com.zalbezo.gp.utils.LogUtil

//欠款状态
//0:欠款
//1:还款成功
class EyouPayBack(activity: Activity, serverId: String, roleId: String, sdkUid: String) :
    OnRequestPayBackListListener {


    var mController: PayBackController = PayBackController()
    var mActivity: Activity = activity
    var mServerId: String = serverId
    var mRoleId: String = roleId
    var mSdkUid: String = sdkUid

    /**
     * The property initializers above run before this block, so initData already sees the
     * activity, user id and controller.
     */
    init {
        initData()
    }

    fun initData() {
        mController.getPayBackList(mActivity, mSdkUid, this)
    }

    /**
     * 获取欠款列表成功
     */
    override fun onGetPayBackListSuccess(
        data: List<PayBackListResultItem>,
        limitTime: String
    ) {
        LogUtil.d("onGetPayBackListSuccess")
        if (data.isNotEmpty()) {
            // The dialog receives a mutable copy of the list.
            PayBackDialog(mActivity, mServerId, mRoleId, mSdkUid, limitTime, data.toMutableList())
        } else {
            LogUtil.d("PayBack Data is empty.")
        }
    }

    /**
     * 获取欠款列表失败
     */
    override fun onGetPayBackListError(error: String) {
        LogUtil.d("onGetPayBackListError:${error}")
    }

}
