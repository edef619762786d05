/*
 * Popup that shows two short labels, an appoint label and a gift label, in a wrap-content window
 * over the store_popupwindow_appoint_exclusive layout; initView looks both labels up and setLabels
 * fills them.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenix.base.widget.BasePopupWindow;
import com.rm.store.R;

/**
 * 预约专属详情弹窗
 */
public class AppointExclusivePopup extends BasePopupWindow {
    private TextView appointLabelView;
    private TextView giftLabelView;

    public AppointExclusivePopup(Context context) {
        super(context, R.layout.store_popupwindow_appoint_exclusive, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The label views are looked up once here and kept in fields, so setLabels can reach them
        // without searching the layout again.
        appointLabelView = getPopupView().findViewById(R.id.tv_appoint_label);
        giftLabelView = getPopupView().findViewById(R.id.tv_gift_label);
    }

    /**
     * Left text goes to the gift label and right text to the appoint label, crossed against the
     * label order in the view names; each label is skipped while still null, so a call before
     * initView has run changes nothing.
     */
    public void setLabels(String leftText, String rightText) {
        if (giftLabelView != null) {
            giftLabelView.setText(leftText);
        }
        if (appointLabelView != null) {
            appointLabelView.setText(rightText);
        }
    }

}
