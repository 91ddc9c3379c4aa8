/*
 * Runs a sign-up dialog: it shows a full-screen, non-cancelable form and sends the entered name,
 * password and optional email to RegisterController. The dialog passes itself to the controller as
 * the OnRequestRegisterListener, so loading, success and error come back through the overrides
 * here. Success is forwarded to the caller's OnGetRegisterResultListener. Closing by the back icon
 * or the back key instead calls onNotifyDialogShow. Quick register fills random credentials and
 * offers to save an image of the form, and an eye icon toggles password masking.
 */
package com.zalbezo.gp.login.register.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalbezo.common.R
import com.zalbezo.eyousdklib.R as EyouR
import com.zalbezo.gp.adjust.AdjustMonitor
import com.zalbezo.gp.af.LaunchMonitor
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.login.register.callback.OnGetRegisterResultListener
import com.zalbezo.gp.login.register.callback.OnRequestRegisterListener
import com.zalbezo.gp.login.register.controller.RegisterController
import com.zalbezo.gp.privacy.ui.PrivacyDialog
import com.zalbezo.gp.utils.ImageSaveUtil
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.CommonDialog
import com.zalbezo.gp.widget.LoadingView
import java.security.SecureRandom

class RegisterDialog(
    activity: Activity,
    onGetRegisterResultListener: OnGetRegisterResultListener
) : OnRequestRegisterListener {

    /**
     * Created once in init with the common dialog style; every view below is looked up from this
     * dialog's content, so it must exist before initUI runs.
     */
    val mDialog: Dialog
    var mLoadingView: LoadingView
    var mActivity: Activity

    var mController: RegisterController
    /**
     * Toggle state read by displayPwd: true means the next tap reveals the password. It starts
     * false, so the first tap applies the mask and only the second reveals the text.
     */
    var isCheck = false
    lateinit var mBackIv: ImageView
    lateinit var mUsernameEt: EditText
    lateinit var mPwdEt: EditText
    lateinit var mPwdDisplayIv: ImageView
    lateinit var mQuickRegisterTv: TextView
    lateinit var mRegisterTv: TextView
    lateinit var mRegisterLayout: LinearLayout
    lateinit var mEmailEt: EditText
    lateinit var mServiceAgreementTv: TextView
    lateinit var mPrivacyAgreementTv: TextView
    lateinit var mPrivacySelectCb: CheckBox
    var mOnGetRegisterResultListener: OnGetRegisterResultListener

   /**
    * Order matters: initUI assigns every lateinit view before initListener reads them, and the
    * result listener is stored before any click or key handler can fire.
    */
   init {
        mActivity = activity
        mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
        mLoadingView = LoadingView(mActivity)

        mController = RegisterController()
        mOnGetRegisterResultListener = onGetRegisterResultListener
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // A window feature must be requested before setContentView, so this line has to stay above
        // it.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(EyouR.layout.dialog_register)
        // With cancel disabled, back presses and outside touches do not close the dialog by
        // themselves; closing on back is done only by the key listener in initData.
        mDialog.setCancelable(false)

        // Hides the navigation bar and status bar on the window's layout parameters; the decor
        // view below gets the sticky immersive flags so the bars hide again after a swipe.
        val attributes = mDialog.window!!.attributes
        //隐藏虚拟按键，并且全屏
        attributes.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.or(View.SYSTEM_UI_FLAG_FULLSCREEN)
                .or(View.SYSTEM_UI_FLAG_IMMERSIVE)
        mDialog.window!!.attributes = attributes
        mDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .or(View.SYSTEM_UI_FLAG_FULLSCREEN).or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        mBackIv = mDialog.findViewById(EyouR.id.iv_back)
        mUsernameEt = mDialog.findViewById(EyouR.id.et_username)
        mPwdEt = mDialog.findViewById(EyouR.id.et_pwd)
        mPwdDisplayIv = mDialog.findViewById(EyouR.id.iv_pwd_display)
        mQuickRegisterTv = mDialog.findViewById(EyouR.id.tv_quick_register)
        mRegisterTv = mDialog.findViewById(EyouR.id.tv_register)
        mRegisterLayout = mDialog.findViewById(EyouR.id.layout_register)
        mEmailEt = mDialog.findViewById(EyouR.id.et_email)
        mServiceAgreementTv = mDialog.findViewById(EyouR.id.tv_service_agreement)
        mPrivacyAgreementTv = mDialog.findViewById(EyouR.id.tv_privacy_agreement)
        mPrivacySelectCb = mDialog.findViewById(EyouR.id.cb_privacy_select)


        // Shown here, at the end of initUI, so initData and initListener attach their handlers to
        // a dialog that is already visible.
        mDialog.show()
    }

    fun initData() {
        // Returns false, so the key event is never consumed. Because the dialog is non-cancelable,
        // this handler is the only thing that reacts to back.
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event != null) {
                    // A repeat count of 0 skips the auto-repeat events produced while the back key
                    // is held.
                    if (event.repeatCount == 0) {
                        mDialog.dismiss()
                        mOnGetRegisterResultListener.onNotifyDialogShow()
                    }
                }
            }
            return@setOnKeyListener false
        }
    }

    fun initListener() {
        //返回
        mBackIv.setOnClickListener() {
            mDialog.dismiss()
            mOnGetRegisterResultListener.onNotifyDialogShow()
        }
        //快速注册
        mQuickRegisterTv.setOnClickListener {
            // 800毫秒内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 800 ms of the last accepted one are dropped, using a timestamp stored
            // on the view. A view that is Checkable passes on every click whatever the time.
            if (currentTimeMillis - mQuickRegisterTv.getLastClickTime() > 800 || mQuickRegisterTv is Checkable) {
                mQuickRegisterTv.setLastClickTime(currentTimeMillis)
                LaunchMonitor.getInstance(mActivity).track("fastClick")
                AdjustMonitor.getInstance(mActivity)
                    .track("fastClick", mActivity.getString(EyouR.string.adjust_fastclick))
                // Joins two integers, each in 10000..99999, into a 10-digit name. For example,
                // randoms 0.5 and 0.12 give 55000 and 20800, so the name is "5500020800".
                mUsernameEt.setText("" + ((Math.random() * 9 + 1) * 10000).toInt() + (((Math.random() * 9 + 1) * 10000).toInt()))
                // Six-digit password in 100000..999999. For example, 0.25 gives (0.25*9+1)*100000
                // = 325000.
                mPwdEt.setText(((SecureRandom().nextDouble() * 9 + 1) * 100000).toInt().toString())

                val title = mActivity.getString(EyouR.string.quick_registration_title_text)
                val message = mActivity.getString(EyouR.string.quick_registration_comment_text)
                val negativeText = mActivity.getString(EyouR.string.permission_cancel_text)
                val positiveText = mActivity.getString(EyouR.string.quick_registration_screenshot_text)
                // The confirm button captures the whole register layout, including the generated
                // name and password, so the user can keep a copy. Cancel only closes the prompt.
                CommonDialog.Builder(mActivity)
                    .setTitle(title)
                    .setMessage(message)
                    .setMessageColor(Color.BLACK)
                    .setNegativeButton(
                        negativeText
                    ){ dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(positiveText)
                    { dialog, _ ->
                        dialog.dismiss()
                        //保存图片
                        val quickRegisterBitmap =
                            ImageSaveUtil.getViewBitmap(mRegisterLayout)
                        // If no bitmap could be made from the layout, nothing is saved and no
                        // message is shown.
                        quickRegisterBitmap?.let {
                            ImageSaveUtil.saveAlbum(
                                mActivity,
                                it,
                                Bitmap.CompressFormat.PNG,
                                70,
                                true
                            )
                        }
                    }
                    .create()
                    .show()
            }
        }
        //显示密码
        mPwdDisplayIv.setOnClickListener {
            // Uses the shared isCheck flag, so this icon and the password field stay in step only
            // while displayPwd is the only code that changes the mask.
            displayPwd(mPwdEt, mPwdDisplayIv, EyouR.drawable.ic_show_pwd, EyouR.drawable.ic_hide_pwd)
        }

        //用户服务协议
        mServiceAgreementTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mServiceAgreementTv.getLastClickTime() > 800 || mServiceAgreementTv is Checkable) {
                mServiceAgreementTv.setLastClickTime(currentTimeMillis)
                // A new PrivacyDialog is built on each accepted click; the second argument picks
                // the service text rather than the privacy one.
                PrivacyDialog(mActivity, "service")
            }
        }
        //隐私条款
        mPrivacyAgreementTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mPrivacyAgreementTv.getLastClickTime() > 800 || mPrivacyAgreementTv is Checkable) {
                mPrivacyAgreementTv.setLastClickTime(currentTimeMillis)
                PrivacyDialog(mActivity, "privacy")
            }
        }
        //注册
        mRegisterTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mRegisterTv.getLastClickTime() > 800 || mRegisterTv is Checkable) {
                mRegisterTv.setLastClickTime(currentTimeMillis)
                val userName = mUsernameEt.text.toString()
                val pwd = mPwdEt.text.toString()
                val email = mEmailEt.text.toString()

                // The privacy checkbox is checked first; while it is unchecked only a toast
                // appears and the controller is not called. Name and password go through
                // unchanged.
                if (!mPrivacySelectCb.isChecked) {
                    mActivity.toastShort(EyouR.string.privacy_unselect)
                } else if (StringUtils.isNullOrEmpty(email)){
                    mController.getRegisterForEyou(mActivity, userName, pwd,"",this@RegisterDialog)
                }else{
                    mController.getRegisterForEyou(mActivity, userName, pwd,email,this@RegisterDialog)
                }
            }
        }
    }

    /**
     * Called back by the controller through OnRequestRegisterListener, since this dialog passes
     * itself as the listener.
     */
    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    /**
     * Success runs tracking, then notifies the caller, then shows a toast and dismisses. Unlike
     * the back paths, it does not call onNotifyDialogShow.
     */
    override fun onRegisterSuccess(userId: String) {
        LaunchMonitor.getInstance(mActivity).registrationTrack(userId, "ExampleStudio")
        AdjustMonitor.getInstance(mActivity)
            .track("Registration", mActivity.getString(EyouR.string.adjust_registration))
        AdjustMonitor.getInstance(mActivity)
            .track("sdk_login_completed",
                mActivity.getString(EyouR.string.adjust_sdk_login_completed))
        mOnGetRegisterResultListener.onRegisterSuccess(userId)
        mActivity.toastShort(mActivity.getString(EyouR.string.register_success_text))
        mDialog.dismiss()
    }

    /**
     * Only shows the message; the dialog stays open with its fields intact, so the user can
     * correct them and retry.
     */
    override fun onRegisterError(error: String) {
        mActivity.toastShort(error)
    }

    /**
     * 显示密码或隐藏密码
     *
     * @param editText 输入框
     * @param imageView 密码显示或隐藏图标
     * @param showIconRes 显示密码图片资源id
     * @param hideIconRes 隐藏密码图片资源id
     */
    fun displayPwd(
        editText: EditText,
        imageView: ImageView,
        showIconRes: Int,
        hideIconRes: Int
    ) {
        // 如果选中，显示密码
        if (isCheck) {
            // HideReturnsTransformationMethod shows the plain characters, while
            // PasswordTransformationMethod below masks them.
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            imageView.setImageResource(showIconRes)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            imageView.setImageResource(hideIconRes)
        }

        // 输入框光标移动到文字末尾
        val edtText = getEdtText(editText)
        // The cursor is placed at the length of the trimmed text, so if the field ends in
        // whitespace the cursor lands before that whitespace rather than at the true end.
        edtText?.let { editText.setSelection(edtText.length) }

        // Flipped after applying the mask, so each call alternates between the two branches above.
        isCheck = !isCheck
    }

    /**
     * 去除editText控件中首尾的空字符，并返回文字
     *
     * @param editText 控件
     */
    fun getEdtText(editText: EditText?): String? {
        // Trims from both ends every character with code 32 or lower, which covers spaces and
        // control characters. It returns null only when the field or its text is null.
        var strEdt: String? = null
        if (editText != null && editText.text != null) {
            strEdt = editText.text.toString()
            var start = 0
            var end = strEdt.length - 1
            // While flag is true the loop advances start past leading blanks; after the first
            // non-blank it scans end backwards and stops at the last non-blank. For example, "  ab
            // \n" ends with start 2 and end 3, giving "ab".
            var flag = true
            while (start <= end) {
                val c = strEdt[if (!flag) end else start].code
                val trim = c <= 32
                if (flag) {
                    if (!trim) {
                        flag = false
                    } else {
                        start++
                    }
                } else {
                    if (!trim) {
                        break
                    }
                    end--
                }
            }
            // For all-blank input start runs past end, so this yields an empty string; for empty
            // input the loop never runs and the result is also "".
            strEdt = strEdt.subSequence(start, end + 1).toString()
        }
        return strEdt
    }
}
