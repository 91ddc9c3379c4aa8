/*
 * Shows a full-screen alert for a push message. On creation it sets window flags so it can appear
 * over the lock screen and turn the display on, runs vibrateScreen and notifyTip, fills the views,
 * and shows the text from the "push_msg" extra. A tap anywhere on the root layout closes it, with
 * a time gate against rapid repeat taps. When onNewIntent runs while the display is off, it
 * replaces the shown text and requests a screen wake.
 */
package com.zalbezo.gp.push

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.PowerManager
import android.os.Vibrator
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalbezo.common.R
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

class AlarmScreenActivity : Activity() {

    /**
     * These stay null until initUI runs, and initListener and onNewIntent dereference them with
     * !!, so both rely on onCreate having finished initUI first.
     */
    private var mScreenLayout: RelativeLayout? = null
    private var mAppIconIv: ImageView? = null
    private var mAppNameTv: TextView? = null
    private var mMsgReceivedTv: TextView? = null

    /**
     * Set in notifyTip; the completion listener releases it once the sound ends, so the player
     * cannot be started again after that.
     */
    private lateinit var mediaPlayer:MediaPlayer
    private lateinit var vibrator: Vibrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_screen)

        // These flags let the alert appear over the lock screen and switch the display on while
        // the activity is visible.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )

        vibrateScreen()
        notifyTip()

        initUI()

        // initListener must follow initUI, because it attaches the listener to mScreenLayout,
        // which initUI looks up.
        initListener()
    }

    private fun vibrateScreen() {
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(1000);
        vibrator.cancel()
    }

    private fun notifyTip() {
        mediaPlayer = MediaPlayer.create(this, R.raw.notifyed)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener{
            mediaPlayer.release()
        }
    }

    private fun initUI() {
        mScreenLayout = findViewById<RelativeLayout>(R.id.screen_layout)
        mAppIconIv = findViewById<ImageView>(R.id.iv_game_icon)
        mAppNameTv = findViewById<TextView>(R.id.tv_game_app)
        mMsgReceivedTv = findViewById<TextView>(R.id.tv_receive_message)

        mAppIconIv!!.setImageResource(R.drawable.app_icon)
        mAppNameTv!!.text = getString(R.string.app_name)

        // The text comes from the "push_msg" extra that AlarmScreenReceiver copies onto its launch
        // intent.
        val msgReceived:String = intent.getStringExtra("push_msg").toString()
        mMsgReceivedTv!!.text = msgReceived
    }

    fun initListener(){
        // Ignores repeated clicks within 800 ms
        mScreenLayout!!.setOnClickListener {
            // Example: if the last recorded click was at 10,000 ms, a tap at 10,500 ms (gap 500)
            // is dropped, while one at 10,900 ms (gap 900) stores the new time and finishes; a
            // Checkable view skips the gate.
            var currentClickTime = System.currentTimeMillis()
            var lastClickTime = it.getLastClickTime()
            if(!(currentClickTime - lastClickTime > 800 || it is Checkable)){
                return@setOnClickListener
            }

            it.setLastClickTime(currentClickTime)

            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        val mPowerManager = getSystemService(POWER_SERVICE) as PowerManager
        // The text is updated and the wake lock taken only when the display is off; with the
        // screen on, a new intent leaves the shown message unchanged.
        if(!mPowerManager.isScreenOn){
            val pushMsg = intent!!.getStringExtra("push_msg")
            mMsgReceivedTv!!.text = pushMsg.toString()
            val wakeLock = mPowerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK
            or PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright"
            )
            wakeLock.acquire()
            wakeLock.release()
        }
    }
}
