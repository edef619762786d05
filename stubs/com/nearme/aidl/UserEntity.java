// Stand-in for the account app's AIDL parcel com.nearme.aidl.UserEntity (host sign-in service):
// the answer to a token request, as the project builds it.
package com.nearme.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {
    private final int result;
    private final String resultMsg;
    private final String username;
    private final String authToken;

    public UserEntity(int result, String resultMsg, String username, String authToken) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.username = username;
        this.authToken = authToken;
    }

    protected UserEntity(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    public int getResult() { return result; }
    public String getResultMsg() { return resultMsg; }
    public String getUsername() { return username; }
    public String getAuthToken() { return authToken; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(resultMsg);
        dest.writeString(username);
        dest.writeString(authToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
