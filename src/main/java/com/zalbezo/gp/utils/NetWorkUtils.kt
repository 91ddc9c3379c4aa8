/*
 * Reports whether the device's active network is connected.
 */
package com.zalbezo.gp.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {

    /** Whether a network is connected (needs ACCESS_NETWORK_STATE). */
    @Suppress("DEPRECATION")
    fun isNetWorkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // False when the service or an active network is missing.
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
