/*
 * Holds one display label: a string type code, its text and a colour description.
 */
package com.rm.store.compare.model.entity;

import android.text.TextUtils;

public class CompareLabelEntity {
    /**
     * 1 punchLine（slogan）
     * 2 折扣信息（折扣信息可以有多个）
     * 3 border
     *  4 赠品信息
     */
    public String labelType = "";

    /**
     * 文案信息
     */
    public String labelName = "";

    /**
     * 颜色
     */
    public String labelDesc = "";

    /**
     * True only when labelType is exactly the string "4"; an empty or any other value gives false.
     */
    public boolean isShowGift() {
        return TextUtils.equals(labelType, "4");
    }
}
