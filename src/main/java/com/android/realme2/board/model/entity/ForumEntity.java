/*
 * Forum record passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back in
 * sequence with no field names; CREATOR is the entry point Android uses to rebuild an instance.
 * equals and hashCode use only id, idString and name, so fields such as isSelected or isJoined do
 * not affect equality or lookups in sets and maps.
 */
package com.android.realme2.board.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.realme2.home.model.entity.MineInfoEntity;

import java.util.ArrayList;

public class ForumEntity implements Parcelable {
    /**
     * Required static Creator: createFromParcel delegates to the protected Parcel constructor, and
     * newArray allocates an unfilled array.
     */
    public static final Creator<ForumEntity> CREATOR = new Creator<ForumEntity>() {
        @Override
        public ForumEntity createFromParcel(Parcel source) {
            return new ForumEntity(source);
        }

        @Override
        public ForumEntity[] newArray(int size) {
            return new ForumEntity[size];
        }
    };

    /**
     * Boxed so it can be null; equals and hashCode handle null explicitly, and the parcel uses
     * writeValue, which can carry null.
     */
    public Long id;
    public Long parentForumId;
    public String parentForumName;
    /**
     * The string fields default to empty, except parentForumName, which starts null.
     */
    public String idString = "";
    public String name = "";
    public String description = "";
    public String appCoverImageUrl = "";
    public String webCoverImageUrl = "";
    public String watchCount = "";
    public String participationCount = "";
    public String url = "";
    public String shoppingLink = "";
    public String searchProductId = "";
    public String modelBoard = "";
    public ArrayList<MineInfoEntity> owners;
    public boolean isEditLimited;
    public boolean isPrivate;
    public boolean isSelected;
    public boolean isBugReport;
    public boolean showCart;
    public boolean isProduct;
    public boolean isCamera;
    /**
     * Boxed, so it can hold three states, but parceling collapses null to false.
     */
    public Boolean isJoined;
    public boolean isSelectable;

    public ForumEntity() {

    }

    // 获取 share 描述
    public String getShareDescription() {
        // Caps the text at 40 chars: a 55-char description returns chars 0 to 39, and one of 40 or
        // fewer comes back unchanged.
        if (description.length() > 40) {
            return description.substring(0, 40);
        }
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass instead of using instanceof, so an instance of a subclass never equals
        // a plain ForumEntity.
        if (o == null || getClass() != o.getClass()) return false;

        ForumEntity that = (ForumEntity) o;

        // Null-safe comparisons: two null ids count as equal, while null against a value does not.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (idString != null ? !idString.equals(that.idString) : that.idString != null)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over the same three fields equals uses, so equal
        // objects hash alike; a null field contributes 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (idString != null ? idString.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public boolean isParentForum() {
        // Compares the unboxed parentForumId with zero, so only an id of exactly 0 marks a
        // top-level forum.
        return parentForumId == 0;
    }

    public boolean selectableForSpecialUser() {
        // True when either restriction flag is set.
        return isEditLimited || isPrivate;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type before it, so readValue can restore a Long or a null.
        dest.writeValue(this.id);
        dest.writeValue(this.parentForumId);
        dest.writeString(this.parentForumName);
        dest.writeString(this.idString);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.appCoverImageUrl);
        dest.writeString(this.webCoverImageUrl);
        dest.writeString(this.watchCount);
        dest.writeString(this.participationCount);
        dest.writeString(this.url);
        dest.writeString(this.shoppingLink);
        dest.writeString(this.searchProductId);
        // writeTypedList writes a null marker for a null list, and otherwise each owner through
        // its own writeToParcel.
        dest.writeTypedList(this.owners);
        // Each boolean goes as one byte, 1 or 0, and is read back with != 0.
        dest.writeByte(this.isEditLimited ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBugReport ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCamera ? (byte) 1 : (byte) 0);
        // Both null and false write 0.
        dest.writeByte(this.isJoined != null && this.isJoined ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelectable ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the write order; adding a field on only one side shifts every later read.
     * modelBoard is neither written nor read, so a rebuilt copy keeps its empty default.
     */
    protected ForumEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.parentForumId = (Long) in.readValue(Long.class.getClassLoader());
        this.parentForumName = in.readString();
        this.idString = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.appCoverImageUrl = in.readString();
        this.webCoverImageUrl = in.readString();
        this.watchCount = in.readString();
        this.participationCount = in.readString();
        this.url = in.readString();
        this.shoppingLink = in.readString();
        this.searchProductId = in.readString();
        // Relies on MineInfoEntity.CREATOR; a list written as null comes back null.
        this.owners = in.createTypedArrayList(MineInfoEntity.CREATOR);
        this.isEditLimited = in.readByte() != 0;
        this.isPrivate = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.isBugReport = in.readByte() != 0;
        this.showCart = in.readByte() != 0;
        this.isProduct = in.readByte() != 0;
        this.isCamera = in.readByte() != 0;
        // Never null after unparceling: a null isJoined before writing comes back false.
        this.isJoined = in.readByte() != 0;
        this.isSelectable = in.readByte() != 0;
    }

    @Override
    public String toString() {
        // Debug text of the parceled fields, strings quoted and boxed values printed as they are,
        // null included.
        return "ForumEntity{" + "id=" + id + ", parentForumId=" + parentForumId +
                ", parentForumName=" + parentForumName + ", idString='" + idString + '\'' +
                ", name='" + name + '\'' + ", description='" + description + '\'' +
                ", appCoverImageUrl='" + appCoverImageUrl + '\'' +
                ", webCoverimageUrl='" + webCoverImageUrl + '\'' + ", watchCount='" + watchCount +
                '\'' + ", participationCount='" + participationCount + '\'' + ", url='" + url +
                '\'' + ", shoppingLink='" + shoppingLink + '\'' + ", searchProductId='" +
                searchProductId + '\'' + ", owners=" + owners + ", isEditLimited=" + isEditLimited +
                ", isPrivate=" + isPrivate + ", isSelected=" + isSelected + ", isBugReport=" +
                isBugReport + ", showCart=" + showCart + ", isProduct=" + isProduct + ", isCamera=" +
                isCamera + ", isJoined=" + isJoined + ", isSelectable=" + isSelectable + '}';
    }


}
