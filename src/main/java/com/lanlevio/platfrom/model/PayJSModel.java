/*
 * Holds the twelve fields of one payment request as plain mutable strings, written through setters
 * and read back through getters, with toString rendering all of them in one string. Nothing is
 * validated, converted or defaulted: unset fields stay null, and numeric-looking values such as
 * Count and RoleLevel stay text.
 */
package com.lanlevio.platfrom.model;

public class PayJSModel {

    private String OpenID;
    private String Bill;
    private String ServerID;
    private String ServerName;
    private String RoleID;
    private String RoleName;
    private String RoleLevel;
    private String WareName;
    private String Count;
    private String ExtStr;
    private String Signature;
    private String Currency;

    public String getCurrency() {
        return Currency;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the field;
     * the other setters use this. because their parameters share the field's exact name.
     */
    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String Bill) {
        this.Bill = Bill;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String ServerID) {
        this.ServerID = ServerID;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String ServerName) {
        this.ServerName = ServerName;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }

    public void setRoleLevel(String RoleLevel) {
        this.RoleLevel = RoleLevel;
    }

    public String getWareName() {
        return WareName;
    }

    public void setWareName(String WareName) {
        this.WareName = WareName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getExtStr() {
        return ExtStr;
    }

    public void setExtStr(String ExtStr) {
        this.ExtStr = ExtStr;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    @Override
    public String toString() {
        // Follows declaration order and wraps each value in single quotes; null fields print as
        // the text null, so a model with only OpenID set to u1 gives PayJSModel{OpenID='u1',
        // Bill='null', ... , Currency='null'}.
        return "PayJSModel{" +
                "OpenID='" + OpenID + '\'' +
                ", Bill='" + Bill + '\'' +
                ", ServerID='" + ServerID + '\'' +
                ", ServerName='" + ServerName + '\'' +
                ", RoleID='" + RoleID + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", RoleLevel='" + RoleLevel + '\'' +
                ", WareName='" + WareName + '\'' +
                ", Count='" + Count + '\'' +
                ", ExtStr='" + ExtStr + '\'' +
                ", Signature='" + Signature + '\'' +
                ", Currency='" + Currency + '\'' +
                '}';
    }

}
