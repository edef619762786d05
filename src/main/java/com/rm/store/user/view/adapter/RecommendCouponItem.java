/*
 * Item delegate that claims recommendation entries whose adapterType is 5 and shows them with a
 * fixed coupon transition layout, binding no data from the entity.
 */
package com.rm.store.user.view.adapter;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

public class RecommendCouponItem<T> implements ItemViewDelegate<RecommendEntity> {
    public static final int ADAPTER_TYPE = 5;

    @Override
    public void convert(ViewHolder holder, RecommendEntity recommendEntity, int position) {
        // 无需绑定数据
    }

    @Override
    public boolean isForViewType(RecommendEntity item, int position) {
        // The match uses adapterType alone; the position argument is ignored.
        return item.adapterType == ADAPTER_TYPE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.store_item_coupons_rpass_transition;
    }
}
