package com.lanlevio.platfrom.core;

import java.util.Map;

/**
 * Read-only view of the SDK settings (YZX_GAME_ID, YZX_CHANNEL_ID, SDK_VER, YZX_LANGUAGE,
 * IS_DEBUG, before_url, after_url). A missing key reads null.
 */
public class SDKParams {

    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }
}
