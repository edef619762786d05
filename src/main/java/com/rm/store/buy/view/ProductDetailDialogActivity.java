/*
 * Shows a product's purchase dialog on a page with no detail content of its own: a lightweight
 * loading and error view sits under the dialogs, and cancelling the choose dialog closes the page.
 * The static starters put the product id, the default SKU and the order-source and origin extras
 * into the intent. init reads those extras and registers a ProductDetailsPresent as a lifecycle
 * observer; mPresent is assigned only through setPresenter. getDataByFirst asks the presenter for
 * the color and SKU data, and refreshSpuData stores it in mSpuEntities and shows the choose
 * dialog. From then on the dialog's color and storage positions index mSpuEntities to find the
 * current SKU for buy, cart, reserve, coupon and countdown handling.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmSingleDialog;
import com.rm.base.widget.RmSingleTitleDialog;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingSupportEntity;
import com.rm.store.buy.model.entity.ProductDetailQAEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductOfferMoreEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.CouponPriceDialog;
import com.rm.store.buy.view.widget.ProductMrpInfoDialog;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.user.model.entity.PinCodeAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页 相关弹窗
 */
public class ProductDetailDialogActivity extends StoreBaseActivity implements ProductDetailContract.View {
    /**
     * Set only in setPresenter by casting the presenter it is given; every data request and
     * purchase action in this class goes through it.
     */
    private ProductDetailsPresent mPresent;

    /**
     * The main choose dialog, created once in initChooseDialog. Its getColorPos() and
     * getStoragePos() give the color index into mSpuEntities and the SKU index inside that color,
     * which together pick the current SKU.
     */
    private ProductChooseDialog mChooseDialog;

    private RmSingleDialog mRmSingleDialog;

    private RmSingleTitleDialog mRmSingleTitleDialog;

    /**
     * Created lazily in initOrShowComboBuyDialog. While it is showing, the loading, error and
     * success views go to it before the choose dialog.
     */
    private ProductComboDialog mComboBuyDialog;

    /**
     * Created on the first price-info click and reused afterwards, with the current SKU bound
     * again before each show.
     */
    private ProductMrpInfoDialog mMrpPricePopupWindow;

    /**
     * Rebuilt on every showRmDialog call; any previous instance is cancelled first so that two
     * confirm dialogs never stack.
     */
    private RmDialog mRmDialog;

    /**
     * Full-page state view under the dialogs. showLoadingView sets state 1, showEmptyView sets 2,
     * and the success and error paths set 4 and hide the view.
     */
    private LoadBaseView baseView;

    /**
     * Rebuilt on each showDHExchangeChooseDialog call; its URL-check callback moves on to
     * place-order.
     */
    private ExchangeWebDialog mDHExchangeChooseDialog;

    /**
     * Code extra that is passed into the color and SKU lookups, the choose dialog data and buy. A
     * non-empty value makes toPlaceOrderActivity finish this page. init overwrites the "" default
     * with the intent extra, which may be null.
     */
    private String mRealmeCode = "";
    // 邀请者id
    private String mInviteId = "";
    /**
     * Required spu id. init finishes the page when this is empty, and every data request and
     * statistics event carries it.
     */
    private String mProductId;
    /**
     * Login state at the last check. onStart compares it with the live session to spot a login
     * that finished while this page was in the background.
     */
    private boolean mIsLogin;
    // 跳转本页时所选规格id
    private String mDefaultSkuId;
    // 入口 spu列表
    private List<SpuColorEntity> mSpuEntities = new ArrayList<>();

    /**
     * Parcelable "balanceCheckEntity" extra, handed to the choose dialog and to buy unchanged.
     */
    private BalanceCheckEntity mDepositEntity;
    // 订单来源id
    private int mOrderFrom;
    // 订单来源code
    private String mOrderFromCode;

    // 来源
    private String mOrigin = "";
    // 盲盒编号
    private String mBlindNo = "";
    // 活动码
    private String mActivityCode = "";

    /**
     * "order_id" extra, passed to buy.
     */
    private String mOrderNo = "";

    /**
     * Read from the "purchaseType" extra, default 1, before the presenter is built, because both
     * the presenter and the choose dialog take it in their constructors. onStart skips coupon
     * loading when it is 11 or 18.
     */
    private int mPurchaseType;

    /**
     * Set by refreshDHExchangeInfoEntity. Its evaluationId goes into buy only on the exchange
     * branch of onBuyClick, and refreshViewBySku passes it to checkExchangeShowState.
     */
    private DHExchangeInfoEntity mDhTradeInsEntity;

    /**
     * Created in initViews. It shows coupon prices for the current SKU, and
     * refreshProductMoreOffers and refreshGainCouponResult update it.
     */
    private CouponPriceDialog mProductCouponPriceDialog;

    /**
     * Replaced on each refreshSpuData. onPushSwitch reads its actCode and actStatus, and it is
     * handed to the choose dialog and to buy.
     */
    private ProductDetailCrowdfundingEntity mCrowdfundingEntity;

    /**
     * Builds an intent for launches outside an activity. An empty product id falls back to the
     * main screen's intent; otherwise the intent carries the product and SKU with origin "push"
     * and no purchaseType, so init uses 1. Both paths get NEW_TASK, which Android needs when
     * starting from a non-activity context, plus CLEAR_TOP.
     */
    public static Intent getIntentWithContent(String productId, String defSkuId) {
        Intent intent;
        if (TextUtils.isEmpty(productId)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), ProductDetailDialogActivity.class);
            intent.putExtra("product_id", productId);
            intent.putExtra("sku_id", defSkuId);
            intent.putExtra("origin", "push");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Builds the coupon price dialog once. Claiming a coupon inside it calls gainCoupon with false
     * as the first argument; the branch of refreshGainCouponResult where isBuyingCoupon is false
     * updates this same dialog.
     */
    private void initCouponPriceDialog() {
        if (mProductCouponPriceDialog == null) {
            mProductCouponPriceDialog = new CouponPriceDialog(this);
            mProductCouponPriceDialog.setCouponClickListener(couponEntity -> mPresent.gainCoupon(false, couponEntity));
        }
    }

    /**
     * 埋点操作
     */
    private void onStatisticsProductDetail(String event, String buyingPage) {
        // Builds the click parameters from the page name and the login state, adds origin,
        // purchase type and spu id, and reports the event under the "product_detail" page.
        HashMap<String, String> param;
        if ("PDEntranceV2".equals(event)) {
            param = StatisticsParamsBuilder.getInstance().buildClickEvent(buyingPage, StoreUserSession.getInstance().isLoggedIn()).build();
        } else {
            param = StatisticsParamsBuilder.getInstance().buildClickEvent(buyingPage, StoreUserSession.getInstance().isLoggedIn()).build();
        }
        param.put("origin", mOrigin);
        param.put("purchase_type", String.valueOf(mPurchaseType));
        param.put("spu", mProductId);
        RmStoreStatisticsHelper.getInstance().onEvent(event, "product_detail", param);
    }

    private void showCouponPriceDetailDialog() {
        // Picks the current SKU through the choose dialog's positions, so mSpuEntities must
        // already be filled. This is reached only from the dialog's coupon-hint callback.
        SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mProductCouponPriceDialog.bindSkuInfo(skuEntity);

        mProductCouponPriceDialog.show();
        // Extra offers are fetched only in these two regions. The result comes back through
        // refreshProductMoreOffers into the dialog that is already showing.
        if(RegionHelper.get().isIndia() || RegionHelper.get().isChina()) {
            mPresent.getProductOfferMore(skuEntity.skuId, skuEntity.getLimitOfferOriginPrice(mPurchaseType));
        }
    }

    /**
     * Binds the current SKU's data into the lazily built price-info dialog and shows it; the
     * anchor view is not used for placement.
     */
    private void showMrpPricePopupWindow(View anchor) {
        if (mMrpPricePopupWindow == null) {
            mMrpPricePopupWindow = new ProductMrpInfoDialog(this);
        }
        SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mMrpPricePopupWindow.setSkuData(skuEntity);
        mMrpPricePopupWindow.show();
    }

    /**
     * Starts the page for a purchase from another screen. It does nothing when the activity is
     * null or the spu id is empty, and it always sends purchaseType 1. orderFrom and orderFromCode
     * travel on to addCart and buy.
     */
    public static void start(Activity activity, String spuId, String skuId, int orderFrom, String orderFromCode, String origin) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId)) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailDialogActivity.class);
        intent.putExtra("purchaseType", 1);
        intent.putExtra("product_id", spuId);
        intent.putExtra("sku_id", skuId);
        intent.putExtra("orderFrom", orderFrom);
        intent.putExtra("orderFromCode", orderFromCode);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }

    /**
     * Live entry: order source 1, with the live id as the order-source code.
     */
    public static void startFromLive(Activity activity, String spuId, String skuId, String liveBaseId, String origin) {
        start(activity, spuId, skuId, 1, liveBaseId, origin);
    }

    /**
     * Community video-stream entry: order source 2, with the thread id as the order-source code.
     */
    public static void startFromCommunityVideStream(Activity activity, String spuId, String skuId, String threadId, String origin) {
        start(activity, spuId, skuId, 2, threadId, origin);
    }

    @Override
    public void initChooseDialog() {
        // The dialog and its listener are built only once. The cancel listener below is set again
        // on every call, so cancelling the dialog always ends the page.
        if (mChooseDialog == null) {
            mChooseDialog = new ProductChooseDialog(this, mPurchaseType);
            mChooseDialog.setChangeListener2(new ProductChooseDialog.ProductChooseListener() {

                @Override
                public void onRemindMe(boolean isChecked) {
                }

                @Override
                public void onCountdownStart(long countdownEnd) {
                    // The presenter runs the countdown and reports each tick back through
                    // refreshCountDownView.
                    mPresent.startCountDownTime(countdownEnd);
                }

                @Override
                public void onColorSwitched(int lastPos, int nowPos) {
                    // Color switches that arrive before any data is loaded are ignored.
                    if (mSpuEntities == null || mSpuEntities.size() == 0) {
                        return;
                    }
                    if (mSpuEntities.get(lastPos).skus == null || mSpuEntities.get(lastPos).skus.size() == 0) {
                        return;
                    }
                    // Reads the spec at the old color's current storage position, so the presenter
                    // can try to keep the same spec under the new color. For example, storage
                    // position 1 on color 0 gives that SKU's spec, which findDefaultSkuWithColor
                    // then looks for among the SKUs of color nowPos.
                    SkuEntity skuEntity = mSpuEntities.get(lastPos).skus.get(mChooseDialog.getStoragePos());
                    mPresent.findDefaultSkuWithColor(nowPos, mSpuEntities.get(nowPos), skuEntity.spec, mRealmeCode, mBlindNo);
                    // Also requests fresh data for the new color, passing nowPos and the kept spec
                    // so the reply can restore the selection.
                    mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuEntities.get(nowPos).colorId,
                            "", mRealmeCode, mBlindNo, mActivityCode,
                            nowPos, skuEntity.spec);
                }

                @Override
                public void onSkuShown() {
                    mPresent.stopCountDownTime();
                }

                @Override
                public void onCouponHintClick() {
                    showCouponPriceDetailDialog();
                }

                @Override
                public void onDiscountChanged() {
                }

                @Override
                public void onPriceInfoClick(View view) {
                    showMrpPricePopupWindow(view);
                }

                @Override
                public void onNotifyClick() {
                    onStatisticsProductDetail("PDDialogNotifyMeV2", "empty");
                }

                @Override
                public void onGrabClick() {
                    // When the user is logged out, this opens login for a result. On RESULT_OK it
                    // calls onGrabClick again so the add-to-cart goes on; a missing "is_login"
                    // extra counts as true.
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailDialogActivity.this),
                                activityResult -> {
                                    if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                                        boolean isLogin = activityResult.getData().getBooleanExtra("is_login", true);
                                        if (isLogin) {
                                            // 登陆成功后回调
                                            onGrabClick();
                                        }
                                    }
                                });
                        return;
                    }
                    // Adds to the cart only when the selected color has SKUs; otherwise the click
                    // does nothing.
                    if(mSpuEntities != null && mSpuEntities.size() != 0
                            && mSpuEntities.get(mChooseDialog.getColorPos()).skus != null
                            && mSpuEntities.get(mChooseDialog.getColorPos()).skus.size() != 0) {
                        SkuEntity mSkuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
                        mPresent.addCart("", mSkuEntity, mChooseDialog.getQuantity(), mChooseDialog.getCheckedCombos(),
                                mChooseDialog.getCheckSkuMap(), mChooseDialog.getProtectionCheck(), mOrderFrom, mOrderFromCode);
                    }
                }

                @Override
                public void onReserveClick(SkuEntity skuEntity) {
                    // Unlike buy and grab, a logged-out reserve only opens login and does not
                    // resume the reservation afterwards.
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        toLogin();
                        return;
                    }

                    mPresent.newProductReserve(mProductId, skuEntity);
                }

                @Override
                public void onAccessoriesChanged() {
                }

                @Override
                public void onAccessoriesClick() {
                }

                @Override
                public void onPriceInfoUpdated(SpannableString priceInfo, float[] discountInfo, float[] protectionCheckPriceInfo) {
                }

                @Override
                public void onPriceChanged(SpannableString priceText, BalanceCheckEntity balanceCheckEntity) {
                }

                @Override
                public void onBuyClick(boolean canUseB1G1Promotion, boolean needShowExchange) {
                    // Same login-then-resume pattern as onGrabClick; the original flags are
                    // captured so the retried buy keeps them.
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailDialogActivity.this),
                                activityResult -> {
                                    if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                                        boolean isLogin = activityResult.getData().getBooleanExtra("is_login", true);
                                        if (isLogin) {
                                            // 登陆成功后回调
                                            onBuyClick(canUseB1G1Promotion, needShowExchange);
                                        }
                                    }
                                });
                        return;
                    }

                    // With no SKUs for the selected color there is nothing to buy, and the confirm
                    // event is not reported either.
                    if (mSpuEntities == null
                            || mSpuEntities.size() == 0
                            || mSpuEntities.get(mChooseDialog.getColorPos()).skus == null
                            || mSpuEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                        return;
                    }
                    onStatisticsProductDetail("PDDialogConfirmV2", "empty");
                    SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());

                    // 支持换货并且需要展示换货
                    if (needShowExchange && skuEntity.isSupportExchange() && RegionHelper.get().isChina()) {
                        // 点击页面折抵进行下单操作
                        String evaluationId = mDhTradeInsEntity != null ? mDhTradeInsEntity.evaluationId : "";
                        mPresent.buy(mPurchaseType, skuEntity, mChooseDialog.getQuantity(),
                                mChooseDialog.getCheckedCombos(), mChooseDialog.getCheckSkuMap(),
                                mChooseDialog.getProtectionCheck(), "", mRealmeCode, mBlindNo,
                                mOrderNo, mDepositEntity, mCrowdfundingEntity, canUseB1G1Promotion, mOrderFrom, mOrderFromCode, evaluationId, true);
                    } else {
                        // 不支持折抵直接进行活动传递
                        mPresent.buy(mPurchaseType, skuEntity, mChooseDialog.getQuantity(),
                                mChooseDialog.getCheckedCombos(), mChooseDialog.getCheckSkuMap(),
                                mChooseDialog.getProtectionCheck(), "", mRealmeCode, mBlindNo,
                                mOrderNo, mDepositEntity, mCrowdfundingEntity, canUseB1G1Promotion, mOrderFrom, mOrderFromCode, "", false);
                    }
                }

                @Override
                public void onQuantityChanged(int quantity) {
                }

                @Override
                public void onComboChanged(List<SkuComboEntity> combos, int storagePos) {
                    // Combo changes from the choose dialog open the combo dialog over it.
                    ProductDetailDialogActivity.this.initOrShowComboBuyDialog(combos, storagePos);
                }

                @Override
                public void onSubsidyClick() {

                }

                @Override
                public void onSkuConfirm(String phone, String skuId) {
                    //点击set remind me触发的回调，请求到服务端，完成预约
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailDialogActivity.this),
                                activityResult -> {
                                    if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                                        boolean isLogin = activityResult.getData().getBooleanExtra("is_login", true);
                                        if (isLogin) {
                                            // 登陆成功后回调
                                            onSkuConfirm(phone, skuId);
                                        }
                                    }
                                });
                        return;
                    }

                    mPresent.notifyMe(phone, mProductId, skuId);
                }

                @Override
                public void toLogin() {
                    toLoginActivity();
                }

                @Override
                public void onPushSwitch(boolean isPush) {
                    // Toggles the crowdfunding reminder with the activity code and status from the
                    // entity stored by refreshSpuData.
                    if (isPush) {
                        mPresent.crowdfundingReserve(mCrowdfundingEntity.actCode, mCrowdfundingEntity.actStatus);
                    } else {
                        mPresent.crowdfundingUnReserve(mCrowdfundingEntity.actCode, mCrowdfundingEntity.actStatus);
                    }
                }

                @Override
                public void onStorageChanged(int storagePos) {
                    // A storage change keeps the current color and reloads exchange, ETA and
                    // dialog data for the new SKU.
                    refreshViewBySku(mChooseDialog.getColorPos(), storagePos);
                }
            });
        }
        // Any cancel of the choose dialog, including the one from onBackPressed, finishes the
        // page.
        mChooseDialog.setOnCancelListener(dialog -> finishWithNeedClose());
    }

    /**
     * 根据sku获取最新信息
     */
    @Override
    public void refreshViewBySku(int colorPos, int storagePos) {
        // Gets called with positions from the choose dialog or the presenter. The guards stop at
        // an empty list, an empty color or a null SKU entry; an out-of-range position is not
        // checked.
        if (mSpuEntities == null || mSpuEntities.size() == 0) {
            return;
        }
        if (mSpuEntities.get(colorPos).skus == null || mSpuEntities.get(colorPos).skus.size() == 0) {
            return;
        }
        SkuEntity skuEntity = mSpuEntities.get(colorPos).skus.get(storagePos);
        if (skuEntity == null) {
            return;
        }

        // The exchange check is told whether every spu is out of stock. Its result arrives through
        // refreshExchangeView, and checkEta is sent with an empty first argument.
        boolean allNoStock = mPresent.isAllSpuNoStock(mSpuEntities);
        mPresent.checkExchangeShowState(skuEntity, mDhTradeInsEntity, allNoStock);
        mPresent.checkEta("", skuEntity.skuId);
        if (mChooseDialog != null) {
            mChooseDialog.setData(mSpuEntities, colorPos, storagePos, mRealmeCode, mBlindNo, mDepositEntity, mCrowdfundingEntity);
        }
    }

    @Override
    public void initViews() {
        // The loading view is made transparent so the page behind stays visible. The error view's
        // retry runs the first load again.
        baseView = findViewById(R.id.view_base);
        baseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        baseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
        // Both dialogs are built here, before any data arrives, because many callbacks below use
        // mChooseDialog and the coupon dialog without a null check.
        initChooseDialog();
        initCouponPriceDialog();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setLightStatusBar(this);
        // Marks the push message that opened this page, if any, as read.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        // Purchase type has to be read before the presenter is built, since the presenter takes it
        // in its constructor.
        mPurchaseType = getIntent().getIntExtra("purchaseType", 1);
        getLifecycle().addObserver(new ProductDetailsPresent(this, mPurchaseType));
        mProductId = getIntent().getStringExtra("product_id");
        mDefaultSkuId = getIntent().getStringExtra("sku_id");
        mRealmeCode = getIntent().getStringExtra("realme_code");
        mDepositEntity = getIntent().getParcelableExtra("balanceCheckEntity");
        mBlindNo = getIntent().getStringExtra("blindNo");
        mOrderNo = getIntent().getStringExtra("order_id");
        mActivityCode = getIntent().getStringExtra("activityCode");
        mOrderFrom = getIntent().getIntExtra("orderFrom", 0);
        mOrderFromCode = getIntent().getStringExtra("orderFromCode");
        mOrigin = getIntent().getStringExtra("origin");
        mInviteId = getIntent().getStringExtra("inviteId");
        // finish() does not return from init, so the remaining setup and the entrance event still
        // run for an empty product id.
        if (TextUtils.isEmpty(mProductId)) {
            finish();
        }
        // A missing origin is reported as "other" in statistics and passed to place-order that
        // way.
        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
        // Snapshot used by onStart to detect a later login.
        mIsLogin = StoreUserSession.getInstance().isLoggedIn();
        onStatisticsProductDetail("PDEntranceV2", "empty");
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_product_details_dialog);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter passed in is a ProductDetailsPresent.
        this.mPresent = (ProductDetailsPresent) presenter;
    }

    /**
     * 根据sku值刷新页面数据
     */
    @Override
    public void refreshViewBySku(int colorPos, int storagePos, boolean needInit) {
        // needInit is ignored; this overload behaves the same as the two-argument form.
        refreshViewBySku(colorPos, storagePos);
    }

    @Override
    public void finishWithNeedClose() {
        // Closing the page is the only action when the presenter asks for it.
        finish();
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    /**
     * This page leaves the following detail-page refresh callbacks with empty bodies, so data sent
     * through them is dropped.
     */
    @Override
    public void coinRemindMeSuccess(boolean isRemindMe) {
    }

    @Override
    public void refreshCartTotalCountView(int cartCount) {
    }

    @Override
    public void refreshRecommends(List<RecommendEntity> list) {
    }

    @Override
    public void refreshReviews(List<ReviewsEntity> reviewsList) {
    }

    @Override
    public void refreshReviewsScore(ReviewsScoreEntity reviewsScoreEntity) {
    }

    @Override
    public void refreshPincode(PinCodeAddress pinCodeAddress, String skuId) {
    }

    @Override
    public void refreshPincodeError(int resultCode) {
    }

    @Override
    public void refreshData(Void v) {
    }

    @Override
    public void refreshSpuData(SpuEntity spuEntity, ProductDetailCrowdfundingEntity crowdfundingEntity) {
        // Replaces the contents of the same list object, so positions the dialogs hold index the
        // new data right away. A null spu or null colors leaves the list empty.
        mSpuEntities.clear();
        if (spuEntity != null && spuEntity.colors != null) {
            mSpuEntities.addAll(spuEntity.colors);
        }
        mCrowdfundingEntity = crowdfundingEntity;
        // 默认选中
        mChooseDialog.setDataDefaultSelection(mSpuEntities, mRealmeCode, mBlindNo, mDepositEntity, crowdfundingEntity);
        // On the first load the dialog is reset to purchase state 1 and shown. Later reloads, such
        // as a color switch, only rebind data into the open dialog.
        if(!mChooseDialog.isShowing()) {
            mChooseDialog.refreshPurchaseState(1, false);
            mChooseDialog.show();
        }
    }

    @Override
    public void initOrShowComboBuyDialog(List<SkuComboEntity> skuCombos, int storagePos) {
        // The combo-select listener is attached once. Choosing a combo buys it right away with an
        // empty second argument; a null combo is ignored.
        if (mComboBuyDialog == null) {
            mComboBuyDialog = new ProductComboDialog(this);
            mComboBuyDialog.setComboListener(combo -> {
                if (combo != null) {
                    mPresent.buyCombo(combo, "");
                }
            });
        }
        // Shown before the combos are bound, each time combos change.
        mComboBuyDialog.show();
        mComboBuyDialog.showCombos(skuCombos, storagePos);
    }

    @Override
    public void refreshProductRankingView(List<ProductRankingEntity> rankingList) {
    }

    @Override
    public void showAddCartAnim() {
        // Shows a short centered confirmation layout after an item is added to the cart.
        ToastUtil.showLayout(R.layout.store_view_add_successful, Gravity.CENTER);
    }

    @Override
    public void refreshStationAndSpecs(List<ProductDetailSectionEntity> productDetailStation, List<ProductDetailSectionEntity> productDetailSpecification) {
    }

    @Override
    public void refreshQA(int qaNumber, List<ProductDetailQAEntity> qaList) {
    }

    @Override
    public void refreshSpuAdBanner(List<ProductDetailSectionImageEntity> spuAdBannerEntities) {
    }

    @Override
    public void refreshProductEvaluation(List<ProductEvaluationEntity> productEvaluationList) {
    }

    @Override
    public void changeAlbumChoicePosition(int position) {
    }

    @Override
    public void updateNeedRefreshCurrentColorState() {
    }

    @Override
    public void refreshQuestionnaire(List<ProductDetailSectionEntity> quesList) {
    }

    @Override
    public void refreshBrowseTaskView(boolean openBrowseTask) {
    }

    @Override
    public void getDataByFirst() {
        // On first load mSpuEntities is empty, so showLoadingView uses the page-level loading
        // view. The default SKU id from the intent lets the presenter preselect it.
        showLoadingView();
        mPresent.getSpuColorEntities(mPurchaseType, mProductId, "", "",
                mRealmeCode, mBlindNo, mActivityCode, mDefaultSkuId, "");
    }

    @Override
    public void refreshCrowdfundingSupportList(boolean isContributorListEmpty, List<ProductDetailCrowdfundingSupportEntity> list) {
    }

    @Override
    public void refreshCoupons(boolean noCoupon, List<ProductCouponEntity> list) {
    }

    @Override
    public void refreshEta(boolean outOfPincode, String deliveryDateStr, String notes, boolean needShowNDD) {
    }

    @Override
    public void refreshBestInstallmentInterestFreeInfo(ProductBestInstallmentInterestFreeEntity bestInstallmentInterestFree) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go on to the presenter as well, so it can handle requests it started for this
        // page.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresent != null) {
            mPresent.dealActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While the choose dialog is open, back cancels it; its cancel listener then finishes the
        // page.
        if (mChooseDialog.isShowing()) {
            mChooseDialog.cancel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void refreshExchangeView(boolean showExchangeView, DHExchangeInfoEntity entity, SkuEntity skuEntity) {
        // Only the choose dialog shows exchange info; the SKU argument is not used here.
        if (mChooseDialog != null) {
            mChooseDialog.showExchangeInfo(showExchangeView, entity);
        }
    }

    @Override
    public void refreshExchangeBottomInletView(boolean isShowInlet, DHExchangeInfoEntity exchangeInfoEntity, SkuEntity skuEntity) {
    }

    @Override
    public void refreshDHExchangeInfoEntity(DHExchangeInfoEntity exchangeInfoEntity) {

        // Stored for later reuse: the evaluation id in onBuyClick and the exchange check in
        // refreshViewBySku.
        mDhTradeInsEntity = exchangeInfoEntity;
    }

    @Override
    public void refreshGainCouponResult(boolean isSuccess, String msg, boolean isBuyingCoupon) {
        // Reads the current SKU first, so this assumes data is loaded and the dialog positions are
        // valid.
        SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        // A coupon claimed from the buy path gives a toast only if this SKU shows a coupon price.
        // A success uses the fixed success string, and a failure shows the server message.
        if (isBuyingCoupon) {
            if (skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode)) {
                String successHint = getResources().getString(R.string.store_grab_coupon_success_format);
                ToastUtil.show(isSuccess ? successHint : msg);
            }
        } else {
            // A claim from the coupon dialog updates that dialog. On success the SKU is rebound so
            // the new coupon state is redrawn.
            if (isSuccess) {
                mProductCouponPriceDialog.showSuccessView();
                mProductCouponPriceDialog.bindSkuInfo(skuEntity);
                ToastUtil.showRes(R.string.store_get_coupons_successful_hint);
            } else {
                mProductCouponPriceDialog.showErrorView(msg);
            }
        }
    }

    @Override
    public void refreshProductMoreOffers(ProductOfferMoreEntity offersMoreEntity) {
        // Fills the coupon dialog with the offers fetched in showCouponPriceDetailDialog.
        mProductCouponPriceDialog.bindMoreOffer(offersMoreEntity);
    }

    @Override
    public void hideNotifyMeDialog(String msg) {
        // Replaces any open title dialog with a new one holding the fixed notify-me arrival texts.
        // The msg argument is not shown.
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
        mRmSingleTitleDialog = new RmSingleTitleDialog(this);
        mRmSingleTitleDialog.refreshView(getResources().getString(R.string.store_notify_me_arrival_title),
                getResources().getString(R.string.store_notify_me_arrival_content),
                getResources().getString(R.string.store_new_product_know));
        mRmSingleTitleDialog.setOnConfirmClickListener(view -> mRmSingleTitleDialog.cancel());
        mRmSingleTitleDialog.show();
    }

    @Override
    public void newProductReserveSuccess(byte reserveStatus) {
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
        String title = "";
        String content = "";
        // Picks texts by reserve status: 1 for success, 2 for change, 3 for already reserved; any
        // other value uses the success texts.
        if (reserveStatus == 1) {
            title = getResources().getString(R.string.store_new_product_reserve_success_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_success_hint_content);
        } else if (reserveStatus == 2) {
            title = getResources().getString(R.string.store_new_product_reserve_change_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_change_hint_content);
        } else if (reserveStatus == 3) {
            title = getResources().getString(R.string.store_new_product_reserved_hint_title);
            content = getResources().getString(R.string.store_new_product_reserved_hint_content);
        } else {
            title = getResources().getString(R.string.store_new_product_reserve_success_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_success_hint_content);
        }

        // Status 3 gives only a toast with its title; other statuses open a confirm dialog that
        // just closes itself.
        if (reserveStatus == 3) {
            // 已经预约不弹窗,弹toast
            ToastUtil.show(title);
        } else {
            mRmSingleTitleDialog = new RmSingleTitleDialog(this);
            mRmSingleTitleDialog.refreshView(title, content, getResources().getString(R.string.store_new_product_know));
            mRmSingleTitleDialog.setOnConfirmClickListener(view -> mRmSingleTitleDialog.cancel());
            mRmSingleTitleDialog.show();
        }
        // Afterwards the choose dialog redraws the current SKU's reserve state, whether a toast or
        // a dialog was shown.
        SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mChooseDialog.updateReserveState(skuEntity);
    }

    @Override
    public void toLoginActivity() {
        // The login result comes back through onActivityResult or onStart; this path does not
        // resume the action on its own.
        RmStoreActivityStartHelper.get().startLogin(this);
    }

    @Override
    public void refreshViewBySkuWithout(SkuEntity skuEntity, List<String> noProductList, int cartTotalCount) {
        if (mChooseDialog != null) {
            // Passes the SKU error and the list of unavailable items to the choose dialog along
            // with the cart count.
            mChooseDialog.onSkuError(skuEntity, noProductList, mRealmeCode, mBlindNo, cartTotalCount);
        }
    }

    @Override
    public void toPlaceOrderActivity(String activityCode, int purchaseType) {
        // origin and inviteId from the intent go on to place-order.
        PlaceOrderActivity.start(this, activityCode, purchaseType, mOrigin, mInviteId);
        // The page closes after place-order only for code or blind-box purchases; otherwise it
        // stays under place-order so returning shows the dialog again.
        if (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo)) {
            finish();
        }
    }

    @Override
    public void showRmDialog(String tip, OrderCheckErrorEntity orderCheckErrorEntity) {
        // Two-button order-check dialog. Cancel reloads data for the current color and spec, and
        // confirm goes on with the order using the server's adjustments.
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;

        }
        mRmDialog = new RmDialog(this);
        mRmDialog.setOnCancelClickListener(view -> {
            // Both buttons do nothing while no SKU is selectable, and the dialog stays open.
            if (mSpuEntities == null || mSpuEntities.size() == 0
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus == null
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                return;
            }
            mRmDialog.cancel();
            SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
            mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuEntities.get(mChooseDialog.getColorPos()).colorId,
                    "", mRealmeCode, mBlindNo, mActivityCode,
                    mChooseDialog.getColorPos(), skuEntity.spec);
        });
        mRmDialog.setOnConfirmClickListener(view -> {
            if (mSpuEntities == null || mSpuEntities.size() == 0
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus == null
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                return;
            }
            mRmDialog.cancel();
            // The presenter first applies the check error to the current SKU, then the flag
            // decides the retry path.
            mPresent.refreshDtaWithError(mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos()), orderCheckErrorEntity);
            // A flag of 1 turns the retry into an add-to-cart. Any other value buys again, with
            // isOneAmount in place of the promotion flag and with no exchange.
            if (orderCheckErrorEntity.showDialogFlag == 1) {
                // 直接加入购物车
                SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
                mPresent.addCart("", skuEntity, mChooseDialog.getQuantity(),
                        mChooseDialog.getCheckedCombos(), mChooseDialog.getCheckSkuMap(),
                        mChooseDialog.getProtectionCheck(), mOrderFrom, mOrderFromCode);
            } else {
                mPresent.buy(mPurchaseType, mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos()), mChooseDialog.getQuantity(),
                        mChooseDialog.getCheckedCombos(), mChooseDialog.getCheckSkuMap(),
                        mChooseDialog.getProtectionCheck(), "", mRealmeCode, mBlindNo,
                        mOrderNo, mDepositEntity, mCrowdfundingEntity, orderCheckErrorEntity.isOneAmount, mOrderFrom, mOrderFromCode, "", false);
            }
        });
        mRmDialog.refreshView(tip, null, null);
        mRmDialog.show();
    }

    @Override
    public void showRmSingleDialog(String tip, OrderCheckErrorEntity orderCheckErrorEntity) {
        // One-button variant: its confirm only reloads data for the current color and spec.
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;

        }
        mRmSingleDialog = new RmSingleDialog(this);
        mRmSingleDialog.setOnConfirmClickListener(view -> {
            if (mSpuEntities == null || mSpuEntities.size() == 0
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus == null
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                return;
            }
            mRmSingleDialog.cancel();
            SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
            mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuEntities.get(mChooseDialog.getColorPos()).colorId,
                    "", mRealmeCode, mBlindNo, mActivityCode,
                    mChooseDialog.getColorPos(), skuEntity.spec);
        });
        mRmSingleDialog.refreshView(tip, null);
        mRmSingleDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancels and clears the choose, exchange, combo and three alert dialogs so none outlives
        // the page.
        super.onDestroy();
        if (mChooseDialog != null) {
            mChooseDialog.cancel();
            mChooseDialog = null;
        }
        if (mDHExchangeChooseDialog != null) {
            mDHExchangeChooseDialog.cancel();
            mDHExchangeChooseDialog = null;
        }
        if (mComboBuyDialog != null) {
            mComboBuyDialog.cancel();
            mComboBuyDialog = null;
        }
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Acts only on a logged-out to logged-in change since the last check. For example, opened
        // logged out with mIsLogin false, a login elsewhere makes the next onStart fetch coupons
        // once, and later calls return early.
        boolean isLoginIn = StoreUserSession.getInstance().isLoggedIn();
        if (mIsLogin) {
            return;
        }
        //未登录，不请求登录后会触发Coupons
        if (!isLoginIn) {
            return;
        }
        mIsLogin = StoreUserSession.getInstance().isLoggedIn();
        // Coupons are fetched for the first color's first SKU, not for the selected one, and never
        // for purchase types 11 and 18.
        if (mSpuEntities != null && mSpuEntities.size() > 0) {
            ArrayList<SkuEntity> mSkuEntities = mSpuEntities.get(0).skus;
            if (mSkuEntities != null && mSkuEntities.size() > 0) {
                if (mPurchaseType != 11 && mPurchaseType != 18) {
                    mPresent.getCoupons(mProductId, mSkuEntities.get(0).skuId);
                }
            }
        }
    }

    @Override
    public void showLoadingView() {
        // Picks the loading target: the page view when no data is loaded, then the combo dialog if
        // showing, then the choose dialog if showing, and the page view otherwise.
        if (mSpuEntities == null || mSpuEntities.size() == 0) {
            baseView.setVisibility(View.VISIBLE);
            baseView.setState(1);
        } else if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
            mComboBuyDialog.showLoadingView();
        } else if (mChooseDialog.isShowing()) {
            mChooseDialog.showLoadingView();
        } else {
            baseView.setVisibility(View.VISIBLE);
            baseView.setState(1);
        }
    }

    @Override
    public void showErrorView(String message) {
        // The page view is hidden first. With no data loaded there is nothing to show, so the
        // message is toasted and the page closes; otherwise the error goes to the visible dialog
        // or becomes a toast.
        baseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        baseView.setState(4);
        baseView.setVisibility(View.GONE);
        if (mSpuEntities == null || mSpuEntities.size() == 0) {
            ToastUtil.show(message);
            finish();
        } else if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
            mComboBuyDialog.showErrorView(message);
        } else if (mChooseDialog.isShowing()) {
            mChooseDialog.showErrorView(message);
        } else {
            ToastUtil.show(message);
        }
    }

    @Override
    public void showEmptyView() {
        // Empty state uses an opaque background, unlike the transparent loading and error states.
        baseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
        baseView.setVisibility(View.VISIBLE);
        baseView.setState(2);
    }

    @Override
    public void showSuccessView() {
        // Success goes to the same target order as loading, except that it hides the page view
        // when neither dialog is showing.
        if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
            mComboBuyDialog.showSuccessView();
        } else if (mChooseDialog.isShowing()) {
            mChooseDialog.showSuccessView();
        } else {
            baseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            baseView.setState(4);
            baseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshCountDownView(long countDown, boolean isStart) {
        String countDownTxt = "";
        // A zero or negative countdown clears the text; otherwise it is formatted as a duration.
        if (countDown <= 0) {
            countDownTxt = "";
        } else {
            countDownTxt = FormatUtil.formatDuration(countDown);
        }
        SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        // When the countdown starts the sale, the current SKU is marked on sale and in stock and
        // its countdown text is cleared in place, so later reads of that SKU see it as buyable.
        if (isStart) {
            skuEntity.saleStatus = 1;
            skuEntity.stockStatus = 1;
            skuEntity.countdownWithin = "";
        }
        // Each tick stamps the SKU with the synced server time before the dialog redraws the
        // countdown.
        skuEntity.serverNowTime = ServerTimeSync.getInstance().getServerTime();
        if (mChooseDialog != null) {
            mChooseDialog.updateCountdown(countDownTxt, isStart);
        }
    }

    @Override
    public void showProductStokeView(String msg) {
        showErrorView(msg);
    }

    @Override
    public void showDHExchangeChooseDialog(String dhUrl, String activityCode, int orderType) {
        // An empty URL is ignored. Otherwise any old exchange dialog is replaced, and a passed URL
        // check leads to place-order with the given activity code and order type.
        if (TextUtils.isEmpty(dhUrl)) {
            return;
        }
        if (mDHExchangeChooseDialog != null) {
            mDHExchangeChooseDialog.cancel();
            mDHExchangeChooseDialog = null;
        }
        mDHExchangeChooseDialog = new ExchangeWebDialog(this);
        mDHExchangeChooseDialog.setUrlCheckListener(v -> toPlaceOrderActivity(activityCode, orderType));
        mDHExchangeChooseDialog.checkUrl(dhUrl);
    }

    @Override
    public void showDHExchangeErrorView(String msg, boolean resetState) {
        // With resetState the error is shown and data for the current color and spec is reloaded,
        // so the exchange state is rebuilt; without it only the error is shown.
        if (resetState) {
            showErrorView(msg);
            if (mSpuEntities == null || mSpuEntities.size() == 0
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus == null
                    || mSpuEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                return;
            }
            SkuEntity skuEntity = mSpuEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
            mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuEntities.get(mChooseDialog.getColorPos()).colorId,
                    "", mRealmeCode, mBlindNo, mActivityCode,
                    mChooseDialog.getColorPos(), skuEntity.spec);
        } else {
            showErrorView(msg);
        }
    }

    @Override
    public void reviewsLikeResult(boolean isSuccess, String msg) {
    }

    @Override
    public void showRedEnvelopeWithImage(ProductDetailRedEnvelopeEntity entity) {
    }

    @Override
    public void showRedEnvelopeWithJson(ProductDetailRedEnvelopeEntity entity) {
    }
}
