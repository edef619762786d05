/*
 * Parcelable carrier for the texts and dismissal flags of a dialog; the parcel constructor and
 * writeToParcel handle the fields in the same order, five strings and then four flags, and any
 * mismatch would shift values into the wrong fields on a round trip.
 */
package com.platform.usercenter.bizuws.executor.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a page's showDialog call asks for: the texts of the dialog and its buttons, and how it may
 * be dismissed. Parsed from the call's JSON and handed to the dialog fragment in its arguments.
 */
public class DialogParam implements Parcelable {
    private String title;
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    private String neutralBtnText;
    private boolean backCancel;
    private boolean outsideCancel;
    private boolean dragCancel;
    private boolean showDragView;

    /**
     * Reads in exactly the order writeToParcel writes: title, message, positive, negative and
     * neutral texts, then backCancel, outsideCancel, dragCancel and showDragView.
     */
    protected DialogParam(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveBtnText = in.readString();
        negativeBtnText = in.readString();
        neutralBtnText = in.readString();
        // Each flag is one byte; any non-zero byte reads as true, and writeToParcel only ever
        // writes 1 or 0.
        backCancel = in.readByte() != 0;
        outsideCancel = in.readByte() != 0;
        dragCancel = in.readByte() != 0;
        showDragView = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild the object from a Parcel, for example when the arguments Bundle holding
     * it is restored.
     */
    public static final Creator<DialogParam> CREATOR = new Creator<DialogParam>() {
        @Override
        public DialogParam createFromParcel(Parcel in) {
            return new DialogParam(in);
        }

        @Override
        public DialogParam[] newArray(int size) {
            return new DialogParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null texts survive the round trip, since writeString and readString keep null.
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveBtnText);
        dest.writeString(negativeBtnText);
        dest.writeString(neutralBtnText);
        dest.writeByte((byte) (backCancel ? 1 : 0));
        dest.writeByte((byte) (outsideCancel ? 1 : 0));
        dest.writeByte((byte) (dragCancel ? 1 : 0));
        dest.writeByte((byte) (showDragView ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveBtnText() {
        return positiveBtnText;
    }

    public String getNegativeBtnText() {
        return negativeBtnText;
    }

    public String getNeutralBtnText() {
        return neutralBtnText;
    }

    public boolean isBackCancel() {
        return backCancel;
    }

    public boolean isOutsideCancel() {
        return outsideCancel;
    }

    public boolean isDragCancel() {
        return dragCancel;
    }

    public boolean isShowDragView() {
        return showDragView;
    }
}
