package com.zalbezo.gp.utils

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The AES encoding the publisher API expects for passwords and the `payload`/`order_info`
 * fields, and that the SDK uses for the password it stores: AES/CBC/PKCS5Padding, Base64 text.
 * The server decodes with the same class and key.
 */
class AESEncode {

    fun encrypt(plain: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(IV.toByteArray()))
        return Base64.encode(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)))
    }

    /**
     * "" for an empty or undecodable text, such as a password that was never stored.
     */
    fun decrypt(cipherText: String): String {
        if (cipherText.isEmpty()) return ""
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(IV.toByteArray()))
            String(cipher.doFinal(Base64.decode(cipherText)), Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtil.d("AES decrypt failed:" + e.message)
            ""
        }
    }

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        /** 16 bytes each: AES-128. */
        private const val KEY = "zalbezoEyouSdk16"
        private const val IV = "eyouSdkPayload16"
    }
}
