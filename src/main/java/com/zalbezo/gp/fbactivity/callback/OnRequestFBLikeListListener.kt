package com.zalbezo.gp.fbactivity.callback

import com.zalbezo.gp.bean.FBLikeItem

/**
 * Facebook like tasks: progress, the tasks, or the error code and text.
 */
interface OnRequestFBLikeListListener {
    fun showLoading()
    fun dismissLoading()
    fun onGetFBLikeListSuccess(explain: String, fbLink: String, data: MutableList<FBLikeItem>)
    fun onGetFBLikeListError(code: String, error: String)
}
