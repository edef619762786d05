/*
 * A plain field holder; the no-argument constructor leaves key and value as empty strings and type
 * as 0, while the other constructor sets all three.
 */
package com.rm.store.common.widget.webview.entity;

/**
 * App调用H5方法时传给页面的参数：方法名、参数值与类型
 */
public class H5JsBridgeStartH5Entity {

    public String key = "";

    public String value = "";

    public int type;

    public H5JsBridgeStartH5Entity() {
    }

    public H5JsBridgeStartH5Entity(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
