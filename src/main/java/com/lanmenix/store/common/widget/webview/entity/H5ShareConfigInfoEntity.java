/*
 * Plain data holder for share text, tag and link, plus whether the share button should show.
 */
package com.lanmenix.store.common.widget.webview.entity;

/**
 * @Description：native share
 */
public class H5ShareConfigInfoEntity {

    public String shareContent = "";
    public String shareTag = "";
    public String shareLink = "";
    public boolean appShareShow;
}
