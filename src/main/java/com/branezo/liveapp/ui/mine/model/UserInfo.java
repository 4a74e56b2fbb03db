/*
 * Holds a user's profile, account, login and balance data as public fields with matching getters
 * and setters. Beyond plain storage it adds two behaviours: isEmpty decides whether the record
 * identifies a real user, and toString prints only the id, nickname and a masked password.
 */
package com.branezo.liveapp.ui.mine.model;

import android.text.TextUtils;

import lib.app.base.data.model.BaseModel;

public class UserInfo extends BaseModel {

    public String address;
    public String mobile;
    /**
     * Stored as given; the setters apply no hashing or checks, and only toString hides its value.
     */
    public String passwd;
    /**
     * Boxed Integer, unlike the other numeric fields, so it can be null when no gender was given;
     * unboxing it into an int without a null check throws NullPointerException.
     */
    public Integer gender;
    public String iconUrl;
    /**
     * Kept alongside iconUrl as a separate field; nothing here copies one into the other, so
     * updating one leaves the other as it was.
     */
    public String iconUrlNew;
    public String motto;
    public String nickName;
    /**
     * A long, so ids beyond the int range fit; 0, the default for an unset object, is what isEmpty
     * treats as no user.
     */
    public long id;
    public int status;
    public String registerTime;
    public int platform;
    public int registerChannel;
    public String registerIp;
    public String lastLoginTime;
    public String lastLoginIp;
    public int accountType;
    public String updateTime;
    public int userType;
    public int auditState;
    public String remark;
    public String terminal;
    public int integral;
    public int gold;
    public String account;
    public int isOnline;

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPasswd() {
        return passwd;
    }

    public Integer getGender() {
        return gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMotto() {
        return motto;
    }

    public String getNickName() {
        return nickName;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getPlatform() {
        return platform;
    }

    public int getRegisterChannel() {
        return registerChannel;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserType() {
        return userType;
    }

    public int getAuditState() {
        return auditState;
    }

    public String getRemark() {
        return remark;
    }

    public String getTerminal() {
        return terminal;
    }

    public int getIntegral() {
        return integral;
    }

    public int getGold() {
        return gold;
    }

    public String getAccount() {
        return account;
    }

    public int getIsOnline() {
        return isOnline;
    }

    /**
     * True when id is 0 or nickName is null or empty, so a non-empty record needs both. For
     * example id 12 with nickName "" gives true, id 0 with nickName "abc" gives true, and only id
     * 12 with "abc" gives false.
     */
    public boolean isEmpty() {
        return id == 0 || TextUtils.isEmpty(nickName);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * Accepts null, which clears the gender rather than setting any number.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRegisterChannel(int registerChannel) {
        this.registerChannel = registerChannel;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getIconUrlNew() {
        return iconUrlNew;
    }

    public void setIconUrlNew(String iconUrlNew) {
        this.iconUrlNew = iconUrlNew;
    }

    /**
     * Prints id, nickName and passwd only. A non-null password is replaced by six asterisks, so
     * its content never reaches the string; a null password appears as 'null'. For id 7, nickName
     * "abc" and any password the result is UserInfo{id=7, nickName='abc', passwd='******'}.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", passwd='" + (passwd == null ? null : "******") + '\'' +
                '}';
    }
}
