package com.zalbezo.gp.facebook

/**
 * Facebook game request (invite) result, with the request id and the ids of the invited friends.
 */
interface OnFacebookInviteListener {
    fun onSuccess(requestId: String?, requestRecipients: List<String?>?)
    fun onCancel()
    fun onError(error: String)
}
