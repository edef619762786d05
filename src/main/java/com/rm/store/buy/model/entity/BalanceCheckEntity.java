/*
 * Carries deposit amounts and order identifiers in a Parcelable object so it can be passed between
 * Android components. writeToParcel writes the three floats, the int and the three strings in a
 * fixed order, and the Parcel constructor reads them back in exactly that order. Adding, removing
 * or reordering a field means changing both together, or values land in the wrong fields. CREATOR
 * is the factory Android uses to rebuild single instances and arrays.
 */
package com.rm.store.buy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceCheckEntity implements Parcelable {

    public float depositAmount;

    public float depositExpandAmount;

    public float depositDiscountAmount;

    public int blindProductId;

    public String realmeCode = "";

    public String blindNo = "";

    public String orderNo = "";

    public BalanceCheckEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(depositAmount);
        parcel.writeFloat(depositExpandAmount);
        parcel.writeFloat(depositDiscountAmount);
        parcel.writeInt(blindProductId);
        parcel.writeString(realmeCode);
        parcel.writeString(blindNo);
        parcel.writeString(orderNo);
    }

    protected BalanceCheckEntity(Parcel in) {
        depositAmount = in.readFloat();
        depositExpandAmount = in.readFloat();
        depositDiscountAmount = in.readFloat();
        blindProductId = in.readInt();
        // readString returns null when a null string was written, so the empty-string defaults are
        // not restored for null values.
        realmeCode = in.readString();
        blindNo = in.readString();
        orderNo = in.readString();
    }

    public static final Creator<BalanceCheckEntity> CREATOR = new Creator<BalanceCheckEntity>() {
        @Override
        public BalanceCheckEntity createFromParcel(Parcel in) {
            return new BalanceCheckEntity(in);
        }

        @Override
        public BalanceCheckEntity[] newArray(int size) {
            return new BalanceCheckEntity[size];
        }
    };
}
