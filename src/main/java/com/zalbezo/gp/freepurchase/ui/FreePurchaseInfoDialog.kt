/*
 * Shows a modal banner dialog that offers a free purchase and can start a Google payment. The
 * constructor runs three steps in a fixed order. initUI builds and shows the window, and initData
 * and initListener then rely on the views and image loader it sets. The pay button reads the
 * "purchaseStatus" preference. A value of "0" starts payment through EyouGmPayV7 and registers a
 * GooglePayListener for this dialog. A value of "1" shows a purchased notice. Any other value does
 * nothing after the "isGoogleBilling" flag is written.
 */
package com.zalbezo.gp.freepurchase.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.af.LaunchMonitor
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.googlepay.EyouGmPayV7
import com.zalbezo.gp.model.PayParam
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.ScreenUtils
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.singleClick
import com.zalbezo.gp.widget.CommonDialog
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType

class FreePurchaseInfoDialog(
    activity: Activity,
    bannerUrl: String,
    payParam: PayParam
) {
    /**
     * These lateinit views are bound in initUI, so reading them before initUI runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCloseIv: ImageView
    lateinit var mActivityInfoIv: ImageView
    lateinit var mPayTv: TextView
    lateinit var mImageLoader: ImageLoader
    lateinit var mOptions: DisplayImageOptions

    val mDialog: Dialog
    var mActivity: Activity = activity
    var mBannerUrl: String = bannerUrl
    var mPayParam: PayParam = payParam

    init {
        // The dialog must exist before the three init steps, because each of them works on it.
        mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!
            .setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        // Android needs window features requested before setContentView, which is why this call
        // comes ahead of the layout choice below.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val windowAttr = mDialog.window!!.attributes
        windowAttr.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mDialog.window!!.attributes = windowAttr
        val decorView = mDialog.window!!.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // When isScreenChange returns true the _lands layout is used; otherwise the _port layout
        // is used. Both must provide iv_close, iv_activity_info and tv_pay.
        if (ScreenUtils.isScreenChange(mActivity)) {
            mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_free_purchase_info_lands)
        } else {
            mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_free_purchase_info_port)
        }
        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mActivityInfoIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_activity_info)
        mPayTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_pay)
        // This blocks cancelling by touching outside the dialog or by the default back handling.
        // Back is instead handled by the key listener set in initData.
        mDialog.setCancelable(false)
        val configuration = ImageLoaderConfiguration.Builder(mActivity)
            .threadPriority(Thread.NORM_PRIORITY - 2) // 当前线程优先级
            .denyCacheImageMultipleSizesInMemory() // 不缓存多套尺寸到内存中
            .discCacheFileNameGenerator(Md5FileNameGenerator()) // 磁盘缓存文件名称
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            .build()
        // ImageLoader is a process-wide singleton, so this configuration is applied on each
        // construction of the dialog rather than per dialog.
        ImageLoader.getInstance().init(configuration) // 全局初始化此配置文件
        mImageLoader = ImageLoader.getInstance()
        mOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true) // 设置一级缓存和二级缓存都可用
            .considerExifParams(true)
            .build()

        // The dialog appears before the banner starts loading and before any click listener is
        // attached.
        mDialog.show()
    }

    fun initData() {
        mImageLoader.displayImage(mBannerUrl, mActivityInfoIv, mOptions)
        // Only the first event of a back press dismisses the dialog (repeatCount 0), so holding
        // the key does not call dismiss repeatedly. Returning false leaves the event unconsumed.
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (KeyEvent.KEYCODE_BACK == keyCode && event != null) {
                if (event.repeatCount == 0) {
                    mDialog.dismiss()
                }
            }
            false
        }
    }

    fun initListener() {
        mCloseIv.setOnClickListener { mDialog.dismiss() }
        mPayTv.singleClick {
            val purchaseStatus = SpUtils.getSpValue(mActivity, "purchaseStatus", "0").toString()
            LogUtil.d("purchaseStatus:" + purchaseStatus)
            // This is written on every tap before the status is checked, including when the status
            // is neither "0" nor "1".
            SpUtils.putSpValue(mActivity, "isGoogleBilling", "1")
            if ("0" == purchaseStatus) {
                // The listener below is registered after eyouPay returns, even when eyouPay
                // stopped early because checkParam failed.
                eyouPay(mActivity, mPayParam)

                (EyouGmPayV7.getInstance(mActivity) as EyouGmPayV7).setOnGooglePayListener(
                    GooglePayListener(this@FreePurchaseInfoDialog)
                )
            } else if ("1" == purchaseStatus) {
                // The positive button uses PurchasedConfirmListener. The tip text and button label
                // come from the eyousdklib resources.
                val dialog = CommonDialog.Builder(mActivity)
                    .setMessage(mActivity.getString(com.zalbezo.eyousdklib.R.string.purchased_tip_text))
                    .setMessageColor(Color.BLACK)
                    .setPositiveButton(com.zalbezo.eyousdklib.R.string.confirm_text, PurchasedConfirmListener)
                    .create()
                dialog.show()
            }
        }
    }

    fun eyouPay(activity: Activity, payParam: PayParam) {
        // When the parameters are invalid, the code shows a toast and returns, so neither tracking
        // nor payment happens.
        if (!payParam.checkParam()) {
            activity.toastShort("payParam is null")
            return
        }
        val currency = activity.getString(com.zalbezo.eyousdklib.R.string.currency_code)
        // The pre-purchase event uses the currency_code resource string and payParam.amount,
        // recorded before Google payment is launched.
        LaunchMonitor.getInstance(activity).payPreTrack(
            currency,
            payParam.amount
        )
        // runOnUiThread runs the block at once when it is called on the main thread, as from a
        // click, and otherwise posts it there.
        activity.runOnUiThread {
            (EyouGmPayV7.getInstance(activity) as EyouGmPayV7).googlePay(payParam, EyouPayCallback())
        }
    }
}
