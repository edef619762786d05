/*
 * Connection-state hooks passed to IMManager.init; each method defaults to a no-op, so a subclass
 * overrides only the events it handles.
 */
package com.lanmenix.rule.store.im;

public abstract class IMInitListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
