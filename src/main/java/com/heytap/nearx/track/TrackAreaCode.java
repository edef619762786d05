/*
 * Four fixed areas; the app's info reports one of them through getAreaCode.
 */
package com.heytap.nearx.track;

/** The area whose upload server takes the events. */
public enum TrackAreaCode {
    CN, SA, EU, SEA
}
