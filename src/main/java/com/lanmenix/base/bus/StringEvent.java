/*
 * Key-value event for RxBus: first is the key, second the value; either may be null.
 */
package com.lanmenix.base.bus;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

/**
 * 可以同时传递key-value形式的rxbus事件包装类
 *
 *
 */

public class StringEvent extends Pair<String, Object> {

    public StringEvent(@Nullable String key, @Nullable Object value) {
        super(key, value);
    }
}
