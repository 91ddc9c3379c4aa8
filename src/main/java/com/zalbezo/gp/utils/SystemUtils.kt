package com.zalbezo.gp.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.zalbezo.gp.application.BaseApplication
import java.util.Locale

object SystemUtils {

    /**
     * Every member below resolves through this one instance, the running application, set by
     * BaseApplication.onCreate.
     */
    lateinit var context: BaseApplication

    /**
     * Returns application package.
     *
     * @return the application package
     */
    val appPackage: String
        get() = context.packageName

    /**
     * Returns application name.
     * @return the application name
     */
    val appName: String
        get() {
            val id = context.applicationInfo.labelRes
            return context.resources.getString(id)
        }

    /**
     * Returns application version name.
     *
     * @return the application version name
     */
    val appVersionName: String
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            val pm = context.packageManager
            val info = pm.getPackageInfo(appPackage, 0)
            return info.versionName
        }

    /**
     * Returns application version code.
     *
     * @return the application version code
     */
    val appVersionCode: Long
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            val pm = context.packageManager
            val info = pm.getPackageInfo(appPackage, 0)
            var versionCode: Long = 0
            // From API 28 on, longVersionCode carries versionCodeMajor in its upper 32 bits. Older
            // devices only have the Int versionCode, widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = info.longVersionCode
            } else {
                versionCode = info.versionCode.toLong()
            }
            return versionCode
        }

    /**
     * Returns device model.
     *
     * @return the device model
     */
    val deviceModel: String
        get() {
            var model = Build.MODEL
            if (TextUtils.isEmpty(model)) {
                model = "unknown"
            }
            return model
        }


    /**
     * Returns device brand.
     *
     * @return the device brand
     */
    val deviceBrand: String
        get() {
            // A null or empty Build.BRAND becomes "unknown". The result is always lowercased.
            var brand = Build.BRAND
            if (TextUtils.isEmpty(brand)) {
                brand = "unknown"
            }
            return brand.lowercase(Locale.getDefault())
        }

    /**
     * Returns string from resource file.
     *
     * @param resId the id of resource file
     * @return string from resource file
     */
    fun getString(@StringRes resId: Int): String {
        return context.resources.getString(resId)
    }

    /**
     * Returns dimension from resource file.
     *
     * @param resId the id of resource file
     * @return dimension from resource file
     */
    fun getDimension(@DimenRes resId: Int): Int {
        // The pixel value is truncated to an Int, so 10.7px becomes 10.
        return context.resources.getDimensionPixelOffset(resId)
    }

    /**
     * Returns resources id.
     *
     * @param type default resource type to find, if "type/" is
     * not included in the name.
     * @return resources id
     */
    fun getResourceId(name: String, type: String): Int {
        // getIdentifier returns 0 when no resource matches.
        return context.resources.getIdentifier(name, type, appPackage)
    }

    /**
     * Returns meta data in AndroidManifest.
     *
     * @param key key
     * @return the meta data of key in AndroidManifest
     */
    fun getApplicationMetaData(key: String): String? {
        var ai: ApplicationInfo? = null
        try {
            ai = context.packageManager
                .getApplicationInfo(appPackage, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (ai == null)
            return ""
        // This returns "" when the package info lookup fails, but null when the key is absent from
        // the meta-data or there is none.
        return ai.metaData?.getString(key)
    }

    //应用是否安装
    fun isInstalled(packageName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // not installed
        }

        return packageInfo != null
    }

    fun getDataInfo(context: Context, name: String): String {
        var api_value = "egoogle"
        try {
            val appInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Kotlin's toString() on a null String gives the literal "null", so a missing key
            // yields "null". The "egoogle" default is kept only when the package lookup throws.
            api_value = appInfo.metaData.getString(name).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return api_value
    }
}
