/*
 * Renders a coin-store coupon section: a fixed header row followed by up to three two-column rows
 * of coupon cards built from a JSON array. bindData is the entry point. It clears earlier rows,
 * parses the list, sets up the header's "more" controls and asks createCouponRow for each pair;
 * createCouponRow calls createCouponView twice. Each card's button goes through onCouponClick.
 * That either shows the shared confirm dialog and reports the redemption through
 * CouponRedeemListener, or opens the coupon's products. The header must stay child 0, because
 * bindData removes every child after the first.
 */
package com.rm.store.coins.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.coupons.view.CouponsCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城优惠券动态添加的view
 */
public class CoinCouponsView extends LinearLayout {
    
    /**
     * Replaced on each bindData; createCouponRow indexes into it, so it must hold the list the
     * current rows were built from.
     */
    private List<CouponsCenterEntity> coupons = new ArrayList<>();
    
    /**
     * Header views kept so bindData can hide them or attach the coupons-center click handlers.
     */
    private ImageView arrowView;
    
    private TextView titleView;
    
    /**
     * Optional; when null, a confirmed redemption only closes the dialog.
     */
    private CouponRedeemListener redeemListener;
    
    /**
     * Created lazily by showConfirmDialog and reused for every coupon; its confirm listener is
     * swapped on each show.
     */
    private RmDialog confirmDialog;
    
    public CoinCouponsView(Context context) {
        this(context, null);
    }
    
    public CoinCouponsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * All constructors end here, so every instance gets the vertical layout and the header as
     * child 0 before any data is bound.
     */
    public CoinCouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initTitleView();
    }
    
    private void initTitleView() {
        View view =
                LayoutInflater.from(getContext()).inflate(R.layout.store_item_membership_store_title, null, false);
        TextView titleTV = view.findViewById(R.id.tv_membership_store_title);
        titleTV.setText(R.string.store_membership_coupons_title_text);
        view.findViewById(R.id.tv_membership_store_desc).setVisibility(View.GONE);
        // The arrow and check-more title come from the header layout and stay visible until
        // bindData decides otherwise.
        arrowView = view.findViewById(R.id.iv_check_more_arrow);
        titleView = view.findViewById(R.id.tv_check_more_title);
        addView(view);
    }
    
    private void initLayout() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }
    
    /**
     * Builds one horizontal row holding the coupons at position and position + 1. The caller must
     * ensure position + 1 is inside the list, or get throws IndexOutOfBoundsException.
     */
    public View createCouponRow(int position) {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CouponsCenterEntity entity1 = coupons.get(position);
        row.addView(createCouponView(entity1, position));
        CouponsCenterEntity entity2 = coupons.get(position + 1);
        row.addView(createCouponView(entity2, position + 1));
        return row;
    }
    
    public View createCouponView(CouponsCenterEntity couponsCenterEntity, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_membership_coupons, null, false);
        view.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        ImageView topleft = view.findViewById(R.id.iv_left_icon);
        topleft.setImageResource(R.drawable.store_common_oval8_white);
        ImageView bottomright = view.findViewById(R.id.iv_right_icon);
        bottomright.setImageResource(R.drawable.store_common_oval8_white);
        // Each card takes half the screen width, so a row of two fills it; for example, a 1080 px
        // screen gives two 540 px cards.
        int width = (int) (ScreenUtils.getScreenWidth() / 2f);
        LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        LayoutParams contentLayoutParams =
                (LayoutParams) view.findViewById(R.id.ll_coupon_content).getLayoutParams();
        contentLayoutParams.width = 0;
        view.findViewById(R.id.ll_coupon_content).setLayoutParams(contentLayoutParams);
        View view_start = view.findViewById(R.id.view_start_v2);
        // Even positions are the left column and odd ones the right, so only the matching edge
        // spacer shows; position 3 shows view_end only.
        view_start.setVisibility((position % 2 == 0) ? View.VISIBLE : View.GONE);
        View view_end = view.findViewById(R.id.view_end_v2);
        view_end.setVisibility((position % 2 == 1) ? View.VISIBLE : View.GONE);
        // The Indonesian region uses the compact price format for the amount; every other region
        // uses the full one.
        String couponAmount = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(couponsCenterEntity.couponAmount) : FormatUtil.formatPrice(couponsCenterEntity.couponAmount);
        // 券面额
        TextView couponPriceTv = view.findViewById(R.id.tv_coupon_price);
        // 币种
        TextView currencySymbolTv = view.findViewById(R.id.tv_currency_symbol);
        TextView offTv = view.findViewById(R.id.tv_off);
        TextView beyondTV = view.findViewById(R.id.tv_coupon_price_beyond);
        couponPriceTv.setText(couponAmount);
        currencySymbolTv.setText(couponsCenterEntity.currencySymbol);
        currencySymbolTv.setVisibility(View.VISIBLE);
        offTv.setVisibility(View.GONE);
        // Only prize types 4, 5 and 6 set the subtitle. Any other type keeps the layout's own text
        // and shows just the amount with its currency symbol.
        if (couponsCenterEntity.prizeType == 4) {
            // 满减使用门槛
            beyondTV.setText(String.format(getContext().getString(R.string.store_coupon_price_above),
                    couponsCenterEntity.currencySymbol, FormatUtil.formatPrice(couponsCenterEntity.minOrderAmount)));
        } else if (couponsCenterEntity.prizeType == 5) {
            // 立减只有适用品类
            beyondTV.setText(couponsCenterEntity.getApplyCategoryStr());
        } else if (couponsCenterEntity.prizeType == 6) {
            // 折扣 适用品类
            beyondTV.setText(couponsCenterEntity.getApplyCategoryStr());
            // 折扣的xx折不需要币种
            currencySymbolTv.setVisibility(View.GONE);
            // 折扣的“折”
            offTv.setVisibility(couponsCenterEntity.discount > 0 ? View.VISIBLE : View.GONE);
            // For discounts the main figure is replaced by the discount string, overriding the
            // amount set above.
            couponPriceTv.setText(couponsCenterEntity.getDiscountStr());
        }
        TextView couponTitleTv = view.findViewById(R.id.tv_coupon_title);
        couponTitleTv.setText(couponsCenterEntity.prizeTplName);
        // 积分
        TextView couponCoinsTv = view.findViewById(R.id.tv_coins_count);
        couponCoinsTv.setText(String.valueOf(couponsCenterEntity.integral));
        // 按钮：立即兑换or去使用
        TextView couponRedeemTv = view.findViewById(R.id.tv_use);
        // 是否已兑换
        boolean canUse = couponsCenterEntity.receiveFlag;
        // 优惠券是否有效 + 积分充足
        boolean validAndEnoughCoins =
                couponsCenterEntity.canRedeem && couponsCenterEntity.isIntegralEnough;
        // Button state: redeemable with enough coins wins over already received, so a coupon that
        // is both shows the grab label in the active style. Otherwise a received coupon shows the
        // use label, and anything else shows a greyed grab label.
        if (validAndEnoughCoins) {
            couponRedeemTv.setText(getContext().getString(R.string.store_grab));
            couponRedeemTv.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
            couponRedeemTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
        } else if (canUse) {
            couponRedeemTv.setText(getContext().getString(R.string.store_store_use));
            couponRedeemTv.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
            couponRedeemTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
        } else {
            couponRedeemTv.setText(getContext().getString(R.string.store_grab));
            couponRedeemTv.setTextColor(getContext().getResources().getColor(R.color.store_color_888888));
            couponRedeemTv.setBackgroundResource(R.drawable.store_common_radius12_e2e2e2);
        }
        // The click handler receives the flags computed above, so the overlay restyling below does
        // not change what a click does.
        couponRedeemTv.setOnClickListener(view1 -> onCouponClick(couponsCenterEntity, canUse, validAndEnoughCoins, view1));
        View statusFl = view.findViewById(R.id.fl_status);
        TextView statusTv = view.findViewById(R.id.tv_status);
        // The status overlay only recolours the button; the label chosen above stays. Empty stock
        // takes priority over the not-redeemable case.
        if (couponsCenterEntity.isEmptyStock()) {
            statusFl.setVisibility(View.VISIBLE);
            statusTv.setText(R.string.store_coins_store_stock_empty_text_2);
            // 库存不足的时候，如果已兑换就显示去使用 反之显示 兑换&禁止兑换样式
            if (canUse) {
                couponRedeemTv.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
                couponRedeemTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
            } else {
                couponRedeemTv.setTextColor(getContext().getResources().getColor(R.color.store_color_888888));
                couponRedeemTv.setBackgroundResource(R.drawable.store_common_radius12_e2e2e2);
            }
        } else if (!couponsCenterEntity.canRedeem) {
            // 优惠券是否有效
            statusFl.setVisibility(couponsCenterEntity.isIntegralEnough ? View.VISIBLE : View.GONE);
            statusTv.setText(R.string.store_received);
            if (canUse) {
                couponRedeemTv.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
                couponRedeemTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_small);
            } else {
                couponRedeemTv.setTextColor(getContext().getResources().getColor(R.color.store_color_888888));
                couponRedeemTv.setBackgroundResource(R.drawable.store_common_radius12_e2e2e2);
            }
        } else {
            statusFl.setVisibility(View.GONE);
        }
        ImageInfo bannerInfo = new ImageInfo(couponsCenterEntity.levelUrl);
        int showWidth = 42;
        int showHeight = 16;
        // 通过宽高比优化 示例：设置宽度为100/比例得到合适高度，高度为100*比例为自适应宽度
        bannerInfo.dealWH(showWidth, showHeight).refreshViewWHByHeight(view.findViewById(R.id.iv_user_level),
                DensityUtil.dp2px(16));
        ImageLoader2.getInstance().loadUrl(getContext(), couponsCenterEntity.levelUrl,
                view.findViewById(R.id.iv_user_level));
        // Cards whose exchangeFlag is false are drawn at half opacity; onCouponClick refuses them
        // with a toast.
        view.findViewById(R.id.ll_coupon_content).setAlpha(couponsCenterEntity.exchangeFlag ? 1.0f : 0.5f);
        return view;
    }
    
    private void onCouponClick(CouponsCenterEntity couponsCenterEntity, boolean canUse,
                               boolean validAndEnoughCoins, View view) {
        // Because && binds before ||, a click goes on only when the coupon is in stock and
        // redeemable, or when it is already received. For example, empty stock with canRedeem true
        // and receiveFlag false is ignored. A redeemable coupon with too few coins that is not
        // received passes this gate but then does nothing.
        if (!couponsCenterEntity.isEmptyStock() && couponsCenterEntity.canRedeem || canUse) {
            if (!couponsCenterEntity.exchangeFlag) {
                ToastUtil.showToast(R.string.store_membership_coin_level_not_apply_text);
                return;
            }
            if (validAndEnoughCoins) {
                // 立即兑换
                String title =
                        String.format(getContext().getString(R.string.store_coupon_center_redeem_coins_title),
                                String.valueOf(couponsCenterEntity.integral));
                // The title embeds the coin cost; confirming runs onExchangeConfirmed for this
                // specific coupon.
                showConfirmDialog(title, view1 -> onExchangeConfirmed(couponsCenterEntity, view1));
            } else if (canUse) {
                // 已兑换前往使用 ，商品列表or直接商品详情
                openCouponProduct(couponsCenterEntity);
            }
        }
        
    }
    
    private void onArrowClick(View view) {
        openCouponsCenter();
    }
    
    private void onTitleClick(View view) {
        openCouponsCenter();
    }
    
    /**
     * Only reached from the dialog's confirm button, so confirmDialog already exists here. The
     * listener gets only the coupon's actCode.
     */
    private void onExchangeConfirmed(CouponsCenterEntity couponsCenterEntity, View view) {
        confirmDialog.dismiss();
        if (this.redeemListener != null) {
            this.redeemListener.onRedeem(couponsCenterEntity.actCode);
        }
    }
    
    private void onDialogCancel(View view) {
        confirmDialog.dismiss();
    }
    
    /**
     * 确定兑换弹窗
     */
    private void showConfirmDialog(String titleStr, View.OnClickListener clickListener) {
        // The cancel listener is attached once, at creation; the confirm listener is reset on
        // every call so it acts on the coupon clicked last.
        if (confirmDialog == null) {
            confirmDialog = new RmDialog(getContext());
            confirmDialog.setOnCancelClickListener(this::onDialogCancel);
        }
        confirmDialog.refreshView(titleStr, getResources().getString(R.string.store_cancel),
                getResources().getString(R.string.store_confirm));
        confirmDialog.setOnConfirmClickListener(clickListener);
        confirmDialog.show();
    }
    
    /**
     * Casts the context to Activity, so the view must be created with an Activity context or this
     * throws ClassCastException. Both header controls open the coupons center with index 3.
     */
    private void openCouponsCenter() {
        CouponsCenterActivity.startWithIndex((Activity) getContext(), 3);
    }
    
    /**
     * More than one product opens the list; otherwise the first product's detail opens. A null or
     * empty productList opens nothing.
     */
    private void openCouponProduct(CouponsCenterEntity couponsCenterEntity) {
        if (couponsCenterEntity.productList != null && couponsCenterEntity.productList.size() > 1) {
            // 商品不单一时，跳转商品列表
            ProductListActivity.start((Activity) getContext(), couponsCenterEntity.prizeTplCode,
                    String.valueOf(couponsCenterEntity.prizeType), String.valueOf(couponsCenterEntity.applyCategory));
        } else if (couponsCenterEntity.productList != null && !couponsCenterEntity.productList.isEmpty()) {
            ProductDetailActivity.start((Activity) getContext(), String.valueOf(couponsCenterEntity.productList.get(0).productId), "coupons_center");
        }
    }
    
    /**
     * bind
     *
     * @param entity 配置项
     */
    public void bindData(RmCoinsEntity entity) {
        // Everything after the header (child 0) is removed first, so rebinding, even with empty
        // data, never stacks old rows.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        if (entity == null || TextUtils.isEmpty(entity.content)) {
            setVisibility(View.GONE);
            return;
        }
        coupons = JsonUtil2.fromJsonArray(entity.content, CouponsCenterEntity.class);
        // A single coupon can't fill a row, so fewer than two hides the whole section.
        if (coupons == null || coupons.size() < 2) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        // With exactly two coupons there is nothing more to see, so the header's arrow and title
        // are hidden; with more, both open the coupons center.
        if (coupons.size() <= 2) {
            arrowView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            arrowView.setOnClickListener(this::onArrowClick);
            titleView.setOnClickListener(this::onTitleClick);
        }
        // At most six coupons (three rows) are shown, and an unpaired last coupon is dropped. For
        // example, 5 coupons give rows at 0 and 2 and skip coupon 4; 9 coupons are capped at 6 and
        // give rows at 0, 2 and 4.
        int total = Math.min(coupons.size(), 6);
        for (int index = 0; index < total; index += 2) {
            if (index + 1 < total) {
                addView(createCouponRow(index));
            }
        }
    }
    
    /**
     * Set this before users can confirm a redemption; a null listener is allowed.
     */
    public void setCouponsClickListener(CouponRedeemListener listener) {
        this.redeemListener = listener;
    }
    
    /**
     * Receives the actCode of a coupon whose redemption was confirmed in the dialog; this view
     * only reports it and performs no exchange itself.
     */
    public interface CouponRedeemListener {
        /**
         * 积分兑换优惠券
         */
        void onRedeem(String actCode);
    }
}
