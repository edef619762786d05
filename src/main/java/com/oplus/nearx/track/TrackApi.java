/*
 * Collects events per app id into a bounded in-memory queue and uploads the whole queue as one
 * JSON array once sending is possible. getInstance hands out one TrackApi per app id from a shared
 * map. init, setNetRequestEnable and setDebugMode set process-wide state that every instance
 * reads, while each instance keeps its own queue, user ids and upload route. track appends an
 * event and calls flush, and so do setAppConfig, setUploader and setNetRequestEnable(true), so
 * whichever precondition is met last triggers the send. flush goes through the instance's
 * Uploader, or, when none is set, through the shared upload client with the app key.
 */
package com.oplus.nearx.track;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.nearx.track.internal.upload.net.TrackUploadClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the track SDK: one instance per app id. Events are kept until the SDK is
 * initialised, the app configuration is set and network requests are allowed, then handed to the
 * upload server in one batch.
 */
public final class TrackApi {
    /** Largest number of events kept while they cannot be sent; older ones are dropped first. */
    static final int MAX_PENDING_EVENTS = 1000;
    /**
     * Fixed at 50 MiB, that is 50 × 1024 × 1024 = 52,428,800 bytes; getMaxCacheSize returns it for
     * every app.
     */
    private static final long DEFAULT_MAX_CACHE_SIZE = 50L * 1024 * 1024;

    /**
     * ConcurrentHashMap lets getInstance add entries without a global lock, and lets
     * setNetRequestEnable iterate while other threads add to it.
     */
    private static final Map<Long, TrackApi> INSTANCES = new ConcurrentHashMap<>();
    /**
     * These statics are written under init's class lock but read without it; volatile makes each
     * new value visible to those readers.
     */
    private static volatile Context context;
    private static volatile Config config;
    /**
     * True by default, so sending is allowed unless turned off.
     */
    private static volatile boolean netRequestEnabled = true;
    private static volatile boolean debugMode;
    /**
     * Package-visible and not final, so code in this package can swap the client that every
     * instance without an Uploader sends through.
     */
    static TrackUploadClient uploadClient = new TrackUploadClient();

    private final long appId;
    /**
     * Guarded by its own monitor in track, getPendingEventCount and flush; holds at most
     * MAX_PENDING_EVENTS entries, oldest first.
     */
    private final List<JSONObject> pendingEvents = new ArrayList<>();
    private volatile AppConfig appConfig;
    private volatile String userId;
    private volatile String customClientId;
    private volatile Uploader uploader;

    private TrackApi(long appId) {
        this.appId = appId;
    }

    public static synchronized void init(Context ctx, Config cfg) {
        // Keeps the application context so the static field does not hold an Activity; a null ctx
        // leaves the SDK uninitialised.
        context = ctx == null ? null : ctx.getApplicationContext();
        config = cfg;
    }

    public static boolean isInitialized() {
        return context != null && config != null;
    }

    public static Config getConfig() {
        return config;
    }

    public static TrackApi getInstance(long appId) {
        TrackApi api = INSTANCES.get(appId);
        if (api == null) {
            TrackApi created = new TrackApi(appId);
            // If two threads race, putIfAbsent returns the winner's instance and the loser's new
            // object is dropped, so both callers get the same TrackApi.
            api = INSTANCES.putIfAbsent(appId, created);
            if (api == null) {
                api = created;
            }
        }
        return api;
    }

    /** In debug mode each recorded event is also written to the log. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Allows or stops network requests; events held back are sent once they are allowed. */
    public static void setNetRequestEnable(boolean enable) {
        netRequestEnabled = enable;
        // Only enabling triggers a send; disabling just makes later flush calls return early,
        // leaving events queued.
        if (enable) {
            for (TrackApi api : INSTANCES.values()) {
                api.flush();
            }
        }
    }

    public long getAppId() {
        return appId;
    }

    public void setAppConfig(AppConfig appConfig) {
        // Flushing here sends anything recorded before the app was configured; null is accepted
        // and leaves sending to an Uploader, if one is set.
        this.appConfig = appConfig;
        flush();
    }

    /** Sends this app's batches through the host's own transport instead of the upload server. */
    public void setUploader(Uploader uploader) {
        // An Uploader takes precedence over the app config in flush, and once one is set flush no
        // longer needs an AppConfig.
        this.uploader = uploader;
        flush();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public long getMaxCacheSize() {
        return DEFAULT_MAX_CACHE_SIZE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void clearUserId() {
        this.userId = null;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomClientId(String customClientId) {
        this.customClientId = customClientId;
    }

    public void clearCustomClientId() {
        this.customClientId = null;
    }

    public String getCustomClientId() {
        return customClientId;
    }

    /** Records one event; it is sent with the next batch. Events without a tag or id are dropped. */
    public void track(String logTag, String eventId, Map<String, String> properties) {
        if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(eventId)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("logTag", logTag);
            event.put("eventID", eventId);
            // userId and customClientId are copied into the event now, so changing or clearing
            // them later does not alter events already queued.
            event.put("eventTime", System.currentTimeMillis());
            if (userId != null) {
                event.put("userId", userId);
            }
            if (customClientId != null) {
                event.put("customClientId", customClientId);
            }
            // A null map becomes an empty properties object, so every event carries the key.
            event.put("properties", properties == null ? new JSONObject() : new JSONObject(properties));
        } catch (JSONException e) {
            // An event that cannot be built is dropped without a log line, and nothing is queued.
            return;
        }
        if (debugMode) {
            Log.d("TrackApi", "appId=" + appId + " event=" + event);
        }
        synchronized (pendingEvents) {
            // At the cap the oldest event, index 0, goes first: with 1000 queued, the 1001st call
            // drops the first one and the size stays 1000.
            if (pendingEvents.size() >= MAX_PENDING_EVENTS) {
                pendingEvents.remove(0);
            }
            pendingEvents.add(event);
        }
        // Called after every event, so once all preconditions hold each track call sends the queue
        // at once, often as a batch of one.
        flush();
    }

    public int getPendingEventCount() {
        synchronized (pendingEvents) {
            return pendingEvents.size();
        }
    }

    /** Sends the events held back, if the SDK may send now; a refused batch stays for later. */
    public void flush() {
        // Reads the volatile fields once so the precondition check and the upload use the same
        // uploader and config, even if a setter runs meanwhile.
        AppConfig app = appConfig;
        Uploader own = uploader;
        // Returns while any precondition is missing: no context or Config from init, neither
        // AppConfig nor Uploader, or requests disabled.
        if (!isInitialized() || (app == null && own == null) || !netRequestEnabled) {
            return;
        }
        synchronized (pendingEvents) {
            if (pendingEvents.isEmpty()) {
                return;
            }
            JSONArray batch = new JSONArray();
            for (JSONObject event : pendingEvents) {
                batch.put(event);
            }
            // The upload runs while the queue's lock is held, so events tracked during it wait,
            // and the clear below removes exactly the batched ones; on failure the whole queue is
            // kept and resent with newer events on the next flush.
            boolean sent = own != null ? own.upload(appId, batch) : uploadClient.upload(appId, app.getAppKey(), batch);
            if (sent) {
                pendingEvents.clear();
            }
        }
    }

    /** A host transport for one app's batches; returns true when the batch was taken. */
    public interface Uploader {
        boolean upload(long appId, JSONArray events);
    }

    /** SDK-wide settings given to init. */
    public static final class Config {
        private final String region;
        private final boolean enableLog;
        private final boolean testEnv;
        private final boolean strictMode;

        private Config(Builder builder) {
            region = builder.region;
            enableLog = builder.enableLog;
            testEnv = builder.testEnv;
            strictMode = builder.strictMode;
        }

        public String getRegion() {
            return region;
        }

        public boolean isEnableLog() {
            return enableLog;
        }

        public boolean isTestEnv() {
            return testEnv;
        }

        public boolean isStrictMode() {
            return strictMode;
        }

        public static final class Builder {
            private final String region;
            private boolean enableLog;
            private boolean testEnv;
            private boolean strictMode;

            /**
             * The region is required here, while the three flags default to false; a built Config
             * cannot change.
             */
            public Builder(String region) {
                this.region = region;
            }

            public Builder enableLog(boolean enable) {
                this.enableLog = enable;
                return this;
            }

            public Builder setTestEnv(boolean testEnv) {
                this.testEnv = testEnv;
                return this;
            }

            public Builder setStrictMode(boolean strictMode) {
                this.strictMode = strictMode;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    /** Settings of one app: its key and secret for the upload server, and its channel. */
    public static final class AppConfig {
        private final String appKey;
        private final String appSecret;
        private final String channel;

        private AppConfig(Builder builder) {
            appKey = builder.appKey;
            appSecret = builder.appSecret;
            channel = builder.channel;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getChannel() {
            return channel;
        }

        public static final class Builder {
            private final String appKey;
            private final String appSecret;
            private String channel;

            /**
             * Key and secret are required here, and the channel stays null unless set; flush
             * passes only the key to the upload client.
             */
            public Builder(String appKey, String appSecret) {
                this.appKey = appKey;
                this.appSecret = appSecret;
            }

            public Builder setChannel(String channel) {
                this.channel = channel;
                return this;
            }

            public AppConfig build() {
                return new AppConfig(this);
            }
        }
    }
}
