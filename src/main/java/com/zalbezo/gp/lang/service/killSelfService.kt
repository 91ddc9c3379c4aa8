package com.zalbezo.gp.lang.service

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process

/**
 * Restarts the app (after a language switch). Runs in its own process (manifest
 * android:process), so it outlives the app: it ends the app's other processes, waits "Delayed"
 * ms (a String extra), starts "PackageName" anew and ends its own process.
 */
class killSelfService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val packageName = intent?.getStringExtra("PackageName") ?: this.packageName
        val delayed = intent?.getStringExtra("Delayed")?.toLongOrNull() ?: 0L
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.runningAppProcesses?.filter { it.pid != Process.myPid() }?.forEach { Process.killProcess(it.pid) }
        Handler(Looper.getMainLooper()).postDelayed({
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            stopSelf()
            Process.killProcess(Process.myPid())
        }, delayed)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
