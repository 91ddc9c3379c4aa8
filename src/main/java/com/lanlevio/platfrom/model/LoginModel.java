/*
 * Answer of the login call: a top-level code, msg and requestId, plus a data block whose
 * snake_case field names follow the JSON keys. All fields have getters only, and msg has none at
 * all.
 */
package com.lanlevio.platfrom.model;

/**
 * Answer of user/login/: code 200 on success; reg_limit 1 with a tip_msg means registration is
 * closed.
 */
public class LoginModel {
    private int code;
    private String msg;
    private String requestId;
    private DataBean data;

    /**
     * Reads 0 when the key is absent, which is never the success value 200.
     */
    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The login result. openid, channelid, sign and the ts timestamp come back as strings, while
     * reg_limit and wopen are ints that default to 0.
     */
    public static class DataBean {
        private int reg_limit;
        private String tip_msg;
        private String openid;
        private String channelid;
        private String sign;
        private String ts;
        private int wopen;

        public int getReg_limit() {
            return reg_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public String getOpenid() {
            return openid;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getSign() {
            return sign;
        }

        public String getTs() {
            return ts;
        }

        public int getWopen() {
            return wopen;
        }
    }
}
