/*
 * Parcelable data for one carousel page: an id, an image URL, an integer type code, a video URL, a
 * GIF loop count and a selected flag. The is...Type methods classify the type code, and CycleView
 * reads image, type and gifLoopCount when it builds each page. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because Parcel reads are positional. Any
 * new field has to be added to both in matching position.
 */
package com.lanmenix.base.widget.cycleview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 循环滚动图片实体
 */
public class CycleEntity implements Parcelable {
    public String id = "";
    public String image = "";
    public int type = 0;
    public String videoURL = "";
    public int gifLoopCount = 0;//gif播放次数
    public boolean isSelected;

    public CycleEntity() {
    }

    public String getImage() {
        return image;
    }

    public String getVideoURL() {
        return videoURL;
    }

    /**
     * 图片类型
     *
     * @return true：是
     */
    public boolean isImageType() {
        // Types 0 and 2 both count as images; CycleView additionally stretches type 2 to fill its
        // whole page.
        return type == 0 || type == 2;
    }

    /**
     * 美评
     *
     * @return true：是
     */
    public boolean isReviewsType() {
        return type == 99;
    }

    /**
     * 场景图
     *
     * @return true：是
     */
    public boolean isSpuSceneType() {
        return type == 3;
    }

    /**
     * 视频类型
     *
     * @return true：是
     */
    public boolean isVideoType() {
        return type == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.image);
        parcel.writeInt(this.type);
        parcel.writeString(this.videoURL);
        parcel.writeInt(this.gifLoopCount);
        // The boolean is written as byte 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CycleEntity> CREATOR =
            new Creator<CycleEntity>() {
                @Override
                public CycleEntity createFromParcel(Parcel in) {
                    return new CycleEntity(in);
                }

                @Override
                public CycleEntity[] newArray(int size) {
                    return new CycleEntity[size];
                }
            };

    public CycleEntity(Parcel in) {
        this.id = in.readString();
        this.image = in.readString();
        this.type = in.readInt();
        this.videoURL = in.readString();
        this.gifLoopCount = in.readInt();
        this.isSelected = in.readByte() != 0;
    }
}
