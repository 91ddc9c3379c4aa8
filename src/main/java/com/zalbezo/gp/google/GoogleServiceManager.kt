/*
 * A singleton that connects a game to Google Play services. init initialises Firebase, reads the
 * advertising ID on a worker thread and stores it and the FCM token through SpUtils, then builds
 * the Google sign-in client. Sign-in takes two steps: getGoogleLoginInfo keeps the listener and
 * opens the sign-in screen, and the host Activity must pass its result to onActivityResult, which
 * reports back to that listener. The review and in-app update flows stand on their own and only
 * log what happens.
 */
package com.zalbezo.gp.google

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zalbezo.gp.listener.OnGetAdvertIdListener
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

object GoogleServiceManager {
    const val REQUEST_CODE_UPDATE = 100
    /**
     * Request code given to startActivityForResult and matched in onActivityResult; results with
     * any other request code are ignored there.
     */
    const val RC_SIGN_IN = 9001
    /**
     * Set only by init, so signOut, getGoogleLoginInfo or a sign-in result before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Set only by getGoogleLoginInfo; a sign-in result that arrives before any call to it throws
     * inside onActivityResult and is swallowed by its catch.
     */
    private lateinit var mOnGoogleLoginListener: OnGoogleLoginListener


    fun init(context: Context, gameId: String) {
        FirebaseApp.initializeApp(context)//初始化Firebase
        LogUtil.d("Firebase Fcm init")
        getAdvertId(context)//初始化Advert Id
        initFcmToken(context)//初始化Fcm Token
        // The ID and email requested here are the two values onActivityResult passes to the
        // listener.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId()
                .requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
    }

    /**
     * 请求GooglePlay评分
     */
    fun lunchGooglePlay(activity: Activity) {
        val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
        //1.请求审查信息，创建 reviewInfo
        val reviewTask: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // Both tasks finish asynchronously, so this method returns before any review UI shows; the
        // flow launch is nested because it needs the ReviewInfo from the first task.
        reviewTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                //2、请求成功后启动审核流程
                val reviewInfo: ReviewInfo = task.result
                val flowTask: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
                // Success here means only that the flow finished; the review API does not report
                // whether the user actually rated.
                flowTask.addOnCompleteListener { flowTask ->
                    if (flowTask.isSuccessful) {
                        LogUtil.d("Review flow task isComplete:" + flowTask.isComplete)
                        LogUtil.d("Review flow task isCanceled:" + flowTask.isCanceled)
                        LogUtil.d("Review flow task isSuccessful:" + flowTask.isSuccessful)
                        LogUtil.d("Review flow completed")
                    } else {
                        LogUtil.d("Review flow failed: " + flowTask.exception)
                    }
                }
            } else {
                LogUtil.d("Review flow request failed: " + task.exception)
            }
        }
    }

    /**
     * Google Play检查商店中游戏是否有更新
     */
    fun checkForAppUpdate(activity: Activity) {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            LogUtil.d("Update flow appUpdateInfo:" + appUpdateInfo.updateAvailability())
            // The update starts only when one is available and the IMMEDIATE type is allowed;
            // otherwise nothing happens apart from the log line.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                try {
                    LogUtil.d("Update flow start")
                    // Exceptions thrown while starting the flow are caught and logged; the task
                    // this call returns is not observed.
                    appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        activity,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                            .setAllowAssetPackDeletion(true)
                            .build()
                    )
                } catch (e: Exception) {
                    LogUtil.d("Update flow failed:" + e.message)
                }
            }
        }
    }

    private fun getAdvertId(mContext: Context) {
        try {
            // getAdvertisingIdInfo blocks and refuses to run on the main thread, so it runs on a
            // new thread each time this is called.
            val getAdvertIdThread = Thread {
                // Every failure path yields null, so nothing is written to SpUtils when the ID
                // cannot be read.
                val adInfo = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(mContext.applicationContext)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                    LogUtil.d("get AdvertId Error:" + e.message)
                    null
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                    LogUtil.d("get AdvertId Error:" + e.message)
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d("get AdvertId Error:" + e.message)
                    null
                }
                if (adInfo != null) {
                    try {
                        val advertId = adInfo.id
                        LogUtil.d("AdvertId:" + advertId)
                        SpUtils.putSpValue(mContext, "advertId", advertId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            getAdvertIdThread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取Advert Id
     */
    fun getAdvertId(context: Context, onGetAdvertIdListener: OnGetAdvertIdListener) {
        // Same lookup as the private overload, but results go to the listener instead of SpUtils;
        // the listener is called on the worker thread, so UI work must switch threads.
        try {
            val getAdvertIdThread = Thread {
                val adInfo = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                    LogUtil.d("get AdvertId Error:" + e.message)
                    onGetAdvertIdListener.onError("get AdvertId Error:" + e.message)
                    null
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                    LogUtil.d("get AdvertId Error:" + e.message)
                    onGetAdvertIdListener.onError("get AdvertId Error:" + e.message)
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d("get AdvertId Error:" + e.message)
                    onGetAdvertIdListener.onError("get AdvertId Error:" + e.message)
                    null
                }
                if (adInfo != null) {
                    try {
                        // The template gives the text "null" when id is null, so the emptiness
                        // check below receives a non-null string.
                        val advertId = "${adInfo.id}"
                        if (!StringUtils.isNullOrEmpty(advertId)) {
                            onGetAdvertIdListener.onSuccess(advertId)
                            LogUtil.d("AdvertId:" + advertId)
                        } else {
                            onGetAdvertIdListener.onError("AdvertId is null")
                            LogUtil.d("AdvertId is null")
                        }
                    } catch (e: Exception) {
                        // An exception thrown by the listener's onSuccess is caught here, and
                        // onError is not called for it.
                        e.printStackTrace()
                    }
                }
            }
            getAdvertIdThread.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached only if creating or starting the thread fails; lookup errors are reported
            // from inside the thread.
            onGetAdvertIdListener.onError("get AdvertId Error:" + e.message)
        }
    }

    /**
     * 更新Fcm Token
     */
    private fun initFcmToken(mContext: Context) {
        try {
            // FirebaseMessaging needs the default FirebaseApp, which init creates before calling
            // this.
            val tokenTask = FirebaseMessaging.getInstance().token
            tokenTask.addOnSuccessListener { token ->
                LogUtil.d("init GoogleServiceManager saveFcmToken:" + token)
                // Task listeners added without an executor run on the main thread, and the token
                // is stored under "fcm_token".
                SpUtils.putSpValue(mContext, "fcm_token", token)
            }
            tokenTask.addOnFailureListener { exception ->
                LogUtil.d("initFcmToken failure:" + exception.message)
            }
        } catch (e: Exception) {
            LogUtil.d("initFcmToken exception:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Google登陆获取用户信息
     */
    fun getGoogleLoginInfo(
        activity: Activity,
        onGoogleLoginListener: OnGoogleLoginListener
    ) {
        // Each call replaces the previous listener, so only the most recent caller hears about the
        // next sign-in result.
        this.mOnGoogleLoginListener = onGoogleLoginListener
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun signOut() {
        val signOutTask = mGoogleSignInClient.signOut()
        // Completion is logged whether sign-out succeeded or failed.
        signOutTask.addOnCompleteListener {
            LogUtil.d("GoogleLogin signOut")
        }
    }

    /**
     * Must be forwarded from the host Activity's onActivityResult; it is the only path that calls
     * the login listener.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            try {
                // A null Intent gives a null result, and the listener then gets no callback at
                // all.
                val result = if (data != null) {
                    Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                } else {
                    null
                }
                if (result != null) {
                    if (result.isSuccess) {
                        val account: GoogleSignInAccount? =
                            result.signInAccount
                        // When the account or a field is null, toString on the nullable value
                        // passes the text "null" rather than a null reference.
                        mOnGoogleLoginListener.onSuccess(
                            account?.id.toString(),
                            account?.email.toString()
                        )
                    } else {
                        LogUtil.d("Google Login Error:  " + result.status)
                        LogUtil.d("Google Login Error connectionResult:  " + result.status.connectionResult)
                        LogUtil.d("Google Login Error StatusCode:  " + result.status.statusCode)
                        LogUtil.d("Google Login Error StatusMessage:  " + result.status.statusMessage)
                        // Only the numeric status code reaches the listener, as decimal text; the
                        // connection result and message are only logged.
                        mOnGoogleLoginListener.onError("${result.status.statusCode}")
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by the listener, is printed and swallowed,
                // so the caller gets no callback.
                e.printStackTrace()
            }
        }
    }

}
