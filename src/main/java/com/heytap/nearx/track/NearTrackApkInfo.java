/*
 * Implemented by the host app and handed over in the TrackConfig. getRegion configures TrackApi at
 * init, and getSSOID is read again each time an event is committed.
 */
package com.heytap.nearx.track;

/** What the host app tells the track SDK about the device and its user for every event. */
public interface NearTrackApkInfo {
    String getClientId();

    String getRegion();

    /** The signed-in account's id; null when nobody is signed in. */
    String getSSOID();

    TrackAreaCode getAreaCode();

    String getLocalIdFromSD();

    /** The device's open ids; null when the device has none. */
    TrackOpenId getOpenId();
}
