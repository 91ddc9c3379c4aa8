/*
 * Shows a full-screen, non-cancelable dialog with a close button and two rows that request a link
 * through FloatController, then either open it with FacebookManager.openFacebookApp or share it
 * with FacebookManager.shareFacebook. The constructor builds and shows the dialog at once, running
 * initUI, initData and initListener in that order. initUI must come first because it assigns the
 * lateinit views that the listeners use. Both rows pass this object as the
 * OnRequestFBLinkListener, so the reply arrives in onGetFBLinkSuccess, which reads mType at
 * callback time to choose the action.
 */
package com.zalbezo.gp.floats.ui

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalbezo.common.R
import com.zalbezo.gp.facebook.FacebookManager
import com.zalbezo.gp.facebook.OnFacebookShareListener
import com.zalbezo.gp.floats.callback.OnRequestFBLinkListener
import com.zalbezo.gp.floats.controller.FloatController
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.LoadingView

class FloatFBDialog(activity: Activity) : OnRequestFBLinkListener {

    var mActivity: Activity? = null
    lateinit var mCloseFBIv: ImageView
    lateinit var mFBRL: RelativeLayout
    lateinit var mShareRL: RelativeLayout

    val mDialog: Dialog
    /**
     * Holds the code of whichever row was clicked last; it starts at "1", the same value as
     * mFBOpen.
     */
    var mType = "1"
    val mController = FloatController()
    val mLoadingView: LoadingView
    /**
     * mType is compared against these two codes by value, so they must stay distinct or the share
     * branch would also catch open requests.
     */
    var mFBShare = "0"
    var mFBOpen = "1"

    init {
        mActivity = activity
        mDialog = Dialog(mActivity!!, R.style.CommonDialogStyle)
        mLoadingView = LoadingView(mActivity)

        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.run {
            windowAnimations = R.style.DialogAnimation
        }
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_fb)
        mDialog.setCancelable(false)
        val attr: WindowManager.LayoutParams = mDialog.window!!.attributes
        attr.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mDialog.window!!.attributes = attr
        mDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        mCloseFBIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mFBRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.fb_rl)
        mShareRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.share_rl)

        mDialog.show()
    }

    fun initData() {
        // setCancelable(false) turns off the default back-key cancel, so this listener dismisses
        // on back itself. repeatCount 0 skips the auto-repeat events from a held key, and
        // returning false leaves the event unconsumed.
        mDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null
                && event.repeatCount == 0
            ) {
                mDialog.dismiss()
            }
            return@setOnKeyListener false
        }
    }

    fun initListener() {
        val time = 800L
        // Clicks repeated within the interval are ignored
        mCloseFBIv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Worked example with the 800 ms interval: if the last accepted click was at 1000 ms,
            // a click at 1500 gives 500, which is not over 800, so it is ignored; a click at 1900
            // gives 900, so it is accepted and 1900 is stored. A Checkable view passes regardless
            // of timing.
            if (currentTimeMillis - getLastClickTime(mCloseFBIv) > time || mCloseFBIv is Checkable) {
                setLastClickTime(mCloseFBIv, currentTimeMillis)
                mDialog.dismiss()
            }
        }

        mFBRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(mFBRL) > time || mFBRL is Checkable) {
                setLastClickTime(mFBRL, currentTimeMillis)
                // mType is set before the request so the callback knows which action to take; if
                // both rows are clicked before a reply arrives, the later click's type applies to
                // every reply.
                mType = mFBOpen
                mController.getFloatFBLink(mActivity!!, this@FloatFBDialog)
            }
        }

        mShareRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(mShareRL) > time || mShareRL is Checkable) {
                setLastClickTime(mShareRL, currentTimeMillis)
                mType = mFBShare
                mController.getFloatFBLink(mActivity!!, this@FloatFBDialog)
            }
        }
    }

    /**
     * Only fbUrl is used, and sharePic and content are ignored; a null or empty fbUrl ends the
     * call without action in either branch, and share results are only logged.
     */
    override fun onGetFBLinkSuccess(sharePic: String, content: String, fbUrl: String) {
        if (mType == mFBShare) {
            if (StringUtils.isNullOrEmpty(fbUrl)) return
            FacebookManager.shareFacebook(mActivity!!, fbUrl, object : OnFacebookShareListener {
                override fun onSuccess() {
                    LogUtil.d("share FB success")
                }

                override fun onError(error: String) {
                    LogUtil.d("share FB error")
                }

                override fun onCancel() {
                    LogUtil.d("share FB cancel")
                }
            })

        } else if (mType == mFBOpen) {
            if (StringUtils.isNullOrEmpty(fbUrl)) return
            FacebookManager.openFacebookApp(mActivity!!, fbUrl)
        }
    }

    override fun onGetFBLinkError(error: String) {

    }

}
