package com.ironsource.adqualitysdk.sdk.logging;

/**
 * Loop index box used by AdQualityLogger.
 */
final class IndexHolder {
    int index;
}
