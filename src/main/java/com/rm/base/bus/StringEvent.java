/*
 * Pairs an event name (first) with an optional payload (second); either one may be null.
 */
package com.rm.base.bus;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

/**
 * 事件类，first 为事件名，second 为携带的数据
 */
public class StringEvent extends Pair<String, Object> {

    public StringEvent(@Nullable String first, @Nullable Object second) {
        super(first, second);
    }
}
