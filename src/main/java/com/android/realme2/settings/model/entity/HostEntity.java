/*
 * Plain holder pairing a host string with a token string.
 */
package com.android.realme2.settings.model.entity;

public class HostEntity {
    public String host;
    public String token;
}
