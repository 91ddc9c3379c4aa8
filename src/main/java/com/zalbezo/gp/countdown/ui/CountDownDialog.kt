/*
 * Shows a full-screen, non-cancelable dialog whose WebView loads a countdown page, and switches
 * between a content panel and a network-error panel as page loads start, fail and finish. The
 * constructor runs initUI, then initData, then initListener. The last two use the lateinit views
 * that initUI assigns, so calling them earlier would throw on first access. The shared isErrorPage
 * flag carries a load failure from onReceivedError through to onPageFinished. Every close path
 * (back key, close icon, closeJs, closeWindow) dismisses the dialog first, then removes the
 * WebView's child views and destroys it.
 */
package com.zalbezo.gp.countdown.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface.OnKeyListener
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.zalbezo.common.R
import com.zalbezo.gp.bbs.ui.EyouBBSDialog
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastLong
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.utils.Base64
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.NetWorkUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

import org.json.JSONObject

class CountDownDialog(activity: Activity) {
    lateinit var mCloseIv: ImageView
    var mActivity: Activity
    lateinit var mCountDownLL: LinearLayout
    lateinit var mNetErrorRL: RelativeLayout
    lateinit var mWebView: WebView
    var isErrorPage = false //是否是错误界面
    val mDialog: Dialog

    init {
        mActivity = activity
        mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // requestWindowFeature has to come before setContentView, because Android throws once the
        // content has been set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_countdown)
        mDialog.setCancelable(false)
        var attrs: WindowManager.LayoutParams = mDialog.getWindow()!!.getAttributes()
        // These flags go into the window attributes, while the decor view call below applies a
        // sticky immersive set, so bars revealed by a swipe hide again on their own.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.getWindow()!!.setAttributes(attrs)
        mDialog.getWindow()!!.getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mDialog.show()

        mWebView = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.web)
        mCountDownLL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.countdown_ll)
        mNetErrorRL = mDialog.findViewById<RelativeLayout>(com.zalbezo.eyousdklib.R.id.net_error_rl);
        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)


        // Remote debugging via chrome://inspect only in a debuggable build
        WebView.setWebContentsDebuggingEnabled((mActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        mWebView.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
        //透明值随意
        mWebView.setBackgroundResource(R.color.transparent);
        mWebView.requestFocusFromTouch();

        mWebView.webViewClient = object : WebViewClient() {
            // Setting the flag lets the later onPageFinished keep the error panel up instead of
            // switching to the countdown panel.
            override fun onReceivedError(
                view: WebView, errorCode: Int,
                description: String, failingUrl: String
            ) {
                LogUtil.d("onReceivedError")
                gone(mCountDownLL)
                visible(mNetErrorRL)
                isErrorPage = true
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // Each load clears the flag and hides both panels until it ends. For example, a failed
            // load followed by a good reload: onPageStarted clears the flag, no error arrives, and
            // onPageFinished shows the countdown panel.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogUtil.d("onPageStarted")
                gone(mCountDownLL)
                gone(mNetErrorRL)
                isErrorPage = false
                super.onPageStarted(view, url, favicon)
            }


            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                LogUtil.d("shouldOverrideUrlLoading")
                return super.shouldOverrideUrlLoading(view, url)
            }

            // 加载完成回调
            override fun onPageFinished(view: WebView, url: String) {
                // Only the flag decides which panel shows. The assignments inside each branch
                // leave it as it already was.
                LogUtil.d("onPageFinished")
                // 先判断网页是否加载出错过
                if (!isErrorPage) { // 网页没有加载出错过
                    LogUtil.d("onPageFinished normal")
                    gone(mNetErrorRL)  // 隐藏无网络提示
                    visible(mCountDownLL) // 显示加载网页视图
                    isErrorPage = false
                } else { // 网页已经加载出错过
                    LogUtil.d("onPageFinished netError")
                    gone(mCountDownLL)  // 隐藏加载网页视图
                    visible(mNetErrorRL) // 显示无网络提示
                    isErrorPage = true // 标记当前界面为错误界面
                }
            }

        }
        mWebView.webChromeClient = object : WebChromeClient() {}

        val set = mWebView.settings
        set.allowFileAccess = true
        set.domStorageEnabled = true
        set.databaseEnabled = true
        // With no cache, every load goes to the network, so being offline leads to onReceivedError
        // and the error panel rather than stale content.
        set.cacheMode = WebSettings.LOAD_NO_CACHE// 设置 缓存模式
        set.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        set.useWideViewPort = true
        set.loadWithOverviewMode = true // 适应手机屏幕大小
        set.setSupportZoom(true) // 支持缩放
        /**JS交互 */
        set.javaScriptEnabled = true // 是否允许执行js，默认为false，设置true。允许使用Js。
        mWebView.addJavascriptInterface(JavaScriptInterface(), "android") // 设置AppJs调用接口类的别名，在网页通过 window.android 调用接口类的方法
        //预注入游戏ID供H5使用
        val jsonObject = JSONObject()
        jsonObject.put("gameid", mActivity.getString(com.zalbezo.eyousdklib.R.string.zalbezo_id));
        val param: String = Base64.encode(jsonObject.toString().toByteArray())
        val url = "https://www.sdk-vendor.example/v2/sdk/countdown/?secret=$param"
        LogUtil.d("Game countdown url:$url")
        mWebView.loadUrl(url)

    }


    fun initData() {
        // A repeatCount of 0 ignores auto-repeats from a held key. When there is no history,
        // releasing the key closes the dialog and destroys the WebView. Returning false passes the
        // event on to the dialog, which does not cancel itself because setCancelable(false) was
        // set.
        mDialog.setOnKeyListener(OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                if (mWebView.canGoBack()) {
                    // on key release only, so one press goes back one page
                    if (event.action == KeyEvent.ACTION_UP) mWebView.goBack()
                } else {
                    if (event.action == KeyEvent.ACTION_UP) {
                        mDialog.dismiss()
                        mWebView.removeAllViews()
                        mWebView.destroy()

                    }
                }
            }
            false
        })
    }

    fun initListener() {

        // A click counts only if more than 800 ms have passed since the stored click time, or if
        // the view is Checkable. For example, a last click at 1000 and a new one at 1500 gives
        // 500, so it is ignored; a click at 1900 gives 900, so it passes and becomes the new
        // stored time.
        mNetErrorRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - mNetErrorRL.getLastClickTime() > 800 || mNetErrorRL is Checkable
                ) {
                    mNetErrorRL.setLastClickTime(currentTime)
                    val isNetworkAvailable =
                        NetWorkUtils.isNetWorkAvailable(mActivity)
                    // Reloading is tried only when a network is available; otherwise a toast asks
                    // the user to check their connection and the error panel stays.
                    if (isNetworkAvailable) {
                        isErrorPage = true
                        mWebView.reload()
                    } else { // 当前设备存在网络异常，提示用户检查网络设置
                        toastLong(
                            mActivity,
                            mActivity.getString(com.zalbezo.eyousdklib.R.string.network_error_text)
                        )
                    }
                }
            }
        })

        // The close icon runs the same teardown as the JavaScript close methods: dismiss first,
        // then free the WebView.
        mCloseIv.setOnClickListener {
            mActivity.runOnUiThread {
                LogUtil.d("CountDownDialog closeView")
                mDialog.dismiss()
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }

    }


    inner class JavaScriptInterface {
        @JavascriptInterface
        fun closeJs() {
            // closeJs and closeWindow do the same teardown, so the page may call either name.
            mActivity.runOnUiThread {
                LogUtil.d("CountDownDialog closeJs")
                mDialog.dismiss()
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }


        // 关闭页面
        @JavascriptInterface
        fun closeWindow() {
            mActivity.runOnUiThread {
                LogUtil.d("CountDownDialog closeWindow")
                mDialog.dismiss()
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }

        @JavascriptInterface
        // 显示公告
        fun showNotice() {
            // An EyouBBSDialog is built with the activity and no reference to it is kept; this
            // dialog stays open.
            mActivity.runOnUiThread {
                LogUtil.d("CountDownDialog showNotice")

                EyouBBSDialog(mActivity)

            }
        }
    }


}
