/*
 * Shows a bottom-sliding, cancelable dialog that lists product parameters as title and description
 * rows. The adapter is built around the dialog's own parameters list, so refreshData replaces that
 * list's contents in place and notifies the adapter instead of creating a new one.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.SkuParameterEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductParameterDialog extends InsetsDialog {

    private ParameterAdapter parameterAdapter;

    /**
     * Shared by reference with parameterAdapter; its contents change, but the field is never
     * reassigned, which keeps the adapter showing the current data.
     */
    private List<SkuParameterEntity> parameters = new ArrayList<>();

    public ProductParameterDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        // Building the view here creates parameterAdapter, which refreshData needs.
        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public View initView() {
        View view =
                LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_product_parameter, null, false);
        // 关闭
        View closeIv = view.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(v -> cancel());

        NearRecyclerView recyclerView = view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        parameterAdapter = new ParameterAdapter(getContext(), R.layout.store_item_product_dialog_parameter, parameters);
        recyclerView.setAdapter(parameterAdapter);
        return view;
    }

    /**
     * A null list clears the rows, leaving the dialog empty; otherwise the given items are copied
     * in their order.
     */
    public void refreshData(List<SkuParameterEntity> data) {
        parameters.clear();
        if (data != null) {
            parameters.addAll(data);
        }
        parameterAdapter.notifyDataSetChanged();
    }

    private class ParameterAdapter extends CommonAdapter<SkuParameterEntity> {

        private ParameterAdapter(Context context, int layoutId, List<SkuParameterEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SkuParameterEntity data, int position) {
            holder.setText(R.id.tv_title, data.title);
            holder.setText(R.id.tv_description, data.content);
        }
    }
}
