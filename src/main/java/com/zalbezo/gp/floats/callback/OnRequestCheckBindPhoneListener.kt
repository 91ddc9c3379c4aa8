package com.zalbezo.gp.floats.callback

/**
 * checkBindPhone request progress and result; type is the caller's own marker, handed back.
 */
interface OnRequestCheckBindPhoneListener {
    fun showLoading()
    fun dismissLoading()
    fun onBind(type: String)
    fun onUnBind(type: String)
    fun onError(error: String)
}
