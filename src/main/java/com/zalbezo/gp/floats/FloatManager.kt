/*
 * Keeps one floating layout on screen at a time. Each create call asks the FloatLayout instance
 * for this activity to show its view and sets isDisplay. removeView hides the view and clears the
 * flag.
 */
package com.zalbezo.gp.floats

import android.annotation.SuppressLint
import android.app.Activity
import com.zalbezo.gp.floats.ui.FloatLayout
import com.zalbezo.gp.utils.SingletonHolder

@SuppressLint("StaticFieldLeak")
class FloatManager(@JvmField val activity: Activity) {
    /**
     * The create and remove methods check and set this flag, so a second create before a remove
     * returns early without touching the layout.
     */
    @JvmField
    var isDisplay: Boolean = false

    fun upUIView() {
        FloatLayout.getInstance(activity).smsUpUIView()
    }


    fun createView(serverId: String, roleId: String, sdkUid: String) {
        if (isDisplay) {
            return
        }
        FloatLayout.getInstance(activity).showView(serverId, roleId, sdkUid)
        isDisplay = true
    }

    fun createView() {
        if (isDisplay) {
            return
        }
        FloatLayout.getInstance(activity).showView()
        isDisplay = true
    }

    fun removeView() {
        if (!isDisplay) {
            return
        }
        FloatLayout.getInstance(activity).removeView()
        isDisplay = false
    }

    companion object : SingletonHolder<FloatManager, Activity>(::FloatManager)
}
