/*
 * Holds the full description of one live stream and passes it between Android components as a
 * Parcelable. Besides its plain fields, it keeps a viewer count behind three methods that add to
 * it, clamp it and guard it. It also picks the play address from the pull type and formats the
 * planned start time for a notice. writeToParcel and the Parcel constructor handle the same 22
 * fields in the same order, including the private viewer count.
 */
package com.rm.store.live.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.TimeUtils;
import com.rm.store.R;

import java.util.Calendar;
import java.util.TimeZone;

public class LiveDetailEntity implements Parcelable {

    /**
     * 直播的唯一标识
     */
    public String liveBaseId = "";

    /**
     * 流id
     */
    public String streamId = "";

    /**
     * 直播标题
     */
    public String title = "";

    /**
     * 直播简介
     */
    public String introduction = "";

    /**
     * 欢迎语
     */
    public String welcomeWord = "";

    /**
     * 播放方式
     */
    public int playMethod;

    /**
     * 拉流地址类型；2 表示第三方
     */
    public int pullUrlType;

    /**
     * 推拉流拉流地址
     */
    public String pullUrl = "";

    /**
     * 第三方拉流地址
     */
    public String thirdPullUrl = "";

    /**
     * 录制回放地址
     */
    public String videoPlayUrl = "";

    /**
     * 封面图片
     */
    public String coverImageUrl = "";

    /**
     * 预告视频
     */
    public String teaserVideoUrl = "";

    /**
     * 直播背景图片
     */
    public String roomBackgroundUrl = "";

    /**
     * 分享海报图片
     */
    public String sharePosterUrl = "";

    /**
     * 计划开始时间
     */
    public long planStartTime;

    /**
     * 直播状态
     */
    public int liveStatus;

    /**
     * 群组 ID
     */
    public String groupId = "";

    /**
     * 是否已经预约
     */
    public boolean isReserve;

    /**
     * 直播商品数量
     */
    public int streamSkuCount;

    /**
     * 是否禁用聊天
     */
    public boolean isForbidden;

    /**
     * 是否支持进入秒杀列表
     */
    public boolean isSupportSecKill;

    /**
     * 看的总人数
     */
    private int lookNum;

    public LiveDetailEntity() {
    }

    /**
     * Adds a signed delta with no bound, so repeated decrements can push the stored count below
     * zero; getLookNum hides this.
     */
    public void changeLookNum(int num) {
        lookNum += num;
    }

    public int getLookNum() {
        // A stored value of -3 is returned as 0.
        return Math.max(lookNum, 0);
    }

    public void setLookNum(int lookNum) {
        // This setter only raises the count. With 120 stored, setLookNum(100) is ignored and
        // setLookNum(150) stores 150, so a smaller value never lowers the count; only
        // changeLookNum can lower it.
        if (lookNum < this.lookNum) {
            return;
        }
        this.lookNum = lookNum;
    }

    public String getNoticeTimeStr() {
        // The fields are read from a calendar fixed at GMT+08:00, not the device zone, so the
        // shown hour is the same on every device. Calendar.MONTH is zero-based, which is why 1 is
        // added.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(planStartTime);
        int month = calendar.get(Calendar.MONTH) + 1;
        String mouthNeedStr;
        // Each field is padded to two digits: month 3 gives "03", minute 5 gives "05", and 12
        // stays "12".
        if (month < 10) {
            mouthNeedStr = "0" + month;
        } else {
            mouthNeedStr = month + "";
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayNeedStr;
        if (day < 10) {
            dayNeedStr = "0" + day;
        } else {
            dayNeedStr = day + "";
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourNeedStr;
        if (hour < 10) {
            hourNeedStr = "0" + hour;
        } else {
            hourNeedStr = hour + "";
        }
        int minute = calendar.get(Calendar.MINUTE);
        String minuteNeedStr;
        if (minute < 10) {
            minuteNeedStr = "0" + minute;
        } else {
            minuteNeedStr = minute + "";
        }
        // Tomorrow is checked before today, and both before the general case. The first two
        // formats get only hour and minute; the last gets month, day, hour and minute.
        if (TimeUtils.isTomorrow(planStartTime)) {
            return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_live_begin_time_tomorrow_format),
                    hourNeedStr, minuteNeedStr);
        }
        if (TimeUtils.isToday(planStartTime)) {
            return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_live_begin_time_today_format),
                    hourNeedStr, minuteNeedStr);
        }
        return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_live_begin_time_other_format),
                mouthNeedStr, dayNeedStr, hourNeedStr, minuteNeedStr);
    }

    public String getPlayUrl() {
        String playUrl;
        // Type 2 selects the third-party address; any other value, including the default 0, falls
        // back to pullUrl.
        if (pullUrlType == 2) {
            playUrl = thirdPullUrl;
        } else {
            playUrl = pullUrl;
        }
        return playUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field to only one of the two methods, shifts every
        // later read and corrupts the rebuilt object.
        dest.writeString(this.liveBaseId);
        dest.writeString(this.streamId);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        dest.writeString(this.welcomeWord);
        dest.writeInt(this.playMethod);
        dest.writeInt(this.pullUrlType);
        dest.writeString(this.pullUrl);
        dest.writeString(this.thirdPullUrl);
        dest.writeString(this.videoPlayUrl);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.teaserVideoUrl);
        dest.writeString(this.roomBackgroundUrl);
        dest.writeString(this.sharePosterUrl);
        dest.writeLong(this.planStartTime);
        dest.writeInt(this.liveStatus);
        dest.writeString(this.groupId);
        dest.writeByte(this.isReserve ? (byte) 1 : (byte) 0);
        dest.writeInt(this.streamSkuCount);
        dest.writeByte(this.isForbidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportSecKill ? (byte) 1 : (byte) 0);
        dest.writeInt(this.lookNum);
    }

    /**
     * Reads the 22 values in the order writeToParcel writes them. Strings that were written as
     * null come back null, replacing the empty-string defaults.
     */
    public LiveDetailEntity(Parcel in) {
        this.liveBaseId = in.readString();
        this.streamId = in.readString();
        this.title = in.readString();
        this.introduction = in.readString();
        this.welcomeWord = in.readString();
        this.playMethod = in.readInt();
        this.pullUrlType = in.readInt();
        this.pullUrl = in.readString();
        this.thirdPullUrl = in.readString();
        this.videoPlayUrl = in.readString();
        this.coverImageUrl = in.readString();
        this.teaserVideoUrl = in.readString();
        this.roomBackgroundUrl = in.readString();
        this.sharePosterUrl = in.readString();
        this.planStartTime = in.readLong();
        this.liveStatus = in.readInt();
        this.groupId = in.readString();
        this.isReserve = in.readByte() != 0;
        this.streamSkuCount = in.readInt();
        this.isForbidden = in.readByte() != 0;
        this.isSupportSecKill = in.readByte() != 0;
        // The private count is restored directly, which bypasses the guard in setLookNum, so any
        // value, even a negative one, survives the round trip.
        this.lookNum = in.readInt();
    }

    public static final Parcelable.Creator<LiveDetailEntity> CREATOR = new Parcelable.Creator<LiveDetailEntity>() {
        @Override
        public LiveDetailEntity createFromParcel(Parcel source) {
            return new LiveDetailEntity(source);
        }

        @Override
        public LiveDetailEntity[] newArray(int size) {
            return new LiveDetailEntity[size];
        }
    };
}
