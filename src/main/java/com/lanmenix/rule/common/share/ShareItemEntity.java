/*
 * Share item holding an int icon and a name that starts non-null.
 */
package com.lanmenix.rule.common.share;

public class ShareItemEntity {
    public int icon;
    public String name = "";
}
