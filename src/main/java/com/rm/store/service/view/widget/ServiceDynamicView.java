/*
 * Lists up to three article entries for a service module under an optional bold title. The frame
 * inflates a fixed layout once and keeps its title TextView and item container. setData fills the
 * container with one inflated row per entry, showing the title, formatted date and cover image.
 * Tapping a row logs a click event and opens the article detail page in H5Activity; the page
 * address is a configured base URL followed by the entry's itemId.
 */
package com.rm.store.service.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.service.model.entity.ServiceItemDynamicEntity;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.web.H5Activity;

import java.util.HashMap;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 服务动态View
 */
public class ServiceDynamicView extends FrameLayout {
    private Context context;
    private TextView titleView;
    private LinearLayout contentLayout;

    public ServiceDynamicView(@NonNull Context context) {
        this(context, null);
    }

    public ServiceDynamicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceDynamicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext();
        initView();
    }

    /**
     * 创建item
     *
     * @param position 位置
     * @param data     数据
     */
    private View createItemView(int position, ServiceItemDynamicEntity data) {
        // The row is inflated against contentLayout without being attached, so it keeps the
        // LinearLayout parameters from its XML; setData adds it afterwards.
        View itemView = LayoutInflater.from(context).inflate(R.layout.store_item_main_service_dynamic_item,
                contentLayout, false);
        TextView titleTextView = itemView.findViewById(R.id.tv_dynamic_item_title);
        titleTextView.setText(data.title);
        TextView dateTextView = itemView.findViewById(R.id.tv_dynamic_item_date);
        dateTextView.setText(FormatUtil.formatMonthDayYear(data.updateTime));
        ImageView imageView = itemView.findViewById(R.id.iv_dynamic_item_cover);
        ImageLoader2.getInstance().loadUrl(context, data.imgAddress, imageView);
        itemView.setTag(position);
        itemView.setOnClickListener(v -> onItemClick(position, data, v));
        // The touch listener gives the row press feedback alongside its click listener.
        itemView.setOnTouchListener(new PressFeedbackViewTouchListener(itemView));
        return itemView;
    }

    private void initContext() {
        this.context = getContext();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_main_service_dynamic_item,
                null, false);
        titleView = rootView.findViewById(R.id.tv_dynamic_title);
        titleView.getPaint().setFakeBoldText(true);
        contentLayout = rootView.findViewById(R.id.ll_dynamic_content);
        addView(rootView);
    }


    private void onItemClick(int position, ServiceItemDynamicEntity entity, View view) {
        // Every row opens a web page, so the statistics tab type is fixed to h5; the position is
        // logged 1-based.
        String tabType = "h5";
        // 埋点
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(tabType, StoreUserSession
                .getInstance().isLoggedIn()).put("position", String.valueOf(position + 1)).build();
        RmStoreStatisticsHelper rmStoreStatisticsHelper = RmStoreStatisticsHelper.getInstance();
        rmStoreStatisticsHelper.onEvent("serviceDynamicV2", "service", params);

        // The detail URL is the configured article base with itemId appended directly and no
        // separator added; for example, an itemId of 42 becomes base + "42".
        StringBuilder url = new StringBuilder(StoreUrlConfig.getInstance().getArticleDetailUrl());
        url.append(entity.itemId);
        H5Activity.start((Activity) (getContext()), url.toString());
    }

    public void setData(ServiceItemEntity entity) {
        // Old rows are removed before any check, so even a call that hides the view leaves no
        // stale entries behind.
        contentLayout.removeAllViews();
        if (entity == null || entity.dynamicEntities == null || entity.dynamicEntities.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // When moduleStatus is false the module is hidden even if it has entries; a null
        // commonEntity is treated as enabled, with no title.
        if(entity.commonEntity != null && !entity.commonEntity.moduleStatus){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (entity.commonEntity == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(TextUtils.isEmpty(entity.commonEntity.title) ? GONE : VISIBLE);
            titleView.setText(entity.commonEntity.title);
        }

        // At most three entries are shown; with five entries, rows are built for indices 0 to 2
        // and the rest are ignored.
        int cnt = Math.min(entity.dynamicEntities.size(), 3);

        for (int i = 0; i < cnt; i++) {
            contentLayout.addView(createItemView(i, entity.dynamicEntities.get(i)));
        }
    }

}
