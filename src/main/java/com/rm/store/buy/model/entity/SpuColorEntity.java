/*
 * Groups the SKUs sold in one colour. getColorName derives the display name from the text before
 * the first "|" in color and caches it.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 颜色 实体对象
 */
public class SpuColorEntity {
    public String colorId = "";
    public String color = "";
    public boolean theseSkuIsHaveCanBy;
    public ArrayList<SkuEntity> skus = new ArrayList<>();
    //颜色名称
    private String colorName = "";

    /**
     * 获取颜色名称
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            // For example, "Red|Matte" gives "Red". An empty color splits into one empty element,
            // so the name stays "" and is recomputed on each call.
            String[] colorNames = color.split("\\|");
            if (colorNames.length == 0) {
                colorName = "";
            } else if (colorNames.length == 1) {
                colorName = colorNames[0];
            } else {
                colorName = colorNames[0];
            }
        }
        return colorName;
    }
}
