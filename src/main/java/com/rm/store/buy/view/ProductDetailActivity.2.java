package com.rm.store.buy.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.SkuCoinsExchangeEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.view.widget.CouponPriceDialog;
import com.rm.store.buy.view.widget.ProductDHExpandBottomView;
import com.rm.store.buy.view.widget.ProductInExchangeBottomView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import pressfeedback.touch.PressFeedbackViewTouchListener;
import track.PageTrack;

/**
 * 售卖产品详情页
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    /**
     * 顶部返回栏
     */
    private CommonBackBar mCommonBackBar;
    private TabLayout mBarTb;
    /**
     * 购物车图标
     */
    private FrameLayout mBuyCartFl;
    /**
     * 购物车ICON
     */
    private ImageView mCartNumIv;
    /**
     * 购物车数量
     */
    private TextView mCartNumTv;
    /**
     * 加入购物车按钮
     */
    private TextView mAddCartTv;
    /**
     * 立即购买布局
     */
    private LinearLayout mBuyAllLl;
    /**
     * 立即购买
     */
    private TextView mBuyTv;
    /**
     * 立即购买提示文字
     */
    private TextView mBuyHintTv;
    /**
     * 换购布局
     */
    private LinearLayout mBuyOnlyLl;
    /**
     * 换购
     */
    private TextView mBuyOnlyTv;
    /**
     * 众筹按钮
     */
    private FrameLayout mBuyCrowdfundingFl;
    /**
     * 众筹布局
     */
    private LinearLayout mBuyCrowdfundingLl;
    /**
     * 立即支持
     */
    private TextView mBuyCrowdfundingTv;
    /**
     * 众筹描述
     */
    private TextView mBuyCrowdfundingDescriptionTv;
    /**
     * 正常布局
     */
    private LinearLayout mBuyLl;
    /**
     * 底部通用活动标签
     */
    private TextView mBottomCommonActivityTv;
    /**
     * 会员预售标签
     */
    private TextView mBottomMembershipPreSaleTv;
    /**
     * 底部倒计时
     */
    private TextView mBottomCommonCountDown;
    /**
     * 购买Tab
     */
    private TabLayout.Tab mPurchaseTab;
    /**
     * 概览Tab
     */
    private TabLayout.Tab mOverviewTab;
    /**
     * 券后价Dialog
     */
    private CouponPriceDialog mProductCouponPriceDialog;
    /**
     * 换购入口底部栏
     */
    private ProductInExchangeBottomView mInExchangeBottomView;
    /**
     * 底部展开
     */
    private ProductDHExpandBottomView mDHExpandBottomView;

    private void initBottomView() {
        mBuyLl = findViewById(R.id.ll_buy);
        mBuyCartFl = findViewById(R.id.fl_cart);
        mBuyCartFl.setOnClickListener(this::onCartClick);
        mCartNumIv = findViewById(R.id.iv_cart_icon);

        // Press feedback is attached to the icon while the click is handled by the surrounding
        // cart frame.
        mCartNumIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartNumIv));

        View pidAskOnlineView = findViewById(R.id.fl_buy_chat);
        View mChatOnlineView = findViewById(R.id.fl_buy_only_chat);
        // Key 1 selects the chat configuration for this page; when it is absent, both chat entries
        // keep their layout visibility.
        CustomerConfigEntity entity = FormatUtil.customerConfigs.get(1);
        if (entity != null) {
            pidAskOnlineView.setVisibility(entity.isEnable ? View.VISIBLE : View.GONE);
            // Both chat entries follow the same flag, so they are always shown or hidden together.
            mChatOnlineView.setVisibility(!entity.isEnable ? View.GONE : View.VISIBLE);
        }
        pidAskOnlineView.setOnClickListener(v -> {
            onChatClick(1, v);
        });
        pidAskOnlineView.setOnTouchListener(new PressFeedbackViewTouchListener(pidAskOnlineView));

        mChatOnlineView.setOnClickListener(v -> {
            onBuyOnlyChatClick(1, v);
        });
        mChatOnlineView.setOnTouchListener(new PressFeedbackViewTouchListener(mChatOnlineView));
        mCartNumTv = findViewById(R.id.tv_cart_num);
        mAddCartTv = findViewById(R.id.tv_cart_add);
        mAddCartTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ProductDetailActivity.reportProductDetail(ProductDetailActivity.this, "PDBottomAddToCartV2", "empty");
                // State 2 opens the chooser for adding to cart, and state 3 opens it for buying.
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(2, false);
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                ProductDetailActivity.reportChooseDialogShow(ProductDetailActivity.this, "addCart");
            }
        });
        mBuyAllLl = findViewById(R.id.ll_buy_now);
        mBuyTv = findViewById(R.id.tv_buy);
        mBuyAllLl.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Resources resources = getResources();
                String buyNowStr = resources.getString(R.string.store_buy_now);
                String grabStr = resources.getString(R.string.store_grab_and_buy);

                String buyStr = ProductDetailActivity.getBuyTv(ProductDetailActivity.this).getText().toString();
                // The button's current label decides the action, so any change to these string
                // resources or to the text set on the buy button changes which branch runs; a
                // label containing ":" is treated as a countdown and still opens the purchase
                // dialog.
                if (buyStr.equals(buyNowStr) || buyStr.equals(grabStr)
                        || buyStr.contains(":")) {
                    ProductDetailActivity.reportProductDetail(ProductDetailActivity.this, "PDBottomBuyNowV2", "empty");
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(3, false);
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                    ProductDetailActivity.reportChooseDialogShow(ProductDetailActivity.this, "buy");

                } else if (buyStr.equals(ProductDetailActivity.getNotifyMeStr(ProductDetailActivity.this))) {
                    ProductDetailActivity.reportProductDetail(ProductDetailActivity.this, "PDBottomNotifyMeV2", "empty");
                    //notify me
                    if (StoreUserSession.getInstance().isLoggedIn()) {
                        // The SKU id comes from the chooser's current color and storage selection;
                        // the first argument is always sent as an empty string.
                        ProductDetailActivity.getPresent(ProductDetailActivity.this).notifyMe(
                                "",
                                ProductDetailActivity.getProductId(ProductDetailActivity.this),
                                ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus
                                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getStoragePos()).skuId);
                    } else {
                        toLoginActivity();
                    }
                }
            }
        });
        mBuyHintTv = findViewById(R.id.tv_buy_hint);
        mBuyOnlyLl = findViewById(R.id.rl_buy_only);
        mBuyOnlyTv = findViewById(R.id.tv_buy_only);
        mBuyOnlyTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                String buyOnly = ProductDetailActivity.getBuyOnlyTv(ProductDetailActivity.this).getText().toString();
                // The selected SKU is read from the chooser's color and storage positions, so the
                // chooser must exist and its positions must index the current color list before
                // this runs.
                SkuEntity skuEntity = ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getStoragePos());
                SkuCoinsExchangeEntity coinsExchangeEntity = skuEntity.integralConfigItemConfig;
                // The exchange button also routes by its visible label; every branch that opens
                // the chooser uses purchase state 3, and the remind branches send true to enable
                // and false to cancel.
                if (buyOnly.equals(getResources().getString(R.string.store_insufficient_coins))
                        || buyOnly.equals(getResources().getString(R.string.store_coins_store_stock_empty_text))
                        || buyOnly.equals(getResources().getString(R.string.store_membership_coin_level_not_apply_text))) {
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(3, false);
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                    ProductDetailActivity.reportChooseDialogShow(ProductDetailActivity.this, "buyOnly");
                } else if (buyOnly.equals(getResources().getString(R.string.store_redeem))) {
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(3, false);
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                    ProductDetailActivity.reportChooseDialogShow(ProductDetailActivity.this, "buyOnly");
                } else if (buyOnly.equals(getResources().getString(R.string.store_coins_remind_me))) {
                    //用户开启提醒
                    if (coinsExchangeEntity != null) {
                        ProductDetailActivity.getPresent(ProductDetailActivity.this).coinRemindMe(coinsExchangeEntity.activityId, coinsExchangeEntity.skuId, true);
                    }
                } else if (buyOnly.equals(getResources().getString(R.string.store_coins_cancel_remind_me))) {
                    //用户取消提醒
                    if (coinsExchangeEntity != null) {
                        ProductDetailActivity.getPresent(ProductDetailActivity.this).coinRemindMe(coinsExchangeEntity.activityId, coinsExchangeEntity.skuId, false);
                    }
                } else if (buyOnly.equals(getResources().getString(R.string.store_discontinued))) {
                    ToastUtil.show(getResources().getString(R.string.store_discontinued_hint));
                } else {
                    //newProductReserve
                    if (skuEntity.isNewProductReserve() && ProductDetailActivity.getSpuEntity(ProductDetailActivity.this).isOnlyOneSku()) {
                        if (StoreUserSession.getInstance().isLoggedIn()) {
                            ProductDetailActivity.getPresent(ProductDetailActivity.this)
                                    .newProductReserve(ProductDetailActivity.getProductId(ProductDetailActivity.this), skuEntity);
                        } else {
                            toLoginActivity();
                        }
                    } else if (skuEntity.isShowNotifyMe() && ProductDetailActivity.getSpuEntity(ProductDetailActivity.this).isOnlyOneSku()) {
                        //notify me
                        ProductDetailActivity.reportProductDetail(ProductDetailActivity.this, "PDBottomNotifyMeV2", "empty");
                        if (StoreUserSession.getInstance().isLoggedIn()) {
                            ProductDetailActivity.getPresent(ProductDetailActivity.this).notifyMe(
                                    "",
                                    ProductDetailActivity.getProductId(ProductDetailActivity.this),
                                    skuEntity.skuId);
                        } else {
                            toLoginActivity();
                        }
                    } else {
                        ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(3, false);
                        ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                        ProductDetailActivity.reportChooseDialogShow(ProductDetailActivity.this, "buyOnly");
                    }
                }
            }
        });
        mBuyCrowdfundingFl = findViewById(R.id.fl_buy_crowdfunding);
        mBuyCrowdfundingFl.setOnClickListener(this::onCrowdfundingClick);
        mBuyCrowdfundingLl = findViewById(R.id.ll_buy_crowdfunding);
        mBuyCrowdfundingTv = findViewById(R.id.tv_buy_crowdfunding);
        mBuyCrowdfundingDescriptionTv = findViewById(R.id.tv_buy_crowdfunding_description);

        mBottomCommonActivityTv = findViewById(R.id.tv_bottom_common_activity);
        // Activity and membership pre-sale labels start hidden and are shown only when product
        // data asks for them.
        mBottomCommonActivityTv.setVisibility(View.GONE);

        mBottomMembershipPreSaleTv = findViewById(R.id.tv_bottom_membership_pre_sale);
        mBottomMembershipPreSaleTv.setVisibility(View.GONE);

        mBottomCommonCountDown = findViewById(R.id.tv_bottom_common_countdown);

        mInExchangeBottomView = findViewById(R.id.view_in_exchange_bottom);
        mInExchangeBottomView.setListener(new ProductInExchangeBottomView.ExchangeBottomListener() {
            @Override
            public void onExchangeClick() {
                // The chooser may not be created yet when this bar is tapped, so the tap is
                // ignored until it exists.
                if (ProductDetailActivity.getChooseDialog(ProductDetailActivity.this) == null) {
                    return;
                }
                // The second argument true marks the chooser as opened from the exchange entry,
                // unlike the normal buy buttons which pass false.
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(3, true);
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
            }

            @Override
            public void onClose() {
                ((ConstraintLayout.LayoutParams) ProductDetailActivity.getTopIv(ProductDetailActivity.this).getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_100);
                // An empty or null SKU list for the chosen color leaves nothing to pass to the
                // presenter, so it stops after resetting the margin.
                if (((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus == null
                        || ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus.size() == 0) {
                    return;
                }
                SkuEntity skuEntity = ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getStoragePos());
                // The presenter decides from the chosen SKU whether the exchange entry should show
                // again.
                ProductDetailActivity.getPresent(ProductDetailActivity.this).changeExchangeSkuBottomInletShowState(skuEntity);
            }
        });
        mDHExpandBottomView = findViewById(R.id.view_dh_exchange_bottom);
        mDHExpandBottomView.setListener(new ProductDHExpandBottomView.ExpandBottomListener() {
            @Override
            public void onExpand() {
                if (ProductDetailActivity.getChooseDialog(ProductDetailActivity.this) == null) {
                    return;
                }
                // Same as the exchange bar: this opens the chooser in purchase state 3 marked as
                // an exchange entry.
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(3, true);
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
            }

            @Override
            public void onClose() {
                ((ConstraintLayout.LayoutParams) ProductDetailActivity.getTopIv(ProductDetailActivity.this).getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_100);
                if (((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus == null
                        || ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus.size() == 0) {
                    return;
                }
                SkuEntity skuEntity = ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getStoragePos());
                ProductDetailActivity.getPresent(ProductDetailActivity.this).changeExchangeSkuBottomInletShowState(skuEntity);
            }
        });
    }

    private void initCommonBackBar() {
        mCommonBackBar = findViewById(R.id.view_bar);
        // A white background with alpha 0 keeps the bar transparent at first; its alpha can then
        // be raised later to fade the bar in.
        mCommonBackBar.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        mCommonBackBar.getBackground().setAlpha(0);
        mCommonBackBar.adjustHeight();
        mCommonBackBar.setBackIvResource(R.drawable.store_back_black_white);
        mCommonBackBar.setOnBackListener(this::onBackClick);

        mCommonBackBar.setShareIvResource(R.drawable.store_share_black_white);
        // Share starts hidden and its listener is set now so that showing it later needs no extra
        // setup.
        mCommonBackBar.setShareIvVisible(false);
        mCommonBackBar.setOnShareListener(this::onShareClick);
        mBarTb = findViewById(R.id.tb_bar);
        mBarTb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Only tabs built with a custom view carry the title text view, so plain tabs
                    // are left untouched.
                    if (tab.getCustomView() != null) {
                        TextView tabTv = tab.getCustomView().findViewById(R.id.tv_title_tab);
                        // Fake bold marks the selected tab without a second typeface; unselecting
                        // undoes it and sets the text to grey.
                        tabTv.getPaint().setFakeBoldText(true);
                        tabTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        TextView tabTv = tab.getCustomView().findViewById(R.id.tv_title_tab);
                        tabTv.getPaint().setFakeBoldText(false);
                        tabTv.setTextColor(getResources().getColor(R.color.store_color_666666));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tabs are added after the listener so the first tab's automatic selection already gets
        // the selected style; purchase comes first, then overview.
        mPurchaseTab = getBarTab(getString(R.string.store_purchase));
        mBarTb.addTab(mPurchaseTab);

        mOverviewTab = getBarTab(getString(R.string.store_overview));
        mBarTb.addTab(mOverviewTab);
    }

    /**
     * 初始化券后价Dialog
     */
    private void initCouponPriceDialog() {
        // The dialog is created once and reused, so repeated calls keep a single instance and its
        // click listener.
        if (mProductCouponPriceDialog == null) {
            mProductCouponPriceDialog = new CouponPriceDialog(ProductDetailActivity.this);

            mProductCouponPriceDialog.setCouponClickListener(this::onCouponClick);
        }
    }

}
