/*
 * Checks that SDK init, with the stub server stopped, reports code 2 to the game's init callback,
 * driving the main looper until that event arrives.
 */
package com.lanlevio.platfrom;

import android.app.Activity;

import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformInitTest {

    @Test
    public void initWithServerUnreachableReportsCode2() throws Exception {
        // Stopped first so that the init request finds no server, even one that another test left
        // running.
        StubServer.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder game = new Recorder();
        YZXGameSDK.getInstance().init(activity, game);
        Recorder.await(() -> game.has("init:2:"));
    }
}
