/*
 * Exercises the Room database through RmStoreDatabaseManager's DAOs. Each test gets a new manager
 * by clearing its static instance. Every DAO call goes through io(), which runs it on the io
 * scheduler and blocks the test thread for the result. One test checks that reservations are
 * ignored when their sku repeats; the other checks browse counts filtered by spu, act code and a
 * time bound, and deletion before a time.
 */
package com.rm.store.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rm.store.db.dao.HomeReserveStateDao;
import com.rm.store.db.dao.RedEnvelopeProductBrowseDao;
import com.rm.store.db.entity.HomeReserveStateEntity;
import com.rm.store.db.entity.RedEnvelopeProductBrowseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The store's local database (Room), as the home page and the product page use it. Room refuses
 * the main thread, so each call runs on the io scheduler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RmStoreDatabaseTest {

    /**
     * Rebuilt before every test, so rows written by one test are not read through another test's
     * manager.
     */
    private RmStoreDatabaseManager manager;

    @Before
    public void openFreshDatabase() throws Exception {
        // The manager is a process-wide singleton; each test opens the database of its own app.
        Field instance = RmStoreDatabaseManager.class.getDeclaredField("instance");
        // Setting the static field to null makes getInstance build a new manager for this test's
        // Application instead of returning the previous one.
        instance.setAccessible(true);
        instance.set(null, null);
        manager = RmStoreDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Subscribes a Single on Schedulers.io and waits with blockingGet. The test reads the value
     * synchronously while the work runs off the main thread, and an exception from the call is
     * rethrown here.
     */
    private static <T> T io(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Only skuId is set, the one field these tests vary.
     */
    private static HomeReserveStateEntity reserve(String skuId) {
        HomeReserveStateEntity entity = new HomeReserveStateEntity();
        entity.skuId = skuId;
        return entity;
    }

    @Test
    public void homeReservationsAreKeptOncePerSku() {
        HomeReserveStateDao dao = manager.getHomeReserveStateDao();
        io(() -> dao.insertIgnoreSingle(reserve("sku-1")).blockingGet());
        io(() -> dao.insertIgnoreSingle(reserve("sku-2")).blockingGet());
        // The repeated "sku-1" is ignored by insertIgnoreSingle, and "sku-3" is never inserted, so
        // the lookup of three ids finds 2 rows.
        io(() -> dao.insertIgnoreSingle(reserve("sku-1")).blockingGet());

        List<HomeReserveStateEntity> found = io(() -> dao.getBySkuIds(
                new HashSet<>(Arrays.asList("sku-1", "sku-2", "sku-3"))).blockingFirst());
        assertEquals(2, found.size());
    }

    @Test
    public void productBrowsesCountOnlyInsideTheWindow() {
        RedEnvelopeProductBrowseDao dao = manager.getRedEnvelopeProductBrowseDao();
        // Three browses of one spu at 1000, 2000 and 3000 ms. The one at 3000 has act code
        // "other", the rest "act".
        for (long time : new long[]{1000L, 2000L, 3000L}) {
            RedEnvelopeProductBrowseEntity entity = new RedEnvelopeProductBrowseEntity();
            entity.browseTimeMillis = time;
            entity.spuId = "spu";
            entity.actCode = time == 3000L ? "other" : "act";
            io(() -> dao.insert(entity));
        }
        // With the bound 1500, the "act" row at 1000 falls outside and only the row at 2000
        // counts, giving 1.
        assertEquals(Integer.valueOf(1), io(() -> dao.countBySpuIdAndActCode("spu", "act", 1500L)));

        // deleteBefore is wrapped to return true because a Single cannot emit a null value.
        io(() -> {
            dao.deleteBefore(2500L);
            return true;
        });
        // After deleting before 2500, the "act" rows at 1000 and 2000 are gone, so even the bound
        // 0 counts none. The "other" row at 3000 survives.
        assertEquals(Integer.valueOf(0), io(() -> dao.countBySpuIdAndActCode("spu", "act", 0L)));
        assertEquals(Integer.valueOf(1), io(() -> dao.countBySpuIdAndActCode("spu", "other", 0L)));
    }
}
