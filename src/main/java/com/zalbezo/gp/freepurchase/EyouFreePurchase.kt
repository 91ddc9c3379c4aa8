/*
 * Shows the dialog that fits a free-purchase offer's state. getFreePurchaseInfo stores the pay
 * parameters, then asks FreePurchaseController for the offer, passing this object as the listener.
 * The controller calls back at most one of onPurchase, onPurchased, onExpired or onError, and the
 * first two read the stored parameters. The companion object builds instances through
 * SingletonHolder with an Activity as the argument.
 */
package com.zalbezo.gp.freepurchase

import android.app.Activity
import android.graphics.Color
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.freepurchase.callback.OnRequestFreePurchaseInfoListener
import com.zalbezo.gp.freepurchase.controller.FreePurchaseController
import com.zalbezo.gp.freepurchase.ui.FreePurchaseActionDialog
import com.zalbezo.gp.freepurchase.ui.FreePurchaseInfoDialog
import com.zalbezo.gp.model.PayParam
import com.zalbezo.gp.utils.SingletonHolder
import com.zalbezo.gp.widget.CommonDialog

class EyouFreePurchase(val activity: Activity) : OnRequestFreePurchaseInfoListener {

    /**
     * lateinit, so onPurchase or onPurchased running before getFreePurchaseInfo has set it would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mPayParam: PayParam
    private var mController = FreePurchaseController()


    /**
     * get Free-Purchase info
     */
    fun getFreePurchaseInfo(payParam: PayParam) {
        // Assigned before the request starts, so the callbacks see the parameters of the latest
        // request.
        this.mPayParam = payParam
        mController.getFreePurchaseInfo(
            activity,
            mPayParam.serverId,
            mPayParam.roleid,
            mPayParam.sdkuid,
            mPayParam.googleSku, this
        )
    }


    /**
     * Show Unpurchase Dialog
     */
    override fun onPurchase(status: String, bannerUrl: String) {
        // Only bannerUrl and the stored pay parameters reach the dialog; status is unused.
        FreePurchaseInfoDialog(activity, bannerUrl, mPayParam)
    }

    /**
     * Show the dialog for an already purchased item
     */
    override fun onPurchased(status: String, bannerUrl: String) {
        FreePurchaseActionDialog(activity, bannerUrl, mPayParam)
    }


    override fun onExpired() {
        // Reached when the offer is unpurchased and no longer purchasable; its single button only
        // dismisses.
        CommonDialog.Builder(activity)
            .setMessage(activity.getString(R.string.activity_expired))
            .setMessageColor(Color.BLACK)
            .setPositiveButton(R.string.confirm_text) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }


    /**
     * error is the server's message text, which becomes "null" when the server sent none.
     */
    override fun onError(error: String) {
        CommonDialog.Builder(activity)
            .setMessage(error)
            .setMessageColor(Color.BLACK)
            .setPositiveButton(R.string.confirm_text) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }


    companion object : SingletonHolder<EyouFreePurchase, Activity>(::EyouFreePurchase)
}
