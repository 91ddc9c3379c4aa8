package com.zalbezo.gp.floats.callback

/**
 * Choice made in the "bind a phone first" dialog.
 */
interface OnFloatPhoneUnBindShowListener {
    fun onConfirm()
    fun onCancel()
}
