/*
 * Shows a cancellable dialog that slides up from the bottom and displays a title and body text
 * supplied by the caller. The constructor inflates the layout through initView, which wires the
 * close icon to cancel and keeps both text views, so setTitleAndContent works any time after
 * construction.
 */
package com.rm.store.user.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * Bottom dialog showing a title and a text on how to use coupons.
 */
public class CouponRulesDialog extends InsetsDialog {

    private TextView titleView;
    private TextView contentView;

    public CouponRulesDialog(@NonNull Context context) {
        super(context);
        // The window may be absent, so the slide-in animation is set only when one exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }

        setCancelable(true);
        setContentView(initView());
    }

    public void setTitleAndContent(String title, String content){
        titleView.setText(title);
        contentView.setText(content);
    }
    @Override
    public View initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_coupons_rpass_how_use, null, false);

        v.findViewById(R.id.iv_close).setOnClickListener(l -> {
            cancel();
        });
        titleView = v.findViewById(R.id.tv_title);
        contentView=v.findViewById(R.id.tv_content);

        return v;
    }
}
