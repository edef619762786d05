/*
 * Posts on one LiveEventBus key before and after an observer registers, and posts on another key
 * as well. The check is that observeForever receives only later posts on its own key, and nothing
 * once it is removed. Each get with the same key reaches the same channel.
 */
package com.platform.usercenter.liveeventbus;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveEventBusTest {

    @Test
    public void observerGetsOnlyEventsPostedAfterItRegistered() {
        // Posted before anyone observes; unlike plain LiveData, this value must not be replayed to
        // the observer added below.
        LiveEventBus.get("thirdEventStartLogin", String.class).post("before");
        List<String> received = new ArrayList<>();
        Observer<String> observer = received::add;
        LiveEventBus.get("thirdEventStartLogin", String.class).observeForever(observer);

        LiveEventBus.get("thirdEventStartLogin", String.class).post("after");
        // A post on a different key, even with the same type, must not reach this observer.
        LiveEventBus.get("otherKey", String.class).post("elsewhere");

        assertEquals(List.of("after"), received);

        LiveEventBus.get("thirdEventStartLogin", String.class).removeObserver(observer);
        LiveEventBus.get("thirdEventStartLogin", String.class).post("removed");
        assertEquals(List.of("after"), received);
    }
}
