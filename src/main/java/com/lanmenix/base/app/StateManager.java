/*
 * Process-wide singleton that holds one playback state code and tells registered listeners when it
 * changes. The state starts at 0 (STATE_IDLE). setState stores any int without a range check and
 * notifies only on a real change. Listeners are kept in a HashSet, so registering the same object
 * twice keeps one entry.
 */
package com.lanmenix.base.app;

import java.util.HashSet;

public class StateManager {
    public final static int STATE_IDLE = 0;     //闲置
    public final static int STATE_LOADING = 1;  //加载中
    public final static int STATE_READY = 2;    //准备
    public final static int STATE_PAUSED = 3;   //暂停
    public final static int STATE_PLAYING = 4;  //播放中
    public final static int STATE_ENDED = 5;    //结束

    private volatile static StateManager INSTANCE = null;

    private int state;

    private final HashSet<StateListener> listeners;

    public interface StateListener {
        void onStateChanged(int state);
    }

    private StateManager() {
        listeners = new HashSet<>();
    }

    public static StateManager getInstance() {
        if (INSTANCE == null) {
            synchronized (StateManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StateManager();
                }
            }
        }
        return INSTANCE;
    }

    public void addListener(StateListener listener) {
        if (listener == null) {
            return;
        }
        // A HashSet ignores a listener already present by equals, so it gets one callback per
        // change however often it is added.
        listeners.add(listener);
    }

    public int getState() {
        return this.state;
    }

    public boolean isEnded() {
        return this.state == STATE_ENDED;
    }

    public boolean isReady() {
        return this.state == STATE_READY;
    }

    public boolean isIdle() {
        return this.state == STATE_IDLE;
    }

    public boolean isActive() {
        // Only codes 1, 3 and 4 count as active; STATE_READY and STATE_ENDED count as inactive.
        return (this.state == STATE_LOADING) || (this.state == STATE_PAUSED) || this.state == STATE_PLAYING;
    }

    public void removeListener(StateListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void setState(int state) {
        // Setting the current value again, such as setState(4) while already 4, returns here with
        // no callbacks.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (listeners.size() == 0) {
            return;
        }
        // Iterates over a copy so a listener can add or remove listeners, itself included, inside
        // its callback without a ConcurrentModificationException. The call order follows HashSet
        // iteration, not the order of registration.
        for (StateListener listener : new HashSet<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

}
