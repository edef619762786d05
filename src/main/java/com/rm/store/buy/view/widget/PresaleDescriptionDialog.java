/*
 * Bottom-sliding dialog that shows a full-payment presale description. setContent writes the text,
 * and the close icon dismisses the dialog.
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
 * 全款预售描述弹框
 */

public class PresaleDescriptionDialog extends InsetsDialog {

    private TextView contentView;

    public PresaleDescriptionDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * The value is applied as given, with no empty check, so a null or empty value clears the
     * text.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_full_presale_description, null, false);
        contentView = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.iv_close).setOnClickListener(V -> cancel());
        return view;
    }

}
