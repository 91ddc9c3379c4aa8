/*
 * Builds a full-screen account menu over the given activity and shows it as soon as it is
 * constructed, with rows for guest and account binding, phone binding, password change, customer
 * service and payment. Row visibility comes from shared-preference flags read once at
 * construction, while the binding rows re-read their flags on click so a later change is honoured.
 * The phone and password rows both call FloatController.checkBindPhone with this object as
 * callback, and the type string sent comes back in onBind or onUnBind to pick the follow-up
 * dialog. Follow-up dialogs that hide this menu get a listener that shows it again.
 */
package com.zalbezo.gp.floats.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalbezo.common.R
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.floats.callback.OnDialogShowListener
import com.zalbezo.gp.floats.callback.OnFloatPhoneUnBindShowListener
import com.zalbezo.gp.floats.callback.OnRequestCheckBindPhoneListener
import com.zalbezo.gp.floats.controller.FloatController
import com.zalbezo.gp.googlepay.ui.MorePayActivity
import com.zalbezo.gp.im.EyouIM
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.lastClickTime
import com.zalbezo.gp.widget.LoadingView

class FloatUserDialog(var mActivity: Activity, var mServerId: String, var mRoleId: String, var mSdkUid: String) :
    OnRequestCheckBindPhoneListener {


    /**
     * The dialog is made non-cancelable in initUI, so closing it depends on the key listener in
     * initData, the close icon and the follow-up flows below.
     */
    val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)


    lateinit var mCloseIv: ImageView
    lateinit var mCustomerRL: RelativeLayout
    lateinit var mBindPhoneRL: RelativeLayout
    lateinit var mUpdatePwdRL: RelativeLayout
    lateinit var mPayRL: RelativeLayout
    lateinit var mTitleTv: TextView

    lateinit var mUserTourBindingRL: RelativeLayout
    lateinit var mUserEyouBindingRL: RelativeLayout

    var mController = FloatController()
    var mLoadingView = LoadingView(mActivity)

    /**
     * Request types passed to checkBindPhone and compared against the type echoed back in onBind
     * and onUnBind; the two values must differ or both rows would land in the same branch.
     */
    var mBindPhoneType = "0"
    var mUpdatePwdType = "1"
    // type：0:绑定手机，1:修改密码
    var mBindType = "1"

    /**
     * This block sits after the property initializers, so mController and mLoadingView already
     * exist; initUI must run before initListener because it assigns the lateinit views the
     * listeners attach to.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {

        //设置弹窗动画
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_float_account)
        mDialog.setCancelable(false)

        //设置沉浸式全屏，隐藏状态栏和导航栏
        val params = mDialog.window!!.attributes
        // The flags are set both on the window attributes and on the decor view; with
        // IMMERSIVE_STICKY a swipe only brings the status and navigation bars back briefly.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.window!!.attributes = params
        mDialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY


        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mBindPhoneRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.bind_phone_rl)
        mCustomerRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.customer_rl)
        mUpdatePwdRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.update_pwd_rl)
        mPayRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.pay_rl)
        mTitleTv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.tv_title)

        mUserTourBindingRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.user_tour_binding_rl)
        mUserEyouBindingRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.user_eyou_binding_rl)

        //如果渠道的包没有集成支付，隐藏浮标上的支付；
        val paymentflag: String = SpUtils.getSpValue(mActivity, "paymentflag", "0")
        // Only the exact string "1" shows the pay row; a missing key falls back to "0" and hides
        // it.
        val isOpen: Boolean = paymentflag == "1"
        if (isOpen) mPayRL.visible() else mPayRL.gone()

        //显示玩家账号id
        val userId: String = SpUtils.getSpValue(mActivity, "userId", "")
        // With userId "123" the title becomes the localized title text followed by "(ID:123)"; an
        // empty or missing id leaves the plain title.
        if (!StringUtils.isNullOrEmpty(userId)) {
            mTitleTv.text =
                mActivity.getString(com.zalbezo.eyousdklib.R.string.float_account_title_text) + "(ID:" + userId + ")"
        } else {
            mTitleTv.text =
                mActivity.getString(com.zalbezo.eyousdklib.R.string.float_account_title_text)
        }

        //显示游客绑定
        val isTour: String = SpUtils.getSpValue(mActivity, "istour", "0")
        //显示悠游绑定
        val isEyouBind: String =
            SpUtils.getSpValue(mActivity, "eyou_is_bound", "0")
        LogUtil.d("isTour:$isTour,isEyouBind:$isEyouBind")

        if (isTour == "1") {
            mUserTourBindingRL.visible()
        } else {
            mUserTourBindingRL.gone()
        }

        // The account binding row is shown while the flag is still "0", meaning not yet bound, and
        // hidden for any other value.
        if (isEyouBind == "0") {
            mUserEyouBindingRL.visible()
        } else {
            mUserEyouBindingRL.gone()
        }

        // The dialog is shown here, so constructing the class is enough to display it.
        mDialog.show()
    }


    fun initData() {
        //按返回键关闭弹窗
        mDialog.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Checking repeatCount == 0 ignores the auto-repeated events sent while the key is
                // held; returning false leaves the event unconsumed.
                if (keyEvent != null) {
                    if (keyEvent.repeatCount == 0) {
                        mDialog.dismiss()
                        return@setOnKeyListener false
                    }
                }
            }
            false
        }
    }

    // 防止重复点击：距上次点击超过 time 毫秒才响应
    private inline fun <T : View> T.singleClick(time: Long = 800, crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is a shared top-level value, so a tap on any throttled row blocks taps
            // on every other row for the window. Example: a click at 1000 ms followed by one at
            // 1500 ms gives 500 ≤ 800 and is dropped, while one at 1900 ms gives 900 and runs.
            // Checkable views skip the check.
            if (currentTimeMillis - lastClickTime > time || this is Checkable) {
                lastClickTime = currentTimeMillis
                block(this)
            }
        }
    }

    fun initListener() {
        mCloseIv.setOnClickListener {
            mDialog.dismiss()
        }
        mUserTourBindingRL.singleClick {
            val isTour: String =
                SpUtils.getSpValue(mActivity, "istour", "0")
            // The flag is read again at click time rather than reused from initUI, so the toast
            // appears once binding has been recorded.
            if (isTour == "1") {
                FloatTouristBindDialog(mActivity)
            } else {
                mActivity.toastShort(mActivity.getString(com.zalbezo.eyousdklib.R.string.bind_success_text))
            }
        }
        mUserEyouBindingRL.singleClick {
            val isEyouBind: String =
                SpUtils.getSpValue(mActivity, "eyou_is_bound", "0")
            if (isEyouBind == "0") {
                FloatEyouBindDialog(mActivity)
            } else {
                mActivity.toastShort(mActivity.getString(com.zalbezo.eyousdklib.R.string.bind_success_text))
            }
        }
        // The controller reports back through this object's showLoading, dismissLoading, onBind,
        // onUnBind or onError; the type sent here decides which branch those callbacks take.
        mBindPhoneRL.singleClick {
            mController.checkBindPhone(
                mActivity,
                mServerId,
                mRoleId,
                mSdkUid,
                mBindPhoneType,
                this@FloatUserDialog
            )
        }
        mCustomerRL.singleClick {
            EyouIM.getInstance(mActivity)
                .getCustomerToken(mServerId, mRoleId, mSdkUid)
        }
        mUserTourBindingRL.singleClick {
            val isTour: String =
                SpUtils.getSpValue(mActivity, "istour", "0")
            if (isTour == "1") {
                FloatTouristBindDialog(mActivity)
            } else {
                mActivity.toastShort(mActivity.getString(com.zalbezo.eyousdklib.R.string.bind_success_text))
            }
        }
        mUserEyouBindingRL.singleClick {
            val isEyouBind: String =
                SpUtils.getSpValue(mActivity, "eyou_is_bound", "0")
            if (isEyouBind == "0") {
                FloatEyouBindDialog(mActivity)
            } else {
                mActivity.toastShort(mActivity.getString(com.zalbezo.eyousdklib.R.string.bind_success_text))
            }
        }
        mUpdatePwdRL.singleClick {
            mController.checkBindPhone(
                mActivity,
                mServerId,
                mRoleId,
                mSdkUid,
                mUpdatePwdType,
                this@FloatUserDialog
            )
        }
        mPayRL.singleClick {
            // The role, server and user ids are forwarded as extras with an empty cText, so the
            // payment screen gets the same identity this dialog was built with.
            val intent = Intent(mActivity, MorePayActivity::class.java)
            intent.putExtra("roleId", mRoleId)
            intent.putExtra("serverId", mServerId)
            intent.putExtra("sdkUid", mSdkUid)
            intent.putExtra("cText", "")
            mActivity.startActivity(intent)
        }
    }

    /**
     * Loading callbacks from the controller wrap the bind-phone check made by the phone and
     * password rows.
     */
    override fun showLoading() {
        mLoadingView.show()
    }


    override fun dismissLoading() {
        mLoadingView.dismiss()
    }


    override fun onBind(type: String) {
        LogUtil.d("onBind:type=$type")
        // For the phone row an already bound phone only opens an info dialog, and the menu stays
        // on screen.
        if (type == mBindPhoneType) {
            FloatPhoneBindShowDialog(mActivity)
        } else if (type == mUpdatePwdType) {
            //主界面隐藏：
            mDialog.dismiss()
            //已绑定手机，显示修改密码弹框
            FloatUpdatePwdDialog(
                mActivity,
                mServerId,
                mRoleId,
                mSdkUid,
                object : OnDialogShowListener {
                    override fun notifyDialogShow() {
                        mDialog.show()
                    }
                })
        }
    }

    override fun onUnBind(type: String) {
        LogUtil.d("onUnBind: type:$type")
        // An unbound phone on the phone row hides the menu and opens the bind-phone dialog, which
        // brings the menu back through its listener.
        if (type == mBindPhoneType) {
            //主界面隐藏：
            mDialog.dismiss()
            //未绑定手机，显示绑定手机框
            FloatBindPhoneDialog(
                mActivity,
                mServerId,
                mRoleId,
                mSdkUid,
                object : OnDialogShowListener {
                    override fun notifyDialogShow() {
                        mDialog.show()
                    }
                })
        } else if (type == mUpdatePwdType) {
            // On the password row with no phone bound, the menu is not dismissed; confirming opens
            // the bind-phone dialog, and cancelling does nothing, so the menu simply stays.
            FloatPhoneUnBindShowDialog(mActivity, object : OnFloatPhoneUnBindShowListener {
                override fun onConfirm() {
                    FloatBindPhoneDialog(
                        mActivity,
                        mServerId,
                        mRoleId,
                        mSdkUid,
                        object : OnDialogShowListener {
                            override fun notifyDialogShow() {
                                mDialog.show()
                            }
                        })
                }

                override fun onCancel() {

                }

            })
        }
    }

    /**
     * The controller's error text is shown unchanged as a short toast, and the menu stays open.
     */
    override fun onError(error: String) {
        mActivity.toastShort(error)
    }
}
