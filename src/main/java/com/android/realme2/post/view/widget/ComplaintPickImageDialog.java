/*
 * Shows a cancelable dialog that offers the camera or the photo album as an image source, passes
 * the tapped choice to an optional listener and then closes itself.
 */
package com.android.realme2.post.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.realme2.app.base.BaseDealEdgeDialog;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogComplaintImagePickBinding;

public class ComplaintPickImageDialog extends BaseDealEdgeDialog<DialogComplaintImagePickBinding> {
    private final ImagePickListener mListener;

    public interface ImagePickListener {
        void onCameraClick();
        void onAlbumClick();
    }

    public ComplaintPickImageDialog(@NonNull Context context, ImagePickListener listener) {
        super(context, R.style.ShareDialogStyle);
        mListener = listener;
    }

    @Override
    protected void init() {
        // Back presses and taps outside the dialog close it without calling either listener
        // method.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        View cameraText = mBinding.cameraText;
        View albumText = mBinding.albumText;

        // Each choice notifies the listener before dismissing; with a null listener a tap only
        // closes the dialog.
        cameraText.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onCameraClick();
            }
            dismiss();
        });
        albumText.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAlbumClick();
            }
            dismiss();
        });
        // Cancel only dismisses and never reaches the listener.
        mBinding.cancelText.setOnClickListener(v -> dismiss());
    }

    @Override
    protected DialogComplaintImagePickBinding getViewBinding(LayoutInflater layoutInflater) {
        // With a null parent, the layout_ attributes on the root view in the XML are not applied.
        return DialogComplaintImagePickBinding.inflate(layoutInflater, null, false);
    }
}
