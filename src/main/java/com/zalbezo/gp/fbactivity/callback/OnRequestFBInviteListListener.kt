package com.zalbezo.gp.fbactivity.callback

import com.zalbezo.gp.bean.FBInviteItem

/**
 * Facebook invite tasks: progress, the campaign and its rewards, no campaign, or the error.
 */
interface OnRequestFBInviteListListener {
    fun showLoading()
    fun dismissLoading()
    fun onGetFBInviteListSuccess(
        activeId: String,
        invitelang: String,
        maxinvitenum: String,
        invitenum: String,
        explain: String,
        data: MutableList<FBInviteItem>
    )
    fun onNoFBInviteActivity()
    fun onGetFBInviteListError(code: String, error: String)
}
