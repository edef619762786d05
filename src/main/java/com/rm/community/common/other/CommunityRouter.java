/*
 * Process-wide singleton that checks its arguments and passes the open request on to
 * RmCommunityManager's video stream screen.
 */
package com.rm.community.common.other;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Opens community screens for the store's web bridge.
 */
public class CommunityRouter {

    private static final CommunityRouter INSTANCE = new CommunityRouter();

    private CommunityRouter() {
    }

    public static CommunityRouter getInstance() {
        return INSTANCE;
    }

    /** Opens the video stream that starts at the thread; streamType picks the stream kind. */
    public void startThreadDetail(Activity activity, String threadId, byte streamType) {
        // A null activity or an empty thread id is dropped without any callback, so the caller
        // can't tell that nothing opened.
        if (activity == null || TextUtils.isEmpty(threadId)) {
            return;
        }
        RmCommunityManager.get().startToVideoStreamActivity(activity, threadId, streamType);
    }
}
