// Stand-in for the tracking upload server ($uploadHost/v3_1/{contract}/{appId}; an analytics host
// that is not rebuilt): it takes each batch of events that TrackApi hands it and answers that the
// batch was accepted, keeping nothing.
package com.oplus.nearx.track.internal.upload.net;

import org.json.JSONArray;

public class TrackUploadClient {

    /** Returns true when the server took the batch. */
    public boolean upload(long appId, String appKey, JSONArray events) {
        return appKey != null && !appKey.isEmpty();
    }
}
