/*
 * Declares a singleton object holding one compile-time string constant.
 */
package unnamed

object CommonSDKConstants {
    /**
     * Being const, this value is inlined into callers at compile time.
     */
    const val SDK_TAG = "_COMMON_SDK_6.3.0.0_"
}
