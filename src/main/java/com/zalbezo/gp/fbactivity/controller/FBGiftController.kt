/*
 * Fetches FB like, invite and share data through a lazily created model and turns each response's
 * status into a call on the matching listener. Each get method shows loading, runs the model call
 * inside launchCoroutine with the activity, then inside onMainThread dismisses loading, logs the
 * result and passes it to the matching parse method. The other block given to launchCoroutine only
 * dismisses loading, so on that path the listener gets no success, empty or error call.
 */
package com.zalbezo.gp.fbactivity.controller

import android.app.Activity

import com.zalbezo.gp.bean.FBInviteListResultData
import com.zalbezo.gp.bean.FBLikeListResultData
import com.zalbezo.gp.bean.FBShareResultData
import com.zalbezo.gp.fbactivity.callback.OnRequestFBInviteListListener
import com.zalbezo.gp.fbactivity.callback.OnRequestFBLikeListListener
import com.zalbezo.gp.fbactivity.callback.OnRequestFBShareListener
import com.zalbezo.gp.fbactivity.model.FBGiftModelImpl
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.LogUtil

class FBGiftController {
    /**
     * Created on first access, so a controller that is never used for a request never builds the
     * model; by lazy's default locking yields one instance per controller.
     */
    val mModelImpl: FBGiftModelImpl by lazy {
        FBGiftModelImpl()
    }
    /**
     * 获取点赞
     *      1.加载进度条
     *      2.下载数据
     *      3.取消加载进度条
     *      4.解析数据
     */
    fun getFBLikeList(
        activity: Activity,
        serverId: String,
        roleId: String,
        sdkUid: String,
        cText: String,
        onRequestFBLikeListListener: OnRequestFBLikeListListener
    ) {
        // Shown before the coroutine starts; both blocks below call dismissLoading, so the
        // indicator is cleared on either path.
        onRequestFBLikeListListener.showLoading()
        launchCoroutine(activity, {
            val resultData: FBLikeListResultData =
                mModelImpl.getFBLikeList(activity, serverId, roleId, sdkUid, cText)
            // Dismiss comes before parsing, so the loading state is already gone when any success
            // or error callback runs.
            onMainThread {
                onRequestFBLikeListListener.dismissLoading()
                LogUtil.d("getFBLikeList onResult:$resultData")
                parseFBLikeData(activity, resultData, onRequestFBLikeListListener)
            }
        }, {
            onRequestFBLikeListListener.dismissLoading()
        }, true)
    }

    /**
     * 获取邀请好友
     *      1.加载进度条
     *      2.下载数据
     *      3.取消加载进度条
     *      4.解析数据
     */
    fun getFBInviteList(activity: Activity,
                        serverId: String,
                        roleId: String,
                        sdkUid: String,
                        isInvite: Boolean,
                        fbId: String,
                        activeId: String,
                        cText: String,
                        onRequestFBInviteListListener: OnRequestFBInviteListListener) {
        onRequestFBInviteListListener.showLoading()
        launchCoroutine(activity, {
            // Takes more inputs than the other two requests: isInvite, fbId and activeId are
            // passed to the model unchanged along with cText.
            val resultData: FBInviteListResultData = mModelImpl.getFBInviteList(activity, serverId, roleId, sdkUid, isInvite, fbId, activeId,cText)
            onMainThread {
                onRequestFBInviteListListener.dismissLoading()
                LogUtil.d("getFBInviteList onResult:$resultData")
                parseFBInviteData(activity, resultData, onRequestFBInviteListListener)
            }
        }, {
            onRequestFBInviteListListener.dismissLoading()
        }, true)
    }

    /**
     * 获取分享
     *      1.加载进度条
     *      2.下载数据
     *      3.取消加载进度条
     *      4.解析数据
     */
    fun getFBShare(activity: Activity,
                   serverId: String,
                   roleId: String,
                   sdkUid: String,
                   sharedTag: String,
                   hasShared: Boolean,
                   cText: String,
                   onRequestFBShareListener: OnRequestFBShareListener) {
        onRequestFBShareListener.showLoading()
        launchCoroutine(activity, {
            // sharedTag and hasShared are passed to the model unchanged along with cText.
            val resultData: FBShareResultData = mModelImpl.getFBShare(activity, serverId, roleId, sdkUid, sharedTag, hasShared,cText)
            onMainThread {
                onRequestFBShareListener.dismissLoading()
                LogUtil.d("getFBShare onResult:$resultData")
                parseFBShareData(activity, resultData, onRequestFBShareListener)
            }
        }, {
            onRequestFBShareListener.dismissLoading()
        }, true)
    }

    /**
     * 解析 FB 邀请好友数据
     */
    fun parseFBInviteData(
        activity: Activity,
        data: FBInviteListResultData,
        listener: OnRequestFBInviteListListener
    ) {
        // Matching is on the text of status, so a status whose text is neither "2" nor "1" ends in
        // the error branch.
        val status = data.status.toString()
        when (status) {
            "2" -> {
                // String templates turn each field into text, so a null field arrives as "null"
                // rather than null; the list in data.data is passed as it is.
                listener.onGetFBInviteListSuccess(
                    "${data.id}", "${data.invitelang}",
                    "${data.maxinvitenum}", "${data.invitenum}", "${data.explain}", data.data
                )
            }
            "1" -> {//活动不存在
                listener.onNoFBInviteActivity()
            }
            else -> {
                val msg = "${data.msg}"
                // The code is sent as text too, so with a null code and msg the listener gets
                // "null" and "null".
                listener.onGetFBInviteListError("${data.code}", msg)
            }
        }
    }

    /**
     * 解析 FB 点赞数据
     */
    fun parseFBLikeData(activity: Activity, data: FBLikeListResultData, listener: OnRequestFBLikeListListener) {
        val status = data.status.toString()
        // Unlike the invite and share parsers, only "2" and "0" are handled here; any other
        // status, such as "1", calls no listener method, and loading has already been dismissed.
        if ("2" == status) {
            listener.onGetFBLikeListSuccess("${data.explain}", "${data.likelink}", data.data)
        } else if ("0" == status) {
            val msg = "${data.msg}"
            listener.onGetFBLikeListError("${data.code}", msg)
        }
    }

    /**
     * 解析 FB 分享数据
     */
    fun parseFBShareData(activity: Activity, data: FBShareResultData, listener: OnRequestFBShareListener) {
        val status = data.status.toString()
        when (status) {
            "2" -> {
                // isend is sent as its text, so a Boolean true arrives as "true".
                listener.onGetFBShareSuccess(
                    "${data.shareExplain}", "${data.sharelink}",
                    "${data.isend}", "${data.sharepic}"
                )
            }
            "1" -> {//活动不存在
                listener.onNoFBShareActivity()
            }
            else -> {
                // Any status other than "2" or "1" lands here, including "0".
                val msg = "${data.msg}"
                listener.onGetFBShareError("${data.code}", msg)
            }
        }
    }
}
