/*
 * Singleton bus of named channels, each a MutableLiveData that carries version-stamped events.
 * with creates a channel on first use and returns the same one afterwards. post stamps each value
 * with the channel's next version on the main thread. Each observer is wrapped to remember the
 * version current when it registered and drops anything not newer, so LiveData's replay of the
 * last value never reaches a late observer. Removing an observer may drop the channel, according
 * to the key's ObservableConfig or else the bus Config.
 */
package com.platform.usercenter.liveeventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/** Keeps one channel per key; a channel delivers only the events posted after each observer registered. */
public final class LiveEventBusCore {
    private static final LiveEventBusCore INSTANCE = new LiveEventBusCore();

    /**
     * Like mChannelConfigs, this map is touched only inside synchronized methods of this object.
     */
    private final Map<String, Channel<Object>> mChannels = new HashMap<>();
    /**
     * Per-key settings live apart from the channels, so they outlast a dropped channel and apply
     * to the channel that with recreates later.
     */
    private final Map<String, ObservableConfig> mChannelConfigs = new HashMap<>();
    private final Config mConfig = new Config();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private LiveEventBusCore() {
    }

    public static LiveEventBusCore get() {
        return INSTANCE;
    }

    public Config config() {
        return mConfig;
    }

    public synchronized ObservableConfig config(@NonNull String key) {
        ObservableConfig config = mChannelConfigs.get(key);
        if (config == null) {
            config = new ObservableConfig();
            mChannelConfigs.put(key, config);
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(@NonNull String key, @NonNull Class<T> type) {
        Channel<Object> channel = mChannels.get(key);
        if (channel == null) {
            channel = new Channel<>(key);
            mChannels.put(key, channel);
        }
        // The type argument serves only this unchecked cast: one key always yields the same
        // channel, whatever type each caller asks for.
        return (Observable<T>) channel;
    }

    private synchronized void removeIfUnused(String key, Channel<?> channel) {
        ObservableConfig config = mChannelConfigs.get(key);
        // A per-key value that has been set wins; a key with no config, or with a null value, uses
        // the bus default.
        boolean autoClear = config != null && config.autoClear != null ? config.autoClear : mConfig.autoClear;
        // The identity check keeps a removal on an old, already dropped channel from removing a
        // newer channel under the same key.
        if (autoClear && !channel.data.hasObservers() && mChannels.get(key) == channel) {
            mChannels.remove(key);
        }
    }

    private final class Channel<T> implements Observable<T> {
        final String key;
        final MutableLiveData<Event<T>> data = new MutableLiveData<>();
        final Map<Observer<T>, Observer<Event<T>>> wrappers = new HashMap<>();
        /**
         * Counts posts; it starts at 0, so the first event carries version 1.
         */
        int version;

        Channel(String key) {
            this.key = key;
        }

        @Override
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The increment comes first, so an observer that registered at version 3 accepts
                // the event stamped 4.
                data.setValue(new Event<>(++version, value));
            } else {
                // Off the main thread the call is queued to the main looper and runs again there,
                // so version is only incremented on the main thread.
                mMain.post(() -> post(value));
            }
        }

        private Observer<Event<T>> wrap(Observer<T> observer) {
            // Example: after two posts, since is 2. LiveData at once redelivers held event 2 to
            // the new wrapper, which fails event.version > since and is dropped; the next post, 3,
            // passes.
            final int since = version;
            Observer<Event<T>> wrapper = event -> {
                if (event != null && event.version > since) observer.onChanged(event.value);
            };
            // Lets removeObserver find the wrapper from the observer instance the caller holds.
            wrappers.put(observer, wrapper);
            return wrapper;
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            data.observe(owner, wrap(observer));
            // On destroy, this also clears the wrapper entry and may trigger auto-clear; LiveData
            // alone would only detach the wrapper.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) removeObserver(observer);
            });
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            data.observeForever(wrap(observer));
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            Observer<Event<T>> wrapper = wrappers.remove(observer);
            if (wrapper != null) data.removeObserver(wrapper);
            // Runs even when the observer was unknown, so any removal can drop an unobserved
            // channel.
            removeIfUnused(key, this);
        }
    }

    /**
     * Pairs a posted value with the version that its post assigned.
     */
    private static final class Event<T> {
        final int version;
        final T value;

        Event(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }
}
