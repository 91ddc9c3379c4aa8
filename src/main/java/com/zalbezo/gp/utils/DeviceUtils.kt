package com.zalbezo.gp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object DeviceUtils {

    /**
     * Settings.Secure.ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    fun getSettingId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * The Google advertising id that GoogleServiceManager stored at init ("" until then).
     */
    fun getAdvertId(context: Context): String =
        SpUtils.getSpValue(context, SpConstants.GOOGLE_ADVERT_ID, "")

    /**
     * The device id the guest account is named after: the first valid advertising id seen, kept
     * under android_device_id so it stays the same when the advertising id is reset. "" (or the
     * all-zero id) until there is one; callers then fall back to getSettingId.
     */
    fun getAndroidId(context: Context): String {
        val stored = SpUtils.getSpValue(context, SpConstants.ANDROID_DEVICE_ID, "")
        if (stored.isNotEmpty()) return stored
        val advertId = getAdvertId(context)
        if (advertId.isNotEmpty() && advertId != SpConstants.INVALID_GOOGLE_ADVERT_ID) {
            SpUtils.putSpValue(context, SpConstants.ANDROID_DEVICE_ID, advertId)
        }
        return advertId
    }

    /**
     * The Google advertising id: the stored one, else asked of Play services (which blocks, so
     * only off the main thread).
     */
    fun getGoogleAdvertId(context: Context): String? {
        val stored = getAdvertId(context)
        if (stored.isNotEmpty() || Looper.myLooper() == Looper.getMainLooper()) return stored
        return AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext).id
    }
}
