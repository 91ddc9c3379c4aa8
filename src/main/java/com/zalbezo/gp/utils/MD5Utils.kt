package com.zalbezo.gp.utils

import java.security.MessageDigest

object MD5Utils {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits: the request signatures.
     */
    fun md5Sign(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
