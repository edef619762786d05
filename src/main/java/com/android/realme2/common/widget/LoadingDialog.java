/*
 * Loading dialog that shows the hint text from its constructor above an animated loading image
 * loaded through ImageLoader2. It cannot be cancelled by the user, so the code that shows it must
 * close it.
 */
package com.android.realme2.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.realme2.app.base.BaseDialog;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogLoadingBinding;

/**
 *  loading dialog
 */
public class LoadingDialog extends BaseDialog<DialogLoadingBinding> {
    private final String mHint;

    public LoadingDialog(@NonNull Context context, String hint) {
        super(context, R.style.LoadingDialogStyle);
        mHint = hint;
    }

    @Override
    protected void init() {
        // The back key and touches outside do nothing; only a call to dismiss closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        TextView tvHint = mBinding.tvHint;
        ImageView ivLoading = mBinding.ivLoading;
        tvHint.setText(mHint);
        ImageLoader2.getInstance().loadResource(getOwnerActivity(), R.drawable.comm_app_loading, ivLoading);
        // Clearing the image on dismiss stops the view from holding the loading drawable once the
        // dialog is closed.
        setOnDismissListener(dialog -> {
            ivLoading.setImageDrawable(null);
        });
    }

    @Override
    protected DialogLoadingBinding getViewBinding(LayoutInflater inflater) {
        return DialogLoadingBinding.inflate(inflater, null, false);
    }
}
