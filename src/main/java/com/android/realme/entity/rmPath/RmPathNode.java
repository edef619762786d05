/*
 * Extends RmPath with a source event id, page type, creation time and ignore flag.
 */
package com.android.realme.entity.rmPath;

public class RmPathNode extends RmPath {
    public String fromEventId = "";
    public String pageType = "";
    public long createTime;
    public boolean ignore;

    public RmPathNode() {
    }
}
