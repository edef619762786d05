/*
 * Builds the withdraw-consent dialog from its layout in the constructor and lets the caller attach
 * an action to each of its three buttons. The views are found once, in initView, which the
 * constructor calls, so the setters are ready to use as soon as the dialog exists. The dialog sets
 * no click actions of its own; all behaviour comes from the listeners the caller supplies.
 */
package com.lanmenix.store.setting.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.InsetsDialog;

/**
 * 撤回授权弹框：取消、仅撤回附加功能（中国地区）、永久撤回授权
 */
public class WithdrawPrivacyDialog extends InsetsDialog {

    private TextView leftView;
    private TextView additionalFunctionView;
    private TextView rightView;

    public WithdrawPrivacyDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_withdraw_privacy_policy, null, false);
        ((TextView) contentView.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        leftView = contentView.findViewById(R.id.tv_left);
        rightView = contentView.findViewById(R.id.tv_right);
        additionalFunctionView = contentView.findViewById(R.id.tv_additional_function);
        // 附加功能只在中国地区单独授权
        additionalFunctionView.setVisibility(RegionHelper.get().isChina() ? View.VISIBLE : View.GONE);
        return contentView;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setAdditionalFunctionClickListener(View.OnClickListener listener) {
        // Outside China this button is hidden, so a listener set here cannot be clicked there.
        additionalFunctionView.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }
}
