/*
 * Builds and immediately shows a full-screen, non-cancelable dialog that loads a banner image and
 * offers two buttons, one for a refund and one for a gift pack. The constructor runs initUI,
 * initData and initListener in that order. initUI inflates the layout, binds the lateinit views,
 * configures the shared ImageLoader and shows the dialog, so the two later steps can use those
 * views and the loader. Button clicks go to RefundClickListener and GiftReceivedClickListener,
 * whose confirm listeners call mController.getFreePurchaseAction with this dialog as the
 * OnRequestFreePurchaseActionListener. onSuccess and onError then record the outcome in shared
 * preferences and show a result message.
 */
package com.zalbezo.gp.freepurchase.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.freepurchase.callback.OnRequestFreePurchaseActionListener
import com.zalbezo.gp.freepurchase.controller.FreePurchaseController
import com.zalbezo.gp.model.PayParam
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.ScreenUtils
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.widget.CommonDialog
import com.zalbezo.gp.widget.LoadingView
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType

class FreePurchaseActionDialog(
    activity: Activity,
    bannerUrl: String,
    payParam: PayParam
) : OnRequestFreePurchaseActionListener {

    /**
     * These four views are assigned in initUI from the inflated layout. Reading any of them before
     * initUI has run throws UninitializedPropertyAccessException.
     */
    lateinit var mCloseIv: ImageView
    lateinit var mActivityInfoIv: ImageView
    lateinit var mRefundTv: TextView
    lateinit var mGiftReceivedTv: TextView
    /**
     * The click and confirm listeners hold a reference to this dialog and read mActivity,
     * mPayParam, mController and the action codes directly.
     */
    var mActivity: Activity = activity
    var mBannerUrl: String = bannerUrl
    val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)
    var mLoadingView: LoadingView = LoadingView(mActivity)
    var mPayParam: PayParam = payParam
    /**
     * Both values are created on first use in initData, after initUI has called ImageLoader.init.
     * Universal Image Loader refuses displayImage before init.
     */
    val mImageLoader by lazy{ ImageLoader.getInstance() }
    val mOptions by lazy{
        DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build()
    }
    /**
     * These action codes are sent with each request and matched in onSuccess and onError. A
     * callback with any other action string shows nothing.
     */
    val REFUND_ACTION = "1"
    val GIFTBACK_ACTION = "2"

    var mController: FreePurchaseController = FreePurchaseController()

    /**
     * The order matters, because initUI assigns the views and configures the image loader that
     * initData and initListener depend on.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI(){
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // requestWindowFeature has to come before the setContentView call below, because Android
        // rejects feature requests once content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val attributes = mDialog.window!!.attributes
        // Navigation and status bars are hidden on both the window attributes and the decor view,
        // so the dialog stays full screen.
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.window!!.attributes = attributes
        mDialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // The _lands layout is used when ScreenUtils.isScreenChange returns true, and the _port
        // layout otherwise. Both layouts must contain the four ids looked up below, or the
        // non-null casts fail.
        if (ScreenUtils.isScreenChange(mActivity)) {
            mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_free_purchase_refund_lands)
        } else { //竖屏显示
            mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_free_purchase_refund_port)
        }
        mCloseIv = mDialog.findViewById<View>(com.zalbezo.eyousdklib.R.id.iv_close) as ImageView
        mActivityInfoIv = mDialog.findViewById<View>(com.zalbezo.eyousdklib.R.id.iv_activity_info) as ImageView
        mRefundTv = mDialog.findViewById<View>(com.zalbezo.eyousdklib.R.id.tv_refund) as TextView
        mGiftReceivedTv = mDialog.findViewById<View>(com.zalbezo.eyousdklib.R.id.tv_gift_received) as TextView
        // With cancel disabled, back presses and outside touches do not close the dialog by
        // default. The key listener in initData handles the back key instead.
        mDialog.setCancelable(false)

        // This configures the process-wide ImageLoader singleton. LIFO order makes the newest
        // queued image request load first, and disc cache files get MD5-derived names.
        val config = ImageLoaderConfiguration.Builder(mActivity)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .discCacheFileNameGenerator(Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            .build()
        ImageLoader.getInstance().init(config)
        // The dialog is already visible when the banner request and the click listeners are set up
        // in the remaining init steps.
        mDialog.show()
    }

    fun initData(){
        // The banner loads asynchronously into mActivityInfoIv and is cached in memory and on disc
        // as mOptions specifies.
        mImageLoader.displayImage(mBannerUrl, mActivityInfoIv,mOptions)
        // Only a back key event with repeatCount 0 dismisses the dialog. Returning false leaves
        // the event unconsumed.
        mDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                mDialog.dismiss()
            }
            false
        })
    }

    fun initListener(){
        // Both action buttons use an 800 ms debounce window, so a click within 800 ms of the last
        // accepted one is ignored.
        mCloseIv.setOnClickListener(View.OnClickListener { mDialog.dismiss() })
        mGiftReceivedTv.setOnClickListener(
            GiftReceivedClickListener(
                mGiftReceivedTv,
                800L,
                this
            )
        )
        mRefundTv.setOnClickListener(
            RefundClickListener(
                mRefundTv,
                800L,
                this
            )
        )
    }

    /**
     * These listener callbacks show and hide the loading view.
     */
    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    /**
     * A refund success stores refundStatus "2" and giftPackStatus "0", and a gift success stores
     * the reverse. The click listeners read these values on later clicks, so one offer reads as
     * done and the other as "0".
     */
    override fun onSuccess(action: String) {
        if(action == REFUND_ACTION){
            LogUtil.d("refund Success")
            SpUtils.putSpValue(mActivity,"refundStatus","2")
            SpUtils.putSpValue(mActivity,"giftPackStatus","0")
            CommonDialog.Builder(mActivity)
                .setMessage(mActivity.getString(com.zalbezo.eyousdklib.R.string.refund_success_text)).setMessageColor(Color.BLACK)
                .setPositiveButton(com.zalbezo.eyousdklib.R.string.confirm_text,
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                .create().show()
        }else if(action== GIFTBACK_ACTION){
            LogUtil.d("giftBack Receive Success")
            SpUtils.putSpValue(mActivity,"giftPackStatus","2")
            SpUtils.putSpValue(mActivity,"refundStatus","0")
            CommonDialog.Builder(mActivity)
                .setMessage(mActivity.getString(com.zalbezo.eyousdklib.R.string.giftback_has_received_text)).setMessageColor(Color.BLACK)
                .setPositiveButton(com.zalbezo.eyousdklib.R.string.confirm_text,
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                .create().show()
        }
    }

    /**
     * Only a failure message for the matching action is shown. The error text is not displayed,
     * and the stored statuses are left as they were.
     */
    override fun onError(action: String, error: String) {
        if(action == REFUND_ACTION){
            CommonDialog.Builder(mActivity)
                .setMessage(mActivity.getString(com.zalbezo.eyousdklib.R.string.refund_fail_text)).setMessageColor(Color.BLACK)
                .setPositiveButton(com.zalbezo.eyousdklib.R.string.confirm_text,
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                .create().show()
        }else if(action== GIFTBACK_ACTION){
            CommonDialog.Builder(mActivity)
                .setMessage(mActivity.getString(com.zalbezo.eyousdklib.R.string.giftback_fail_text)).setMessageColor(Color.BLACK)
                .setPositiveButton(com.zalbezo.eyousdklib.R.string.confirm_text,
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                .create().show()
        }
    }
}
