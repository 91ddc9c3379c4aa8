package com.zalbezo.gp.utils

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks). Plain Kotlin, so the same
 * code runs in the app and on a plain JVM.
 */
object Base64 {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

    fun encode(data: ByteArray): String {
        val sb = StringBuilder((data.size + 2) / 3 * 4)
        var i = 0
        while (i < data.size) {
            val n = minOf(3, data.size - i)
            var bits = 0
            for (j in 0 until 3) bits = (bits shl 8) or (if (j < n) data[i + j].toInt() and 0xff else 0)
            for (j in 0 until 4) sb.append(if (j <= n) ALPHABET[(bits shr (18 - 6 * j)) and 0x3f] else '=')
            i += 3
        }
        return sb.toString()
    }

    /** Decodes what [encode] writes; characters outside the alphabet (line breaks, '=') are skipped. */
    fun decode(text: String): ByteArray {
        val out = java.io.ByteArrayOutputStream(text.length * 3 / 4)
        var bits = 0
        var count = 0
        for (c in text) {
            val v = ALPHABET.indexOf(c)
            if (v < 0) continue
            bits = (bits shl 6) or v
            count += 6
            if (count >= 8) {
                count -= 8
                out.write((bits shr count) and 0xff)
            }
        }
        return out.toByteArray()
    }
}
