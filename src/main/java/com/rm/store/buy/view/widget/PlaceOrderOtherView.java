/*
 * Shows the installment payment option on the order page and tracks which period the user picked.
 * setInstallments supplies the plan list, shows or hides the whole view, sets the interest-free
 * hint and may preselect a default period. Clicks on the info row or the choice row then notify
 * the listener when no plans are set, or otherwise open an installment dialog built once from the
 * list. The dialog's choice comes back only through its cancel listener. That listener redraws the
 * check icon and summary text and stores the period that getCheckPeriod returns. On detach the
 * listener is removed before the dialog is cancelled, so detaching leaves the selection as it was.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.PlaceOrderInstallmentEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.util.List;

/**
 * PlaceOrderOtherView
 */
public class PlaceOrderOtherView extends FrameLayout {

    /**
     * Called from showInstallmentDialog when the plan list is null or empty, so the page can react
     * to a click on the option without any plans.
     */
    public interface OrderOtherListener {

        public void onOtherItemClick();
    }

    /**
     * 选择的图标
     */
    private ImageView checkIcon;
    /**
     * 最高免息期数提示文字
     */
    private TextView interestFreeInfoView;

    /**
     * 最高免息期数格式化
     */
    private String highestFeeFormat = "";

    /**
     * 花呗期数被选中后的说明
     */
    private String checkInfo1Format = "";

    /**
     * Format used for plans that are not interest-free; it takes an extra currency and interest
     * pair compared with checkInfo1Format.
     */
    private String checkInfo2Format = "";

    /**
     * 花呗分期布局
     */
    private LinearLayout choiceLayout;

    /**
     * 花呗分期文字，当选择花呗的时候才会展示对应的文字
     */
    private TextView choiceText;

    /**
     * Built on first open with the list and selectedIndex current at that moment. Later
     * setInstallments calls leave an existing dialog's entries as they were.
     */
    private InstallmentDialog installmentDialog;

    private OrderOtherListener listener;

    /**
     * Set by setInstallments; while null or empty, clicks go to the listener instead of opening
     * the dialog.
     */
    private List<PlaceOrderInstallmentEntity> installmentList;

    /**
     * 当前选择的是第几期
     */
    private int checkedPeriod;

    /**
     * Index of the preselected default period in installmentList, or -1 when none matched.
     */
    private int selectedIndex = -1;

    public PlaceOrderOtherView(@NonNull Context context) {
        super(context);
        adjustLayoutParams();
        // The three format strings are read once here and reused by setInstallments and
        // updateSelection.
        loadStrings();
        initView();
    }

    public PlaceOrderOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adjustLayoutParams();
        loadStrings();
        initView();
    }

    public PlaceOrderOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustLayoutParams();
        loadStrings();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // A null root drops the layout root's layout_ attributes; addView gives it this
        // FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_place_order_other, null, false);
        view.findViewById(R.id.ll_hb_info).setOnClickListener(this::onHbInfoClick);
        checkIcon = view.findViewById(R.id.iv_hb_choice_state);
        interestFreeInfoView = view.findViewById(R.id.tv_hb_interest_free_info);
        view.findViewById(R.id.iv_hb_invoice_explain).setOnClickListener(this::onInvoiceExplainClick);
        view.findViewById(R.id.ll_hb_choice).setOnClickListener(this::onChoiceClick);
        choiceLayout = view.findViewById(R.id.ll_hb_choice);
        choiceText = view.findViewById(R.id.tv_hb_choice);
        addView(view);
    }

    /**
     * 初始化文字
     */
    private void loadStrings() {
        highestFeeFormat = getContext().getResources().getString(R.string.store_installment_highest_fee);
        checkInfo1Format = getContext().getResources().getString(R.string.store_installment_check_info1);
        checkInfo2Format = getContext().getResources().getString(R.string.store_installment_check_info2);
    }

    /**
     * 调整布局的基础参数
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
     * 花呗信息点击，显示花呗分期界面
     */
    private void onHbInfoClick(View view) {
        showInstallmentDialog();
    }

    /**
     * 花呗说明
     */
    private void onInvoiceExplainClick(View view) {
        // Casts the context to Activity, so the view must be created with an Activity context or
        // this click throws ClassCastException.
        H5Activity.start((Activity) getContext(), StoreUrlConfig.getInstance().getHuabeiLegalUrl());
    }

    /**
     * 花呗分期选择列表点击
     */
    private void onChoiceClick(View view) {
        showInstallmentDialog();
    }

    /**
     * 花呗分期选择弹框取消
     */
    private void onDialogCancel(DialogInterface dialog) {
        if (installmentDialog == null) {
            return;
        }
        // The dialog's current selection, possibly null, decides whether the option is drawn as
        // checked and which period is stored.
        updateSelection(installmentDialog.getSelectedEntity());
    }

    /**
     * 更新选择状态
     */
    private void updateSelection(PlaceOrderInstallmentEntity entity) {
        // No selection resets the option: unchecked icon, empty and hidden summary row, and period
        // 0, which getCheckPeriod reports as not paying in installments.
        if (entity == null) {
            checkIcon.setImageResource(R.drawable.store_common_oval2_uncheck);
            choiceText.setText("");
            choiceLayout.setVisibility(GONE);
            checkedPeriod = 0;
        } else {
            checkIcon.setImageResource(R.drawable.store_common_oval2_check);
            choiceLayout.setVisibility(VISIBLE);
            if (entity.isInterestFree) {
                // Interest-free plans fill five arguments in order: currency, formatted
                // per-instalment amount, period, currency, formatted total.
                choiceText.setText(String.format(checkInfo1Format,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(entity.perInstalmentAmount),
                        entity.period,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(entity.totalInstalmentAmount)));
            } else {
                // Other plans insert currency and the formatted perInterestAmount between the
                // period and the total, giving seven arguments.
                choiceText.setText(String.format(checkInfo2Format,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(entity.perInstalmentAmount),
                        entity.period,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(entity.perInterestAmount),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(entity.totalInstalmentAmount)));
            }
            // Stored only when an entity is present, so getCheckPeriod is non-zero exactly while
            // an option is shown as checked.
            checkedPeriod = entity.period;
        }
    }

    /**
     * 显示花呗分期弹框
     */
    private void showInstallmentDialog() {
        if (installmentList == null || installmentList.size() == 0) {
            if (listener != null) {
                listener.onOtherItemClick();
            }
        } else {
            if (installmentDialog == null) {
                installmentDialog = new InstallmentDialog(getContext());
                // Cancelling the dialog is the only path by which its selection reaches this view.
                installmentDialog.setOnCancelListener(dialog -> onDialogCancel(dialog));
                installmentDialog.setEntities(installmentList, selectedIndex);
            }
            installmentDialog.show();
        }
    }

    /**
     * 获取所选择的花呗分期数
     * 不是花呗支付此项为0
     */
    public int getCheckPeriod() {
        return checkedPeriod;
    }

    /**
     * 设置分期信息
     */
    public void setInstallments(int interestFreePeriod,
            List<PlaceOrderInstallmentEntity> installmentList,
            int hbDefaultPeriod) {
        // An empty or null list hides the view and returns early, keeping any earlier list, dialog
        // and checked period.
        if (installmentList == null || installmentList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.installmentList = installmentList;
        // 最高免息期数提示
        interestFreeInfoView.setVisibility(interestFreePeriod > 0 ? VISIBLE : INVISIBLE);
        interestFreeInfoView.setText(String.format(highestFeeFormat, interestFreePeriod));
        // 若有默认期数，则直接选中展示
        selectedIndex = -1;
        // For example, a default of 6 with plan periods 3, 6 and 12 sets selectedIndex to 1 and
        // renders the 6-period summary with checkedPeriod 6. A default of 0 or an unmatched period
        // leaves selectedIndex at -1 and the current display unchanged.
        if (hbDefaultPeriod > 0) {
            for (int index = 0; index < this.installmentList.size(); index++) {
                if (this.installmentList.get(index) != null && this.installmentList.get(index).period == hbDefaultPeriod) {
                    selectedIndex = index;
                    break;
                }
            }
            if (selectedIndex >= 0 && selectedIndex < installmentList.size()) {
                updateSelection(this.installmentList.get(this.selectedIndex));
            }
        }
    }


    /**
     * 释放窗口
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (installmentDialog != null) {
            // The listener is removed first because cancel() would otherwise call onDialogCancel
            // and overwrite the selection during detach.
            installmentDialog.setOnCancelListener(null);
            installmentDialog.cancel();
            // Cleared so the next open builds a new dialog from the current installmentList and
            // selectedIndex.
            installmentDialog = null;
        }
    }

    /**
     * 设置花呗选择监听
     */
    public void setOrderOtherListener(OrderOtherListener listener) {
        this.listener = listener;
    }

}
