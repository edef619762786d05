/*
 * Bottom sheet for the checkout page that lists delivery services and lets the user pick one. The
 * caller fills it with updateData, passing the list and the index to show as checked. The inner
 * adapter reads the dialog's services list and selectedIndex directly, so both are shared state.
 * Tapping a row moves the check mark and redraws the list. When a listener is set, the tap also
 * reports the index and closes the dialog.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextPaint;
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
import com.rm.store.buy.model.entity.PlaceOrderDeliveryServiceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页-物流方式选择弹窗
 */
public class PlaceOrderDeliveryDialog extends InsetsDialog {

    /**
     * This same list instance is handed to the adapter in initView, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<PlaceOrderDeliveryServiceEntity> services = new ArrayList<>();
    private DeliveryServiceAdapter deliveryAdapter;
    /**
     * -1 leaves every row unchecked, since no row position equals it.
     */
    private int selectedIndex = -1;
    private OnServiceSelectedListener listener;

    public interface OnServiceSelectedListener {
        void onSelected(int index);
    }

    public PlaceOrderDeliveryDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * check is stored without a range test, so any value outside the list leaves every row
     * unchecked. A null list empties the dialog.
     */
    public void updateData(List<PlaceOrderDeliveryServiceEntity> entities, int check) {
        services.clear();
        if (entities != null) {
            services.addAll(entities);
        }
        selectedIndex = check;
        // deliveryAdapter is created by initView inside the constructor, so it is already set
        // whenever this runs.
        deliveryAdapter.notifyDataSetChanged();
    }

    public void setListener(OnServiceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_delivery, null, false);
        TextPaint titlePaint = ((TextView) view.findViewById(R.id.tv_title)).getPaint();
        titlePaint.setFakeBoldText(true);
        View closeImage = view.findViewById(R.id.iv_close);
        closeImage.setOnClickListener((v) -> {
            cancel();
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        deliveryAdapter = new DeliveryServiceAdapter(getContext(), R.layout.store_item_place_order_delivery, services);
        recyclerView.setAdapter(deliveryAdapter);
        return view;
    }

    private class DeliveryServiceAdapter extends CommonAdapter<PlaceOrderDeliveryServiceEntity> {

        private DeliveryServiceAdapter(Context context, int layoutId, List<PlaceOrderDeliveryServiceEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, PlaceOrderDeliveryServiceEntity entity, int position) {
            TextPaint titlePaint = ((TextView) holder.getView(R.id.tv_name)).getPaint();
            titlePaint.setFakeBoldText(true);
            holder.setText(R.id.tv_name, entity.wmsName);
            // Each bind compares its position with selectedIndex, so a full refresh is what moves
            // the check mark from one row to another.
            holder.setImageResource(R.id.iv_check_state, selectedIndex == position ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            holder.getConvertView().setOnClickListener((v) -> {
                selectedIndex = position;
                notifyDataSetChanged();
                // Without a listener, the tap still moves the check mark but the dialog stays
                // open.
                if (listener != null) {
                    listener.onSelected(position);
                    PlaceOrderDeliveryDialog.this.cancel();
                }
            });

        }
    }
}
