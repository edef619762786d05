/*
 * A shipping-address record that the store's screens fill in, pass between Android components and
 * format for display. Every text field starts empty instead of null. getArea joins the city and
 * province names through a localized format resource. writeToParcel and the Parcel constructor
 * must stay in step field by field, because Parcel data has no names and is read back purely by
 * position; CREATOR is the entry point Android uses to rebuild an instance from that stream.
 */
package com.rm.store.user.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;

public class AddressEntity implements Parcelable {
    /**
     * 地址id
     */
    public String id;
    /**
     * 用户ssoid
     */
    public String ssoid;
    /**
     * site code
     */
    public String siteCode;
    /**
     * post code
     */
    public String pinCode;
    /**
     * 省id
     */
    public String provinceId;
    /**
     * 省
     */

    public String provinceName;
    /**
     * 市id
     */
    public String cityId;
    /**
     * 市
     */
    public String cityName;
    /**
     * 区id
     */
    public String countyId;
    /**
     * 区
     */
    public String countyName;
    /**
     * 街道id
     */
    public String townId;
    /**
     * 街道
     */
    public String townName;
    /**
     * 详细地址
     */
    public String address1;
    /**
     * 详细地址2
     */
    public String address2;
    /**
     * 电子邮箱
     */
    public String email;
    /**
     * 收货人
     */
    public String fullName;
    /**
     * 邮政编码
     */
    public String postCode;
    /**
     * 手机区号
     */
    public String phoneCallingCodes;
    /**
     * 手机号码
     */
    public String phoneNumber;
    /**
     * 状态
     */
    public int status;
    /**
     * 是否默认地址
     */
    public int isDefault;
    /**
     * 经纬度
     */
    public String longitude;
    /**
     * Latitude is paired with longitude, and in the parcel it is written and read straight after
     * it.
     */
    public String latitude;
    /**
     * 地址经纬度hash
     */
    public String geohash;
    /**
     * 添加时间
     */
    public String createdAt;
    public String shippingName;

    public String updatedAt;

    /**
     * Every String field starts as "" so callers and getArea can test or format the fields without
     * null checks; status and isDefault keep the int default of 0.
     */
    public AddressEntity() {
        this.id = "";
        this.ssoid = "";
        this.siteCode = "";
        this.pinCode = "";
        this.provinceId = "";
        this.provinceName = "";
        this.cityId = "";
        this.cityName = "";
        this.countyId = "";
        this.countyName = "";
        this.townId = "";
        this.townName = "";
        this.address1 = "";
        this.address2 = "";
        this.email = "";
        this.fullName = "";
        this.postCode = "";
        this.phoneCallingCodes = "";
        this.phoneNumber = "";
        this.longitude = "";
        this.latitude = "";
        this.geohash = "";
        this.createdAt = "";
        this.shippingName = "";
        this.updatedAt = "";
    }

    /**
     * Returns "" only when both the province and city names are empty; if just one is empty, the
     * format still runs and that empty name is substituted in its place. The city name is passed
     * first and the province name second, so the resource's placeholders must expect that order.
     */
    public String getArea(){
        if(TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)){
            return "";
        }
        return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_shipping_area_format), cityName, provinceName);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors; every field is a plain string or int.
        return 0;
    }

    /**
     * Writes every field in declaration order, shippingName included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ssoid);
        dest.writeString(this.siteCode);
        dest.writeString(this.pinCode);
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.countyId);
        dest.writeString(this.countyName);
        dest.writeString(this.townId);
        dest.writeString(this.townName);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.email);
        dest.writeString(this.fullName);
        dest.writeString(this.postCode);
        dest.writeString(this.phoneCallingCodes);
        dest.writeString(this.phoneNumber);
        // The two ints sit between phoneNumber and longitude, and the Parcel constructor has to
        // read them at exactly this point.
        dest.writeInt(this.status);
        dest.writeInt(this.isDefault);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.geohash);
        dest.writeString(this.createdAt);
        dest.writeString(this.shippingName);
        dest.writeString(this.updatedAt);
    }

    /**
     * Reads the fields back in the same sequence writeToParcel wrote them. Inserting, removing or
     * reordering a field on only one side shifts every later value into the wrong field.
     * readString can return null here, so an unparceled copy does not carry the empty-string
     * guarantee of the public constructor.
     */
    protected AddressEntity(Parcel in) {
        this.id = in.readString();
        this.ssoid = in.readString();
        this.siteCode = in.readString();
        this.pinCode = in.readString();
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.countyId = in.readString();
        this.countyName = in.readString();
        this.townId = in.readString();
        this.townName = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.email = in.readString();
        this.fullName = in.readString();
        this.postCode = in.readString();
        this.phoneCallingCodes = in.readString();
        this.phoneNumber = in.readString();
        this.status = in.readInt();
        this.isDefault = in.readInt();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.geohash = in.readString();
        this.createdAt = in.readString();
        this.shippingName = in.readString();
        this.updatedAt = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an address on the receiving side and newArray to
     * size arrays of them.
     */
    public static final Parcelable.Creator<AddressEntity> CREATOR = new Parcelable.Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
