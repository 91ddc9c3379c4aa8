// Stand-in for the LayaAir engine (not rebuilt here): the Java -> game script channel. There is no script
// here, so each call is handed to the game side kept in this class: a log that tests and the start
// command read, and a listener that sees each call as it comes.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {

    /** One call into the game script: the bridge class, the script method's name and its value. */
    public static final class Call {
        public final Object cls;
        public final String method;
        public final Object value;

        Call(Object cls, String method, Object value) {
            this.cls = cls;
            this.method = method;
            this.value = value;
        }

        @Override
        public String toString() {
            return method + "(" + value + ")";
        }
    }

    public interface Listener {
        void onCallBackToJS(Call call);
    }

    private static final List<Call> sCalls = new ArrayList<>();
    private static volatile Listener sListener;

    public static void CallBackToJS(Object cls, String methodName, Object value) {
        Call call = new Call(cls, methodName, value);
        synchronized (sCalls) {
            sCalls.add(call);
        }
        Listener listener = sListener;
        if (listener != null) {
            listener.onCallBackToJS(call);
        }
    }

    /** The calls made so far, oldest first. */
    public static List<Call> getCalls() {
        synchronized (sCalls) {
            return new ArrayList<>(sCalls);
        }
    }

    public static void clearCalls() {
        synchronized (sCalls) {
            sCalls.clear();
        }
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }
}
