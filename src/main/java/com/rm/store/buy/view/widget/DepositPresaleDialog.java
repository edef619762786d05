/*
 * Bottom sheet that shows the deposit presale rules text. The constructor builds the view once,
 * with close handling on both the icon and the background frame, and showPresaleRules then copies
 * presaleRules from a SkuDepositPresaleEntity into the description view.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.SkuDepositPresaleEntity;

/**
 * 定金预售规则
 */
public class DepositPresaleDialog extends InsetsDialog {

    /**
     * Kept from initView so showPresaleRules can update the text after construction.
     */
    private TextView presaleRulesView;

    public DepositPresaleDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }

    /**
     * A null entity, or a call before initView has stored the text view, leaves the current text
     * as it is.
     */
    public void showPresaleRules(SkuDepositPresaleEntity entity) {
        if (entity == null) {
            return;
        }
        if (presaleRulesView == null) {
            return;
        }
        presaleRulesView.setText(entity.presaleRules);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_deposit_presale_explain, null, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        // A tap on the background frame also cancels, besides the close icon.
        view.findViewById(R.id.fl_dialog_bg).setOnClickListener(v -> cancel());
        presaleRulesView = view.findViewById(R.id.tv_description);
        return view;
    }
}
