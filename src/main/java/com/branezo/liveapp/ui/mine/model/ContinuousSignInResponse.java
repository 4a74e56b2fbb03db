/*
 * Bundles a gold amount, a sign flag, a sign count and a list of ContinuousSignIn entries, each
 * field with a getter and setter.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class ContinuousSignInResponse extends BaseModel {

    public int gold;
    public int isSign;
    public int signNum;
    /**
     * Null until assigned; getSignList returns this same list object, so changes made through it
     * show up in this response.
     */
    public List<ContinuousSignIn> signList;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public List<ContinuousSignIn> getSignList() {
        return signList;
    }

    public void setSignList(List<ContinuousSignIn> signList) {
        this.signList = signList;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }
}
