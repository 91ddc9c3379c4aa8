/*
 * Builds a panel that inflates a layout holding a list, a loading area and two text views, and
 * requests like items through the controller as soon as it is constructed, passing itself as the
 * listener. The listener callbacks switch between the loading and data layouts and keep the
 * explain text and link from a successful response. The data goes to the adapter, and errors
 * become a short toast. The two text views use the kept values to open Facebook or to open an
 * explain dialog.
 */
package com.zalbezo.gp.fbactivity.ui

import android.app.Activity
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.FBLikeItem
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.facebook.FacebookManager
import com.zalbezo.gp.fbactivity.adapter.GiftLikeAdapter
import com.zalbezo.gp.fbactivity.callback.OnRequestFBLikeListListener
import com.zalbezo.gp.fbactivity.controller.FBGiftController
import com.zalbezo.gp.utils.lastClickTime
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class GiftLikeView(activity: Activity, serverId: String, roleId: String, sdkUid: String, cText: String, imageLoader: ImageLoader, option: DisplayImageOptions): LinearLayout(activity),
    OnRequestFBLikeListListener {
    var mActivity: Activity
    var mServerId: String
    var mRoleId: String
    var mSdkUid: String
    var mCText: String
    var mController = FBGiftController()
    var mImageLoader: ImageLoader
    var mOptions: DisplayImageOptions
    var mAdapter: GiftLikeAdapter
    /**
     * Holds "" until onGetFBLikeListSuccess runs, so a click on the like text before then passes
     * "" to openFacebookApp.
     */
    var mFBLink: String = ""
    var mExplain: String = ""
    lateinit var mLikeRv: RecyclerView
    lateinit var mLoadingLayout: RelativeLayout
    lateinit var mShowDataLayout: LinearLayout
    lateinit var mLikeTv: TextView
    lateinit var mExplainTv: TextView

    /**
     * The order matters because initUI assigns the lateinit views that initData and initListener
     * read. Reading them earlier throws UninitializedPropertyAccessException.
     */
    init {
        mActivity = activity
        mServerId = serverId
        mRoleId = roleId
        mSdkUid = sdkUid
        mCText = cText
        mImageLoader = imageLoader
        mOptions = option
        mAdapter = GiftLikeAdapter(mImageLoader, mOptions)
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        // The layout is inflated with a null parent, so its root layout params are dropped and
        // WRAP_CONTENT is set in addView instead.
        val view = mActivity.layoutInflater.inflate(R.layout.like_gift_view, null)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        mLikeRv = view.findViewById(R.id.rv_like)
        mLoadingLayout = view.findViewById(R.id.loading_ll)
        mShowDataLayout = view.findViewById(R.id.show_data_ll)
        mLikeTv = view.findViewById(R.id.tv_like)
        mExplainTv = view.findViewById(R.id.tv_explain)
    }

    fun initData() {
        mLikeRv.layoutManager = LinearLayoutManager(mActivity)
        mLikeRv.adapter = mAdapter
        // This view is the listener, so the result comes back through the four callbacks at the
        // end of the class.
        mController.getFBLikeList(mActivity, mServerId, mRoleId, mSdkUid, mCText, this)
    }

    fun initListener() {
        // Clicks within 800 ms of the previous one are ignored, except on Checkable views
        mLikeTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // If the last handled click was at 1000 ms, a click at 1500 ms (500 ms later) is
            // ignored and one at 1900 ms (900 ms later) is handled.
            if (currentTimeMillis - mLikeTv.lastClickTime > 800L || mLikeTv is Checkable) {
                mLikeTv.lastClickTime = currentTimeMillis
                FacebookManager.openFacebookApp(mActivity, mFBLink)
            }
        }
        mExplainTv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mExplainTv.lastClickTime > 800L || mExplainTv is Checkable) {
                mExplainTv.lastClickTime = currentTimeMillis
                FBGiftExplainDialog(mActivity, mExplain)
            }
        }
    }

    override fun showLoading() {
        mLoadingLayout.visible()
        mShowDataLayout.gone()
    }

    override fun dismissLoading() {
        mLoadingLayout.gone()
        mShowDataLayout.visible()
    }

    override fun onGetFBLikeListSuccess(explain: String, fbLink: String, data: MutableList<FBLikeItem>) {
        mExplain = explain
        mFBLink = fbLink
        // The list from the response becomes the adapter's whole data set.
        mAdapter.setNewInstance(data)
    }

    override fun onGetFBLikeListError(code: String, error: String) {
        // The code and message are joined with no separator, so "500" and "fail" show as
        // "500fail".
        mActivity.toastShort(code+error)
    }
}
