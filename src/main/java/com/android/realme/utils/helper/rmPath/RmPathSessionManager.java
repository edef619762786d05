/*
 * Holds one RmPathSession whose id, timestamps and link are reset together whenever a new session
 * starts. A session starts when none exists yet, with the request package taken from the activity
 * referer. A session also restarts after 30 minutes without activity, keeping the previous request
 * package. The exposed link is the object the path manager reads, so a reset also empties the
 * recorded path.
 */
package com.android.realme.utils.helper.rmPath;

import android.app.Activity;
import android.text.TextUtils;

import com.android.realme.entity.rmPath.RmPathLink;
import com.android.realme.entity.rmPath.RmPathSession;
import com.android.realme.utils.RmPathCoreUtil;

import java.util.ArrayList;
import java.util.UUID;

public class RmPathSessionManager {

    private final RmPathSession mSession;

    public RmPathSessionManager() {
        mSession = new RmPathSession();
    }

    /**
     * Restarts with the current request package, so that package survives a timeout-driven
     * restart.
     */
    public void createSession() {
        createSessionByPkg(mSession.link.reqPkg);
    }

    public void createSessionByPkg(String pkg) {
        // Each session gets a new random UUID. The creation and last-active times start together,
        // and the node list and pending event id are emptied so no path carries over.
        mSession.sessionId = UUID.randomUUID().toString();

        mSession.createTime = System.currentTimeMillis();
        mSession.lastActiveTime = System.currentTimeMillis();
        mSession.link.reqPkg = pkg;
        mSession.link.nextNodeEventId = "";
        mSession.link.nodes = new ArrayList<>();
    }

    public RmPathLink getLink() {
        return mSession.link;
    }

    public RmPathSession getSession() {
        return mSession;
    }

    public String getSessionId() {
        return mSession.sessionId;
    }

    public long getSessionStayTime() {
        return TextUtils.isEmpty(mSession.sessionId) ? 0 : System.currentTimeMillis() - mSession.createTime;
    }

    // starts a new session after 30 minutes of inactivity
    public void updateOrCreateSessionAuto(Activity activity) {
        // The 1800000 ms threshold equals 30 × 60 × 1000. This method only compares against
        // lastActiveTime and never refreshes it; only updateSessionLastActiveTime or a new session
        // moves that time forward.
        long currentActiveTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(mSession.sessionId)) {
            createSessionByPkg(RmPathCoreUtil.getActivityReferer(activity));
        } else if (currentActiveTime - mSession.lastActiveTime >= 1800000L) {
            createSession();
        }
    }

    public void updateSessionLastActiveTime() {
        mSession.lastActiveTime = System.currentTimeMillis();
    }
}
