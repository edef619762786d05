/*
 * Parcelable value that holds a country's name, language and mobile prefix, so it can be passed
 * between Android components.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Country implements Parcelable {
    public String name;
    public String language;
    public String mobilePrefix;

    public Country(String name, String language, String mobilePrefix) {
        this.name = name;
        this.language = language;
        this.mobilePrefix = mobilePrefix;
    }

    @NonNull
    @Override
    public String toString() {
        return "Country{" +
                "name='" + name + '\'' +
                ", language='" + language + '\'' +
                ", mobilePrefix='" + mobilePrefix + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, language and mobilePrefix in that order. The Parcel constructor must read them
     * in the same order, or the values end up in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.language);
        dest.writeString(this.mobilePrefix);
    }

    /**
     * Mirrors writeToParcel. A null string written to the parcel reads back as null, so null
     * fields survive the round trip.
     */
    protected Country(Parcel in) {
        this.name = in.readString();
        this.language = in.readString();
        this.mobilePrefix = in.readString();
    }

    /**
     * Required by the Parcelable contract, so the framework can rebuild single Country objects and
     * Country arrays from a Parcel.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
