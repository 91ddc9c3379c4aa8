package com.zalbezo.gp.deleteaccount.callback

/**
 * Asks the tips dialog to show itself again.
 */
interface OnDeleteAccountConfirmListener {
    fun onNotifyDialogShow()
}
