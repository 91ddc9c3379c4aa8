/*
 * Requests activity settings for a given server, role and user id, and returns them to the
 * caller's listener. getActiveInfo stores the ids and the caller's listener, rebuilds the floating
 * view when stored flags allow, then hands itself to ServiceController as the request callback. On
 * success the config is passed to the caller's listener. On error the message is only logged, so
 * the caller hears nothing.
 */
package com.zalbezo.gp.service

import android.app.Activity

import com.zalbezo.gp.config.ActiveInfoConfig
import com.zalbezo.gp.floats.FloatManager
import com.zalbezo.gp.listener.OnActiveInfoListener
import com.zalbezo.gp.service.callback.OnRequestServiceListener
import com.zalbezo.gp.service.controller.ServiceController
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SingletonHolder
import com.zalbezo.gp.utils.SpUtils

class EyouService : OnRequestServiceListener{

    lateinit var mSdkUid: String
    val activity: Activity

    /**
     * The constructor is private, so instances come only through the SingletonHolder companion.
     */
    private constructor(activity: Activity) {
        this.activity = activity
    }

    lateinit var mServerId: String
    lateinit var mRoleId: String
    var mController: ServiceController = ServiceController()

    lateinit var mOnActiveListener: OnActiveInfoListener

    /**
     * 请求网络获取信息
     */
    fun getActiveInfo(serverId: String, roleId: String, sdkUid:String,
                      onActiveListener: OnActiveInfoListener) {
        this.mServerId = serverId
        this.mRoleId = roleId
        this.mSdkUid = sdkUid
        // Set before the request starts because onRequestServiceSuccess reads it. A success
        // callback arriving before any getActiveInfo call would hit an uninitialized lateinit.
        this.mOnActiveListener = onActiveListener
        // 查看浮标状态
        if (!activity.isFinishing){
            // The float is rebuilt only when "isFloatRemove" is "0" (also the default when absent)
            // and "isShowFloat" is exactly "1". Any other stored value skips it.
            if (SpUtils.getSpValue(activity, "isFloatRemove", "0") == "0") {
                if (SpUtils.getSpValue(activity, "isShowFloat", "0") == "1") {
                    FloatManager.getInstance(activity).removeView()
                    FloatManager.getInstance(activity).createView(mServerId,mRoleId,mSdkUid)
                }
            }
        }
        mController.getActiveInfo(activity, mServerId, mRoleId,mSdkUid, this)
    }

    override fun onRequestServiceSuccess(activeInfoConfig: ActiveInfoConfig) {
        mOnActiveListener.onSuccess(activeInfoConfig)
    }

    /**
     * The caller's OnActiveInfoListener is not notified here.
     */
    override fun onRequestServiceError(error: String) {
        LogUtil.d("getActiveInfo error:"+error)
    }

    companion object:SingletonHolder<EyouService, Activity>(::EyouService)

}
