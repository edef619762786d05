/*
 * A dialog with a message and cancel and confirm buttons, built on BaseDialog2. The constructor
 * inflates the layout through initView and installs it as the content, so the text fields are set
 * before any other method runs. refreshView fills the message and button labels, its CharSequence
 * overload also making links in the message tappable, and the click and style setters work on the
 * same two button views.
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
 *   desc   : 带【取消】【确定】按钮的弹窗
 * </pre>
 */
public class RmDialog extends BaseDialog2 {
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private TextView mMsgTv;

    public RmDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    @Override
    public View initView() {
        View rmView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_dialog_rm, null, false);
        mMsgTv = rmView.findViewById(R.id.tv_message);
        mCancelTv = rmView.findViewById(R.id.tv_cancel);
        mConfirmTv = rmView.findViewById(R.id.tv_confirm);
        // Both buttons start in fake bold; setBtnBold can turn it off per button.
        mCancelTv.getPaint().setFakeBoldText(true);
        mConfirmTv.getPaint().setFakeBoldText(true);
        return rmView;
    }

    public void refreshView(String msg, String cancelText, String confirmText) {
        // Null or empty arguments keep the text the layout already holds; a plain String message
        // picks this overload, so no link handling is set.
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mConfirmTv.setText(confirmText);
        }
    }

    /**
     * 设置按钮文字是否加粗
     *
     * @param isCancelFake  是否加粗
     * @param isConfirmFake 是否加粗
     */
    public void setBtnBold(boolean isCancelFake, boolean isConfirmFake) {
        if (null != mCancelTv) {
            mCancelTv.getPaint().setFakeBoldText(isCancelFake);
        }
        if (null != mConfirmTv) {
            mConfirmTv.getPaint().setFakeBoldText(isConfirmFake);
        }
    }

    /**
     * 设置按钮的文字颜色
     *
     * @param tvCancelColor  tvCancelColor
     * @param tvConfirmColor tvConfirmColor
     */
    public void setBtnColor(int tvCancelColor, int tvConfirmColor) {
        if (null != mCancelTv){
            mCancelTv.setTextColor(tvCancelColor);
        }
        if (null != mConfirmTv){
            mConfirmTv.setTextColor(tvConfirmColor);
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

    public void refreshView(CharSequence msg, String cancelText, String confirmText) {
        // Any CharSequence that is not a String, such as a SpannableString with click spans, lands
        // here. LinkMovementMethod makes those spans clickable and the transparent highlight keeps
        // a tapped link from being tinted; that color is read through the owner activity, so one
        // must be set.
        if (!TextUtils.isEmpty(msg)) {
            mMsgTv.setText(msg);
            mMsgTv.setText(msg);
            mMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
            mMsgTv.setHighlightColor(getOwnerActivity().getResources().getColor(R.color.transparent));
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mConfirmTv.setText(confirmText);
        }
    }
}
