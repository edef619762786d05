/*
 * Holds one selectable group of protection plans: a name, two flags and the plans themselves, all
 * carried through Parcels. The flags are written as single bytes, and the list is written with
 * writeTypedList and rebuilt with SkuProtectionEntity.CREATOR.
 */
package com.rm.store.buy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 每一个分组信息
 */
public class SkuProtectionGroupEntity implements Parcelable {
    //分组名称
    public String groupName = "";
    //是否允许选择
    public boolean showStatus;
    //是否是组合分组
    public boolean isCombination;
    //分组内容
    public ArrayList<SkuProtectionEntity> protectionDetailSkuInfoList = new ArrayList<SkuProtectionEntity>();

    /**
     * Android looks up this field by name when unparcelling groups.
     */
    public static final Creator<SkuProtectionGroupEntity> CREATOR = new Creator<SkuProtectionGroupEntity>() {
        @Override
        public SkuProtectionGroupEntity createFromParcel(Parcel source) {
            return new SkuProtectionGroupEntity(source);
        }

        @Override
        public SkuProtectionGroupEntity[] newArray(int size) {
            return new SkuProtectionGroupEntity[size];
        }
    };

    public SkuProtectionGroupEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        // A Parcel write here has no boolean form, so each flag is stored as byte 1 or 0 and read
        // back as "not 0".
        dest.writeByte(this.showStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCombination ? (byte) 1 : (byte) 0);
        // Each element is written through SkuProtectionEntity.writeToParcel, which is what the
        // typed read below expects.
        dest.writeTypedList(this.protectionDetailSkuInfoList);
    }

    protected SkuProtectionGroupEntity(Parcel in) {
        this.groupName = in.readString();
        this.showStatus = in.readByte() != 0;
        this.isCombination = in.readByte() != 0;
        // This creates a new list from the Parcel in place of the initial empty one.
        this.protectionDetailSkuInfoList = in.createTypedArrayList(SkuProtectionEntity.CREATOR);
    }
}
