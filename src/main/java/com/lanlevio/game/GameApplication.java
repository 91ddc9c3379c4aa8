/*
 * Application subclass whose onCreate only runs the EGameApplication setup.
 */
package com.lanlevio.game;

import com.zalbezo.gp.application.EGameApplication;

public class GameApplication extends EGameApplication{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
