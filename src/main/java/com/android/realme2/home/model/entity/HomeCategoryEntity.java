/*
 * Home-screen category entry carrying title, icon, redirect and fan-related strings plus a pull
 * type and a red-dot flag, passed between components as a Parcelable. writeToParcel, the parcel
 * constructor and readFromParcel all walk the same eleven-field sequence. That sequence
 * interleaves the plain and fan fields rather than following declaration order, so a field added
 * to one must be added to all three at the same position.
 */
package com.android.realme2.home.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * home category data
 *
 */
public class HomeCategoryEntity implements Parcelable {

    public String title;
    public String iconUrl;
    public String redirectType;
    public String jumpType;
    public String resource;

    public boolean isShowRedDot;
    public String fanTitle;
    public String fanIcon;
    public int pullType;
    public String link;
    public String fanDescription;

    public HomeCategoryEntity() {
        // Only these four strings start empty; jumpType, the fan strings and link stay null and
        // pullType stays 0 until set.
        this.title = "";
        this.iconUrl = "";
        this.redirectType = "";
        this.resource = "";
        this.isShowRedDot = false;
    }

    public static final Creator<HomeCategoryEntity> CREATOR =
            new Creator<HomeCategoryEntity>() {
                @Override
                public HomeCategoryEntity createFromParcel(Parcel parcel) {
                    return new HomeCategoryEntity(parcel);
                }

                @Override
                public HomeCategoryEntity[] newArray(int i) {
                    return new HomeCategoryEntity[i];
                }
            };

    // reads in the same order as writeToParcel writes
    protected HomeCategoryEntity(Parcel parcel) {
        title = parcel.readString();
        fanTitle = parcel.readString();
        iconUrl = parcel.readString();
        fanIcon = parcel.readString();
        redirectType = parcel.readString();
        // pullType is the only int in the sequence and isShowRedDot the only byte, written as 1 or
        // 0, with any nonzero byte reading as true.
        pullType = parcel.readInt();
        jumpType = parcel.readString();
        resource = parcel.readString();
        fanDescription = parcel.readString();
        link = parcel.readString();
        isShowRedDot = parcel.readByte()!=0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance from the parcel, overwriting all eleven fields, whereas the
     * constructor builds a new object.
     */
    public void readFromParcel(Parcel parcel) {
        title = parcel.readString();
        fanTitle = parcel.readString();
        iconUrl = parcel.readString();
        fanIcon = parcel.readString();
        redirectType = parcel.readString();
        pullType = parcel.readInt();
        jumpType = parcel.readString();
        resource = parcel.readString();
        fanDescription = parcel.readString();
        link = parcel.readString();
        isShowRedDot = parcel.readByte()!=0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(fanTitle);
        parcel.writeString(iconUrl);
        parcel.writeString(fanIcon);
        parcel.writeString(redirectType);
        parcel.writeInt(pullType);
        parcel.writeString(jumpType);
        parcel.writeString(resource);
        parcel.writeString(fanDescription);
        parcel.writeString(link);
        parcel.writeByte(isShowRedDot ? (byte) 1 : (byte) 0);
    }
}
