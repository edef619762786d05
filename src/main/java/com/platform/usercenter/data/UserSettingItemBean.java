/*
 * Holds the display state of one settings row: whether it shows and draws a divider, its texts and
 * label, an icon given as a resource or a URL, a node id and link data. Only dlName is fixed once
 * built; every other field stays open for later change.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.proxy.entity.LinkDataAccount;

/** One row of the account settings page; dlName names the row (my_info, ocloud, logout...). */
public class UserSettingItemBean {
    public final String dlName;
    public boolean isShowItem;
    public boolean isShowLine;
    public String title;
    public String summary;
    public String subSummary;
    /** The label beside the title (a server service's label content). */
    public String subscript;
    public int iconRes;
    public String iconUrl;
    public String nodeId;
    public LinkDataAccount linkInfo;

    /**
     * Rows built this way start visible; the two-argument constructor lets a caller create a row
     * that is hidden from the start.
     */
    public UserSettingItemBean(String dlName) {
        this(dlName, true);
    }

    public UserSettingItemBean(String dlName, boolean isShowItem) {
        this.dlName = dlName;
        this.isShowItem = isShowItem;
    }
}
