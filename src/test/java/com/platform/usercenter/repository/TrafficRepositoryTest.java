/*
 * Checks how TrafficRepository.mapAccountConfig turns a fetched pre-token resource into an
 * AccountConfig, and that startTrafficPreToken fetches a stored token again once its lifetime has
 * passed. The mapping tests build the repository with a null provider and null storage. The
 * refetch test passes a carrier provider that answers a fresh token, together with the account
 * storage, and runs between an engine start and stop.
 */
package com.platform.usercenter.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.table.AccountConfig;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-key login's pre-token: a failed fetch, or a token the server sends that can't be read,
 * is handed on as the server's error, and nothing is stored as a token; an expired token is
 * fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficRepositoryTest {

    @Test
    public void aFailedOrUnreadableTokenIsTheServersError() {
        // Mapping an error or an unreadable body needs neither the provider nor the storage, so
        // both are null.
        TrafficRepository repository = new TrafficRepository(null, null);

        // An error resource keeps its code 3008 and its message busy in the mapped ERROR.
        Resource<AccountConfig> failed = repository.mapAccountConfig(
                Resource.error(3008, "busy", null), 0, "460001");
        assertEquals(Status.ERROR, failed.status);
        assertEquals(3008, failed.code);
        assertEquals("busy", failed.message);

        // A SUCCESS whose body is not JSON becomes an ERROR that keeps code 200 and carries no
        // data.
        Resource<AccountConfig> unreadable = repository.mapAccountConfig(
                new Resource<>(Status.SUCCESS, "not json", 200, "ok"), 0, "460001");
        assertEquals(Status.ERROR, unreadable.status);
        assertEquals(200, unreadable.code);
        assertNull(unreadable.data);
    }

    @Test
    public void anExpiredTokenIsFetchedAgain() throws Exception {
        AccountScreens.start();
        // Carrier stub: trafficLogin answers at once with the token fresh and a lifetime of 600;
        // init does nothing.
        ITrafficProvider carrier = new ITrafficProvider() {
            @Override
            public LiveData<Resource<String>> trafficLogin() {
                return new MutableLiveData<>(Resource.success("{\"accessToken\":\"fresh\",\"expired\":600}"));
            }

            @Override
            public void init(Context context) {
            }
        };
        TrafficRepository repository = new TrafficRepository(carrier, AccountStorage.getStorage(RuntimeEnvironment.getApplication()));
        // A token that lasts 0 seconds has expired by the next request.
        repository.mapAccountConfig(Resource.success("{\"accessToken\":\"stale\",\"expired\":0}"), 0, "460001");
        // The short sleep lets the clock pass the stored token's time, so its lifetime of 0 has
        // run out.
        Thread.sleep(5);
        LiveData<Resource<TrafficBean>> token = repository.startTrafficPreToken(0, "460001");
        // An observer makes the LiveData active; a derived LiveData computes its value only while
        // it is observed.
        token.observeForever(value -> { });
        // The test waits for a successful value with data, because the refetch completes
        // asynchronously; the token must then be fresh, not stale.
        AccountScreens.waitUntil(() -> token.getValue() != null && token.getValue().data != null
                && Resource.isSuccessed(token.getValue().status));
        assertEquals("fresh", token.getValue().data.accessToken);
        AccountScreens.stop();
    }

    @Test
    public void theMobileCarriersTokenCarriesItsOwnName() throws Exception {
        AccountScreens.start();
        Resource<AccountConfig> mapped = new TrafficRepository(null, null).mapAccountConfig(
                Resource.success("{\"accessToken\":\"t\",\"expired\":600,\"operatorType\":\"CM\"}"), 0, "460001");
        // The mapped config value is the token JSON. Read back as a TrafficBean with operator type
        // CM, it must carry the operator name that the mapping filled in.
        assertEquals("China Mobile", JsonUtil.stringToClass(mapped.data.getConfigValue(), TrafficBean.class).operatorName);
        AccountScreens.stop();
    }
}
