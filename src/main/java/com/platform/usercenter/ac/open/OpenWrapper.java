/*
 * Answers brand, region and overseas questions from an OpenConfig when its open flag is set.
 * Otherwise it takes them from runtime and device utilities.
 */
package com.platform.usercenter.ac.open;

import android.text.TextUtils;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * 1.开放模式下，品牌、地区名由该类保存的配置提供
 * 2.否则（或未配置时），取UCRuntimeEnvironment/UCDeviceInfoUtil相应默认值
 */
public class OpenWrapper {

    OpenWrapper(OpenConfig openConfig) {
        this.openConfig = openConfig;
    }
    /**
     * 默认品牌
     */
    private final String CUR_BRAND = "HeyTap";
    /**
     * 中国区
     */
    private static final String CN = "CN";

    /**
     * 开放配置
     */
    private OpenConfig openConfig;

    /**
     * In open mode a null or empty brand falls back to the built-in default constant. Outside open
     * mode the runtime's business-system value is returned instead.
     */
    public String getCurBrand() {
        if (openConfig.isOpen) {
            if (TextUtils.isEmpty(openConfig.mCurBrand)) {
                return CUR_BRAND;
            } else {
                return openConfig.mCurBrand;
            }
        } else {
            return UCRuntimeEnvironment.getXBusinessSystem();
        }
    }

    /**
     * A configured region is used only in open mode and only when it is non-empty; every other
     * case asks the device.
     */
    public String getCurRegion() {
        if (openConfig.isOpen) {
            if (TextUtils.isEmpty(openConfig.mCurRegion)) {
                return UCDeviceInfoUtil.getCurRegion();
            }
            return openConfig.mCurRegion;
        } else {
            return UCDeviceInfoUtil.getCurRegion();
        }
    }

    /**
     * In open mode, overseas means the configured region is not CN, ignoring case. The region is
     * read without the device fallback used by getCurRegion, so an empty region gives true.
     */
    public boolean isExp() {
        if (openConfig.isOpen) {
            return !CN.equalsIgnoreCase(openConfig.mCurRegion);
        } else {
            return UCRuntimeEnvironment.sIsExp;
        }
    }
}
