/*
 * Models an order response as a top-level code, msg and requestId plus a nested DataBean with the
 * order's details, all filled and read through setters and getters. There is no constructor or
 * validation, so ints start at 0 and Strings and data start at null. A response without data gives
 * getData() == null, and a 0 code cannot be told apart from one that was never set.
 */
package com.lanlevio.platfrom.model;

public class PayOrderModel {

    private int code;
    private String msg;
    private String requestId;
    private DataBean data;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean holds no reference to an enclosing PayOrderModel and can be
     * created on its own.
     */
    public static class DataBean {

        private String notifyurl;
        private String tradecode;
        private String orderid;
        private String paykey;
        /**
         * The int fields (paybill, amount, gamemoney, status, pay_change, pay_limit) read as 0
         * when never set, while the String fields read as null, so a missing amount looks the same
         * as an amount of 0.
         */
        private int paybill;

        private int amount;
        private int gamemoney;
        private String corderid;
        private String ckey;
        private int status;
        private String orderData;
        private String url;
        private int pay_change;
        private String tip_msg;
        private int pay_limit;
        private String transid;
        private String yzxroleid;
        /**
         * This data is a String, unlike PayOrderModel.data, which is a DataBean, so getData()
         * returns different types at the two levels.
         */
        private String data;
        private String sign;
        private String time;


        /**
         * Reads goodsid, which is declared just below; Java lets a method use a field declared
         * later in the class body.
         */
        public String getGoodsid() {
            return goodsid;
        }

        private String goodsid;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getPaybill() {
            return paybill;
        }

        public void setPaybill(int paybill) {
            this.paybill = paybill;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getOrderData() {
            return orderData;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderData(String orderData) {
            this.orderData = orderData;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGamemoney() {
            return gamemoney;
        }

        public void setGamemoney(int gamemoney) {
            this.gamemoney = gamemoney;
        }

        public String getPaykey() {
            return paykey;
        }

        public void setPaykey(String paykey) {
            this.paykey = paykey;
        }

        public String getCorderid() {
            return corderid;
        }

        public void setCorderid(String corderid) {
            this.corderid = corderid;
        }

        public String getCkey() {
            return ckey;
        }

        public void setCkey(String ckey) {
            this.ckey = ckey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPay_change() {
            return pay_change;
        }

        public void setPay_change(int pay_change) {
            this.pay_change = pay_change;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public void setTip_msg(String tip_msg) {
            this.tip_msg = tip_msg;
        }

        public int getPay_limit() {
            return pay_limit;
        }

        public void setPay_limit(int pay_limit) {
            this.pay_limit = pay_limit;
        }

        public String getTransid() {
            return transid;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }

        public String getYzxroleid() {
            return yzxroleid;
        }

        public void setYzxroleid(String yzxroleid) {
            this.yzxroleid = yzxroleid;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNotifyurl() {
            return notifyurl;
        }

        public void setNotifyurl(String notifyurl) {
            this.notifyurl = notifyurl;
        }

        public String getTradecode() {
            return tradecode;
        }

        public void setTradecode(String tradecode) {
            this.tradecode = tradecode;
        }

        /**
         * Returns the same orderid field as getOrderid, and setOrderid is its only writer, so both
         * getters always give the latest value.
         */
        public String onPayOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
