/*
 * Exercises the community API the way the store reaches it, against a ShopServer that answers
 * request paths with preset JSON. Setup resets the server and the hosts singleton, initialises the
 * app context, then the "store" network client, then RmCommunityManager. Recommended posts are
 * read from an RxJava Observable through first; check-in goes through MineDataSource callbacks
 * collected into a list. Both poll with waitFor while idling the main looper. The checks cover
 * success mapping, refusals with their message, a missing answer as a failure, and the check-in
 * reward.
 */
package com.rm.community.common.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.store.home.model.data.MineDataSource;
import com.rm.community.app.entity.CommunityLocalResponseEntity;
import com.rm.community.common.entity.CommunityCheckInResultEntity;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ResultCallback;
import io.reactivex.Observable;
import network.NetworkClientManager;

/**
 * The community data the store shows (discover posts, check-in), asked through RmCommunityManager
 * once the start has handed it the store's function listener (RmSdkInitializer.initCommunity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityApiTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // reset clears the answers registered so far, so a test only gets the paths it registers
        // itself.
        server.reset();
        // The store's hosts (the community host among them) are read once per process; an earlier
        // test may have read them before the stand-in ran, so they are read again.
        Field hosts = StoreUrlConfig.class.getDeclaredField("INSTANCE");
        hosts.setAccessible(true);
        // A null INSTANCE makes the next use of StoreUrlConfig build it again; setAccessible lets
        // the reflective write go through whatever the field's access.
        hosts.set(null, null);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // As the application's start does: the network client, then the community's listener.
        NetworkClientManager.getInstance().initClient("store");
        RmCommunityManager.get().init(new RmCommunityFunctionListener());
    }

    /** The first answer; the request hops through the main thread, so the looper is run meanwhile. */
    private static <T> T first(Observable<T> observable) throws InterruptedException {
        // got collects each onNext value; only the first one is returned.
        List<T> got = new ArrayList<>();
        observable.subscribe(got::add);
        // waitFor gives up quietly after its rounds; if nothing arrived, get(0) then throws and
        // the test fails there.
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, stopping as soon as done is true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Each round idles the main looper so the request's main-thread hop can run while this
            // thread waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recommendedPostsComeFromTheCommunityServer() throws Exception {
        server.answer("/api/store-pond/posts", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"31\",\"title\":\"Night shots\",\"username\":\"Mei\"}],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":2}}");

        CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> page =
                first(RmCommunityManager.get().getInterfaceObservable().getRecommendContents(1));

        // The JSON status "success" with code 0 is expected to map to isSuccess true.
        assertTrue(page.isSuccess);
        assertEquals(1, page.entity.size());
        assertEquals("Night shots", page.entity.get(0).title);
        // currentPage 1 of totalPages 2, so hasNextPage is expected to be true.
        assertTrue(page.page.hasNextPage());
    }

    @Test
    public void refusedOrEmptyAnswersComeBackAsFailuresWithTheReason() throws Exception {
        server.answer("/api/store-pond/posts", "{\"status\":\"fail\",\"code\":500,\"message\":\"pond closed\"}");
        CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> refused =
                first(RmCommunityManager.get().getInterfaceObservable().getRecommendContents(1));
        // A "fail" status comes back as a failure that carries the server's message.
        assertFalse(refused.isSuccess);
        assertEquals("pond closed", refused.msg);
        // A refused answer leaves entity null, not an empty list.
        assertNull(refused.entity);

        // No answer at all (the server says 404): still one result, a failure, never an error.
        server.reset();
        CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> missing =
                first(RmCommunityManager.get().getInterfaceObservable().getRecommendContents(2));
        assertFalse(missing.isSuccess);
    }

    @Test
    public void checkInStatusAndCheckInGoThroughTheMineTab() throws Exception {
        // Both check-in paths are answered before the calls: status first, then the check-in
        // itself.
        server.answer("/api/check-in/status", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":{\"canCheckIn\":false,\"points\":40,\"continuousCheckInDays\":3}}");
        server.answer("/api/check-in", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":{\"pointsValue\":5,\"couponCount\":1,\"continueCheckInDays\":4}}");
        List<Object> results = new ArrayList<>();
        // MineDataSource is the mine tab's data source; it reports through ResultCallback, not
        // through an Observable.
        MineDataSource mine = new MineDataSource();

        mine.getCheckInStatus(callback(results));
        // Waits until exactly one result is in the shared list, so index 0 is the status answer.
        waitFor(() -> results.size() == 1);
        // canCheckIn false means the member has checked in already today.
        assertEquals(Boolean.TRUE, results.get(0));

        // The second call appends to the same list, so its result is read at index 1.
        mine.checkIn(callback(results));
        waitFor(() -> results.size() == 2);
        CommunityCheckInResultEntity reward = (CommunityCheckInResultEntity) results.get(1);
        // continueCheckInDays 4 from the JSON is mapped straight onto the entity.
        assertEquals(4, reward.continueCheckInDays);
        // With 4 continuous days the reward shows the two-prize state but not the three-prize one.
        assertTrue(reward.isShowTwoPrize());
        assertFalse(reward.isShowThreePrize());
        // asked() lists the requested paths; the check-in path must be among them.
        assertTrue(server.asked().contains("/api/check-in"));
    }

    @Test
    public void refusedCheckInReachesTheMineTabAsAFailure() throws Exception {
        server.answer("/api/check-in", "{\"status\":\"fail\",\"code\":1,\"message\":\"already checked in\"}");
        List<Object> results = new ArrayList<>();

        new MineDataSource().checkIn(callback(results));
        waitFor(() -> !results.isEmpty());

        // A refused check-in reaches onFailure with the server's message, prefixed by the test
        // callback.
        assertEquals(List.of("failure: already checked in"), results);
    }

    /**
     * Builds a callback that records both outcomes into one list in arrival order: success values
     * as they are, failures as "failure: " plus the message, so a test can compare the whole list
     * at once.
     */
    private static <T> ResultCallback<T> callback(List<Object> results) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T value) {
                results.add(value);
            }

            @Override
            public void onFailure(String message) {
                results.add("failure: " + message);
            }
        };
    }
}
