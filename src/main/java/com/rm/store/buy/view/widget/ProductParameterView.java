/*
 * Shows product parameters as a horizontal card list and opens a dialog with all of them when a
 * card is tapped. setParameters fills a list the adapter holds directly, and itemCount caches its
 * size so convert can tell the first and last cards. setHasMore only changes how the last card
 * ends, so it redraws just that item.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuParameterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数
 */
public class ProductParameterView extends NearRecyclerView {

    /**
     * Same list instance handed to the adapter; it is changed in place and the adapter notified,
     * never reassigned.
     */
    private List<SkuParameterEntity> parameters = new ArrayList<>();

    private ParameterAdapter adapter;

    /**
     * Size after the last non-empty setParameters; convert and setHasMore use it to find the last
     * position.
     */
    private int itemCount;
    private boolean hasMore = false;
    /**
     * The one dialog kept at a time; a tap cancels the previous one before creating another.
     */
    private ProductParameterDialog dialog;

    public ProductParameterView(Context context) {
        this(context, null);
    }

    public ProductParameterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductParameterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 初始化视图
    private void initView() {
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        adapter = new ParameterAdapter(getContext(), R.layout.store_item_product_details_parameter, parameters);
        setAdapter(adapter);
    }

    public void setParameters(List<SkuParameterEntity> entities) {
        // Cleared and notified first so empty or null input leaves no stale rows behind before the
        // view is hidden.
        parameters.clear();
        adapter.notifyDataSetChanged();

        if (entities == null || entities.size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        parameters.addAll(entities);
        itemCount = parameters.size();

        setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the last card shows the end marker that depends on hasMore. Example: 3 items
        // redraws position 2; with no items nothing is redrawn.
        if (itemCount > 0) {
            adapter.notifyItemChanged(itemCount - 1);
        }
    }

    private class ParameterAdapter extends CommonAdapter<SkuParameterEntity> {

        private int backgroundColor = ProductParameterView.this.getResources().getColor(R.color.store_color_f9f9f9);

        public ParameterAdapter(Context context, int layoutId, List<SkuParameterEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder holder, SkuParameterEntity skuParameterEntity, int position) {
            // With itemCount 3: position 0 gets view_start and view_end, position 1 view_end,
            // position 2 view_end2 only when hasMore is false.
            holder.setVisible(R.id.view_start, (position == 0));
            holder.setVisible(R.id.view_end, position != itemCount - 1);
            holder.setVisible(R.id.view_end2, position == itemCount - 1 && !hasMore);
            ImageLoader2.getInstance().loadUrl(ProductParameterView.this.getContext(), skuParameterEntity.getImage(), holder.getView(R.id.iv_parameter_icon));
            holder.setText(R.id.tv_parameter_components, skuParameterEntity.title);
            TextView tvDescription = holder.getView(R.id.tv_parameter_title);
            tvDescription.setText(skuParameterEntity.content);
            holder.setOnClickListener(R.id.ll_parameter_content, v -> {
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                dialog = new ProductParameterDialog(ProductParameterView.this.getContext());
                if (parameters == null || parameters.size() == 0) {
                    return;
                } else {
                    // The dialog gets the whole list, not only the tapped card.
                    dialog.refreshData(parameters);
                }
                dialog.show();
            });
        }
    }
}
