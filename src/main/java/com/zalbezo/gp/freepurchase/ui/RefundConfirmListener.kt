/*
 * Handles the positive button of the refund prompt. It closes the prompt and reads the stored
 * googleOrderId. If the id is missing it shows a short toast; otherwise it asks the dialog's
 * controller to run REFUND_ACTION with the server, role and uid values from mPayParam.
 */
package com.zalbezo.gp.freepurchase.ui

import android.content.DialogInterface
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils

class RefundConfirmListener(dialog: FreePurchaseActionDialog)  : DialogInterface.OnClickListener {

    var dialog : FreePurchaseActionDialog

    init {
        this.dialog = dialog
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val googleOrderId = (SpUtils.getSpValue(this.dialog.mActivity,"googleOrderId","") as String).toString()
        // A null or empty id ends the click after the toast, and no request is made.
        if(StringUtils.isNullOrEmpty(googleOrderId)){
            this.dialog.mActivity.toastShort("OrderId is null")
            return
        }
        this.dialog.mController.getFreePurchaseAction(this.dialog.mActivity,this.dialog.mPayParam.serverId, this.dialog.mPayParam.roleid, this.dialog.mPayParam.sdkuid,googleOrderId,this.dialog.REFUND_ACTION,this.dialog)
    }
}
