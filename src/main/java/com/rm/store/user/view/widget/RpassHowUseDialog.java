/*
 * Shows a cancellable bottom dialog with fixed how-to content from its layout. initView only
 * stores the close icon and attaches no click handler to it.
 */
package com.rm.store.user.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * Bottom dialog explaining how to use Rpass.
 */
public class RpassHowUseDialog extends InsetsDialog {

    private ImageView closeButton;

    public RpassHowUseDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }

        setCancelable(true);
        setContentView(initView());
    }

    @Override
    public View initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_rpass_how_use, null, false);
        closeButton = v.findViewById(R.id.iv_close);
        return v;
    }

    /**
     * The close icon does nothing until a listener is passed here; the null check covers a layout
     * without the icon.
     */
    public void setCloseListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
        
    }
}
