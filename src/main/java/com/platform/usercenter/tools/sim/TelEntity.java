/*
 * Holds one SIM slot's IMSI as a plain bean; the field stays null until setImsi is called.
 */
package com.platform.usercenter.tools.sim;

/** What the account requests report of one SIM slot. */
public class TelEntity {
    private String imsi;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
