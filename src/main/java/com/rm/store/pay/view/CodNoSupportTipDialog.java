/*
 * Bottom-sliding tip dialog that explains why cash on delivery is unavailable. Its layout is
 * inflated from the owner activity during construction, and both the close icon and the confirm
 * button simply cancel it.
 */
package com.rm.store.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

public class CodNoSupportTipDialog extends InsetsDialog {
    private TextView contentTv;
    private TextView titleTv;

    public CodNoSupportTipDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }

    /**
     * Empty or null strings keep the text already shown, so a reused dialog keeps its previous
     * title or content.
     */
    public void setTitleAndContent(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
    }

    @Override
    public View initView() {
        // Runs from the constructor, so both text views exist before setTitleAndContent can be
        // called.
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_pay_cod_no_support_in, null, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> cancel());
        contentTv = view.findViewById(R.id.tv_content);
        titleTv = view.findViewById(R.id.tv_title);
        return view;
    }
}
