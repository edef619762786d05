/*
 * Carries a push message's number, title, description and source type alongside the inherited jump
 * fields, and moves all of them between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must handle the same ten values in the same order, so a new field has to be
 * added to both in step.
 */
package com.rm.store.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class PushEntity extends RmStoreCommonJumpEntity implements Parcelable {
    public String messageNo;

    public String title;

    public String desc;

    public String sourceType;

    /**
     * Starts every own field as an empty string rather than null, so a freshly built entity can be
     * read without null checks.
     */
    public PushEntity() {
        messageNo = "";
        title = "";
        desc = "";
        sourceType = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageNo);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(sourceType);
        dest.writeString(resource);
        dest.writeString(extra);
        dest.writeString(redirectType);
        dest.writeString(staticExtra);
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt(extraIsMergeStaticExtra ? 1 : 0);
        dest.writeInt(extraIsMergeParam ? 1 : 0);
    }

    public static final Creator<PushEntity> CREATOR = new Creator<PushEntity>() {
        @Override
        public PushEntity createFromParcel(Parcel in) {
            return new PushEntity(in);
        }

        @Override
        public PushEntity[] newArray(int size) {
            return new PushEntity[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two reads would shift every
     * later value into the wrong field.
     */
    protected PushEntity(Parcel in) {
        messageNo = in.readString();
        title = in.readString();
        desc = in.readString();
        sourceType = in.readString();
        resource = in.readString();
        extra = in.readString();
        redirectType = in.readString();
        staticExtra = in.readString();
        extraIsMergeStaticExtra = in.readInt() == 1;
        extraIsMergeParam = in.readInt() == 1;
    }
}
