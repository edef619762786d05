/*
 * Bus-wide default for dropping unobserved channels; an ObservableConfig can override it for one
 * key.
 */
package com.platform.usercenter.liveeventbus.core;

/** Settings that apply to every channel. */
public class Config {
    /**
     * False by default, so channels are kept unless this is enabled.
     */
    boolean autoClear;

    /** Whether a channel is dropped once its last observer is gone. */
    public Config autoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }
}
