package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlevio.game.GameApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start as Android makes it (AppDriver, as the start command runs it), then the game's first question and its exit. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void engineShowsOnceInitAnsweredAndGameParamComesFromTheManifest() throws Exception {
        AppDriver app = AppDriver.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // MainActivity builds the engine only on init's code 1, i.e. once comm/init/ answered 200
        String screen = app.screen();
        assertTrue(screen, screen.contains("https://cdn.game.example/index-app.js"));

        app.step("JSBridge.getGameParam()");
        assertEquals(List.of("getGameParam({\"gameId\":\"1001\",\"channelId\":\"1\"})"), app.callbacks());
    }

    @Test
    public void exitAsksFirstAndCancelKeepsTheGame() throws Exception {
        AppDriver app = AppDriver.start();
        app.step("JSBridge.exit()");
        assertTrue(app.screen().contains("You really have to quit the game"));

        app.step("tap:button2");
        String screen = app.screen();
        assertFalse(screen, screen.contains("You really have to quit the game"));
        assertTrue(screen, screen.contains("https://cdn.game.example/index-app.js"));
    }
}
