/*
 * Shows coupon cards in a horizontal RecyclerView and handles the button on each card. The view
 * starts hidden. setCoupons copies data into the entities list that the adapter reads, then shows
 * the view. increaseGainedNum bumps one coupon's count and rebinds only that card. A tap on a
 * card's button first requires a logged-in session. It then hands the coupon to the registered
 * OnCouponGrabListener while gainedNum is below maxGainNum, or opens a product list or product
 * detail screen once gainedNum reaches it, casting the view's Context to Activity.
 */
package com.rm.store.live.view.widget;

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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.live.model.entity.LiveCouponListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 *
 */
public class LiveCouponsView extends FrameLayout {

    private RecyclerView recyclerView;
    private CouponAdapter adapter;

    /**
     * Backing list shared by reference with the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private final List<LiveCouponListEntity> entities = new ArrayList<>();
    private OnCouponGrabListener listener;
    /**
     * Card width in pixels, computed once in the constructor and applied to every card when it is
     * bound.
     */
    private int itemWidth;

    public LiveCouponsView(@NonNull Context context) {
        this(context, null);
    }

    public LiveCouponsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCouponsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initRecyclerView();
        // Subtracts one dp_16 and two dp_8 offsets from the screen width and divides by 2.25, so
        // about two and a quarter cards fit across; e.g. a 1080 px screen with offsets totalling
        // 96 px gives (1080 - 96) / 2.25 = 437 px.
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16) - context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8) * 2) / 2.25);
        // Stays hidden until setCoupons receives a non-empty list.
        setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_live_coupons, null, false);
        recyclerView = contentView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CouponAdapter(getContext(), R.layout.store_item_live_coupons, entities);
        recyclerView.setAdapter(adapter);
        addView(contentView);
    }

    private void initLayoutParams() {
        // Existing params are cast to the LinearLayout type; when none are set yet, new ones are
        // created, so either way the width ends MATCH_PARENT and the height WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    public void increaseGainedNum(int i) {
        // Out-of-range indexes return without any change; e.g. with 3 coupons, i = 3 or i = -1 is
        // ignored.
        if (entities.size() == 0 || i < 0 || i >= entities.size()) {
            return;
        }
        LiveCouponListEntity entity = entities.get(i);
        entity.gainedNum += 1;
        // Rebinding this card re-evaluates gainedNum against maxGainNum, so the button switches to
        // the use-now style once the limit is reached.
        adapter.notifyItemChanged(i);
    }

    public void setCoupons(List<LiveCouponListEntity> data) {
        // A null or empty list only hides the view; the previous entities stay in the list and in
        // getEntities.
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        entities.clear();
        entities.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the adapter without
     * any notify call.
     */
    public List<LiveCouponListEntity> getEntities() {
        return entities;
    }

    private class CouponAdapter extends CommonAdapter<LiveCouponListEntity> {

        public CouponAdapter(Context context, int layoutId, List<LiveCouponListEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds one card: sets its width, shows the two edge views only on the first and last
         * positions, fills title and amount, picks which unit view shows by prizeType, styles the
         * button by claim state, and shows the level badge for prime members.
         */
        @Override
        protected void convert(ViewHolder holder, LiveCouponListEntity entity, int position) {
            holder.getView(R.id.round_view).getLayoutParams().width = itemWidth;
            holder.setVisible(R.id.view_left, position == 0);
            holder.setVisible(R.id.view_end_right, position == entities.size() - 1);
            ((TextView) holder.getView(R.id.tv_currency_symbol)).getPaint().setFakeBoldText(true);
            ((TextView) holder.getView(R.id.tv_off)).getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_coupon_title, entity.prizeTplName);
            String formatPrice;
            // The Indonesian region uses the compact price format; every other region uses the
            // standard one.
            if (RegionHelper.get().isIndonesian()) {
                formatPrice = FormatUtil.formatPriceCompact(entity.couponAmount);
            } else {
                formatPrice = FormatUtil.formatPrice(entity.couponAmount);
            }
            holder.setText(R.id.tv_coupon_price, formatPrice);
            holder.setText(R.id.tv_currency_symbol, entity.currencySymbol);
            // Types 4 and 5 show the currency symbol; type 6 hides it, replaces the price text
            // with getDiscountStr, and shows tv_off only when discount is above zero. Any other
            // prizeType sets no visibility here, so these views keep what the recycled holder last
            // had.
            if (entity.prizeType == 4) {
                holder.setVisible(R.id.tv_currency_symbol, true);
                holder.setVisible(R.id.tv_off, false);
            } else if (entity.prizeType == 5) {
                holder.setVisible(R.id.tv_currency_symbol, true);
                holder.setVisible(R.id.tv_off, false);
            } else if (entity.prizeType == 6) {
                holder.setVisible(R.id.tv_currency_symbol, false);
                holder.setVisible(R.id.tv_off, entity.discount > 0);
                holder.setText(R.id.tv_coupon_price, entity.getDiscountStr());
            }
            ((TextView) holder.getView(R.id.tv_use)).getPaint().setFakeBoldText(true);
            // Below the limit the button reads grab in white on black; at or above it, it reads
            // use now in black on white. onGrabClick uses the same test, so label and action
            // agree.
            if (entity.gainedNum < entity.maxGainNum) {
                holder.setTextColor(R.id.tv_use, getContext().getResources().getColor(com.lanmenix.base.R.color.white));
                holder.setBackgroundRes(R.id.tv_use, R.drawable.store_common_radius40_000000);
                holder.setText(R.id.tv_use, getContext().getResources().getString(R.string.store_grab));
            } else {
                holder.setTextColor(R.id.tv_use, getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                holder.setBackgroundRes(R.id.tv_use, R.drawable.store_common_radius40_ffffff);
                holder.setText(R.id.tv_use, getContext().getResources().getString(R.string.store_use_now));
            }
            // The position is captured at bind time and passed on to the listener.
            holder.setOnClickListener(R.id.tv_use, onClickListener -> onGrabClick(entity, position, onClickListener));

            {
                // 等级
                ImageView ivUserLevel = holder.getView(R.id.iv_user_level);
                // Clears the badge first so a recycled holder does not keep the previous coupon's
                // image while the new one loads or when the badge is hidden.
                ivUserLevel.setImageResource(com.lanmenix.base.R.color.transparent);
                if (entity.isMemberPrime && !TextUtils.isEmpty(entity.levelUrl)) {
                    ivUserLevel.setVisibility(View.VISIBLE);
                    // Sizes the view from a 37 by 16 image at a 16 dp height before the URL is
                    // loaded into it.
                    new ImageInfo(entity.levelUrl)
                            .dealWH(37, 16)
                            .refreshViewWHByHeight(ivUserLevel, DensityUtil.dp2px(16));
                    ImageLoader2.getInstance()
                            .loadUrl(getContext(), entity.levelUrl, ivUserLevel);
                } else {
                    ivUserLevel.setVisibility(View.GONE);
                }
            }
        }

        private void onGrabClick(LiveCouponListEntity entity, int position, View v) {
            // Without a login only the login screen is started; neither the grab nor navigation
            // happens.
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
                return;
            }
            if (entity.gainedNum < entity.maxGainNum) {
                // With no listener set, a grab tap does nothing; this class never changes
                // gainedNum on a tap, that takes a call to increaseGainedNum.
                if (listener != null) {
                    listener.onCouponClick(entity, position);
                }
            } else {
                jumpToProducts(entity);
            }
        }

        private void jumpToProducts(LiveCouponListEntity entity) {
            // Chooses by product count: 0 does nothing, exactly 1 opens that product's detail, and
            // more than 1 opens a product list keyed by prizeTplCode, prizeType and applyCategory.
            // E.g. a productList of size 3 goes to ProductListActivity.
            int count = entity.productList == null ? 0 : entity.productList.size();
            if (count == 0) {
                return;
            }
            if (count > 1) {
                ProductListActivity.start((Activity) getContext(), entity.prizeTplCode, String.valueOf(entity.prizeType), String.valueOf(entity.applyCategory));
            } else {
                ProductDetailActivity.start((Activity) getContext(), String.valueOf(entity.productList.get(0).productId), "");
            }
        }
    }

    /**
     * Callback for a tap on a coupon that can still be claimed, with its adapter position.
     */
    public interface OnCouponGrabListener {
        void onCouponClick(LiveCouponListEntity entity, int position);
    }

    public void setListener(OnCouponGrabListener listener) {
        this.listener = listener;
    }
}
