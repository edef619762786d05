/*
 * Bottom sheet that shows the TCS instruction text. The constructor builds the view once with a
 * bold title and a close icon, and setInstructionText fills the text, using the default string
 * resource when no text is given.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * TCS 说明弹窗，未传入文案时显示默认说明。
 */
public class TcsInstructionDialog extends InsetsDialog {
    private TextView instructionView;

    public TcsInstructionDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }

    /**
     * Null or empty text shows the default store_tcs_instruction_str; any other text is shown as
     * given.
     */
    public void setInstructionText(String instructionText) {
        if (TextUtils.isEmpty(instructionText)) {
            instructionView.setText(getOwnerActivity().getResources().getString(R.string.store_tcs_instruction_str));
        } else {
            instructionView.setText(instructionText);
        }
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_view_tcs_instruction, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        // Kept so setInstructionText can change the body text after the dialog is built.
        instructionView = view.findViewById(R.id.tv_tcs_instruction);
        return view;
    }

}
