package com.zalbezo.gp.facebook

import org.json.JSONObject

/**
 * The Graph "/me" profile of the logged-in user.
 */
interface OnFacebookUserInfoListener {
    fun onSuccess(user: JSONObject)
}
