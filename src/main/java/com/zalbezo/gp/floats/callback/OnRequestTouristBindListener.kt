package com.zalbezo.gp.floats.callback

/**
 * touristBind request progress and result.
 */
interface OnRequestTouristBindListener {
    fun showLoading()
    fun dismissLoading()
    fun onTouristBindSuccess()
    fun onTouristBindError(error: String)
}
