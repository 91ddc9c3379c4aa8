/*
 * Turns a laid-out view into a bitmap and writes bitmaps to the shared Pictures folder. From
 * Android 10 the picture goes in through MediaStore; before that it is written as a file and
 * announced with a media-scan broadcast. A bitmap from getViewBitmap can go straight to saveAlbum,
 * which may recycle it.
 */
package com.zalbezo.gp.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import java.io.File
import java.io.FileOutputStream

object ImageSaveUtil {

    /**
     * What the view shows, drawn into a bitmap; null while it has no size (not laid out yet).
     */
    fun getViewBitmap(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        // ARGB_8888 at the view's pixel size: 1080 by 600 takes 1080*600*4 = 2,592,000 bytes.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Saves the bitmap as a new picture in the gallery (Pictures/), then recycles it when asked.
     * Returns whether it was written.
     */
    fun saveAlbum(
        activity: Activity, bmp: Bitmap, format: Bitmap.CompressFormat, quality: Int, recycle: Boolean
    ): Boolean {
        val ext = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        // Named by the current time in ms, e.g. IMG_1700000000000.png; any format other than PNG
        // is named jpg.
        val name = "IMG_" + System.currentTimeMillis() + "." + ext
        val saved = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/$ext")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val resolver = activity.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // False when the insert gives no uri, no stream opens, or compress fails; use
                // closes the stream either way.
                uri != null && resolver.openOutputStream(uri)?.use { bmp.compress(format, quality, it) } == true
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                // If the folder still does not exist, opening the stream throws and the catch
                // returns false.
                dir.mkdirs()
                val file = File(dir, name)
                // The scan broadcast goes out whatever compress returned.
                FileOutputStream(file).use { bmp.compress(format, quality, it) }.also {
                    @Suppress("DEPRECATION")
                    activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                }
            }
        } catch (e: Exception) {
            LogUtil.d("saveAlbum failed:" + e.message)
            false
        }
        // Runs after the save whether it succeeded or threw, and skips a bitmap that is already
        // recycled.
        if (recycle && !bmp.isRecycled) bmp.recycle()
        return saved
    }
}
