/*
 * Carries, unchanged, the title-bar settings a page passed through setClientTitle to the screen
 * that owns the page's web view. Every field is final and set once by the constructor, so
 * subscribers read exactly what was posted. Colours, sizes and icon ids stay strings here. Parsing
 * them and ignoring bad values is the receiving screen's work, as
 * UcLoadingWebActivity.updateActionbarSimple does for titleColor with Color.parseColor.
 */
package com.platform.usercenter.support.eventbus;

/**
 * A page's request to restyle its screen's title bar (from the page's setClientTitle arguments); subscribeHash is the page's web view, so only its own screen acts on it.
 */
public class JSClientTitleEvent {
    /**
     * The receiving screen compares this with its web view's hashCode; an event whose hash differs
     * belongs to another screen.
     */
    public final int subscribeHash;
    public final String title;
    public final boolean isNeedBackIcon;
    public final String backText;
    public final String nextText;
    public final boolean isNeedRightIcon;
    public final String titleColor;
    public final String statusbarTint;
    public final String homeAsUpIndicator;
    public final String menuTextColor;
    public final boolean isCloseIcon;
    public final String rightIconId;
    public final String backColor;
    public final String titleSize;
    public final String toolBarBackColor;
    public final String nextTextColor;
    public final String rightIconColor;
    public final String statusBarModel;
    public final String navigationBarColor;
    public final String statusBarBackColor;
    /**
     * Passed on as given; the screen that receives the event decides what each number means.
     */
    public final int toolbarType;

    /**
     * Arguments are taken in field order, and many neighbouring ones are Strings, so a swapped
     * pair still compiles; callers must keep the order.
     */
    public JSClientTitleEvent(int subscribeHash, String title, boolean isNeedBackIcon, String backText, String nextText,
                              boolean isNeedRightIcon, String titleColor, String statusbarTint, String homeAsUpIndicator,
                              String menuTextColor, boolean isCloseIcon, String rightIconId, String backColor,
                              String titleSize, String toolBarBackColor, String nextTextColor, String rightIconColor,
                              String statusBarModel, String navigationBarColor, String statusBarBackColor, int toolbarType) {
        this.subscribeHash = subscribeHash;
        this.title = title;
        this.isNeedBackIcon = isNeedBackIcon;
        this.backText = backText;
        this.nextText = nextText;
        this.isNeedRightIcon = isNeedRightIcon;
        this.titleColor = titleColor;
        this.statusbarTint = statusbarTint;
        this.homeAsUpIndicator = homeAsUpIndicator;
        this.menuTextColor = menuTextColor;
        this.isCloseIcon = isCloseIcon;
        this.rightIconId = rightIconId;
        this.backColor = backColor;
        this.titleSize = titleSize;
        this.toolBarBackColor = toolBarBackColor;
        this.nextTextColor = nextTextColor;
        this.rightIconColor = rightIconColor;
        this.statusBarModel = statusBarModel;
        this.navigationBarColor = navigationBarColor;
        this.statusBarBackColor = statusBarBackColor;
        this.toolbarType = toolbarType;
    }
}
