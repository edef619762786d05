/*
 * Shows the national-subsidy rules as a bottom-sheet dialog listing the regions where the subsidy
 * applies and an order limit. setProvinceLimit stores the limit, the joined province names and
 * whether the limit is counted per region, then writes them into the views. show refuses to open
 * until a non-zero limit and a non-empty province list have been set, and does nothing when the
 * dialog is already showing.
 */
package com.rm.store.buy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;
import com.rm.store.R;

import java.util.List;

/**
 * 国家补贴弹窗
 *
 */
public class SubsidyDialog extends BaseDialog2 {
    private TextView rule2View;
    private TextView areaView;
    private int orderLimit;
    /**
     * Starts empty so show stays blocked until setProvinceLimit has received at least one
     * province.
     */
    private String provinceText = "";
    private boolean multiOrder = false;

    public SubsidyDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
    }

    private void updateAreaText() {
        areaView.setText(provinceText);
        // multiOrder picks between two message templates; either way orderLimit fills the
        // placeholder.
        rule2View.setText(getContext().getString(multiOrder
                ? R.string.store_gov_subsidy_order_limit_by_region : R.string.store_gov_subsidy_order_limit, orderLimit));
    }

    public void setProvinceLimit(int orderLimit, List<String> provinces, boolean multiOrder) {
        // A null or empty province list is ignored, leaving the earlier values and text unchanged.
        if (provinces != null && !provinces.isEmpty()) {
            this.orderLimit = orderLimit;
            // Names are joined with the ideographic comma, so a list of A and B becomes A、B.
            provinceText = TextUtils.join("、", provinces);
            this.multiOrder = multiOrder;
            updateAreaText();
        }
    }

    @Override
    public View initView() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_subsidy_reskin, null, false);
        view.setOnClickListener(v -> {
            cancel();
        });
        // Consume clicks on the content so they don't reach the outer view
        view.findViewById(R.id.cl_content).setOnClickListener(v -> {
        });
        // The close icon dismisses, while a tap outside the content cancels.
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        TextView titleView = view.findViewById(R.id.tv_gov_subsidy_title);
        titleView.getPaint().setFakeBoldText(true);
        TextView ruleView1 = view.findViewById(R.id.tv_gov_subsidy_rule1);
        ruleView1.getPaint().setFakeBoldText(true);
        TextView areaTitleView = view.findViewById(R.id.tv_gov_subsidy_area_title);
        areaTitleView.getPaint().setFakeBoldText(true);
        rule2View = view.findViewById(R.id.tv_gov_subsidy_rule2);
        areaView = view.findViewById(R.id.tv_gov_subsidy_area);
        return view;
    }

    @Override
    public void onBackPressed() {
        // Back only cancels a dialog that is showing and never passes the event to the base class.
        if (isShowing()) {
            cancel();
        }
    }

    @Override
    public void show() {
        // Both values come from setProvinceLimit; a limit of 0 or no provinces keeps the dialog
        // hidden.
        if (orderLimit == 0 || TextUtils.isEmpty(provinceText)) {
            return;
        }
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
