/*
 * Wraps the list of online devices for an account. OnlineDevicesResult holds one device's name,
 * model, OS version, token, icon and URLs, plus flags for the local device and the trusted device.
 * It is Parcelable, so a device can be handed to another Android component. Gson fills the fields
 * by name, except deviceName, which is read from the customDeviceName key. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineBean {
    /**
     * There is no setter, so only reflection-based deserialization such as Gson fills this field.
     * getOnlineDeviceList returns null when the list was never set.
     */
    private List<OnlineDevicesResult> list;
    public List<OnlineDevicesResult> getOnlineDeviceList() {
        return list;
    }

    public static class OnlineDevicesResult implements Parcelable {
        public OnlineDevicesResult() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. deviceDetailH5Url and
         * deviceIcon come after osRomVersion here, though they are declared second and third. Any
         * change to the order must be made in both methods together.
         */
        protected OnlineDevicesResult(Parcel in) {
            androidVersion = in.readString();
            deviceName = in.readString();
            deviceType = in.readString();
            encryptToken = in.readString();
            imei = in.readString();
            // Each boolean travels as one byte. Any nonzero value reads as true, which matches the
            // 1 or 0 that writeToParcel writes.
            localDevice = in.readByte() != 0;
            model = in.readString();
            modelName = in.readString();
            modelUrl = in.readString();
            osRomVersion = in.readString();
            deviceDetailH5Url = in.readString();
            deviceIcon = in.readString();
            userTrustedDevice = in.readByte() != 0;
            kickoutCode = in.readString();
            imgUrl = in.readString();
        }

        private String androidVersion;
        private String deviceDetailH5Url;
        private String deviceIcon;
        /**
         * Gson reads this field from the customDeviceName JSON key, so getDeviceName returns that
         * key's value.
         */
        @SerializedName("customDeviceName")
        private String deviceName;
        private String deviceType;
        private String encryptToken;
        private String imei;
        private boolean localDevice;
        private String model;
        private String modelName;
        private String modelUrl;
        private String osRomVersion;
        private boolean userTrustedDevice;
        private String kickoutCode;
        private String imgUrl;


        public String getAndroidVersion() {
            return androidVersion;
        }

        public String getDeviceDetailH5Url() {
            return deviceDetailH5Url;
        }

        public String getDeviceIcon() {
            return deviceIcon;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getEncryptToken() {
            return encryptToken;
        }

        public String getImei() {
            return imei;
        }

        public String getKickoutCode() {
            return kickoutCode;
        }

        public String getModel() {
            return model;
        }

        public String getModelName() {
            return modelName;
        }

        public String getModelUrl() {
            return modelUrl;
        }

        public String getOsRomVersion() {
            return osRomVersion;
        }

        /**
         * Gson leaves a primitive field at its default when the key is missing, so both is-getters
         * return false when the JSON omits their key.
         */
        public boolean isLocalDevice() {
            return localDevice;
        }

        public boolean isUserTrustedDevice() {
            return userTrustedDevice;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setDeviceDetailH5Url(String deviceDetailH5Url) {
            this.deviceDetailH5Url = deviceDetailH5Url;
        }

        public void setDeviceIcon(String deviceIcon) {
            this.deviceIcon = deviceIcon;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setEncryptToken(String encryptToken) {
            this.encryptToken = encryptToken;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setLocalDevice(boolean localDevice) {
            this.localDevice = localDevice;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }

        public void setOsRomVersion(String osRomVersion) {
            this.osRomVersion = osRomVersion;
        }

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fifteen values, thirteen strings and two flag bytes, in a fixed order that the
         * Parcel constructor replays. A new field has to go in at the same position in both
         * methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(androidVersion);
            dest.writeString(deviceName);
            dest.writeString(deviceType);
            dest.writeString(encryptToken);
            dest.writeString(imei);
            // The flag is stored as byte 1 for true and 0 for false; the reader turns it back with
            // != 0.
            dest.writeByte((byte) (localDevice ? 1 : 0));
            dest.writeString(model);
            dest.writeString(modelName);
            dest.writeString(modelUrl);
            dest.writeString(osRomVersion);
            dest.writeString(deviceDetailH5Url);
            dest.writeString(deviceIcon);
            dest.writeByte((byte) (userTrustedDevice ? 1 : 0));
            dest.writeString(kickoutCode);
            dest.writeString(imgUrl);
        }

        /**
         * Lets the framework rebuild devices, singly or as arrays, when a Parcel is unpacked.
         */
        public static final Creator<OnlineDevicesResult> CREATOR = new Creator<OnlineDevicesResult>() {
            @Override
            public OnlineDevicesResult createFromParcel(Parcel in) {
                return new OnlineDevicesResult(in);
            }

            @Override
            public OnlineDevicesResult[] newArray(int size) {
                return new OnlineDevicesResult[size];
            }
        };
    }
}
