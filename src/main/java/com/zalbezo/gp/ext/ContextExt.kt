/*
 * Copies text to the system clipboard as a plain-text clip under the given label, returning early
 * for null or empty text and doing nothing when the clipboard service is missing.
 */
package com.zalbezo.gp.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 将文本复制到剪切板上
 */
inline fun Context.copyTextIntoClipboard(text: CharSequence?, label: String = "") {
    if (text == null || text.isEmpty()){
        return
    }
    applicationContext.getSystemService(Context.CLIPBOARD_SERVICE)
        ?.let { it as? ClipboardManager }?.apply {
            val clipboardData = ClipData.newPlainText(label, text)
            setPrimaryClip(clipboardData)
        }
}
