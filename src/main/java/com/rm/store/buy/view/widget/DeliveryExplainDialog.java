/*
 * Bottom-sliding dialog that shows a delivery explanation, with an optional title override. It
 * refuses to open while its body text is empty. Taps on the close icon or on the content area
 * dismiss it.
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
 * 配送说明弹框
 */

public class DeliveryExplainDialog extends InsetsDialog {

    private TextView contentView;
    private TextView titleView;

    public DeliveryExplainDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * Null or empty content is ignored, so the current text stays.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * Each part is applied only when non-empty, so an empty title keeps the layout's own title.
     */
    public void setTitleAndContent(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_delivery_explain, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        view.findViewById(R.id.iv_close).setOnClickListener(V -> cancel());
        view.findViewById(R.id.fl_content).setOnClickListener(V -> cancel());
        contentView = view.findViewById(R.id.tv_content);
        titleView = view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    public void show() {
        // The dialog is not shown while the body is empty, so callers must set content before
        // calling show.
        if (TextUtils.isEmpty(contentView.getText().toString())) {
            return;
        }
        super.show();
    }

}
