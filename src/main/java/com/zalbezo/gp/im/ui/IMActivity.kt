/*
 * Hosts a customer-service chat page in a WebView, built from the role, server, user and token
 * extras of the launching Intent. onCreate binds the views first, then initData encrypts the
 * customer fields into the page URL and loads it, then initListener wires the close and retry
 * controls. The WebViewClient switches among the loading, content and network-error panels using
 * the isErrorPage flag. onReceivedError sets that flag before onPageFinished reads it. The page
 * calls back through a JavaScript bridge named android to close the screen or flag a new message,
 * and its file inputs go to a system image picker whose result returns through onActivityResult.
 */
package com.zalbezo.gp.im.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.toastLong
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.floats.FloatManager
import com.zalbezo.gp.utils.AESEncode
import com.zalbezo.gp.utils.Base64
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.NetWorkUtils
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.lastClickTime
import java.net.URLEncoder
import org.json.JSONObject

class IMActivity : Activity() {
    lateinit var mWebView: WebView
    lateinit var mCloseWebIv: ImageView
    lateinit var mImLL: LinearLayout
    lateinit var mNetErrorRL: RelativeLayout
    lateinit var mLoadingLL: LinearLayout
    var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser. Each chooser request is answered once through it,
     * and then the field is cleared.
     */
    var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Set by onReceivedError and reset by onPageStarted, so that onPageFinished knows whether to
     * show the content or the error panel.
     */
    var isErrorPage = false
    var mRoleId = ""
    var mServerId = ""
    var mSdkUid = ""
    var mToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_im)
        initUI()
        initData()
        initListener()
    }

    fun initUI() {
        mWebView = findViewById(R.id.web)
        mImLL = findViewById(R.id.im_ll)
        mNetErrorRL = findViewById(R.id.net_error_rl)
        mCloseWebIv = findViewById(R.id.iv_close_net_error)
        mLoadingLL = findViewById(R.id.loading_ll)

        // Remote debugging of the WebView is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        val settings = mWebView.settings
        mWebView.webViewClient = object : WebViewClient() {
            // Shows the error panel and flags the load as failed. Because onPageFinished still
            // fires afterwards, the flag is what keeps the error panel visible.
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                toastShort(getString(R.string.network_error_text))
                mImLL.gone()
                mNetErrorRL.visible()
                mLoadingLL.gone()
                isErrorPage = true
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // Each new load starts with only the loading panel visible and clears the error flag
            // left by an earlier failure.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mLoadingLL.visible()
                mImLL.gone()
                mNetErrorRL.gone()
                isErrorPage = false
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (!isErrorPage) {
                    LogUtil.d("onPageFinished normal")
                    mNetErrorRL.gone()
                    mImLL.visible()
                    mLoadingLL.gone()
                    isErrorPage = false
                } else {
                    LogUtil.d("onPageFinished netError")
                    mImLL.gone()
                    mLoadingLL.gone()
                    mNetErrorRL.visible()
                    isErrorPage = true
                }
            }
        }
        mWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            // Stores the page's callback and opens the picker. Returning true tells the WebView
            // that the request is handled and that the callback will be answered later, from
            // onActivityResult.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                uploadMessageAboveL = filePathCallback
                openImageChooserActivity()
                return true
            }
        })
        settings.allowFileAccess = true // 设置允许访问文件数据
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.javaScriptEnabled = true

        // Methods of JavaScriptInterface marked @JavascriptInterface become callable from page
        // scripts as window.android followed by the method name.
        mWebView.addJavascriptInterface(JavaScriptInterface(), "android")
    }

    companion object {
        const val FILE_CHOOSER_RESULT_CODE = 10000
    }

    /**
     * Bridge methods are invoked off the UI thread, so the ones that touch views or the floating
     * manager post their work through runOnUiThread.
     */
    inner class JavaScriptInterface {
        /**
         * im关闭
         */
        @JavascriptInterface
        fun closeJs() {
            LogUtil.d("IMActivity closeJs")
            finish()
        }

        /**
         * im新消息提示
         */
        @JavascriptInterface
        fun smsnotify() {
            LogUtil.d("IMActivity smsnotify")
            runOnUiThread {
                // Stores the unread flag under isNews and then asks the floating view to refresh.
                SpUtils.putSpValue(this@IMActivity, "isNews", true)
                FloatManager.getInstance(this@IMActivity).upUIView()
            }
        }

        /**
         * 关闭 im页面
         */
        @JavascriptInterface
        fun closeIM() {
            LogUtil.d("IMActivity closeIM")
            runOnUiThread {
                mWebView.removeAllViews()
                mWebView.destroy()
                finish()
            }
        }
    }

    /**
     * 打开图片选择器
     */
    fun openImageChooserActivity() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a
        // stream. The chooser wrapper lets the user pick which app supplies it.
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
        pickIntent.type = "image/*"
        startActivityForResult(
            Intent.createChooser(pickIntent, "Image Chooser"),
            FILE_CHOOSER_RESULT_CODE
        )
    }

    fun initData() {
        mRoleId = intent.getStringExtra("roleId").toString()
        mServerId = intent.getStringExtra("serverId").toString()
        mSdkUid = intent.getStringExtra("sdkUid").toString()
        mToken = intent.getStringExtra("token").toString()
        // The customer fields are serialized as JSON with the token Base64-encoded inside. The
        // whole JSON is then encrypted with AESEncode and URL-encoded into the secret query
        // parameter.
        val customerJson = JSONObject()
        customerJson.put("gameid", getString(R.string.zalbezo_id))
        customerJson.put("serverid", mServerId)
        customerJson.put("uid", mSdkUid)
        customerJson.put("roleid", mRoleId)
        customerJson.put("ctype", "")
        customerJson.put("Ctext", "1")
        customerJson.put("OS", "1")
        customerJson.put("token", Base64.encode(mToken.toByteArray()))
        // The log copy drops the token. It is parsed from the string into a new JSONObject, so
        // removing the field leaves customerJson intact.
        LogUtil.d("Customer json:${JSONObject(customerJson.toString()).apply { remove("token") }}")
        val customerJsonBase64 = AESEncode().encrypt(customerJson.toString())
        val url =
            "https://imserver.vendor.example/player/dist/index.html?secret=${URLEncoder.encode(customerJsonBase64)}"
        LogUtil.d("Customer URL:$url")
        runOnUiThread {
            mWebView.loadUrl(url)
        }
    }

    fun initListener() {
        mCloseWebIv.setOnClickListener {
            mWebView.removeAllViews()
            mWebView.destroy()
            finish()
        }
        // Ignore repeated clicks within 800 ms
        mNetErrorRL.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With the 800 ms window, a click at t=1000 after one at t=500 is ignored. One at
            // t=1400 passes and becomes the new reference time.
            if (currentTimeMillis - mNetErrorRL.lastClickTime > 800L || mNetErrorRL is Checkable) {
                mNetErrorRL.lastClickTime = currentTimeMillis
                // Reloads only when a network is available. Otherwise the error panel stays and a
                // long toast repeats the message.
                if (NetWorkUtils.isNetWorkAvailable(this)) {
                    isErrorPage = true
                    mWebView.reload()
                } else {
                    toastLong(getString(R.string.network_error_text))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Returns early when no chooser callback is waiting for a result.
            if (null == uploadMessage && null == uploadMessageAboveL) return
            // A cancelled pick or a missing Intent becomes null, which tells the callback that
            // nothing was chosen.
            val result = if (data == null || resultCode != RESULT_OK) null else data.data
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * Builds the Uri array for the pending callback. It is null on cancel or when no Intent comes
     * back. It holds every clip item when clipData exists. A non-null dataString replaces those
     * items with a single Uri, so two clip items plus a dataString yield a one-element array.
     */
    fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        val item = clipData.getItemAt(i)
                        item.uri
                    }
                }
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        // The callback is answered even with null, then cleared so the next chooser request can be
        // stored.
        uploadMessageAboveL!!.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    /**
     * Releases the WebView whenever the activity is destroyed, whichever path led to finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebView.removeAllViews()
        mWebView.destroy()
    }
}
