/*
 * Carries one flag: DeviceStatusDispatcher posts true when the default network is lost and false
 * when one becomes available.
 */
package com.platform.usercenter.support.eventbus;

/**
 * Posted when the network state changes; the error views retry once a network is back.
 */
public class NetStateChangeEvent {

    private final boolean noneNet;

    public NetStateChangeEvent(boolean noneNet) {
        this.noneNet = noneNet;
    }

    public boolean isNoneNet() {
        return noneNet;
    }
}
