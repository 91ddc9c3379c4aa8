/*
 * Opens an app's store listing. It tries a market link first, optionally pinned to one store app,
 * then falls back to the Play web page, logging when neither opens.
 */
package com.zalbezo.gp.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object MarketTools {
    private const val GOOGLE_PLAY = "com.android.vending"

    /**
     * Opens the store page of packageName in the store app marketPkg; without that app, in
     * whatever handles the Play web page.
     */
    fun startMarket(activity: Activity, packageName: String, marketPkg: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An empty marketPkg leaves the intent open to any app that handles market links.
        if (marketPkg.isNotEmpty()) intent.setPackage(marketPkg)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.d("no market app $marketPkg, open the web page")
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                // Nothing handles either link, so only a log line results.
                LogUtil.d("no app opens the store page of $packageName")
            }
        }
    }

    /**
     * Pins the intent to the Play Store package.
     */
    fun startGooglePlay(activity: Activity, packageName: String) =
        startMarket(activity, packageName, GOOGLE_PLAY)
}
