/*
 * Contract to attach a Context, set enabled state, and reset.
 */
package com.garberex.appcompat.state;

import android.content.Context;

/**
 * 重置接口
 */
public interface Resettable {
    void attach(Context context);

    void setEnabledState(boolean enabled);

    void reset();
}
