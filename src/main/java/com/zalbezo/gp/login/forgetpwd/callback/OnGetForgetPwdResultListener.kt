package com.zalbezo.gp.login.forgetpwd.callback

/**
 * Asks the login dialog to show itself again when the forgotten-password dialog closes.
 */
interface OnGetForgetPwdResultListener {
    fun onNotifyDialogShow()
}
