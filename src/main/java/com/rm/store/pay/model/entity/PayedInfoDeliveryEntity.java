/*
 * Holds an order's recipient name, phone and address parts, and builds one display address from
 * them on demand. getAddress joins the non-empty parts in the order province, city, county, town,
 * address1, with one space between them, and caches the result in the private address field.
 * address2 is never part of it.
 */
package com.rm.store.pay.model.entity;

import android.text.TextUtils;

public class PayedInfoDeliveryEntity {
    private static final String ADDRESS_FORMAT = "%1$s %2$s";
    /**
     * 收件人姓名
     */
    public String fullName = "";

    /**
     * 收件人号码
     */
    public String phone = "";

    /**
     * 省
     */
    public String province = "";

    /**
     * 城市
     */
    public String city = "";

    /**
     * 县
     */
    public String county = "";

    /**
     * 镇
     */
    public String town = "";

    /**
     * 完整地址1
     */
    public String address1 = "";

    /**
     * 完整地址2
     */
    public String address2 = "";

    /**
     * 完整地址
     */
    private String address = "";

    /**
     * Once the cached value is non-empty it is returned as is, so later changes to the parts are
     * not reflected. If every part is empty, the value stays empty and is rebuilt on each call.
     */
    public String getAddress() {
        if (TextUtils.isEmpty(address)) {
            address = province;
            if (!TextUtils.isEmpty(city)) {
                if (TextUtils.isEmpty(address)) {
                    address = city;
                } else {
                    // Example: province "P", city "" and county "C" skip the city step and give "P
                    // C".
                    address = String.format(ADDRESS_FORMAT, address, city);
                }
            }
            if (!TextUtils.isEmpty(county)) {
                if (TextUtils.isEmpty(address)) {
                    address = county;
                } else {
                    address = String.format(ADDRESS_FORMAT, address, county);
                }
            }
            if (!TextUtils.isEmpty(town)) {
                if (TextUtils.isEmpty(address)) {
                    address = town;
                } else {
                    address = String.format(ADDRESS_FORMAT, address, town);
                }
            }
            if (!TextUtils.isEmpty(address1)) {
                if (TextUtils.isEmpty(address)) {
                    address = address1;
                } else {
                    address = String.format(ADDRESS_FORMAT, address, address1);
                }
            }
        }
        return address;
    }
}
