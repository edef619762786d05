/*
 * Minimal message holder whose id defaults to an empty string rather than null.
 */
package com.lanmenix.rule.store.im.entity;

public class IMMessage {
    public String messageId = "";
}
