package com.platform.usercenter.liveeventbus.core;

/** An event type sent on its own channel, keyed by its class name. */
public interface LiveEvent {
}
