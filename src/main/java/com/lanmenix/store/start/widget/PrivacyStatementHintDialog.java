/*
 * Inflates a hint dialog with cancel and confirm buttons; callers supply the click behaviour
 * through the two setters once the constructor has built the view.
 */
package com.lanmenix.store.start.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * 隐私声明提示弹框
 */

public class PrivacyStatementHintDialog extends InsetsDialog {

    private TextView cancelView;
    private TextView confirmView;

    public PrivacyStatementHintDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the confirm listener; the call is ignored if confirmView is null.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmView != null) {
            confirmView.setOnClickListener(listener);
        }
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy_statement_hint,
                null, false);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        return contentView;
    }

}
