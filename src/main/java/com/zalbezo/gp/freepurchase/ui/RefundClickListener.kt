/*
 * Decides what the refund button does, based on the refundStatus and giftPackStatus values stored
 * in shared preferences. A click that passes the debounce check reads both statuses, defaulting to
 * "0", and shows a message dialog chosen by refundStatus. Only status "1" offers a confirm button,
 * whose RefundConfirmListener sends the refund request. FreePurchaseActionDialog.onSuccess
 * rewrites both statuses, which changes what later clicks show.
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

class RefundClickListener(thisSingleClick: View, time: Long, dialog: FreePurchaseActionDialog)  : View.OnClickListener {

    /**
     * The debounce setup matches GiftReceivedClickListener, and the dialog passes 800 ms as time.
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
        // The elapsed time must be strictly greater than time. With 800, a click exactly 800 ms
        // after the last accepted one is still ignored. Checkable views skip the check.
        if (currentTime - getLastClickTime(thisSingleClick!!) > time
            || thisSingleClick is Checkable
        ) {
            // The timestamp is recorded only for accepted clicks, so ignored clicks do not extend
            // the window.
            setLastClickTime(thisSingleClick!!, currentTime)
            var tv = thisSingleClick as TextView
            val refundStatus = (SpUtils.getSpValue(dialog.mActivity,"refundStatus","0") as String).toString()
            val giftRackStatus = (SpUtils.getSpValue(dialog.mActivity,"giftPackStatus","0") as String).toString()
            LogUtil.d("refundStatus:$refundStatus")
            LogUtil.d("giftPackStatus:$giftRackStatus")
            // A received gift pack with refundStatus "0" shows the gift message first. The when
            // still runs afterwards and adds the not-eligible message from branch "0".
            if(giftRackStatus == "2" && refundStatus == "0"){
                CommonDialog.Builder(dialog.mActivity)
                    .setMessage(dialog.mActivity.getString(R.string.giftback_has_received_text)).setMessageColor(Color.BLACK)
                    .setPositiveButton(R.string.confirm_text,
                        DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                    .create().show()
            }
            // Unlisted values match no branch, so the click shows no dialog.
            when(refundStatus){
                "0" -> { // 不符合退款申请的条件
                    CommonDialog.Builder(dialog.mActivity)
                    .setMessage(dialog.mActivity.getString(R.string.not_refund_text)).setMessageColor(Color.BLACK)
                    .setPositiveButton(R.string.confirm_text,
                        DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                    .create().show()
                }
                "1" -> {
                    CommonDialog.Builder(dialog.mActivity)
                        .setMessage(dialog.mActivity.getString(R.string.get_refund)).setMessageColor(Color.BLACK)
                        .setPositiveButton(R.string.confirm_text,RefundConfirmListener(dialog))
                        .setNegativeButton(R.string.exit_game_negative_text,
                            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                        .create().show()
                }
                "2" -> {
                    CommonDialog.Builder(dialog.mActivity)
                        .setMessage(dialog.mActivity.getString(R.string.refund_success_text)).setMessageColor(Color.BLACK)
                        .setPositiveButton(R.string.confirm_text,
                            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                        .create().show()
                }
                "3" -> {
                    // Status "3" shows a second not-eligible text, not_refund_text2, which differs
                    // from the one in branch "0".
                    CommonDialog.Builder(dialog.mActivity)
                        .setMessage(dialog.mActivity.getString(R.string.not_refund_text2)).setMessageColor(Color.BLACK)
                        .setPositiveButton(R.string.confirm_text,
                            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                        .create().show()
                }
            }
        }
    }
}
