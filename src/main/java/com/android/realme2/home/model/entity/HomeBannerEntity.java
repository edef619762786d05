/*
 * Banner item that extends CycleEntity, adding redirect, resource and theme strings to the id and
 * imageUrl it inherits, and passed between Android components as a Parcelable.
 */
package com.android.realme2.home.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.realme2.app.entity.BaseDealEntity;
import com.android.realme2.widget.cycleview.CycleEntity;

public class HomeBannerEntity extends CycleEntity implements BaseDealEntity, Parcelable {

    public String redirectType = "";
    public String resource = "";
    public String theme = "";

    public final static Creator<HomeBannerEntity> CREATOR = new Creator<HomeBannerEntity>() {
        @Override
        public HomeBannerEntity createFromParcel(Parcel parcel) {
            return new HomeBannerEntity(parcel);
        }

        @Override
        public HomeBannerEntity[] newArray(int i) {
            return new HomeBannerEntity[i];
        }
    };

    public HomeBannerEntity() {}

    public boolean isDarkTheme() {
        // Exact, case-sensitive match on dark; TextUtils.equals tolerates a null theme, which
        // gives false.
        return TextUtils.equals(theme, "dark");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel constructor reads these five strings back in exactly this order.
        parcel.writeString(id);
        parcel.writeString(imageUrl);
        parcel.writeString(redirectType);
        parcel.writeString(resource);
        parcel.writeString(theme);
    }

    public HomeBannerEntity(Parcel parcel) {
        // Values come straight from the parcel, so a null written there replaces the empty-string
        // defaults.
        id = parcel.readString();
        imageUrl = parcel.readString();
        redirectType = parcel.readString();
        resource = parcel.readString();
        theme = parcel.readString();
    }
}
