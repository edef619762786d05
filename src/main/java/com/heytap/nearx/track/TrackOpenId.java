/*
 * An immutable holder of three id strings, returned by the app info's getOpenId. The constructor
 * does not check them, so any of them may be null.
 */
package com.heytap.nearx.track;

/** The device's open ids (global, device and user scoped) sent with events. */
public final class TrackOpenId {
    private final String guid;
    private final String duid;
    private final String ouid;

    public TrackOpenId(String guid, String duid, String ouid) {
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
