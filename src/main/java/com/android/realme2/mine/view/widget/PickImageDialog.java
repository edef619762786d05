/*
 * Dialog that offers the camera or the album as an image source and reports the choice to a
 * listener given at construction. A tap on the root area calls onCancel and then cancel(). Each of
 * the two options calls its own listener method and then dismiss().
 */
package com.android.realme2.mine.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.realme2.app.base.BaseDealEdgeDialog;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogPickImageBinding;

public class PickImageDialog extends BaseDealEdgeDialog<DialogPickImageBinding> {

    /**
     * May be null; every click handler checks it, so the dialog still closes without a listener.
     */
    private final PickImageListener mListener;

    public PickImageDialog(@NonNull Context context, PickImageListener listener) {
        super(context, R.style.PickImageDialogStyle);
        mListener = listener;
    }

    @Override
    protected void init() {

    }

    @Override
    protected DialogPickImageBinding getViewBinding(LayoutInflater inflater) {
        // Inflated with no parent and not attached here.
        return DialogPickImageBinding.inflate(inflater, null, false);
    }

    @Override
    protected void initView() {
        mBinding.rootAlias.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog also
            // fires for this tap.
            this.cancel();
        });
        mBinding.tvCamera.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPickImageFromCamera();
            }
            dismiss();
        });
        mBinding.tvAlbum.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPickImageFromAlbum();
            }
            dismiss();
        });
    }

    /**
     * Every callback fires before the dialog closes; within this class, onCancel is raised only by
     * the root-area tap.
     */
    public interface PickImageListener {
        void onPickImageFromCamera();

        void onPickImageFromAlbum();

        void onCancel();
    }
}
