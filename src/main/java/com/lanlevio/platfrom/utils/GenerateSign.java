package com.lanlevio.platfrom.utils;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature: lower-case hex MD5 of ts + uuid + channelId + gameId, so the server can check
 * that these four values arrived as they were signed.
 */
public class GenerateSign {

    public static String getSign(Activity activity, long ts, String uuid, String channelId, String gameId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ts + uuid + channelId + gameId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
