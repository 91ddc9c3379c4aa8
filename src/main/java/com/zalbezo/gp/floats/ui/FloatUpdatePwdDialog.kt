/*
 * Shows a full-screen modal dialog where the user changes an account password using a phone
 * number, a verification code sent to it, the old password and the new password typed twice.
 * Construction builds and shows the dialog at once, then attaches the key and click handlers. The
 * class is itself the callback for both the code request and the update request it sends through
 * FloatController. The token delivered with the code is stored in SpUtils and read back on
 * confirm, so requesting a code has to come before submitting. Closing by the close icon, cancel,
 * back key or a successful update calls notifyDialogShow on the listener given at construction.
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.countryselect.callback.OnCountrySelectListener
import com.zalbezo.gp.countryselect.ui.CountrySelectDialog
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.floats.callback.OnDialogShowListener
import com.zalbezo.gp.floats.callback.OnRequestGetPhoneCodeListener
import com.zalbezo.gp.floats.callback.OnRequestUpdatePwdListener
import com.zalbezo.gp.floats.controller.FloatController
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.lastClickTime
import com.zalbezo.gp.widget.LoadingView

/**
 * Implements both request listener interfaces so the controller's loading and result callbacks
 * arrive directly on this instance.
 */
class FloatUpdatePwdDialog(activity: Activity, serverId: String, roleId: String, sdkUid: String, onDialogShowListener: OnDialogShowListener) : OnRequestGetPhoneCodeListener, OnRequestUpdatePwdListener {

    /**
     * One dialog for the whole lifetime; it is dismissed and shown again around country selection
     * rather than rebuilt, so typed text stays in the views.
     */
    private val mDialog: Dialog

    //loading
    private lateinit var mLoadingView: LoadingView
    //当前activity
    private var mActivity: Activity
    //serverId
    private var mServerId: String
    //roleID
    private var mRoleId: String
    //sdkUid
    private var mSdkUid: String

    private var mController: FloatController

    /**
     * Told through notifyDialogShow whenever this dialog closes for good; hiding it for country
     * selection does not call it.
     */
    private var mOnDialogShowListener: OnDialogShowListener

    private lateinit var mOldPwdClearIv: ImageView
    private lateinit var mNewPwdClearIv: ImageView
    private lateinit var mNewPwdAgainClearIv: ImageView

    private lateinit var mOldPwdDisplayIv: ImageView
    private lateinit var mNewPwdDisplayIv: ImageView
    private lateinit var mNewPwdAgainDisplayIv: ImageView

    private var isCheck = false

    private lateinit var mCloseIv: ImageView
    private lateinit var mCancelTv: TextView
    private lateinit var mConfirmTv: TextView
    private lateinit var mOldPwdEt: EditText
    private lateinit var mNewPwdEt: EditText
    private lateinit var mNewPwdAgainEt: EditText

    private lateinit var mCodeEt: EditText
    private lateinit var mCodeClearIv: ImageView

    private lateinit var mPhoneEt: EditText
    private lateinit var mPhoneClearIv: ImageView

    private lateinit var mGetCodeTv: TextView

    private lateinit var mCountryCodeTv: TextView
    private lateinit var mCountryNameTv: TextView
    private lateinit var mCountrySelectRL: RelativeLayout
    private lateinit var mPlusTv: TextView
    /**
     * Both stay empty until a country is known; get-code and confirm refuse to proceed while
     * either is empty.
     */
    private var mCountryCode: String = ""
    private var mCountryName: String = ""


    /**
     * Fields must be set before initUI, which uses mActivity and mDialog, and initListener must
     * follow initUI because it touches the lateinit views that initUI assigns.
     */
    init {
        mActivity = activity
        mDialog = Dialog(mActivity, com.zalbezo.common.R.style.CommonDialogStyle)
        mServerId = serverId
        mRoleId = roleId
        mSdkUid = sdkUid
        mLoadingView = LoadingView(activity)
        mController = FloatController()
        mOnDialogShowListener = onDialogShowListener
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = com.zalbezo.common.R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Android requires window features to be requested before setContentView adds the content.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_float_update_pwd_byphone)
        // Back and outside touches therefore do not close the dialog by themselves; the back key
        // is handled in initData so the listener can be notified.
        mDialog.setCancelable(false)
        //全屏显示
        val attributes = mDialog.window!!.attributes
        // Immersive full-screen flags hide the status and navigation bars; the sticky variant on
        // the decor view lets swiped-in bars hide again.
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mDialog.window!!.attributes = attributes
        mDialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        mCloseIv = mDialog.findViewById(R.id.iv_close)
        mOldPwdEt = mDialog.findViewById(R.id.et_old_pwd)
        mOldPwdClearIv = mDialog.findViewById(R.id.iv_old_pwd_clear)
        mOldPwdDisplayIv = mDialog.findViewById(R.id.iv_old_pwd_display)

        mNewPwdEt = mDialog.findViewById(R.id.et_new_pwd)
        mNewPwdClearIv = mDialog.findViewById(R.id.iv_new_pwd_clear)
        mNewPwdDisplayIv = mDialog.findViewById(R.id.iv_new_pwd_display)

        mCancelTv = mDialog.findViewById(R.id.tv_cancel)
        mConfirmTv = mDialog.findViewById(R.id.tv_confirm)

        mCodeEt = mDialog.findViewById(R.id.et_code)
        mCodeClearIv = mDialog.findViewById(R.id.iv_code_clear)

        mPhoneEt = mDialog.findViewById(R.id.et_phone)
        mPhoneClearIv = mDialog.findViewById(R.id.ic_phone_clear)

        mGetCodeTv = mDialog.findViewById(R.id.tv_get_code)

        mNewPwdAgainEt = mDialog.findViewById(R.id.et_new_pwd_again)
        mNewPwdAgainClearIv = mDialog.findViewById(R.id.iv_new_pwd_again_clear)
        mNewPwdAgainDisplayIv = mDialog.findViewById(R.id.iv_new_pwd_again_display)

        mPlusTv = mDialog.findViewById(R.id.tv_plus)
        mCountryCodeTv = mDialog.findViewById(R.id.tv_country_code)
        mCountryNameTv = mDialog.findViewById(R.id.tv_country_name)
        mCountrySelectRL = mDialog.findViewById(R.id.country_select_rl)

        // Restores a country saved earlier under these keys, with the given default when none is
        // stored.
        mCountryCode = SpUtils.getSpValue(mActivity, "country_code", "")
        mCountryName = SpUtils.getSpValue(mActivity, "country_name", "")
        // If either value is missing, the prefix text becomes a prompt to pick a country and the
        // code and name views are hidden.
        if (StringUtils.isNullOrEmpty(mCountryCode) || StringUtils.isNullOrEmpty(mCountryName)) {
            mPlusTv.text = mActivity.getString(R.string.country_select_text)
            mCountryCodeTv.gone()
            mCountryNameTv.gone()
        } else {
            mPlusTv.text = "+"
            mCountryCodeTv.visible()
            mCountryNameTv.visible()
            mCountryCodeTv.text = mCountryCode
            mCountryNameTv.text = mCountryName
        }

        // Shown here during construction, before initData and initListener attach their handlers.
        mDialog.show()
    }

    fun initData() {
        mDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // repeatCount 0 skips the auto-repeat events of a held back key; the dialog is
                // dismissed and the listener notified by hand because the dialog is not
                // cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
                    mDialog.dismiss()
                    mOnDialogShowListener.notifyDialogShow()
                }
                // Returning false leaves the event unconsumed.
                return false
            }

        })
    }

    fun initListener() {
        mCloseIv.setOnClickListener {
            mDialog.dismiss()
            mOnDialogShowListener.notifyDialogShow()
        }

        mCancelTv.setOnClickListener {
            mDialog.dismiss()
            mOnDialogShowListener.notifyDialogShow()
        }

        mPhoneClearIv.setOnClickListener {
            mPhoneEt.setText("")
        }

        mCodeClearIv.setOnClickListener {
            mCodeEt.setText("")
        }

        mOldPwdClearIv.setOnClickListener {
            mOldPwdEt.setText("")
        }

        mNewPwdClearIv.setOnClickListener {
            mNewPwdEt.setText("")
        }

        mNewPwdAgainClearIv.setOnClickListener {
            mNewPwdAgainEt.setText("")
        }

        mOldPwdDisplayIv.setOnClickListener {
            displayPwd(mOldPwdEt, mOldPwdDisplayIv, R.drawable.ic_show_pwd, R.drawable.ic_hide_pwd)
        }
        mNewPwdDisplayIv.setOnClickListener {
            displayPwd(mNewPwdEt, mNewPwdDisplayIv, R.drawable.ic_show_pwd, R.drawable.ic_hide_pwd)
        }
        mNewPwdAgainDisplayIv.setOnClickListener {
            displayPwd(mNewPwdAgainEt, mNewPwdAgainDisplayIv, R.drawable.ic_show_pwd, R.drawable.ic_hide_pwd)
        }

        mCountrySelectRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (currentTimeMillis - mCountrySelectRL.lastClickTime > 800L || mCountrySelectRL is Checkable) {
                // Only an accepted click moves the timestamp: clicks at 1000 and 1500 ms give a
                // gap of 500, so the second is ignored; a click at 1900 gives 900 > 800 and is
                // accepted.
                mCountrySelectRL.lastClickTime = currentTimeMillis
                // Hidden while CountrySelectDialog is up; onNotifyDialogShow brings it back.
                mDialog.dismiss()
                CountrySelectDialog(mActivity, object : OnCountrySelectListener {
                    // Updates the views and the in-memory fields only; nothing here writes the
                    // choice to SpUtils.
                    override fun onSelect(code: String, country: String) {
                        mPlusTv.text = "+"
                        mCountryCodeTv.visible()
                        mCountryNameTv.visible()
                        mCountryCodeTv.text = code
                        mCountryNameTv.text = country
                        mCountryCode = code
                        mCountryName = country
                    }

                    override fun onNotifyDialogShow() {
                        mDialog.show()
                    }

                })
            }
        }
        //获取验证码
        mGetCodeTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (currentTimeMillis - mGetCodeTv.lastClickTime > 800L || mGetCodeTv is Checkable) {
                mGetCodeTv.lastClickTime = currentTimeMillis
                // Checks run in order: country first, then phone, each stopping with a toast at
                // the first failure.
                if (StringUtils.isNullOrEmpty(mCountryCode) || StringUtils.isNullOrEmpty(mCountryName)) {
                    mActivity.toastShort(R.string.country_select_text)
                    return@setOnClickListener
                }
                val phone = mPhoneEt.text.toString()
                if (StringUtils.isNullOrEmpty(phone)) {
                    mActivity.toastShort(R.string.phone_edit_input_text)
                    return@setOnClickListener
                }
                // The phone text is sent as typed, without trimming; this instance receives the
                // result callbacks.
                mController.getPhoneCode(mActivity, mSdkUid, phone, mCountryCode, this@FloatUpdatePwdDialog)
            }
        }
        //确定
        mConfirmTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (currentTimeMillis - mConfirmTv.lastClickTime > 800L || mConfirmTv is Checkable) {
                mConfirmTv.lastClickTime = currentTimeMillis
                if (StringUtils.isNullOrEmpty(mCountryCode) || StringUtils.isNullOrEmpty(mCountryName)) {
                    mActivity.toastShort(R.string.country_select_text)
                    return@setOnClickListener
                }
                val phone = mPhoneEt.text.toString()
                val code = mCodeEt.text.toString()
                val oldPwd = mOldPwdEt.text.toString()
                val newPwd = mNewPwdEt.text.toString()
                val newPwdAgain = mNewPwdAgainEt.text.toString()
                // All five inputs must be non-empty; the check compares raw text, so a field
                // containing only spaces passes.
                if (StringUtils.isNullOrEmpty(phone) || StringUtils.isNullOrEmpty(code) ||
                        StringUtils.isNullOrEmpty(oldPwd) || StringUtils.isNullOrEmpty(newPwd) ||
                        StringUtils.isNullOrEmpty(newPwdAgain)) {
                    mActivity.toastShort(R.string.content_can_not_be_empty)
                    return@setOnClickListener
                }
                // Exact string comparison: "abc1" and "abc1 " count as different and stop the
                // submit.
                if (newPwd != newPwdAgain) {
                    mActivity.toastShort(R.string.two_password_does_not_match)
                    return@setOnClickListener
                }
                // Token saved by the last onGetPhoneCodeSuccess; if no code was ever requested,
                // the default given here is sent instead.
                val token = SpUtils.getSpValue(mActivity, "phone_code_token", "")
                // The argument order differs from getPhoneCode: country code comes before sdkUid
                // here.
                mController.updatePwd(mActivity, mCountryCode, mSdkUid, phone, oldPwd, newPwd, token, code, this@FloatUpdatePwdDialog)
            }
        }
    }

    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    /**
     * Unlike close and cancel, the listener is notified before the dialog is dismissed.
     */
    override fun onUpdatePwdSuccess() {
        mActivity.toastShort(R.string.update_success_text)
        mOnDialogShowListener.notifyDialogShow()
        mDialog.dismiss()
    }

    /**
     * The server's error text is appended directly after the localized failure prefix, with no
     * separator.
     */
    override fun onUpdatePwdError(error: String) {
        mActivity.toastShort(mActivity.getString(R.string.update_fail_text) + error)
    }

    /**
     * Each successful request overwrites the stored token, so confirm always sends the most recent
     * one.
     */
    override fun onGetPhoneCodeSuccess(token: String) {
        mActivity.toastShort(R.string.code_attention_get_text)
        SpUtils.putSpValue(mActivity, "phone_code_token", token)
    }

    override fun onGetPhoneCodeError(error: String) {
        mActivity.toastShort(error)
    }

    /**
     * Each of the three password fields follows its own state: a masked field is shown, a shown
     * one masked.
     */
    fun displayPwd(edt: EditText, iv: ImageView, showResId: Int, uncheckResId: Int) {
        // The field's current transformation decides the direction: a masked field is shown with
        // showResId, any other is masked with uncheckResId.
        if (edt.transformationMethod is PasswordTransformationMethod) {
            edt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            iv.setImageResource(showResId)
        } else {
            edt.transformationMethod = PasswordTransformationMethod.getInstance()
            iv.setImageResource(uncheckResId)
        }
        // Puts the cursor at the end of the trimmed text: a field holding "abc" gets its cursor at
        // position 3 after the toggle.
        val text = getEdtText(edt)
        if (text != null) {
            edt.setSelection(text.length)
        }
        isCheck = isCheck.not()
    }

    /**
     * Returns the field's text with leading and trailing characters at or below the space
     * character removed, or null if the field or its text is null; "  ab  " gives "ab".
     */
    fun getEdtText(editText: EditText?): String? {
        return if (editText?.text?.toString() != null) editText.text.toString().trim { it <= ' ' } else null
    }
}
