/*
 * Bottom-sliding dialog that lists selling-point details, each shown as a bold title with its
 * description. refreshData replaces the contents of the list the adapter was built on and then
 * redraws, so the dialog and the adapter share a single list. Taps outside the content card or on
 * the close icon dismiss the dialog.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.SkuSellingPointPopupDetailItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖点说明弹框
 *
 */

public class SellingPointDialog extends InsetsDialog {

    private SellingPointAdapter sellingPointAdapter;

    /**
     * Backing list handed to the adapter in initView. It is changed in place and never reassigned,
     * so the adapter sees every update.
     */
    private List<SkuSellingPointPopupDetailItemEntity> sellingPoints = new ArrayList<>();

    public SellingPointDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_selling_point_detail_popup, null, false);
        view.setOnClickListener(V -> cancel());
        // Consumes taps on the card so they don't reach the root's dismiss listener.
        view.findViewById(R.id.cl_content).setOnClickListener(V -> {
            // 防止穿透点击
        });
        view.findViewById(R.id.iv_close).setOnClickListener(V -> cancel());
        ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        NearRecyclerView rvContent = view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        sellingPointAdapter = new SellingPointAdapter(getOwnerActivity(), R.layout.store_item_product_selling_point_detail_popup, sellingPoints);
        rvContent.setAdapter(sellingPointAdapter);

        return view;
    }


    /**
     * A null list empties the dialog. Otherwise the items are copied in order, replacing the
     * previous ones.
     */
    public void refreshData(List<SkuSellingPointPopupDetailItemEntity> data) {
        sellingPoints.clear();
        if (data != null) {
            sellingPoints.addAll(data);
        }
        sellingPointAdapter.notifyDataSetChanged();
    }

    private class SellingPointAdapter extends CommonAdapter<SkuSellingPointPopupDetailItemEntity> {

        public SellingPointAdapter(Context context, int layoutId, List<SkuSellingPointPopupDetailItemEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SkuSellingPointPopupDetailItemEntity itemEntity, int position) {
            // The top divider is shown only above the first item.
            holder.setVisible(R.id.view_lin_top, position == 0);
            TextView title = holder.getView(R.id.tv_title_offer);
            title.getPaint().setFakeBoldText(true);
            title.setText(itemEntity.spec);
            holder.setText(R.id.tv_description_offer, itemEntity.specDes);
        }
    }
}
