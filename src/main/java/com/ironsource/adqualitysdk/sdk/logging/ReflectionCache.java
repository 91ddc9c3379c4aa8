package com.ironsource.adqualitysdk.sdk.logging;

import java.util.HashMap;
import java.util.Map;

/**
 * Only what AdQualityLogger needs to compile: its hidden helpers are not rebuilt, so resolveClass
 * finds nothing.
 */
final class ReflectionCache {

    static final Map<Integer, Object> methodCache = new HashMap<>();

    static Object resolveClass(char key, int length, int offset) {
        return null;
    }
}
