package com.zalbezo.gp.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ShareUtils {

    /**
     * Shares the image file at picFile through the system share sheet; the file goes out through
     * the app's FileProvider (authority `<package>.fileprovider`, paths in xml/filepaths).
     */
    fun shareImage(context: Context, picFile: String) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(picFile))
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
