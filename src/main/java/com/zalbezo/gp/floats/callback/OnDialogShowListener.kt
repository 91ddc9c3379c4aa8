package com.zalbezo.gp.floats.callback

/**
 * Asks the parent dialog to show itself again.
 */
interface OnDialogShowListener {
    fun notifyDialogShow()
}
