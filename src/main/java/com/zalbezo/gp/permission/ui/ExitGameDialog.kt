/*
 * Builds, in the constructor, a non-cancelable untitled dialog from the dialog_exit_game layout
 * and wires its two text views; callers then show or hide it with onShow and onDismiss. The
 * positive view only dismisses the dialog, while the negative view dismisses it, finishes the
 * owning activity and ends the process with status 0. initUI has to run before initData, because
 * the click listeners read the lateinit views that initUI assigns.
 */
package com.zalbezo.gp.permission.ui

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.utils.lastClickTime
import kotlin.system.exitProcess

class ExitGameDialog(activity: Activity){
    var mActivity = activity
    val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)
    lateinit var mPositiveTv: TextView
    lateinit var mNegativeTv: TextView

    init {
        initUI()
        initData()
    }

    fun initUI() {
        val window = mDialog.window
        val winLayoutParams = window!!.attributes
        winLayoutParams.windowAnimations = R.style.DialogAnimation // 添加动画
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The no-title feature has to be requested before setContentView, since the window rejects
        // feature requests once content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_exit_game)
        // Back presses and outside touches cannot close it, so only the two buttons decide what
        // happens.
        mDialog.setCancelable(false)

        mPositiveTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_pos)
        mNegativeTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_neg)
    }

     fun onShow(){
        mDialog.show()
    }

    fun onDismiss(){
        mDialog.dismiss()
    }

    fun initData() {
        // Clicks within 800 ms of the previous one are ignored
        mPositiveTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mPositiveTv.lastClickTime > 800L || mPositiveTv is Checkable) {
                mPositiveTv.lastClickTime = currentTimeMillis
                onDismiss()
            }
        }

        mNegativeTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mNegativeTv.lastClickTime > 800L || mNegativeTv is Checkable) {
                mNegativeTv.lastClickTime = currentTimeMillis
                onDismiss()
                mActivity.finish()
                // Click listeners run on the UI thread, so runOnUiThread executes this block at
                // once rather than queueing it, and the process ends right after finish is
                // requested.
                mActivity.runOnUiThread {
                    exitProcess(0)
                }
            }
        }
    }
}
