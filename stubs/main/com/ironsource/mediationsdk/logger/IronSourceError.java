package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the ironSource error (ad service, not rebuilt here).
 */
public class IronSourceError {

    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
