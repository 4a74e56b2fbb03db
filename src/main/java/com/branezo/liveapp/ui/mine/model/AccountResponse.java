/*
 * Holds one account record as eleven public fields, ten strings and one int id, each with a plain
 * getter and setter that neither checks nor converts what it stores.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

public class AccountResponse extends BaseModel {
    /**
     * Every field is public, so code can read or write it directly and skip the accessors; both
     * paths touch the same value, and nothing here keeps the fields consistent with each other.
     */
    public String business;
    public String dyCode;
    public String dyName;
    /**
     * The only numeric field; an object whose id was never set reports 0, whereas each String
     * field left unset reports null, so callers must null-check text before using it.
     */
    public int id;
    public String kf;
    public String logo;
    public String publicCode;
    public String publicName;
    public String version;
    public String wbCode;
    public String wbName;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getDyCode() {
        return dyCode;
    }

    public void setDyCode(String dyCode) {
        this.dyCode = dyCode;
    }

    public String getDyName() {
        return dyName;
    }

    public void setDyName(String dyName) {
        this.dyName = dyName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKf() {
        return kf;
    }

    public void setKf(String kf) {
        this.kf = kf;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPublicCode() {
        return publicCode;
    }

    public void setPublicCode(String publicCode) {
        this.publicCode = publicCode;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWbCode() {
        return wbCode;
    }

    public void setWbCode(String wbCode) {
        this.wbCode = wbCode;
    }

    public String getWbName() {
        return wbName;
    }

    public void setWbName(String wbName) {
        this.wbName = wbName;
    }
}
