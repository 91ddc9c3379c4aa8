/*
 * Shows a draggable floating ball as a window added straight to the activity's WindowManager.
 * Tapping the ball opens a side menu whose entries lead to dialogs, customer chat or removing the
 * ball. initData runs once from the constructor and restores the window position and side from
 * SpUtils. showView attaches the window and starts a one-shot timer that slides the ball half out
 * of sight unless a touch is in progress. Touch handling moves the window while dragging. On
 * release a main-looper Handler animates the window to the nearer screen edge in fixed 16 ms
 * frames, then restarts the hide timer. The isTouch, isCancel, isHide, isReAnim and canClick flags
 * are shared between the touch path, the timer thread and the Handler, so they decide which of
 * these may run next.
 */
package com.zalbezo.gp.floats.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.adjust.AdjustMonitor
import com.zalbezo.gp.af.LaunchMonitor
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.floats.callback.OnFloatHideListener
import com.zalbezo.gp.im.EyouIM
import com.zalbezo.gp.notch.utils.ScreenUtil
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.ScreenUtils
import com.zalbezo.gp.utils.SingletonHolder
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

/**
 * Built only through the companion's SingletonHolder with an Activity, since the constructor is
 * private.
 */
class FloatLayout private constructor(private val activity: Activity) : FrameLayout(activity) {
    private lateinit var windowManager: WindowManager
    private lateinit var windowManagerParams: WindowManager.LayoutParams
    private var popupView: View? = null
    private var popupWindow: PopupWindow? = null
    private lateinit var addView: View
    private lateinit var image: View
    private lateinit var animleft: Animation
    private lateinit var animreleft: Animation
    private lateinit var animRight: Animation
    private lateinit var animreRight: Animation
    private lateinit var mainBtn: LinearLayout
    private lateinit var mFloatLL: LinearLayout
    private lateinit var mFloatHideLL: LinearLayout
    private lateinit var mFloatFBLL: LinearLayout
    private lateinit var mFloatAccountLL: LinearLayout
    private lateinit var mCustomerPointIv: ImageView
    private lateinit var mAccountPointIv: ImageView
    private lateinit var mFloatCustomerLL: LinearLayout
    private lateinit var mFloatInfo: LinearLayout

    /**
     * Side the ball is docked on; it picks the hide animation, the point drawable and, after being
     * re-read in showPopupWindow, the menu layout.
     */
    private var isRight = false
    /**
     * Finger offset inside the view at ACTION_DOWN, in view coordinates; subtracting it from raw
     * screen coordinates gives the window's top-left corner.
     */
    private var mTouchX = 0f
    private var mTouchY = 0f
    /**
     * Raw screen X of the latest touch event; on ACTION_UP it is overwritten with the X the snap
     * animation should end at.
     */
    private var mFloatX = 0f
    private var mFloatY = 0f
    /**
     * Window X where the snap animation starts; frame positions are measured back from it.
     */
    private var xStart = 0f
    private var isMove = false
    private var isUp = false
    /**
     * True from any touch event until ACTION_UP, so a timer firing mid-gesture does not hide the
     * ball.
     */
    private var isTouch = false
    private var isCancel = false
    private var isHide = false
    /**
     * Set when a hide animation played, so the next touch plays the matching reverse animation
     * exactly once.
     */
    private var isReAnim = false
    /**
     * Scales how many frames a snap takes; see the count formula in the Handler.
     */
    private var step = 0
    private var distance = 0f
    private var count = 0
    /**
     * Index of the next snap frame; it is compared with count, the total frame count recomputed on
     * each frame.
     */
    private var animFrame = 0
    private var screenWidth = 0
    private var isNew = false
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null

    /**
     * Identifiers handed to the account dialog; "0" in all of them plus mType "0" marks the
     * no-argument showView.
     */
    private var mServerId = "0"
    private var mRoleId = "0"
    private var mSdkUid = "0"
    private var mType = "0"

    /**
     * Preference key that is "0" until the first layout run has computed a starting position.
     */
    private val IS_FIRST_INIT = "IS_FIRST_INIT"

    init {
        //初始化信息
        initData()
    }

    private fun initData() {
        // The window view and the view updated during the snap animation are this same layout.
        image = this
        windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManagerParams = WindowManager.LayoutParams()
        addView = LayoutInflater.from(activity).inflate(R.layout.float_window, this)
        mainBtn = addView.findViewById(R.id.float_eyou_ll)
        isMove = false
        // A step of 20 instead of 12 gives about 5/3 as many frames over the same distance.
        step = if (ScreenUtils.isScreenChange(activity)) {
            20
        } else {
            12
        }
        screenWidth = ScreenUtils.getScreenWidth(activity)
        windowManagerParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW
        windowManagerParams.format = PixelFormat.RGBA_8888
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the ball and key input reach the
        // activity beneath.
        windowManagerParams.flags = (windowManagerParams.flags
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        windowManagerParams.gravity = Gravity.LEFT or Gravity.TOP
        //悬浮球位置初始化
        if (SpUtils.getSpValue(activity, IS_FIRST_INIT, "0") == "0") {
            val screenSize = ScreenUtil.getScreenSize(activity)
            val screenWidth = screenSize[0]
            val screenHeight = screenSize[1]

            LogUtil.d("screenWidth:$screenWidth")
            LogUtil.d("screenHeight:$screenHeight")
            if (ScreenUtil.isPortrait(activity)) {
                //竖屏
                windowManagerParams.x = SpUtils.getFloatX(activity).toInt()
                // In portrait the offset uses the screen width: with a stored Y of 0 and width
                // 1080, the ball starts at y = 540.
                val y = SpUtils.getFloatY(activity).toInt() + screenWidth / 2
                windowManagerParams.y = y
                // The stored X is reset to 0 here even though the window uses the loaded X.
                SpUtils.setFloatX(activity, 0f)
                SpUtils.setFloatY(activity, y.toFloat())
            } else {
                //横屏
                windowManagerParams.x = SpUtils.getFloatX(activity).toInt()
                val y = SpUtils.getFloatY(activity).toInt() + screenHeight / 2
                windowManagerParams.y = y
                SpUtils.setFloatX(activity, 0f)
                SpUtils.setFloatY(activity, y.toFloat())
            }
            SpUtils.putSpValue(activity, IS_FIRST_INIT, "1")
        } else {
            windowManagerParams.x = SpUtils.getFloatX(activity).toInt()
            val y: Int = SpUtils.getFloatY(activity).toInt()
            windowManagerParams.y = y
            // Stored X and Y keep the applied values, so the next start restores them again.
            SpUtils.setFloatX(activity, windowManagerParams.x.toFloat())
            SpUtils.setFloatY(activity, y.toFloat())
        }
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Half-hide animations for each side plus their reverses, used by the timer Handler and
        // onTouchEvent.
        animleft = AnimationUtils.loadAnimation(activity, R.anim.float_half_left)
        animreleft = AnimationUtils.loadAnimation(activity, R.anim.float_re_half_left)
        animRight = AnimationUtils.loadAnimation(activity, R.anim.float_half_right)
        animreRight = AnimationUtils.loadAnimation(activity, R.anim.float_re_half_right)
        isRight = SpUtils.isDisplayRight(activity)
    }

    /**
     * Setting mType to "1" makes initPopupWindowView leave the account entry visible and send
     * these ids to FloatUserDialog.
     */
    fun showView(serverId: String, roleId: String, sdkUid: String) {
        mServerId = serverId
        mRoleId = roleId
        mSdkUid = sdkUid
        mType = "1"
        try {
            windowManager.addView(this, windowManagerParams)
            startTimerCount()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With mType "0" the menu hides the account entry and shows the customer entry.
     */
    fun showView() {
        mServerId = "0"
        mRoleId = "0"
        mSdkUid = "0"
        mType = "0"
        try {
            windowManager.addView(this, windowManagerParams)
            startTimerCount()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the news marker drawable, then relayouts the window so the new background is
     * drawn.
     */
    fun smsUpUIView() {
        setLeftRightResource()
        try {
            windowManager.updateViewLayout(image, windowManagerParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Arms a one-shot hide about 20 ms later. A fresh Timer is made on each call, because a
     * cancelled Timer cannot schedule again.
     */
    private fun startTimerCount() {
        isCancel = false
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread, so it only posts message 1; the animation itself then
                // starts on the main looper.
                if (!isTouch && !isCancel) {
                    mHandler.sendEmptyMessage(1)
                }
            }
        }
        timer!!.schedule(timerTask, 20)
    }

    /**
     * Needs startTimerCount to have run first, as timer is dereferenced with !!; isCancel also
     * stops a task that is already running.
     */
    private fun cancelTimerCount() {
        isCancel = true
        timer!!.cancel()
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    /**
     * Bound to the main looper so window updates and animations from timer callbacks run on the UI
     * thread.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Message 1 slides the ball half off its edge and flags that the next touch
                    // must bring it back.
                    isHide = true
                    if (isRight) {
                        isReAnim = true
                        mainBtn.startAnimation(animRight)
                    } else {
                        isReAnim = true
                        mainBtn.startAnimation(animleft)
                    }
                }

                2 -> {
                    // Only reached on the message after the last frame (animFrame = count + 1), so
                    // taps are re-enabled once the snap has finished.
                    if (animFrame == count + 1) {
                        canClick = true
                    }
                    // With step 12, |distance| 300 and screenWidth 1080: count = 7200 / 1080 =
                    // 6.67, truncated to 6 frames.
                    count = (2 * step * abs(distance) / screenWidth).toInt()
                    if (animFrame <= count) {
                        // Linear interpolation: with xStart 300, distance 300 and count 6, frames
                        // 0..6 give x = 300, 250, ... 0, ending exactly at xStart − distance.
                        windowManagerParams.x = (xStart - animFrame * distance / count).toInt()
                        try {
                            windowManager.updateViewLayout(image, windowManagerParams) //刷新显示
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        animFrame++
                        this.postDelayed({ sendEmptyMessage(2) }, 16)
                    } else {
                        // The snap is done, so the hide countdown starts again.
                        startTimerCount()
                    }
                }

                // Message 3 just refreshes the news marker on the main thread.
                3 -> setLeftRightResource()

                else -> {}
            }
        }
    }

    fun removeView() {
        try {
            windowManager.removeView(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cleared while a snap animation runs, so a tap during the slide does not open the menu.
     */
    private var canClick = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event counts as touching until ACTION_UP clears it; xStart is reset and set again
        // only on a drag release.
        isTouch = true
        isUp = false
        xStart = 0f
        mFloatX = event.rawX
        mFloatY = event.rawY
        // A hidden ball is brought back out on the first event of any gesture.
        if (isReAnim) {
            isReAnim = false
            mainBtn.startAnimation(if (isRight) animreRight else animreleft)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The offset inside the view is recorded and any pending hide is cancelled so the
                // ball stays out while pressed.
                isMove = false
                mTouchX = event.x
                mTouchY = event.y
                cancelTimerCount()
            }

            MotionEvent.ACTION_MOVE -> {
                val mx = (event.x - mTouchX).toInt()
                val my = (event.y - mTouchY).toInt()
                // Movement of more than 5 px on either axis turns the gesture into a drag; smaller
                // jitter still counts as a tap on release.
                if (abs(mx) > 5 || abs(my) > 5) {
                    isMove = true
                    if (isNew) {
                        setShowNewPoint()
                    }
                    updateViewPosition()
                }
            }

            MotionEvent.ACTION_UP -> {
                isTouch = false
                // The snap side depends on the finger's raw X against half the screen width, not
                // on the ball's centre.
                val mid = (screenWidth / 2).toFloat()
                if (isMove) {
                    isUp = true
                    isMove = false
                    // For example, with a 1080 px width, a release at rawX 540 snaps left and one
                    // at 541 snaps right.
                    if (mFloatX <= mid) {
                        //左
                        xStart = mFloatX - mTouchX
                        mFloatX = 0f
                        isRight = false
                    } else {
                        //右
                        xStart = mFloatX - mTouchX
                        // The right-side target is past the screen width by the touch offset plus
                        // the view width.
                        mFloatX = screenWidth + mTouchX + image.width
                        isRight = true
                    }
                    // The target X, the top Y and the side are saved so initData can restore them
                    // on the next construction.
                    SpUtils.setFloatX(activity, mFloatX)
                    SpUtils.setFloatY(activity, mFloatY - mTouchY)
                    SpUtils.setDisplayRight(activity, isRight)

                    updateViewPosition()
                } else {
                    if (isNew) {
                        setShowNewPoint()
                    }
                    // Only a tap that comes after any snap has finished opens the menu.
                    if (canClick) {
                        showPopupWindow()
                    }
                }
                mTouchY = 0f
                mTouchX = 0f
            }

            else -> {

            }
        }
        return true

    }

    fun setLeftRightResource() {
        // Stores the news flag that decides the red dots in the menu; isNew makes the next drag or
        // tap show the point drawable.
        SpUtils.putSpValue(context, "isNews", true)

        isNew = true
        // A hidden ball uses the side-specific point drawable; a visible one keeps the plain icon.
        if (isHide) {
            if (isRight) {
                //闪
                mainBtn.setBackgroundResource(R.drawable.ic_float_right_point)
            } else {
                //闪
                mainBtn.setBackgroundResource(R.drawable.ic_float_left_point)
            }
        } else {
            mainBtn.setBackgroundResource(R.drawable.ic_eyou_float)
        }
    }

    /**
     * The drawable depends only on the side, whether or not the ball is hidden.
     */
    fun setShowNewPoint() {
        if (isRight) {
            mainBtn.setBackgroundResource(R.drawable.ic_float_right_point)
        } else {
            mainBtn.setBackgroundResource(R.drawable.ic_float_left_point)
        }
    }

    private fun updateViewPosition() {
        // A drag release: the window's X is moved by the Handler over several frames instead of in
        // one jump.
        if (isUp) { //松手吸边动画
            canClick = false
            distance = xStart - mFloatX
            animFrame = 0
            // Y is applied at once; only X is animated.
            windowManagerParams.y = (mFloatY - mTouchY).toInt()
            // The first frame is posted after 16 ms, the same delay used between the following
            // frames.
            mHandler.postDelayed({ mHandler.sendEmptyMessage(2) }, 16)
        } else { //移动悬浮窗
            // During a drag the window follows the finger, keeping the original grab offset.
            windowManagerParams.x = (mFloatX - mTouchX).toInt()
            windowManagerParams.y = (mFloatY - mTouchY).toInt()
            try {
                windowManager.updateViewLayout(this, windowManagerParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showPopupWindow() {
        // The first tap after install sends one "function_button" event to both trackers; the
        // stored "1" keeps it from being sent again.
        val isFirstInstalled = SpUtils.getSpValue(activity, "isFirstInstalled", "0")
        LogUtil.d("showPopupWindow:isFirstInstalled:$isFirstInstalled")
        if (isFirstInstalled == "0") {
            LogUtil.d("showPopupWindow:First FloatBall Click")
            SpUtils.putSpValue(activity, "isFirstInstalled", "1")
            val eventName = "function_button"
            //代码埋点（用户第一次点击悬浮球）
            //appflyer
            LaunchMonitor.getInstance(activity).track(eventName)
            //adjust
            AdjustMonitor.getInstance(activity).track(
                eventName, activity.getString(R.string.adjust_function_button)
            )
        } else {
            LogUtil.d("showPopupWindow:NotFirstInstalled")
        }
        mainBtn.setBackgroundResource(R.drawable.ic_eyou_float)//点击时铺满
        // The side is re-read from the "is_right" preference here, and it overrides the side set
        // by the touch handler.
        isRight = SpUtils.getSpValue(activity, "is_right", false)
        val languageCode = Locale.getDefault().language
        LogUtil.d("CurrentLanguage:$languageCode")
        // For "ar" and "ug" the left and right menu layouts are swapped compared with every other
        // language.
        when (languageCode) {
            "ar" -> {
                popupView = if (isRight) {
                    View.inflate(context, R.layout.float_popup_window_left, null)
                } else {
                    View.inflate(context, R.layout.float_popup_window_right, null)
                }
            }

            "ug" -> {
                popupView = if (isRight) {
                    View.inflate(context, R.layout.float_popup_window_left, null)
                } else {
                    View.inflate(context, R.layout.float_popup_window_right, null)
                }
            }

            else -> {
                popupView = if (isRight) {
                    View.inflate(context, R.layout.float_popup_window_right, null)
                } else {
                    View.inflate(context, R.layout.float_popup_window_left, null)
                }
            }
        }
        initPopupWindowView()
        initPopupWindowListener()
        popupWindow?.dismiss() // a menu still up gives way to the new one
        // The menu is sized to its content and shown at the side matching the ball.
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow!!.isTouchable = true
        popupWindow!!.isClippingEnabled = false //此属性用来设定是否允许弹窗超过屏幕边界
        // The slide-in animation style and the gravity follow the same side value.
        if (isRight) {
            popupWindow!!.animationStyle = com.zalbezo.common.R.style.popupWindowRightAnimation
            popupWindow!!.showAtLocation(image, Gravity.RIGHT, 0, 0)
        } else {
            popupWindow!!.animationStyle = com.zalbezo.common.R.style.popupWindowLeftAnimation
            popupWindow!!.showAtLocation(image, Gravity.LEFT, 0, 0)
        }
    }

    private fun initPopupWindowView() {
        mFloatLL = popupView!!.findViewById(R.id.ll_float_main)
        mFloatHideLL = popupView!!.findViewById(R.id.ll_float_hide)
        mFloatFBLL = popupView!!.findViewById(R.id.ll_float_fb)
        mFloatCustomerLL = popupView!!.findViewById(R.id.ll_float_customer)
        mFloatAccountLL = popupView!!.findViewById(R.id.ll_float_account)
        mCustomerPointIv = popupView!!.findViewById(R.id.iv_customer_point)
        mAccountPointIv = popupView!!.findViewById(R.id.iv_account_point)
        mFloatInfo = popupView!!.findViewById(R.id.ll_float_info)
        // No-argument showView: the account entry is hidden and the customer entry shown, with its
        // dot following the stored news flag.
        if (mType == "0") {
            mFloatAccountLL.gone()
            mFloatCustomerLL.visible()
            if (SpUtils.getSpValue(activity, "isNews", false)) {
                mCustomerPointIv.visible()
            } else {
                mCustomerPointIv.gone()
            }
        }
        // The account dot follows the stored news flag whatever the mType.
        if (SpUtils.getSpValue(activity, "isNews", false)) {
            mAccountPointIv.visible()
        } else {
            mAccountPointIv.gone()
        }
    }

    private fun initPopupWindowListener() {
        mFloatLL.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // An 800 ms debounce stored on the view itself; Checkable views skip it. The same
                // check guards every menu entry below.
                if ((currentTimeMillis - v?.getLastClickTime()!!) > 800L || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    dismissPopupWindow()
                    // When news is pending, the ball's background is restored to match the hidden
                    // state and side after the menu closes.
                    if (SpUtils.getSpValue(activity, "isNews", false)) { //闪
                        if (isHide) {
                            if (isRight) {
                                mainBtn.setBackgroundResource(R.drawable.ic_float_right_point)
                            } else {
                                mainBtn.setBackgroundResource(R.drawable.ic_float_left_point)
                            }
                        } else {
                            mainBtn.setBackgroundResource(R.drawable.ic_eyou_float)
                        }
                    }
                }
            }
        })
        mFloatHideLL.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - v?.getLastClickTime()!!) > 800L || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    dismissPopupWindow()
                    // Only confirming in the hide dialog stores "isFloatRemove" and detaches the
                    // window; cancel leaves the ball in place.
                    FloatHideDialog(activity, object : OnFloatHideListener {
                        override fun onConfirm() {
                            SpUtils.putSpValue(context, "isFloatRemove", "1")
                            removeView()
                        }

                        override fun onCancel() {
                        }
                    })
                }
            }
        })
        mFloatFBLL.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - v?.getLastClickTime()!!) > 800L || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    dismissPopupWindow()
                    FloatFBDialog(activity)
                }
            }
        })
        mFloatAccountLL.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - v?.getLastClickTime()!!) > 800L || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    dismissPopupWindow()
                    // Opening the entry reads the news: the marker is cleared, stored flag too.
                    mAccountPointIv.gone()
                    isNew = false
                    SpUtils.putSpValue(activity, "isNews", false)
                    // Opens the account dialog with the ids captured by showView, or "0"s after
                    // the no-argument form.
                    FloatUserDialog(activity, mServerId, mRoleId, mSdkUid)
                }
            }
        })
        mFloatCustomerLL.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - v?.getLastClickTime()!!) > 800L || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    dismissPopupWindow()
                    isNew = false
                    SpUtils.putSpValue(activity, "isNews", false)
                    // Opening customer chat also counts as reading the news, so both the in-memory
                    // and stored flags are cleared first.
                    EyouIM.getInstance(activity).getCustomerToken("0", "0", mSdkUid)
                }
            }
        })
        mFloatInfo.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if ((currentTimeMillis - v?.getLastClickTime()!!) > 800L || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    dismissPopupWindow()
                    FloatInfoDialog(activity)
                }
            }
        })
    }

    /**
     * Every menu action goes through here, so the hide countdown always restarts once the menu
     * closes.
     */
    private fun dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
        startTimerCount()
    }
    /**
     * The companion provides the instance access, building FloatLayout through the constructor
     * reference with an Activity.
     */
    companion object : SingletonHolder<FloatLayout, Activity>(::FloatLayout)
}
