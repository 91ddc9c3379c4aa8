/*
 * Runs the Google Play payment steps against a backend: fetching an order id, reporting a purchase
 * receipt, claiming a pre-order reward and reporting a payback receipt. Each method passes its
 * arguments to the shared PayModelImpl inside launchCoroutine. It then turns the returned status
 * and code into exactly one success or error call on the caller's listener. Apart from the model,
 * the controller keeps no state, and the four methods can be called independently.
 */
package com.zalbezo.gp.googlepay.controller

import android.app.Activity

import com.zalbezo.gp.googlepay.callback.OnRequestGoogleCallbackListener
import com.zalbezo.gp.googlepay.callback.OnRequestGoogleOrderListener
import com.zalbezo.gp.googlepay.callback.OnRequestGooglePreOrderCallbackListener
import com.zalbezo.gp.googlepay.callback.OnRequestPayBackCallbackListener
import com.zalbezo.gp.googlepay.model.PayModelImpl
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread
import com.zalbezo.gp.utils.LogUtil

class PayController {
    /**
     * Created on first access and then reused by all four methods of this controller instance.
     * Kotlin's default lazy is synchronized, so concurrent first calls still get a single
     * instance.
     */
    val mModelImpl: PayModelImpl by lazy { PayModelImpl() }

    /**
     * Success needs both status "1" and code "100". The listener then receives eyOrderId, sku and
     * amount from the response body, turned into strings, plus the caller's skuType and
     * isConsumeOrder unchanged. A null field would arrive as the text "null" because of string
     * templating.
     */
    fun getGoogleOrder(activity:Activity
                       ,sdkUid:String
                       ,serverId:String
                       ,roleId:String
                       ,cpOrderId:String
                       ,sku:String
                       ,product:String
                       ,amount:String
                       ,coin:String
                       ,cText: String
                       ,skuType:String
                       ,isConsumeOrder:String
                       ,onRequestGoogleOrderListener: OnRequestGoogleOrderListener){
        // If the model call throws, the second lambda reports the exception message. That message
        // becomes the text "null" when the exception carries none.
        launchCoroutine(activity,{
            val data = mModelImpl.getGoogleOrder(activity,sdkUid,serverId,roleId,cpOrderId,sku,product,amount,coin,cText,skuType,isConsumeOrder)
            // The model call runs inside the coroutine; listeners are invoked on the main thread,
            // inside onMainThread once it has returned, or by the error block when it throws.
            onMainThread {
                LogUtil.d( "getGoogleOrder onResult:$data")
                if(data.status == "1" && data.code == "100"){
                    onRequestGoogleOrderListener.onGetOrderIdSuccess("${data.data.eyOrderId}","${data.data.sku}","${data.data.amount}",skuType,isConsumeOrder)
                }else{
                    // This failure reports the server's message, whereas the receipt-reporting
                    // methods below report the code.
                    onRequestGoogleOrderListener.onGetOrderIdError("${data.message}")
                }
            }
        },{ onRequestGoogleOrderListener.onGetOrderIdError("${it.message}") },true)
    }

    /**
     * Success and error both echo receiptToken, so the caller can tell which purchase the result
     * belongs to. Errors carry data.code, or the exception message when the call throws.
     */
    fun getGoogleCallBack(activity:Activity
                          ,orderId:String
                          ,packageName:String
                          ,receiptToken:String
                          ,payAccountRegion:String
                          ,payAccount:String
                          ,payCurrency:String
                          ,onRequestGoogleCallbackListener: OnRequestGoogleCallbackListener){
        launchCoroutine(activity,{
            val data = mModelImpl.getGoogleCallBack(activity,orderId,packageName,receiptToken,payAccountRegion,payAccount,payCurrency)
            onMainThread {
                LogUtil.d( "getGoogleCallBack onResult:$data")
                if(data.status == "1" && data.code == "100"){
                    // payAccount comes from this method's arguments, not from the response.
                    onRequestGoogleCallbackListener.onGetGoogleCallbackSuccess(receiptToken,payAccount)
                }else{
                    onRequestGoogleCallbackListener.onGetGoogleCallbackError(receiptToken,"${data.code}")
                }
            }
        },{ onRequestGoogleCallbackListener.onGetGoogleCallbackError(receiptToken,"${it.message}") },true)
    }

    /**
     * Unlike the other three methods, success depends only on status "1" and ignores code. On
     * failure the error text joins both fields: code 101 with message X gives "101:X".
     */
    fun getGooglePreOrderReward(activity:Activity
                                ,sdkUid: String
                                ,serverId: String
                                ,roleId: String
                                ,packageName: String
                                ,sku: String
                                ,receiptToken: String
                                ,onRequestGooglePreOrderCallbackListener: OnRequestGooglePreOrderCallbackListener){
        launchCoroutine(activity,{
            val data = mModelImpl.getGooglePreOrderReward(activity,sdkUid,serverId,roleId,packageName,sku,receiptToken)
            onMainThread {
                LogUtil.d( "getGooglePreOrderReward onResult:$data")
                if(data.status == "1"){
                    onRequestGooglePreOrderCallbackListener.onGetGoogleCallbackSuccess(receiptToken)
                }else{
                    onRequestGooglePreOrderCallbackListener.onGetGoogleCallbackError("${data.code}:${data.message}")
                }
            }
        },{ onRequestGooglePreOrderCallbackListener.onGetGoogleCallbackError("${it.message}") },true)
    }
    /**
     * Uses the same success test as getGoogleCallBack. It is the only method that passes false as
     * launchCoroutine's last argument, while the others pass true.
     */
    fun getPayBackCallBack(activity:Activity
                          ,orderId:String
                          ,packageName:String
                          ,receiptToken:String
                          ,onRequestPayBackCallbackListener: OnRequestPayBackCallbackListener){
        launchCoroutine(activity,{
            val data = mModelImpl.getPayBackCallBack(activity,orderId,packageName,receiptToken)
            onMainThread {
                LogUtil.d( "getGoogleCallBack onResult:$data")
                if(data.status == "1" && data.code == "100"){
                    onRequestPayBackCallbackListener.onGetPayBackCallbackSuccess(receiptToken)
                }else{
                    onRequestPayBackCallbackListener.onGetPayBackCallbackError(receiptToken,"${data.code}")
                }
            }
        },{ onRequestPayBackCallbackListener.onGetPayBackCallbackError(receiptToken,"${it.message}") },false)
    }
}
