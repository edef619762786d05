/*
 * Holds a category tab title and whether it is selected, and makes it Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, title string then selection
 * byte.
 */
package com.rm.store.category.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类标题
 *
 */

public class CategoryTitleEntity implements Parcelable {

    /**
     * Rebuilds entries through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CategoryTitleEntity> CREATOR = new Parcelable.Creator<CategoryTitleEntity>() {
        @Override
        public CategoryTitleEntity createFromParcel(Parcel source) {
            return new CategoryTitleEntity(source);
        }

        @Override
        public CategoryTitleEntity[] newArray(int size) {
            return new CategoryTitleEntity[size];
        }
    };
    public String title = "";
    public boolean isSelect;

    public CategoryTitleEntity() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected CategoryTitleEntity(Parcel in) {
        this.title = in.readString();
        this.isSelect = in.readByte() != 0;
    }
}
