package com.zalbezo.gp.payback.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface.OnKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.PayBackListResultItem
import com.zalbezo.gp.googlepay.EyouGmPayV7
import com.zalbezo.gp.im.EyouIM
import com.zalbezo.gp.listener.OnGooglePayListener
import com.zalbezo.gp.payback.EyouPayBack
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.ScreenUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import java.util.Locale

/**
 * Building this object shows the dialog at once.
 */
class PayBackDialog(activity: Activity, serverId: String, roleId: String, sdkUid: String, limitTime: String, data: MutableList<PayBackListResultItem>) {
    /**
     * Filled by initUI from the inflated layout, so it may only be read after initUI has run.
     */
    lateinit var mPayBackLaterTv: TextView
    lateinit var mServiceAgreementTv: TextView
    lateinit var mCustomerIv: ImageView
    lateinit var mPayBackRv: RecyclerView
    var mActivity: Activity = activity
    /**
     * Built in the field initialiser, so it exists before init calls initUI, which configures and
     * shows it.
     */
    val mDialog: Dialog =
        Dialog(mActivity, com.zalbezo.common.R.style.CommonDialogStyle)
    var mServerId: String = serverId
    var mSdkUid: String = sdkUid
    var mRoleId: String = roleId
    var mLimitTime: String = limitTime
    var mData = data
    var mAdapter = PayBackAdapter()
    lateinit var mPayBackHourTv: TextView

    /**
     * The order matters: initUI assigns every lateinit view and shows the dialog, and then
     * initData and initListener use those views. Running either of them first would throw
     * UninitializedPropertyAccessException.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        //设置窗体的弹出和收回动画
        mDialog.window!!.attributes.windowAnimations =
            com.zalbezo.common.R.style.DialogAnimation
        // 设置Window属性的SoftInputMode属性为SOFT_INPUT_STATE_HIDDEN/SOFT_INPUT_ADJUST_RESIZE
        this.mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // 关闭Title
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 使对话框全屏
        val lp = this.mDialog.window!!.attributes
        // Changing the attributes object has no effect by itself; assigning it back to the window
        // on the next line is what applies it.
        lp.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        this.mDialog.window!!.attributes = lp
        // With the IMMERSIVE_STICKY flag, the bars that the user swipes into view hide again by
        // themselves instead of staying open.
        mDialog.window!!.decorView.systemUiVisibility =
            (SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // requestWindowFeature above must run before setContentView, so the title feature call has
        // to stay ahead of this branch. A true result picks the lands layout and a false one picks
        // the port layout.
        if (ScreenUtils.isScreenChange(mActivity)) {
            mDialog.setContentView(R.layout.dialog_pay_back_lands)
        } else {
            mDialog.setContentView(R.layout.dialog_pay_back_port)
        }

        mPayBackLaterTv = mDialog.findViewById(R.id.tv_pay_back_later)
        mServiceAgreementTv = mDialog.findViewById(R.id.tv_service_agreement)
        mCustomerIv = mDialog.findViewById(R.id.iv_pay_pack_customer)
        mPayBackRv = mDialog.findViewById(R.id.lv_pay_pack_list)
        mPayBackHourTv = mDialog.findViewById(R.id.pay_back_tips_content_one_tv)

        //判断是否获取到backLimitTime数据(字符串不为null,不为空)
        val isNullOrEmpty: Boolean = StringUtils.isNullOrEmpty(mLimitTime)
        // The hours tip is built around mLimitTime. For "3", Thai gives before+"3"+after with no
        // spaces. Arabic gives after+" 3 "+before in reversed order. Any other language gives
        // before+" 3 "+after.
        if (!isNullOrEmpty) {
            val lang: String =
                Locale.getDefault().language
            if (lang == "th") { //泰国：theContentOneBeforeText+二/三/四..+theContentOneAfterText
                val hoursText =
                    (mActivity.getText(R.string.pay_back_tips_content_one_before_text).toString() + mLimitTime + mActivity.getText(R.string.pay_back_tips_content_one_after_text))
                mPayBackHourTv.text = hoursText
            } else if (lang == "ar") { //阿拉伯文：theContentOneAfterText+ 二/三/四. +theContentOneBeforeText
                val hoursText =
                    (mActivity.getText(R.string.pay_back_tips_content_one_after_text)
                        .toString() + " " + mLimitTime + " " + mActivity.getText(R.string.pay_back_tips_content_one_before_text))
                mPayBackHourTv.text = hoursText
            } else {
                val hoursText = (mActivity.getText(R.string.pay_back_tips_content_one_before_text)
                    .toString() + " " + mLimitTime + " " + mActivity.getText(R.string.pay_back_tips_content_one_after_text))
                mPayBackHourTv.text = hoursText
            }
        } else { //没有传出来显示默认文案
            // A null or empty limit time falls back to the fixed default tip text.
            mPayBackHourTv.text =
                mActivity.getText(R.string.pay_back_tips_content_one_text)
        }
        // With cancelling turned off, back presses and outside touches do not close the dialog by
        // default. The key listener in initData handles back instead.
        mDialog.setCancelable(false)
        // The dialog is shown inside the constructor, before initData and initListener attach the
        // list and click handlers.
        mDialog.show()
    }

    fun initData() {
        //补单列表
        mPayBackRv.layoutManager = LinearLayoutManager(mActivity)
        mPayBackRv.adapter = mAdapter
        // The click handler reads items from mData by adapter position, so mData has to stay in
        // the same order as the rows the adapter shows.
        mAdapter.setNewInstance(mData)
        // Only the first back-key event is acted on, because repeatCount is 0 only for that one;
        // held-key repeats are ignored. Returning false leaves the event unconsumed.
        this.mDialog.setOnKeyListener(OnKeyListener { _, keyCode, keyEvent: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.repeatCount == 0) {
                mDialog.dismiss()
            }
            false
        })
        //点击事件
        mAdapter.addChildClickViewIds(R.id.tv_pay_back_operation)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_pay_back_operation) {
                // toString turns each field into text, and a null field becomes the string "null"
                // instead of failing. productName is only logged and is not passed on.
                val productName: String = mData[position].product.toString()
                val sku: String = mData[position].sku.toString()
                val orderId: String = mData[position].orderId.toString()
                val amount: String = mData[position].amount.toString()
                val currency: String = mData[position].currency.toString()
                LogUtil.d("position:$position")
                LogUtil.d("sku:$sku")
                LogUtil.d("orderId:$orderId")
                LogUtil.d("amount:$amount")
                LogUtil.d("currency:$currency")
                LogUtil.d("productName:$productName")
                val eyouGmPayV7: EyouGmPayV7 = EyouGmPayV7.getInstance(mActivity)
                // Starts the Google re-delivery for this row. It uses the dialog's server, role
                // and uid together with the item's sku, order id, amount and currency.
                eyouGmPayV7.googlePayBack(mServerId, mRoleId, mSdkUid, sku, orderId, amount, currency)
            }
        }
        // The listener is set on the instance returned by getInstance, and its callbacks capture
        // this dialog's mDialog and IDs.
        EyouGmPayV7.getInstance(mActivity).setOnGooglePayListener(object : OnGooglePayListener {
            // On failure the error is only logged and the dialog stays open, so the user can tap
            // the row again.
            override fun onFaile() {
                //谷歌补单失败
                LogUtil.d("GooglePayBack Error")
            }

            override fun onSuccess() {
                //谷歌补单成功
                LogUtil.d("GooglePayBack Success")
                // On success this dialog is dismissed, and a new EyouPayBack is built with the
                // same activity, server, role and uid.
                mDialog.dismiss()

                EyouPayBack(mActivity, mServerId, mRoleId, mSdkUid)
            }
        })
    }

    fun initListener() {
        // This view only dismisses the dialog and starts no other work.
        mPayBackLaterTv.setOnClickListener {
            mDialog.dismiss()
        }

        // 800毫秒内防重复点击
        mCustomerIv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks that come within 800 ms of the last accepted click are dropped. For example,
            // with an accepted click at t=1000, a click at 1500 (500 ms later) is ignored and one
            // at 1900 (900 ms later) is accepted. Only accepted clicks update the stored time, and
            // a Checkable view skips the check.
            if (currentTimeMillis - mCustomerIv.getLastClickTime() > 800L || mCustomerIv is Checkable) {
                mCustomerIv.setLastClickTime(currentTimeMillis)
                //获取IM用户认证token
                EyouIM.getInstance(mActivity).getCustomerToken(mServerId, mRoleId, mSdkUid)
            }
        }

        // 800毫秒内防重复点击
        mServiceAgreementTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Uses the same 800 ms throttle as the image click above, with its own stored time on
            // this view.
            if (currentTimeMillis - mServiceAgreementTv.getLastClickTime() > 800L || mServiceAgreementTv is Checkable) {
                mServiceAgreementTv.setLastClickTime(currentTimeMillis)
                // Only the "zh" language gets the Chinese terms; every other language gets "en".
                if (Locale.getDefault().language.toString() == "zh") {
                    PayBackServiceTermDialog(mActivity, "zh")
                } else {
                    PayBackServiceTermDialog(mActivity, "en")
                }
            }
        }
    }
}
