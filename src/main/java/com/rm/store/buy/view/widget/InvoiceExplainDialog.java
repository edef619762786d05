/*
 * Bottom sheet showing a fixed invoice explanation inflated from a layout, with a bold title and a
 * close icon that cancels the dialog.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * 结算页Invoice Explain 提示弹窗
 *
 */
public class InvoiceExplainDialog extends InsetsDialog {


    public InvoiceExplainDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }


    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_invoice_explain, null, false);
        // Fake bold thickens the title through its paint, so no bold typeface is needed in the
        // layout.
        TextPaint titlePaint = ((TextView) view.findViewById(R.id.tv_title)).getPaint();
        titlePaint.setFakeBoldText(true);
        View closeImage = view.findViewById(R.id.iv_close);
        closeImage.setOnClickListener((v) -> {
            cancel();
        });
        return view;
    }

}
