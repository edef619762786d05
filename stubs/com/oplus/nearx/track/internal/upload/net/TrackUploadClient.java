// Stand-in for the tracking upload server ($uploadHost/v3_1/{contract}/{appId}; an analytics host
// that is not rebuilt): it takes each batch of events that TrackApi hands it (it has no register of
// app keys to check them against) and keeps it under the app id, so that a run can read what was
// uploaded.
package com.oplus.nearx.track.internal.upload.net;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackUploadClient {

    private final Map<Long, List<JSONArray>> batches = new HashMap<>();

    /** Returns true when the server took the batch. */
    public synchronized boolean upload(long appId, String appKey, JSONArray events) {
        batches.computeIfAbsent(appId, id -> new ArrayList<>()).add(events);
        return true;
    }

    /** The batches taken for the app, oldest first. */
    public synchronized List<JSONArray> uploaded(long appId) {
        List<JSONArray> taken = batches.get(appId);
        return taken == null ? new ArrayList<>() : new ArrayList<>(taken);
    }
}
