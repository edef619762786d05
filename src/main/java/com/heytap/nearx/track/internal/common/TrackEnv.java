/*
 * TEST makes initTrack switch on the API's test environment; RELEASE is the builder's default.
 */
package com.heytap.nearx.track.internal.common;

/** Which upload servers the track SDK talks to. */
public enum TrackEnv {
    RELEASE, TEST
}
