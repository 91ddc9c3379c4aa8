/*
 * Decides what the gift-pack button does, based on two statuses stored in shared preferences.
 * After a debounce check it reads refundStatus and giftPackStatus, both defaulting to "0", and
 * shows a message dialog. Only giftPackStatus "1" offers a confirm button, whose
 * GiftBackConfirmListener starts the request. FreePurchaseActionDialog.onSuccess writes these
 * statuses, so a completed refund or gift changes what this listener shows.
 */
package com.zalbezo.gp.freepurchase.ui

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.CommonDialog

class GiftReceivedClickListener(thisSingleClick: View, time: Long, dialog: FreePurchaseActionDialog)  : View.OnClickListener {

    /**
     * This view is the key for the stored last-click timestamp, and it is the same view the
     * listener is attached to.
     */
    private var thisSingleClick: View? = null
    private var time: Long = 0
    private var dialog : FreePurchaseActionDialog

    init {
        this.thisSingleClick = thisSingleClick
        this.time = time
        this.dialog = dialog
    }

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // A click is accepted when more than time ms have passed since the last accepted one. With
        // 800, clicks at 1000 and 1500 ms differ by 500, so the second is dropped; a click at 1900
        // ms differs by 900 and passes. Checkable views always pass.
        if (currentTime - getLastClickTime(thisSingleClick!!) > time
            || thisSingleClick is Checkable
        ) {
            setLastClickTime(thisSingleClick!!, currentTime)
            var tv = thisSingleClick as TextView
            val refundStatus = (SpUtils.getSpValue(dialog.mActivity,"refundStatus","0") as String).toString()
            val giftRackStatus = (SpUtils.getSpValue(dialog.mActivity,"giftPackStatus","0") as String).toString()
            LogUtil.d("refundStatus:$refundStatus")
            LogUtil.d("giftPackStatus:$giftRackStatus")
            // This check runs before the when below and does not return. With these values, the
            // not-received message from branch "0" opens as well.
            if(refundStatus == "2" && giftRackStatus == "0"){
                CommonDialog.Builder(dialog.mActivity)
                    .setMessage(dialog.mActivity.getString(R.string.refund_success_text)).setMessageColor(Color.BLACK)
                    .setPositiveButton(R.string.confirm_text,
                        DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                    .create().show()
            }
            // Any value other than "0", "1" or "2" matches no branch and shows nothing.
            when(giftRackStatus){
                "0" -> { // Not Receive
                    CommonDialog.Builder(dialog.mActivity)
                    .setMessage(dialog.mActivity.getString(R.string.giftback_not_receive_text)).setMessageColor(Color.BLACK)
                    .setPositiveButton(R.string.confirm_text,
                        DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                    .create().show()
                }
                "1" -> { //Get Gift Pack
                    CommonDialog.Builder(dialog.mActivity)
                        .setMessage(dialog.mActivity.getString(R.string.get_giftback)).setMessageColor(Color.BLACK)
                        .setPositiveButton(R.string.confirm_text,GiftBackConfirmListener(dialog))
                        .setNegativeButton(R.string.exit_game_negative_text,
                            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                        .create().show()
                }
                "2" -> { //Has Received
                    CommonDialog.Builder(dialog.mActivity)
                        .setMessage(dialog.mActivity.getString(R.string.giftback_has_received_text)).setMessageColor(Color.BLACK)
                        .setPositiveButton(R.string.confirm_text,
                            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                        .create().show()
                }
            }
        }
    }
}
