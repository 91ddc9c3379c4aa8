/*
 * Shows a full-screen, non-cancelable dialog for choosing between English and Spanish,
 * pre-highlighting the button that matches the current locale. Construction builds and shows the
 * dialog, wires the back key to an exit prompt, and then attaches click handlers to both buttons.
 * When a tap picks the language already in use, the code saves the language tag with SpUtils,
 * calls OnLangListener.onSuccess and closes the dialog. Otherwise it opens a MaterialDialog that
 * either confirms the switch or ends the process.
 */
package com.zalbezo.gp.lang.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.lang.LanContextWrapper
import com.zalbezo.gp.listener.OnLangListener
import com.zalbezo.gp.permission.ui.ExitGameDialog
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.lastClickTime
import com.zalbezo.gp.widget.MaterialDialog

class LangSelectionDialog(@JvmField var mActivity: Activity, @JvmField var mOnLangListener: OnLangListener) {

    @JvmField
    val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)
    /**
     * Opened by the back-key handler in initData; this class never dismisses it.
     */
    @JvmField
    var mExitGameDialog = ExitGameDialog(mActivity)

    /**
     * One confirmation dialog that langSelect sets up again on each call with a new message and
     * new buttons.
     */
    @JvmField
    var mSelectDialog = MaterialDialog(mActivity)

    /**
     * Assigned in initUI, so initListener would throw UninitializedPropertyAccessException if it
     * ran before initUI.
     */
    lateinit var mSelectEnTv:TextView
    lateinit var mSelectEsTv:TextView

    /**
     * The order matters: initUI shows the dialog and binds the two TextViews before initListener
     * puts click handlers on them.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        //使dialog全屏设置 代码区开始
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params = mDialog.window!!.attributes
        val flags = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                )
        params.systemUiVisibility = flags
        mDialog.window!!.attributes = params
        // The immersive-sticky flags on the decor view hide the status and navigation bars while
        // the dialog is visible.
        mDialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_lang_start)
        // The dialog is non-cancelable, so the back key cannot close it and can only trigger the
        // exit prompt in initData.
        mDialog.setCancelable(false)
        mSelectEnTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_lang_en_select)
        mSelectEsTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_lang_es_select)

        // An exact match with "es" highlights Spanish; any other value, including a regional tag
        // such as "es-MX", falls through to English.
        val locale = LanContextWrapper.getCountry(mActivity)
        if (locale == "es"){//当前为西班牙语
            mSelectEsTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_lang_pre_btn)
            mSelectEsTv.setTextColor(Color.WHITE)

            mSelectEnTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_land_btn)
            mSelectEnTv.setTextColor(Color.BLACK)
        }else{//其他情况默认选中英语
            mSelectEnTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_lang_pre_btn)
            mSelectEnTv.setTextColor(Color.WHITE)

            mSelectEsTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_land_btn)
            mSelectEsTv.setTextColor(Color.BLACK)
        }

        mDialog.show()
    }

    fun initData() {
        // A held back key sends repeat events, and only the first one (repeatCount 0) opens the
        // exit dialog.
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null
                && event.repeatCount == 0
            ) {
                mExitGameDialog.onShow()
            }
            // Returning false leaves the key event unconsumed, but the non-cancelable dialog still
            // stays open.
            false
        }
    }

    fun initListener() {
        // 800ms 内的重复点击被忽略
        mSelectEnTv.setOnClickListener {
            val time: Long = System.currentTimeMillis()
            // Debounce check: with lastClickTime at 1000 and a tap at 1500, the gap of 500 is not
            // above 800, so the tap is ignored; a tap at 1900 passes.
            if (time - mSelectEnTv.lastClickTime > 800 || mSelectEnTv is Checkable) {
                mSelectEnTv.lastClickTime = time

                // The highlight changes before any confirmation, so closing the prompt by touching
                // outside it leaves English highlighted with nothing saved.
                mSelectEnTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_lang_pre_btn)
                mSelectEnTv.setTextColor(Color.WHITE)

                mSelectEsTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_land_btn)
                mSelectEsTv.setTextColor(Color.BLACK)

                val locale = LanContextWrapper.getCountry(mActivity)
                // Any locale containing "en" is already English, so the choice is saved without a
                // prompt; otherwise the prompt text depends on whether the locale contains "es".
                if (locale.contains("en")){
                    SpUtils.putSpValue(mActivity,"lang","en-US")
                    mOnLangListener.onSuccess()
                    mDialog.dismiss()
                }else{
                    if (locale.contains("es")){//当前为西班牙语
                        val message = mActivity.getString(com.zalbezo.eyousdklib.R.string.lang_es_to_en)
                        langSelect(message,"en-US")
                    }else{
                        val message = mActivity.getString(com.zalbezo.eyousdklib.R.string.lang_to_en)
                        langSelect(message,"en-US")
                    }
                }
            }
        }

        mSelectEsTv.setOnClickListener {
            val time: Long = System.currentTimeMillis()
            if (time - mSelectEsTv.lastClickTime > 800 || mSelectEsTv is Checkable) {
                mSelectEsTv.lastClickTime = time

                mSelectEsTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_lang_pre_btn)
                mSelectEsTv.setTextColor(Color.WHITE)

                mSelectEnTv.setBackgroundResource(com.zalbezo.eyousdklib.R.drawable.bg_land_btn)
                mSelectEnTv.setTextColor(Color.BLACK)

                val locale = LanContextWrapper.getCountry(mActivity)
                // Unlike the English branch, this needs an exact "es" to skip the prompt; "es-MX"
                // gets the generic lang_to_es message.
                if (locale == "es"){
                    SpUtils.putSpValue(mActivity,"lang","es-MX")
                    mOnLangListener.onSuccess()
                    mDialog.dismiss()
                }else{
                    if (locale.contains("en")){//当前为英语
                        val message = mActivity.getString(com.zalbezo.eyousdklib.R.string.lang_en_to_es)
                        langSelect(message,"es-MX")
                    }else{
                        val message = mActivity.getString(com.zalbezo.eyousdklib.R.string.lang_to_es)
                        langSelect(message,"es-MX")
                    }
                }
            }
        }

    }


    fun langSelect(message:String,lang:String){
        // Showing a dialog over a finishing activity would fail, so the prompt is skipped and
        // nothing is saved.
        if (mActivity.isFinishing){
            return
        }
        // Touching outside closes only the prompt; the language dialog stays open for another
        // choice.
        mSelectDialog.setMessage(message).setCanceledOnTouchOutside(true)
            .setPositiveButton(mActivity.getString(com.zalbezo.eyousdklib.R.string.confirm_text)) {
                SpUtils.putSpValue(mActivity,"lang",lang)
                mOnLangListener.onSuccess()
                mSelectDialog.dismiss()
                mDialog.dismiss()
            }.setNegativeButton(mActivity.getString(com.zalbezo.eyousdklib.R.string.cancel_text)) {
                mDialog.dismiss()
                mSelectDialog.dismiss()
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        mSelectDialog.show()
    }
}
