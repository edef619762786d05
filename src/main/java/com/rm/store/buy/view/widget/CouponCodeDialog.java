/*
 * Bottom sheet that explains coupon codes: the constructor sets a slide-from-bottom animation,
 * makes the dialog cancelable and installs the view from initView, which wires the close icon and
 * bolds the title and the three section headings.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

public class CouponCodeDialog extends InsetsDialog {

    public CouponCodeDialog(@NonNull Context context) {
        super(context);
        // The window may be null, so the animation style is only written when one exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }

    @Override
    public View initView() {
        // The view is inflated with no parent, so layout params from the root are not applied; the
        // dialog window sizes it.
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_view_coupon_code, null, false);
        // The close icon uses cancel, the same route as the back key, so any cancel listener also
        // runs.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        ((TextView) view.findViewById(R.id.tv_coupon_code_explain_title)).getPaint().setFakeBoldText(true);
        ((TextView) view.findViewById(R.id.tv_coupon_return_explain_title)).getPaint().setFakeBoldText(true);
        ((TextView) view.findViewById(R.id.tv_coupon_use_explain_title)).getPaint().setFakeBoldText(true);
        return view;
    }
}
