package com.zalbezo.gp.freepurchase.ui

import android.content.DialogInterface

/**
 * Confirm of the "already purchased" notice: closes it.
 */
object PurchasedConfirmListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
