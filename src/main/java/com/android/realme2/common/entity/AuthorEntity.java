/*
 * Author data that travels between Android components as a Parcelable. The editor-group list
 * drives three derived checks: a joined label of active group names, whether any group is active,
 * and whether the first group's type matches one of four codes. writeToParcel, the Parcel
 * constructor and readFromParcel must handle the same fields in the same order, and CREATOR builds
 * instances through that constructor.
 */
package com.android.realme2.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.realme2.home.model.entity.EditorGroupEntity;
import com.lanmenix.base.util.ClipboardUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description: 用户作者
 */
public class AuthorEntity implements Parcelable {
    public String userId = "";
    public String username = "";
    public String avatar = "";
    public String phoneModel;
    public String province = "";
    /**
     * Rank is boxed, but null is written to the parcel as 0, so after a round trip it comes back
     * as 0, never null.
     */
    public Integer rank;
    public ModelEntity currentDevice;
    public int followStatus;
    public List<MedalEntity> medals = new ArrayList<>();
    public List<EditorGroupEntity> editorGroupState;
    public String grayState;

    public String getOfficialStatus() {
        String status = "";
        // A null or empty group list yields the empty string.
        if (editorGroupState == null || editorGroupState.size() == 0) return status;
        StringBuilder userGroup = new StringBuilder();
        int size = editorGroupState.size();
        for (int i = 0; i < size; i++) {
            if (editorGroupState.get(i).status) {
                // Each active entry adds its name followed by the three-character separator " | ".
                userGroup.append(editorGroupState.get(i).name).append(" | ");
            }
        }
        if (userGroup.length() > 0) {
            // Removes the trailing separator. For example, active A and C with inactive B builds
            // "A | C | ", which becomes "A | C". If no entry is active the builder stays empty and
            // "" is returned.
            userGroup.delete(userGroup.length() - 3, userGroup.length());
        }
        status = userGroup.toString();
        return status;
    }

    /**
     * Returns true as soon as any entry has status set, which is the same condition under which
     * getOfficialStatus adds a name.
     */
    public boolean isAuthUser() {
        if (editorGroupState == null || editorGroupState.isEmpty()) return false;
        for (EditorGroupEntity entity : editorGroupState) {
            if (entity.status) {
                return true;
            }
        }
        return false;
    }

    public boolean isCertificationUser() {
        if (editorGroupState == null || editorGroupState.isEmpty()) {
            return false;
        }
        // only the first group entry is checked
        Iterator<EditorGroupEntity> iterator = editorGroupState.iterator();
        if (iterator.hasNext()) {
            EditorGroupEntity entity = iterator.next();
            // The first entry's type is upper-cased before each of the four comparisons, so a
            // lower-case type is compared in its upper-case form.
            return ClipboardUtil.isEqual(entity.type.toUpperCase(), "L") || ClipboardUtil.isEqual(entity.type.toUpperCase(), "N") || ClipboardUtil.isEqual(entity.type.toUpperCase(), "M") || ClipboardUtil.isEqual(entity.type.toUpperCase(), "K");
        }
        return false;
    }

    public AuthorEntity() {
    }

    /**
     * Refills an existing instance in the same field order as the Parcel constructor; both must
     * change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        userId = source.readString();
        username = source.readString();
        avatar = source.readString();
        province = source.readString();
        grayState = source.readString();
        medals = source.createTypedArrayList(MedalEntity.CREATOR);
        editorGroupState = source.createTypedArrayList(EditorGroupEntity.CREATOR);
        followStatus = source.readInt();
        // The ModelEntity class loader is passed so the nested parcelable can be resolved when it
        // is read.
        currentDevice = source.readParcelable(ModelEntity.class.getClassLoader());
        phoneModel = source.readString();
        rank = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.province);
        dest.writeString(this.grayState);
        dest.writeTypedList(this.medals);
        dest.writeTypedList(this.editorGroupState);
        dest.writeInt(this.followStatus);
        dest.writeParcelable(this.currentDevice, flags);
        dest.writeString(this.phoneModel);
        dest.writeInt(this.rank == null ? 0 : this.rank);
    }

    /**
     * Reads mirror writeToParcel exactly; swapping or dropping one read would shift every later
     * field.
     */
    protected AuthorEntity(Parcel in) {
        this.userId = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.province = in.readString();
        grayState = in.readString();
        this.medals = in.createTypedArrayList(MedalEntity.CREATOR);
        this.editorGroupState = in.createTypedArrayList(EditorGroupEntity.CREATOR);
        this.followStatus = in.readInt();
        this.currentDevice = in.readParcelable(ModelEntity.class.getClassLoader());
        this.phoneModel = in.readString();
        // The int written for rank is boxed back here, so a rank that was null on the sending side
        // arrives as 0.
        this.rank = in.readInt();
    }

    public static final Parcelable.Creator<AuthorEntity> CREATOR = new Parcelable.Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
}
