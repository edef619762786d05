/*
 * A parcelable item for a cycling media display. It holds an id, an image string, a media type
 * code, a video URL, a GIF loop count and a selection flag. The type predicates map the code to
 * image, video, scene or review, and the Parcel constructor and writeToParcel move the fields
 * through CREATOR.
 */
package com.rm.base.widget.cycleview;

import android.os.Parcel;
import android.os.Parcelable;

public class CycleEntity implements Parcelable{
    public String id;
    public String image;
    public int type;            // (0/2=图片, 1=视频, 3=场景, 99=评论)
    public String videoURL;
    public int gifLoopCount;
    public boolean isSelected;

    /**
     * A freshly constructed item gets empty strings, type 0 (an image), and isSelected false.
     */
    public CycleEntity() {
        id = "";
        image = "";
        type = 0;
        videoURL = "";
        gifLoopCount = 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one method without
     * the other scrambles every field after the change.
     */
    public CycleEntity(Parcel in) {
        id = in.readString();
        image = in.readString();
        type = in.readInt();
        videoURL = in.readString();
        gifLoopCount = in.readInt();
        // The flag is stored as a single byte, 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
    }

    public boolean isImageType() {
        // Codes 0 and 2 both count as images; a code other than 0 to 3 or 99 matches none of the
        // predicates.
        return type == 0 || type == 2;
    }

    public boolean isVideoType() {
        return type == 1;
    }

    public boolean isSpuSceneType() {
        return type == 3;
    }

    public boolean isReviewsType() {
        return type == 99;
    }

    public String getImage() {
        return image;
    }

    public String getVideoURL() {
        return videoURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(image);
        dest.writeInt(type);
        dest.writeString(videoURL);
        dest.writeInt(gifLoopCount);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CycleEntity> CREATOR = new Creator<CycleEntity>() {
        @Override
        public CycleEntity createFromParcel(Parcel in) {
            return new CycleEntity(in);
        }

        @Override
        public CycleEntity[] newArray(int size) {
            return new CycleEntity[size];
        }
    };
}
