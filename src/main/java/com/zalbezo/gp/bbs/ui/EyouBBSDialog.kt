/*
 * Shows a full-screen, non-cancelable dialog whose WebView loads a forum page, and bridges that
 * page back to the app. The constructor runs initUI, initData and initListener in that order.
 * initUI builds the URL from a Base64-encoded JSON payload, and its WebViewClient switches between
 * the content layout and the network-error layout through the shared isErrorPage flag. Page
 * scripts reach the app through JavaScriptInterface, exposed as "android", which can open an
 * external link, store a day-close time or close the dialog. Every close path dismisses the dialog
 * and destroys the WebView.
 */
package com.zalbezo.gp.bbs.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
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
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastLong
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.lang.LanContextWrapper
import com.zalbezo.gp.utils.Base64
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.NetWorkUtils
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.lastClickTime

import java.util.Calendar

import org.json.JSONObject

/**
 * The dialog is shown inside initUI, so creating an instance displays it at once; there is no
 * separate show call.
 */
class EyouBBSDialog(activity:Activity){
    var mActivity: Activity = activity
    val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)

    lateinit var mWebView: WebView
    lateinit var mBbsLL: LinearLayout
    lateinit var mNetErrorRL: RelativeLayout

    lateinit var mCloseIv: ImageView
    /**
     * onReceivedError sets this flag and onPageStarted clears it, so each load starts out assuming
     * success. onPageFinished reads it to decide which layout stays visible.
     */
    var isErrorPage = false
    /**
     * Host of the URL built in initUI; isBbsPage compares the WebView's current host with it, and
     * it is null until that URL exists.
     */
    private var mBbsHost: String? = null

    /**
     * initUI must run first because it assigns the lateinit views that initData and initListener
     * attach listeners to; reading them earlier throws UninitializedPropertyAccessException.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Window features have to be requested before setContentView, otherwise the framework
        // throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_bbs)
        mDialog.setCancelable(false)
        val params: WindowManager.LayoutParams = mDialog.window!!.attributes
        //防止输入框出现时底部虚拟按键显示影响
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        mDialog.window!!.attributes = params

        //隐藏状态栏、虚拟按键
        mDialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        mWebView = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.web)
        mBbsLL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.bbs_ll)
        mNetErrorRL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.net_error_rl)

        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mWebView.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent))
        mWebView.setBackgroundResource(R.color.transparent)
        mDialog.show()

        // Remote WebView debugging follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled(0 != (mActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))

        mWebView.requestFocusFromTouch()
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = object : WebChromeClient() {}
        mWebView.webViewClient = object : WebViewClient() {
            // Switches to the error layout and sets the flag, so the onPageFinished that follows
            // keeps the error layout instead of revealing content.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                LogUtil.d("onReceivedError")
                mBbsLL.gone()
                mNetErrorRL.visible()
                isErrorPage = true
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // Hides both layouts while loading and resets the flag, so a reload started from the
            // error layout begins clean.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogUtil.d("onPageStarted")
                mBbsLL.gone()
                mNetErrorRL.gone()
                isErrorPage = false
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtil.d("shouldOverrideUrlLoading")
                return super.shouldOverrideUrlLoading(view, url)
            }

            // The layout is chosen from the flag: a load that hit onReceivedError ends with
            // net_error_rl visible and bbs_ll gone, while a clean load shows bbs_ll.
            override fun onPageFinished(view: WebView, url: String) {
                LogUtil.d("onPageFinished")
                if (!isErrorPage) {
                    LogUtil.d("onPageFinished normal")
                    mNetErrorRL.gone()
                    mBbsLL.visible()
                    isErrorPage = false
                } else {
                    LogUtil.d("onPageFinished netError")
                    mBbsLL.gone()
                    mNetErrorRL.visible()
                    isErrorPage = true
                }
            }
        }
        val settings = mWebView.settings
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true

        // Pages are always fetched from the network, so with no connection the load fails and the
        // error layout appears.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        //支持JS操作
        settings.javaScriptEnabled = true
        // Page scripts see this object as window.android; only its methods annotated with
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(JavaScriptInterface(), "android")

        // game_id and client_secret come from string resources, os is fixed at 1 and aid is empty;
        // the JSON text is Base64-encoded into the secret query parameter.
        val bbsJson = JSONObject()
        bbsJson.put("game_id", mActivity.getString(com.zalbezo.eyousdklib.R.string.zalbezo_id))
        bbsJson.put("client_secret", mActivity.getString(com.zalbezo.eyousdklib.R.string.zalbezo_client_secret))
        bbsJson.put("os", 1)
        bbsJson.put("aid", "")
        val language = LanContextWrapper.getLanguage(mActivity).toString()
        // A saved "lang" preference wins, and the wrapper's language is only the default when none
        // is stored.
        val lang = SpUtils.getSpValue(mActivity, "lang", language).toString()

        val bbsUrl = "https://bbs.example/v2/sdk/bbs/2.0/?secret=" + Base64.encode(bbsJson.toString().toByteArray()) + "&language=$lang"
        // Recorded before the load so that isBbsPage can later check that a calling page is still
        // on this host.
        mBbsHost = Uri.parse(bbsUrl).host
        // the url carries the encoded client secret, so only the language is logged
        LogUtil.d("bbs url language:$lang")
        mWebView.loadUrl(bbsUrl)
    }

    fun initData() {
        // Only back events with repeatCount 0 are handled, which ignores auto-repeat from a held
        // key. Returning false leaves the event to the dialog, which is not cancelable, so back
        // alone never closes it there.
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event != null) {
                    if (event.repeatCount == 0) {
                        if (mWebView.canGoBack()) {
                            // on key release only, so one press goes back one page
                            if (event.action == KeyEvent.ACTION_UP) mWebView.goBack()  //上一页
                        } else {
                            if (event.action == KeyEvent.ACTION_UP) {
                                mDialog.dismiss()
                                // The dialog is dismissed first and the WebView torn down after;
                                // the WebView cannot be used once destroyed.
                                mWebView.removeAllViews()
                                mWebView.destroy()
                            }
                        }
                    }
                }
            }
            false
        }
    }

    fun initListener() {
        mNetErrorRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                // ignore repeated clicks within 800 ms
                if (current - v.lastClickTime > 800L || v is Checkable) {
                    v.lastClickTime = current
                    if (NetWorkUtils.isNetWorkAvailable(mActivity)) {
                        // The flag is set before reload; onPageStarted clears it when the new load
                        // begins, and onReceivedError sets it again if that load fails.
                        isErrorPage = true
                        mWebView.reload()
                    } else {
                        mActivity.toastLong(mActivity.getString(com.zalbezo.eyousdklib.R.string.network_error_text))
                    }
                }
            }

        })
        mCloseIv.setOnClickListener {
            // Performs the same teardown as the back key on the last page: dismiss, clear child
            // views, destroy.
            mActivity.runOnUiThread {
                LogUtil.d("EyouBBSDialog closeView")
                mDialog.dismiss()
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }
    }
    /**
     * Returns true only when the current URL uses https and its host equals mBbsHost. A null URL
     * or any other host gives false, for example after the WebView navigates to another site.
     */
    private fun isBbsPage(): Boolean {
        val current = mWebView.url ?: return false
        val uri = Uri.parse(current)
        return uri.scheme == "https" && uri.host != null && uri.host == mBbsHost
    }

    /**
     * Declared inner so that its bridge methods can reach mActivity, mDialog, mWebView and
     * isBbsPage.
     */
    inner class JavaScriptInterface {
        @JavascriptInterface
        fun openLink(link: String) {
            LogUtil.d("EyouBBSDialog openLink:$link")
            // Bridge calls arrive on a WebView background thread, and WebView methods such as url
            // must be called on the UI thread, so the work is posted there.
            mActivity.runOnUiThread {
                if (!isBbsPage()) {
                    LogUtil.d("EyouBBSDialog openLink ignored")
                    return@runOnUiThread
                }
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                // BROWSABLE limits the VIEW intent to activities that accept links opened from a
                // browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse(link)
                try {
                    mActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    LogUtil.d("EyouBBSDialog openLink no app for the link")
                }
            }
        }

        @JavascriptInterface
        fun disableToday() {
            LogUtil.d("EyouBBSDialog disableToday")
            // Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to 00:00 of the next day,
            // so a call at 15:30 stores the next midnight under dayCloseTime.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 24
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            SpUtils.putSpValue(mActivity, "dayCloseTime", calendar.timeInMillis)
        }

        @JavascriptInterface
        fun closeView() {
            // Posted to the UI thread because the bridge call arrives off it; it ends in the same
            // teardown as the close button.
            mActivity.runOnUiThread {
                LogUtil.d("EyouBBSDialog closeView")
                mDialog.dismiss()
                mWebView.reload()
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }

    }
}
