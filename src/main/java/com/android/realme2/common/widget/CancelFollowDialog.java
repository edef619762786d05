/*
 * Dialog that asks the user to confirm cancelling a follow, built on BaseDealEdgeDialog's
 * init/initView/getViewBinding hooks. The confirm button forwards to the CancelFollowListener
 * given to the constructor and then closes the dialog. The editView and cancel buttons, a back
 * press or a touch outside only dismiss it.
 */
package com.android.realme2.common.widget;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.android.realme2.app.base.BaseDealEdgeDialog;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogCancelFollowBinding;

public class CancelFollowDialog extends BaseDealEdgeDialog<DialogCancelFollowBinding> {
    private final CancelFollowListener mListener;

    public CancelFollowDialog(@NonNull Context context,CancelFollowListener mListener) {
        super(context, R.style.PickImageDialogStyle);
        this.mListener = mListener;
    }

    @Override
    protected void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {

        mBinding.editView.setOnClickListener(v -> dismiss());
        // Both the callback and the dismiss sit inside the null check, so with a null listener the
        // confirm button does nothing.
        mBinding.confirmText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirmClick();
                dismiss();
            }
        });
        mBinding.cancelText.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        // Stops a second show() on a dialog that is already visible.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    protected DialogCancelFollowBinding getViewBinding(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the base dialog must set it
        // as the content itself.
        return DialogCancelFollowBinding.inflate(inflater, null, false);
    }

    public interface CancelFollowListener{
        void onConfirmClick();
    }
}
