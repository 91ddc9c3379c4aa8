/*
 * Shows a full-screen, non-cancelable dialog that binds a tourist account to a username and a
 * password typed twice. Construction builds the dialog and shows it, then sets up the back key and
 * the click handlers. The bind button checks the three fields. It then hands them, with the stored
 * user id and tourist credentials, to FloatController.touristBind, passing this dialog as the
 * callback. The controller's callbacks drive the loading view, a result toast and dismissal on
 * success. The eye buttons switch each password field between masked and plain text, then place
 * the cursor using a trimmed copy of the text.
 */
package com.zalbezo.gp.floats.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.zalbezo.common.R
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.floats.callback.OnRequestTouristBindListener
import com.zalbezo.gp.floats.controller.FloatController
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.LoadingView

/**
 * Implements OnRequestTouristBindListener so the controller can report progress and outcome back
 * to this instance, which owns a single dialog held in a val.
 */
class FloatTouristBindDialog(var mActivity: Activity) : OnRequestTouristBindListener {
    /**
     * Flips on every eye-button press of either password field, so it does not follow the masking
     * state of any one field.
     */
    var isCheck = false
    val mDialog: Dialog
    var mLoadingView: LoadingView
    var mController: FloatController
    lateinit var mCloseIv: ImageView
    lateinit var mTitleTv: TextView
    lateinit var mUsernameEt: EditText
    lateinit var mUsernameClearIv: ImageView
    lateinit var mPwdEt: EditText
    lateinit var mPwdClearIv: ImageView
    lateinit var mPwdDisplayIv: ImageView
    lateinit var mPwdAgainEt: EditText
    lateinit var mPwdAgainClearIv: ImageView
    lateinit var mPwdAgainDisplayIv: ImageView
    lateinit var mTouristBindTv: TextView

    /**
     * Order matters: initUI assigns every lateinit view that initListener uses, so running
     * initListener first would throw UninitializedPropertyAccessException. The dialog is already
     * showing when the listeners attach.
     */
    init {
        mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
        mLoadingView = LoadingView(mActivity)
        mController = FloatController()
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        // Window attributes and the no-title feature are set before setContentView, because
        // Android requires requestWindowFeature to be called before content is added.
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_tourist_binding)
        mDialog.setCancelable(false)
        val params = mDialog.window!!.attributes
        params.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE // hide system bars
        mDialog.window!!.attributes = params
        // The decor view also gets the LAYOUT flags so content is laid out as if the bars were
        // gone; with IMMERSIVE_STICKY, bars revealed by a swipe hide again on their own.
        mDialog.window!!.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mTouristBindTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_tourist_bind)
        mUsernameEt = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.et_username)
        mUsernameClearIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_username_clear)
        mPwdEt = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.et_pwd)
        mPwdClearIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_pwd_clear)
        mPwdDisplayIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_pwd_display)
        mPwdAgainEt = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.et_pwd_again)
        mPwdAgainClearIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_pwd_again_clear)
        mPwdAgainDisplayIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_pwd_again_display)
        mTitleTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_title)
        mDialog.show()
    }

    fun initData() {
        // The back key dismisses the dialog even though setCancelable(false) is set. Only the
        // first event of a held key acts (repeatCount 0). Returning false leaves the event
        // unconsumed.
        mDialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                mDialog.dismiss()
            }
            false
        }
    }

    fun initListener() {
        mCloseIv.setOnClickListener { v: View? -> mDialog.dismiss() }
        mUsernameClearIv.setOnClickListener { v: View? -> mUsernameEt.setText("") }
        mPwdClearIv.setOnClickListener { v: View? -> mPwdEt.setText("") }
        mPwdAgainClearIv.setOnClickListener { v: View? -> mPwdAgainEt.setText("") }
        mPwdDisplayIv.setOnClickListener { v: View? ->
            displayPwd(
                mPwdEt,
                mPwdDisplayIv,
                com.zalbezo.eyousdklib.R.drawable.ic_show_pwd,
                com.zalbezo.eyousdklib.R.drawable.ic_hide_pwd
            )
        }
        mPwdAgainDisplayIv.setOnClickListener { v: View? ->
            displayPwd(
                mPwdAgainEt,
                mPwdAgainDisplayIv,
                com.zalbezo.eyousdklib.R.drawable.ic_show_pwd,
                com.zalbezo.eyousdklib.R.drawable.ic_hide_pwd
            )
        }
        mTouristBindTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ignore repeated clicks within 800 ms
                val currentTime = System.currentTimeMillis()
                // A click passes if more than 800 ms have gone by since the last accepted click on
                // this view, or always if the view is Checkable. For example, clicks at 1000 and
                // 1500 ms are 500 ms apart, so the second is dropped. Only accepted clicks update
                // the stored time.
                if (currentTime - getLastClickTime(mTouristBindTv) > 800L || mTouristBindTv is Checkable) {
                    setLastClickTime(mTouristBindTv, currentTime)
                    LogUtil.d("getTouristBind")
                    val username = mUsernameEt.text.toString()
                    val pwd = mPwdEt.text.toString()
                    val pwdAgain = mPwdAgainEt.text.toString()
                    // The raw, untrimmed field text is checked and sent; an empty field shows a
                    // toast and makes no request.
                    if (!StringUtils.isNullOrEmpty(username) && !StringUtils.isNullOrEmpty(pwd) && !StringUtils.isNullOrEmpty(pwdAgain)) {
                        // The two entries must match as exact strings; on a mismatch a toast is
                        // shown and no request is made.
                        if (pwd != pwdAgain) {
                            mActivity.toastShort(
                                com.zalbezo.eyousdklib.R.string.two_password_does_not_match
                            )
                        } else {
                            // These values are read from SpUtils under the keys userId,
                            // tour_username and tour_password. They go to the controller next to
                            // the newly typed username and password.
                            val userId = SpUtils.getSpValue(mActivity, "userId", "")
                            val tourist_username =
                                SpUtils.getSpValue(mActivity, "tour_username", "")
                            val tourist_password =
                                SpUtils.getSpValue(mActivity, "tour_password", "")
                            mController.touristBind(
                                mActivity,
                                userId,
                                username,
                                pwd,
                                tourist_username,
                                tourist_password,
                                this@FloatTouristBindDialog
                            )
                        }
                    } else {
                        mActivity.toastShort(
                            com.zalbezo.eyousdklib.R.string.content_can_not_be_empty
                        )
                    }
                }
            }
        })
    }

    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    /**
     * Success closes the dialog. An error keeps it open so the user can retry, and the toast
     * appends the error text directly to the failure string.
     */
    override fun onTouristBindSuccess() {
        mActivity.toastShort(com.zalbezo.eyousdklib.R.string.tourist_bind_success_text)
        mDialog.dismiss()
    }

    override fun onTouristBindError(error: String) {
        mActivity.toastShort(
            mActivity.getString(com.zalbezo.eyousdklib.R.string.tourist_bind_fail_text) + error
        )
    }

    /**
     * The first icon is set while the text shows in plain form and the second while it is masked;
     * the caller passes the same pair for both fields.
     */
    fun displayPwd(
        editText: EditText,
        view: ImageView,
        ic_show_pwd: Int,
        ic_hide_pwd: Int
    ) {
        // Each field follows its own state: a masked field is shown, a shown one masked.
        if (editText.transformationMethod is PasswordTransformationMethod) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            view.setImageResource(ic_show_pwd)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            view.setImageResource(ic_hide_pwd)
        }
        // The cursor goes to the length of the trimmed text. For "abc" that is index 3, the end of
        // the field.
        val editedText = getEdtText(editText)
        if (editedText != null) {
            editText.setSelection(editedText.length)
        }
        isCheck = !isCheck
    }

    /**
     * Returns null only when editText or its text is null. Otherwise it strips characters with
     * code at or below 0x20 from both ends. For example, "  ab " has st reach 2 and off reach 1,
     * giving subSequence(2, 4) = "ab".
     */
    fun getEdtText(editText: EditText?): String? {
        var edtValue: String? = null
        if (editText != null && editText.text != null) {
            edtValue = editText.text.toString()

            // trim leading and trailing characters up to and including space
            val len = edtValue.length
            var st = 0
            var off = 0
            var first = true

            // One loop runs two phases: while first is true it moves st forward past blanks; after
            // the first non-blank it moves off backward until a non-blank ends the loop. For
            // all-blank "   ", st reaches 3, the condition 3 <= 2 fails and the result is "".
            // Empty text never enters the loop.
            while (st <= len - 1 - off) {
                val index = if (first) st else len - 1 - off
                val code = edtValue[index]
                val c = code.code

                val isBlank = c <= 0x20
                if (first) {
                    if (!isBlank) {
                        first = false
                    } else {
                        st++
                    }
                } else {
                    if (!isBlank) {
                        break
                    } else {
                        off++
                    }
                }
            }
            edtValue = edtValue.subSequence(st, len - off).toString()
        }

        return edtValue
    }
}
