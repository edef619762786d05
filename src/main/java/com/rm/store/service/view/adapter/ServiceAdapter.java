/*
 * Renders a list of service-page modules by picking, for each ServiceItemEntity, a layout and a
 * binding step from its moduleCode string. The constructor registers nine ItemViewDelegate objects
 * with MultiItemTypeAdapter. Each delegate tests an item in isForViewType, supplies a layout id,
 * and in convert hands the whole entity to one custom widget found in that layout. Eight delegates
 * each accept exactly one code, and DefaultDelegate accepts null items and every other code, so
 * each item is claimed by exactly one delegate. LineLocalDelegate is the only one that reads an
 * entity field itself, turning content into a divider height.
 */
package com.rm.store.service.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.view.widget.ServiceCycleView;
import com.rm.store.service.view.widget.ServiceDynamicView;
import com.rm.store.service.view.widget.ServiceEntranceColumn2View;
import com.rm.store.service.view.widget.ServiceEntranceColumn4View;
import com.rm.store.service.view.widget.ServiceExchangeView;
import com.rm.store.service.view.widget.ServiceItemDeviceView;
import com.rm.store.service.view.widget.ServiceNetworkView;

import java.util.List;

public class ServiceAdapter extends MultiItemTypeAdapter<ServiceItemEntity> {

    /**
     * The datas list goes straight to the base adapter. The nine delegates accept non-overlapping
     * sets of items, so the order of these registrations does not change which one handles an
     * item. A new module needs its own delegate here and its code added to DefaultDelegate's
     * exclusions.
     */
    public ServiceAdapter(Context context, List<ServiceItemEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new MyDeviceDelegate());
        addItemViewDelegate(new FourImageDelegate());
        addItemViewDelegate(new BannerDelegate());
        addItemViewDelegate(new TwoImageDelegate());
        addItemViewDelegate(new ServiceDynamicDelegate());
        addItemViewDelegate(new ExchangeDelegate());
        addItemViewDelegate(new ServiceNetworkDelegate());
        addItemViewDelegate(new LineLocalDelegate());
        addItemViewDelegate(new DefaultDelegate());
    }

    /**
     * 我的设备
     */
    private class MyDeviceDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity itemEntity, int position) {
            ServiceItemDeviceView deviceView = holder.getView(R.id.view_device);
            deviceView.setData(itemEntity);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            // Matching is exact and case-sensitive. Calling equals on the literal keeps a null
            // moduleCode from throwing and sends such items to DefaultDelegate.
            return item != null && "myDevice".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_service_device;
        }
    }

    /**
     * 四图
     */
    private class FourImageDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity itemEntity, int position) {
            ServiceEntranceColumn4View column4View = holder.getView(R.id.view_service_entrance_column4);
            column4View.setData(itemEntity);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            // An item coded "fourImage" gets the four-column entrance layout; "FourImage" would
            // fall through to the default row.
            return item != null && "fourImage".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_service_image4;
        }
    }

    /**
     * Banner
     */
    private class BannerDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity itemEntity, int position) {
            ServiceCycleView cycleView = holder.getView(R.id.view_service_cycle);
            cycleView.setData(itemEntity);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            return item != null && "banner".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_service_image_cycle;
        }
    }

    /**
     * 两栏
     */
    private class TwoImageDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity itemEntity, int position) {
            ServiceEntranceColumn2View column2View = holder.getView(R.id.view_service_entrance_column2);
            column2View.setData(itemEntity);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            // Only "twoImage" selects this delegate; convert looks up
            // view_service_entrance_column2 in the holder built from
            // store_item_main_service_image2, so that id must exist in that layout.
            return item != null && "twoImage".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_service_image2;
        }
    }

    /**
     * 服务动态
     */
    private class ServiceDynamicDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity itemEntity, int position) {
            ServiceDynamicView serviceDynamic = holder.getView(R.id.view_service_dynamic);
            serviceDynamic.setData(itemEntity);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            // The code is the plural "serviceDynamics"; an item sent as "serviceDynamic" gets the
            // default row instead.
            return item != null && "serviceDynamics".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_service_service_dynamic;
        }
    }

    /**
     * 服务兑换
     */
    private class ExchangeDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity itemEntity, int position) {
            ServiceExchangeView exchangeView = holder.getView(R.id.view_service_exchange);
            exchangeView.setData(itemEntity);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            return item != null && "exchange".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_service_exchange;
        }
    }

    /**
     * 网点服务
     */
    private class ServiceNetworkDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity itemEntity, int position) {
            ServiceNetworkView networkView = holder.getView(R.id.view_service_network);
            // The network widget is filled through bindData, not the setData call the other module
            // widgets use.
            networkView.bindData(itemEntity);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            return item != null && "serviceNetwork".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_main_service_service_network;
        }
    }

    /**
     * 分隔线，高度取自 content
     */
    private class LineLocalDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity entity, int position) {
            View line = holder.getView(R.id.fl_line);
            try {
                ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                // The height is only changed when layout params already exist; with null params
                // resizing is skipped, but the visibility step below still runs.
                if (layoutParams != null && !TextUtils.isEmpty(entity.content)) {
                    layoutParams.height = DensityUtil.dp2px(Float.parseFloat(entity.content));
                    line.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                // content 不是数字时保持原高度
            }
            // Visibility depends only on whether content is empty, not on whether it parsed, and
            // sits after the try so it runs even when parsing fails.
            line.setVisibility(TextUtils.isEmpty(entity.content) ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean isForViewType(ServiceItemEntity item, int position) {
            return item != null && "line_local".equals(item.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_home_line_local;
        }
    }

    /**
     * 默认
     */
    private class DefaultDelegate implements ItemViewDelegate<ServiceItemEntity> {

        @Override
        public void convert(ViewHolder holder, ServiceItemEntity serviceItemEntity, int position) {

        }

        @Override
        public boolean isForViewType(ServiceItemEntity itemEntity, int position) {
            // && binds tighter than ||, so this reads as "null item, or none of the eight known
            // codes". A null moduleCode fails every equals test and lands here. Any code added to
            // another delegate must also be excluded here, or two delegates would accept the same
            // item.
            return itemEntity == null
                    || !"myDevice".equals(itemEntity.moduleCode)
                    && !"fourImage".equals(itemEntity.moduleCode)
                    && !"banner".equals(itemEntity.moduleCode)
                    && !"twoImage".equals(itemEntity.moduleCode)
                    && !"serviceDynamics".equals(itemEntity.moduleCode)
                    && !"exchange".equals(itemEntity.moduleCode)
                    && !"serviceNetwork".equals(itemEntity.moduleCode)
                    && !"line_local".equals(itemEntity.moduleCode);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_home_default;
        }
    }
}
