package demo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test by name, so `mvn test` skips it):
 *   mvn -q test -Dtest=LaunchApp [-Dsteps='JSBridge.login(); type:et_account=bob; tap:btn_login']
 * -Dsteps may also name a file of steps, one a line. Prints the screen and the game's new
 * callbacks after the start and after each step, and writes target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName());
        AppDriver app = AppDriver.start();
        print("started " + app.activity().getClass().getName(), app);
        for (String step : AppDriver.steps(System.getProperty("steps"))) {
            app.step(step);
            print("step " + step, app);
        }
        File png = app.screenshot(new File("target/screenshots/launch.png"));
        System.out.println("screenshot " + png.getAbsolutePath());
    }

    private static void print(String title, AppDriver app) {
        System.out.println("== " + title + "\n" + app.screen());
        for (String call : app.newCallbacks()) System.out.println("game <- " + call);
    }
}
