package com.zalbezo.gp.listener

/**
 * Told when the pay flow closes.
 */
interface OnPayDialogListener {
    fun onclose()
}
