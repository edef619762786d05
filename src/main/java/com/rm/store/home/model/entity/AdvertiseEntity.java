/*
 * Mutable data holder with string fields defaulting to empty, two long times and a boolean flag.
 */
package com.rm.store.home.model.entity;

public class AdvertiseEntity {
    public String imageUrl = "";

    public String redirectType = "";

    public String resource = "";

    public String extra = "";

    public long startTime;

    public long endTime;

    public boolean advertiseFlag;
}
