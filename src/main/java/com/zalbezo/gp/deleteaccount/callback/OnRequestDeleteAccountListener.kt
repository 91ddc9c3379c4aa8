package com.zalbezo.gp.deleteaccount.callback

/**
 * deleteAccount request progress and result.
 */
interface OnRequestDeleteAccountListener {
    fun showLoading()
    fun dismissLoading()
    fun onDeleteAccountSuccess()
    fun onDeleteAccountError(error: String)
}
