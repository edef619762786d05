/*
 * Carries four choices between screens as a Parcelable, one byte each.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

/** What the user chose when the account's token was found invalid: verify again, find-phone, log out, clean. */
public class TokenInvalidBean implements Parcelable {
    public final boolean mVerification;
    public final boolean mIsOpenFindPhone;
    public final boolean mIsLogout;
    public final boolean mIsClean;

    public TokenInvalidBean(boolean verification, boolean isOpenFindPhone, boolean isLogout, boolean isClean) {
        this.mVerification = verification;
        this.mIsOpenFindPhone = isOpenFindPhone;
        this.mIsLogout = isLogout;
        this.mIsClean = isClean;
    }

    protected TokenInvalidBean(Parcel in) {
        // Java evaluates the arguments left to right, so the bytes come back in written order:
        // verification, find phone, logout, clean. For example, the choices true, false, true,
        // false travel as the bytes 1, 0, 1, 0.
        this(in.readByte() != 0, in.readByte() != 0, in.readByte() != 0, in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any nonzero byte reads back as true; this order must match the reading constructor.
        dest.writeByte((byte) (mVerification ? 1 : 0));
        dest.writeByte((byte) (mIsOpenFindPhone ? 1 : 0));
        dest.writeByte((byte) (mIsLogout ? 1 : 0));
        dest.writeByte((byte) (mIsClean ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TokenInvalidBean> CREATOR = new Creator<TokenInvalidBean>() {
        @Override
        public TokenInvalidBean createFromParcel(Parcel in) {
            return new TokenInvalidBean(in);
        }

        @Override
        public TokenInvalidBean[] newArray(int size) {
            return new TokenInvalidBean[size];
        }
    };
}
