/*
 * Shows the order page's invoice section and keeps the invoice category the user confirms. The
 * explain icon opens an explanation dialog, and the type text and edit icon open an invoice
 * dialog; each dialog is created on first need. The edit icon fires the type view's click, so both
 * open the same invoice dialog. Its confirm callback updates the stored category and the label.
 * The title and tax-number getters create the invoice dialog if it is missing, so callers may read
 * them before the user ever opens it. On detach only the explanation dialog is cancelled and
 * dropped.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.view.InvoiceDialog;

/**
 * PlaceOrderInvoiceView
 */
public class PlaceOrderInvoiceView extends FrameLayout {

    /**
     * 开票类型
     */
    private TextView typeView;

    /**
     * 开票提示
     */
    private TextView hintView;

    /**
     * 开票说明窗口
     */
    private InvoiceExplainDialog explainDialog;

    /**
     * 开票窗口
     */
    private InvoiceDialog invoiceDialog;

    /**
     * 发票类型：2为企业，其他为个人
     */
    private int invoiceCategory = 1;

    public PlaceOrderInvoiceView(@NonNull Context context) {
        super(context);
        // At construction no parent has assigned params yet, so this normally builds fresh
        // MATCH_PARENT by WRAP_CONTENT params. A parent that later adds the view with its own
        // params replaces them.
        adjustLayoutParams();
        initView();
    }

    public PlaceOrderInvoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adjustLayoutParams();
        initView();
    }

    public PlaceOrderInvoiceView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustLayoutParams();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // With a null root, the layout root's own layout_ attributes are not applied. addView then
        // gives it this FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_place_order_invoice, null, false);
        TextView invoiceTitleView = view.findViewById(R.id.tv_invoice_title);
        invoiceTitleView.getPaint().setFakeBoldText(true);
        view.findViewById(R.id.iv_invoice_explain).setOnClickListener(this::onExplainClick);
        typeView = view.findViewById(R.id.tv_invoice_type);
        typeView.setOnClickListener(this::onTypeClick);
        view.findViewById(R.id.iv_invoice_edit).setOnClickListener(this::onEditClick);
        hintView = view.findViewById(R.id.tv_invoice_hint);
        // Hidden until a caller passes a visibility to setInvoiceHintVisibility.
        hintView.setVisibility(GONE);
        addView(view);
    }

    /**
     * 初始化开票框
     */
    private void initInvoiceDialog() {
        // The check means the confirm listener is registered only once, on the single dialog
        // instance that later clicks and getters reuse.
        if (invoiceDialog == null) {
            invoiceDialog = new InvoiceDialog(getContext());
            // The dialog reports the chosen category here, and onCategorySelected updates both the
            // stored value and the type label.
            invoiceDialog.setConfirmListener(category -> onCategorySelected(category));
        }
    }

    /**
     * 调整布局参数
     */
    private void adjustLayoutParams() {
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    /**
     * 开票说明点击
     */
    private void onExplainClick(View view) {
        if (explainDialog == null) {
            explainDialog = new InvoiceExplainDialog(getContext());
        }
        // The same dialog is shown on every click until onDetachedFromWindow cancels and clears
        // it.
        explainDialog.show();
    }

    /**
     * 开票类型点击
     */
    private void onTypeClick(View view) {
        if (invoiceDialog == null) {
            initInvoiceDialog();
        }
        invoiceDialog.show();
    }

    /**
     * 编辑点击
     */
    private void onEditClick(View view) {
        // 模拟点击
        typeView.performClick();
    }

    /**
     * 发票种类选择回调
     */
    private void onCategorySelected(Integer invoiceCategory) {
        // A non-positive value such as 0 changes neither the field nor the label. 2 shows the
        // enterprise text, and any other positive value, such as 1 or 3, shows the personal text.
        if (invoiceCategory > 0) {
            this.invoiceCategory = invoiceCategory;
            if (this.invoiceCategory == 2) {
                typeView.setText(getContext().getResources().getString(R.string.store_enterprise));
            } else {
                typeView.setText(getContext().getResources().getString(R.string.store_personal));
            }
        }
    }

    /**
     * 获取开票类型
     */
    public int getInvoiceCategory() {
        return invoiceCategory;
    }

    /**
     * 获取开票的税号
     */
    public String getInvoiceTaxNo() {
        // Creating the dialog here lets order submission read the tax number without the dialog
        // having been shown. The result is then whatever InvoiceDialog holds before any input.
        if (invoiceDialog == null) {
            initInvoiceDialog();
        }
        return invoiceDialog.getEnterpriseNum();
    }

    /**
     * 获取开票人名称
     */
    public String getInvoiceTitle() {
        if (invoiceDialog == null) {
            initInvoiceDialog();
        }
        return invoiceDialog.getInvoiceName();
    }

    /**
     * 外部触发开票类型的点击事件
     */
    public void performTypeClick() {
        if (typeView != null) {
            typeView.performClick();
        }
    }

    /**
     * 释放窗口
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The invoice dialog is not released here, so its entered values and confirm listener stay
        // in place across detach and re-attach.
        if (explainDialog != null) {
            explainDialog.cancel();
            explainDialog = null;
        }
    }

    /**
     * 设置开票提示语
     */
    public void setInvoiceHintVisibility(int visibility) {
        if (hintView != null) {
            // Expects a View visibility constant (VISIBLE, INVISIBLE or GONE), passed straight to
            // the hint text.
            hintView.setVisibility(visibility);
        }
    }
}
