/*
 * Bottom sheet that lists payment methods and reports the one tapped. setPayments loads the list
 * and the checked index into fields that PaymentAdapter reads while binding rows; a tap checks
 * that row, redraws the list and, when a PaymentSelectListener is set, reports the payment and
 * closes the dialog.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.PlaceOrderPaymentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式弹窗
 */
public class PaymentMethodDialog extends InsetsDialog {
    private List<PlaceOrderPaymentEntity> payments = new ArrayList<>();
    private PaymentAdapter adapter;
    /**
     * Index of the checked row; -1, or any index outside the list, leaves every row unchecked.
     */
    private int selectedIndex = -1;
    private PaymentSelectListener selectListener;

    public PaymentMethodDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * The index is stored as given without a range check, and the list is copied into the
     * adapter's own backing list before the redraw.
     */
    public void setPayments(List<PlaceOrderPaymentEntity> payments, int selectedIndex) {
        this.payments.clear();
        if (payments != null) {
            this.payments.addAll(payments);
        }
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(PaymentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_payment, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the payments list, so setPayments only needs notifyDataSetChanged.
        adapter = new PaymentAdapter(getContext(), R.layout.store_item_place_order_payment, payments);
        rvContent.setAdapter(adapter);
        return view;
    }

    private class PaymentAdapter extends CommonAdapter<PlaceOrderPaymentEntity> {
        @Override
        protected void convert(ViewHolder holder, PlaceOrderPaymentEntity payment, int position) {
            ((TextView) holder.getView(R.id.tv_name)).getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_name, payment.displayName);
            // The description line is hidden when desc is null or empty, so rows without one take
            // less room.
            holder.setVisible(R.id.tv_desc, !TextUtils.isEmpty(payment.desc));
            holder.setText(R.id.tv_desc, payment.desc);

            holder.setImageResource(R.id.iv_check_state, selectedIndex == position ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            // The check moves and the list redraws even with no listener; the dialog only closes
            // after the listener has been told, so without one it stays open.
            holder.getConvertView().setOnClickListener(v -> {
                selectedIndex = position;
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onPaymentSelected(payment);
                    PaymentMethodDialog.this.cancel();
                }
            });
        }

        private PaymentAdapter(Context context,
                               int layoutId,
                               List<PlaceOrderPaymentEntity> datas) {
            super(context, layoutId, datas);
        }
    }

    /**
     * Called with the tapped payment entity just before the dialog cancels itself.
     */
    public interface PaymentSelectListener {

        void onPaymentSelected(PlaceOrderPaymentEntity payment);
    }
}
