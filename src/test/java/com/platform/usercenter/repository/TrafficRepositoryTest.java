package com.platform.usercenter.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.platform.usercenter.ac.storage.table.AccountConfig;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-key login's pre-token: a failed fetch, or a token the server sends that can't be read,
 * is handed on as the server's error, and nothing is stored as a token.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficRepositoryTest {

    @Test
    public void aFailedOrUnreadableTokenIsTheServersError() {
        TrafficRepository repository = new TrafficRepository(null, null);

        Resource<AccountConfig> failed = repository.mapAccountConfig(
                Resource.error(3008, "busy", null), 0, "460001");
        assertEquals(Status.ERROR, failed.status);
        assertEquals(3008, failed.code);
        assertEquals("busy", failed.message);

        Resource<AccountConfig> unreadable = repository.mapAccountConfig(
                new Resource<>(Status.SUCCESS, "not json", 200, "ok"), 0, "460001");
        assertEquals(Status.ERROR, unreadable.status);
        assertEquals(200, unreadable.code);
        assertNull(unreadable.data);
    }
}
