/*
 * Plain holder for one role report, read only through getters. It has no setters, so the fields
 * can only be filled by reflection from the JSON keys. Every value, including the level and the
 * type, stays a string, so nothing here parses or checks numbers.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * Role report parsed from the game's submit JSON; the field names are its keys. type "3" is the
 * enter-game report.
 */
public class YZXAnalyticsParams {

    private String type;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String openid;

    public String getType() {
        return type;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Leaves out servername and openid, so log lines built from this never show them.
     */
    @Override
    public String toString() {
        return "YZXAnalyticsParams{type=" + type + ", serverid=" + serverid + ", roleid=" + roleid
                + ", rolename=" + rolename + ", rolelevel=" + rolelevel + "}";
    }
}
