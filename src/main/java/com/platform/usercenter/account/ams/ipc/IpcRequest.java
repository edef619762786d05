/*
 * A Parcelable that carries one request: an int type and three strings, filled through setters
 * after the no-argument constructor. writeToParcel and the Parcel constructor must use the same
 * order (requestType, paramsJson, basicInfo, traceId). A field added to only one of them, or at a
 * different position, shifts every later read. A field never set travels as 0 or null, because
 * writeString and readString carry null through.
 */
package com.platform.usercenter.account.ams.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One request to the account app's binder (IAmsBinder.execute): its type, its parameters as JSON,
 * the caller's basic info as JSON and the trace id.
 */
@Keep
public class IpcRequest implements Parcelable {
    private int requestType;
    private String paramsJson;
    private String basicInfo;
    private String traceId;

    public IpcRequest() {
    }

    protected IpcRequest(Parcel in) {
        requestType = in.readInt();
        paramsJson = in.readString();
        basicInfo = in.readString();
        traceId = in.readString();
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeString(paramsJson);
        dest.writeString(basicInfo);
        dest.writeString(traceId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The static CREATOR that Parcelable requires. IAmsBinder.Stub calls it to rebuild the request
     * on the receiving side.
     */
    public static final Creator<IpcRequest> CREATOR = new Creator<IpcRequest>() {
        @Override
        public IpcRequest createFromParcel(Parcel in) {
            return new IpcRequest(in);
        }

        @Override
        public IpcRequest[] newArray(int size) {
            return new IpcRequest[size];
        }
    };
}
