/*
 * A dialog with a bold title, a message and one bold confirm button. refreshView(String, String,
 * String) fills whichever of the three are non-empty, while the SpannableString overload sets only
 * the message and button label.
 */
package com.rm.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;

import com.rm.base.R;

/**
 * <pre>
 *   desc   : 带【确定】按钮、带标题的弹窗
 * </pre>
 */
public class RmSingleTitleDialog extends BaseDialog2 {
    private TextView mConfirmTv;
    private TextView mTitleTv;
    private TextView mMsgTv;

    public RmSingleTitleDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }


    @Override
    public View initView() {
        View rmView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_dialog_rm_single_title, null, false);
        mTitleTv = rmView.findViewById(R.id.tv_title);
        mTitleTv.getPaint().setFakeBoldText(true);
        mMsgTv = rmView.findViewById(R.id.tv_message);
        mConfirmTv = rmView.findViewById(R.id.tv_confirm);
        mConfirmTv.getPaint().setFakeBoldText(true);
        return rmView;
    }

    public void refreshView(String title, String msg, String btnText) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            // The message view becomes visible only when a message is given; nothing here hides it
            // again.
            mMsgTv.setVisibility(View.VISIBLE);
            mMsgTv.setText(msg);
        }
        if (!TextUtils.isEmpty(btnText)) {
            mConfirmTv.setText(btnText);
        }
    }

    public void setContentTextAlign(int align) {
        // Takes a View.TEXT_ALIGNMENT_* value for the message.
        mMsgTv.setTextAlignment(align);
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        if (null != mConfirmTv) {
            mConfirmTv.setOnClickListener(onConfirmClickListener);
        }
    }

    public void refreshView(SpannableString msg, String confirmText) {
        // Unlike the String version, this leaves the message visibility alone and adds no
        // LinkMovementMethod, so spans show but their clicks do not respond.
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mConfirmTv.setText(confirmText);
        }
    }
}
