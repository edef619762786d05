/*
 * Shows a titled, horizontally scrolling row of coupon cards on the membership page and handles
 * taps on them. The constructor builds a fixed header and an empty scroll row. setData then clears
 * the row, stores the list in coupons and builds at most six cards through createCouponView,
 * adding a trailing "more" label when the list is longer. Each card's button goes to
 * onCouponClick, which either passes a redeem request to the CouponsClickListener or opens the
 * coupon's products. The more label, the arrow and the title all open the coupons center, and both
 * navigation paths cast the view's Context to an Activity.
 */
package com.rm.store.membership.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.coupons.view.CouponsCenterActivity;

import java.util.List;

/**
 * Description 会员界面优惠券列表
 */
public class MembershipCouponsView extends LinearLayout {

    /**
     * Header arrow and label that open the coupons center. setData hides both when six or fewer
     * coupons are given, and attaches their click handlers only when there are more.
     */
    private ImageView checkMoreArrow;

    private TextView checkMoreTitle;

    private HorizontalScrollView scrollView;

    private LinearLayout couponsContainer;

    /**
     * Cap on the number of cards built. Any coupons beyond it are reached through the more label
     * or the header.
     */
    private final int maxVisibleCount = 6;

    private CouponsClickListener clickListener;

    /**
     * The list from the last non-empty setData call. createCouponView reads its size to find the
     * last card, so it must be assigned before any card is built.
     */
    private List<CouponsCenterEntity> coupons;

    public MembershipCouponsView(Context context) {
        this(context, null);
    }

    public MembershipCouponsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header is added before the scroll row, which makes them this vertical layout's two
     * children. setData relies on that count when it clears old cards.
     */
    public MembershipCouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initHeader();
        initScrollView();
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initHeader() {
        // Inflated without a parent, so the root layout params in the XML are dropped, and addView
        // gives the header this layout's default params.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.store_item_membership_store_title, null, false);
        ((TextView) header.findViewById(R.id.tv_membership_store_title))
                .setText(R.string.store_membership_coupons_title_text);
        checkMoreArrow = header.findViewById(R.id.iv_check_more_arrow);
        checkMoreTitle = header.findViewById(R.id.tv_check_more_title);
        addView(header);
    }

    private void initScrollView() {
        scrollView = new HorizontalScrollView(getContext());
        LayoutParams scrollViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        scrollView.setHorizontalScrollBarEnabled(false);

        couponsContainer = new LinearLayout(getContext());
        LayoutParams containerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        couponsContainer.setLayoutParams(containerParam);
        couponsContainer.setGravity(Gravity.CENTER);
        couponsContainer.setOrientation(LinearLayout.HORIZONTAL);

        scrollView.addView(couponsContainer);
        addView(scrollView);
    }

    private View createCouponView(CouponsCenterEntity item, int position) {
        View couponView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_membership_coupons, null, false);
        // The start spacer goes only on the first card and the end spacer only on index
        // coupons.size() - 1. With more than six coupons that index is never built, so no card
        // shows view_end and the more label closes the row. For example, eight coupons build cards
        // 0 to 5, and only card 0 gets a spacer.
        couponView.findViewById(R.id.view_start).setVisibility(
                position == 0 ? View.VISIBLE : View.GONE
        );
        couponView.findViewById(R.id.view_end).setVisibility(
                position == coupons.size() - 1 ? View.VISIBLE : View.GONE
        );
        // The Indonesian region uses the compact price format. For prize type 6 this text is
        // replaced again below.
        String priceStr = RegionHelper.get().isIndonesian()
                ? FormatUtil.formatPriceCompact(item.couponAmount)
                : FormatUtil.formatPrice(item.couponAmount);
        TextView tvPrice = couponView.findViewById(R.id.tv_coupon_price);
        TextView tvCurrency = couponView.findViewById(R.id.tv_currency_symbol);
        TextView tvOff = couponView.findViewById(R.id.tv_off);
        TextView tvBeyondPrice = couponView.findViewById(R.id.tv_coupon_price_beyond);

        tvPrice.setText(priceStr);
        tvCurrency.setText(item.currencySymbol);
        tvCurrency.setVisibility(View.VISIBLE);
        tvOff.setVisibility(View.GONE);
        // Prize type 4 puts a minimum-order threshold in the subtitle and type 5 puts the
        // category. Type 6 puts the category, hides the currency, shows the off label only when
        // discount is positive, and replaces the amount with getDiscountStr(). Any other type
        // leaves the subtitle as inflated.
        int prizeType = item.prizeType;
        if (prizeType == 4) {
            tvBeyondPrice.setText(String.format(getContext().getString(R.string.store_coupon_price_above),
                    item.currencySymbol, FormatUtil.formatPrice(item.minOrderAmount))
            );
        } else if (prizeType == 5) {
            tvBeyondPrice.setText(item.getApplyCategoryStr());
        } else if (prizeType == 6) {
            tvBeyondPrice.setText(item.getApplyCategoryStr());
            tvCurrency.setVisibility(View.GONE);
            tvOff.setVisibility(item.discount > 0 ? View.VISIBLE : View.GONE);
            tvPrice.setText(item.getDiscountStr());
        }
        TextView tvTitle = couponView.findViewById(R.id.tv_coupon_title);
        tvTitle.setText(item.prizeTplName);

        TextView tvCurrentCoins = couponView.findViewById(R.id.tv_coins_count);
        tvCurrentCoins.setText(String.valueOf(item.integral));

        TextView tvUse = couponView.findViewById(R.id.tv_use);
        boolean isReceived = item.receiveFlag;
        // isGrab needs both canRedeem and isIntegralEnough. When it holds, it wins over
        // receiveFlag, so a received coupon that can still be redeemed shows the grab label. The
        // button is greyed only when neither flag holds.
        boolean isGrab = item.canRedeem && item.isIntegralEnough;
        if (isGrab) {
            tvUse.setText(getContext().getString(R.string.store_grab));
            tvUse.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
            tvUse.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
        } else if (isReceived) {
            tvUse.setText(getContext().getString(R.string.store_store_use));
            tvUse.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
            tvUse.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
        } else {
            tvUse.setText(getContext().getString(R.string.store_grab));
            tvUse.setTextColor(getContext().getResources().getColor(R.color.store_color_888888));
            tvUse.setBackgroundResource(R.drawable.store_common_radius12_e2e2e2);
        }
        // isReceived and isGrab are captured at bind time, so a tap uses the state the card was
        // built with until setData rebuilds the row.
        tvUse.setOnClickListener(v -> this.onCouponClick(item, isReceived, isGrab, v));

        View viewStatusLimit = couponView.findViewById(R.id.fl_status);
        TextView tvStatusLimit = couponView.findViewById(R.id.tv_status);
        // These checks run after the button styling and override its colours based on receiveFlag
        // alone. For example, with canRedeem and isIntegralEnough true, stock empty and
        // receiveFlag false, the grab button is first made white, then greyed here, and
        // onCouponClick ignores its taps.
        if (item.isEmptyStock()) {
            // 已领完
            viewStatusLimit.setVisibility(View.VISIBLE);
            tvStatusLimit.setText(R.string.store_coins_store_stock_empty_text);

            if (isReceived) {
                tvUse.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
                tvUse.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
            } else {
                tvUse.setTextColor(getContext().getResources().getColor(R.color.store_color_888888));
                tvUse.setBackgroundResource(R.drawable.store_common_radius12_e2e2e2);
            }
        } else if (!item.canRedeem) {
            // When redeeming is blocked, the received badge appears only if the coins are enough.
            // With too few coins the badge stays hidden.
            viewStatusLimit.setVisibility(item.isIntegralEnough ? View.VISIBLE : View.GONE);
            tvStatusLimit.setText(R.string.store_received);
            if (isReceived) {
                tvUse.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
                tvUse.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
            } else {
                tvUse.setTextColor(getContext().getResources().getColor(R.color.store_color_888888));
                tvUse.setBackgroundResource(R.drawable.store_common_radius12_e2e2e2);
            }
        } else {
            viewStatusLimit.setVisibility(View.GONE);
        }

        ImageView levelView = couponView.findViewById(R.id.iv_user_level);
        ImageInfo imageInfo = new ImageInfo(item.levelUrl);
        // The badge is sized from a 42 by 16 width and height pair at a 16dp height before its
        // image loads.
        imageInfo.dealWH(42.0f, 16.0f)
                .refreshViewWHByHeight(levelView, DensityUtil.dp2px(16.0f));
        ImageLoader2.getInstance().loadUrl(getContext(), item.levelUrl, levelView);

        View contentLL = couponView.findViewById(R.id.ll_coupon_content);

        // Cards whose exchangeFlag is false are drawn at half opacity. Their taps that pass the
        // stock check in onCouponClick end in a toast.
        contentLL.setAlpha(item.exchangeFlag ? 1.0f : 0.5f);
        return couponView;
    }

    private View getMoreTv() {
        TextView tvMore = new TextView(getContext());
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Leaves an 8dp gap after the last card and 20dp before the end of the row.
        tvLp.setMargins(getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_8), 0,
                getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_20), 0);
        tvMore.setLayoutParams(tvLp);
        tvMore.setTextColor(getResources().getColor(R.color.store_color_000000_30));
        tvMore.setTextSize(TextSizeConfig.TEXT_SIZE_L);
        tvMore.setText(getResources().getString(R.string.store_membership_review_more));
        tvMore.setOnClickListener(this::onMoreClick);
        return tvMore;
    }

    /**
     * Checks run in order. A coupon that is out of stock or not redeemable, and not received, is
     * ignored. Next, a false exchangeFlag only shows a toast. Then a grabbable coupon goes to the
     * listener with a title holding its coin price. Otherwise a received coupon opens its
     * products. For example, received, exchangeFlag true and canRedeem false passes the first
     * check, is not grabbable, and opens products.
     */
    private void onCouponClick(CouponsCenterEntity item, boolean isReceived, boolean isGrab, View v) {
        if ((item.isEmptyStock() || !item.canRedeem) && !isReceived) {
            return;
        }
        if (!item.exchangeFlag) {
            ToastUtil.show(R.string.store_membership_coin_level_not_apply_text);
            return;
        }
        if (isGrab) {
            String desc = String.format(
                    getContext().getString(R.string.store_coupon_center_redeem_coins_title),
                    String.valueOf(item.integral)
            );
            // Without a listener, a redeem tap does nothing.
            if (clickListener != null) {
                clickListener.onRedeem(item.actCode, desc);
            }
        } else {
            if (isReceived) {
                openCouponProducts(item);
            }
        }
    }

    private void onMoreClick(View v) {
        startCouponsCenter();
    }

    private void onArrowClick(View v) {
        startCouponsCenter();
    }

    private void onTitleClick(View v) {
        startCouponsCenter();
    }

    private void startCouponsCenter() {
        // The cast throws ClassCastException unless this view was created with an Activity
        // context.
        CouponsCenterActivity.startWithIndex((Activity) getContext(), 3);
    }

    private void openCouponProducts(CouponsCenterEntity item) {
        // More than one product opens a list; otherwise the first product opens directly, and a
        // null or empty productList opens nothing.
        if (item.productList != null && item.productList.size() > 1) {
            // The list screen is given the template code, the prize type and the category, all as
            // strings.
            ProductListActivity.start((Activity) getContext(), item.prizeTplCode,
                    String.valueOf(item.prizeType), String.valueOf(item.applyCategory)
            );
        } else if (item.productList != null && !item.productList.isEmpty()) {
            ProductDetailActivity.start((Activity) getContext(), String.valueOf(item.productList.get(0).productId),
                    "coupons_center");
        }
    }

    public void setCouponsClickListener(CouponsClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Description 设置数据
     */
    public void setData(List<CouponsCenterEntity> couponsList) {
        // After construction the header and scroll row are this view's two children, so each call
        // clears the previous cards, including a call that then hides the view.
        if (getChildCount() > 1) {
            couponsContainer.removeAllViews();
        }
        // A null or empty list hides the whole section but leaves coupons pointing at the previous
        // list.
        if (null == couponsList || couponsList.size() < 1) {
            setVisibility(View.GONE);
        } else {
            coupons = couponsList;
            setVisibility(View.VISIBLE);
            if (couponsList.size() <= maxVisibleCount) {
                checkMoreArrow.setVisibility(View.GONE);
                checkMoreTitle.setVisibility(View.GONE);
            } else {
                // The arrow and title keep whatever visibility they already have; only their click
                // handlers are attached here.
                checkMoreArrow.setOnClickListener(this::onArrowClick);
                checkMoreTitle.setOnClickListener(this::onTitleClick);
            }
            // For example, nine coupons give a showCount of six, so cards 0 to 5 are built and the
            // more label is appended after them. Exactly six coupons build all six cards with no
            // label.
            int showCount = Math.min(couponsList.size(), maxVisibleCount);
            for (int i = 0; i < showCount; i ++) {
                View couponView = createCouponView(couponsList.get(i), i);
                couponsContainer.addView(couponView);
            }
            if (couponsList.size() > maxVisibleCount) {
                View moreView = getMoreTv();
                couponsContainer.addView(moreView);
            }
        }
    }

    public interface CouponsClickListener {


        /**
         * Receives the coupon's actCode and the formatted redeem title that carries its coin
         * price.
         */
        void onRedeem(String actCode, String slogan);
    }
}
