/*
 * Holds one text or button style parsed from JSON. Fields missing from the JSON keep the default
 * direction 2 and empty colors, which the callers then replace with their fallbacks.
 */
package com.rm.store.home.model.entity;

public class HomeItemContentImageTextStyleEntity {

    public int direction = 2;

    public String textColor = "";

    public String textColorStart = "";

    public String textColorEnd = "";

    public String backgroundColorStart = "";

    public String backgroundColorEnd = "";


}
