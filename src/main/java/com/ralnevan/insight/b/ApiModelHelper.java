/*
 * Groups static one-line wrappers that build newer Android platform objects or forward a single
 * platform call. Each non-empty method passes its arguments straight through and returns the
 * platform result unchanged. The class keeps no state, so its methods can be called in any order.
 */
package com.ralnevan.insight.b;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.Context;
import android.net.Uri;
import android.os.LocaleList;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowManager;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Thin wrappers around constructors and calls of newer platform APIs; the empty methods do nothing.
 */
public final class ApiModelHelper {

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        // Uses the two-argument constructor, which ties the built notification to the given
        // channel id.
        return new Notification.Builder(context, channelId);
    }

    public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static void noOp1() {
    }

    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static KeyGenParameterSpec.Builder newKeyGenParameterSpecBuilder(String alias, int purposes) {
        // The purposes argument is a bit mask of KeyProperties purpose flags, so one key spec can
        // allow several uses.
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

    public static void noOp2() {
    }

    /**
     * Changes the caller's params object in place and returns nothing.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {params.layoutInDisplayCutoutMode = mode;
    }

    public static void noOp3() {
    }

    public static void noOp4() {
    }

    public static void startForeground(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        // Calls the three-argument startForeground overload, which also passes the foreground
        // service type.
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static InMemoryDexClassLoader newInMemoryDexClassLoader(ByteBuffer byteBuffer, ClassLoader classLoader) {
        // The returned loader reads dex code from the buffer and uses the given loader as its
        // parent.
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }

    public static void noOp5() {
    }

    public static void noOp6() {
    }
}
