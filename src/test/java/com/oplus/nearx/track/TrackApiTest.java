package com.oplus.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.oplus.nearx.track.internal.upload.net.TrackUploadClient;
import com.rm.store.common.StoreScreens;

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
public class TrackApiTest {
    private final List<JSONArray> sent = new ArrayList<>();
    private boolean accept = true;

    @Before
    public void setUp() {
        TrackApi.uploadClient = new TrackUploadClient() {
            @Override
            public boolean upload(long appId, String appKey, JSONArray events) {
                if (accept) {
                    sent.add(events);
                }
                return accept;
            }
        };
        TrackApi.setNetRequestEnable(true);
        TrackApi.init(RuntimeEnvironment.getApplication(),
                new TrackApi.Config.Builder("IN").enableLog(false).build());
    }

    private static TrackApi.AppConfig appConfig() {
        return new TrackApi.AppConfig.Builder("key", "secret").setChannel("store").build();
    }

    @Test
    public void eventsWaitForAppConfigAndNetworkThenGoInOneBatch() throws Exception {
        TrackApi api = TrackApi.getInstance(101L);
        assertSame(api, TrackApi.getInstance(101L));
        TrackApi.setNetRequestEnable(false);
        api.setUserId("u1");
        api.track("2001", "page_open", Collections.singletonMap("page", "home"));
        api.track("2001", "page_close", null);
        api.setAppConfig(appConfig());
        assertEquals(2, api.getPendingEventCount());
        assertEquals(0, sent.size());

        TrackApi.setNetRequestEnable(true);
        assertEquals(0, api.getPendingEventCount());
        assertEquals(1, sent.size());
        JSONObject first = sent.get(0).getJSONObject(0);
        assertEquals("page_open", first.getString("eventID"));
        assertEquals("2001", first.getString("logTag"));
        assertEquals("u1", first.getString("userId"));
        assertEquals("home", first.getJSONObject("properties").getString("page"));
    }

    @Test
    public void refusedBatchIsKeptAndSentLater() {
        TrackApi api = TrackApi.getInstance(102L);
        api.setAppConfig(appConfig());
        accept = false;
        api.track("2001", "buy", null);
        assertEquals(1, api.getPendingEventCount());
        accept = true;
        api.track("2001", "pay", null);
        assertEquals(0, api.getPendingEventCount());
        assertEquals(2, sent.get(0).length());
    }

    @Test
    public void eventsWithoutTagOrIdAreDroppedAndOldestGoFirstWhenFull() throws Exception {
        TrackApi api = TrackApi.getInstance(103L);
        api.track("", "x", null);
        api.track("2001", null, null);
        assertEquals(0, api.getPendingEventCount());
        for (int i = 0; i <= TrackApi.MAX_PENDING_EVENTS; i++) {
            api.track("2001", "e" + i, null);
        }
        assertEquals(TrackApi.MAX_PENDING_EVENTS, api.getPendingEventCount());
        api.setAppConfig(appConfig());
        assertEquals("e1", sent.get(0).getJSONObject(0).getString("eventID"));
    }

    @Test
    public void storeStatisticsHelperSendsItsEventsThroughTheSdk() throws Exception {
        StoreScreens.prepare("in");
        RmStatisticsHelper.getInstance().init();
        RmStatisticsHelper.getInstance().onEvent("home_tab_click", "store_home",
                Collections.singletonMap("tab", "phones"));
        RmStatisticsHelper.getInstance().onEvent("home_open", "store_home");

        assertEquals(2, sent.size());
        JSONObject first = sent.get(0).getJSONObject(0);
        assertEquals("store_home", first.getString("logTag"));
        assertEquals("home_tab_click", first.getString("eventID"));
        assertEquals("phones", first.getJSONObject("properties").getString("tab"));
        assertEquals("default", sent.get(1).getJSONObject(0).getJSONObject("properties").getString("default"));
    }
}
