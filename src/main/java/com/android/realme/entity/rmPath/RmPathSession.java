/*
 * Pairs a session id and two timestamps with one RmPathLink that the final field never lets be
 * replaced.
 */
package com.android.realme.entity.rmPath;

public class RmPathSession {
    public String sessionId = "";
    public long lastActiveTime;
    public long createTime;
    public final RmPathLink link = new RmPathLink();

    public RmPathSession() {
    }
}
