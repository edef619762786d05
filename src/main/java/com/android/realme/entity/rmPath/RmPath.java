/*
 * Base record with two string ids, both starting empty; toString substitutes empty text for null
 * fields before formatting.
 */
package com.android.realme.entity.rmPath;

public class RmPath {
    public String sid = "";
    public String pid = "";

    public RmPath() {
    }

    @Override
    public String toString() {
        String safeSid = sid == null ? "" : sid;
        String safePid = pid == null ? "" : pid;
        return String.format("", safeSid, safePid);
    }
}
