/*
 * Shows a web payment page in a WebView and lets that page hand off to other apps. onCreate reads
 * the server, role, uid and text extras, sets up the WebView and loads a payment URL built from
 * them. The WebViewClient callbacks then switch between three panels (loading, page and network
 * error) through the shared isErrorPage flag: onPageStarted clears it, onReceivedError sets it and
 * onPageFinished reads it. App-scheme links open external apps, sms: links go to handleSMSLink,
 * and the page can close the screen through the ncp script bridge.
 */
package com.zalbezo.gp.googlepay.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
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

import androidx.core.content.ContextCompat

import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastLong
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.NetWorkUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class MorePayActivity : Activity() {

    /**
     * Filled from intent extras in initUI and placed in the query of the loaded URL.
     */
    var mServerId: String = ""
    var mRoleId: String = ""
    var mSdkUid: String = ""
    var mCText: String = ""


    lateinit var mWebView: WebView

    lateinit var mCloseIv: ImageView

    /**
     * Carries the outcome of the current load from onReceivedError to onPageFinished, which uses
     * it to pick the error panel or the page panel.
     */
    var isErrorPage: Boolean = false

    lateinit var mCloseWebIv: ImageView
    lateinit var mPayLL: LinearLayout
    lateinit var mNetErrorRL: RelativeLayout

    lateinit var mLoadingLL: LinearLayout
    lateinit var mWebPb: ProgressBar

    /**
     * initUI must run before initListener, because the listeners use the lateinit views that
     * initUI assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_more_pay)
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        // A missing extra makes getStringExtra return null, and toString turns that into the text
        // "null", which then goes into the URL.
        mServerId = intent.getStringExtra("serverId").toString()
        mRoleId = intent.getStringExtra("roleId").toString()
        mSdkUid = intent.getStringExtra("sdkUid").toString()
        mCText = intent.getStringExtra("cText").toString()

        mWebView = findViewById(R.id.web)
        mCloseIv = findViewById(R.id.iv_close)

        mWebPb = findViewById(R.id.web_progress)
        mPayLL = findViewById(R.id.pay_ll)
        mNetErrorRL = findViewById(R.id.net_error_rl)
        mCloseWebIv = findViewById(R.id.iv_close_net_error)
        mLoadingLL = findViewById(R.id.loading_ll)

        // Remote debugging of page content is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        val webSettings = mWebView.settings
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true;
        mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        mWebView.setBackgroundResource(com.zalbezo.common.R.color.transparent)
        // 设置缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        // 设置可以支持缩放
        webSettings.setSupportZoom(true)
        // 设置支持Js 启动Js
        // 必须设置支持启动Js,否则在js的接口不起作用
        webSettings.javaScriptEnabled = true

        //注入JS交互接口
        mWebView.addJavascriptInterface(JavaScriptInterface(), "ncp")

        // shouldOverrideUrlLoading decides which links the WebView loads itself, and the page
        // callbacks drive the panel visibility.
        mWebView.webViewClient = object : WebViewClient() {
            // Only a main-frame failure, or a request of null, hides the page and raises the error
            // flag.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // a failed image or script of a loaded page is no page error
                if (request == null || request.isForMainFrame) {
                    toastShort(this@MorePayActivity, getString(R.string.network_error_text))
                    mPayLL.gone()
                    mNetErrorRL.visible()
                    mLoadingLL.gone()
                    isErrorPage = true
                }
                super.onReceivedError(view, request, error)
            }

            // Runs after onReceivedError for a failed load, so the flag set there is already in
            // place when this method picks a panel.
            override fun onPageFinished(view: WebView?, url: String?) {
                mWebPb.gone()
                // Turns image loading back on if it is off, so images load for every page after
                // the first.
                if (!mWebView.settings.loadsImagesAutomatically) {
                    mWebView.settings.loadsImagesAutomatically = true
                }

                if (!isErrorPage) {
                    LogUtil.d("onPageFinished normal")
                    mLoadingLL.gone()
                    mNetErrorRL.gone()
                    mPayLL.visible()
                    isErrorPage = false
                } else {
                    LogUtil.d("onPageFinished netError")
                    mPayLL.gone()
                    mLoadingLL.gone()
                    mNetErrorRL.visible()
                    isErrorPage = true
                }
                super.onPageFinished(view, url)
            }

            // Each new load starts from the loading panel with the error flag cleared.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mWebPb.visible()
                mLoadingLL.visible()
                mPayLL.gone()
                mNetErrorRL.gone()
                isErrorPage = false
                super.onPageStarted(view, url, favicon)
            }

            // Returning true means the WebView does not load the URL itself; only the last branch
            // hands the decision back to the default behaviour.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                mWebPb.visible()
                // These schemes belong to external payment apps, so they are passed to the system
                // as a VIEW intent instead of being loaded in the page.
                if (url!!.startsWith("weixin:") || url.startsWith("alipayqr:") || url.startsWith("alipays:")) {//微信或支付宝
                    try {
                        LogUtil.d("启动微信客户端-------")
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    } catch (e: ActivityNotFoundException) {
                        toastShort(this@MorePayActivity, "请检查是否安装客户端")
                        // With no app able to handle the scheme, the screen tears down its WebView
                        // and closes.
                        mWebView.reload()
                        mWebView.removeAllViews()
                        mWebView.destroy()
                        // the page is gone with its view, so the shop closes as its close buttons do
                        finish()
                        return true
                    }
                }


                // 微信H5支付需要带上Referer
                if (url.startsWith("https://wx.tenpay.com")) {
                    // URLs with this prefix are loaded again with an extra Referer header, and the
                    // original navigation is cancelled.
                    val map: MutableMap<String, String> =
                        HashMap()
                    map["Referer"] = "http://webshop.shopsite.example"
                    view!!.loadUrl(url, map)
                    return true
                } else if (url.startsWith("sms:")) {
                    // Falls through to the final return true, so the WebView never loads the sms:
                    // URL itself.
                    handleSMSLink(url)
                } else {
                    LogUtil.d("http-------")
                    return super.shouldOverrideUrlLoading(view, url)
                }

                return true
            }


        }

        // Feeds load progress (0 to 100) into the bar that onPageStarted shows and onPageFinished
        // hides.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mWebPb.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }

        }

        // The extras are inserted into the query as they are, next to the fixed values ctype=1 and
        // the game id from resources.
        val url =
            "https://mpay.paygate.example/index.php/Home/Index/index?gameid=${getString(R.string.zalbezo_id)}&" + "serverid=${mServerId}&uid=${mSdkUid}&" + "roleid=${mRoleId}&ctype=1&Ctext=${mCText}"
        LogUtil.d("morePay url:${url}")
        mWebView.loadUrl(url)
    }

    fun initListener() {
        mCloseWebIv.setOnClickListener {
            mWebView.removeAllViews()
            mWebView.destroy()
            finish()
        }
        mCloseIv.setOnClickListener {
            mWebView.removeAllViews()
            mWebView.destroy()
            finish()
        }

        // 防止重复点击，800毫秒内只响应一次
        mNetErrorRL.setOnClickListener {
            // A tap counts only if more than 800 ms have passed since the last accepted tap stored
            // on the view; a Checkable view skips this wait.
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mNetErrorRL.getLastClickTime() > 800L || mNetErrorRL is Checkable) {
                mNetErrorRL.setLastClickTime(currentTimeMillis)
                if (NetWorkUtils.isNetWorkAvailable(this@MorePayActivity)) {
                    // The reload fires onPageStarted, which clears this flag again, so whether
                    // onReceivedError fires for the new load decides the panel shown.
                    isErrorPage = true
                    mWebView.reload()
                } else {
                    toastLong(this@MorePayActivity, getString(R.string.network_error_text))

                }
            }
        }
    }

    fun handleSMSLink(url: String) {
        // Splits on ':' and '?' to get the number, e.g. "sms:123?body=hi%20there" gives
        // ["sms","123","body=hi%20there"], so the number is "123"; "sms:" gives an empty number
        // and the bare smsto: address.
        val phoneNumber = url.split("[:?]".toRegex()).get(1)
        //截取短信的内容
        val textSms: String
        val intent = Intent(Intent.ACTION_SENDTO)
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.setData(Uri.parse("smsto:$phoneNumber"));
        } else {
            intent.setData(Uri.parse("smsto:"));
        }
        if (url.contains("body=")) {
            // Takes the text after the first "body=" up to the next one, and it is URL-decoded
            // below, so "hi%20there" becomes "hi there"; if decoding fails, the raw text is kept.
            textSms = url.split("body=")[1]
            var text = textSms
            try {
                text = URLDecoder.decode(text, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                // a malformed percent code, e.g. "50%off"
                e.printStackTrace()
            }
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra("sms_body", text);
            }
        }

        // Starts the intent only when some app resolves it; otherwise it shows a toast.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent);
        } else {
            toastShort(this@MorePayActivity, "No SMS app found.");
        }
    }


    /**
     * 给js调用，通知sdk关闭页面
     */
    inner class JavaScriptInterface {
        /**
         * Exposed to page script under the name "ncp"; the annotation is what makes the method
         * callable from JavaScript.
         */
        @JavascriptInterface
        fun closeJs() {
            LogUtil.d("MorePayActivity closeJs")
            // Page script calls this on the JavaBridge thread; the WebView is touched on the UI thread.
            runOnUiThread {
                mWebView.removeAllViews()
                mWebView.destroy()
                finish()
            }
        }
    }


    /**
     * Back moves through WebView history while there is any; otherwise the default handling runs,
     * which finishes the activity without the destroy call that the close buttons make.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                mWebView.goBack() //goBack()表示返回webView的上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called between initUI and initListener; it currently does nothing.
     */
    fun initData() {
    }

}
