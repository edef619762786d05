/*
 * Carries the five open-id strings to UCHeaderHelperV2, which sends each one as an X-Client-*
 * header only when it is non-empty.
 */
package com.platform.usercenter.network.data;

/** The device's open ids as sent in request headers. */
public class HeaderOpenIdBean {
    /**
     * The empty defaults mean a bean from the no-argument constructor adds no id headers.
     */
    public String guid = "";
    public String ouid = "";
    public String duid = "";
    public String auid = "";
    public String apid = "";

    public HeaderOpenIdBean() {
    }

    public HeaderOpenIdBean(String guid, String ouid, String duid, String auid, String apid) {
        this.guid = guid;
        this.ouid = ouid;
        this.duid = duid;
        this.auid = auid;
        this.apid = apid;
    }
}
