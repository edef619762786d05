/*
 * Plain holder for a name/value pair with path, domain, expiry and httpOnly/secure flags.
 */
package com.android.realme2.common.entity;

public class CmidEntity {
    public String name;
    public String value;
    public String path;
    public String domain;
    public String expires;
    public boolean httpOnly;
    public boolean secure;
}
