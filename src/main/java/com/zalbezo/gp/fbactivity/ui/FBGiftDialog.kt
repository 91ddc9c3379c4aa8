/*
 * Builds, shows and runs a non-cancelable full-screen dialog with three tabs, each backed by a
 * page in a NoScrollVP pager. The init block runs its steps in a fixed order: initUI inflates the
 * layout, binds views, configures the ImageLoader and shows the dialog; initData then wires the
 * back key and the click handlers; setGiftMsgStatus then sets each tab's dot from stored
 * preferences. The pages are created in a posted task, so the pager gets its adapter only after
 * the constructor has returned. Tab indexes 0, 1 and 2 depend on the order in which the pages are
 * added.
 */
package com.zalbezo.gp.fbactivity.ui

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zalbezo.common.R
import com.zalbezo.eyousdklib.R as SdkR
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.lastClickTime
import com.zalbezo.gp.widget.GiftPagerAdapter
import com.zalbezo.gp.widget.NoScrollVP
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType

/**
 * The constructor arguments are kept in fields and passed unchanged to each of the three page
 * views.
 */
class FBGiftDialog(activity: Activity, serverId: String, roleId: String, sdkUid: String, cText: String) {
    val mDialog: Dialog
    var mActivity: Activity = activity
    var mServerId :String = serverId
    var mSdkUid :String = sdkUid
    var mRoleId :String = roleId
    var mCText : String = cText
    lateinit var mLikeRL: RelativeLayout
    lateinit var mLikeMsgIv :ImageView
    lateinit var mShareRL: RelativeLayout
    lateinit var mShareMsgIv: ImageView
    lateinit var mInviteRL: RelativeLayout
    lateinit var  mInviteMsgIv :ImageView
    lateinit var mGiftVp: NoScrollVP
    lateinit var mGiftCancelIv : ImageView
    lateinit var mGiftTitleLL : LinearLayout
    lateinit var imageLoader: ImageLoader
    /**
     * Property initializers run in declaration order, so mActivity is already set here, and the
     * init block below runs after it.
     */
    var mGiftPagerAdapter : GiftPagerAdapter = GiftPagerAdapter(mActivity)
    lateinit var options: DisplayImageOptions

    /**
     * initUI must come first, because initData and setGiftMsgStatus read lateinit views that only
     * initUI assigns. Called earlier, they would throw UninitializedPropertyAccessException.
     */
    init {
        mDialog =  Dialog(mActivity, R.style.CommonDialogStyle)
        initUI()
        initData()
        setGiftMsgStatus()
    }

    /**
     * 初始化视图
     */
    fun initUI(){
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // This has to be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(SdkR.layout.dialog_fb_gift)
        // With cancel disabled, neither back nor an outside touch dismisses the dialog, so
        // initData handles the back key itself.
        mDialog.setCancelable(false)

        //隐藏虚拟按键
        val params = mDialog.window!!.attributes
        // Hides the status and navigation bars through the window attributes. The decor view flags
        // below repeat this and add sticky immersive layout flags.
        params.systemUiVisibility =View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        mDialog.window!!.attributes = params
        mDialog.window!!.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        )

        // Each lookup's view type is inferred from the type of the field it is assigned to.
        mLikeRL = mDialog.findViewById(SdkR.id.like_rl)
        mLikeMsgIv = mDialog.findViewById(SdkR.id.iv_like_msg)
        mShareRL = mDialog.findViewById(SdkR.id.share_rl)
        mShareMsgIv = mDialog.findViewById(SdkR.id.iv_share_msg)
        mInviteRL = mDialog.findViewById(SdkR.id.invite_rl)
        mInviteMsgIv = mDialog.findViewById(SdkR.id.iv_invite_msg)
        mGiftVp = mDialog.findViewById(SdkR.id.vp_gift)
        mGiftCancelIv = mDialog.findViewById(SdkR.id.iv_gift_cancel)
        mGiftTitleLL = mDialog.findViewById(SdkR.id.gift_title_ll)

        //universalImageLoader 配置参数
        val config: ImageLoaderConfiguration = ImageLoaderConfiguration.Builder(mActivity)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .discCacheFileNameGenerator(Md5FileNameGenerator())        //用图片地址的MD5作为缓存文件名
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            .build()

        // Configures the process-wide singleton. That same instance and the options below are
        // handed to every page.
        ImageLoader.getInstance().init(config)
        imageLoader = ImageLoader.getInstance()

        // Images are cached in memory and on disk, and EXIF orientation is applied when decoding.
        options = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)               //适配横屏和竖屏
            .build()

        // Pages are built only once the title layout runs its posted work, which is after show and
        // after the rest of construction. Add order fixes the indexes: like is 0, share is 1 and
        // invite is 2.
        mGiftTitleLL.post {
            mGiftPagerAdapter.add(GiftLikeView(mActivity, mServerId, mRoleId, mSdkUid, mCText, imageLoader, options))
            mGiftPagerAdapter.add(GiftShareView(mActivity, mServerId, mRoleId, mSdkUid, mCText, imageLoader, options))
            mGiftPagerAdapter.add(GiftInviteView(mActivity, mServerId, mRoleId, mSdkUid, mCText, imageLoader, options))
            mGiftVp.adapter = mGiftPagerAdapter
        }

        // The dialog is shown before initData attaches the listeners. Construction runs
        // synchronously on one thread, so no input is handled in between.
        mDialog.show()
    }

    /**
     * 初始化事件监听
     */
    fun initData(){
        // Any back event whose repeatCount is 0 dismisses the dialog, so repeats from a held key
        // are ignored. Returning false leaves the event unconsumed.
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event != null && event.repeatCount == 0) {
                    mDialog.dismiss()
                }
            }
            false
        }

        //like
        mLikeRL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce of 800 ms per view. For example, with a stored time of 1000, a click at
                // 1500 (a gap of 500) is ignored, and a click at 1900 (a gap of 900) is accepted
                // and stored. The check also passes whenever the view implements Checkable.
                if (currentTimeMillis - mLikeRL.lastClickTime > 800 || mLikeRL is Checkable) {
                    mLikeRL.lastClickTime = currentTimeMillis
                    // Shows page 0 and gives only this tab the selected background; the other two
                    // get the normal one.
                    mGiftVp.currentItem = 0
                    mLikeRL.setBackgroundResource(SdkR.drawable.pic_share_gift_sel)
                    mShareRL.setBackgroundResource(SdkR.drawable.pic_share_gift_nor)
                    mInviteRL.setBackgroundResource(SdkR.drawable.pic_share_gift_nor)
                }
            }
        })

        //share
        mShareRL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - mShareRL.lastClickTime > 800 || mShareRL is Checkable) {
                    mShareRL.lastClickTime = currentTimeMillis
                    // Shows page 1 and highlights only the share tab.
                    mGiftVp.currentItem = 1
                    mLikeRL.setBackgroundResource(SdkR.drawable.pic_share_gift_nor)
                    mShareRL.setBackgroundResource(SdkR.drawable.pic_share_gift_sel)
                    mInviteRL.setBackgroundResource(SdkR.drawable.pic_share_gift_nor)
                }
            }
        })
        //invite
        mInviteRL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - mInviteRL.lastClickTime  > 800 || mInviteRL is Checkable) {
                    mInviteRL.lastClickTime = currentTimeMillis
                    // Shows page 2 and highlights only the invite tab.
                    mGiftVp.currentItem = 2
                    mLikeRL.setBackgroundResource(SdkR.drawable.pic_share_gift_nor)
                    mShareRL.setBackgroundResource(SdkR.drawable.pic_share_gift_nor)
                    mInviteRL.setBackgroundResource(SdkR.drawable.pic_share_gift_sel)
                }
            }
        })

        mGiftCancelIv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Uses the same 800 ms debounce as the tabs before closing the dialog.
                if (currentTimeMillis - mGiftCancelIv.lastClickTime > 800 || mGiftCancelIv is Checkable) {
                    mGiftCancelIv.lastClickTime = currentTimeMillis
                    mDialog.dismiss()
                }

            }
        })
    }

    /**
     * 设置的消息点显示或隐藏
     */
    fun setGiftMsgStatus(){
        // Each key defaults to "0" when it is missing.
        val likeValue = SpUtils.getSpValue(mActivity, "like", "0")
        val shareValue = SpUtils.getSpValue(mActivity, "share", "0")
        val inviteValue = SpUtils.getSpValue(mActivity, "invite", "0")
        // Only the exact string "0" hides a dot. A missing key hides it, and any other value, such
        // as "1", shows it.
        if (likeValue == "0") mLikeMsgIv.gone() else mLikeMsgIv.visible()
        if (shareValue == "0") mShareMsgIv.gone() else mShareMsgIv.visible()
        if (inviteValue == "0") mInviteMsgIv.gone() else mInviteMsgIv.visible()
    }
}
