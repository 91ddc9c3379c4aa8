/*
 * Wraps the Facebook SDK for one app: initialisation, login and logout, link sharing, game
 * requests, profile lookup, parsing of request JSON and opening a page URL. All state sits in this
 * singleton, chiefly one CallbackManager that initFacebook creates and that login, share and
 * invite each register their callbacks on. initFacebook must therefore run before any of those, or
 * reading the lateinit field throws. The host activity has to pass its results to
 * onActivityResult, which hands them to the CallbackManager; the registered callbacks then
 * translate SDK outcomes into calls on the app's own listener interfaces.
 */
package com.zalbezo.gp.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log

import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.StringUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.gamingservices.GameRequestDialog
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.Sharer
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

object FacebookManager {
    /**
     * Created only in initFacebook; a later call replaces it, and callbacks registered on the old
     * instance stop receiving results.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Overwritten on every facebookLogin call and read only when a result arrives, so the listener
     * from the most recent login call receives the outcome.
     */
    lateinit var mOnFacebookLoginListener: OnFacebookLoginListener
     /**
      * Logs a Base64 digest of each signing certificate of this package, the key hash form the
      * Facebook app settings ask for; failures are only printed.
      */
     fun hashKey(context : Context) {
        try {
            val info = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                LogUtil.d( "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    fun initFacebook(context : Context) {
        FacebookSdk.sdkInitialize(context)
        LogUtil.d("FacebookInitialize:" + FacebookSdk.isInitialized())
        LogUtil.d("_COMMON_SDK_6.3.0.0_")
        callbackManager = CallbackManager.Factory.create()
    }

    fun facebookLogin(activity : Activity, onFacebookLoginListener: OnFacebookLoginListener) {
        mOnFacebookLoginListener = onFacebookLoginListener
        // Login is launched before the callback is registered; the result still reaches it because
        // the SDK delivers the outcome later through onActivityResult.
        LoginManager.getInstance()
            .logInWithReadPermissions(activity, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                mOnFacebookLoginListener.onSuccess(loginResult)
            }

            override fun onCancel() {
                mOnFacebookLoginListener.onCancel()
            }

            override fun onError(error: FacebookException) {
                mOnFacebookLoginListener.onError(error.localizedMessage)
            }
        })
    }


    fun facebookLogout() {
        LogUtil.d("facebook LogOut")
        LoginManager.getInstance().logOut()
    }

    fun shareFacebook(activity : Activity, url: String, onFacebookShareListener: OnFacebookShareListener) {
        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                onFacebookShareListener.onSuccess()

            }

            override fun onCancel() {
                onFacebookShareListener.onCancel()

            }

            override fun onError(error: FacebookException) {
                onFacebookShareListener.onError(error.message.toString())
            }
        })
        // When the share dialog cannot be shown, nothing is displayed and the listener is never
        // called.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build()
            shareDialog.show(linkContent)
        }
    }

    fun inviteFacebook(activity : Activity, invite: String, onFacebookInviteListener: OnFacebookInviteListener) {
        val requestDialog = GameRequestDialog(activity)
        requestDialog.registerCallback(callbackManager, object : FacebookCallback<GameRequestDialog.Result> {
            override fun onSuccess(result: GameRequestDialog.Result) {
                onFacebookInviteListener.onSuccess(result.requestId, result.requestRecipients)
            }

            override fun onCancel() {
                onFacebookInviteListener.onCancel()
            }

            override fun onError(error: FacebookException) {
                onFacebookInviteListener.onError(error.message.toString())
            }
        })
        val content: GameRequestContent = GameRequestContent.Builder()
            .setMessage(URLDecoder.decode(invite))
            .build()
        requestDialog.show(content)
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null Intent is not forwarded, so no registered callback fires for that result.
        if (data != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Maps each entry's app id to the entry's own id from a body shaped like
     * {"data":[{"id":"r1","app":{"id":"a9"}}]}, giving {"a9":"r1"}.
     */
    fun getFacebookData(jsonString: String?): Map<String, String> {
        val map = HashMap<String, String>()
        try {
            //裝換成JSONObject
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray("data")
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                val pName = jsonObj.getString("id")
                val appIDJSONObj = jsonObj.getJSONObject("app")
                val appID = appIDJSONObj.getString("id")
                // A repeated app id keeps only the id of the last entry that carries it.
                map[appID] = pName
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // On a JSONException the entries parsed before the error are still returned, and an empty
        // map if none were parsed.
        return map
    }


    /**
     * Runs asynchronously with the current access token; the listener is called only when the
     * response carries a JSON object, so an error or an empty reply produces no callback at all.
     */
    fun getUserInfo(onFacebookUserInfoListener: OnFacebookUserInfoListener) {
        val accessToken = AccessToken.getCurrentAccessToken()
        val request = GraphRequest.newMeRequest(accessToken) { json, response ->
            json?.let {
                onFacebookUserInfoListener.onSuccess(json)
            }
        }
        val parameters = Bundle()
        parameters.putString(
            "fields",
            "id,name,first_name,last_name,link,email,gender,locale,timezone,verified,updated_time"
        )
        request.parameters = parameters
        request.executeAsync()
    }

    fun getCurrentAccessToken() :AccessToken? = AccessToken.getCurrentAccessToken()


    fun openFacebookApp(context: Context, facebookUrl: String) {
        var fbUrl = facebookUrl
        // A null or empty URL falls back to a fixed default page.
        if (StringUtils.isNullOrEmpty(fbUrl)) {
            fbUrl = "https://www.facebook.com/examplepage/"
        }
        LogUtil.d("fbUrl:$fbUrl")
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(fbUrl)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun splitUrl(context: Context, fbUrl: String): String {
        var fbMessage = fbUrl
        try {
            val split = fbUrl.split(".com/").toTypedArray()
            Log.d("Split string: ", split[1] + " ")
            if (split.size == 2) {
                fbMessage = split[1]
            }
        } catch (e: Exception) {
        }
        return fbMessage
    }

}
