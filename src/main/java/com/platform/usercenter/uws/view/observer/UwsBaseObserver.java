package com.platform.usercenter.uws.view.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Base of the observers a uws fragment adds to its lifecycle.
 */
public abstract class UwsBaseObserver implements DefaultLifecycleObserver {
}
