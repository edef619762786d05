/*
 * The handler gets the message data and a callback for its reply; replying is optional.
 */
package com.lanmenix.base.jsbridge;

/**
 * Handles a message the page sends to a named native handler; answers through the callback.
 */
public interface BridgeHandler {
    void handler(String data, BridgeCallback function);
}
