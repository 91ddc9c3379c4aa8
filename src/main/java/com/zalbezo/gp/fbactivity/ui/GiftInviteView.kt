/*
 * Builds a Facebook invite screen by inflating a layout into itself and listing invite entries
 * through an adapter. It asks FBGiftController for the list and gets the replies through the
 * listener callbacks it implements. Tapping a list item opens a Facebook invite. On success, the
 * joined recipient ids go out through the same request with isInvite set, and the first reply
 * after that is handled as a save result rather than as list data. The isInvite and saveInvite
 * flags choose how each reply is handled, so they are set before the request is sent.
 */
package com.zalbezo.gp.fbactivity.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.facebook.FacebookManager
import com.zalbezo.gp.facebook.OnFacebookInviteListener
import com.zalbezo.gp.fbactivity.adapter.GiftInviteAdapter
import com.zalbezo.gp.bean.FBInviteItem
import com.zalbezo.gp.fbactivity.callback.OnRequestFBInviteListListener
import com.zalbezo.gp.fbactivity.controller.FBGiftController
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * FaceBook邀请码界面
 */
class GiftInviteView(
    activity: Activity,
    serverId: String,
    roleId: String,
    sdkUid: String,
    cText: String,
    imageLoader: ImageLoader,
    option: DisplayImageOptions
) : LinearLayout(activity), OnRequestFBInviteListListener {

    var mInviteLang: String = ""
    var mExplain: String = ""
    /**
     * Empty until the first list reply fills it, so the first request sends an empty active id.
     */
    var mActiveId: String = ""
    lateinit var mShowDataLayout: LinearLayout
    lateinit var mLoadingLayout: RelativeLayout
    lateinit var mInviteRv: RecyclerView
    lateinit var mExplainTv: TextView
    var mActivity = activity
    var mRoleId: String = roleId
    var mServerId: String = serverId
    var mSdkUid: String = sdkUid
    var mCText: String = cText
    var mController = FBGiftController()
    var mImageLoader: ImageLoader = imageLoader
    var mOptions: DisplayImageOptions = option
    var mAdapter = GiftInviteAdapter(mImageLoader, mOptions)
    lateinit var mInviteFriendsPb: ProgressBar
    lateinit var mInviteFriendsTv: TextView
    /**
     * Once any invite succeeds, isInvite stays true and goes with every later request; saveInvite
     * records whether the reply to the latest invite has been handled yet.
     */
    var isInvite = false
    var saveInvite = false

    init {
        initUI()
        initData()
        initListener()

    }

    fun initUI() {
        val layout = mActivity.layoutInflater.inflate(
            R.layout.invite_gift_view, null
        )
        addView(layout, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        mInviteRv = layout.findViewById(R.id.rv_invite)
        mLoadingLayout = layout.findViewById(R.id.loading_ll)
        mShowDataLayout = layout.findViewById(R.id.show_data_ll)
        mExplainTv = layout.findViewById(R.id.tv_explain)
        mInviteFriendsPb = layout.findViewById(R.id.pgb_loading)
        mInviteFriendsTv = layout.findViewById(R.id.tv_invite_friends)
    }

    fun initData() {
        mInviteRv.layoutManager = LinearLayoutManager(mActivity)
        mInviteRv.adapter = mAdapter

        // Loads the list as soon as the view is built, with no Facebook ids.
        requestData("", mActiveId)
    }

    fun initListener() {
        mExplainTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(tv: View) {
                val time = System.currentTimeMillis()
                val lastClickTime = getLastClickTime(mExplainTv)
                // Debounces taps. A dialog opens only if more than 800 ms have passed since the
                // last recorded tap, unless the view is Checkable. For example, taps at 1000 and
                // 1500 ms open a single dialog.
                if (time - lastClickTime > 800 || mExplainTv is Checkable) {
                    setLastClickTime(mExplainTv, time)
                    FBGiftExplainDialog(mActivity, mExplain)
                }
            }
        })

        mAdapter.setOnItemClickListener { _, _, _ ->
            FacebookManager.inviteFacebook(mActivity, mInviteLang, object : OnFacebookInviteListener {
                override fun onSuccess(requestId: String?, requestRecipients: List<String?>?) {
                    LogUtil.d("FacebookInviteActivity onSuccess")
                    LogUtil.d("FacebookInviteActivity requestRecipients:${requestRecipients}")

                    if (requestId != null && requestRecipients != null && requestRecipients.isNotEmpty()) {
                        val buffer = StringBuffer()
                        for (recipient in requestRecipients) {
                            buffer.append(recipient).append("|")
                        }

                        // Drops the trailing separator, so recipients a and b give "a|b". The list
                        // is non-empty here, so there is always a separator to remove.
                        buffer.deleteCharAt(buffer.length - 1)

                        LogUtil.d("FacebookInviteActivity buffer:${buffer}")

                        isInvite = true
                        // each invite's reply is a save result again
                        saveInvite = false
                        // Sends the ids with isInvite now true, so the controller request carries
                        // the invite; its reply takes the save branch.
                        requestData(buffer.toString(), mActiveId)
                    }
                }

                override fun onError(error: String) {
                    LogUtil.d("FacebookInviteActivity onError:${error}")
                    mActivity.toastShort(error)
                }

                override fun onCancel() {
                    LogUtil.d("FacebookInviteActivity onCancel")
                }
            })
        }
    }

    /**
     * Every request passes the current isInvite flag and registers this view as the listener.
     */
    fun requestData(fbId: String, activeId: String) {
        mController.getFBInviteList(mActivity, mServerId, mRoleId, mSdkUid, isInvite, fbId, activeId, mCText, this)
    }


    /**
     * The loading and data layouts are switched so that only one of them is visible at a time.
     */
    override fun showLoading() {
        mLoadingLayout.visible()
        mShowDataLayout.gone()
    }

    override fun dismissLoading() {
        mLoadingLayout.gone()
        mShowDataLayout.visible()
    }


    override fun onGetFBInviteListSuccess(
        activeId: String,
        invitelang: String,
        maxinvitenum: String,
        invitenum: String,
        explain: String,
        data: MutableList<FBInviteItem>
    ) {
        // This is the first reply after an invite. The counts only update the stored quantity and
        // are not shown.
        if (isInvite && !saveInvite) {
            saveInvite = true
            // Both counts must be integer strings, because toInt throws on anything else.
            val calMax = maxinvitenum.toInt()
            val calInvite = invitenum.toInt()

            // When the invite count has reached the maximum, the stored quantity drops by one. For
            // example, invitenum 5 with maxinvitenum 5 turns a stored 3 into 2, and a missing
            // value (default -1) becomes -2.
            if (calInvite >= calMax) {
                var quantity: Int = SpUtils.getSpValue(mActivity, "quantity", -1)
                quantity -= 1
                SpUtils.putSpValue(mActivity, "quantity", quantity)
            }

            // After saving, the list is requested again with no ids. saveInvite is now true, so
            // that reply goes to the display branch.
            LogUtil.d("保存成功")

            //重新请求数据
            requestData("", mActiveId)
        } else {
            // This is the display branch. It keeps the active id and invite language for later
            // requests and invites, and shows progress as invitenum out of maxinvitenum, for
            // example 2 of 5.
            mActiveId = activeId
            mInviteLang = invitelang

            mInviteFriendsPb.max = maxinvitenum.toInt()
            mInviteFriendsPb.progress = invitenum.toInt()
            mInviteFriendsTv.text =
                "${mActivity.getString(R.string.invite_text)}" + "(${invitenum}/${maxinvitenum})${mActivity.getString(
                    R.string.invite_friend_text
                )}"

            // The explain text is kept for the explain dialog, and the adapter's list is replaced
            // with the new data.
            mExplain = explain
            mAdapter.setNewInstance(data)
        }
    }

    override fun onNoFBInviteActivity() {
        // Uses the same flag test as the success path. Right after an invite it shows one message;
        // on a plain load it shows another.
        if (isInvite && !saveInvite) {
            mActivity.toastShort(R.string.friend_has_been_invited)
        } else {
            mActivity.toastShort(R.string.has_no_invite_friend_event)
        }
    }

    override fun onGetFBInviteListError(code: String, error: String) {
        // Shows the code and the message joined with no separator.
        mActivity.toastShort(code + error)
    }


}
