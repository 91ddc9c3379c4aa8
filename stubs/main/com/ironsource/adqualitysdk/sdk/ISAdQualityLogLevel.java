package com.ironsource.adqualitysdk.sdk;

/**
 * Stand-in for the ironSource Ad Quality log level (ad service, not rebuilt here): levels from the
 * most to the least verbose.
 */
public enum ISAdQualityLogLevel {
    VERBOSE, DEBUG, INFO, ERROR;

    /**
     * True when a message at the given level passes this level.
     */
    public boolean shouldPrintLog(ISAdQualityLogLevel level) {
        return level.ordinal() >= ordinal();
    }
}
