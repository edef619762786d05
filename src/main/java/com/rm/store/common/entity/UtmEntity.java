/*
 * Holds UTM tracking codes together with the time they were cached; the codes default to empty
 * strings.
 */
package com.rm.store.common.entity;

public class UtmEntity {

    public String utmCode = "";
    public String utmSource = "";
    public String utmPid = "";

    // 缓存时间
    public long cacheTime;

    public UtmEntity() {
    }

    /**
     * Stores the arguments as given, so null arguments replace the empty defaults.
     */
    public UtmEntity(String utmCode, String utmSource, String utmPid, long cacheTime) {
        this.utmCode = utmCode;
        this.utmSource = utmSource;
        this.utmPid = utmPid;
        this.cacheTime = cacheTime;
    }
}
