/*
 * Writes the SDK's log messages to Android Logcat, either as forced output or as output filtered
 * by level. Each write first asks the LogConfig singleton whether logging is enabled. If it is,
 * the message goes out under a tag built from the caller's tag. If not, it goes out only when the
 * caller asked for a level check and the configured ISAdQualityLogLevel admits the message's
 * level, and then under the level tag. Several public entry points go through dispatch, which adds
 * two integer operands to pick one of four handlers; the others call the level-specific writers
 * directly. Every tag passes through buildTag, which puts text produced by decodeString first, and
 * static counters are stepped by many of the methods and shared by all of them.
 */
package com.ironsource.adqualitysdk.sdk.logging;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

import java.lang.reflect.Method;

/**
 * Utility class for logging messages based on configured log levels.
 */
public final class AdQualityLogger {

    /**
     * Logs a message at the verbose log level.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The message to be logged
     */
    public static void logWarning(String tag, String message) {
        // The operands sum to 2 (1620722810 + -1620722808), so dispatch routes to dispatchVerbose
        // and the message is written with Log.v through logVerboseInternal.
        dispatch(new Object[]{tag, message}, 1620722810, -1620722808, (int) System.currentTimeMillis());
    }

    /**
     * Logs a message at the debug log level.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The message to be logged
     */
    public static void logVerbose(String tag, String message) {
        // The operands cancel to 0, which no case matches, so dispatch falls to its default and
        // calls dispatchDebug; the message reaches logDebugIf and is written with Log.d, not
        // Log.v.
        dispatch(new Object[]{tag, message}, 1422237100, -1422237100, (int) System.currentTimeMillis());
    }

    /**
     * Logs an informational message internally.
     *
     * @param tag         The tag used when logging is forced
     * @param levelTag    The tag used when the configured log level is checked
     * @param message     The message to be logged
     * @param checkLevel  Whether the configured log level is checked when logging is not forced
     */
    private static void logInfoInternal(String tag, String levelTag, String message, boolean checkLevel) {
        // -1052712564 + 1052712565 = 1 selects dispatchInfoLogged, which expects exactly this
        // four-element layout: tag, level tag, message, then the Boolean flag that it unboxes.
        dispatch(new Object[]{tag, levelTag, message, checkLevel}, DISPATCH_OP_INFO_LOGGED, DISPATCH_OP_INFO_LOGGED_MIRROR,
                (int) System.currentTimeMillis());
    }

    public static void logTrace(String tag, String message) {
        // 1404949224 + -1404949221 = 3 selects dispatchInfo, which dispatches again with
        // checkLevel false, so this message appears only while LogConfig reports logging enabled
        // and the configured level is never consulted.
        dispatch(new Object[]{tag, message}, 1404949224, -1404949221, (int) System.currentTimeMillis());
    }

    /**
     * Error-level output with no throwable and no level check; see the three-argument overload for
     * when it prints.
     */
    public static void logErrorUnchecked(String tag, String message) {
        int i = rotationCounter + 113;
        rotationIndex = i % 128;
        if ((i % 2 != 0 ? 57 : 54) != 54) {
            logErrorUnchecked(tag, message, null);
            ((Object) null).hashCode();
            throw null;
        }
        logErrorUnchecked(tag, message, null);
    }

    /**
     * Writes at info level with the level check requested, so output appears when logging is
     * forced on or when the configured level admits INFO; the one tag serves as both tag and level
     * tag.
     */
    public static void logInfo(String tag, String message) {
        int i = rotationCounter + 117;
        rotationIndex = i % 128;
        // Both branches build the identical dispatch, so the counter parity (rotationCounter 1
        // gives 118, which is even) does not change what is logged.
        if ((i % 2 != 0 ? 0 : 76) != 76) {
            dispatch(new Object[]{tag, tag, message, true},
                    DISPATCH_OP_INFO_LOGGED, DISPATCH_OP_INFO_LOGGED_MIRROR,
                    (int) System.currentTimeMillis());
        } else {
            dispatch(new Object[]{tag, tag, message, true},
                    DISPATCH_OP_INFO_LOGGED, DISPATCH_OP_INFO_LOGGED_MIRROR,
                    (int) System.currentTimeMillis());
        }
        int i2 = rotationCounter + 43;
        rotationIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Handler for selector 3: it expects args as [tag, message] and enters dispatch again with the
     * info operands and checkLevel false, so it produces a forced-only info line.
     */
    private static Object dispatchInfo(Object[] args) {
        String tag = (String) args[0];
        String message = (String) args[1];
        int i = rotationCounter + 55;
        rotationIndex = i % 128;
        int i2 = i % 2;
        dispatch(new Object[]{tag, tag, message, false}, DISPATCH_OP_INFO_LOGGED,
                DISPATCH_OP_INFO_LOGGED_MIRROR, (int) System.currentTimeMillis());
        int i2b = rotationIndex + 41;
        rotationCounter = i2b % 128;
        if ((i2b % 2 == 0 ? 73 : 23) != 23) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for selector 2: it expects [tag, message] and passes the tag twice, so forced and
     * level-checked output share one tag.
     */
    private static Object dispatchVerbose(Object[] args) {
        String tag = (String) args[0];
        String message = (String) args[1];
        int i = rotationCounter + 61;
        rotationIndex = i % 128;
        int i2 = i % 2;
        logVerboseInternal(tag, tag, message);
        int i3 = rotationCounter + 59;
        rotationIndex = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Default handler, reached for sum 0 and for any sum that dispatch does not match; it expects
     * [tag, message] and logs through logDebugIf with no extra data.
     */
    private static Object dispatchDebug(Object[] args) {
        String tag = (String) args[0];
        String message = (String) args[1];
        int i = rotationIndex + 115;
        rotationCounter = i % 128;
        if ((i % 2 == 0 ? 1 : 0) == 1) {
            logDebugIf(tag, message, null);
            throw null;
        }
        logDebugIf(tag, message, null);
        return null;
    }

    /**
     * Handler for selector 1; args[3] must be a Boolean, because a null there fails when it is
     * unboxed to boolean.
     */
    private static Object dispatchInfoLogged(Object[] args) {
        String tag = (String) args[0];
        String levelTag = (String) args[1];
        String message = (String) args[2];
        boolean checkLevel = (Boolean) args[3];
        int i = rotationCounter + 25;
        rotationIndex = i % 128;
        if (i % 2 != 0) {
            isLoggingEnabled();
            throw null;
        }
        // Forced logging takes precedence: when it is enabled, the message is written under the
        // first tag and the level is not checked.
        if (isLoggingEnabled()) {
            Log.i(buildTag(tag), message);
            return null;
        }
        // Without forced logging, output needs both the caller's checkLevel and a configured level
        // that admits INFO, and it uses the level tag.
        if (checkLevel) {
            int i2 = rotationCounter + 25;
            rotationIndex = i2 % 128;
            if (i2 % 2 != 0) {
                getLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO);
                throw null;
            }
            if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO)) {
                Log.i(buildTag(levelTag), message);
            }
        }
        return null;
    }

    /**
     * Core debug writer behind logDebug, logDebugIf and the four-argument overload; this
     * five-argument form lets the caller decide whether the level check applies.
     */
    public static void logDebugInternal(String tag, String levelTag, String message, Object data, boolean checkLevel) {
        // Non-null data is appended after the message with a decoded separator between them; with
        // null data the message is logged unchanged.
        if (data != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(message);
            // The decoding key, length and offset are computed from platform calls on each call,
            // so the separator is decoded again every time data is present.
            char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
            int length = -TextUtils.lastIndexOf("", '0');
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1;
            Object[] decoded = new Object[1];
            decodeString(key, length, offset, decoded);
            sb.append(((String) decoded[0]).intern());
            // data.toString() runs only on this path, so its cost and any exception it throws
            // arise only when data is non-null.
            sb.append(data.toString());
            message = sb.toString();
        }
        // Forced logging writes under tag; otherwise checkLevel must be true and DEBUG must be
        // admitted before anything is written under levelTag.
        if (isLoggingEnabled()) {
            Log.d(buildTag(tag), message);
            int i = rotationCounter + 77;
            rotationIndex = i % 128;
            int r1 = i % 2;
        } else if (checkLevel) {
            int i2 = rotationCounter + 63;
            rotationIndex = i2 % 128;
            int r3 = i2 % 2;
            if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG)) {
                Log.d(buildTag(levelTag), message);
            }
        }
    }

    /**
     * Internal method to log a debug message.
     *
     * @param tag         The tag to identify the source of the log message
     * @param levelTag    The tag used when the configured log level is checked
     * @param message     The detailed message
     * @param data        Optional additional data to include in the log message
     */
    private static void logDebugInternal(String tag, String levelTag, String message, Object data) {
        // Always requests the level check; both shown callers of this overload pass the same value
        // for tag and levelTag.
        int i = rotationCounter + 19;
        rotationIndex = i % 128;
        int i1 = i % 2;
        logDebugInternal(tag, levelTag, message, data, true);
        int i2 = rotationCounter + 87;
        rotationIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Logs a debug message.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The message to be logged
     */
    public static void logDebug(String tag, String message) {
        // Passes null data, so no separator or suffix is appended to the message.
        int i = rotationCounter + 31;
        rotationIndex = i % 128;
        int i2 = i % 2;
        logDebugInternal(tag, tag, message, null);
        int i3 = rotationIndex + 15;
        rotationCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Logs a debug message, followed by the string form of the given data.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The message to be logged
     * @param data    Optional additional data to include in the log message
     */
    public static void logDebug(String tag, String message, Object data) {
        // Unlike the two-argument overload, this forwards data, so its toString() is appended when
        // it is non-null.
        int i = rotationIndex + 43;
        rotationCounter = i % 128;
        int i1 = i % 2;
        logDebugInternal(tag, tag, message, data);
        int i2 = rotationCounter + 115;
        rotationIndex = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
    }

    public static void logDebugIf(String tag, String message, Object data) {
        // Updates rotationCounter from rotationIndex; the modulo keeps the result within 0..127.
        int i = rotationIndex + 123;
        rotationCounter = i % 128;
        // Whether the level check applies depends on parity. With rotationIndex 0 the sum is 123,
        // which is odd, so checkLevel is false and the message prints only when logging is forced;
        // an even sum passes true.
        if ((i % 2 == 0 ? 78 : 3) != 78) {
            logDebugInternal(tag, tag, message, data, false);
        } else {
            logDebugInternal(tag, tag, message, data, true);
        }
        int i1 = rotationIndex + 1;
        rotationCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 22 : 14) != 14) {
            int i2 = 22 / 0;
        }
    }

    /**
     * Verbose writer with no checkLevel flag: when logging is not forced, the configured level is
     * always checked for VERBOSE and the level tag is used.
     */
    private static void logVerboseInternal(String tag, String levelTag, String message) {
        int i = rotationIndex + 7;
        rotationCounter = i % 128;
        int i1 = i % 2;
        if (isLoggingEnabled()) {
            Log.v(buildTag(tag), message);
            return;
        }
        if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE)) {
            Log.v(buildTag(levelTag), message);
            int i2 = rotationIndex + 111;
            rotationCounter = i2 % 128;
            int i3 = i2 % 2;
        }
    }

    /**
     * Logs an error message.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The error message to be logged
     */
    public static void logError(String tag, String message) {
        int i = rotationCounter + 63;
        rotationIndex = i % 128;
        if ((i % 2 != 0 ? 76 : 24) != 24) {
            logError(tag, message, null);
            ((Object) null).hashCode();
            throw null;
        }
        // Forwards a null Throwable, so Log.e gets no exception to attach.
        logError(tag, message, null);
    }

    /**
     * Logs an error message with an exception.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The error message to be logged
     * @param error   The exception associated with the error
     */
    public static void logError(String tag, String message, Throwable error) {
        // Requests the level check, so the error prints when logging is forced or when the
        // configured level admits ERROR.
        int i = rotationCounter + 5;
        rotationIndex = i % 128;
        int i2 = i % 2;
        logToLogcat(tag, tag, message, error, true);
        int i3 = rotationIndex + 91;
        rotationCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Logs an error message only when logging is forced, without checking the configured log level.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The error message to be logged
     * @param error   The exception associated with the error
     */
    public static void logErrorUnchecked(String tag, String message, Throwable error) {
        int i = rotationIndex + 79;
        rotationCounter = i % 128;
        // Passes checkLevel false, so when logging is not forced nothing is written, whatever the
        // configured level.
        logToLogcat(tag, tag, message, error, false);
        int i2 = rotationCounter + 1;
        rotationIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Logs an error-level message.
     *
     * @param tag     The tag to identify the source of the log message
     * @param message The message to be logged
     * @param checkLevel Whether the configured log level is checked when logging is not forced
     */
    public static void logMessage(String tag, String message, boolean checkLevel) {
        int i = rotationIndex + 65;
        rotationCounter = i % 128;
        if ((i % 2 == 0 ? 79 : 13) == 79) {
            logMessage(tag, tag, message, checkLevel);
            ((Object) null).hashCode();
            throw null;
        }
        // Uses the one tag for both the forced path and the level-checked path.
        logMessage(tag, tag, message, checkLevel);
        int i2 = rotationCounter + 63;
        rotationIndex = i2 % 128;
        int r2 = i2 % 2;
    }

    /**
     * Logs an error-level message with a specific tag and base tag.
     *
     * @param tag         The tag used when logging is forced
     * @param levelTag    The tag used when the configured log level is checked
     * @param message     The detailed message to be logged
     * @param checkLevel  Whether the configured log level is checked when logging is not forced
     */
    public static void logMessage(String tag, String levelTag, String message, boolean checkLevel) {
        int i = rotationIndex + 93;
        rotationCounter = i % 128;
        int i2 = i % 2;
        // Sends a null Throwable, so this is error-level output with no attached exception.
        logToLogcat(tag, levelTag, message, null, checkLevel);
        int i3 = rotationIndex + 9;
        rotationCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public static void logErrorConditional(String tag, String message, Throwable error, boolean checkLevel) {
        int i = rotationIndex + 71;
        rotationCounter = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            logToLogcat(tag, tag, message, error, checkLevel);
            int r1 = 45 / 0;
        } else {
            // The caller chooses checkLevel while one tag is used: false behaves like
            // logErrorUnchecked and true like logError.
            logToLogcat(tag, tag, message, error, checkLevel);
        }
        int i2 = rotationCounter + 107;
        rotationIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * All error-level output in this class ends here, from logError, logErrorUnchecked, logMessage
     * and logErrorConditional.
     */
    private static void logToLogcat(String tag, String levelTag, String message, Throwable error, boolean checkLevel) {
        int i = rotationCounter + 111;
        rotationIndex = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            isLoggingEnabled();
            throw null;
        }
        // The not-enabled branch handles level filtering and returns, so the forced write after it
        // runs only when LogConfig reports logging enabled.
        if (!isLoggingEnabled()) {
            if (checkLevel) {
                int i2 = rotationIndex + 11;
                rotationCounter = i2 % 128;
                int iMod2 = i2 % 2;
                // The level tag is used only here, once checkLevel is set and ERROR is admitted by
                // the configured level.
                if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR)) {
                    int i3 = rotationIndex + 43;
                    rotationCounter = i3 % 128;
                    if (i3 % 2 == 0) {
                        Log.e(buildTag(levelTag), message, error);
                        ((Object) null).hashCode();
                        throw null;
                    }
                    Log.e(buildTag(levelTag), message, error);
                }
            }
            return;
        }
        Log.e(buildTag(tag), message, error);
        int i2 = rotationCounter + 21;
        rotationIndex = i2 % 128;
        if (i2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Reads the LogConfig singleton on every call with no caching here, so a change to its enabled
     * flag applies from the next log call.
     */
    private static boolean isLoggingEnabled() {
        int i = rotationCounter + 113;
        rotationIndex = i % 128;
        if ((i % 2 != 0 ? 11 : 59) != 11) {
            return LogConfig.getInstance().isEnabled();
        } else {
            boolean res = LogConfig.getInstance().isEnabled();
            int r1 = 40 / 0;
            return res;
        }
    }

    /**
     * Fetches the configured level fresh on each call; callers then ask it, through
     * shouldPrintLog, whether a given level should print.
     */
    private static ISAdQualityLogLevel getLogLevel() {
        int i = rotationCounter + 29;
        rotationIndex = i % 128;
        ISAdQualityLogLevel level;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            level = LogConfig.getInstance().getLogLevel();
            int r4 = 37 / 0;
        } else {
            level = LogConfig.getInstance().getLogLevel();
        }
        int i1 = rotationCounter + 25;
        rotationIndex = i1 % 128;
        if ((i1 % 2 != 0 ? 0 : 1) != 1) {
            int r1 = 98 / 0;
        }
        return level;
    }

    /**
     * Every tag passed to Log is built here, with the decoded text first and the caller's suffix
     * after it.
     */
    private static String buildTag(String suffix) {
        StringBuilder sb = new StringBuilder();
        // The key, length and offset for decodeString come from platform calls with fixed
        // arguments rather than from stored constants.
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        char key = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1);
        int length = KeyEvent.getDeadChar(0, 0) + 22;
        int offset = 1 - TextUtils.indexOf("", "", 0, 0);
        Object[] decoded = new Object[1];
        decodeString(key, length, offset, decoded);
        // intern() returns the canonical instance of the decoded text, so repeated calls share one
        // String for equal contents.
        sb.append(((String) decoded[0]).intern());
        sb.append(suffix);
        String result = sb.toString();
        int i = rotationIndex + 1;
        rotationCounter = i % 128;
        int r2 = i % 2;
        return result;
    }

    // Decodes `length` chars of decodeChars starting at `offset` through reflectively resolved helpers;
    // the result is stored in out[0].
    private static void decodeString(char key, int length, int offset, Object[] out) {
        try {
            // holder.index is the position for both passes; it is reset to 0 before each pass and
            // moved only by the reflective call that receives the holder.
            IndexHolder holder = new IndexHolder();
            // One long slot per output char; a negative length makes this array creation fail.
            long[] values = new long[length];
            holder.index = 0;
            Throwable failure;
            while (true) {
                if (holder.index < length) {
                    int i2 = slotB + 123;
                    slotA = i2 % 128;
                    int i3 = i2 % 2;
                    int position = holder.index;
                    // Reads the encoded char at offset plus the current position.
                    char encoded = decodeChars[offset + holder.index];
                    long value;
                    try {
                        Object[] args = {(int) encoded};
                        // Each reflective target is looked up in ReflectionCache.methodCache by a
                        // fixed integer key, resolved only on a miss and then stored, so later
                        // iterations and later calls reuse the same Method.
                        Object method = ReflectionCache.methodCache.get(2056454045);
                        if (method == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = ((Class) ReflectionCache.resolveClass((char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 41,
                                    ViewConfiguration.getScrollBarSize() >> 8)).getMethod("", int.class);
                            ReflectionCache.methodCache.put(2056454045, method);
                        }
                        // The first method turns the encoded char into a long; it is invoked as a
                        // static method, with null as the receiver.
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Any failure, including one wrapped by Method.invoke, leaves the loop
                        // with failure set and is rethrown after the loops.
                        failure = e;
                        break;
                    }
                    long index = holder.index;
                    long keyValue = decodeKey;
                    long mixed;
                    try {
                        // The second method gets the value, the position, decodeKey and the
                        // caller's key, in that argument order, and returns the decoded value for
                        // this position.
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = keyValue;
                        args[1] = index;
                        args[0] = value;
                        Object method = ReflectionCache.methodCache.get(145927912);
                        if (method == null) {
                            method = ((Class) ReflectionCache.resolveClass((char) View.MeasureSpec.getMode(0),
                                    TextUtils.indexOf("", '0', 0, 0) + 42,
                                    ViewConfiguration.getMinimumFlingVelocity() >> 16))
                                    .getMethod("", long.class, long.class, long.class, int.class);
                            ReflectionCache.methodCache.put(145927912, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // position was captured before the reflective calls, so the value lands in
                    // this iteration's slot.
                    values[position] = mixed;
                    try {
                        Object[] args = new Object[2];
                        // The holder is passed as both arguments, and the loop never increments
                        // holder.index itself, so the index moves forward only through this call.
                        args[1] = holder;
                        args[0] = holder;
                        Object method = ReflectionCache.methodCache.get(-182640282);
                        if (method == null) {
                            char classKey = (char) TextUtils.getTrimmedLength("");
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = ((Class) ReflectionCache.resolveClass(classKey, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 40,
                                    View.MeasureSpec.getSize(0))).getMethod("", Object.class, Object.class);
                            ReflectionCache.methodCache.put(-182640282, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    int i5 = slotA + 81;
                    slotB = i5 % 128;
                    int i6 = i5 % 2;
                    continue;
                }
                // The second pass narrows each long to a char, keeping only its low 16 bits, and
                // steps the index through the same cached method.
                char[] chars = new char[length];
                holder.index = 0;
                while (true) {
                    if ((holder.index < length ? 26 : 15) == 15) {
                        // When the index reaches length, the filled array becomes the String in
                        // out[0]; this is the only normal exit.
                        out[0] = new String(chars);
                        return;
                    }
                    int i2 = slotB + 101;
                    slotA = i2 % 128;
                    if ((i2 % 2 != 0 ? 5 : 60) != 5) {
                        chars[holder.index] = (char) (int) values[holder.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            // This site shares cache key -182640282 with the first pass, so
                            // whichever site resolves it first supplies the Method for all three
                            // sites.
                            Object method = ReflectionCache.methodCache.get(-182640282);
                            if (method == null) {
                                method = ((Class) ReflectionCache.resolveClass((char) TextUtils.getTrimmedLength(""),
                                        41 - (ViewConfiguration.getTouchSlop() >> 8),
                                        -1 - TextUtils.lastIndexOf("", '0', 0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methodCache.put(-182640282, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    } else {
                        chars[holder.index] = (char) (int) values[holder.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            Object method = ReflectionCache.methodCache.get(-182640282);
                            if (method == null) {
                                char classKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                                int classLength = TextUtils.lastIndexOf("", '0', 0, 0) + 42;
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = ((Class) ReflectionCache.resolveClass(classKey, classLength,
                                        1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methodCache.put(-182640282, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        int i3 = 10 / 0;
                    }
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by its target in InvocationTargetException, so
            // the underlying cause is thrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets a checked Throwable escape although decodeString declares none.
            throw rethrow(undeclared);
        }
    }

    /**
     * Routes by the sum op + op2. Each handler expects its own args layout and casts the elements
     * without checking them, so a mismatched array fails inside the handler.
     */
    public static Object dispatch(Object[] args, int op, int op2, int op3) {
        Object result;
        int notOp2 = ~op2;
        int notOp3 = ~op3;
        // Mixed boolean-arithmetic form of op + op2; op3 does not change the result
        int selector = op * 934 + op2 * -932 + (~(~op | notOp3) | notOp2) * -933
                + (~(notOp3 | notOp2) | ~(notOp2 | op)) * 933 + ~(op | op2) * 933;

        // A sum of 1 goes to dispatchInfoLogged, 2 to dispatchVerbose and 3 to dispatchInfo, while
        // any other sum, including the 0 from logVerbose, goes to dispatchDebug.
        switch (selector) {
            case 1:
                result = dispatchInfoLogged(args);
                break;
            case 2:
                result = dispatchVerbose(args);
                break;
            case 3:
                result = dispatchInfo(args);
                break;
            default:
                result = dispatchDebug(args);
        }

        // Each handler in the switch returns null, so callers never get a value back.
        return result;

    }

    /**
     * Sets the decoding state that decodeString reads; the static initializer calls it first, so
     * the state is in place before any tag is built.
     */
    static void initConstants() {
        decodeKey = 4156153280667223034L;
        decodeChars = new char[]{};
    }

    /**
     * Generic erasure makes the cast to T unchecked, so any Throwable leaves unchanged without a
     * throws clause; the RuntimeException return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * slotA and slotB are stepped only inside decodeString, apart from the logging counters.
     */
    private static int slotA;
    private static int slotB = 1;
    /**
     * Read at each position in the first decoding pass and passed to the combining method.
     */
    private static long decodeKey;
    /**
     * rotationCounter and rotationIndex are stepped by fixed increments and reduced modulo 128 in
     * the logging methods, so from their non-negative starting values they stay within 0..127;
     * their parity chooses between branches.
     */
    private static int rotationCounter = 1;
    private static char[] decodeChars;
    private static int rotationIndex;

    static {
        // The field initializers above run before this block, so rotationCounter and slotB already
        // hold 1 here.
        initConstants();
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        ViewConfiguration.getTouchSlop();
        TextUtils.getOffsetBefore("", 0);
        // With rotationCounter at 1, this leaves rotationIndex at 12.
        int i = rotationCounter + 11;
        rotationIndex = i % 128;
        int i1 = i % 2;
    }

    /**
     * Compile-time constants that sum to 1, the dispatch case for dispatchInfoLogged; because they
     * are constants, the methods above that use them are not affected by where they are declared.
     */
    private static final int DISPATCH_OP_INFO_LOGGED = -1052712564;
    private static final int DISPATCH_OP_INFO_LOGGED_MIRROR = 1052712565;

}
