/*
 * Runs the free-purchase network calls through FreePurchaseModelImpl inside launchCoroutine, then
 * handles each result on the main thread. A result counts as success only when status is "1" and
 * code is "100". On success, the info request first saves five offer fields through SpUtils and
 * then picks a listener callback from purchaseStatus and isPurchasable. The action request
 * brackets its call with showLoading and dismissLoading and reports back with the action string it
 * was given.
 */
package com.zalbezo.gp.freepurchase.controller

import android.app.Activity
import com.zalbezo.gp.freepurchase.callback.OnRequestFreePurchaseActionListener
import com.zalbezo.gp.freepurchase.callback.OnRequestFreePurchaseInfoListener
import com.zalbezo.gp.freepurchase.model.FreePurchaseModelImpl
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils

class FreePurchaseController {

    /**
     * Built on first use and then shared by both requests.
     */
    private val mModelImpl: FreePurchaseModelImpl by lazy {
        FreePurchaseModelImpl()
    }

    fun getFreePurchaseInfo(
        activity: Activity,
        serverId: String,
        roleId: String,
        sdkUid: String,
        sku: String,
        onRequestFreePurchaseInfoListener: OnRequestFreePurchaseInfoListener
    ) {

        // The second block is empty here, so nothing launchCoroutine routes to it reaches the info
        // listener, unlike the action request below.
        launchCoroutine(activity, {
            val resultData = mModelImpl.getFreePurchaseInfo(activity, serverId, roleId, sdkUid, sku)

            // Listener callbacks show dialogs, so they are called from inside this block.
            onMainThread {
                LogUtil.d("getFreePurchaseInfo onResult:${resultData}")
                //result
                if (resultData.status == "1" && resultData.code == "100") {
                    // toString on a null field gives the text "null", so a missing purchaseStatus
                    // is stored and compared as "null".
                    val bannerUrl: String = resultData.data.bannerUrl.toString()
                    val isPurchasable: String = resultData.data.isPurchasable.toString()
                    val purchaseStatus: String = resultData.data.purchaseStatus.toString()
                    val refundStatus: String = resultData.data.refundStatus.toString()
                    val giftPackStatus: String = resultData.data.giftPackStatus.toString()
                    val googleOrderId: String = resultData.data.googleOrderId.toString()

                    // Every success stores these values before any listener callback, even when no
                    // callback follows.
                    SpUtils.putSpValue(
                        activity,
                        "isPurchasable",
                        isPurchasable
                    )//1: valid 0: invalid
                    SpUtils.putSpValue(
                        activity,
                        "purchaseStatus",
                        purchaseStatus
                    )//1: purchased 0: unpurchased
                    SpUtils.putSpValue(
                        activity,
                        "refundStatus",
                        refundStatus
                    )
                    SpUtils.putSpValue(
                        activity,
                        "giftPackStatus",
                        giftPackStatus
                    )
                    SpUtils.putSpValue(
                        activity,
                        "googleOrderId",
                        googleOrderId
                    )//google orderId

                    // Traced cases: "0" with isPurchasable "0" calls onExpired, "0" with any other
                    // value calls onPurchase, and "1" calls onPurchased. Any other value, such as
                    // "null", calls no listener.
                    when (purchaseStatus) {
                        "0" -> {
                            //unpurchased
                            if (isPurchasable == "0") {
                                onRequestFreePurchaseInfoListener.onExpired()
                            } else {
                                onRequestFreePurchaseInfoListener.onPurchase(
                                    purchaseStatus,
                                    bannerUrl
                                )
                            }
                        }
                        "1" -> {
                            //purchased
                            onRequestFreePurchaseInfoListener.onPurchased(
                                purchaseStatus,
                                bannerUrl
                            )
                        }
                    }
                } else {
                    // A null message reaches the listener as the text "null".
                    val message: String = resultData.message.toString()
                    onRequestFreePurchaseInfoListener.onError(message)
                }
            }
        }, {

        }, true)
    }


    /**
     * action is passed back to onSuccess or onError, so the listener knows which request finished.
     */
    fun getFreePurchaseAction(
        activity: Activity,
        serverId: String,
        roleId: String,
        sdkUid: String,
        orderId: String,
        action: String,
        onRequestFreePurchaseActionListener: OnRequestFreePurchaseActionListener
    ) {
        // Called before the coroutine starts; dismissLoading is then called both in the result
        // block and in the second launchCoroutine block.
        onRequestFreePurchaseActionListener.showLoading()
        launchCoroutine(activity, {
            val resultData = mModelImpl.getFreePurchaseAction(
                activity,
                serverId,
                roleId,
                sdkUid,
                orderId,
                action
            )

            onMainThread {
                LogUtil.d("getFreePurchaseAction onResult:${resultData}")
                // Dismissed before the result is judged, so the loading view closes on success and
                // on error alike.
                onRequestFreePurchaseActionListener.dismissLoading()
                //result
                if (resultData.status == "1" && resultData.code == "100") {
                    onRequestFreePurchaseActionListener.onSuccess(action)
                } else {
                    val message: String = resultData.message.toString()
                    onRequestFreePurchaseActionListener.onError(action, message)
                }
            }
        }, {
            onRequestFreePurchaseActionListener.dismissLoading()
        }, true)
    }

}
