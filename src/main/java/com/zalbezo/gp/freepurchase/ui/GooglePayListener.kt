package com.zalbezo.gp.freepurchase.ui

import com.zalbezo.gp.freepurchase.EyouFreePurchase
import com.zalbezo.gp.listener.OnGooglePayListener
import com.zalbezo.gp.utils.LogUtil

/**
 * Result of the gift-pack purchase started from the info dialog. Once bought, the info dialog
 * closes and the pack's state is asked again, which opens the purchased (refund or gift) dialog.
 */
class GooglePayListener(dialog: FreePurchaseInfoDialog) : OnGooglePayListener {

    var dialog: FreePurchaseInfoDialog

    init {
        this.dialog = dialog
    }

    override fun onSuccess() {
        LogUtil.d("free purchase pay success")
        dialog.mDialog.dismiss()
        EyouFreePurchase.getInstance(dialog.mActivity).getFreePurchaseInfo(dialog.mPayParam)
    }

    /**
     * The info dialog stays open, so the player can try again.
     */
    override fun onFaile() {
        LogUtil.d("free purchase pay fail")
    }
}
