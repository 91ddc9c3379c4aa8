/*
 * Runs in-app purchases through the Play Billing client for one Activity. googlePay validates the
 * request and asks PayController for a server order. onGetOrderIdSuccess, the order listener's
 * success callback, then launches the purchase flow with that order id as the account id and a
 * "currency$amount" string as the profile id. purchasesUpdatedListener sends the result to the
 * server through payCallBack, or through getPayBackCallBack for flows started by googlePayBack;
 * the stored flag isGoogleRefund, written before each flow, picks between them. Server replies
 * arrive in the listener overrides, which consume the token and end in onPaySuccess or onPayFail
 * via consumeFinishedListener. init must run first, since billingClient is lateinit.
 */
package com.zalbezo.gp.googlepay

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.af.LaunchMonitor
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.googlepay.callback.OnRequestGoogleCallbackListener
import com.zalbezo.gp.googlepay.callback.OnRequestGoogleOrderListener
import com.zalbezo.gp.googlepay.callback.OnRequestGooglePreOrderCallbackListener
import com.zalbezo.gp.googlepay.callback.OnRequestPayBackCallbackListener
import com.zalbezo.gp.googlepay.controller.PayController
import com.zalbezo.gp.listener.OnGooglePayListener
import com.zalbezo.gp.listener.OnMoreSkuDetailsListener
import com.zalbezo.gp.listener.OnPayDialogListener
import com.zalbezo.gp.listener.OnSkuDetailsListener
import com.zalbezo.gp.model.PayParam
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SingletonHolder
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils

/**
 * The constructor is private, so instances come from the companion SingletonHolder. The listener
 * interfaces let this object be passed to PayController requests as their result receiver. The
 * fields below hold the parameters of the latest request, so a request started before the previous
 * one finishes overwrites values the earlier callbacks read.
 */
class EyouGmPayV7 private constructor(private val activity: Activity) : OnRequestGoogleOrderListener,
    OnRequestGoogleCallbackListener, OnRequestGooglePreOrderCallbackListener,OnRequestPayBackCallbackListener {

    /**
     * Built in init and replaced on each later init call. Reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    /**
     * Set only through setOnGooglePayListener. onPayFail and onPaySuccess wrap their use in
     * try/catch, so using them before this is set prints a stack trace instead of throwing.
     */
    lateinit var mOnGooglePayListener: OnGooglePayListener
    /**
     * Assigned only in googlePay. Flows started through googlePayBack or googlePrePay without an
     * earlier googlePay reach onPayFail/onPaySuccess with this unset; the catch there absorbs the
     * access after mOnGooglePayListener has already been notified.
     */
    lateinit var mOnPayDialogListener: OnPayDialogListener

    /**
     * Every server request in this class goes through this controller, with this instance passed
     * as the receiver of its result.
     */
    var mController: PayController = PayController()

    fun setOnGooglePayListener(onGooglePayListener: OnGooglePayListener) {
        mOnGooglePayListener = onGooglePayListener
    }

    /**
     * 初始化数据
     */
    private var coin: String = ""
    private var product: String = ""
    /**
     * Each entry point validates it: empty or "0" stops the flow before any billing call.
     */
    private var sku: String = ""
    private var roleId: String = ""
    private var sdkUid: String = ""
    /**
     * Set by googlePay and googlePayBack. googlePayBackForBilling reads it to build the profile
     * id; for example, amount "0.99" with currency "USD" gives "USD$0.99".
     */
    private var amount: String = ""
    /**
     * Only googlePay sets it; googlePayBack merely logs whatever value the last googlePay left, or
     * the empty default.
     */
    private var cpOrderId: String = ""
    private var serverId: String = ""
    /**
     * Read from resources on every request; in this class it is only logged.
     */
    private var gameId: String = ""
    /**
     * googlePay stores an empty string when the request's ctext is null.
     */
    private var cText: String = ""
    /**
     * Written by googlePayBack, but the order id sent with that flow is the method's orderId
     * argument, not this field.
     */
    private var eyouOrderId: String = ""
    /**
     * Starts as the currency passed to googlePayBack. A successful details query replaces it with
     * the store currency, except in the SkuDetails branch of googlePayBackForBilling. The value
     * current at launch is embedded in the profile id, which payCallBack splits apart later.
     */
    private var priceCurrencyCode: String = ""

    /**
     * 正常订单消耗状态
     */
    private var notConsumeOrder = "0"

    /**
     * 修复订单消耗状态
     */
    private var isConsumeOrder = "1"

    /**
     * 购买结果监听
     */
    private var purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase?>? ->
            if (billingResult.responseCode === BillingClient.BillingResponseCode.OK && purchases != null) {
                // Receives every purchase update of this client. Only an OK code with a non-null
                // list is handled, purchase by purchase. USER_CANCELED and every other code,
                // including OK with a null list, end in onPayFail. A null element in the list
                // throws at the !! below.
                LogUtil.d("正常购买成功")
                for (purchase in purchases) {
                    LogUtil.d("正常购买成功" + purchase!!.isAcknowledged)
                    // The entry point that started the flow wrote this flag: "0" by googlePay and
                    // googlePrePay, "1" by googlePayBack. The default "0" applies when none of
                    // them has run.
                    val isGoogleRefund = SpUtils.getSpValue(
                        activity,
                        "isGoogleRefund",
                        "0"
                    ).toString()
                    LogUtil.d("isGoogleRefund:$isGoogleRefund")
                    if (isGoogleRefund == "0") {
                        // Acknowledgement runs asynchronously and its result is only logged.
                        // payCallBack is called right after, without waiting for it.
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            billingClient.acknowledgePurchase(
                                acknowledgePurchaseParams
                            ) { billingResult ->
                                LogUtil.d(
                                    "billingResult" + billingResult.responseCode
                                )
                            }
                        }
                        // Forwards the purchase to the server. Consumption does not happen here;
                        // it happens later in the callback overrides once the server has replied.
                        payCallBack(purchase)
                    } else {
                        // Restore path: the account id set in the flow carries the order id, and
                        // the purchase is reported through getPayBackCallBack with no
                        // acknowledgement step. The !! throws if the purchase has no account
                        // identifiers.
                        val accountIdentifiers =
                            purchase.accountIdentifiers
                        val receiptToken = purchase.purchaseToken
                        val orderId =
                            accountIdentifiers!!.obfuscatedAccountId.toString()
                        LogUtil.d("googlePayBack purchase:$purchase")
                        LogUtil.d("googlePayBack purchaseToken:$receiptToken")
                        LogUtil.d("googlePayBack orderId:$orderId")
                        val packageName = purchase.packageName

                        mController.getPayBackCallBack(
                            activity,
                            orderId,
                            packageName,
                            receiptToken, this@EyouGmPayV7
                        )
                    }
                }

            } else if (billingResult.responseCode === BillingClient.BillingResponseCode.USER_CANCELED) {
                // Cancellation is reported like any other failure: onPayFail notifies the pay
                // listener and closes the dialog.
                LogUtil.d("用户取消")
                onPayFail()
            } else {
                LogUtil.d("其他")
                onPayFail()
            }
        }

    /**
     * 初始化
     */
    fun init() {

        // Call once before any purchase or query method. The listener given to the builder
        // receives every purchase result, and the billing library requires enablePendingPurchases
        // before build. The connection becomes ready asynchronously, so a request issued right
        // after init may still find isReady false.
        LogUtil.d("GooglePay init")

        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()

        /**
         * 是否已经初始化完毕
         */
        if (!billingClient.isReady) {
            // The connection is started here once and is not retried after a disconnect.
            // googlePay, googlePrePay and googlePayBack check isReady and stop with a log or toast
            // when it is false; googlePay also reports the failure.
            billingClient.startConnection(object : BillingClientStateListener {
                // Success is only logged; no request is queued to run once the connection is
                // ready.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        LogUtil.d("organizational_responsible_text")
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // Try to restart the connection on the next request to
                    // Google Play by calling the startConnection() method.
                    LogUtil.d("disconnected_from_org")
                }
            })
        }
    }

    /**
     * 请求预注册奖励
     */
    fun googlePrePay(payParam: PayParam) {
        // Runs only when sku is set, is not "0", and the client is ready. Failures here only log
        // or toast and never call onPayFail, so the pay listener hears nothing.
        if (payParam.ctext == null) {
            cText = ""
        }
        //游戏（项目）ID
        gameId = activity.getString(R.string.zalbezo_id)
        //游戏角色ID
        roleId = payParam.roleid
        //用户ID
        sdkUid = payParam.sdkuid
        //区服ID
        serverId = payParam.serverId
        //商品ID
        sku = payParam.googleSku

        // sku, roleId, sdkUid and serverId now hold this request's values and overwrite those of
        // any flow still in progress.
        LogUtil.d("GooglePrePay sku: $sku")
        LogUtil.d("GooglePrePay gameId: " + gameId + "roleId:" + roleId + " sdkUid:" + sdkUid + " serverId:" + serverId)
        //参数校验
        if (!StringUtils.isNullOrEmpty(sku) && sku != "0") {
            //开始结算连接
            if (billingClient.isReady) {
                LogUtil.d("GooglePrePay Begin～")
                LogUtil.d("BillingClient 准备好开始支付")
                // Sets the flag to "0" even though no billing flow is launched here, so a later
                // purchase update takes the normal payCallBack path.
                SpUtils.putSpValue(activity, "isGoogleRefund", "0")
                val billingResult1 = billingClient.isFeatureSupported("bbb")

                // If the feature check does not return OK, the method ends silently after setting
                // the flag.
                if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only purchases already owned are examined. The query's result code is
                    // ignored, and each purchase is matched by its first product id alone.
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("inapp").build()
                    ) { _, skuDetailsList ->
                        LogUtil.d("queryPurchasesAsync消耗商品数量:" + skuDetailsList.size)
                        if (skuDetailsList.size > 0) {
                            for (purchase in skuDetailsList) {
                                LogUtil.d("purchase.skus:" + purchase.products.get(0))
                                // Each matching purchase is sent separately to
                                // getGooglePreOrderReward. With no match there is no request and
                                // no callback.
                                if (purchase.products.get(0) == sku) {
                                    val packname = purchase.packageName
                                    val productId = purchase.products.get(0)
                                    val purchaseToken = purchase.purchaseToken
                                    mController.getGooglePreOrderReward(
                                        activity,
                                        sdkUid,
                                        serverId,
                                        roleId,
                                        packname,
                                        productId,
                                        purchaseToken,
                                        this
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                LogUtil.d("BillingClient 还没有准备好支付")
            }
        } else {
            LogUtil.d("sku不能为0或空")
            activity.toastShort("sku不能为0或空")
        }
    }

    /**
     * 请求恢复订单
     */
    fun googlePayBack(
        serverId: String,
        roleId: String,
        sdkUid: String,
        sku: String,
        orderId: String,
        amount: String,
        currency: String
    ) {
        //游戏（项目）ID
        gameId = activity.getString(R.string.zalbezo_id)
        //游戏角色ID
        this.roleId = roleId
        //用户ID
        this.sdkUid = sdkUid
        //区服ID
        this.serverId = serverId
        //商品ID
        this.sku = sku
        //订单号
        this.eyouOrderId = orderId

        // Restores an order identified by orderId. An owned purchase of sku is reported to the
        // server through getPayBackCallBack; otherwise a new billing flow is launched for the same
        // order.
        this.amount = amount

        // This currency goes into the profile id unless a ProductDetails query replaces it; for
        // example, "EUR" with amount "4.99" gives "EUR$4.99".
        this.priceCurrencyCode = currency

        LogUtil.d("GooglePayBack sku: $sku")
        LogUtil.d("GooglePayBack gameId: " + gameId + "roleId:" + roleId + " sdkUid:" + sdkUid + " serverId:" + serverId)
        // cpOrderId, product, coin and cText are not set by this method, so this line logs values
        // left by an earlier googlePay or the empty defaults.
        LogUtil.d("GooglePayBack cpOrderId:$cpOrderId amount:$amount product:$product" + "coin:" + coin + "cText:" + cText)

        //参数校验
        if (!StringUtils.isNullOrEmpty(sku) && sku != "0") {
            /**
             * 先判断有没有支付结果没有完成。如果有，消耗掉。如果没有，走下面流程
             * 没有结果的情况走支付流程
             */
            // Check feature support
            val billingResult1 = billingClient.isFeatureSupported("bbb")

            //开始结算连接
            if (billingClient.isReady) {
                LogUtil.d("GooglePay Begin～")
                LogUtil.d("BillingClient 准备好开始支付")
                // Marks the flow as a restore, so the purchase listener sends the resulting
                // purchase through getPayBackCallBack rather than payCallBack.
                SpUtils.putSpValue(activity, "isGoogleRefund", "1")
                // When the feature check is not OK, nothing further happens and no failure is
                // reported.
                if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("inapp").build()
                    ) { _, skuDetailsList ->
                        if (skuDetailsList.size > 0) {
                            LogUtil.d("queryPurchasesAsync消耗商品数量:" + skuDetailsList.size)
                            for (purchase in skuDetailsList) {
                                LogUtil.d("purchase.skus:" + purchase.products)
                                LogUtil.d(purchase.products.get(0))
                                // Owned purchases are checked one by one. A purchase of sku goes
                                // to the server restore call; a purchase of another product leads
                                // to googlePayBackForBilling with the caller's orderId.
                                if (purchase.products.get(0) == sku) {
                                    val accountIdentifiers =
                                        purchase.accountIdentifiers
                                    val receiptToken = purchase.purchaseToken
                                    val purchaseOrderId =
                                        accountIdentifiers!!.obfuscatedAccountId.toString()
                                    LogUtil.d("googlePayBack purchase:$purchase")
                                    LogUtil.d("googlePayBack purchaseToken:$receiptToken")
                                    LogUtil.d("googlePayBack orderId:$purchaseOrderId")
                                    val packageName = purchase.packageName
                                    mController.getPayBackCallBack(
                                        activity,
                                        purchaseOrderId,
                                        packageName,
                                        receiptToken, this@EyouGmPayV7
                                    )
                                } else {
                                    googlePayBackForBilling(sku, "inapp", orderId)
                                }
                            }
                        } else {
                            // No owned in-app purchase at all, so a fresh flow is launched for the
                            // order.
                            googlePayBackForBilling(sku, "inapp", orderId)
                        }
                    }
                }
            } else {
                LogUtil.d("BillingClient 还没有准备好支付")
                // The toast shows the response code of the feature check, which was taken before
                // readiness was tested.
                activity.toastShort(
                    activity.getString(R.string.google_pay_error_text) + billingResult1.responseCode
                )
            }
        } else {
            // Unlike googlePrePay, an invalid sku here also reports failure to the listeners.
            onPayFail()
            LogUtil.d("sku不能为0或空")
            activity.toastShort("sku不能为0或空")
        }
    }

    /**
     * GooglePayBack方法的BillingFlow
     */
    fun googlePayBackForBilling(sku: String, skuType: String, orderId: String) {

        // Check feature support
        val billingResult2 = billingClient.isFeatureSupported("fff")
        // The feature check picks the details API. FEATURE_NOT_SUPPORTED falls back to SkuDetails,
        // OK uses ProductDetails, and any other code fails at once. Both paths launch the flow
        // with orderId as the account id and "currency$amount" as the profile id, which
        // payCallBack splits later.
        when (billingResult2.responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                LogUtil.d("BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED")
                val skuList = ArrayList<String>()
                skuList.add(sku)
                val params = SkuDetailsParams.newBuilder()
                params.setSkusList(skuList).setType(skuType)
                billingClient.querySkuDetailsAsync(
                    params.build()
                ) { billingResult, skuDetailsList ->

                    LogUtil.d("querySkuDetailsAsync准备开始查询商品详情")
                    // Success needs both an OK code and a non-null list. An empty list means the
                    // store returned no product for sku, which the else branch reports with the
                    // not-found text.
                    if (billingResult.getResponseCode() === BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        if (skuDetailsList.size > 0) {
                            LogUtil.d("orderId $orderId")
                            // This branch keeps priceCurrencyCode as it was given to
                            // googlePayBack, so the profile id carries the caller's currency
                            // rather than the store's.
                            val billingFlowParams =
                                BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .setObfuscatedAccountId(orderId)
                                    .setObfuscatedProfileId("$priceCurrencyCode$$amount")
                                    .build()
                            // launchBillingFlow is a UI-thread call, and query callbacks are not
                            // promised to arrive there.
                            activity.runOnUiThread {
                                val billingResult =
                                    billingClient.launchBillingFlow(activity, billingFlowParams)
                                // The launch result is only logged. The purchase outcome arrives
                                // later through purchasesUpdatedListener.
                                LogUtil.d("billingResult responseCode:" + billingResult.responseCode)
                                LogUtil.d("billingResult debugMessage:" + billingResult.debugMessage)
                                LogUtil.d("billingResult priceCurrencyCode:$priceCurrencyCode")
                            }
                        } else {
                            // No product found: report failure and show the not-found resource
                            // text.
                            onPayFail()
                            LogUtil.d("未找到对应商品，请联系客服")
                            val tip = activity.getString(R.string.sku_not_found_text)
                            activity.toastShort(tip)
                        }
                    } else {
                        onPayFail()
                        LogUtil.d("启动支付失败")
                        activity.toastShort("BillingFlowError:" + activity.getString(R.string.google_pay_error_text) + billingResult.responseCode)
                    }
                }
            }
            BillingClient.BillingResponseCode.OK -> {
                LogUtil.d("BillingClient.BillingResponseCode.OK")
                LogUtil.d("skuType:$skuType")
                val productList =
                    ArrayList<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(skuType)
                        .build()
                )
                val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                // The ProductDetails query asks for exactly one product, so only element 0 of the
                // result is used below.
                billingClient.queryProductDetailsAsync(
                    params.build()
                ) { billingResult, skuDetailsList ->
                    LogUtil.d("querySkuDetailsAsync准备开始查询商品详情")
                    if (billingResult.getResponseCode() === BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList.size > 0) {
                            val offerDetails =
                                skuDetailsList.get(0)
                                    .oneTimePurchaseOfferDetails
                            // The !! throws inside this callback when the product has no one-time
                            // purchase offer. No failure is reported to the listeners in that
                            // case.
                            priceCurrencyCode = offerDetails!!.priceCurrencyCode

                            LogUtil.d("priceCurrencyCode:$priceCurrencyCode")

                            // Persists the store currency. Within this class the key
                            // google_price_currency_code is only written, never read.
                            SpUtils.putSpValue(
                                activity,
                                "google_price_currency_code",
                                priceCurrencyCode
                            )

                            // Same UI-thread hop as in the SkuDetails branch. The profile id built
                            // here carries the store currency read just above.
                            activity.runOnUiThread {
                                LogUtil.d("orderId $orderId")
                                val productDetailsParamsList = listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(skuDetailsList.get(0))
                                        .build()
                                )
                                val billingFlowParams =
                                    BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(
                                            productDetailsParamsList
                                        )
                                        .setObfuscatedAccountId(orderId)
                                        .setObfuscatedProfileId("$priceCurrencyCode$$amount")
                                        .build()
                                val billingResult =
                                    billingClient.launchBillingFlow(activity, billingFlowParams)
                                LogUtil.d("billingResult responseCode:" + billingResult.responseCode)
                                LogUtil.d("billingResult debugMessage:" + billingResult.debugMessage)
                                LogUtil.d("billingResult priceCurrencyCode:$priceCurrencyCode")
                            }
                        } else {
                            onPayFail()
                            LogUtil.d("未找到对应商品，请联系客服")
                            val tip = activity.getString(R.string.sku_not_found_text)
                            activity.toastShort(tip)
                        }
                    } else {
                        onPayFail()
                        LogUtil.d("启动支付失败")
                        activity.toastShort("BillingFlowError:" + activity.getString(R.string.google_pay_error_text) + billingResult.responseCode)
                    }
                }
            }
            else -> {
                // Any other feature-check code, such as a disconnected service, fails without
                // querying.
                onPayFail()
                LogUtil.d("启动支付失败")
                activity.toastShort("BillingFlowError:" + activity.getString(R.string.google_pay_error_text) + billingResult2.responseCode)
            }
        }
    }

    /**
     * 请求Google订单号，设置初始化参数
     */
    fun googlePay(payParam: PayParam, onPayDialogListener: OnPayDialogListener) {
        // Starts a normal purchase. It checks sku and the required ids, then either sends an owned
        // purchase of the same product to the server again or requests a new server order through
        // getGoogleOrder.
        if (payParam.ctext == null) {
            cText = ""
        }
        // Stored for onPayFail and onPaySuccess, which close this dialog when the flow ends.
        mOnPayDialogListener = onPayDialogListener
        //游戏（项目）ID
        gameId = activity.getString(R.string.zalbezo_id)
        //币种
        coin = activity.getString(R.string.currency_code)
        //商品名称
        product = payParam.product
        //游戏角色ID
        roleId = payParam.roleid
        //用户ID
        sdkUid = payParam.sdkuid
        //充值金额
        amount = payParam.amount
        //游戏订单号
        cpOrderId = payParam.cpOrderId
        //区服ID
        serverId = payParam.serverId
        //商品描述
        cText = payParam.ctext ?: ""
        //商品ID
        sku = payParam.googleSku

        LogUtil.d("GooglePay sku: $sku")
        LogUtil.d("GooglePay gameId: " + gameId + "roleId:" + roleId + " sdkUid:" + sdkUid + " serverId:" + serverId)
        LogUtil.d("GooglePay cpOrderId:$cpOrderId amount:$amount product:$product" + "coin:" + coin + "cText:" + cText)

        //参数校验
        if (!StringUtils.isNullOrEmpty(sku) && sku != "0") {
            // An empty roleId, sdkUid, serverId, cpOrderId or amount closes the dialog and returns
            // without calling mOnGooglePayListener.
            if (StringUtils.isNullOrEmpty(roleId)
                || StringUtils.isNullOrEmpty(sdkUid)
                || StringUtils.isNullOrEmpty(serverId)
                || StringUtils.isNullOrEmpty(cpOrderId)
                || StringUtils.isNullOrEmpty(amount)
            ) {
                mOnPayDialogListener.onclose()
                LogUtil.d("请检查参数类型是否正确")
                activity.toastShort("请检查参数类型是否正确")
                return
            }
            //开始结算连接
            // Check feature support
            val billingResult = billingClient.isFeatureSupported("bbb")
            // A not-OK feature check and a client that is not ready both end in onPayFail, with
            // the feature check's code shown in the toast.
            if (billingClient.isReady) {
                LogUtil.d("GooglePay Begin～")
                LogUtil.d("BillingClient 准备好开始支付")
                // Marks the flow as normal, so the purchase listener acknowledges the result and
                // sends it through payCallBack.
                SpUtils.putSpValue(activity, "isGoogleRefund", "0")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The query's result code is ignored; only the returned list decides the
                    // branch.
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("inapp").build()
                    ) { _, skuDetailsList ->
                        if (skuDetailsList.size > 0) {
                            LogUtil.d("queryPurchasesAsync消耗商品数量:" + skuDetailsList.size)
                            for (purchase in skuDetailsList) {
                                LogUtil.d("purchase.skus:" + purchase.products)
                                LogUtil.d(purchase.products.get(0))
                                // An owned purchase of the same product is sent to the server
                                // again instead of being bought a second time. Other owned
                                // products do not block a new order, but they pass isConsumeOrder
                                // ("1") to getGoogleOrder; an empty list passes notConsumeOrder
                                // ("0").
                                if (purchase.products.get(0) == sku) {
                                    LogUtil.d("有未消耗的订单，进行消耗")
                                    payCallBack(purchase)
                                } else {
                                    LogUtil.d("有未消耗的订单，进行新的订单支付")
                                    mController.getGoogleOrder(
                                        activity,
                                        sdkUid,
                                        serverId,
                                        roleId,
                                        cpOrderId,
                                        sku,
                                        product,
                                        amount,
                                        coin,
                                        cText,
                                        "inapp",
                                        isConsumeOrder,
                                        this@EyouGmPayV7
                                    )
                                }
                            }
                        } else {
                            LogUtil.d("没有未消耗的订单，进行新的订单支付")
                            mController.getGoogleOrder(
                                activity, sdkUid, serverId, roleId,
                                cpOrderId, sku, product, amount, coin, cText, "inapp", notConsumeOrder, this@EyouGmPayV7
                            )
                        }
                    }
                } else {
                    LogUtil.d("BillingClient 还没有准备好支付")
                    onPayFail()
                    activity.toastShort(
                        activity.getString(R.string.google_pay_error_text) + billingResult.responseCode
                    )
                }
            }else {
                LogUtil.d("BillingClient 还没有准备好支付")
                onPayFail()
                activity.toastShort(
                    activity.getString(R.string.google_pay_error_text) + billingResult.responseCode
                )
            }
        } else {
            onPayFail()
            LogUtil.d("sku不能为0或空")
            activity.toastShort("sku不能为0或空")
            return
        }
    }

    /**
     * GooglePay方法的BillingFlow
     */
    override fun onGetOrderIdSuccess(
        orderId: String,
        sku: String,
        amount: String,
        skuType: String,
        isConsumeOrder: String
    ) {
        // Launches the purchase for a server order. orderId becomes the account id, and
        // priceCurrencyCode with amount becomes the profile id, for example "USD$0.99". The
        // try/catch covers only the synchronous part; exceptions thrown later inside the query
        // callbacks, such as the !! on the offer details, are not caught here.
        try {
            val billingResult2 = billingClient.isFeatureSupported("fff")
            when (billingResult2.responseCode) {
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    LogUtil.d("BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED")
                    val skuList = ArrayList<String>()
                    skuList.add(sku)
                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(skuType)
                    // Legacy path, used when the feature check reports FEATURE_NOT_SUPPORTED.
                    billingClient.querySkuDetailsAsync(
                        params.build()
                    ) { billingResult, skuDetailsList ->

                        LogUtil.d("querySkuDetailsAsync准备开始查询商品详情")
                        if (billingResult.getResponseCode() === BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size > 0) {
                                // The legacy branch takes the currency from the returned
                                // SkuDetails and persists it, as the ProductDetails branch does.
                                priceCurrencyCode = skuDetailsList.get(0).priceCurrencyCode

                                LogUtil.d("priceCurrencyCode:$priceCurrencyCode")

                                SpUtils.putSpValue(
                                    activity,
                                    "google_price_currency_code",
                                    priceCurrencyCode
                                )

                                // launchBillingFlow is moved to the UI thread because this query
                                // callback may run on another thread.
                                activity.runOnUiThread {
                                    LogUtil.d("orderId $orderId")
                                    val billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .setObfuscatedAccountId(orderId)
                                            .setObfuscatedProfileId("$priceCurrencyCode$$amount")
                                            .build()
                                    val billingResult =
                                        billingClient.launchBillingFlow(activity, billingFlowParams)
                                    LogUtil.d("billingResult responseCode:" + billingResult.responseCode)
                                    LogUtil.d("billingResult debugMessage:" + billingResult.debugMessage)
                                    LogUtil.d("billingResult priceCurrencyCode:$priceCurrencyCode")
                                }
                            } else {
                                onPayFail()
                                LogUtil.d("未找到对应商品，请联系客服")
                                val tip = activity.getString(R.string.sku_not_found_text)
                                activity.toastShort(tip)
                            }
                        } else {
                            onPayFail()
                            LogUtil.d("启动支付失败")
                            activity.toastShort("BillingFlowError:" + activity.getString(R.string.google_pay_error_text) + billingResult2.responseCode)
                        }
                    }
                }
                BillingClient.BillingResponseCode.OK -> {
                    LogUtil.d("BillingClient.BillingResponseCode.OK")
                    LogUtil.d("skuType:$skuType")
                    val productList =
                        ArrayList<QueryProductDetailsParams.Product>()
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(skuType)
                            .build()
                    )
                    val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                    // ProductDetails path for a single product of the given type; only element 0
                    // of the result is used.
                    billingClient.queryProductDetailsAsync(
                        params.build()
                    ) { billingResult, skuDetailsList ->
                        LogUtil.d("querySkuDetailsAsync准备开始查询商品详情")
                        if (billingResult.getResponseCode() === BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList.size > 0) {
                                val offerDetails =
                                    skuDetailsList.get(0)
                                        .oneTimePurchaseOfferDetails
                                // The !! throws when the product has no one-time purchase offer;
                                // the exception escapes the surrounding try/catch because it is
                                // raised later, in the callback.
                                priceCurrencyCode = offerDetails!!.priceCurrencyCode

                                LogUtil.d("priceCurrencyCode:$priceCurrencyCode")

                                SpUtils.putSpValue(
                                    activity,
                                    "google_price_currency_code",
                                    priceCurrencyCode
                                )

                                activity.runOnUiThread {
                                    LogUtil.d("orderId $orderId")
                                    val productDetailsParamsList = listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(skuDetailsList.get(0))
                                            .build()
                                    )
                                    val billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(
                                                productDetailsParamsList
                                            )
                                            .setObfuscatedAccountId(orderId)
                                            .setObfuscatedProfileId("$priceCurrencyCode$$amount")
                                            .build()
                                    val billingResult =
                                        billingClient.launchBillingFlow(activity, billingFlowParams)
                                    LogUtil.d("billingResult responseCode:" + billingResult.responseCode)
                                    LogUtil.d("billingResult debugMessage:" + billingResult.debugMessage)
                                    LogUtil.d("billingResult priceCurrencyCode:$priceCurrencyCode")
                                }
                            } else {
                                onPayFail()
                                LogUtil.d("未找到对应商品，请联系客服")
                                val tip = activity.getString(R.string.sku_not_found_text)
                                activity.toastShort(tip)
                            }
                        } else {
                            onPayFail()
                            LogUtil.d("启动支付失败")
                            activity.toastShort("BillingFlowError:" + activity.getString(R.string.google_pay_error_text) + billingResult2.responseCode)
                        }
                    }
                }
                else -> {
                    // Any other feature-check code fails before querying.
                    onPayFail()
                    LogUtil.d("启动支付失败")
                    activity.toastShort("BillingFlowError:" + activity.getString(R.string.google_pay_error_text) + billingResult2.responseCode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * error
     */
    override fun onGetOrderIdError(error: String) {
        // A failed order request reports failure and shows the given error text.
        onPayFail()
        activity.toastShort(error)
    }

    /**
     * Consumes the token directly, without the success toast and tracking of the two-argument
     * overload. consumeFinishedListener then reports success or failure.
     */
    override fun onGetGoogleCallbackSuccess(receiptToken: String) {
        LogUtil.d("开始消费预注册奖励")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(receiptToken)
            .build()
        billingClient.consumeAsync(consumeParams, consumeFinishedListener)
    }

    override fun onGetGoogleCallbackError(error: String) {
        // Reports failure only; the purchase is left owned and unconsumed.
        onPayFail()
        activity.toastShort(error)
    }

    /**
     * Google支付回调成功
     */
    override fun onGetGoogleCallbackSuccess(receiptToken: String, payAccount: String) {
        // Tracking through payAfTrack runs only when the stored af_report_topup value is "1"
        // (default "0"). The payTrack call, the toast and the consume are posted together to the
        // UI thread, and the consume result decides between onPaySuccess and onPayFail.
        try {
            //是否开启af打点
            if (SpUtils.getSpValue(activity, "af_report_topup", "0") == "1") {
                LogUtil.d("开启客户端AF打点")
                LaunchMonitor.getInstance(activity).payAfTrack(payAccount)
            }

            activity.runOnUiThread {
                LaunchMonitor.getInstance(activity)
                    .payTrack(activity.getString(R.string.currency_code), payAccount)
                val tip = activity.getString(R.string.payment_successful_text)
                activity.toastShort(tip)
                LogUtil.d("开始消费谷歌支付")
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(receiptToken)
                    .build()
                billingClient.consumeAsync(consumeParams, consumeFinishedListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Google支付回调错误
     */
    override fun onGetGoogleCallbackError(receiptToken: String, code: String) {
        // Failure is reported first, whatever the code. Only "409" and "466" also consume the
        // token, so the purchase is no longer owned. Any other code leaves it owned, so the next
        // googlePay for the same sku finds it and sends it through payCallBack again.
        onPayFail()
        if (code == "409") {
            LogUtil.d("服务端已加过元宝")
            val tip = activity.getString(R.string.payment_fail_text)
            activity.toastShort("$tip:409")
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(receiptToken)
                .build()
            billingClient.consumeAsync(consumeParams, consumeFinishedListener)
        } else if (code == "466") {
            LogUtil.d("黑名单支付失败")
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(receiptToken)
                .build()
            val tip = activity.getString(R.string.payment_fail_text)
            activity.toastShort("$tip:466")
            billingClient.consumeAsync(consumeParams, consumeFinishedListener)
        } else {
            val tip = activity.getString(R.string.payment_fail_text)
            activity.toastShort("$tip:$code")
        }
    }

    /**
     * 订单恢复，回调成功
     */
    override fun onGetPayBackCallbackSuccess(receiptToken: String) {
        LogUtil.d("开始消费")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(receiptToken)
            .build()
        // Consuming frees the product for purchase again; the consume result, not this call,
        // drives the final listener notification.
        billingClient.consumeAsync(consumeParams, consumeFinishedListener)
    }

    /**
     * 订单恢复，回调错误
     */
    override fun onGetPayBackCallbackError(receiptToken: String, code: String) {
        // Shows the raw code as the toast text. Only "409" consumes the token; with other codes
        // the purchase stays owned, and a later googlePayBack for the same sku finds it again.
        onPayFail()
        activity.toastShort(code)
        if (code == "409") {
            LogUtil.d("服务端已加过元宝")

            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(receiptToken)
                .build()
            billingClient.consumeAsync(consumeParams, consumeFinishedListener)
        }
    }


    /**
     * Google支付失败，取消支付
     */
    fun onPayFail() {
        // Notifies the pay listener first, then closes the dialog. If the first call throws, for
        // example because a listener was never set, the second call is skipped.
        try {
            mOnGooglePayListener.onFaile()
            mOnPayDialogListener.onclose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Google支付成功
     */
    fun onPaySuccess() {
        // Same order and catch behaviour as onPayFail. It is reached only from
        // consumeFinishedListener with an OK result.
        try {
            mOnGooglePayListener.onSuccess()
            mOnPayDialogListener.onclose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 支付回调
     */
    fun payCallBack(purchase: Purchase) {

        // Rebuilds the order data stored in the purchase: the account id is the server order id,
        // and the profile id is "currency$amount". For example, profile id "USD$0.99" splits into
        // ["USD", "0.99"], giving payCurrency "USD", payAccount "0.99" and payAccountRegion from
        // StringUtils.getCurrencyCode("USD").
        LogUtil.d("Google Pay CallBack purchase:$purchase")

        val accountIdentifiers = purchase.accountIdentifiers
        // The !! throws for a purchase without account identifiers or without a profile id, since
        // the flows here always set both before launch.
        val orderId = accountIdentifiers!!.obfuscatedAccountId.toString()
        val profileId = accountIdentifiers.obfuscatedProfileId!!
        // dropLastWhile removes empty trailing pieces. A profile id with no "$", or one like
        // "USD$", therefore yields a single element, and tempDataArr[1] throws
        // ArrayIndexOutOfBoundsException.
        val tempDataArr = profileId.split("\\$".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val packageName = purchase.packageName
        val receiptToken = purchase.purchaseToken
        val payAccountRegion = StringUtils.getCurrencyCode(tempDataArr[0])
        val payAccount = tempDataArr[1]
        val payCurrency = tempDataArr[0] + ""

        LogUtil.d("Google Pay CallBack Result")
        LogUtil.d("Google Pay CallBack receiptToken:$receiptToken")
        LogUtil.d("Google Pay CallBack orderId:$orderId")
        LogUtil.d("Google Pay CallBack payAccountRegion:$payAccountRegion")
        LogUtil.d("Google Pay CallBack payAccount:$payAccount")
        LogUtil.d("Google Pay CallBack payCurrency:$payCurrency")


        // The server's answer returns through the callback overrides of this instance, which is
        // passed as the listener.
        mController.getGoogleCallBack(activity,
            orderId,
            packageName,
            receiptToken,
            payAccountRegion,
            payAccount,
            payCurrency,
            this@EyouGmPayV7)
    }

    /**
     * 商品消耗监听
     */
    private var consumeFinishedListener =
        ConsumeResponseListener { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Every consume in this class uses this listener, so the consume result, not the
                // server reply, is what becomes onPaySuccess or onPayFail.
                LogUtil.d("消费成功")
                onPaySuccess()
            } else {
                LogUtil.d("返回")
                onPayFail()
            }
        }

    /**
     * 查询多个商品信息
     * 如果币种不同，返回null
     */
    fun queryMoreSkuDetailsAsync(
        skuList: ArrayList<String>,
        CurrencyCode: String,
        onMoreSkuDetailsListener: OnMoreSkuDetailsListener
    ) {
        // Only the currency of the first returned item is compared. A match passes the whole list,
        // a mismatch passes null, and an empty list calls nothing. The result code is ignored, and
        // a null list throws at the !! inside the callback, outside this try/catch.
        try {
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            billingClient.querySkuDetailsAsync(
                params.build()
            ) { _, skuDetailsList ->
                LogUtil.d("queryMoreSkuDetailsAsync:$skuDetailsList")
                if (skuDetailsList!!.size > 0) {
                    if (skuDetailsList[0].priceCurrencyCode == CurrencyCode) {
                        onMoreSkuDetailsListener.querySuccess(skuDetailsList)
                    } else {
                        onMoreSkuDetailsListener.querySuccess(null)
                    }
                } else {
                    LogUtil.d("queryMoreSkuDetailsAsync: sku is null")
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 查询多个商品信息
     */
    fun queryMoreSkuDetailsAsync(
        skuList: ArrayList<String>,
        onMoreSkuDetailsListener: OnMoreSkuDetailsListener
    ) {
        // Passes the list through unchecked, so the listener can receive null or an empty list;
        // the result code is ignored.
        try {
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            billingClient.querySkuDetailsAsync(
                params.build()
            ) { _, skuDetailsList ->
                LogUtil.d("queryMoreSkuDetailsAsync:$skuDetailsList")
                onMoreSkuDetailsListener.querySuccess(skuDetailsList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 查询一个商品信息
     */
    fun querySkuDetailsAsync(sku: String, onSkuDetailsListener: OnSkuDetailsListener) {
        try {
            val billingResult2 = billingClient.isFeatureSupported("fff")
            // Uses the same feature check as the purchase paths to choose SkuDetails or
            // ProductDetails, and returns a display price: SkuDetails.price or the one-time
            // offer's formattedPrice. Errors only show a toast with the feature-check code, so the
            // listener is not called on failure.
            when (billingResult2.responseCode) {
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    LogUtil.d("BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED")
                    val skuList = ArrayList<String>()
                    skuList.add(sku)
                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    billingClient.querySkuDetailsAsync(
                        params.build()
                    ) { billingResult, skuDetailsList ->

                        LogUtil.d("querySkuDetailsAsync准备开始查询商品详情")
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // The ?. guards only against a null list. A null list yields the text
                            // "null", while an empty list makes get(0) throw inside the callback.
                            val price: String = skuDetailsList?.get(0)?.price.toString()
                            LogUtil.d("querySkuDetailsAsync price$price")
                            onSkuDetailsListener.onSuccess(price)
                        } else {
                            activity.toastShort(
                                "querySkuDetailsAsyncError:" + billingResult2.responseCode
                            )
                        }
                    }
                }
                BillingClient.BillingResponseCode.OK -> {
                    val productList =
                        ArrayList<QueryProductDetailsParams.Product>()
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.SkuType.INAPP)
                            .build()
                    )
                    val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                    billingClient.queryProductDetailsAsync(
                        params.build()
                    ) { billingResult, skuDetailsList ->
                        LogUtil.d("querySkuDetailsAsync准备开始查询商品详情")
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            LogUtil.d("BillingClient.BillingResponseCode.OK")
                            // Throws if the list is empty or the product has no one-time offer;
                            // the exception is raised in the callback, outside the try/catch.
                            val price: String = skuDetailsList.get(0)
                                .oneTimePurchaseOfferDetails!!.formattedPrice
                            LogUtil.d("querySkuDetailsAsync price$price")
                            onSkuDetailsListener.onSuccess(price)
                        } else {
                            activity.toastShort(
                                "querySkuDetailsAsyncError:" + billingResult2.responseCode
                            )
                        }
                    }
                }
                else -> {
                    activity.toastShort(
                        "querySkuDetailsAsyncError:" + billingResult2.responseCode
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends the connection only if it is ready. Afterwards isReady is false, so methods that test
     * it stop at that check until init builds a new client.
     */
    fun onDestroy() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * 伴生对象
     */
    companion object : SingletonHolder<EyouGmPayV7,Activity>(::EyouGmPayV7)
}
