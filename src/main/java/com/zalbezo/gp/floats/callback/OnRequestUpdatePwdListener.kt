package com.zalbezo.gp.floats.callback

/**
 * updatePwdByPhone request progress and result.
 */
interface OnRequestUpdatePwdListener {
    fun showLoading()
    fun dismissLoading()
    fun onUpdatePwdSuccess()
    fun onUpdatePwdError(error: String)
}
