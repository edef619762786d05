/*
 * One-method callback that receives the other side's answer as a string, which may be null.
 */
package com.lanmenix.base.jsbridge;

/**
 * Receives the answer to a bridge message.
 */
public interface BridgeCallback {
    void onCallBack(String data);
}
