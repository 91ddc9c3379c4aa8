/*
 * Shows a full-screen, non-cancelable dialog with a close button, a forum row and an app row, and
 * it is built and shown as soon as the class is constructed. initUI runs first to assign the
 * lateinit views, then initData wires the back key and initListener wires the clicks. The forum
 * row checks a stored flag and either opens EyouBBSDialog or shows a toast. The app row launches
 * an installed package, or otherwise passes the package id to MarketTools.startGooglePlay. Both
 * rows share an 800 ms debounce through getLastClickTime and setLastClickTime; the close button
 * has none.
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
import com.zalbezo.gp.bbs.ui.EyouBBSDialog
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.MarketTools
import com.zalbezo.gp.utils.PackageUtils
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

class FloatInfoDialog(activity: Activity) {

    var mActivity: Activity? = null
    lateinit var mCloseIv: ImageView
    lateinit var mBbsRL: RelativeLayout
    lateinit var mAppRL: RelativeLayout

    val mDialog: Dialog

    init {
        mActivity = activity
        mDialog = Dialog(mActivity!!, R.style.CommonDialogStyle)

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
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_info)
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

        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mBbsRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.bbs_rl)
        mAppRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.app_rl)

        mDialog.show()
    }

    fun initData() {
        // setCancelable(false) blocks the default back cancel, so back dismisses here; returning
        // false leaves the event unconsumed.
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
        // The interval is in milliseconds and the gap must be strictly greater, so a click exactly
        // 800 ms after the last accepted one is still ignored.
        val time = 800L
        mCloseIv.setOnClickListener {
            mDialog.dismiss()
        }

        // Clicks repeated within the interval are ignored
        mBbsRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(mBbsRL) > time || mBbsRL is Checkable) {
                setLastClickTime(mBbsRL, currentTimeMillis)
                // Only the exact string "1" opens the forum; a missing key falls back to "0", and
                // any value other than "1" shows the no-forum toast.
                val isOpen = SpUtils.getSpValue(mActivity!!,
                    "isShowBBS", "0")
                LogUtil.d("isShowBBS:$isOpen")
                if(isOpen == "1"){
                    mActivity!!.runOnUiThread{
                        EyouBBSDialog(mActivity!!)
                    }
                }else{
                    mActivity!!.toastShort(com.zalbezo.eyousdklib.R.string.no_bbs_text)
                }
            }
        }

        mAppRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(mAppRL) > time || mAppRL is Checkable) {
                setLastClickTime(mAppRL, currentTimeMillis)
                // The same package literal appears in all three calls here, so changing the target
                // means changing each one.
                if(PackageUtils.isAppInstalled(mActivity!!,"com.zalbezo.app")){
                    val intent = mActivity!!.packageManager
                            .getLaunchIntentForPackage("com.zalbezo.app")
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // entry activity, in which case nothing is started.
                    intent?.let { mActivity!!.startActivity(it) }
                }else{
                    MarketTools.startGooglePlay(mActivity!!,"com.zalbezo.app")
                }
            }
        }
    }
}
