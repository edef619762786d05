/*
 * Bottom sheet that shows a block of rule text the caller supplies through setContent. Tapping
 * outside the content panel or on the close icon cancels it, while taps on the panel itself are
 * swallowed.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * 权益规则弹窗
 */
public class BenefitRuleDialog extends InsetsDialog {

    private TextView titleView;
    private TextView contentView;

    public BenefitRuleDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }

        // initView runs here, so the content TextView exists before any caller can reach
        // setContent.
        setContentView(initView());
        setCancelable(true);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public View initView() {
        View itemView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_benefit_rule_dialog, null, false);
        itemView.setOnClickListener(v -> {
            cancel();
        });
        View contentV = itemView.findViewById(R.id.cl_content);
        // The empty listener consumes taps inside the panel so they do not bubble to the root's
        // cancel handler.
        contentV.setOnClickListener((click) -> {
        });
        contentView = itemView.findViewById(R.id.tv_content);
        View closeImageView = itemView.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener((v) -> {
            cancel();
        });
        return itemView;
    }


}
