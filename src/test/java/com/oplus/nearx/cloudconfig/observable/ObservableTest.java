/*
 * Exercises the cloud-config Observable. Lazy subscribers see every emitted, mapped value until
 * they are disposed. An eager subscriber takes only the first value. Failures reach the error
 * callback, and results moved to the main scheduler arrive once the main looper is idled. The last
 * test runs an account white-list config fetch, which fails on network and keeps an empty config.
 */
package com.oplus.nearx.cloudconfig.observable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ObservableTest {

    @Test
    public void mappedResultsReachLazySubscribersUntilDisposed() {
        // The create body does nothing, so values reach subscribers only through emit.
        Observable<Integer> source = Observable.Companion.<Integer>create(subscriber -> { });
        List<String> seen = new ArrayList<>();
        Disposable disposable = source.map(value -> "v" + value).subscribeLazy(value -> {
            seen.add(value);
            return Unit.INSTANCE;
        });
        source.emit(1);
        source.emit(2);
        // After dispose, emit(3) must not reach the subscriber, so the list ends at "v2".
        disposable.dispose();
        source.emit(3);
        assertEquals(List.of("v1", "v2"), seen);
    }

    @Test
    public void eagerSubscriberTakesOnlyTheFirstResult() {
        Observable<Integer> source = Observable.Companion.<Integer>create(subscriber -> { });
        List<Integer> seen = new ArrayList<>();
        source.subscribeEager(value -> {
            seen.add(value);
            return Unit.INSTANCE;
        });
        source.emit(1);
        source.emit(2);
        // The second emit does not reach the eager subscriber; only 1 is recorded.
        assertEquals(List.of(1), seen);
    }

    @Test
    public void failuresGoToTheErrorCallbackAndResultsObservedOnMainRunThere() {
        List<Throwable> errors = new ArrayList<>();
        Observable.Companion.<Integer>from(() -> {
            throw new IllegalStateException("no config");
        }).subscribeLazyWithError(value -> Unit.INSTANCE, e -> {
            errors.add(e);
            return Unit.INSTANCE;
        });
        // The error is checked right after subscribing, without idling, so it must arrive on the
        // calling thread.
        assertEquals("no config", errors.get(0).getMessage());

        List<Integer> seen = new ArrayList<>();
        Observable.Companion.from(() -> 7).observeOn(Scheduler.main()).subscribeLazy(value -> {
            seen.add(value);
            return Unit.INSTANCE;
        });
        // observeOn(Scheduler.main()) moves delivery to the main looper, so the looper is idled
        // before the value is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(7), seen);
    }

    @Test
    public void failureAtSubscriptionPassesSubscribeOnAndObserveOnToTheErrorCallback() {
        List<String> seen = new ArrayList<>();
        Observable.Companion.<Integer>create(subscriber -> {
            throw new IllegalStateException("no gateway");
        }).subscribeOn(Scheduler.io()).observeOn(Scheduler.main()).subscribeLazyWithError(value -> {
            seen.add("value " + value);
            return Unit.INSTANCE;
        }, e -> {
            seen.add(e.getMessage());
            return Unit.INSTANCE;
        });
        // The check runs with no idling or waiting, and only the failure message may appear. No
        // value is delivered.
        assertEquals(List.of("no gateway"), seen);
    }

    @Test
    public void accountWhiteListFetchFailsThroughTheGatewayStandInAndKeepsNoList() throws Exception {
        com.platform.usercenter.BaseApp.init(org.robolectric.RuntimeEnvironment.getApplication());
        com.platform.usercenter.configcenter.im.string.NormalWhiteStringConfigIm config =
                new com.platform.usercenter.configcenter.im.string.NormalWhiteStringConfigIm(
                        new com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper(() -> false));
        androidx.lifecycle.LiveData<com.platform.usercenter.configcenter.core.ConfigCommonResponse<String>> data =
                config.updateDomainScoreList(null);
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // "network unavailable" is 19 characters long, so only that prefix is compared and the
        // rest of the message may vary.
        assertEquals("network unavailable", data.getValue().msg.substring(0, 19));
        assertEquals("", config.getConfig());
    }
}
