/*
 * Shows a non-cancelable dialog that loads a terms or privacy page, picked by mType and the
 * currency_code string, in a WebView and toggles between a content panel and a network-error
 * panel. Construction does all the work: initUI builds and shows the dialog, configures the
 * WebView and starts the load, initData handles the back key, and initListener wires the close and
 * retry taps. The isErrorPage flag links the WebView callbacks, which set and read it, to the
 * retry handler. Closing destroys the WebView, so each instance is shown once.
 */
package com.zalbezo.gp.privacy.ui

import android.app.Activity
import android.app.Dialog
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastLong
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.NetWorkUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

class PrivacyDialog(@JvmField var mActivity: Activity, @JvmField var mType: String) {
    @JvmField
    val mDialog: Dialog = Dialog(mActivity, com.zalbezo.common.R.style.CommonDialogStyle)
    lateinit var mWebPb: ProgressBar
    lateinit var mWebView: WebView
    lateinit var mCloseIv: ImageView
    lateinit var mCloseWebIv: ImageView
    lateinit var mPrivacyLL: LinearLayout
    lateinit var mNetErrorRL: RelativeLayout
    @JvmField
    var mUrl: String = ""
    @JvmField
    var isErrorPage: Boolean = false

    /**
     * initUI must run first because it assigns every lateinit view that the other two methods use.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = com.zalbezo.common.R.style.DialogAnimation  // 添加动画
        // Keeps the keyboard hidden on open and resizes the window instead of covering content
        // when the keyboard appears.
        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_privacy)
        // Back and outside touches never cancel the dialog, so it closes only through the key
        // listener and the close buttons.
        mDialog.setCancelable(false)
        // The dialog is already visible when the constructor returns, so callers need not call
        // show.
        mDialog.show()
        mWebView = mDialog.findViewById(R.id.web)
        mCloseIv = mDialog.findViewById(R.id.iv_close)
        mWebPb = mDialog.findViewById(R.id.web_progress)
        mPrivacyLL = mDialog.findViewById(R.id.privacy_ll)
        mNetErrorRL = mDialog.findViewById(R.id.net_error_rl)
        mCloseWebIv = mDialog.findViewById(R.id.iv_close_net_error)
        // WebView remote debugging only in a debuggable build
        WebView.setWebContentsDebuggingEnabled((mActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        mWebView.requestFocusFromTouch()
        mWebView.webViewClient = object : WebViewClient() {

            // Errors arrive before onPageFinished, so this flag decides which panel that callback
            // shows; a failed image or script of a loaded page is no page error.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // A null request is treated as a main-frame failure.
                if (request == null || request.isForMainFrame) {
                    toastShort(mActivity, mActivity.getString(R.string.network_error_text))
                    gone(mPrivacyLL)
                    visible(mNetErrorRL)
                    isErrorPage = true
                }
                super.onReceivedError(view, request, error)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                gone(mWebPb)
                // Restores automatic image loading if it is off when a page completes.
                if (!mWebView.settings.loadsImagesAutomatically) {
                    mWebView.settings.loadsImagesAutomatically = true
                }
                if (!isErrorPage) {
                    LogUtil.d("onPageFinished normal")
                    gone(mNetErrorRL)
                    visible(mPrivacyLL)
                    isErrorPage = false
                } else {
                    LogUtil.d("onPageFinished netError")
                    gone(mPrivacyLL)
                    visible(mNetErrorRL)
                    isErrorPage = true
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                visible(mWebPb)
                gone(mPrivacyLL)
                gone(mNetErrorRL)
                isErrorPage = false
                super.onPageStarted(view, url, favicon)
            }

            // Every followed link loads inside this same WebView, so the back key can walk back
            // through it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                visible(mWebPb)
                view!!.loadUrl(url!!)
                return true
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            // newProgress runs from 0 to 100 and drives the bar, which onPageFinished then hides.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mWebPb.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }
        }
        val settings = mWebView.settings
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // With caching off, each load needs the network, so opening the dialog offline leads to
        // the error panel.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // Together with overview mode, the page is laid out at its own width and zoomed out to fit
        // the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true);
        // 支持js 支持JavaScriptInterface
        settings.javaScriptEnabled = true
        // Pages can reach this object as "android", but it declares no methods.
        mWebView.addJavascriptInterface(JavaScriptInterface(), "android")

        val currencyCode = mActivity.getString(R.string.currency_code)
        // For example, with currency code "TWD" and type "privacy" the tw privacy page loads,
        // while any other code picks the en variant.
        if (currencyCode == "TWD") {
            if (mType == "service") {
                mUrl = "https://www.game-publisher.example/home/sdk/regTerms?region=tw"
                LogUtil.d("services url:$mUrl")
            } else if (mType == "privacy") {
                mUrl = "https://www.game-publisher.example/home/sdk/privacyPolicy?region=tw"
                LogUtil.d("privacy url:$mUrl")
            }
        } else {
            if (mType == "service") {
                mUrl = "https://www.game-publisher.example/home/sdk/regTerms?region=en"
                LogUtil.d("services url:$mUrl")
            } else if (mType == "privacy") {
                mUrl = "https://www.game-publisher.example/home/sdk/privacyPolicy?region=en"
                LogUtil.d("privacy url:$mUrl")
            }
        }
        mWebView.loadUrl(mUrl)
    }

    fun initData() {
        // repeatCount 0 ignores auto-repeat from a held key, and the result is always false, so
        // the event is never consumed.
        mDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                if (event.repeatCount == 0) {
                    if (mWebView.canGoBack()) {
                        // on key release only, so one press goes back one page
                        if (event.action == KeyEvent.ACTION_UP) mWebView.goBack()
                    } else {
                        if (event.action == KeyEvent.ACTION_UP) mDialog.dismiss()
                    }
                }
            }
            false
        }
    }

    fun initListener() {
        // After destroy the WebView cannot be used again, so this instance cannot be reshown.
        mCloseIv.setOnClickListener {
            mActivity.runOnUiThread {
                mWebView.reload()
                mWebView.removeAllViews()
                mWebView.destroy()
                mDialog.dismiss()
            }
        }
        mNetErrorRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // Taps within 800 ms of the last one recorded on the view are ignored, unless the
                // view is Checkable.
                if (currentTimeMillis - mNetErrorRL.getLastClickTime() > 800 || mNetErrorRL is Checkable) {
                    mNetErrorRL.setLastClickTime(currentTimeMillis)
                    // Retry reloads only when a network is reported; otherwise the error panel
                    // stays and a long toast repeats the message.
                    if (NetWorkUtils.isNetWorkAvailable(mActivity)) {
                        isErrorPage = true
                        mWebView.reload()
                    } else {
                        toastLong(mActivity, mActivity.getString(R.string.network_error_text))
                    }
                }
            }
        })
        // Unlike the other close button, this one dismisses before tearing down the WebView.
        mCloseWebIv.setOnClickListener {
            mActivity.runOnUiThread {
                LogUtil.d("PrivacyDialog closeView")
                mDialog.dismiss()
                mWebView.reload()
                mWebView.removeAllViews()
                mWebView.destroy()
            }
        }
    }

    inner class JavaScriptInterface {

    }
}
