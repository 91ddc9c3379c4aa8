/*
 * Shows a non-cancelable, full-screen dialog whose WebView loads a terms page picked from the type
 * argument. The constructor runs initUI, initData, then initListener. initUI sets up the window,
 * shows the dialog, binds the lateinit views, configures the WebView and starts loading, so it
 * must run first. The WebView client and chrome client drive the progress bar: shown when a page
 * starts or a link is followed, fed the load percentage, hidden when the page finishes. Back steps
 * through page history before closing, and the close icon destroys the WebView and then dismisses.
 */
package com.zalbezo.gp.payback.ui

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
import android.widget.ProgressBar
import com.zalbezo.common.R
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.lastClickTime

/**
 * 功能: pay back dialog
 */
class PayBackServiceTermDialog(activity: Activity, type: String) {

    private var mActivity = activity
    /**
     * Built at construction with the activity as context; every later setup step acts on this
     * instance.
     */
    private val mDialog = Dialog(mActivity, R.style.CommonDialogStyle)
    private lateinit var mWebView: WebView
    private lateinit var mCloseIv: ImageView
    private lateinit var mWebPb: ProgressBar
    private var mType = type
    private var mTermsUrl = ""

    /**
     * initData and initListener use mWebView and mCloseIv, which are only assigned inside initUI;
     * running them earlier would throw UninitializedPropertyAccessException.
     */
    init {
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation // 添加动画
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_pay_back_service_agreement)
        // Because the dialog is not cancelable, the default back handling never dismisses it;
        // closing goes through the key listener or the close icon.
        mDialog.setCancelable(false)

        val attr = mDialog.window!!.attributes
        attr.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mDialog.window!!.attributes = attr
        mDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // The views are found and the page is loaded only after the dialog is on screen.
        mDialog.show()
        mWebView = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.web)
        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mWebPb = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.web_progress)

        // Remote WebView inspection is on only for debuggable builds; this static setting applies
        // to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((mActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        val webSettings = mWebView.settings
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        // With LOAD_NO_CACHE the terms page is fetched from the network on every open.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        //自适应大小
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //支持缩放
        webSettings.setSupportZoom(true)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                // a failed image or script of a loaded page is no page error
                if (request == null || request.isForMainFrame) {
                    mActivity.toastShort(mActivity.getString((com.zalbezo.eyousdklib.R.string.network_error_text)))
                }
                super.onReceivedError(view, request, error)
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                mWebPb.gone()
                if (!mWebView.settings.loadsImagesAutomatically) {
                    mWebView.settings.loadsImagesAutomatically = true
                }
                super.onPageFinished(webView, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mWebPb.visible()
                super.onPageStarted(view, url, favicon)
            }

            // Returning the default result lets the WebView follow the link itself; the bar is
            // shown so in-page navigation also shows progress.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                mWebPb.visible()
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mWebPb.setProgress(newProgress)
                super.onProgressChanged(view, newProgress)
            }
        }
        // Only exactly "zh" selects region=tw; any other value, such as "en" or "", falls through
        // to region=en.
        if (mType == "zh") {
            mTermsUrl = "https://www.game-portal.example/home/sdk/regTerms?region=tw"
        } else {
            mTermsUrl = "https://www.game-portal.example/home/sdk/regTerms?region=en"
        }
        LogUtil.d("payBackTerms url:${mTermsUrl}")
        mWebView.loadUrl(mTermsUrl)

    }

    fun initData() {
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                if (mWebView.canGoBack()) {
                    // on key release only, so one press goes back one page
                    if (event.action == KeyEvent.ACTION_UP) mWebView.goBack()
                } else {
                    // With no page history left, releasing back closes the dialog.
                    if (event.action == KeyEvent.ACTION_UP) {
                        mDialog.dismiss()
                    }
                }
            }
            // Every event is reported as unhandled, so the dialog's own key handling still runs,
            // but with cancelable off it does not dismiss.
            false
        }
    }


    fun initListener() {
        mCloseIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: a tap within 800 ms of the last accepted one is dropped unless the
                // view is Checkable; the accepted time is stored through lastClickTime on
                // mCloseIv.
                if (currentTimeMillis - mCloseIv.lastClickTime > 800 || view is Checkable) {
                    mCloseIv.lastClickTime = currentTimeMillis
                    mWebView.reload()
                    mWebView.removeAllViews()
                    // After destroy the WebView cannot be used again, so showing the terms again
                    // needs a new PayBackServiceTermDialog.
                    mWebView.destroy()
                    mDialog.dismiss()
                }
            }
        })
    }
}
