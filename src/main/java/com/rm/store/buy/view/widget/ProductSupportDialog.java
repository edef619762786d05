/*
 * Bottom sheet that lists product warranty and support items, each with a bold title and a
 * description. The view is built once in the constructor over a shared list; refreshData replaces
 * that list's contents and redraws. Taps on the dim area outside the content card close the
 * dialog, while taps on the card are consumed.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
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
import com.rm.store.buy.model.entity.SkuSupportEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品质保弹窗
 */
public class ProductSupportDialog extends InsetsDialog {
    private SupportAdapter adapter;
    /**
     * Backing list shared with SupportAdapter; it is filled in place rather than replaced so the
     * adapter keeps seeing it.
     */
    private List<SkuSupportEntity> supports = new ArrayList<>();

    public ProductSupportDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_product_support, null, false);
        // The root covers the whole sheet, so a tap outside the content card cancels.
        view.setOnClickListener(v -> cancel());
        view.findViewById(R.id.cl_content).setOnClickListener(v -> {
            // consume clicks on the content so they don't close the dialog
        });
        ((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SupportAdapter(getContext(), R.layout.store_item_product_dialog_support, supports);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * A null list leaves the dialog empty rather than failing.
     */
    public void refreshData(List<SkuSupportEntity> supports) {
        this.supports.clear();
        if (supports != null) {
            this.supports.addAll(supports);
        }
        adapter.notifyDataSetChanged();
    }

    private class SupportAdapter extends CommonAdapter<SkuSupportEntity> {
        @Override
        protected void convert(ViewHolder holder, SkuSupportEntity item, int position) {
            ((TextView) holder.getView(R.id.tv_title)).getPaint().setFakeBoldText(true);
            // Title and detail are written straight from the entity with no empty check.
            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_description, item.detail);
        }

        private SupportAdapter(Context context,
                               int layoutId,
                               List<SkuSupportEntity> datas) {
            super(context, layoutId, datas);
        }
    }
}
