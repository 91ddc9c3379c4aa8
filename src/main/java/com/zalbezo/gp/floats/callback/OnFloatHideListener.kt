package com.zalbezo.gp.floats.callback

/**
 * Choice made in the hide-the-ball dialog.
 */
interface OnFloatHideListener {
    fun onConfirm()
    fun onCancel()
}
