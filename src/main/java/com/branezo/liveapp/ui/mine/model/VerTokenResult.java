package com.branezo.liveapp.ui.mine.model;

/**
 * The verification token issued for a phone, handed from the token step to the SMS step.
 */
public class VerTokenResult {
    public String phone;
    public String chet;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChet() {
        return chet;
    }

    public void setChet(String chet) {
        this.chet = chet;
    }
}
