/*
 * Holds a delivery address and converts it for other uses. getAddressEntity copies every field
 * into a new AddressEntity, mapping phone, the region names and postcode onto that class's
 * differently named fields. getAddress joins the non-empty parts province, city, county, town and
 * address1 with single spaces, in that order, and caches the result in a private field.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.rm.store.user.model.entity.AddressEntity;

public class DeliveryEntity {
    /**
     * Joins the text built so far and the next part with one space between them.
     */
    private static final String ADDRESS_FORMAT = "%1$s %2$s";

    public String fullName = "";
    public String phone = "";
    public String province = "";
    public String provinceId = "";
    public String city = "";
    public String cityId = "";
    public String county = "";
    public String countyId = "";
    public String town = "";
    public String townId = "";
    public String address1 = "";
    public String address2 = "";
    public String pinCode = "";
    public String email = "";
    public String postcode = "";
    public String shippingName = "";
    private String address = "";

    public AddressEntity getAddressEntity() {
        AddressEntity entity = new AddressEntity();
        entity.fullName = fullName;
        entity.phoneNumber = phone;
        entity.provinceName = province;
        entity.provinceId = provinceId;
        entity.cityName = city;
        entity.cityId = cityId;
        entity.countyName = county;
        entity.countyId = countyId;
        entity.townName = town;
        entity.townId = townId;
        entity.address1 = address1;
        entity.address2 = address2;
        entity.pinCode = pinCode;
        entity.email = email;
        entity.postCode = postcode;
        entity.shippingName = shippingName;

        return entity;
    }

    public String getAddress() {
        // The cache is used only when non-empty, so an address whose parts are all empty is
        // rebuilt on every call. Once built, later changes to the parts are not reflected.
        if (TextUtils.isEmpty(address)) {
            address = province;

            // Each part is appended only if non-empty, and becomes the start when nothing came
            // before. With an empty province, city "A" and town "B" the result is "A B"; address2,
            // pinCode and postcode are never included.
            if (!TextUtils.isEmpty(city)) {
                if (TextUtils.isEmpty(address)) {
                    address = city;
                } else {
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
