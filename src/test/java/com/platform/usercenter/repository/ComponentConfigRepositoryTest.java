/*
 * Checks that ComponentConfigRepository serves a stored component config of one day's age and
 * fetches a three-day-old one again, which ends in ERROR because the fetch gets no answer. Setup
 * starts AccountScreens and builds the repository from a local source over AccountStorage and a
 * remote source over a ConfigApi made from the core component's Retrofit. Each query first stores
 * a record of a chosen age under the package name, then observes the repository's LiveData until
 * it reaches SUCCESS or ERROR. The two queries share one storage and run in order, the second
 * storing under the same package key.
 */
package com.platform.usercenter.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.CoreInject;
import com.platform.usercenter.ac.storage.table.ComponentConfig;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The account pages' component configuration: a stored copy younger than two days is served as
 * it is; an older one is fetched again from the account server (the loopback stand-in, where
 * nothing answers, so the fetch ends in an error).
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentConfigRepositoryTest {
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000; the L suffix makes the product a
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private AccountStorage storage;
    private ComponentConfigRepository repository;

    @Before
    public void startEngine() throws Exception {
        AccountScreens.start();
        Application app = RuntimeEnvironment.getApplication();
        storage = AccountStorage.getStorage(app);
        repository = new ComponentConfigRepository(
                new LocalComponentConfigDataSource(storage, AppExecutors.getInstance()),
                new RemoteComponentConfigDataSource(CoreInject.Companion.get().getCoreComponent()
                        .getRetrofit().create(ConfigApi.class)));
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    /**
     * Stores a record whose timestamp lies `age` milliseconds in the past, then returns the
     * repository's first SUCCESS or ERROR value; with `age` = DAY the timestamp is now −
     * 86,400,000.
     */
    private Resource<ComponentConfigData.Response> queryWithStoredAge(long age) throws Exception {
        String biz = GlobalReqPackageManager.getInstance().getPackageName();
        // The write runs on its own thread, and the join below waits for it, so the record is in
        // storage before the repository reads it.
        Thread worker = new Thread(() -> storage.insertOrUpdateComponentConfig(
                new ComponentConfig(biz, "[]", System.currentTimeMillis() - age)));
        worker.start();
        worker.join();
        AtomicReference<Resource<ComponentConfigData.Response>> last = new AtomicReference<>();
        LiveData<Resource<ComponentConfigData.Response>> answer = repository.queryComponentConfig();
        // The observer only keeps the newest value, so earlier LOADING values are replaced and
        // only the settled one is returned.
        Observer<Resource<ComponentConfigData.Response>> observer = last::set;
        answer.observeForever(observer);
        // Any LOADING value keeps the wait going; it ends on SUCCESS or ERROR.
        AccountScreens.waitUntil(() -> last.get() != null
                && (last.get().status == Status.SUCCESS || last.get().status == Status.ERROR));
        // Removing the observer stops this LiveData from feeding `last` while the test's next
        // query is observed.
        answer.removeObserver(observer);
        return last.get();
    }

    @Test
    public void aFreshCopyIsServedAndAStaleOneFetchedAgain() throws Exception {
        // One day old, so the stored copy is served: SUCCESS, with biz equal to the package name
        // it was stored under.
        Resource<ComponentConfigData.Response> fresh = queryWithStoredAge(DAY);
        assertEquals(Status.SUCCESS, fresh.status);
        assertEquals(GlobalReqPackageManager.getInstance().getPackageName(), fresh.data.getBiz());

        // Three days old, so the repository fetches again; nothing answers and the result is
        // ERROR.
        Resource<ComponentConfigData.Response> stale = queryWithStoredAge(3 * DAY);
        assertEquals(Status.ERROR, stale.status);
    }
}
