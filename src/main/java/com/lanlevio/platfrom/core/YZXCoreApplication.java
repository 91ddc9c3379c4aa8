/*
 * Application subclass that installs MyCrashHandler with itself as context and registers one
 * AppLifecycleHandler for every activity's lifecycle events when the process starts.
 */
package com.lanlevio.platfrom.core;

import android.app.Application;
import android.content.Context;

import com.lanlevio.platfrom.crash.AppLifecycleHandler;
import com.lanlevio.platfrom.crash.MyCrashHandler;

public class YZXCoreApplication extends Application {

    private AppLifecycleHandler handler = new AppLifecycleHandler();
    @Override
    public void onCreate() {
        super.onCreate();
        MyCrashHandler.getInstance().init(this);
        registerActivityLifecycleCallbacks(handler);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on devices the
        // handler stays registered.
        unregisterActivityLifecycleCallbacks(handler);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
