/*
 * Settings for a like animation and its easter egg: the icons before and after a like, the egg
 * image, its duration, whether it is on, its start and end times, and the chance of it showing. It
 * is Parcelable so it can travel in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must keep the same field order, or every later field is read from the wrong place.
 */
package com.android.realme2.post.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostLikeParamEntity implements Parcelable {
    public String iconPrev; //点赞前动效
    public String iconAfter;//点赞后动效
    public String appEasterEgg;// 彩蛋装图
    public long easterEggDuration; //彩蛋时长
    public boolean easterEggEnable; //是否开启彩蛋
    public long easterEggBegin;//彩蛋开始时间
    public long easterEggEnd;//彩蛋结束时间
    public int probabilityOfOccurrence;//彩蛋出现概率 0 - 100

    public PostLikeParamEntity() {
    }

    /**
     * Android looks up this static field by name when unparcelling, and it rebuilds each instance
     * through the protected Parcel constructor.
     */
    public static final Creator<PostLikeParamEntity> CREATOR = new Creator<PostLikeParamEntity>() {
        @Override
        public PostLikeParamEntity createFromParcel(Parcel in) {
            return new PostLikeParamEntity(in);
        }

        @Override
        public PostLikeParamEntity[] newArray(int size) {
            return new PostLikeParamEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconPrev);
        dest.writeString(iconAfter);
        dest.writeString(appEasterEgg);
        dest.writeLong(easterEggDuration);
        // The flag is stored as byte 1 or 0, and the constructor reads any non-zero byte back as
        // true.
        dest.writeByte(easterEggEnable ? (byte) 1 : (byte) 0);
        dest.writeLong(easterEggBegin);
        dest.writeLong(easterEggEnd);
        dest.writeInt(probabilityOfOccurrence);
    }


    protected PostLikeParamEntity(Parcel in) {
        iconPrev = in.readString();
        iconAfter = in.readString();
        appEasterEgg = in.readString();
        easterEggDuration = in.readLong();
        easterEggEnable = in.readByte() != 0;
        easterEggBegin = in.readLong();
        easterEggEnd = in.readLong();
        probabilityOfOccurrence = in.readInt();
    }
}
