package com.lanlevio.platfrom.model;

/**
 * Answer of comm/init/: code 200 on success; data carries an optional notice, the game url and
 * the ext string.
 */
public class InitModel {
    private int code;
    private String msg;
    private String requestId;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private NoticeBean notice;
        private String gameurl;
        private String ext;

        public NoticeBean getNotice() {
            return notice;
        }

        public String getGameurl() {
            return gameurl;
        }

        public String getExt() {
            return ext;
        }
    }

    /**
     * The notice shown before the game starts; an empty content means none.
     */
    public static class NoticeBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
