package com.ironsource.adapters.supersonicads;

/**
 * Stand-in for the ironSource network configuration (ad service, not rebuilt here).
 */
public class SupersonicConfig {

    private static final SupersonicConfig config = new SupersonicConfig();
    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
