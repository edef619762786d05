/*
 * Describes one SIM slot by index, number and calling code; the fields are public and can change
 * after construction.
 */
package com.platform.usercenter.data;

/** A phone number of a SIM on this device, with its country calling code (no "+"). */
public class LocalSimCardBean {
    public int mSimIndex;
    public String mPhone;
    public String mCountryCode;

    public LocalSimCardBean(int simIndex, String phone, String countryCode) {
        this.mSimIndex = simIndex;
        this.mPhone = phone;
        this.mCountryCode = countryCode;
    }
}
