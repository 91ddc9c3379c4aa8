package com.zalbezo.gp.fbactivity.callback

/**
 * Facebook share task: progress, the task, no campaign, or the error.
 */
interface OnRequestFBShareListener {
    fun showLoading()
    fun dismissLoading()
    fun onGetFBShareSuccess(explain: String, fbLink: String, isSend: String, sharepic: String)
    fun onNoFBShareActivity()
    fun onGetFBShareError(code: String, error: String)
}
