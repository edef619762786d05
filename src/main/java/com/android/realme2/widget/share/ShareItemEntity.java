/*
 * Holds the drawable resource id and label for one share target in the grid.
 */
package com.android.realme2.widget.share;

public class ShareItemEntity {
    public int icon;
    public String name = "";
}
