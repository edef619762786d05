/*
 * Per-key override of the bus-wide auto-clear setting.
 */
package com.platform.usercenter.liveeventbus.core;

/** Settings of one channel; unset values follow the bus's {@link Config}. */
public class ObservableConfig {
    /**
     * Null means unset, in which case the bus Config decides.
     */
    Boolean autoClear;

    public ObservableConfig autoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }
}
