package com.zalbezo.gp.login.register.callback

/**
 * From the register dialog to the login dialog: the new account's id, or show yourself again.
 */
interface OnGetRegisterResultListener {
    fun onRegisterSuccess(userId: String)
    fun onNotifyDialogShow()
}
