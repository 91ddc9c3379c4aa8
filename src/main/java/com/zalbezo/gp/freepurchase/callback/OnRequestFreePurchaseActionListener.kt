package com.zalbezo.gp.freepurchase.callback

/**
 * Progress and result of a refund ("1") or gift claim ("2") action.
 */
interface OnRequestFreePurchaseActionListener {
    fun showLoading()
    fun dismissLoading()
    fun onSuccess(action: String)
    fun onError(action: String, error: String)
}
