/*
 * Collects the SDK's callbacks into one list so that tests can wait on them and check them. Init
 * events keep their message, and login also keeps its token. The other callbacks drop their
 * arguments apart from the result code. await drives the main looper until a condition on those
 * events holds, so callbacks posted there from HTTP threads get delivered.
 */
package com.lanlevio.platfrom;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game's side of the SDK in the tests: records each callback as "kind:code". */
public class Recorder implements YZXInitCallback {
    /**
     * Kept in arrival order, and repeats stay, so has() only shows that at least one event
     * matched.
     */
    public final List<String> events = new ArrayList<>();
    public NTToken token;

    /** Runs the main looper until done holds (the HTTP answers arrive from another thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall clock; a condition still false after that fails the test rather than
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // idle() runs the tasks already posted to the main looper, then the short sleep lets
            // other threads post more before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    public void onInitResult(int result, String msg) { events.add("init:" + result + ":" + msg); }
    public void onLoginResult(int result, NTToken t) { token = t; events.add("login:" + result); }
    public void onPayResult(int result, String s) { events.add("pay:" + result); }
    public void onLogout() { events.add("logout"); }
    public void onSubmitExtraDataResult(int result) { events.add("submit:" + result); }
    public void onExit() { events.add("exit"); }
    public void onSwitchAccount(NTToken t) { events.add("switch"); }
    public void onCustomResult(String type, String data) { events.add("custom:" + type); }
    public void onCloseWebView() { events.add("closeWebView"); }
    public void onADResult(int result, String msg) { events.add("ad:" + result); }
    public void onShareSuccess() { events.add("share"); }
    public void onProductQueryResult(List<NTProductQueryResult> result) { events.add("products"); }

    /**
     * Matches by prefix: "init:2:" matches an init event with code 2 and any message, but not one
     * with code 20, because the colon follows the code.
     */
    public boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }
}
