/*
 * Builds a panel that loads a Facebook share-gift offer through FBGiftController, shows its
 * picture and a send or already-sent button, and lets the user open an explanation dialog or share
 * a link. Construction inflates the layout, makes the first controller request and then wires the
 * click handlers. The controller answers through the OnRequestFBShareListener callbacks, which
 * swap the loading and data layouts and fill the fields read by the click handlers. A successful
 * share runs updateUI, which adjusts a stored quantity and asks the controller again; the
 * shareSent and hasShared flags carry state between these callbacks.
 */
package com.zalbezo.gp.fbactivity.ui

import android.app.Activity
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.fbactivity.callback.OnRequestFBShareListener
import com.zalbezo.gp.fbactivity.controller.FBGiftController
import com.zalbezo.gp.facebook.FacebookManager
import com.zalbezo.gp.facebook.OnFacebookShareListener
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.zalbezo.gp.utils.lastClickTime
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class GiftShareView(activity: Activity,serverId: String, roleId:String, sdkUid:String, cText:String, imageLoader: ImageLoader, option: DisplayImageOptions) : LinearLayout(activity),
    OnRequestFBShareListener {

    private lateinit var mLoadingLayout:RelativeLayout
    private lateinit var mShowDataLayout:LinearLayout
    private lateinit var mShareGiftIv:ImageView
    private lateinit var mExplainTv:TextView
    private lateinit var mShareGiftBtn:Button
    private var mActivity = activity
    private var mServerId = serverId
    private var mSdkUid = sdkUid
    private var mRoleId =  roleId
    private var mCText = cText
    private var mController = FBGiftController()
    private var mFBLink = ""
    private var mExplain = ""
    private var mIsSend = ""
    private var mSharePic = ""
    private var mImageLoader = imageLoader
    private var mOptions = option

    init {
        initUI()
        initData()
        initListener()
    }

    /**
     * Declared after init, so initData reads it before this initializer runs; Kotlin gives it the
     * JVM default false until then.
     */
    private var hasShared = false

    fun initUI() {
        val contentView = mActivity.layoutInflater.inflate(R.layout.share_gift_view,null)
        addView(contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        mLoadingLayout = contentView.findViewById(R.id.loading_ll)
        mShowDataLayout = contentView.findViewById(R.id.show_data_ll)
        mExplainTv = contentView.findViewById(R.id.tv_explain)
        mShareGiftBtn = contentView.findViewById(R.id.btn_share_gift)
        mShareGiftIv = contentView.findViewById(R.id.iv_share_gift)
    }

    fun initData() {
        // The first request passes an empty flag and hasShared, which is still false here.
        mController.getFBShare(mActivity,mServerId,mRoleId,mSdkUid,"",hasShared,mCText,this)
    }

    /**
     * Set only when the controller reports isSend as "1"; it stops updateUI from lowering the
     * stored quantity again.
     */
    private var shareSent = false
    fun updateUI() {
        if(!shareSent) {
            // A missing key reads as -1 and is stored back as -2; a stored 3 becomes 2.
            val num = SpUtils.getSpValue(mActivity, "quantity", -1)
            SpUtils.putSpValue(mActivity, "quantity", num - 1)
        }
        hasShared = true
        // Unlike initData, this passes "1" and true, and the answer arrives again through
        // onGetFBShareSuccess or onNoFBShareActivity.
        mController.getFBShare(mActivity,mServerId,mRoleId,mSdkUid,"1",true,mCText,this)
    }

    fun initListener() {
        // clicks within 800 ms of the previous one are ignored
        mExplainTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mExplainTv.lastClickTime > 800L || mExplainTv is Checkable) {
                mExplainTv.lastClickTime = currentTimeMillis
                FBGiftExplainDialog(mActivity, mExplain)
            }
        }

        // Uses the same 800 ms guard; only a successful share calls updateUI, while error and
        // cancel just show a toast.
        mShareGiftBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mShareGiftBtn.lastClickTime > 800L || mShareGiftBtn is Checkable) {
                mShareGiftBtn.lastClickTime = currentTimeMillis
                FacebookManager.shareFacebook(
                    mActivity,
                    mFBLink,
                    object : OnFacebookShareListener {
                        override fun onSuccess() {
                            updateUI()
                        }

                        override fun onError(error: String) {
                            mActivity.toastShort(mActivity.getString(R.string.facebook_activity_error))
                        }

                        override fun onCancel() {
                            mActivity.toastShort(mActivity.getString(R.string.facebook_activity_cancel))
                        }

                    }
                )
            }
        }
    }

    /**
     * Shows the loading layout and hides the data layout; dismissLoading reverses both.
     */
    override fun showLoading() {
        mLoadingLayout.visible()
        mShowDataLayout.gone()
    }

    override fun dismissLoading() {
        mLoadingLayout.gone()
        mShowDataLayout.visible()
    }

    /**
     * The stored link and explain text are what the share and explain click handlers use later.
     */
    override fun onGetFBShareSuccess(explain: String, fbLink: String, isSend: String, sharepic: String) {
        mExplain = explain
        mFBLink = fbLink
        mIsSend = isSend
        mSharePic = sharepic

        mImageLoader.displayImage(sharepic,mShareGiftIv,mOptions)

        // An empty isSend hides the button; "0" shows the send style, "1" shows the sent style and
        // sets shareSent, and any other value leaves the button visible with its previous look.
        if(StringUtils.isNullOrEmpty(mIsSend)) {
            mShareGiftBtn.gone()
        }else{
            mShareGiftBtn.visible()
            if (mIsSend == "0") {
                mShareGiftBtn.setBackgroundResource(R.drawable.bg_fb_share_btn_send_styles)
                mShareGiftBtn.text = mActivity.getText(R.string.share_gift_send)
            } else if (mIsSend == "1") {
                shareSent = true
                mShareGiftBtn.setBackgroundResource(R.drawable.bg_fb_share_btn_sended_styles)
                mShareGiftBtn.text = mActivity.getText(R.string.share_gift_hadsend)
            }
        }
    }

    override fun onNoFBShareActivity() {
        // After a share the button switches to the sent style; before any share the user only sees
        // a toast.
        if (hasShared){
            mShareGiftBtn.setBackgroundResource(R.drawable.bg_fb_share_btn_sended_styles)
            mShareGiftBtn.text = mActivity.getText(R.string.share_gift_hadsend)
        }else{
            mActivity.toastShort(R.string.has_no_share_event)
        }
    }

    override fun onGetFBShareError(code: String, error: String) {
        mActivity.toastShort(error)
    }

}
