// Stand-in for the ad SDK's statistics manager (its reports go to the ad server, which is not
// rebuilt): it keeps the last events it was given and sends nothing.
package com.ixtavio.acs.st;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class STManager {
    private static final STManager INSTANCE = new STManager();
    private final List<Map<String, String>> events = new ArrayList<>();

    public static STManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(Context context, String transparent, Map<String, String> eventMap) {
        Map<String, String> event = eventMap == null ? new HashMap<>() : new HashMap<>(eventMap);
        event.put("transparent", transparent);
        events.add(event);
    }

    public synchronized void onEvent(Context context, Map<String, String> eventMap) {
        events.add(eventMap == null ? new HashMap<>() : new HashMap<>(eventMap));
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    /** The events given so far, oldest first. */
    public synchronized List<Map<String, String>> getEvents() {
        return new ArrayList<>(events);
    }
}
