/*
 * Shows a full-screen, non-cancelable permission prompt as soon as it is constructed, since initUI
 * ends by calling show. Pressing back opens an ExitGameDialog, which is created eagerly alongside
 * it, and tapping next_rl asks PermissionManager for the given permissions. On success it tracks
 * an sdk_preview event through AdjustMonitor, forwards onSuccess to the caller's listener and
 * dismisses itself; on failure it only forwards onFail, leaving the prompt up so the user can tap
 * again. initUI must run before initListener because mNextRL is assigned there.
 */
package com.zalbezo.gp.permission.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.RelativeLayout
import com.zalbezo.common.R
import com.zalbezo.gp.adjust.AdjustMonitor
import com.zalbezo.gp.listener.OnPermissionListener
import com.zalbezo.gp.permission.PermissionManager
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.lastClickTime

class StartPermissionDialog(activity: Activity, onPermissionListener: OnPermissionListener, permissions: Array<String>){
    var mActivity = activity
    var mOnPermissionListener = onPermissionListener
    val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)
    lateinit var mNextRL: RelativeLayout
    val mPermission : Array<String> = permissions

    /**
     * Built here but not shown; only the back-key handler displays it.
     */
    var mExitGameDialog: ExitGameDialog = ExitGameDialog(mActivity)

    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        val window = mDialog.window
        val winLayoutParams = window!!.attributes
        winLayoutParams.windowAnimations = R.style.DialogAnimation // 添加动画
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_permission_start)
        mDialog.setCancelable(false)
        // Clearing the padding and the background lets the layout fill the window edge to edge.
        val decorView=mDialog.window!!.decorView
        decorView.setPadding(0,0,0,0)
        mDialog.window!!.setGravity(Gravity.CENTER)
        mDialog.window!!.setBackgroundDrawable(null)
        mDialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Hides the status and navigation bars; the sticky immersive flag lets a swipe reveal them
        // briefly before they hide again.
        mDialog.window!!.decorView.systemUiVisibility= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // Display cutout modes exist only from API 28, and the edited attributes are written back
        // so that the window applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = mDialog.window!!.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            mDialog.window!!.attributes = lp
        }

        mNextRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.next_rl)
        mDialog.show()
    }

    fun initData() {
        mDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                mExitGameDialog.onShow()
            }
            // Returning false leaves the key unconsumed, but setCancelable(false) keeps the
            // default back handling from closing this dialog.
            false
        })
    }

    fun initListener() {
        // Clicks within 800 ms of the previous one are ignored
        mNextRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mNextRL.lastClickTime > 800L || mNextRL is Checkable) {
                mNextRL.lastClickTime = currentTimeMillis
                requestPermission()
            }
        }
    }

    fun requestPermission() {
        PermissionManager.requestPermission(mActivity, mPermission, object : OnPermissionListener{
            override fun onSuccess() {
                val adjustMonitor = AdjustMonitor.getInstance(mActivity)
                adjustMonitor.track("sdk_preview", mActivity.getString(com.zalbezo.eyousdklib.R.string.sdk_preview))
                mOnPermissionListener.onSuccess()
                // The caller is notified before the prompt is dismissed.
                mDialog.dismiss()
                LogUtil.d("PermissionDialog Dismiss")
            }

            override fun onFail() {
                // The prompt stays shown, so tapping next_rl again retries the request.
                mOnPermissionListener.onFail()
            }
        })
    }
}
