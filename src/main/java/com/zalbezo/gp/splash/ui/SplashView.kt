/*
 * Shows a full-screen, non-cancelable dialog that plays a splash video and closes itself when the
 * video ends. Every show call rebuilds the dialog content through one of two initUI variants, and
 * the listener variant also reports onCompletion to the caller. If playback fails, a logo is
 * revealed and the dialog closes after 1500 ms. A shared count, raised by every show and dismiss
 * call, decides whether an outside dismiss actually closes the dialog.
 */
package com.zalbezo.gp.splash.ui

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.VideoView
import com.zalbezo.common.R
import com.zalbezo.gp.listener.OnSplashVideoListener
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.ScreenUtils
import com.zalbezo.gp.utils.SingletonHolder

class SplashView private constructor(private val activity: Activity) {
    /**
     * One dialog per instance, reused across show calls; each initUI call replaces its content
     * view.
     */
    private val mDialog: Dialog = Dialog(activity, R.style.CommonDialogStyle)

    private lateinit var mSplashVideoView: VideoView
    private lateinit var mSplashLogo: ImageView
    /**
     * Counts show and dismiss calls together and is never reset; dismiss uses it as a gate.
     */
    private var count = 0
    private lateinit var mOnSplashVideoListener: OnSplashVideoListener

    /**
     * Static entry points that get the instance through getInstance(activity) and forward to it;
     * only the no-listener show is exposed here.
     */
    companion object : SingletonHolder<SplashView, Activity>(::SplashView) {
        @JvmStatic
        fun show(activity: Activity) = getInstance(activity).show()

        @JvmStatic
        fun dismiss(activity: Activity) = getInstance(activity).dismiss()
    }

    /**
     * Configures the window as immersive full screen, loads the video layout and starts playback
     * before the dialog is shown; when the video ends, the completion listener closes the dialog.
     */
    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        /**
         * requestWindowFeature must run before setContentView, or Android throws: only the first
         * show asks, before the content is set.
         */
        if (!::mSplashVideoView.isInitialized) mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_video)
        mDialog.setCancelable(false)
        mDialog.window!!.decorView.setPadding(0, 0, 0, 0)
        mDialog.window!!.setGravity(Gravity.CENTER)
        mDialog.window!!.setBackgroundDrawable(null)

        mDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        mDialog.window!!.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        //刘海屏全屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, short-edges cutout mode lets the dialog draw into the cutout
            // area; the changed attributes must be assigned back to the window to take effect.
            val attributes = mDialog.window!!.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES //请注意API版本，此功能仅在 android P(API 28) 以上才能使用
            mDialog.window!!.attributes = attributes
        }
        //视频
        mSplashVideoView = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.vv_splash)
        mSplashLogo = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_splash_logo)

        // True selects the logo_land clip and false selects logo_port; both are raw resources
        // addressed by an android.resource URI built from the package name and the resource id.
        if (ScreenUtils.isScreenChange(activity)) {
            mSplashVideoView.setVideoURI(
                Uri.parse(
                    "android.resource://" + activity.packageName + "/"
                            + com.zalbezo.eyousdklib.R.raw.logo_land
                )
            )
        } else {
            mSplashVideoView.setVideoURI(
                Uri.parse(
                    "android.resource://" + activity.packageName + "/"
                            + com.zalbezo.eyousdklib.R.raw.logo_port
                )
            )
        }


        // Puts the video surface above the dialog window so the window does not cover it.
        mSplashVideoView.setZOrderOnTop(true)
        mSplashVideoView.start()


        mSplashVideoView.setOnCompletionListener {
            mDialog.dismiss()
        }


        // Returning true marks the error as handled, so VideoView does not also call the
        // completion listener; instead the dialog stays open for 1500 ms with the logo visible.
        mSplashVideoView.setOnErrorListener { _, _, _ ->

            mSplashLogo.visibility = View.VISIBLE
            // Handler() binds to the current thread's Looper, the one the error callback arrives
            // on, so the delayed dismiss runs on that thread.
            Handler().postDelayed({
                mDialog.dismiss()
            }, 1500)
            LogUtil.d("VideoView onError ========")
            true
        }
    }

    /**
     * Same flow as initUI() but without the fullscreen, immersive and cutout window settings. Both
     * endings, normal completion and error after 1500 ms, call listener.onCompletion once.
     */
    fun initUI(listener: OnSplashVideoListener) {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (!::mSplashVideoView.isInitialized) mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_video)
        mDialog.setCancelable(false)
        //视频
        mSplashVideoView = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.vv_splash)
        mSplashLogo = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_splash_logo)

        val screenChange = ScreenUtils.isScreenChange(activity)
        if (screenChange) {
            mSplashVideoView.setVideoURI(
                Uri.parse(
                    "android.resource://" + activity.packageName + "/"
                            + com.zalbezo.eyousdklib.R.raw.logo_land
                )
            )
        } else {
            mSplashVideoView.setVideoURI(
                Uri.parse(
                    "android.resource://" + activity.packageName + "/"
                            + com.zalbezo.eyousdklib.R.raw.logo_port
                )
            )
        }


        mSplashVideoView.setZOrderOnTop(true)
        mSplashVideoView.start()


        mSplashVideoView.setOnCompletionListener {
            mDialog.dismiss()
            LogUtil.d("SplashView onCompletion")
            listener.onCompletion()
        }


        mSplashVideoView.setOnErrorListener { _, _, _ ->

            mSplashLogo.visibility = View.VISIBLE
            Handler().postDelayed({
                mDialog.dismiss()
                LogUtil.d("SplashView onCompletion")
                listener.onCompletion()
            }, 1500)
            LogUtil.d("VideoView onError ========")
            true
        }
    }

    /**
     * count rises before the UI is rebuilt, and the dialog is shown only while the activity is not
     * finishing.
     */
    fun show() {
        count++
        initUI()
        if (!activity.isFinishing) {
            mDialog.show()
        }
    }

    fun show(onSplashVideoListener: OnSplashVideoListener) {
        count++
        mOnSplashVideoListener = onSplashVideoListener
        initUI(mOnSplashVideoListener)
        if (!activity.isFinishing) {
            mDialog.show()
        }
    }


    /**
     * Because show and dismiss share count, one show followed by one dismiss gives count 2 and
     * leaves the dialog open. A second dismiss raises it to 3 and closes the dialog, and after
     * that every dismiss closes it at once.
     */
    fun dismiss() {

        count++
        if (count >= 3) {
            LogUtil.d("SplashView dismiss")
            mDialog.dismiss()
        }

    }

}
