/*
 * Holds the live-room switches for comment, like, product bag, share and detail entries, with
 * separate switches for the live and not-yet-started states. It also holds the comment limit, the
 * host avatar and name, and the like-animation address string. Every switch defaults to true, so a
 * value the server leaves out keeps that feature on. getLikeAtmosphereUrls splits the
 * comma-separated address string once and caches the parts in a private array, which is also
 * written into the Parcel so a rebuilt copy keeps the split.
 */
package com.rm.store.live.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LiveConfigEntity implements Parcelable {

    /**
     * 直播状态下评论按钮开关
     */
    public boolean inProcessComment = true;

    /**
     * 直播状态下点赞按钮开关
     */
    public boolean inProcessLike = true;

    /**
     * 直播状态下带货按钮开关
     */
    public boolean inProcessProductBag = true;

    /**
     * 直播状态下分享按钮开关
     */
    public boolean inProcessShare = true;

    /**
     * 直播状态下球详情页面入口开关
     */
    public boolean inProcessDetailBall = true;

    /**
     * 未直播状态下评论按钮开关
     */
    public boolean notStartComment = true;

    /**
     * 未直播状态下点赞按钮开关
     */
    public boolean notStartLike = true;

    /**
     * 未直播状态下带货按钮开关
     */
    public boolean notStartProductBag = true;

    /**
     * 未直播状态下分享按钮开关
     */
    public boolean notStartShare = true;

    /**
     * 评论最大数量
     */
    public int maxCommentCount;

    /**
     * 点赞动画地址，多个逗号分隔
     */
    public String likeAtmosphereUrls = "";

    /**
     * 拆分后的点赞动画地址
     */
    private String[] localLikeAtmosphereUrls;

    /**
     * 主播头像
     */
    public String avatarUrl = "";

    /**
     * 主播名称
     */
    public String name = "";

    /**
     * The cache is filled on the first call and returned as-is after that, so a later change to
     * likeAtmosphereUrls is not seen once the split has run.
     */
    public String[] getLikeAtmosphereUrls() {
        if (localLikeAtmosphereUrls != null) {
            return localLikeAtmosphereUrls;
        }
        // Never returns null. A value is split on commas, for example "a,b" gives ["a","b"] and
        // "a" gives ["a"]. An empty string gives an empty array.
        if (TextUtils.isEmpty(likeAtmosphereUrls)) {
            localLikeAtmosphereUrls = new String[0];
        } else {
            if (likeAtmosphereUrls.contains(",")) {
                // String.split drops trailing empty items but keeps leading and middle ones:
                // "a,b," gives ["a","b"], while ",a" gives ["","a"].
                localLikeAtmosphereUrls = likeAtmosphereUrls.split(",");
                if (localLikeAtmosphereUrls == null) {
                    localLikeAtmosphereUrls = new String[0];
                }
            } else {
                localLikeAtmosphereUrls = new String[]{likeAtmosphereUrls};
            }
        }
        return localLikeAtmosphereUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: two strings, nine flag bytes, the address string, the
        // comment limit, then the cached array. The Parcel constructor reads in exactly this
        // order, so any new field must go into both methods at the same position.
        dest.writeString(this.avatarUrl);
        dest.writeString(this.name);
        dest.writeByte(this.inProcessComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inProcessLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inProcessProductBag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inProcessShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inProcessDetailBall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notStartComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notStartLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notStartProductBag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notStartShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.likeAtmosphereUrls);
        dest.writeInt(this.maxCommentCount);
        // The cache is still null if the getter was never called. A null array is written as null
        // and read back as null, so the getter splits again after unparceling.
        dest.writeStringArray(this.localLikeAtmosphereUrls);
    }

    public LiveConfigEntity() {
    }

    protected LiveConfigEntity(Parcel in) {
        this.avatarUrl = in.readString();
        this.name = in.readString();
        this.inProcessComment = in.readByte() != 0;
        this.inProcessLike = in.readByte() != 0;
        this.inProcessProductBag = in.readByte() != 0;
        this.inProcessShare = in.readByte() != 0;
        this.inProcessDetailBall = in.readByte() != 0;
        this.notStartComment = in.readByte() != 0;
        this.notStartLike = in.readByte() != 0;
        this.notStartProductBag = in.readByte() != 0;
        this.notStartShare = in.readByte() != 0;
        this.likeAtmosphereUrls = in.readString();
        this.maxCommentCount = in.readInt();
        this.localLikeAtmosphereUrls = in.createStringArray();
    }

    public static final Parcelable.Creator<LiveConfigEntity> CREATOR = new Parcelable.Creator<LiveConfigEntity>() {
        @Override
        public LiveConfigEntity createFromParcel(Parcel source) {
            return new LiveConfigEntity(source);
        }

        @Override
        public LiveConfigEntity[] newArray(int size) {
            return new LiveConfigEntity[size];
        }
    };
}
