/*
 * Activity lifecycle listener that records the class name of each activity as it resumes and
 * ignores every other event.
 */
package com.lanlevio.platfrom.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Remembers the activity last resumed, so that a crash report can name the screen it came from.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile because the crash handler reads it on whichever thread crashed. It is empty until
     * the first resume, and it keeps the last name even after that activity pauses or is
     * destroyed.
     */
    static volatile String currentActivity = "";

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
