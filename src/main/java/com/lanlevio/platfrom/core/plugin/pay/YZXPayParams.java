/*
 * Mutable bean for one purchase. The request fields have getters and are filled from the game's
 * JSON. The server's order fields are written through setters. Several fields (extension2,
 * payNotifyUrl, time, transid, ckey, corderid, paykey, gamemoney, orderData, status, goodsid,
 * currencyPrice) have a setter but no getter, so nothing in this class reads them back.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * The game's pay JSON (field names are its keys; price in cents) and, after pay/dopay/, the
 * server's order fields.
 */
public class YZXPayParams {

    private String productName;
    private String tradecode;
    /**
     * Integer amount in the smallest currency unit: 600 reads as 6.00. An absent key leaves 0.
     */
    private int price;
    /**
     * Like the other int fields, this stays 0 when the JSON has no such key, so a missing count is
     * not told apart from zero.
     */
    private int buyNum;
    private String extension1;
    private String extension2;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String sign;
    private String currency;
    private String orderID;
    private String payNotifyUrl;
    private String time;
    private String transid;
    private String ckey;
    private String corderid;
    private String paykey;
    private int gamemoney;
    private String orderData;
    private int status;
    private String goodsid;
    private int currencyPrice;

    public String getProductName() {
        return productName;
    }

    public String getTradecode() {
        return tradecode;
    }

    /**
     * Request fields that also have a setter (tradecode, extension1, sign, orderID) can be
     * overwritten after parsing, so a later reader sees the newest value, not the game's original.
     */
    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public int getPrice() {
        return price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }

    public void setCorderid(String corderid) {
        this.corderid = corderid;
    }

    public void setPaykey(String paykey) {
        this.paykey = paykey;
    }

    /**
     * Stored as int, so a fractional amount cannot be kept here.
     */
    public void setGamemoney(int gamemoney) {
        this.gamemoney = gamemoney;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * Kept apart from price, which the setters never change.
     */
    public void setCurrencyPrice(int currencyPrice) {
        this.currencyPrice = currencyPrice;
    }

    @Override
    public String toString() {
        // Prints only six fields (productName, tradecode, price, serverId, roleId, orderID), so
        // sign and the server's order details stay out of log lines built from this.
        return "YZXPayParams{productName=" + productName + ", tradecode=" + tradecode + ", price="
                + price + ", serverId=" + serverId + ", roleId=" + roleId + ", orderID=" + orderID + "}";
    }
}
