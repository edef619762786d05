/*
 * Receives dispatched state ids; release frees whatever the observer holds.
 */
package com.garberex.appcompat.state;

public interface StateObserver {
    void dispatchState(int state);

    void release();
}
