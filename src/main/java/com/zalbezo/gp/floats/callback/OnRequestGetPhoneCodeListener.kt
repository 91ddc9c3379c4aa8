package com.zalbezo.gp.floats.callback

/**
 * getPhoneCode request progress and result; the token goes with the code the user types.
 */
interface OnRequestGetPhoneCodeListener {
    fun showLoading()
    fun dismissLoading()
    fun onGetPhoneCodeSuccess(token: String)
    fun onGetPhoneCodeError(error: String)
}
