/*
 * Binds gift-coupon rows: each shows a value line, the coupon name, its category text and a use
 * button that opens the user's coupon list. Resource strings are read once in the constructor and
 * reused on every bind, and a jump listener can be told each time the button is pressed.
 */
package com.rm.store.membership.view.adapter;

import android.app.Activity;
import android.content.Context;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.membership.model.entity.MembershipGiftCouponEntity;

import java.util.List;

public class MembershipGiftCouponAdapter extends CommonAdapter<MembershipGiftCouponEntity> {

    private final String priceFormat;
    private final String offText;
    private final String storeUseText;
    private final String goToUseText;

    private CommonSingleListener<Void> jumpListener;

    public MembershipGiftCouponAdapter(Context context, int layoutId, List<MembershipGiftCouponEntity> datas) {
        super(context, layoutId, datas);
        priceFormat = mContext.getResources().getString(R.string.store_sku_price);
        offText = mContext.getResources().getString(R.string.store_off);
        storeUseText = mContext.getResources().getString(R.string.store_store_use);
        goToUseText = mContext.getResources().getString(R.string.store_go_to_use);
    }

    @Override
    protected void convert(ViewHolder holder, MembershipGiftCouponEntity entity, int position) {

        // 6 为折扣券
        if (entity.prizeType == 6) {
            // Discount coupons fill the price format with the discount string and, only when
            // discount is above 0, the off text; other coupons fill it with the region's currency
            // symbol and the compact coupon amount.
            holder.setText(R.id.tv_discount, String.format(priceFormat, entity.getDiscountStr(), entity.discount > 0 ? offText : ""));
        } else {
            holder.setText(R.id.tv_discount, String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPriceCompact(entity.couponAmount)));
        }

        holder.setText(R.id.tv_title, entity.prizeTplName);

        holder.setText(R.id.tv_description, entity.getApplyCategoryStr());

        // The China region shows the go-to-use label; every other region shows the store-use
        // label.
        holder.setText(R.id.tv_use, RegionHelper.get().isChina() ? goToUseText : storeUseText);

        // mContext is cast to Activity, so the adapter needs an Activity context; the jump
        // listener, if set, is told after the coupon screen is started, with a null argument.
        holder.getView(R.id.tv_use).setOnClickListener(v -> {
            RmStoreCommonHelper.get().startMyCouponsActivity((Activity) mContext);
            if (jumpListener != null) {
                jumpListener.change(null);
            }
        });
    }


    public void setJumpListener(CommonSingleListener<Void> onJumListener) {
        this.jumpListener = onJumListener;
    }
}
