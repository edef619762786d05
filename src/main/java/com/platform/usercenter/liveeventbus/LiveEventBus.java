/*
 * Static facade over the LiveEventBusCore singleton: callers fetch a typed Observable channel by
 * string key or by event class, and read global or per-key configuration.
 */
package com.platform.usercenter.liveeventbus;

import androidx.annotation.NonNull;

import com.platform.usercenter.liveeventbus.core.Config;
import com.platform.usercenter.liveeventbus.core.LiveEvent;
import com.platform.usercenter.liveeventbus.core.LiveEventBusCore;
import com.platform.usercenter.liveeventbus.core.Observable;
import com.platform.usercenter.liveeventbus.core.ObservableConfig;

public final class LiveEventBus {

    /**
     * Private so the facade is used only through its static methods.
     */
    private LiveEventBus() {
    }

    public static Config config() {
        return LiveEventBusCore.get().config();
    }

    public static <T> Observable<T> get(@NonNull String key, @NonNull Class<T> type) {
        return LiveEventBusCore.get().with(key, type);
    }

    public static ObservableConfig config(@NonNull String key) {
        return LiveEventBusCore.get().config(key);
    }

    /**
     * Keys by the class's fully qualified name, so this is the same lookup as get(name, class)
     * with that name.
     */
    public static <T extends LiveEvent> Observable<T> get(@NonNull Class<T> liveEventClass) {
        return LiveEventBusCore.get().with(liveEventClass.getName(), liveEventClass);
    }

    /**
     * Delegates with Object.class as the type, so values arrive untyped.
     */
    public static Observable<Object> get(@NonNull String key) {
        return get(key, Object.class);
    }
}
