/*
 * Shows the user's devices as a horizontal, one-card-at-a-time carousel with a page indicator, or
 * an "add device" placeholder when there are none. setData clears and refills the same deviceList
 * instance that was given to DeviceAdapter, then notifies the adapter and resets the indicator and
 * scroll position. DeviceAdapter reads outer fields for card sizing and for the
 * protection-purchase entry. The title links, the add placeholder and the per-card purchase link
 * each report an event through reportEvent. The title and add actions open
 * ServiceMyDeviceActivity; the purchase link posts the device IMEI on the RxBus.
 */
package com.rm.store.service.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.service.model.entity.ServiceItemDeviceEntity;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.view.ServiceMyDeviceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceItemDeviceView extends FrameLayout {

    // view
    private LinearLayout titleLayout;
    private TextView titleView;
    private View addDeviceView;
    private View deviceListView;
    private ServiceCycleLineView indicatorView;

    private DeviceAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * This one instance is handed to the adapter and only mutated, never replaced. convert also
     * reads its size to find the first and last cards.
     */
    private List<ServiceItemDeviceEntity> deviceList = new ArrayList<>();

    /**
     * This holds the card content width: the screen width minus a fixed offset, set once in the
     * constructor.
     */
    private int contentWidth;

    /**
     * This and edgeSpacing are assigned in the DeviceAdapter constructor, which writes these outer
     * fields.
     */
    private int itemSpacing;
    private int edgeSpacing;

    /**
     * Set by each setData and read in every convert, so one value applies to all cards after the
     * rebind.
     */
    private boolean showBuyProtection;

    public ServiceItemDeviceView(@NonNull Context context) {
        this(context, null);
    }

    public ServiceItemDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceItemDeviceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentWidth = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_32);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(com.rm.store.R.layout.store_view_main_service_device_item, null, false);
        titleLayout = view.findViewById(com.rm.store.R.id.ll_device_title);
        titleView = view.findViewById(com.rm.store.R.id.tv_device_title);
        titleView.getPaint().setFakeBoldText(true);
        view.findViewById(com.rm.store.R.id.tv_device_more).setOnClickListener(v -> onMoreClick(v));
        view.findViewById(com.rm.store.R.id.iv_device_more).setOnClickListener(v -> onIconMoreClick(v));
        addDeviceView = view.findViewById(com.rm.store.R.id.cl_device_add);
        addDeviceView.setOnClickListener(v -> onAddDeviceClick(v));
        deviceListView = view.findViewById(com.rm.store.R.id.cl_device);
        RecyclerView recyclerView = view.findViewById(com.rm.store.R.id.rv_content);
        // The layout manager is kept in a field because the scroll listener and setData use it
        // later.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Snapping makes a swipe settle on a single card, which lets the indicator track one
        // position.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        adapter = new DeviceAdapter(getContext(), com.rm.store.R.layout.store_item_main_service_device_item, deviceList);
        recyclerView.setAdapter(adapter);
        indicatorView = view.findViewById(com.rm.store.R.id.view_indicator);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The indicator updates only once scrolling has stopped, after the snap has
                // finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int targetPosition = 0;
                    int selectPosition = layoutManager.findFirstVisibleItemPosition();
                    View selectView = layoutManager.findViewByPosition(selectPosition);
                    if (selectView == null) {
                        return;
                    }

                    // If the first visible card starts left of the list edge, the indicator moves
                    // to the card after it. For example, if card 2 is at x = -30, the indicator
                    // selects 3.
                    if (selectView.getX() < 0) {
                        targetPosition = selectPosition + 1;
                    }
                    // The indicator updates only when it has child views to select.
                    if (indicatorView != null && indicatorView.getChildCount() > 0) {
                        indicatorView.setSelectedPosition(targetPosition);
                    }
                }
            }
        });
        addView(view);
    }

    private void onMoreClick(View view) {
        reportEvent("moreDevice", "service_my_device");
        ServiceMyDeviceActivity.start((Activity) getContext());
    }

    /**
     * The icon reports the same event and opens the same screen as the text link.
     */
    private void onIconMoreClick(View view) {
        reportEvent("moreDevice", "service_my_device");
        ServiceMyDeviceActivity.start((Activity) getContext());
    }

    private void onAddDeviceClick(View view) {
        reportEvent("addDeviceInTab", "service_my_device");
        // Passes true, unlike the "more" links, which use the single-argument start.
        ServiceMyDeviceActivity.start((Activity) getContext(), true);
    }

    private void onProtectionBuyClick(ServiceItemDeviceEntity entity, View view) {
        if (entity == null) {
            return;
        }
        reportEvent("buyProtection", "protection_purchase_choice");
        // No screen is opened here; the IMEI is posted under this key on the RxBus for a listener
        // to handle.
        RxBus.getInstance().postKeyValue("store_service_protection_buy_by_imei", entity.imei);
    }

    private void reportEvent(String type, String eventResult) {
        // An empty type skips reporting; every caller in this file passes a fixed non-empty type.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(eventResult, StoreUserSession.getInstance().isLoggedIn())
                .put("type", type).build();
        RmStoreStatisticsHelper.getInstance().onEvent("serviceMyDeviceV2", "service", params);
    }

    public void setData(ServiceItemEntity entity) {
        // A missing common block counts as enabled, as in the other sections.
        if (entity == null || (entity.commonEntity != null && !entity.commonEntity.moduleStatus)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Without common settings the title text is cleared, but titleLayout's visibility is not
        // changed.
        titleView.setText(entity.commonEntity != null ? entity.commonEntity.title : null);
        // The purchase entry needs both the module's entry flag and the China region.
        showBuyProtection = entity.commonEntity != null && entity.commonEntity.entryStatus && RegionHelper.get().isChina();
        deviceList.clear();
        if (entity.deviceEntities != null) {
            deviceList.addAll(entity.deviceEntities);
        }
        // The adapter is notified after the list refill, so it rebinds against the new contents.
        adapter.notifyDataSetChanged();
        indicatorView.setCount(deviceList.size());
        // An empty list shows the add placeholder instead of the carousel.
        if (deviceList.size() == 0) {
            addDeviceView.setVisibility(VISIBLE);
            deviceListView.setVisibility(GONE);
        } else {
            addDeviceView.setVisibility(GONE);
            deviceListView.setVisibility(VISIBLE);
            // Every setData returns to the first card, keeping the indicator and scroll position
            // in step.
            indicatorView.setSelectedPosition(0);
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * An inner class, so it can read deviceList, contentWidth and showBuyProtection, and set the
     * spacing fields.
     */
    private class DeviceAdapter extends CommonAdapter<ServiceItemDeviceEntity> {

        private String imeiFormat;
        private String warrantyDeadlineFormat;
        private String accompanimentDaysFormat;
        private String accompanimentDayFormat;

        public DeviceAdapter(Context context, int layoutId, List<ServiceItemDeviceEntity> datas) {
            super(context, layoutId, datas);
            imeiFormat = context.getResources().getString(com.rm.store.R.string.store_imei_colon_format);
            warrantyDeadlineFormat = context.getResources().getString(com.rm.store.R.string.store_warranty_deadline_colon_format);
            accompanimentDaysFormat = context.getResources().getString(com.rm.store.R.string.store_device_accompaniment_days_format);
            accompanimentDayFormat = context.getResources().getString(com.rm.store.R.string.store_device_accompaniment_day_format);
            // getResources() here resolves to the outer view, so the spacing comes from the same
            // resources as contentWidth.
            itemSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_8);
            edgeSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        }

        @Override
        protected void convert(ViewHolder holder, ServiceItemDeviceEntity entity, int position) {
            View itemView = holder.getConvertView();
            if (itemView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // End cards get the wider edge spacing and middle cards the item spacing, while
                // the content stays at contentWidth. For example, with contentWidth 1000, edge 60
                // and item 24, the ends are 1060 px wide and the middle cards 1024 px. A lone card
                // is both first and last.
                if (position == 0 || position == deviceList.size() - 1) {
                    layoutParams.width = contentWidth + edgeSpacing;
                } else {
                    layoutParams.width = contentWidth + itemSpacing;
                }
                itemView.setLayoutParams(layoutParams);
            }
            View contentView = holder.getView(com.rm.store.R.id.view_content);
            if (contentView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                // Fixing the inner content width means the extra item width is left as gap beside
                // the content.
                layoutParams.width = contentWidth;
                contentView.setLayoutParams(layoutParams);
            }
            // With a single device, both the left and right lines show on the same card.
            holder.setVisible(com.rm.store.R.id.view_line_left, position == 0);
            holder.setVisible(com.rm.store.R.id.view_line_right, position == deviceList.size() - 1);

            if (entity != null) {
                // 设置设备图片
                ImageLoader2.getInstance().loadUrl(ServiceItemDeviceView.this.getContext(), entity.firstOverviewUrl, holder.getView(com.rm.store.R.id.iv_cover));

                // 设置商品名称
                TextView deviceNameView = holder.getView(com.rm.store.R.id.tv_title);
                deviceNameView.getPaint().setFakeBoldText(true);
                deviceNameView.setText(entity.productName);

                // 设置当前设备
                holder.setVisible(com.rm.store.R.id.tv_current_devices, entity.isLocal);

                // 设置陪伴时间
                holder.setVisible(com.rm.store.R.id.tv_activation_days, entity.activationDays > 0);
                // A value of 1 uses the singular template and 2 or more the plural one. Zero or
                // less is already hidden on the line above.
                if (entity.activationDays <= 1) {
                    holder.setText(com.rm.store.R.id.tv_activation_days, String.format(accompanimentDayFormat, String.valueOf(entity.activationDays)));
                } else {
                    holder.setText(com.rm.store.R.id.tv_activation_days, String.format(accompanimentDaysFormat, String.valueOf(entity.activationDays)));
                }

                // 设置IMEI
                holder.setText(com.rm.store.R.id.tv_imei, String.format(imeiFormat, entity.getDesensitizationImei()));

                // 设置保修结束时间
                TextView protectionEndTimeView = holder.getView(com.rm.store.R.id.tv_protection_end_time);
                // The text is always set but shown only when a warranty end time is present.
                protectionEndTimeView.setText(String.format(warrantyDeadlineFormat, entity.getEndTimeFormat()));
                protectionEndTimeView.setVisibility(entity.warrantyEndTime > 0 ? VISIBLE : GONE);
            }

            // 购买保险
            TextView protectionBuyView = holder.getView(com.rm.store.R.id.tv_protection_buy);
            protectionBuyView.setVisibility(showBuyProtection ? VISIBLE : GONE);
            // The listener is attached even for a null entity; onProtectionBuyClick returns early
            // in that case.
            protectionBuyView.setOnClickListener(v -> onProtectionBuyClick(entity, v));
            ImageView protectionBuyIcon = holder.getView(com.rm.store.R.id.iv_protection_buy);
            protectionBuyIcon.setVisibility(showBuyProtection ? VISIBLE : GONE);
            // The icon forwards to the text's click, so both send the same IMEI.
            protectionBuyIcon.setOnClickListener(v -> protectionBuyView.performClick());
        }
    }
}
