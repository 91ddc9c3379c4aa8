/*
 * Collects one game role's details in a single mutable bean: server, role stats, profession, vip,
 * party and a friend list, together with payment-style fields (OpenID, Bill, WareName, Count,
 * ExtStr, paybill). Every String field starts as "", so a getter returns empty text rather than
 * null unless a setter was given null. FriendList is the exception and stays null until
 * setFriendList is called. toString renders all fields, and FriendListBean holds one list element
 * as four String fields that also default to "".
 */
package com.lanlevio.platfrom.model;

import java.util.List;

public class RoleModel {

    /**
     * DataType is stored as free text; nothing here checks it against any set of values.
     */
    private String DataType = "";
    private String ServerID = "";
    private String ServerName = "";
    private String RoleID = "";
    private String RoleName = "";
    /**
     * Level, combat value, money and the two times are kept as Strings, so any arithmetic or
     * comparison needs a conversion by the caller, and an unset one holds "" rather than a number.
     */
    private String RoleLevel = "";
    private String RoleCombatVal = "";
    private String MoneyNum = "";
    private String RoleCreateTime = "";
    private String RoleUpgradeTime = "";
    private String Gender = "";
    private String ProfessionID = "";
    private String Profession = "";
    private String Vip = "";
    private String PartyID = "";
    private String PartyName = "";
    private String PartyRoleID = "";
    private String PartyRoleName = "";
    private String OpenID = "";
    private String Bill = "";
    private String WareName = "";
    private String Count = "";
    private String ExtStr = "";
    /**
     * paybill, in lowercase, is a separate field from Bill; the two are read and written
     * independently and nothing keeps them in step.
     */
    private String paybill = "";
    private List<FriendListBean> FriendList;

    public String getPaybill() {
        return paybill;
    }

    public void setPaybill(String paybill) {
        this.paybill = paybill;
    }

    public String getOpenID() {
        return OpenID;
    }

    /**
     * Setters store whatever they get, including null, which replaces the "" default and later
     * prints as 'null' in toString.
     */
    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String Bill) {
        this.Bill = Bill;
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

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String DataType) {
        this.DataType = DataType;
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

    public String getRoleCombatVal() {
        return RoleCombatVal;
    }

    public void setRoleCombatVal(String RoleCombatVal) {
        this.RoleCombatVal = RoleCombatVal;
    }


    public String getMoneyNum() {
        return MoneyNum;
    }

    public void setMoneyNum(String MoneyNum) {
        this.MoneyNum = MoneyNum;
    }

    public String getRoleCreateTime() {
        return RoleCreateTime;
    }

    public void setRoleCreateTime(String RoleCreateTime) {
        this.RoleCreateTime = RoleCreateTime;
    }

    public String getRoleUpgradeTime() {
        return RoleUpgradeTime;
    }

    public void setRoleUpgradeTime(String RoleUpgradeTime) {
        this.RoleUpgradeTime = RoleUpgradeTime;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getProfessionID() {
        return ProfessionID;
    }

    public void setProfessionID(String ProfessionID) {
        this.ProfessionID = ProfessionID;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String Profession) {
        this.Profession = Profession;
    }

    public String getVip() {
        return Vip;
    }

    public void setVip(String Vip) {
        this.Vip = Vip;
    }

    public String getPartyID() {
        return PartyID;
    }

    public void setPartyID(String PartyID) {
        this.PartyID = PartyID;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String PartyName) {
        this.PartyName = PartyName;
    }

    public String getPartyRoleID() {
        return PartyRoleID;
    }

    public void setPartyRoleID(String PartyRoleID) {
        this.PartyRoleID = PartyRoleID;
    }

    public String getPartyRoleName() {
        return PartyRoleName;
    }

    public void setPartyRoleName(String PartyRoleName) {
        this.PartyRoleName = PartyRoleName;
    }

    /**
     * Returns the stored list itself, so adding to it changes this model.
     */
    public List<FriendListBean> getFriendList() {
        return FriendList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here, and passing null restores the null default.
     */
    public void setFriendList(List<FriendListBean> FriendList) {
        this.FriendList = FriendList;
    }

    @Override
    public String toString() {
        // A new RoleModel prints every String as '' and ends with FriendList=null. Once a list is
        // set, it prints through List.toString, and because FriendListBean does not override
        // toString, each element shows as its class name and hash code, not its fields.
        return "RoleModel{" +
                "DataType='" + DataType + '\'' +
                ", ServerID='" + ServerID + '\'' +
                ", ServerName='" + ServerName + '\'' +
                ", RoleID='" + RoleID + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", RoleLevel='" + RoleLevel + '\'' +
                ", RoleCombatVal='" + RoleCombatVal + '\'' +
                ", MoneyNum='" + MoneyNum + '\'' +
                ", RoleCreateTime='" + RoleCreateTime + '\'' +
                ", RoleUpgradeTime='" + RoleUpgradeTime + '\'' +
                ", Gender='" + Gender + '\'' +
                ", ProfessionID='" + ProfessionID + '\'' +
                ", Profession='" + Profession + '\'' +
                ", Vip='" + Vip + '\'' +
                ", PartyID='" + PartyID + '\'' +
                ", PartyName='" + PartyName + '\'' +
                ", PartyRoleID='" + PartyRoleID + '\'' +
                ", PartyRoleName='" + PartyRoleName + '\'' +
                ", OpenID='" + OpenID + '\'' +
                ", Bill='" + Bill + '\'' +
                ", WareName='" + WareName + '\'' +
                ", Count='" + Count + '\'' +
                ", ExtStr='" + ExtStr + '\'' +
                ", paybill='" + paybill + '\'' +
                ", FriendList=" + FriendList +
                '}';
    }

    /**
     * Static nested, so it can be created without an enclosing RoleModel and filled by its setters
     * before being put in a list.
     */
    public static class FriendListBean {

        private String roleid = "";
        private String intimacy = "";
        private String nexusid = "";
        private String nexusName = "";

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(String intimacy) {
            this.intimacy = intimacy;
        }

        public String getNexusid() {
            return nexusid;
        }

        public void setNexusid(String nexusid) {
            this.nexusid = nexusid;
        }

        public String getNexusName() {
            return nexusName;
        }

        public void setNexusName(String nexusName) {
            this.nexusName = nexusName;
        }
    }
}
