/*
 * A dialog with a title, a message and cancel and confirm buttons, all three labels in fake bold.
 * getMsgTv exposes the message view for direct styling. refreshView comes as a plain-text version,
 * a CharSequence version that makes links in the message tappable, and a message-only version;
 * each skips empty arguments and keeps the existing text.
 */
package com.rm.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;

import com.rm.base.R;

/**
 * <pre>
 *   desc   : 带【取消】【确定】按钮、带标题的弹窗
 * </pre>
 */
public class RmTitleDialog extends BaseDialog2 {
    private TextView mConfirmTv;
    private TextView mTitleTv;
    private TextView mCancelTv;
    private TextView mMsgTv;

    public RmTitleDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    /**
     * Later refreshView calls still write into this same view, so direct changes to it can be
     * overwritten.
     */
    public TextView getMsgTv() {
        return mMsgTv;
    }

    @Override
    public View initView() {
        View rmView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_dialog_rm_title, null, false);
        mTitleTv = rmView.findViewById(R.id.tv_title);
        mTitleTv.getPaint().setFakeBoldText(true);
        mMsgTv = rmView.findViewById(R.id.tv_message);
        mCancelTv = rmView.findViewById(R.id.tv_cancel);
        mCancelTv.getPaint().setFakeBoldText(true);
        mConfirmTv = rmView.findViewById(R.id.tv_confirm);
        mConfirmTv.getPaint().setFakeBoldText(true);
        return rmView;
    }

    public void refreshView(String title, String msg, String cancelText, String confirmText) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            // Shown only when a message is given; no method here hides it.
            mMsgTv.setVisibility(View.VISIBLE);
            mMsgTv.setText(msg);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mConfirmTv.setText(confirmText);
        }
    }

    public void setCancelTvColor(int color){
        if (mCancelTv != null){
            mCancelTv.setTextColor( color);
        }
    }

    public void setMsgTvGravity(int gravity){
        if (mMsgTv != null){
            // Positions the text inside the message view, for example with Gravity.CENTER.
            mMsgTv.setGravity(gravity);
        }
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        if (null != mCancelTv) {
            mCancelTv.setOnClickListener(onCancelClickListener);
        }
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        if (null != mConfirmTv) {
            mConfirmTv.setOnClickListener(onConfirmClickListener);
        }
    }

    public void refreshView(String title, CharSequence msg, String cancelText, String confirmText) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        // A CharSequence that is not a String, such as a SpannableString, selects this overload
        // and LinkMovementMethod makes its click spans respond; passing a String picks the
        // four-String version, which adds no link handling.
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setVisibility(View.VISIBLE);
            mMsgTv.setText(msg);
            mMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mConfirmTv.setText(confirmText);
        }
    }

    public void refreshView(CharSequence msg) {
        // Changes only the message, with the same visibility and link handling as above; title and
        // buttons stay as they are.
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setVisibility(View.VISIBLE);
            mMsgTv.setText(msg);
            mMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
