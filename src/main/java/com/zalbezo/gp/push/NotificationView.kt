/*
 * Posts push notifications through one shared instance, obtained via SingletonHolder with a
 * Context. sendNotification first runs vibrateScreen and notifyTip. On Android O and above it
 * ensures the "eyoupush" channel exists and builds a channel-based notification. Below O it builds
 * one that carries the given sound URI plus default vibration and lights. Both builders pick their
 * icon pair from the zalbezo_type string resource and use the app name as title.
 */
package com.zalbezo.gp.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Vibrator

import androidx.annotation.RequiresApi

import com.zalbezo.common.R
import com.zalbezo.gp.utils.SingletonHolder
import com.facebook.FacebookSdk

class NotificationView private constructor(context:Context){

    private var notification: Notification? = null
    private lateinit var manager: NotificationManager
    /**
     * Never changed from 0, so every notify call reuses the same ID and replaces the notification
     * already shown instead of adding another.
     */
    private var notifyID = 0
    /**
     * Set once in init from the constructor argument; every resource lookup and system-service
     * call in this class goes through it.
     */
    private var context: Context? = null
    private val name = "PUSH"
    private lateinit var vibrator: Vibrator
    private lateinit var mediaPlayer: MediaPlayer
    init {
        this@NotificationView.context = context
    }

    companion object : SingletonHolder<NotificationView, Context>(::NotificationView) {

    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
        // Re-creating a channel with an existing ID does not add a second one, so calling this on
        // every send keeps a single "eyoupush" channel; that ID must match the one given to
        // Notification.Builder in getChannelNotification.
        val notificationChannel = NotificationChannel("eyoupush", name, NotificationManager.IMPORTANCE_HIGH)
        // Register the channel with the system
        getManager().createNotificationChannel(notificationChannel)
    }

    /**
     * Looks the manager up on every call and stores it in manager, so the lateinit field is always
     * set before it is returned.
     */
    private fun getManager(): NotificationManager {
        manager =
            context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager
    }

    /**
     * On O and above, sound, vibration and lights come from the channel rather than the builder,
     * which is why this method takes no sound URI; its builder gets its Context from
     * FacebookSdk.getApplicationContext() instead of the stored context.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getChannelNotification(pendingIntent: PendingIntent?, contentText:String?): Notification.Builder {
        // The zalbezo_type string resource decides the icon set: "gzone" selects the gzone icons,
        // any other value the defaults.
        if(context!!.getString(R.string.zalbezo_type) == "gzone") {
            return Notification.Builder(
                FacebookSdk.getApplicationContext(),
                "eyoupush"
            )
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_push_logo_small_gzone)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context!!.resources,
                        R.drawable.app_icon_gzone
                    )
                )
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
        } else {
            return Notification.Builder(
                FacebookSdk.getApplicationContext(),
                "eyoupush"
            )
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_push_logo_small)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context!!.resources,
                        R.drawable.app_icon
                    )
                )
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
        }
    }

    /**
     * Pre-O path: with no channels, the sound URI from MyFirebaseMessagingService and the default
     * vibration and lights are set on each notification.
     */
    fun getNotification(defaultSoundUri: Uri?, pendingIntent: PendingIntent?, contentText:String?): Notification.Builder {
        if(context!!.getString(R.string.zalbezo_type) == "gzone") {
            return Notification.Builder(context)
                .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_push_logo_small_gzone)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context!!.resources,
                        R.drawable.app_icon_gzone
                    )
                )
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        } else{
            return Notification.Builder(context)
                .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_push_logo_small)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context!!.resources,
                        R.drawable.app_icon
                    )
                )
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        }
    }

    private fun vibrateScreen() {
        vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(1000);
        vibrator.cancel()
    }

    private fun notifyTip() {
        mediaPlayer = MediaPlayer.create(context, R.raw.notifyed)
        mediaPlayer.start()
        // it is the player that finished, so the release hits that instance even if a later call
        // has already reassigned mediaPlayer.
        mediaPlayer.setOnCompletionListener{
            it.release()
        }
    }

    fun sendNotification(defaultSoundUri: Uri?, pendingIntent: PendingIntent?, message: String?) {
        vibrateScreen()
        notifyTip()

        // Only the branch below O uses defaultSoundUri; on O and above it is ignored and the
        // channel's settings apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            notification = getChannelNotification(
                pendingIntent,
                message
            ).build()
            getManager().notify(notifyID, notification)
        } else {
            notification = getNotification(
                defaultSoundUri,
                pendingIntent,
                message
            ).build()
            getManager().notify(notifyID, notification)
        }
    }
}
