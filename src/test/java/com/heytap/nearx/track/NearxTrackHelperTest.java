package com.heytap.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.nearx.track.api.gen._user_center_statistic.UserCenterStatistic;
import com.heytap.nearx.track.internal.common.TrackEnv;
import com.heytap.nearx.track.internal.utils.LogLevel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearxTrackHelperTest {
    private final List<TrackRequest> requests = new ArrayList<>();
    private int answerCode = 200;

    private final NetworkAdapter adapter = request -> {
        requests.add(request);
        return new NetworkResponse(answerCode, "", Collections.emptyMap(),
                () -> new byte[0], () -> 0L, request.getExtras());
    };

    @Before
    public void setUp() {
        NearTrackApkInfo apkInfo = new NearTrackApkInfo() {
            @Override public String getClientId() { return "client"; }
            @Override public String getRegion() { return "IN"; }
            @Override public String getSSOID() { return "ssoid-1"; }
            @Override public TrackAreaCode getAreaCode() { return TrackAreaCode.SA; }
            @Override public String getLocalIdFromSD() { return null; }
            @Override public TrackOpenId getOpenId() { return null; }
        };
        NearxTrackHelper.initTrack(RuntimeEnvironment.getApplication(),
                new NearxTrackHelper.TrackConfig.Builder().setEnv(TrackEnv.TEST)
                        .setLogLevel(LogLevel.LEVEL_NONE).setExecutor(Runnable::run).build(apkInfo));
        NearxTrackHelper.enableNetRequest(true);
    }

    @Test
    public void moduleEventIsUploadedThroughItsAdapterOnceRequestsAreAllowed() throws Exception {
        NearxTrackHelper.setDefaultModuleId(3012L);
        UserCenterStatistic.setNetworkAdapter(adapter);
        NearxTrackHelper.enableNetRequest(false);

        UserCenterStatistic.trackEvent("105", "login_click").add("type", "sms").commit();
        assertEquals(0, requests.size());

        NearxTrackHelper.enableNetRequest(true);
        assertEquals(1, requests.size());
        TrackRequest request = requests.get(0);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getUrl().endsWith("/stat/3012"));
        JSONObject event = new JSONArray(request.getBody()).getJSONObject(0);
        assertEquals("login_click", event.getString("eventID"));
        assertEquals("ssoid-1", event.getString("userId"));
        assertEquals("sms", event.getJSONObject("properties").getString("type"));
    }

    @Test
    public void refusedUploadKeepsTheEventsForTheNextBatch() throws Exception {
        NearxTrackHelper.setDefaultModuleId(3013L);
        answerCode = 400;
        UserCenterStatistic.setNetworkAdapter(adapter);

        UserCenterStatistic.trackEvent("105", "first").commit();
        answerCode = 200;
        UserCenterStatistic.trackEvent("105", "second").commit();

        assertEquals(2, requests.size());
        JSONArray batch = new JSONArray(requests.get(1).getBody());
        assertEquals(2, batch.length());
        assertEquals("first", batch.getJSONObject(0).getString("eventID"));
    }
}
