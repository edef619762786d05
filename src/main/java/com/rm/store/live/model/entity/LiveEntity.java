/*
 * Pairs a live stream's details with its room configuration and parcels both as nested
 * Parcelables.
 */
package com.rm.store.live.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveEntity implements Parcelable {


    public LiveEntity() {
    }

    public LiveDetailEntity liveStreamBase;

    public LiveConfigEntity liveConfig;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Config is written before details, and the constructor reads them in the same order. A
        // null member is written as null and read back as null.
        dest.writeParcelable(this.liveConfig, flags);
        dest.writeParcelable(this.liveStreamBase, flags);
    }

    protected LiveEntity(Parcel in) {
        // Each read passes its own class's loader so that the nested CREATOR can be found.
        this.liveConfig = in.readParcelable(LiveConfigEntity.class.getClassLoader());
        this.liveStreamBase = in.readParcelable(LiveDetailEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveEntity> CREATOR = new Parcelable.Creator<LiveEntity>() {
        @Override
        public LiveEntity createFromParcel(Parcel source) {
            return new LiveEntity(source);
        }

        @Override
        public LiveEntity[] newArray(int size) {
            return new LiveEntity[size];
        }
    };
    
}
