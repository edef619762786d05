/*
 * Describes one review label with its id, name, type and count, plus a check flag. It formats the
 * count into a short capped text and can append it to the name. Only summaryNum and labelName go
 * into a Parcel, so the other fields come back at defaults, with labelId and labelName null unless
 * written.
 */
package com.rm.store.buy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ReviewsTagEntity implements Parcelable {

    public String labelId;
    public String labelName;
    public int summaryType;
    public int labelType;
    public int summaryNum;
    public boolean check;
    /**
     * labelId and labelName start empty, but the Parcel constructor skips this, leaving labelId
     * null.
     */
    public ReviewsTagEntity() {
        this.labelId = "";
        this.labelName = "";
    }

    /**
     * Rounds down to hundred-based bands ending in 99, e.g. 450 gives "399+", 999 gives "899+",
     * 1000 gives "999+", 50 gives "50", and 0 or less gives "".
     */
    public String getCount() {
        if (this.summaryNum > 999) {
            return "999+";
        } else if (this.summaryNum > 899) {
            return "899+";
        } else if (this.summaryNum > 799) {
            return "799+";
        } else if (this.summaryNum > 699) {
            return "699+";
        } else if (this.summaryNum > 599) {
            return "599+";
        } else if (this.summaryNum > 499) {
            return "499+";
        } else if (this.summaryNum > 399) {
            return "399+";
        } else if (this.summaryNum > 299) {
            return "299+";
        } else if (this.summaryNum > 199) {
            return "199+";
        } else if (this.summaryNum > 99) {
            return "99+";
        } else if (this.summaryNum > 0) {
            return String.valueOf(this.summaryNum);
        } else {
            return "";
        }
    }

    /**
     * Gives the name alone when the count text is empty, otherwise the name, a space and the
     * count, e.g. "Fast 99+".
     */
    public String getContentWithCount() {
        String count = getCount();
        return TextUtils.isEmpty(count) ? labelName : labelName + " " + count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.summaryNum);
        dest.writeString(this.labelName);
    }

    protected ReviewsTagEntity(Parcel in) {
        this.summaryNum = in.readInt();
        this.labelName = in.readString();
    }

    public static final Creator<ReviewsTagEntity> CREATOR = new Creator<ReviewsTagEntity>() {
        @Override
        public ReviewsTagEntity createFromParcel(Parcel source) {
            return new ReviewsTagEntity(source);
        }

        @Override
        public ReviewsTagEntity[] newArray(int size) {
            return new ReviewsTagEntity[size];
        }
    };
}
