// Stand-in for the LayaAir engine (not rebuilt here): the Java -> game script channel. There is no script
// here, so each call is kept in this class: a log that tests and the start command read.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {

    /** One call into the game script: the bridge class, the script method's name and its value. */
    public static final class Call {
        private final Object cls;
        private final String method;
        private final Object value;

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

    private static final List<Call> sCalls = new ArrayList<>();

    public static void CallBackToJS(Object cls, String methodName, Object value) {
        Call call = new Call(cls, methodName, value);
        synchronized (sCalls) {
            sCalls.add(call);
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
}
