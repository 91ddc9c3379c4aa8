/*
 * onGetLocalCurrencySuccess takes no arguments, so success carries no data; only failure passes
 * text.
 */
package com.zalbezo.gp.login.login.callback

/**
 * getLocalCurrency result.
 */
interface OnRequestLocalCurrencyListener {
    fun onGetLocalCurrencySuccess()
    fun onGetLocalCurrencyError(error: String)
}
