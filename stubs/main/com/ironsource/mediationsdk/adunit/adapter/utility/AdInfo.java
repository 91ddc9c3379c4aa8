package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for the ironSource ad description (ad service, not rebuilt here).
 */
public class AdInfo {

    private final String auctionId;

    public AdInfo(String auctionId) {
        this.auctionId = auctionId;
    }

    /**
     * Here and below, these return fixed values, unlike the ironSource SDK, which fills them from
     * the ad that was served.
     */
    public String getAb() {
        return "A";
    }

    public String getAdNetwork() {
        return "stand-in";
    }

    public String getAdUnit() {
        return "rewarded_video";
    }

    public String getCountry() {
        return "";
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getEncryptedCPM() {
        return "";
    }

    public String getInstanceId() {
        return "0";
    }

    public String getInstanceName() {
        return "stand-in";
    }
}
