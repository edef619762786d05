/*
 * A dialog with a message, one confirm button and a close icon. refreshView sets the message and
 * button label from a String or a SpannableString, keeping the current text when an argument is
 * empty, and one listener serves both the button and the close icon.
 */
package com.rm.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;

import com.rm.base.R;

/**
 * <pre>
 *   desc   : 带【确定】按钮的弹窗
 * </pre>
 */
public class RmSingleDialog extends BaseDialog2 {
    private TextView mConfirmTv;
    private TextView mMsgTv;
    private ImageView mCloseIv;

    public RmSingleDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    @Override
    public View initView() {
        View rmView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_dialog_rm_single, null, false);
        mMsgTv = rmView.findViewById(R.id.tv_message);
        mConfirmTv = rmView.findViewById(R.id.tv_confirm);
        mCloseIv = rmView.findViewById(R.id.iv_close);
        return rmView;
    }

    public void refreshView(String msg, String btnText) {
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }

        if (!TextUtils.isEmpty(btnText)) {
            mConfirmTv.setText(btnText);
        }
    }

    public void setCloseVisible(boolean isVisible) {
        mCloseIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setContentTextAlign(int align) {
        // Takes one of the View.TEXT_ALIGNMENT_* values.
        mMsgTv.setTextAlignment(align);
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        if (null != mConfirmTv) {
            mConfirmTv.setOnClickListener(onConfirmClickListener);
        }
        // The close icon gets the same listener as the confirm button, so closing and confirming
        // run the same code.
        if (null != mCloseIv) {
            mCloseIv.setOnClickListener(onConfirmClickListener);
        }
    }

    public void refreshView(SpannableString msg, String btnText) {
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }

        if (!TextUtils.isEmpty(btnText)) {
            mConfirmTv.setText(btnText);
        }
    }
}
