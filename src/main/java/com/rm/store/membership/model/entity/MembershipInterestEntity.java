/*
 * Holds one membership right: its name, type, images, description, unlock state and condition,
 * birthday and a JSON string of jump data. It is Parcelable so it can be passed between Android
 * components, and the parcel carries every string and int field. getLocalJumpEntity parses
 * rightsExtraJson lazily into a MembershipInterestJumpEntity and caches it in localJumpEntity.
 * That cache is not written to the parcel, so a copy rebuilt from a parcel parses again on first
 * use.
 */
package com.rm.store.membership.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanmenix.base.network.JsonUtil2;

/**
 * desc   : 会员权益详情数据
 */
public class MembershipInterestEntity implements Parcelable {

    /**
     * 权益名称
     * 或者卡包
     */
    public String rightsName = "";

    public int rightsType;

    /**
     * 权益类型名称
     */
    public String rightsTypeName = "";

    /**
     * 权益图标
     */
    public String rightsIconUrl = "";

    /**
     * 权益背景
     */
    public String rightsSceneUrl = "";

    /**
     * 权益描述
     */
    public String rightsDesc = "";

    /**
     * 解锁状态
     */
    public int unlockStatus;

    /**
     * 权益解锁条件
     */
    public String unlockCondition = "";

    /**
     * 用户生日，是个时间戳。本地化再处理
     * 0表示用户生日还未设置
     */
    public String birthday = "0";

    /**
     * 权益说明
     */
    public String rightsIllustrate = "";

    /**
     * 权益跳转信息的json，解析为 {@link MembershipInterestJumpEntity}
     */
    public String rightsExtraJson = "";

    /**
     * Excluded from fastjson in both directions. Server JSON never fills it and it is never
     * serialized; it only caches the parsed rightsExtraJson.
     */
    @JSONField(serialize = false, deserialize = false)
    public MembershipInterestJumpEntity localJumpEntity;

    /**
     * The public no-argument constructor lets JSON parsing create the object before it sets the
     * fields.
     */
    public MembershipInterestEntity() {
    }

    /**
     * Returns null when rightsExtraJson is null or empty. Otherwise it parses once and reuses the
     * cached object afterwards. If parsing yields null, the next call parses again. Changing
     * rightsExtraJson after a successful parse does not refresh the cache.
     */
    public MembershipInterestJumpEntity getLocalJumpEntity() {
        if (TextUtils.isEmpty(rightsExtraJson)) {
            return null;
        }
        if (localJumpEntity == null) {
            localJumpEntity = JsonUtil2.fromJson(rightsExtraJson, MembershipInterestJumpEntity.class);
        }
        return localJumpEntity;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * here, in writeToParcel and in readFromParcel at the same position, or later values land in
     * the wrong fields.
     */
    protected MembershipInterestEntity(Parcel in) {
        rightsName = in.readString();
        rightsType = in.readInt();
        rightsTypeName = in.readString();
        rightsIconUrl = in.readString();
        rightsSceneUrl = in.readString();
        rightsDesc = in.readString();
        unlockStatus = in.readInt();
        unlockCondition = in.readString();
        birthday = in.readString();
        rightsIllustrate = in.readString();
        rightsExtraJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rightsName);
        dest.writeInt(rightsType);
        dest.writeString(rightsTypeName);
        dest.writeString(rightsIconUrl);
        dest.writeString(rightsSceneUrl);
        dest.writeString(rightsDesc);
        dest.writeInt(unlockStatus);
        dest.writeString(unlockCondition);
        dest.writeString(birthday);
        dest.writeString(rightsIllustrate);
        dest.writeString(rightsExtraJson);
    }

    /**
     * Uses the same read order as the Parcel constructor, but fills an existing instance instead
     * of creating one.
     */
    public void readFromParcel(Parcel in) {
        rightsName = in.readString();
        rightsType = in.readInt();
        rightsTypeName = in.readString();
        rightsIconUrl = in.readString();
        rightsSceneUrl = in.readString();
        rightsDesc = in.readString();
        unlockStatus = in.readInt();
        unlockCondition = in.readString();
        birthday = in.readString();
        rightsIllustrate = in.readString();
        rightsExtraJson = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator required by Parcelable. createFromParcel delegates to the protected constructor, and
     * newArray allocates an array whose slots are all null.
     */
    public static final Creator<MembershipInterestEntity> CREATOR = new Creator<MembershipInterestEntity>() {
        @Override
        public MembershipInterestEntity createFromParcel(Parcel source) {
            return new MembershipInterestEntity(source);
        }

        @Override
        public MembershipInterestEntity[] newArray(int size) {
            return new MembershipInterestEntity[size];
        }
    };
}
