package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.utils.SingletonHolder;

import kotlin.jvm.functions.Function1;

import layaair.game.browser.ExportJavaFunction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import stubserver.PublisherApi;
import stubserver.StubServer;
/**
 * The host's part of a run, as Android plays it, for the start command (LaunchApp) and the tests:
 * the stand-in server up, the manifest's launcher activity started in the manifest's Application
 * (which Robolectric created), then steps as the game script and the player give them:
 * {@code JSBridge.login()}, {@code JSBridge.pay({"price":600})} (a JSBridge static call with its
 * JSON), {@code tap:btn_login}, {@code type:et_account=bob} (views by id name, topmost window
 * first), {@code result:OK id=g1} (another app, such as a sign-in, answers), {@code restart} (the
 * player starts the app again), {@code EyouSDK.getLang()} (a host's call of the publisher SDK),
 * {@code touch:float_eyou_ll} and {@code drag:float_eyou_ll=300,200} (a finger on a view that takes
 * touches rather than clicks, released where it is or at that point of the screen),
 * {@code page:android.smsnotify()} (the page in the topmost web view calls the interface the app
 * gave it); {@code type:et_code={sent:5550100}} types what the stand-in server sent to that phone or
 * mail address. After each step the app settles: the main looper runs, its clock moving on, until it and
 * the HTTP calls are quiet.
 */
public final class AppDriver {
    private static final long TIMEOUT_MS = 15_000;

    /** The app's activities, top first, as the activity manager stacks them. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Intent> outside = new ArrayList<>();
    /** What the host heard from EyouSDK steps: their results and their listeners' calls. */
    private final List<String> heard = new ArrayList<>();
    private final Set<VideoView> played = new HashSet<>();
    private int callsSeen;
    private int toastsSeen;
    private int outsideSeen;
    private int heardSeen;

    /** Starts the server and the launcher activity, and lets the start settle. */
    public static AppDriver start() throws Exception {
        StubServer.start();
        ExportJavaFunction.clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        // an installed package is signed (the publisher SDK logs the Facebook key hash of each signature)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c3d")};
        AppDriver driver = new AppDriver();
        driver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        driver.settle();
        return driver;
    }

    /** The activity on top; null once the app has finished its last one. */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The intents the app sent to other apps (browser, store, share, sign-in), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Starts the activities the app started: its own on top of the stack (the one below paused,
     * then stopped and hidden), others' kept in outside(); a finished activity on top is destroyed
     * and the one below comes back.
     */
    private void followActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName to = intent.resolveActivity(app.getPackageManager());
            if (to == null || !to.getPackageName().equals(app.getPackageName())) {
                outside.add(intent);
                continue;
            }
            if (to.equals(activity().getComponentName())
                    && app.getPackageManager().getActivityInfo(to, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                stack.peek().newIntent(intent); // a singleTop activity on top gets the intent itself
                continue;
            }
            ActivityController<? extends Activity> below = stack.peek().pause();
            launch(intent.setComponent(to));
            below.stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> top = stack.pop().pause();
            if (!stack.isEmpty()) {
                stack.peek().get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                stack.peek().restart().resume();
            }
            top.stop().destroy();
        }
    }

    /** The steps of a script: the lines of the file it names, else its parts between top-level ';'. */
    public static List<String> steps(String script) throws Exception {
        if (script == null || script.isBlank()) return Collections.emptyList();
        File file = new File(script);
        List<String> parts = new ArrayList<>();
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath())) parts.addAll(steps(line));
            return parts;
        }
        int depth = 0, from = 0;
        boolean quoted = false;
        for (int i = 0; i < script.length(); i++) {
            char c = script.charAt(i);
            if (c == '"' && (i == 0 || script.charAt(i - 1) != '\\')) quoted = !quoted;
            if (quoted) continue;
            if (c == '{' || c == '[' || c == '(') depth++;
            if (c == '}' || c == ']' || c == ')') depth--;
            if (c == ';' && depth == 0) {
                parts.add(script.substring(from, i).trim());
                from = i + 1;
            }
        }
        parts.add(script.substring(from).trim());
        parts.removeIf(String::isEmpty);
        return parts;
    }

    /** Runs one step, then lets the app settle. */
    public void step(String step) throws Exception {
        if (step.startsWith("JSBridge.") && step.endsWith(")")) {
            String name = step.substring("JSBridge.".length(), step.indexOf('('));
            String arg = step.substring(step.indexOf('(') + 1, step.length() - 1).trim();
            if (arg.isEmpty()) {
                JSBridge.class.getMethod(name).invoke(null);
            } else {
                JSBridge.class.getMethod(name, String.class).invoke(null, arg);
            }
        } else if (step.startsWith("EyouSDK.") && step.endsWith(")")) {
            hostCall(step.substring("EyouSDK.".length(), step.indexOf('(')),
                    step.substring(step.indexOf('(') + 1, step.length() - 1).trim());
        } else if (step.startsWith("tap:")) {
            find(step.substring(4)).performClick();
        } else if (step.startsWith("type:") && step.contains("=")) {
            String text = step.substring(step.indexOf('=') + 1);
            // {sent:5550100} is the code (or mail) the stand-in sent to that phone or address, as the player reads it there
            if (text.startsWith("{sent:") && text.endsWith("}")) text = PublisherApi.sent.get(text.substring(6, text.length() - 1));
            ((EditText) find(step.substring(5, step.indexOf('=')))).setText(text);
        } else if (step.startsWith("touch:")) {
            View v = find(step.substring(6));
            float[] at = centre(v);
            touch(v.getRootView(), MotionEvent.ACTION_DOWN, at[0], at[1]);
            touch(v.getRootView(), MotionEvent.ACTION_UP, at[0], at[1]);
        } else if (step.startsWith("drag:") && step.contains("=")) {
            View v = find(step.substring(5, step.indexOf('=')));
            String[] to = step.substring(step.indexOf('=') + 1).split(",");
            float[] at = centre(v);
            float x = Float.parseFloat(to[0].trim()), y = Float.parseFloat(to[1].trim());
            touch(v.getRootView(), MotionEvent.ACTION_DOWN, at[0], at[1]);
            for (int i = 1; i <= 10; i++) {
                touch(v.getRootView(), MotionEvent.ACTION_MOVE, at[0] + (x - at[0]) * i / 10, at[1] + (y - at[1]) * i / 10);
            }
            touch(v.getRootView(), MotionEvent.ACTION_UP, x, y);
        } else if (step.startsWith("page:") && step.endsWith("()")) {
            // the page in the topmost web view calls a method of the interface the app gave it,
            String call = step.substring(5, step.length() - 2);
            List<WebView> webs = new ArrayList<>();
            for (View root : windows()) webs.addAll(views(root, WebView.class, new ArrayList<>()));
            if (webs.isEmpty()) throw new AssertionError("no web page on screen:\n" + screen());
            Object bridge = shadowOf(webs.get(webs.size() - 1)).getJavascriptInterface(call.substring(0, call.indexOf('.')));
            Method method = bridge.getClass().getMethod(call.substring(call.indexOf('.') + 1));
            method.setAccessible(true);
            // as a WebView calls it: on its own JavaBridge thread, not the main one
            Throwable[] thrown = new Throwable[1];
            Thread page = new Thread(() -> {
                try {
                    method.invoke(bridge);
                } catch (ReflectiveOperationException e) {
                    thrown[0] = e.getCause() != null ? e.getCause() : e;
                }
            }, "JavaBridge");
            page.start();
            page.join();
            if (thrown[0] != null) throw new AssertionError("the page's call failed", thrown[0]);
        } else if (step.startsWith("result:")) {
            answer(step.substring(7).trim());
        } else if (step.equals("restart")) {
            restart();
        } else {
            throw new IllegalArgumentException("not a step: " + step);
        }
        settle();
    }

    /** The point of the screen at the centre of the view (its window placed as the window manager places it). */
    private static float[] centre(View v) {
        int[] in = new int[2];
        v.getLocationInWindow(in);
        Rect frame = frame(v.getRootView());
        return new float[]{frame.left + in[0] + v.getWidth() / 2f, frame.top + in[1] + v.getHeight() / 2f};
    }

    private static Rect frame(View root) {
        WindowManager.LayoutParams lp = params(root);
        Rect frame = new Rect();
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, screen.widthPixels, screen.heightPixels), lp.x, lp.y, frame);
        return frame;
    }

    /** A finger at a point of the screen, given to the window as the device gives it (raw screen, x/y in the window where it is now). */
    private static void touch(View root, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        Rect frame = frame(root);
        event.offsetLocation(-frame.left, -frame.top);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The other app answers the last intent sent to it: "OK" or "CANCELED", then the extras of its
     * answer as name=value pairs joined by '&' (e.g. "OK id=g1&email=g1@example.com").
     */
    private void answer(String result) {
        String[] parts = result.split(" ", 2);
        Intent data = new Intent();
        for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
            data.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        shadowOf(activity()).receiveResult(outside.get(outside.size() - 1),
                parts[0].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * The player closes the app and starts it again from the launcher: the activities end, their
     * windows close, and the next start runs as in a new process (newProcess()).
     */
    private void restart() throws Exception {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(root, true);
        }
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * What a new process starts afresh: the publisher SDK's instance, which runs its set-up
     * (EyouApi.init: flags reset, upgrade check) once a process, and its per-process singletons
     * (the SingletonHolder companions), which keep the activity they were first built with.
     */
    public static void newProcess() throws Exception {
        ReflectionHelpers.setStaticField(EyouSDK.class, "instance", null);
        List<Path> companions;
        try (Stream<Path> files = Files.walk(Paths.get("target/classes"))) {
            companions = files.filter(f -> f.toString().endsWith("$Companion.class")).collect(Collectors.toList());
        }
        for (Path file : companions) {
            String name = Paths.get("target/classes").relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> companion = Class.forName(name.substring(0, name.length() - ".class".length()));
            if (!SingletonHolder.class.isAssignableFrom(companion)) continue;
            Class<?> single = companion.getDeclaringClass();
            Constructor<?> make = Arrays.stream(single.getDeclaredConstructors())
                    .filter(c -> c.getParameterCount() == 1).findFirst().orElseThrow();
            make.setAccessible(true);
            Object holder = ReflectionHelpers.getStaticField(single, "Companion");
            ReflectionHelpers.setField(SingletonHolder.class, holder, "instance", null);
            ReflectionHelpers.setField(SingletonHolder.class, holder, "creator", (Function1<Object, Object>) arg -> {
                try {
                    return make.newInstance(arg);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /**
     * The host calls EyouSDK.getInstance().name(...) with the texts given, comma-separated (a String[]
     * as a|b); the top activity stands for an Activity or Context, a listener records what it hears.
     */
    private void hostCall(String name, String texts) throws Exception {
        List<String> given = texts.isEmpty() ? List.of() : Arrays.asList(texts.split("\\s*,\\s*"));
        for (Method m : EyouSDK.class.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || Arrays.stream(types).filter(t -> t.getName().contains("String")).count() != given.size()) continue;
            Object[] args = new Object[types.length];
            for (int i = 0, k = 0; i < types.length; i++) {
                args[i] = types[i] == String.class ? given.get(k++) : types[i] == String[].class ? given.get(k++).split("\\|")
                        : types[i].isAssignableFrom(Activity.class) ? activity() : listener(types[i]);
            }
            Object result = m.invoke(EyouSDK.getInstance(), args);
            if (m.getReturnType() != void.class) heard.add("EyouSDK." + name + " = " + result);
            return;
        }
        throw new IllegalArgumentException("no EyouSDK." + name + " taking " + given.size() + " texts");
    }

    /** A host's listener of this interface: each call it hears is noted, as "Listener.method[args]". */
    private Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, call, a) -> {
            if (call.getDeclaringClass() == Object.class) {
                return call.getName().equals("equals") ? self == a[0]
                        : call.getName().equals("hashCode") ? System.identityHashCode(self) : type.getSimpleName();
            }
            heard.add(type.getSimpleName() + "." + call.getName() + (a == null ? "[]" : Arrays.asList(a)));
            return null;
        });
    }

    /** What the host heard from its EyouSDK steps (results, listener calls), oldest first. */
    public List<String> heard() {
        return heard;
    }

    /**
     * Runs the main looper, the app's clock moving on, until it and the HTTP calls have been quiet
     * for 2 s of the looper's clock and 1 s of real time (the publisher SDK drops a second call
     * within 800 ms of the real clock), as a player pauses between steps; at most TIMEOUT_MS.
     */
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            playVideos();
            followActivities();
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !httpBusy() ? quiet + 1 : 0;
        }
    }

    /** The page in the web view follows links to these pages, then the player presses Back once: the page shown then. */
    public String backAfter(String... links) throws Exception {
        WebView web = (WebView) find("web");
        shadowOf(web).pushEntryToHistory(web.getUrl());
        for (String link : links) shadowOf(web).pushEntryToHistory(link);
        web.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        return web.getUrl();
    }

    /** A started video on screen plays as a device plays it: to its end, or to the error of a clip that is not there. */
    private void playVideos() {
        for (View root : windows()) {
            for (VideoView video : views(root, VideoView.class, new ArrayList<>())) {
                ShadowVideoView shadow = shadowOf(video);
                if (shadow.getCurrentVideoState() != ShadowVideoView.START || !played.add(video)) continue;
                Uri uri = Uri.parse(shadow.getVideoURIString());
                try (InputStream clip = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                    if (shadow.getOnCompletionListener() != null) shadow.getOnCompletionListener().onCompletion(null);
                } catch (Exception missing) {
                    if (shadow.getOnErrorListener() != null) shadow.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        }
    }

    private static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** OkHttp names a thread after the URL while it runs a call. */
    private static boolean httpBusy() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** The root views of the windows on screen, bottom first (by window type, as the window manager layers them). */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) roots.add(root);
        }
        roots.sort(Comparator.comparingInt(root -> params(root).type));
        return roots;
    }

    private static WindowManager.LayoutParams params(View root) {
        return (WindowManager.LayoutParams) root.getLayoutParams();
    }

    /** The shown view with this id name, searching the topmost window first. */
    public View find(String idName) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), idName);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + idName + " on screen:\n" + screen());
    }

    private static View find(View v, String idName) {
        if (!v.isShown()) return null;
        if (idName.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idName);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException unnamed) {
            return "";
        }
    }

    /**
     * What the screen shows: each window's shown views that have an id or a text, then the toasts
     * and the intents to other apps that came since the last call.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            int type = params(root).type;
            String kind = type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "activity "
                    : type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog " : "window ";
            out.append(kind).append(params(root).getTitle()).append('\n');
            print(root, "  ", out);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(toastsSeen, toasts.size())) {
            out.append("toast \"").append((Object) ReflectionHelpers.getField(shadowOf(toast), "text")).append("\"\n");
        }
        toastsSeen = toasts.size();
        for (Intent intent : outside.subList(outsideSeen, outside.size())) {
            out.append("to another app ").append(intent.toUri(0)).append('\n');
        }
        outsideSeen = outside.size();
        for (String h : heard.subList(heardSeen, heard.size())) out.append("host <- ").append(h).append('\n');
        heardSeen = heard.size();
        return out.toString();
    }

    private static void print(View v, String indent, StringBuilder out) {
        if (!v.isShown()) return;
        String text = "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence shown = t.getTransformationMethod() instanceof PasswordTransformationMethod
                    ? "\u2022".repeat(t.length()) : t.getText();
            text = shown.length() > 0 ? " \"" + shown + "\"" : t.getHint() != null ? " [" + t.getHint() + "]" : "";
        } else if (v instanceof WebView) {
            text = " <" + ((WebView) v).getUrl() + ">";
        }
        String id = idName(v);
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(v.getClass().getSimpleName()).append(id.isEmpty() ? "" : " " + id)
                    .append(text.replace("\n", "\\n")).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ", out);
        }
    }

    /** Every call the game side has received through ExportJavaFunction.CallBackToJS. */
    public List<String> callbacks() {
        List<String> calls = new ArrayList<>();
        for (ExportJavaFunction.Call call : ExportJavaFunction.getCalls()) calls.add(call.toString());
        return calls;
    }

    /** The calls the game side received since the last call of this method. */
    public List<String> newCallbacks() {
        List<String> calls = callbacks();
        List<String> fresh = new ArrayList<>(calls.subList(Math.min(callsSeen, calls.size()), calls.size()));
        callsSeen = calls.size();
        return fresh;
    }

    /** Draws the windows, bottom first, each where its gravity puts it, into a PNG (needs NATIVE graphics). */
    public File screenshot(File png) throws Exception {
        int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int h = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            WindowManager.LayoutParams lp = params(root);
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            Rect frame = frame(root);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
