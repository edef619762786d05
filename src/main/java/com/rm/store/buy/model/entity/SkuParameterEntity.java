/*
 * Holds a parameter's title, content and image text, each empty by default.
 */
package com.rm.store.buy.model.entity;

/**
 * SKU规格参数：图标、名称与内容
 */
public class SkuParameterEntity {
    public String title = "";
    public String content = "";
    public String image = "";

    public String getImage() {
        return image;
    }
}
