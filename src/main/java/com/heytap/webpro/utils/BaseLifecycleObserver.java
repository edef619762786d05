package com.heytap.webpro.utils;

import androidx.lifecycle.DefaultLifecycleObserver;

/** Base of the web bridge's lifecycle observers: each overrides only the events it needs. */
public abstract class BaseLifecycleObserver implements DefaultLifecycleObserver {
}
