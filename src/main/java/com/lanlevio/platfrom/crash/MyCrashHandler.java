/*
 * Process-wide crash reporter. init saves the default handler already in place and installs this
 * one. On an uncaught exception it builds a report of the thread name, the last resumed activity
 * and the full stack trace, and passes it to YZXSDK.collect. The exception then goes on to the
 * saved handler, so the usual crash handling still runs.
 */
package com.lanlevio.platfrom.crash;

import android.app.Application;
import android.util.Log;

import com.lanlevio.platfrom.core.YZXSDK;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Uncaught-exception handler: reports the crash to extra/collerr through YZXSDK.collect, then
 * hands the exception to the handler that was installed before.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final MyCrashHandler instance = new MyCrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static MyCrashHandler getInstance() {
        return instance;
    }

    public void init(Application application) {
        // The identity check stops a second init from saving this instance as its own predecessor,
        // which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter trace = new StringWriter();
            // Printing into a StringWriter captures the whole trace, causes included, as one
            // string for errmsg.
            ex.printStackTrace(new PrintWriter(trace));
            Map<String, Object> report = new HashMap<>();
            report.put("thread", thread.getName());
            report.put("page", AppLifecycleHandler.currentActivity);
            report.put("errmsg", trace.toString());
            YZXSDK.getInstance().collect(report);
        } catch (Exception e) {
            // no activity yet: nothing can be sent
            Log.e("MyCrashHandler", "crash not reported: " + e);
        }
        // Chaining happens after the report whether or not it succeeded. If no earlier handler was
        // saved, nothing further happens here.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
