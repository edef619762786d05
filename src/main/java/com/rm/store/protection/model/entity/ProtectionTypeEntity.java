/*
 * Describes one protection already bought for a device: its insurance name, begin and end time and
 * a numeric status, parceled so it can travel inside ProtectionPurchaseProductEntity's list.
 */
package com.rm.store.protection.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 已购买的保障类型
 */
public class ProtectionTypeEntity implements Parcelable
{
    public String insuranceName = "";
    public long beginTime;
    public long endTime;
    public int protectionStatus;

    /**
     * Reads in the same order writeToParcel writes: name, begin, end, status. Changing one side
     * without the other shifts every later field.
     */
    protected ProtectionTypeEntity(Parcel in)
    {
        insuranceName = in.readString();
        beginTime = in.readLong();
        endTime = in.readLong();
        protectionStatus = in.readInt();
    }

    public static final Creator<ProtectionTypeEntity> CREATOR = new Creator<ProtectionTypeEntity>()
    {
        @Override
        public ProtectionTypeEntity createFromParcel(Parcel in)
        {
            return new ProtectionTypeEntity(in);
        }

        @Override
        public ProtectionTypeEntity[] newArray(int size)
        {
            return new ProtectionTypeEntity[size];
        }
    };

    public ProtectionTypeEntity()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(insuranceName);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeInt(protectionStatus);
    }
}
