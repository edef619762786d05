/*
 * Sends two store events through RmStatisticsHelper and reads them back from the tracking SDK's
 * upload client. The region is prepared and the helper initialized before any event is sent. The
 * uploaded batches are flattened in order, and the last two records are the two events in the
 * order they were sent. An event with no properties carries "default":"default".
 */
package com.oplus.nearx.track;

import static org.junit.Assert.assertEquals;

import com.lanmenix.store.common.other.TrackConfigHelper;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.rm.store.common.StoreScreens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The store's statistics go through the tracking SDK to its upload server. */
@RunWith(RobolectricTestRunner.class)
public class StoreStatisticsUploadTest {

    @Test
    public void storeEventsReachTheUploadServer() throws Exception {
        StoreScreens.prepare("in");
        RmStatisticsHelper.getInstance().init();
        RmStatisticsHelper.getInstance().onEvent("home_tab_click", "store_home",
                Collections.singletonMap("tab", "phones"));
        RmStatisticsHelper.getInstance().onEvent("home_open", "store_home");

        List<JSONObject> uploaded = new ArrayList<>();
        // Uploads are looked up by the store's tracking app id. Each entry is a batch array, and
        // they are flattened in order.
        for (JSONArray batch : TrackApi.uploadClient.uploaded(TrackConfigHelper.getInstance().getAppId())) {
            for (int i = 0; i < batch.length(); i++) {
                uploaded.add(batch.getJSONObject(i));
            }
        }
        // Only the last two records are checked, so earlier uploads do not matter.
        JSONObject click = uploaded.get(uploaded.size() - 2);
        assertEquals("store_home", click.getString("logTag"));
        assertEquals("home_tab_click", click.getString("eventID"));
        assertEquals("phones", click.getJSONObject("properties").getString("tab"));
        JSONObject open = uploaded.get(uploaded.size() - 1);
        assertEquals("home_open", open.getString("eventID"));
        // An event sent without properties still has a properties object, holding
        // "default":"default".
        assertEquals("default", open.getJSONObject("properties").getString("default"));
    }
}
