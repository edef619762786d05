/*
 * Shows a horizontally scrolling strip of product cards under an optional title. The constructor
 * stacks the title above a horizontal RecyclerView whose adapter starts empty. setData parses the
 * JSON content string, hides the strip when there is nothing to show, applies the background and
 * title from the common config, and passes the list to the adapter's updateData. The adapter binds
 * each card: edge spacers on the first and last card, tag, image, name, sale point, current price
 * and struck-through original price. A card click logs an event and opens the item's target.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.HorizontalRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeItemHorizontalView extends LinearLayout {

    private RecyclerView recyclerView;
    private TextView titleView;
    private ItemAdapter adapter;

    public HomeItemHorizontalView(Context context) {
        this(context, null);
    }

    public HomeItemHorizontalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
        initTitleView();
        // The call order sets the child order: the title sits above the list.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = new HorizontalRecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with an empty list; cards appear only after setData calls updateData.
        adapter = new ItemAdapter(
                getContext(),
                R.layout.store_item_main_home_horizontal,
                new ArrayList<>());
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    private void initTitleView() {
        titleView = new TextView(getContext());
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48));
        titleLayoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TITLE_SIZE);
        titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        addView(titleView);
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A fixed 8 dp bottom padding is set once here; setData does not change it.
        setPadding(0, 0, 0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        setOrientation(VERTICAL);
    }

    public void setData(HomeItemEntity data) {
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(data.content)) {
            setVisibility(View.GONE);
            return;
        }
        // A null result or an empty array hides the strip, the same as missing content.
        List<HomeItemContentEntity> dataList = JsonUtil2.fromJsonArray(data.content, HomeItemContentEntity.class);
        if (dataList == null || dataList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        setBackgroundColor(data.common == null ? getResources().getColor(R.color.store_color_f9f9f9) : Color.parseColor(data.common.getBackgroundWithF9()));
        // The list gets the same colour as the container, so the area behind the cards matches the
        // block. Color.parseColor throws on a malformed string.
        recyclerView.setBackgroundColor(data.common == null ? getResources().getColor(R.color.store_color_f9f9f9) : Color.parseColor(data.common.getBackgroundWithF9()));
        // Colour and text are reset on the no-title branch, so a reused view drops the old title.
        if (data.common == null || TextUtils.isEmpty(data.common.title)) {
            titleView.setVisibility(View.GONE);
            titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            titleView.setText("");
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor(data.common.getTitleColor()));
            titleView.setText(data.common.title);
        }
        adapter.updateData(dataList);
    }

    private class ItemAdapter extends CommonAdapter<HomeItemContentEntity> {

        /**
         * Index of the last card, used to show the right-hand spacer only there. It stays 0 for an
         * empty list.
         */
        private int lastIndex;

        ItemAdapter(Context context, int layoutId, List<HomeItemContentEntity> datas) {
            super(context, layoutId, datas);

            lastIndex = datas == null || datas.size() == 0 ? 0 : datas.size() - 1;
        }

        private void onItemClick(HomeItemContentEntity data, View v) {
            String logTag = RmStoreActivityStartHelper.get().getLogTag(data.redirectType, data.resource);
            HashMap<String, String> statisticsParams = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, StoreUserSession.getInstance().isLoggedIn())
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("homeHottestV2", "main", statisticsParams);
            // Requires the outer view to have an Activity context; otherwise the cast throws.
            RmStoreActivityStartHelper.get().start((Activity) HomeItemHorizontalView.this.getContext(), data.redirectType, data.resource, data.getExtra(), "homeHottest");
        }

        @Override
        protected void convert(ViewHolder holder, HomeItemContentEntity data, int position) {

            // The spacers pad only the outer edges. With 5 items, lastIndex is 4, so card 0 shows
            // the left spacer and card 4 the right one. With a single item, both show on card 0.
            holder.setVisible(R.id.view_left2, position == 0);
            holder.setVisible(R.id.view_right, position == lastIndex);
            holder.setVisible(R.id.tv_description, !TextUtils.isEmpty(data.salePoint));

            TextView tvTag = holder.getView(R.id.tv_tag);
            tvTag.setVisibility(TextUtils.isEmpty(data.tagName) ? GONE : VISIBLE);
            tvTag.setText(data.tagName);
            ImageLoader2.getInstance().loadUrl(HomeItemHorizontalView.this.getContext(), data.image, holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_title, data.productName);
            holder.setText(R.id.tv_description, data.salePoint);
            // Indonesian region prices use the compact format. Both prices are put into the same
            // string resource together with the region's currency symbol.
            String currentPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(data.currentPrice) : FormatUtil.formatPrice(data.currentPrice);
            holder.setText(R.id.tv_price, String.format(HomeItemHorizontalView.this.getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), currentPrice));

            String originalPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(data.getOriginalPrice()) : FormatUtil.formatPrice(data.getOriginalPrice());
            TextView tvOriPrice = holder.getView(R.id.tv_price_del);
            // setFlags replaces all paint flags with strike-through plus anti-aliasing.
            tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOriPrice.setText(String.format(HomeItemHorizontalView.this.getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), originalPrice));
            // The original price is filled in for every card but shown only when hasOriginPrice is
            // true.
            tvOriPrice.setVisibility(data.hasOriginPrice() ? VISIBLE : GONE);
            holder.getConvertView().setOnClickListener(v -> onItemClick(data, v));
            // A product-view statistic is recorded each time a card with redirect type "3" is
            // bound, so scrolling it back into view records it again.
            if ("3".equals(data.redirectType)) {
                RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(data.resource);
            }
        }

        void updateData(List<HomeItemContentEntity> data) {
            // mDatas belongs to CommonAdapter and may be null, so it is created on demand before
            // clearing.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            // lastIndex is recomputed before notifyDataSetChanged so that rebinding places the
            // right spacer on the new last card.
            lastIndex = data == null || data.size() == 0 ? 0 : data.size() - 1;
            notifyDataSetChanged();
        }
    }
}
