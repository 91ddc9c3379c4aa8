/*
 * Handles Firebase Cloud Messaging events. A refreshed token is passed to AppsFlyer for uninstall
 * tracking, and incoming messages are routed through sendNotification. A data payload is used only
 * when it has a "body" entry, and a notification payload is always sent with sound "0", so a
 * message carrying both produces two calls. sendNotification branches on whether the display is
 * on: if on, it builds a tap intent and sound URI and posts through NotificationView; if off, it
 * sends a "wakescreen" broadcast limited to this package, carrying the text as "push_msg".
 */
package com.zalbezo.gp.push

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager

import com.appsflyer.AppsFlyerLib
import com.zalbezo.common.R
import com.zalbezo.gp.utils.LogUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtil.d("Refreshed token: $token")
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext,token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (remoteMessage.data.isNotEmpty()) {
            LogUtil.d("Fcm Message Received:" + remoteMessage.data)

            val messageBody = remoteMessage.data["body"]
            if(messageBody != null) {
                var sound = remoteMessage.data["sound"]
                // A missing or empty sound entry both become "0"; later only the exact value "1"
                // selects the bundled sound, and any other value gets the system default tone.
                if(sound == null || sound == ""){
                    sound = "0"
                }
                sendNotification(messageBody, sound)
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            LogUtil.d("Fcm Message Notification Body:" + remoteMessage.notification?.body)
            sendNotification(remoteMessage.notification?.body, "0")
        }
    }

    private fun sendNotification(messageBody:String?, soundSwitch:String?){
        val mPowerManager = getSystemService(POWER_SERVICE) as PowerManager
        val currentScreenStatus = mPowerManager.isScreenOn
        LogUtil.d("\u5F53\u524D\u5c4f\u5e55\u72b6\u6001:$currentScreenStatus")
        if(currentScreenStatus){
            LogUtil.d("light screen status")

            // The launch intent opens this package's entry activity when the notification is
            // tapped; CLEAR_TOP removes activities above it if it is already in the task.
            val intent = packageManager.getLaunchIntentForPackage(packageName)!!
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            var pendingIntent : PendingIntent
            // From Android 12 (S) a PendingIntent must declare its mutability, hence
            // FLAG_IMMUTABLE there; older versions use FLAG_ONE_SHOT, so the intent can be sent
            // only once.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent
                    , PendingIntent.FLAG_IMMUTABLE)
            }else{
                pendingIntent = PendingIntent.getActivity(this, 0, intent
                    , PendingIntent.FLAG_ONE_SHOT)
            }

            var defaultSoundUri : Uri
            if(soundSwitch == "1"){
                defaultSoundUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.notifyed);
            } else {
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            NotificationView.getInstance(this).sendNotification(defaultSoundUri, pendingIntent, messageBody);
        }else{
            LogUtil.d("dark screen status")
            val intent = Intent()
            intent.action = "wakescreen"
            // setPackage limits delivery to receivers inside this app, such as
            // AlarmScreenReceiver, which forwards "push_msg" to the alert screen.
            intent.setPackage(packageName)
            intent.putExtra("push_msg", messageBody)
            sendBroadcast(intent)
            LogUtil.d("send broadcast")
        }
    }
}
