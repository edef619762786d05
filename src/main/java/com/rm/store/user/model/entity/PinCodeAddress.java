/*
 * Holds the delivery details for a postal code, with one getter that builds a city-and-province
 * line from a localized format.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;

/**
 * 收货地址配送信息
 */
public class PinCodeAddress {
    public String id = "";
    // 邮政编码
    public String pinCode = "";
    // 国家ID
    public String countryId = "";
    // 国家名称
    public String countryName = "";
    // 省份或州ID
    public String provinceId = "";
    // 省份或州名称
    public String provinceName = "";
    // 城市ID
    public String cityId = "";
    // 城市名称
    public String cityName = "";
    // 是否支持货到付款 1 是， 0否
    public int cod;
    // 是否支持在线支付
    public int prepaid;

    /**
     * 获取省市地址
     */
    public String getArea() {
        // Returns "" only when both names are empty; if just one is set, the format still runs
        // with the other as an empty string.
        if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)) {
            return "";
        } else {
            // Uses the application context from AppContextHolder, so callers need no Context; city
            // is passed before province.
            return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_shipping_area_format), cityName, provinceName);
        }
    }
}
