/*
 * Holds one login token as a plain mutable object with no validation, and every field starts null,
 * false or 0 until something sets it. Some fields can only be written here (channelid, sign,
 * timeStamp, data, antiAddictionStatus) and others only read (sdkUsername, nickname, sdkindex,
 * extension). The read-only ones stay null unless written through reflection, such as by a JSON
 * decoder.
 */
package com.lanlevio.platfrom.verify;

/**
 * Login token: the channel's user (sdkUserID, sdkUsername, nickname, sdkindex, extension) and,
 * after user/login/, the platform's answer (openid, channelid, sign, timeStamp, data, wOpen).
 * The game receives it as JSON (field names are its keys).
 */
public class NTToken {

    private String sdkUserID;
    private String sdkUsername;
    private String nickname;
    private String sdkindex;
    private String extension;
    private String openid;
    private String channelid;
    private String sign;
    private String timeStamp;
    private String data;
    /**
     * Stays false until setSuc(true) is called, so a new token reads as unsuccessful.
     */
    private boolean suc;
    /**
     * Stays 0 until setwOpen is called.
     */
    private int wOpen;
    private int antiAddictionStatus;
    private boolean supportAuth;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSdkindex() {
        return sdkindex;
    }

    public String getExtension() {
        return extension;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Writes openid despite the spelling, and callers must use this exact name.
     */
    public void setOpnenid(String openid) {
        this.openid = openid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getwOpen() {
        return wOpen;
    }

    public void setwOpen(int wOpen) {
        this.wOpen = wOpen;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public boolean isSupportAuth() {
        return supportAuth;
    }

    public void setSupportAuth(boolean supportAuth) {
        this.supportAuth = supportAuth;
    }

    @Override
    public String toString() {
        // Prints only sdkUserID, openid, channelid, timeStamp and suc. Sign, data and the channel
        // user's other fields never appear in this text.
        return "NTToken{sdkUserID=" + sdkUserID + ", openid=" + openid + ", channelid=" + channelid
                + ", timeStamp=" + timeStamp + ", suc=" + suc + "}";
    }
}
