/*
 * Holds per-region store settings (currency symbol, phone country code, an amount limit, service
 * hotline and sign key) in one shared instance. init fills them from the current region code and
 * registers for region changes. Every later change re-applies the table and passes the same region
 * to FormatUtil, so formatting and these values stay on the same region.
 */
package com.rm.store.common.other;

import android.text.TextUtils;

import com.rm.base.app.helper.RegionHelper;

/**
 * 商城区域业务差异化配置
 */
public class RegionConfig {

    /**
     * Created when the class loads, so getInstance returns this object from the first call.
     */
    private static volatile RegionConfig INSTANCE = new RegionConfig();

    /**
     * 货币单位
     */
    private String currencySymbol = "";

    /**
     * 手机国家码
     */
    private String phoneCountryCode = "";

    private long amountLimit = 0;

    private String serviceHotline = "";

    private String signKey = "";

    private RegionConfig() {
    }

    public static RegionConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (RegionConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RegionConfig();
                }
            }
        }
        return INSTANCE;
    }

    public long getAmountLimit() {
        return amountLimit;
    }

    public String getServiceHotline() {
        return serviceHotline;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * The current region is applied before the listener is added, so the getters hold real values
     * before any change event arrives; FormatUtil receives the same code at the same point.
     */
    public void init() {
        applyRegionConfig(RegionHelper.get().getRegionCode());
        FormatUtil.applyRegion(RegionHelper.get().getRegionCode());
        RegionHelper.get().addRegionChangeListener(this::onRegionChanged);
    }

    /**
     * A null or empty new region is ignored, so the values from the previous region stay in place.
     */
    private void onRegionChanged(String oldRegion, String newRegion) {
        if (!TextUtils.isEmpty(newRegion)) {
            applyRegionConfig(newRegion);
            FormatUtil.applyRegion(newRegion);
        }
    }

    /**
     * A string switch throws NullPointerException on a null region; any code not listed falls to
     * default, which resets every field to empty or zero. For example "in" yields "₹", "+91" and
     * 30130.
     */
    private void applyRegionConfig(String region) {
        switch (region) {
            case "bd":
                this.currencySymbol = "Tk";
                this.phoneCountryCode = "+880";
                this.amountLimit = 30130;
                this.serviceHotline = "1941";
                this.signKey = "YOUR_SIGN_KEY";
                break;
            case "id":
                this.currencySymbol = "Rp";
                this.phoneCountryCode = "+62";
                this.amountLimit = 30130;
                this.serviceHotline = "1941";
                this.signKey = "YOUR_SIGN_KEY";
                break;
            case "in":
                this.currencySymbol = "₹";
                this.phoneCountryCode = "+91";
                this.amountLimit = 30130;
                this.serviceHotline = "1941";
                this.signKey = "YOUR_SIGN_KEY";
                break;
            case "cn":
                this.currencySymbol = "¥";
                this.phoneCountryCode = "+86";
                this.amountLimit = 108600;
                this.serviceHotline = "1858";
                this.signKey = "YOUR_CN_SIGN_KEY";
                break;
            default:
                this.currencySymbol = "";
                this.phoneCountryCode = "";
                this.amountLimit = 0;
                this.serviceHotline = "";
                this.signKey = "";
                break;
        }
    }
}
