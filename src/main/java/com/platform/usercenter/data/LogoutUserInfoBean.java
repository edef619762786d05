/*
 * Copies four profile fields from a stored UserProfileInfo and carries them between screens as a
 * Parcelable. parse builds the bean, writeToParcel and the Parcel constructor move it, and CREATOR
 * lets Android rebuild it on the receiving side.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.ac.storage.table.UserProfileInfo;

/** The account shown on the logout screen ("/apk/cloud_logout", extra "user_info_data"). */
public class LogoutUserInfoBean implements Parcelable {
    public String ssoid;
    public String userName;
    public String accountName;
    public String avatarUrl;

    public LogoutUserInfoBean() {
    }

    public static LogoutUserInfoBean parse(UserProfileInfo info) {
        LogoutUserInfoBean bean = new LogoutUserInfoBean();
        // A null info gives a bean with all four fields null instead of failing.
        if (info != null) {
            bean.ssoid = info.getSsoid();
            bean.userName = info.getUserName();
            bean.accountName = info.getAccountName();
            bean.avatarUrl = info.getAvatarUrl();
        }
        return bean;
    }

    /**
     * Reads in exactly the order writeToParcel writes: ssoid, userName, accountName, avatarUrl;
     * changing one order without the other swaps the values.
     */
    protected LogoutUserInfoBean(Parcel in) {
        ssoid = in.readString();
        userName = in.readString();
        accountName = in.readString();
        avatarUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssoid);
        dest.writeString(userName);
        dest.writeString(accountName);
        dest.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<LogoutUserInfoBean> CREATOR = new Creator<LogoutUserInfoBean>() {
        @Override
        public LogoutUserInfoBean createFromParcel(Parcel in) {
            return new LogoutUserInfoBean(in);
        }

        @Override
        public LogoutUserInfoBean[] newArray(int size) {
            return new LogoutUserInfoBean[size];
        }
    };
}
