/*
 * Immutable holder for the three ids read by OpenIdFactory.iterator; the fields are final, and any
 * one of them may be an empty string when the others are not.
 */
package com.platform.usercenter.basic.provider;

/** The device's open ids (see tools.device.OpenIDHelper). */
public class OpenIdBean {
    private final String guid;
    private final String duid;
    private final String ouid;

    public OpenIdBean(String guid, String duid, String ouid) {
        this.guid = guid;
        this.duid = duid;
        this.ouid = ouid;
    }

    public String getGuid() {
        return guid;
    }

    public String getDuid() {
        return duid;
    }

    public String getOuid() {
        return ouid;
    }
}
