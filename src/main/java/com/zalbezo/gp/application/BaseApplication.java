package com.zalbezo.gp.application;

import com.lanlevio.platfrom.core.YZXCoreApplication;
import com.zalbezo.gp.utils.SystemUtils;

/**
 * Base of the app's Application chain (GameApplication -> EGameApplication -> BaseApplication).
 * It extends the platform layer's YZXCoreApplication, whose crash handler and activity lifecycle
 * callbacks nothing else would start: the manifest can name only one Application.
 */
public class BaseApplication extends YZXCoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SystemUtils.INSTANCE.setContext(this);
    }
}
