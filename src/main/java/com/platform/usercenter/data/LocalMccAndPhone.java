/*
 * Pairs a country code with a phone number; both fields are public and can be changed after
 * construction.
 */
package com.platform.usercenter.data;

/** A SIM's mobile country code and phone number, as the SMS-up request sends them. */
public class LocalMccAndPhone {
    public String mMcc;
    public String mPhone;

    public LocalMccAndPhone(String mcc, String phone) {
        this.mMcc = mcc;
        this.mPhone = phone;
    }
}
