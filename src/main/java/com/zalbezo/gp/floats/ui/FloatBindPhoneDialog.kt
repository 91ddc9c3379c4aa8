/*
 * Shows a modal dialog for binding a phone number to a game role: the user picks a country,
 * requests a verification code, then submits phone, code and a stored token. The constructor
 * stores its arguments, builds the views, shows the dialog and only then attaches the key and
 * click handlers. FloatController sends the requests and reports back through the two listener
 * interfaces this class implements. A successful code request saves a token under
 * "phone_code_token", and the confirm handler reads it back from there. Closing through the close
 * icon, cancel, back key or a successful bind calls notifyDialogShow on the supplied listener.
 */
package com.zalbezo.gp.floats.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.countryselect.callback.OnCountrySelectListener
import com.zalbezo.gp.countryselect.ui.CountrySelectDialog
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.floats.callback.OnDialogShowListener
import com.zalbezo.gp.floats.callback.OnRequestBindPhoneListener
import com.zalbezo.gp.floats.callback.OnRequestGetPhoneCodeListener
import com.zalbezo.gp.floats.controller.FloatController
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.lastClickTime
import com.zalbezo.gp.widget.LoadingView

/**
 * Implements both request listeners so it can hand itself to FloatController as the callback for
 * the code and bind requests.
 */
class FloatBindPhoneDialog(
    activity: Activity,
    serverId: String,
    roleId: String,
    sdkUid: String,
    onDialogShowListener: OnDialogShowListener
) : OnRequestGetPhoneCodeListener, OnRequestBindPhoneListener {

    lateinit var mActivity: Activity
    lateinit var mDialog: Dialog
    lateinit var mRoleId: String
    lateinit var mServerId: String
    lateinit var mSdkUid: String
    lateinit var mOnDialogShowListener: OnDialogShowListener
    lateinit var mLoadingView: LoadingView
    lateinit var mController: FloatController
    lateinit var mPlusTv: TextView
    lateinit var mCountryCodeTv: TextView
    lateinit var mCountryNameTv: TextView
    lateinit var mCountrySelectRL: RelativeLayout
    lateinit var mPhoneEt: EditText
    lateinit var mClearPhoneIv: ImageView
    lateinit var mGetCodeTv: TextView
    lateinit var mCloseIv: ImageView
    lateinit var mCodeEt: EditText
    lateinit var mClearCodeIv: ImageView
    lateinit var mCancelTv: TextView
    lateinit var mConfirmTv: TextView
    /**
     * Country code and name start empty, are restored from preferences in initUI and are replaced
     * by onSelect; both must be non-empty before a code request or bind is sent.
     */
    lateinit var mCountryCode: String
    lateinit var mCountryName: String

    /**
     * initUI must run before initListener because the handlers use the views it looks up; since
     * initUI also calls show, the dialog appears before any handler is attached.
     */
    init {
        this.mActivity = activity
        this.mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
        this.mRoleId = roleId
        this.mServerId = serverId
        this.mSdkUid = sdkUid
        this.mOnDialogShowListener = onDialogShowListener
        mLoadingView = LoadingView(mActivity)
        mController = FloatController()
        mCountryCode = ""
        mCountryName = ""
        this.initUI()
        this.initData()
        this.initListener()
    }

    fun initUI() {
        // The soft-input mode keeps the keyboard hidden when the dialog opens and resizes the
        // layout when it appears.
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Android requires window features to be requested before setContentView, so this order
        // cannot be swapped.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_bind_phone)
        // With cancelable off, back and outside touches do not dismiss by themselves; the key
        // listener in initData dismisses on back so the show listener is still notified.
        mDialog.setCancelable(false)
        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mPlusTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_plus)
        mCountryCodeTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_country_code)
        mCountryNameTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_country_name)
        mCountrySelectRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.country_select_rl)
        mPhoneEt = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.et_phone)
        mClearPhoneIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_phone_clear)
        mGetCodeTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_get_code)
        mCodeEt = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.et_code)
        mClearCodeIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_code_clear)
        mCancelTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_cancel)
        mConfirmTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_confirm)
        // A saved country is used only if both code and name are non-empty; otherwise the prefix
        // view shows the selection prompt and the code and name views are hidden.
        mCountryCode = SpUtils.getSpValue(mActivity, "country_code", "")
        mCountryName = SpUtils.getSpValue(mActivity, "country_name", "")
        if (!StringUtils.isNullOrEmpty(mCountryCode) && !StringUtils.isNullOrEmpty(
                mCountryName
            )
        ) {
            mPlusTv.text = "+"
            mCountryCodeTv.visible()
            mCountryNameTv.visible()
            mCountryCodeTv.text = mCountryCode
            mCountryNameTv.text = mCountryName
        } else {
            mPlusTv.text = mActivity.getString(com.zalbezo.eyousdklib.R.string.country_select_text)
            mCountryCodeTv.gone()
            mCountryNameTv.gone()
        }
        mDialog.show()
    }

    fun initData() {
        // The repeatCount check ignores auto-repeat events from a held back key. Returning false
        // leaves the event unconsumed.
        mDialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                mDialog.dismiss()
                mOnDialogShowListener.notifyDialogShow()
            }
            false
        }
    }

    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    /**
     * The token is saved to preferences so the confirm handler can send it with the bind request;
     * a later successful request overwrites it.
     */
    override fun onGetPhoneCodeSuccess(token: String) {
        mActivity.toastShort(com.zalbezo.eyousdklib.R.string.code_attention_get_text)
        SpUtils.putSpValue(mActivity, "phone_code_token", token)
    }

    override fun onGetPhoneCodeError(error: String) {
        mActivity.toastShort(error)
    }

    /**
     * Only success closes the dialog; the error callback below leaves it open so the user can
     * correct the input and retry.
     */
    override fun onBindPhoneSuccess() {
        mActivity.toastShort(com.zalbezo.eyousdklib.R.string.bind_success_text)
        mOnDialogShowListener.notifyDialogShow()
        mDialog.dismiss()
    }

    override fun onBindPhoneError(error: String) {
        // The server error is appended directly to the localized failure text with no separator.
        mActivity.toastShort(
            mActivity.getString(com.zalbezo.eyousdklib.R.string.bind_fail_text) + error)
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
        // Clearing only empties the field; it does not reset the saved token or the selected
        // country.
        mClearPhoneIv.setOnClickListener { mPhoneEt.setText("") }
        mClearCodeIv.setOnClickListener { mCodeEt.setText("") }
        // Clicks within 800 ms of the previous one are ignored
        mCountrySelectRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With the throttle, a click at 1500 ms after one at 1000 ms gives 500, which is not
            // above 800, so it is ignored. A click at 1900 ms gives 900, so it proceeds and 1900
            // becomes the new reference. A Checkable view bypasses the time check.
            if (currentTimeMillis - mCountrySelectRL.lastClickTime > 800L || mCountrySelectRL is Checkable) {
                mCountrySelectRL.lastClickTime = currentTimeMillis
                // This dialog is hidden, not discarded, while the country picker is open.
                // onNotifyDialogShow reshows the same instance, so text already typed is kept.
                mDialog.dismiss()
                CountrySelectDialog(
                    mActivity,
                    object : OnCountrySelectListener {
                        // Both the labels and the fields are updated. The fields are what the
                        // get-code and confirm checks read. The selection is not written back to
                        // the preferences read in initUI.
                        override fun onSelect(countryCode: String, countryName: String) {
                            mPlusTv.text = "+"
                            mCountryCodeTv.visible()
                            mCountryNameTv.visible()
                            mCountryCodeTv.text = countryCode
                            mCountryNameTv.text = countryName
                            mCountryCode = countryCode
                            mCountryName = countryName
                        }

                        override fun onNotifyDialogShow() {
                            mDialog.show()
                        }
                    }
                )
            }
        }
        mGetCodeTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mGetCodeTv.lastClickTime > 800L || mGetCodeTv is Checkable) {
                mGetCodeTv.lastClickTime = currentTimeMillis
                // Without a selected country, the country prompt is shown as a toast instead of
                // sending a request.
                if (!StringUtils.isNullOrEmpty(mCountryCode) && !StringUtils.isNullOrEmpty(
                        mCountryName
                    )
                ) {
                    val phone = mPhoneEt.text.toString()
                    if (StringUtils.isNullOrEmpty(phone)) {
                        mActivity.toastShort(com.zalbezo.eyousdklib.R.string.phone_edit_input_text)
                        return@setOnClickListener
                    }
                    // Only the phone number and country code are sent; the country name is used
                    // only for the check and the label.
                    mController.getPhoneCode(
                        mActivity,
                        mSdkUid,
                        phone,
                        mCountryCode,
                        this@FloatBindPhoneDialog
                    )
                } else {
                    mActivity.toastShort(com.zalbezo.eyousdklib.R.string.country_select_text)
                }
            }
        }
        mConfirmTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mConfirmTv.lastClickTime > 800L || mConfirmTv is Checkable) {
                mConfirmTv.lastClickTime = currentTimeMillis
                if (!StringUtils.isNullOrEmpty(mCountryCode) && !StringUtils.isNullOrEmpty(
                        mCountryName
                    )
                ) {
                    val phone = mPhoneEt.text.toString()
                    val code = mCodeEt.text.toString()
                    // Both phone and code must be non-empty; otherwise a single "cannot be empty"
                    // toast is shown and nothing is sent.
                    if (StringUtils.isNullOrEmpty(phone)
                        || StringUtils.isNullOrEmpty(code)
                    ) {
                        mActivity.toastShort(com.zalbezo.eyousdklib.R.string.content_can_not_be_empty)
                        return@setOnClickListener
                    }
                    // If no code request has succeeded yet, this falls back to the default given
                    // here, and the bind request is still sent.
                    val token =
                        SpUtils.getSpValue(mActivity, "phone_code_token", "")
                    // The server id, role id and uid come from the constructor. Results return to
                    // onBindPhoneSuccess or onBindPhoneError.
                    mController.bindPhone(
                        mActivity, mServerId, mRoleId, mSdkUid, phone,
                        mCountryCode, token, code,
                        this@FloatBindPhoneDialog
                    )
                } else {
                    mActivity.toastShort(com.zalbezo.eyousdklib.R.string.country_select_text)
                }
            }
        }
    }

}
