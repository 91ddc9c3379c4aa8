/*
 * Shows a non-cancelable fullscreen dialog where the user must tick an agreement before deleting
 * the account identified by sdkUid. The constructor builds and shows the window, then wires the
 * buttons. Confirm runs a debounce, checks the checkbox and the uid, and hands the request to
 * DeleteAccountController with this dialog as its listener. The controller then calls back into
 * it: loading is shown and hidden around the request, and success closes the dialog and shows a
 * completion notice. An error shows the server message and leaves the dialog open for another try.
 */
package com.zalbezo.gp.deleteaccount.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView

import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.deleteaccount.callback.OnRequestDeleteAccountListener
import com.zalbezo.gp.deleteaccount.controller.DeleteAccountController
import com.zalbezo.gp.utils.ScreenUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.zalbezo.gp.widget.CommonDialog
import com.zalbezo.gp.widget.LoadingView

class DeleteAccountAgreementDialog(activity: Activity, sdkUid: String) :
    OnRequestDeleteAccountListener {
    private var mActivity: Activity = activity
    private val mDialog = Dialog(mActivity, com.zalbezo.common.R.style.CommonDialogStyle)
    private lateinit var mConfirmTv: TextView
    private lateinit var mCancelTv: TextView
    private lateinit var mAgreementCb: CheckBox
    private var mSdkUid = sdkUid
    /**
     * One loading view per dialog, shown and dismissed through the controller's listener calls.
     */
    private var mLoadingView: LoadingView = LoadingView(mActivity)
    private var mController: DeleteAccountController = DeleteAccountController()

    /**
     * Order matters: initListener reads the lateinit views that initUI assigns, so swapping the
     * calls throws UninitializedPropertyAccessException.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = com.zalbezo.common.R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Uses the landscape layout when ScreenUtils.isScreenChange returns true, otherwise the
        // portrait one. Both layouts must contain the three view ids looked up below.
        if (ScreenUtils.isScreenChange(mActivity)) {
            mDialog.setContentView(R.layout.dialog_delete_account_agreement_lands)
        } else {
            mDialog.setContentView(R.layout.dialog_delete_account_agreement_port)
        }
        // Back presses and outside taps cannot close it; only the cancel button or a successful
        // deletion does.
        mDialog.setCancelable(false)
        var attributes = mDialog.window!!.attributes
        attributes.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        mDialog.window!!.attributes = attributes
        // Hides the status and navigation bars and keeps them hidden with sticky immersive mode,
        // so the dialog stays fullscreen.
        mDialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        mConfirmTv = mDialog.findViewById(R.id.tv_confirm)
        mCancelTv = mDialog.findViewById(R.id.tv_cancel)
        mAgreementCb = mDialog.findViewById(R.id.cb_agreement_select)
        mDialog.show()
    }

    fun initData() {
    }

    fun initListener() {
        mConfirmTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val curClickTime = System.currentTimeMillis()
                // An 800 ms debounce, skipped if the view is Checkable; ignored clicks do not
                // update the stored time. Example: a click is accepted at 1000 ms, one at 1700 is
                // dropped (700 ≤ 800), and one at 1900 passes (900 > 800).
                if (curClickTime - mConfirmTv.getLastClickTime() <= 800 && mConfirmTv !is Checkable) {
                    return
                } else {
                    mConfirmTv.setLastClickTime(curClickTime)
                }
                val isChecked = mAgreementCb.isChecked
                if (!isChecked) {
                    CommonDialog
                        .Builder(mActivity)
                        .setMessage(mActivity.getString(R.string.select_delete_account_agreement_text))
                        .setMessageColor(Color.BLACK)
                        .setPositiveButton(
                            mActivity.getString(R.string.confirm_text),
                            DialogInterface.OnClickListener
                            { dialog, which ->
                                dialog.dismiss()
                            }
                        )
                        .create()
                        .show()
                } else if (StringUtils.isNullOrEmpty(mSdkUid)) {
                    // Reached only with the box ticked, so an empty or null uid is stopped here
                    // before any network call.
                    CommonDialog
                        .Builder(mActivity)
                        .setMessage(mActivity.getString(R.string.userid_null_text))
                        .setMessageColor(Color.BLACK)
                        .setPositiveButton(
                            mActivity.getString(R.string.confirm_text),
                            DialogInterface.OnClickListener
                            { dialog, which ->
                                dialog.dismiss()
                            }
                        )
                        .create()
                        .show()
                } else {
                    // Passing this dialog as the listener routes the loading and result callbacks
                    // back to the overrides below.
                    mController.getDeleteAccount(mActivity, mSdkUid, this@DeleteAccountAgreementDialog)
                }
            }
        })

        mCancelTv.setOnClickListener({
            mDialog.dismiss()
        })
    }

    override fun showLoading() {
        mLoadingView.show()
    }

    override fun dismissLoading() {
        mLoadingView.dismiss()
    }

    /**
     * The agreement dialog closes before the completion notice appears, so only the notice stays
     * on screen.
     */
    override fun onDeleteAccountSuccess() {
        mDialog.dismiss()
        CommonDialog
            .Builder(mActivity)
            .setMessage(mActivity.getString(R.string.delete_account_complete_text))
            .setMessageColor(Color.BLACK)
            .setPositiveButton(
                mActivity.getString(R.string.confirm_text),
                DialogInterface.OnClickListener
                { dialog, which ->
                    dialog.dismiss()
                }
            )
            .create()
            .show()
    }

    /**
     * Shows the message text from the response; the agreement dialog stays open.
     */
    override fun onDeleteAccountError(error: String) {
        CommonDialog
            .Builder(mActivity)
            .setMessage(error)
            .setMessageColor(Color.BLACK)
            .setPositiveButton(
                mActivity.getString(R.string.confirm_text),
                DialogInterface.OnClickListener
                { dialog, which ->
                    dialog.dismiss()
                }
            )
            .create()
            .show()
    }
}
