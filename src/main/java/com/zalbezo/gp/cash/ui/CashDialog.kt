/*
 * Shows a full-screen, non-cancelable dialog whose WebView loads a cashback page, with game,
 * server, role and device details packed into the URL. Construction builds the views and starts
 * the load, then installs the back-key handler, then the click handlers. A WebViewClient switches
 * between the content container and a network-error panel through the shared isErrorPage flag:
 * onPageStarted clears it, onReceivedError sets it, and onPageFinished reads it. The close icon
 * and the page script's closeJs call both dismiss the dialog and destroy the WebView.
 */
package com.zalbezo.gp.cash.ui

import android.app.Activity
import android.app.Dialog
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

import com.appsflyer.AppsFlyerLib
import com.zalbezo.common.R
import com.zalbezo.eyousdklib.R as SdkR
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastLong
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.utils.Base64
import com.zalbezo.gp.utils.DeviceUtils
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.NetWorkUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

import org.json.JSONObject

/**
 * The dialog is created and shown inside the constructor, so a caller only has to build an
 * instance; there is no separate show call.
 */
class CashDialog(
    activity: Activity, serverId: String, serverName: String,
    roleId: String, roleName: String, sdkUid: String,
    level: String
) {
    private var mActivity: Activity = activity
    private var mServerId: String = serverId
    private var mServerName: String = serverName
    private var mRoleId: String = roleId
    private var mRoleName: String = roleName
    private var mSdkUid: String = sdkUid
    private var mLevel: String = level
    private val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)
    private lateinit var mWebView: WebView
    private lateinit var mCashLL:LinearLayout
    private lateinit var mCloseIv: ImageView
    private lateinit var mNetErrorRL: RelativeLayout
    /**
     * Set by onReceivedError so that the onPageFinished following a failed load keeps the error
     * panel up instead of revealing the content.
     */
    private var isErrorPage = false
    /**
     * Holds the query suffix chosen in initUI from the currency code; after initUI it is one of
     * two fixed fragments.
     */
    private var language = ""

    /**
     * initUI must run first, because it assigns the lateinit views that initData and initListener
     * read; calling either of them earlier would throw UninitializedPropertyAccessException.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    private fun initUI() {

        val mWindow: Window = mDialog.window!!
        val mAttributes = mWindow.getAttributes()
        mAttributes.windowAnimations = R.style.DialogAnimation
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Android requires requestWindowFeature to be called before setContentView, so these two
        // lines cannot swap.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(SdkR.layout.dialog_cash)
        mDialog.setCancelable(false)
        val lp = mDialog.window!!.attributes
        // The immersive flags go on both the window attributes and the decor view, so the dialog
        // covers the navigation and status bars.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE

        mDialog.window!!.attributes = lp
        mDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        mWebView = mDialog.findViewById(SdkR.id.web)
        mCashLL = mDialog.findViewById(SdkR.id.cash_ll)
        mCloseIv = mDialog.findViewById(SdkR.id.iv_close)
        mNetErrorRL = mDialog.findViewById(SdkR.id.net_error_rl)
        // The dialog appears before the page loads; the content container stays hidden until
        // onPageFinished sees a load without errors.
        mDialog.show()

        // Remote WebView inspection is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((mActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        mWebView.requestFocusFromTouch()
        mWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                LogUtil.d("onReceivedError")
                mCashLL.gone()
                mNetErrorRL.visible()
                isErrorPage = true
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogUtil.d("onPageStarted")
                mCashLL.gone()
                mNetErrorRL.gone()
                isErrorPage = false
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                LogUtil.d("onPageFinished")
                // onPageStarted has already hidden both panels, so this decision is the only thing
                // that makes one of them visible.
                if (!isErrorPage) {
                    LogUtil.d("onPageFinished normal")
                    mNetErrorRL.gone()
                    mCashLL.visible()
                    isErrorPage = false
                } else {
                    LogUtil.d("onPageFinished netError")
                    mCashLL.gone()
                    mNetErrorRL.visible()
                    isErrorPage = true
                }
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
        }
        val settings = mWebView.settings
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.javaScriptEnabled = true
        // Page script reaches closeJs as window.android.closeJs().
        mWebView.addJavascriptInterface(JavaScriptInterface(), "android")

        val jsonObject = JSONObject()
        jsonObject.put("game", mActivity.packageName)
        jsonObject.put("gameid", mActivity.getString(SdkR.string.zalbezo_id))
        jsonObject.put("secret", mActivity.getString(SdkR.string.zalbezo_client_secret))
        jsonObject.put("serverid", mServerId)
        jsonObject.put("uid", mSdkUid)
        jsonObject.put("server", mServerName)
        jsonObject.put("roleid", mRoleId)
        jsonObject.put("role", mRoleName)
        jsonObject.put("deviceid", DeviceUtils.getAndroidId(mActivity).toString())
        jsonObject.put("appsflyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity))
        jsonObject.put("level", mLevel)
        jsonObject.put("OS", 1)
        // Maps the currency code to a language: "TWD" gives "&language=zh-tw", and any other code,
        // such as "USD", gives "&language=en-US".
        language = when (mActivity.getString(SdkR.string.currency_code)) {
            "TWD" -> "&language=zh-tw"
            else -> "&language=en-US"
        }
        // The JSON text is converted to UTF-8 bytes and Base64-encoded, then used as the value of
        // the secret query parameter, with the language fragment appended after it.
        val url = ("https://activity.example/cashback/?secret="
                + Base64.encode(jsonObject.toString().toByteArray()) + language)
        // the query carries the client secret, so only the base address is logged
        LogUtil.d("cash url:${url.substringBefore('?')}")
        mWebView.loadUrl(url)
    }

    private fun initData() {
        // Returns false so the key is never consumed. Because the dialog is not cancelable, the
        // default back handling does not close it, which leaves closing to this listener.
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                if (mWebView.canGoBack()) {
                    // on key release only, so one press goes back one page
                    if (event.action == KeyEvent.ACTION_UP) mWebView.goBack()
                } else {
                    // Dismissing here leaves the WebView alive, unlike the close icon and closeJs,
                    // which also destroy it.
                    if (event.action == KeyEvent.ACTION_UP) {
                        mDialog.dismiss()
                    }
                }
            }
            false
        }
    }

    private fun initListener() {
        mNetErrorRL.setOnClickListener {
            // ignore taps that come within 800 ms of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            // A view that implements Checkable skips the time check.
            if (currentTimeMillis - mNetErrorRL.getLastClickTime() > 800L || mNetErrorRL is Checkable) {
                mNetErrorRL.setLastClickTime(currentTimeMillis)
                if (NetWorkUtils.isNetWorkAvailable(mActivity)) {
                    // onPageStarted resets this flag once the reload begins, so the panels then
                    // follow the outcome of the new load.
                    isErrorPage = true
                    mWebView.reload()
                } else {
                    mActivity.toastLong(mActivity.getString(SdkR.string.network_error_text))
                }
            }
        }
        mCloseIv.setOnClickListener {
            mActivity.runOnUiThread {
                LogUtil.d("CashDialog closeView")
                mDialog.dismiss()
                // Destroying the WebView makes this instance unusable, so a new CashDialog is
                // needed to show the page again.
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }
    }

    /**
     * Declared inner so it can reach the enclosing dialog and WebView.
     */
    inner class JavaScriptInterface {
        @JavascriptInterface
        fun closeJs() {
            // JavaScript interface methods run on a WebView background thread, so the dialog and
            // WebView calls are posted to the UI thread.
            mActivity.runOnUiThread {
                LogUtil.d("CashDialog closeJs")
                mDialog.dismiss()
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }
    }

}
