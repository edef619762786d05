package com.rm.store.common.widget.webview.entity;

/**
 * <pre>
 *     desc   : H5 分享参数封装
 * </pre>
 */
public class H5ShareConfigInfoEntity {
    /**
     * 分享内容
     */
    public String shareContent = "";

    /**
     * 分享标签
     */
    public String shareTag = "";

    /**
     * 分享链接
     */
    public String shareLink = "";

    /**
     * app是否显示分享icon
     */
    public boolean appShareShow;
}
