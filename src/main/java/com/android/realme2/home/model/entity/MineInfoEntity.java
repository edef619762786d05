/*
 * Profile of the current user as passed between components: identity and profile strings,
 * counters, the device model and a list of editor group states. isAuthUser and isCertificationUser
 * derive roles from that group list. The parcel format is a fixed sequence shared by
 * writeToParcel, readFromParcel and the protected constructor. rankInto, mainSwitch and activeType
 * are outside that sequence, so a parcelled copy does not carry their values.
 */
package com.android.realme2.home.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.realme2.common.entity.ModelEntity;
import com.lanmenix.base.util.ClipboardUtil;

import java.util.List;

public class MineInfoEntity implements Parcelable {

    public String id;
    public String encryptId;
    public String username;
    public String avatar;
    public String intro;
    public String birthday;
    public String sex;
    public List<MineGroupEntity> editorGroupState;
    public String grayState;
    public String stage;
    public String notifySwitch;
    public String isNotify;
    public String notifyUrl;
    public ModelEntity currentDevice;
    public String rankInto;
    public int activeType;
    public String mainSwitch;

    public int followStatus = 0;
    public String postCount = "";
    public String followersCount = "";
    public String followingsCount = "";
    /**
     * growthValue and likedCount start at -1, unlike the string counters, which start empty.
     */
    public int growthValue = -1;
    public String medalCount = "";
    public int likedCount = -1;
    public String province = "";
    public boolean isBlocked;

    /**
     * Sets empty-string defaults for the identity and profile text and 0 for mainSwitch;
     * encryptId, grayState, stage, notifySwitch, currentDevice and editorGroupState stay null.
     */
    public MineInfoEntity() {
        rankInto = "";
        isNotify = "";
        notifyUrl = "";
        mainSwitch = "0";
        id = "";
        username = "";
        avatar = "";
        intro = "";
        sex = "";
        birthday = "";
    }

    public boolean isAuthUser() {
        // True as soon as any group has status set; a null or empty list, or one where every
        // status is false, gives false.
        if (editorGroupState != null && !editorGroupState.isEmpty()) {
            for (MineGroupEntity state : editorGroupState) {
                if (state.status) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCertificationUser() {
        if (editorGroupState != null && !editorGroupState.isEmpty()) {
            // only the first group state is checked
            for (MineGroupEntity state : editorGroupState) {
                // Upper-cases the first group's type and compares it with L, N, M and K, so a
                // lower-case l also counts.
                return ClipboardUtil.isEqual(state.type.toUpperCase(), "L")
                        || ClipboardUtil.isEqual(state.type.toUpperCase(), "N")
                        || ClipboardUtil.isEqual(state.type.toUpperCase(), "M")
                        || ClipboardUtil.isEqual(state.type.toUpperCase(), "K");
            }
        }
        return false;
    }

    public final static Creator<MineInfoEntity> CREATOR = new Creator<MineInfoEntity>() {
        @Override
        public MineInfoEntity createFromParcel(Parcel parcel) {
            return new MineInfoEntity(parcel);
        }

        @Override
        public MineInfoEntity[] newArray(int i) {
            return new MineInfoEntity[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites this instance field by field in the parcel order; rankInto, mainSwitch and
     * activeType keep whatever values they already had.
     */
    public void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        encryptId = parcel.readString();
        username = parcel.readString();
        avatar = parcel.readString();
        intro = parcel.readString();
        // isBlocked sits between intro and sex in the sequence as a single byte, nonzero meaning
        // true.
        isBlocked = parcel.readByte() != 0;
        sex = parcel.readString();
        birthday = parcel.readString();
        // The group list is rebuilt with MineGroupEntity.CREATOR, matching writeTypedList on the
        // write side; a null list written there reads back as null.
        editorGroupState = parcel.createTypedArrayList(MineGroupEntity.CREATOR);
        followStatus = parcel.readInt();
        postCount = parcel.readString();
        followersCount = parcel.readString();
        followingsCount = parcel.readString();
        // writeParcelable stores the class name with the object, so reading needs ModelEntity's
        // class loader to rebuild the device.
        currentDevice = parcel.readParcelable(ModelEntity.class.getClassLoader());
        growthValue = parcel.readInt();
        medalCount = parcel.readString();
        likedCount = parcel.readInt();
        province = parcel.readString();
        grayState = parcel.readString();
        stage = parcel.readString();
        notifySwitch = parcel.readString();
        isNotify = parcel.readString();
        notifyUrl = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(encryptId);
        parcel.writeString(username);
        parcel.writeString(avatar);
        parcel.writeString(intro);
        parcel.writeByte(isBlocked ? (byte) 1 : (byte) 0);
        parcel.writeString(sex);
        parcel.writeString(birthday);
        parcel.writeTypedList(editorGroupState);
        parcel.writeInt(followStatus);
        parcel.writeString(postCount);
        parcel.writeString(followersCount);
        parcel.writeString(followingsCount);
        // The flags given to writeToParcel are passed on to the nested device.
        parcel.writeParcelable(currentDevice, i);
        parcel.writeInt(growthValue);
        parcel.writeString(medalCount);
        parcel.writeInt(likedCount);
        parcel.writeString(province);
        parcel.writeString(grayState);
        parcel.writeString(stage);
        parcel.writeString(notifySwitch);
        parcel.writeString(isNotify);
        parcel.writeString(notifyUrl);
    }

    protected MineInfoEntity(Parcel parcel) {
        // rankInto and mainSwitch are not in the parcel, so the constructor gives them the same
        // defaults as the public one before reading the rest.
        rankInto = "";
        mainSwitch = "0";
        id = parcel.readString();
        encryptId = parcel.readString();
        username = parcel.readString();
        avatar = parcel.readString();
        intro = parcel.readString();
        isBlocked = parcel.readByte() != 0;
        sex = parcel.readString();
        birthday = parcel.readString();
        editorGroupState = parcel.createTypedArrayList(MineGroupEntity.CREATOR);
        followStatus = parcel.readInt();
        postCount = parcel.readString();
        followersCount = parcel.readString();
        followingsCount = parcel.readString();
        currentDevice = parcel.readParcelable(ModelEntity.class.getClassLoader());
        growthValue = parcel.readInt();
        medalCount = parcel.readString();
        likedCount = parcel.readInt();
        province = parcel.readString();
        grayState = parcel.readString();
        stage = parcel.readString();
        notifySwitch = parcel.readString();
        isNotify = parcel.readString();
        notifyUrl = parcel.readString();
    }
}
