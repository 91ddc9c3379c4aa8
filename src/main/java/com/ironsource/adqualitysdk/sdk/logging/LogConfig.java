/*
 * One shared, fixed settings object: isEnabled always answers false and getLogLevel always answers
 * INFO, so callers never see other values.
 */
package com.ironsource.adqualitysdk.sdk.logging;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

/**
 * Log settings read by AdQualityLogger: off, at INFO.
 */
final class LogConfig {

    private static final LogConfig instance = new LogConfig();

    static LogConfig getInstance() {
        return instance;
    }

    boolean isEnabled() {
        return false;
    }

    ISAdQualityLogLevel getLogLevel() {
        return ISAdQualityLogLevel.INFO;
    }
}
