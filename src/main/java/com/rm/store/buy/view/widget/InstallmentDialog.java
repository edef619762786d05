/*
 * Bottom sheet for picking an installment plan. Rows come from setEntities and are drawn by
 * InstallmentAdapter over the same list the dialog holds. Tapping a row goes through
 * updateSelection, which moves the check mark and shows the per-period amount and fee; only the
 * confirm button copies that pending choice into confirmedPosition, which getSelectedEntity reads.
 * Closing any other way keeps the old confirmed plan, and show puts the pending choice back to it.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.PlaceOrderInstallmentEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期支付弹窗
 */
public class InstallmentDialog extends InsetsDialog {

    private LinearLayout installmentLayout;
    private TextView installmentPriceView;
    private TextView installmentFeeView;
    private InstallmentAdapter adapter;
    private String installmentInfoFormat = "";
    private String perInstallmentInfoFormat1 = "";
    private String perInstallmentInfoFormat2 = "";
    /**
     * Row currently checked in the list, or -1 when none; it changes on each tap and is not yet
     * committed.
     */
    private int selectedPosition = -1;
    /**
     * Row committed by the confirm button or by setEntities, or -1; getSelectedEntity returns only
     * this one.
     */
    private int confirmedPosition = -1;
    private List<PlaceOrderInstallmentEntity> installments = new ArrayList<>();

    public InstallmentDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        // The list is still empty here, so no row is formatted before the format strings below are
        // read.
        setContentView(initView());
        installmentInfoFormat = getContext().getResources().getString(R.string.store_installment_item_info);
        perInstallmentInfoFormat1 = getContext().getResources().getString(R.string.store_per_installment_item_info1);
        perInstallmentInfoFormat2 = getContext().getResources().getString(R.string.store_per_installment_item_info2);
        setCancelable(true);
    }

    /**
     * Tapping the checked row again clears it: e.g. with row 2 checked, updateSelection(2) sets
     * selectedPosition to -1, empties both amounts and hides the summary with INVISIBLE, so its
     * space stays in the layout. Any other row is checked and its amounts shown with the region
     * currency symbol. The whole list is then redrawn so the check icons follow.
     */
    private void updateSelection(int selectedPosition) {
        if (selectedPosition < 0) {
            return;
        }
        if (this.selectedPosition == selectedPosition) {
            this.selectedPosition = -1;
            installmentPriceView.setText("");
            installmentFeeView.setText("");
            installmentLayout.setVisibility(View.INVISIBLE);
        } else {
            this.selectedPosition = selectedPosition;
            installmentPriceView.setText(RegionConfig.getInstance().getCurrencySymbol() + FormatUtil.formatPrice(installments.get(selectedPosition).perInstalmentAmount));
            installmentFeeView.setText(RegionConfig.getInstance().getCurrencySymbol() + FormatUtil.formatPrice(installments.get(selectedPosition).perInterestAmount));
            installmentLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Null when there are no plans or nothing was confirmed, including when confirm was pressed
     * with no row checked.
     */
    public PlaceOrderInstallmentEntity getSelectedEntity() {
        if (installments == null || installments.isEmpty()) {
            return null;
        }
        if (confirmedPosition < 0 || confirmedPosition >= installments.size()) {
            return null;
        }
        return installments.get(confirmedPosition);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_hb_installment, null, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        installmentLayout = view.findViewById(R.id.ll_choose);
        installmentPriceView = view.findViewById(R.id.tv_installment_price);
        installmentFeeView = view.findViewById(R.id.tv_installment_fee_price);
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the dialog's own installments list, so setEntities changes its data
        // in place and only has to notify it.
        adapter = new InstallmentAdapter(getContext(), R.layout.store_item_place_order_hb_installment, installments);
        recyclerView.setAdapter(adapter);
        // Confirm commits the pending row, which may be -1, and closes; the close icon closes
        // without committing.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            confirmedPosition = selectedPosition;
            cancel();
        });
        return view;
    }

    /**
     * A null list simply empties the dialog. A valid currentPeriodPosition becomes the confirmed
     * plan and is routed through updateSelection so the summary and check marks follow it;
     * otherwise the list is only redrawn.
     */
    public void setEntities(List<PlaceOrderInstallmentEntity> entities, int currentPeriodPosition) {
        this.installments.clear();
        if (entities != null) {
            this.installments.addAll(entities);
        }
        if (entities != null && currentPeriodPosition >= 0 && currentPeriodPosition < entities.size()) {
            confirmedPosition = currentPeriodPosition;
            updateSelection(currentPeriodPosition);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        // On reopening, a pending row left from an unconfirmed tap is replaced by the confirmed
        // one, e.g. confirmed 1 with pending 3 calls updateSelection(1).
        if (confirmedPosition >= 0 && confirmedPosition != selectedPosition) {
            updateSelection(confirmedPosition);
        }
    }

    private class InstallmentAdapter extends CommonAdapter<PlaceOrderInstallmentEntity> {
        @Override
        protected void convert(ViewHolder holder, PlaceOrderInstallmentEntity payment, int position) {
            // The listener keeps the position from bind time; each selection change rebinds every
            // row, so the captured positions stay current.
            holder.getConvertView().setOnClickListener(v -> updateSelection(position));
            // Format args are currency symbol, per-period amount and period count, in the order
            // the installment info string expects.
            holder.setText(R.id.tv_title, String.format(installmentInfoFormat,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(payment.perInstalmentAmount),
                    payment.period));
            // Interest-free plans show only the total; the others also show the per-period
            // interest, each amount with its own currency symbol.
            if (payment.isInterestFree) {
                holder.setText(R.id.tv_description,
                        String.format(perInstallmentInfoFormat1,
                                RegionConfig.getInstance().getCurrencySymbol(),
                                FormatUtil.formatPrice(payment.totalInstalmentAmount)));
            } else {
                holder.setText(R.id.tv_description,
                        String.format(perInstallmentInfoFormat2,
                                RegionConfig.getInstance().getCurrencySymbol(),
                                FormatUtil.formatPrice(payment.perInterestAmount),
                                RegionConfig.getInstance().getCurrencySymbol(),
                                FormatUtil.formatPrice(payment.totalInstalmentAmount)));
            }

            // The check icon is chosen from selectedPosition, the pending row, not from
            // confirmedPosition.
            holder.setImageResource(R.id.iv_state, position == selectedPosition ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        }

        private InstallmentAdapter(Context context,
                                   int layoutId,
                                   List<PlaceOrderInstallmentEntity> datas) {
            super(context, layoutId, datas);
        }
    }
}
