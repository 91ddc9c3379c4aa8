/*
 * Turns a received broadcast into a launch of AlarmScreenActivity, passing its "push_msg" extra
 * through unchanged.
 */
package com.zalbezo.gp.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zalbezo.gp.utils.LogUtil

class AlarmScreenReceiver:BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        LogUtil.d("onReceive: 收到推送消息广播")
        LogUtil.d(intent.action)
        val pushMsg = intent.getStringExtra("push_msg")

        val localIntent = Intent(context, AlarmScreenActivity::class.java)
        localIntent.putExtra("push_msg", pushMsg)
        // The receiver's context is not an Activity, and starting an activity from such a context
        // requires FLAG_ACTIVITY_NEW_TASK.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(localIntent)
    }
}
