/*
 * Wraps a discover API reply; success depends only on status equalling "success", not on code, and
 * data and page stay raw strings.
 */
package com.rm.store.discover.model.entity;

import android.text.TextUtils;

/**
 * 评测（图文）接口返回的数据封装
 */
public class DiscoverResponseEntity {
    /**
     * 状态码
     */
    public int code;
    public String status = ""; //success
    public Object completeMission;
    public String data;
    public String page = "";
    public String message = "";

    public boolean isSuccess() {
        return TextUtils.equals(status, "success");
    }

    public boolean isFail() {
        return !isSuccess();
    }

    /**
     * 获取数据域的字符串
     */
    public String getStringData() {
        return data;
    }

    /**
     * 获取分页数据
     */
    public String getPageData() {
        return page;
    }

    /**
     * 获取消息字段
     */
    public String getMessage() {
        // An empty message is replaced by a fallback text and stored back, so later calls return
        // it too.
        if (TextUtils.isEmpty(message)) {
            message = "unknown error ";
        }
        return message;
    }
}
