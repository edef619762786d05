/*
 * Drives the checkout screen: it loads an order's detail, lets the user pick address, delivery,
 * payment, coupons and coins, shows the resulting prices, and submits the order before handing off
 * to payment. The activity is the passive side of PlaceOrderContract; a PlaceOrderPresent is
 * registered as a lifecycle observer in init, and mPresent is only assigned through setPresenter.
 * Data flows from getDataByFirst to refreshOrderView, which works out coupon and coins
 * eligibility, then runs a chain: default coupon, then coins deduction, then checkOfferOrCoupon,
 * ending in refreshOfferAndCouponView. The selected address, delivery, payment and coupon fields
 * are shared by every refresh and are passed as a set to addOrder and getSupportCodState.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.EmailUtils;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.rm.base.widget.RmSingleDialog;
import com.rm.base.widget.RmTitleDialog;
import com.rm.base.widget.ui.NearScrollView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.store.pay.CommonPayHelper;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.PlaceOrderContract;
import com.rm.store.buy.model.entity.DHExchangeLogisticsDayEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderDeliveryServiceEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderExchangeEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.PlaceOrderPaymentEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.present.PlaceOrderPresent;
import com.rm.store.buy.view.widget.AlternatingWatermarkView;
import com.rm.store.buy.view.widget.DeliveryExplainDialog;
import com.rm.store.buy.view.widget.ExchangePriceDialog;
import com.rm.store.buy.view.widget.ExchangeTimeDialog;
import com.rm.store.buy.view.widget.PaymentMethodDialog;
import com.rm.store.buy.view.widget.PlaceOrderCoinsView;
import com.rm.store.buy.view.widget.PlaceOrderDeliveryDialog;
import com.rm.store.buy.view.widget.PlaceOrderExchangeView;
import com.rm.store.buy.view.widget.PlaceOrderInGstView;
import com.rm.store.buy.view.widget.PlaceOrderInvoiceView;
import com.rm.store.buy.view.widget.PlaceOrderPresaleStateView;
import com.rm.store.buy.view.widget.PlaceOrderProductView;
import com.rm.store.buy.view.widget.PlaceOrderRemindView;
import com.rm.store.buy.view.widget.TcsInstructionDialog;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.pay.view.PayCodDialog;
import com.rm.store.pay.view.PaymentMethodInDialog;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.CouponEntity;
import com.rm.store.user.view.AddAddressActivity;
import com.rm.store.user.view.AddressActivity;
import com.rm.store.user.view.BDAddAddressActivity;
import com.rm.store.user.view.CNAddAddressActivity;
import com.rm.store.user.view.IDAddAddressActivity;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.web.H5Activity;

import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下单
 */
@PageTrack(pid = "place_order")
public class PlaceOrderActivity extends StoreBaseActivity implements PlaceOrderContract.View {

    /**
     * Overlay shared by all requests; showLoadingView sets state 1, showErrorView sets state 3
     * when no detail is loaded, and every success path sets state 4 before hiding it.
     */
    private LoadBaseView mBaseView;

    /**
     * The add panel, the select panel and the default-address card are meant to be shown one at a
     * time; refreshAddressView and refreshAddressViewWithExchange switch between them.
     */
    private FrameLayout mAddressAddFl;

    private FrameLayout mSelectAddFl;

    private ConstraintLayout mAddressDefaultCl;

    private ConstraintLayout mAddressNameCl;
    private TextView mAddressNameTv;
    private TextView mAddressDefaultTv;
    private TextView mAddressPhoneNumTv;
    private TextView mAddressAddressTv;

    private LinearLayout mDeliveryLl;
    private TextView mDeliveryTv;

    private ImageView mDeliveryExplainIv;
    private ImageView mDeliveryArrowIv;

    //DeliveryTimeliness
    private LinearLayout mTimelinessLl;
    private ImageView mTimelinessNddIv;
    private TextView mTimelinessTv;

    //DeliveryDHExchange
    private LinearLayout mDHExchangeLl;
    private TextView mDHExchangeTimeTv;
    private ImageView mDHExchangeExplainIv;

    private LinearLayout mPaymentLl;
    private TextView mPaymentTv;
    private TextView mPaymentDescTv;

    private PlaceOrderInvoiceView mInvoiceView;

    private LinearLayout mCouponLl;
    private TextView mCouponTitleTv;
    private TextView mCouponHintTv;
    private TextView mCouponTv;
    private TextView mCouponNotUseHintTv;

    private PlaceOrderCoinsView mCoinsDeductionView;

    //DeliveryPayMode
    private ConstraintLayout mPaymentMethodCl;
    private ImageView mPaymentMethodIv;
    private TextView mPaymentMethodTipTv;
    private LinearLayout mPaymentMethodLl;
    private PaymentMethodInDialog mPaymentMethodInDialog;

    //presale protocol
    private LinearLayout mPresaleProtocolLl;
    private ImageView mPresaleProtocolIv;
    private TextView mPresaleProtocolTv;

    private PlaceOrderProductView mProductView;
    private PlaceOrderPresaleStateView mPresaleStateView;
    private PlaceOrderExchangeView mExchangeView;
    private PlaceOrderRemindView mRemindView;
    private PlaceOrderInGstView mInGstView;

    private View mPriceInfoView;
    private TextView mQuantityValueTv;

    private TextView mTotalValueTv;

    private TextView mGstColonTv;

    private TextView mGstValueTv;

    private TextView mDepositPaidColonTv;

    private TextView mDepositPaidValueTv;

    private TextView mDiscountValueTv;

    private TextView mDiscountExchangeColonTv;

    private TextView mDiscountExchangeValueTv;

    private TextView mDeliveryValueTv;

    private TextView mTCSValueTv;

    // pre sale
    private View mDepositPriceInfoView;

    private TextView mDepositQuantityValueTv;

    private TextView mDepositDepositPaidValueTv;

    private TextView mBottomPriceTv;

    private TextView mBottomPriceSaveTv;

    private TextView mPayTv;

    private FrameLayout mEmailAddFl;
    private EditText mEmailEdit;
    private TextView mEmailSaveTv;

    private LinearLayout mCrowdTncLl;
    private TextView mCrowdTncTv;

    //shipping rights and interests
    private LinearLayout mShippingRightsLl;
    private TextView mShippingRightsMembershipTv;
    private TextView mShippingRightsMembershipExclusiveHintTv;
    private LinearLayout mShippingRightsDiscountIntegralLl;
    private TextView mShippingRightsDiscountIntegralTv;
    private LinearLayout mShippingRightsAwardIntegralLl;
    private TextView mShippingRightsAwardIntegralTv;
    private LinearLayout mShippingRightsAwardGrowthLl;
    private TextView mShippingRightsAwardGrowthTv;

    //DeliveryDHExchange
    private ConstraintLayout mDHExchangePriceCl;
    private TextView mDHExchangePriceTv;
    private ConstraintLayout mDHExchangeCheckCl;


    //InternalPurchase
    private LinearLayout mInternalPurchaseLl;
    private TextView mInternalTitleTv;
    private AlternatingWatermarkView mInternalWaterMarkView;

    //GVSubsidyReskin
    private TextView mSubsidyProvinceHintTv;
    private TextView mSubsidyProvinceTv;
    private TextView mSubsidyReskinTitleTv;
    private TextView mSubsidyReskinAmountTv;
    private LinearLayout mSubsidyReskinLl;
    private LinearLayout mSubsidyReskinProvinceLl;

    private PlaceOrderPresent mPresent;

    private String mOrderId;

    private String mMainSkuId = "";
    private String mOrigin = "";

    private NearScrollView mContentSl;

    /**
     * Numeric purchase type as a string, parsed with Integer.parseInt in many branches to pick
     * coupon, coins, delivery and price layouts; it must hold digits once init has accepted it.
     */
    private String mPurchaseType = "0";
    /**
     * Nullable on purpose: null lets refreshOrderView decide coupon visibility from the purchase
     * type, while a non-null value from the caller wins over that list.
     */
    private Boolean mIsShowCouponChoiceDefault;

    /**
     * Effective coupon flag after the type 15 server flag and the India exchange rules are
     * applied; when true, the selection chain starts with getDefaultCoupon.
     */
    private Boolean mIsShowCouponChoiceTrue = true;
    //换购 优惠券是否可用
    private boolean mIsExchangeCanUsedCoupon = true;
    //换购 l币是否可用
    private boolean mIsExchangeCanUsedCoins = true;
    /**
     * Currently chosen address; set to null when none is chosen or when its pin code differs from
     * the chosen exchange's pin code.
     */
    private AddressEntity mCheckAddressEntity;
    private PlaceOrderDeliveryServiceEntity mCheckDeliveryEntity;
    private PlaceOrderPaymentEntity mCheckPaymentEntity;

    private PlaceOrderOfferAndCouponEntity mCheckCouponEntity;

    /**
     * Filled in place by refreshDeliveryServiceData and read by the delivery dialog; an empty list
     * makes a tap on the delivery row request the list again.
     */
    private List<PlaceOrderDeliveryServiceEntity> mDeliveryServiceEntities = new ArrayList<>();
    private List<PlaceOrderPaymentEntity> mPaymentEntities = new ArrayList<>();

    private DeliveryExplainDialog mDeliveryExplainDialog;
    private DeliveryExplainDialog mDHExchangeExplainDialog;
    private ExchangePriceDialog mDHExchangePriceDialog;

    private PlaceOrderDeliveryDialog mDeliveryDialog;
    private PaymentMethodDialog mPaymentDialog;
    private TcsInstructionDialog mTCSInstructionDialog;
    private ExchangeTimeDialog mDHExchangeTimeDialog;
    private RmDialog mRmDialog;
    private RmSingleDialog mRmSingleDialog;
    private RmTitleDialog mGovSubsidyInvoiceHintDialog;
    /**
     * Holds "", "PREPAID" or "COD"; it is sent with addOrder, and the India payment-method dialog
     * treats "" as PREPAID.
     */
    private String mPayMode = "";
    private List<DHExchangeLogisticsDayEntity> mDHExchangeLogisticsDayEntities = new ArrayList<>();

    /**
     * Coupons chosen in the list screen; their prize codes are sent back to that screen so it can
     * mark them, and both go into every offer check.
     */
    private CouponEntity mChoiceCoupon;
    private CouponEntity mChoiceStackableCoupon;

    /**
     * Starts as the detail's addressId and is replaced by the id of a newly picked address in
     * refreshSubsidyReskinInfoWithAddressChange.
     */
    private String mAddressId = "";

    /**
     * Read together with mIsSubsidyReskinProvince: when the province is a reskin province and this
     * is false, the coins view is bound with null.
     */
    private boolean mIsIntegralSharable = true;

    private PlaceOrderDetailEntity mDetailEntity;

    private String mInviteId;

    /**
     * Pickup window picked in the exchange time dialog, zero until a choice is made; passed to
     * addOrder, to the COD-state query and back into the dialog.
     */
    private long mDHExchangeLogisticsStartTime;
    private long mDHExchangeLogisticsEndTime;


    private boolean mIsReservationDHExchangeLogistics;

    //region 政府补贴相关参数和dialog

    /**
     * 政府补贴主图
     */
    private ImageView mHintTopIv;

    /**
     * 是否是补贴再造省份
     */
    private boolean mIsSubsidyReskinProvince = false;

    /**
     * G 券是否 sharable
     */
    private boolean mIsCouponSharable = true;

    /**
     * 补贴再造省份列表
     */
    private List<String> mReskinProvinceList = new ArrayList<>();

    /**
     * 是否 cod
     */
    private boolean mIsSupportCod;
    /**
     * 是否可以使用 coins
     */
    private boolean mIsCanUseCoinsDeduction;
    /**
     * 是否检查协议
     */
    private boolean mIsCheckProtocol;
    private PayCodDialog mPayCodDialog;
    private CommonPayHelper mJusPayHelper;
    /**
     * 是否已经检查
     */
    private boolean mIsCheckedEta;

    //endregion
    public static void start(Activity activity, String mainSkuId, int purchaseType, String origin) {
        start(activity, mainSkuId, String.valueOf(purchaseType), null, origin, "");
    }

    public static void start(Activity activity, String mainSkuId, int purchaseType, String origin, String inviteId) {
        start(activity, mainSkuId, String.valueOf(purchaseType), null, origin, inviteId);
    }

    public static void start(Activity activity, String mainSkuId, int purchaseType, Boolean isShowCouponChoice, String origin) {
        start(activity, mainSkuId, String.valueOf(purchaseType), isShowCouponChoice, origin, "");
    }

    /**
     * Does nothing when the activity is null or either key argument is empty, and sends a
     * logged-out user to login instead of opening checkout.
     */
    public static void start(Activity activity, String mainSkuId, String purchaseType, Boolean isShowCouponChoice, String origin, String inviteId) {
        if (activity == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        if (TextUtils.isEmpty(mainSkuId) || TextUtils.isEmpty(purchaseType)) {
            return;
        }
        Intent intent = new Intent(activity, PlaceOrderActivity.class);
        intent.putExtra("main_sku_id", mainSkuId);
        intent.putExtra("purchaseType", purchaseType);
        // A null Boolean here binds to the Serializable overload, so the null survives and init
        // reads it back with getSerializableExtra.
        intent.putExtra("isShowCouponChoice", isShowCouponChoice);
        intent.putExtra("origin", origin);
        intent.putExtra("inviteId", inviteId);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getOrderDetail(mPurchaseType);
        mPresent.getJusPayInitParams();
        mPresent.getMemberInfo();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is created here and attached to the lifecycle; mPresent itself is only set
        // later through setPresenter.
        getLifecycle().addObserver(new PlaceOrderPresent(this));

        mMainSkuId = getIntent().getStringExtra("main_sku_id");
        mPurchaseType = getIntent().getStringExtra("purchaseType");
        mIsShowCouponChoiceDefault = (Boolean) getIntent().getSerializableExtra("isShowCouponChoice");
        mOrigin = getIntent().getStringExtra("origin");
        // Without a sku id or purchase type there is nothing to order, so the screen closes at
        // once and no exposure event is logged.
        if (TextUtils.isEmpty(mMainSkuId) || TextUtils.isEmpty(mPurchaseType)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
        mInviteId = getIntent().getStringExtra("inviteId");
        HashMap<String, String> properties = StatisticsParamsBuilder.getInstance().buildViewEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("POExposureV2",
                "place_order", properties);
    }

    @Override
    public void initJusPayHelper(String clientId) {
        mJusPayHelper = RmStoreActivityStartHelper.get().getPayHelper("");
        if (mJusPayHelper != null) {
            mJusPayHelper.init(FormatUtil.currentActivity == null ? this : FormatUtil.currentActivity, clientId);
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mContentSl = findViewById(R.id.sl_content);
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());

        mHintTopIv = findViewById(R.id.iv_hint_top);
        mHintTopIv.setVisibility(View.GONE);

        mAddressAddFl = findViewById(R.id.fl_address_add);
        // Opens the add-address screen of the current region; in any region not listed, the tap
        // does nothing.
        mAddressAddFl.setOnClickListener(v -> {
            if (RegionHelper.get().isIndia()) {
                AddAddressActivity.startAdd(this);
            } else if (RegionHelper.get().isIndonesian()) {
                IDAddAddressActivity.startAdd(this);
            } else if (RegionHelper.get().isChina()) {
                CNAddAddressActivity.startAdd(this);
            } else if (RegionHelper.get().isBangladesh()) {
                BDAddAddressActivity.startAdd(this);
            }
        });
        mSelectAddFl = findViewById(R.id.fl_address_select);
        mSelectAddFl.setOnClickListener(v -> AddressActivity.startSelect(this));

        mAddressDefaultCl = findViewById(R.id.cl_address_default);
        mAddressDefaultCl.setOnClickListener(v -> AddressActivity.startSelect(this,
                mCheckAddressEntity == null ? "" : mCheckAddressEntity.id));

        mAddressNameCl = findViewById(R.id.cl_address_name);
        mAddressNameTv = findViewById(R.id.tv_address_name);
        mAddressNameTv.getPaint().setFakeBoldText(true);
        mAddressDefaultTv = findViewById(R.id.tv_address_default);
        mAddressPhoneNumTv = findViewById(R.id.tv_address_phone_num);
        mAddressAddressTv = findViewById(R.id.tv_address_address);

        mAddressAddFl.setVisibility(View.VISIBLE);
        mSelectAddFl.setVisibility(View.GONE);
        mAddressDefaultCl.setVisibility(View.GONE);

        mDeliveryLl = findViewById(R.id.ll_delivery);
        // Purchase type 14 hides the delivery row entirely.
        boolean isHideDelivery = !TextUtils.isEmpty(mPurchaseType) && Integer.parseInt(mPurchaseType) == 14;
        mDeliveryLl.setVisibility(isHideDelivery ? View.GONE : View.VISIBLE);
        // In China and for purchase type 16 the row is not interactive; otherwise it opens the
        // delivery picker when services are loaded, or asks for them again with the overlay shown.
        mDeliveryLl.setOnClickListener(v -> {
            if (RegionHelper.get().isChina()) {
                return;
            }
            if (Integer.parseInt(mPurchaseType) == 16) {
                return;
            }
            if (mDeliveryServiceEntities != null && mDeliveryServiceEntities.size() > 0) {
                if (mDeliveryDialog == null) {
                    mDeliveryDialog = new PlaceOrderDeliveryDialog(PlaceOrderActivity.this);
                    // After a pick the row text changes and the pay button state is checked again,
                    // because delivery is one of the inputs to refreshPayState.
                    mDeliveryDialog.setListener(position -> {
                        refreshDeliveryServiceView(mDeliveryServiceEntities.get(position));
                        mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity, mDetailEntity);
                    });
                    mDeliveryDialog.updateData(mDeliveryServiceEntities, 0);
                }
                mDeliveryDialog.show();
            } else if (mDetailEntity != null) {
                showLoadingView();
                mPresent.getOrderWmsPay(mMainSkuId, mDetailEntity.confirmItems, mDetailEntity);
            }
        });
        TextView tvDeliveryTitle = findViewById(R.id.tv_delivery_title);
        tvDeliveryTitle.getPaint().setFakeBoldText(true);
        mDeliveryTv = findViewById(R.id.tv_delivery);
        mDeliveryExplainIv = findViewById(R.id.iv_delivery_explain);
        mDeliveryArrowIv = findViewById(R.id.iv_delivery_arrow);
        mDeliveryExplainIv.setOnClickListener(v -> {
            if (mDeliveryExplainDialog != null) {
                mDeliveryExplainDialog.show();
            }
        });
        mTimelinessLl = findViewById(R.id.ll_timeliness);
        mTimelinessNddIv = findViewById(R.id.iv_timeliness_ndd);
        mTimelinessTv = findViewById(R.id.tv_timeliness);
        mTimelinessLl.setVisibility(View.GONE);

        mDHExchangeLl = findViewById(R.id.ll_dh_exchange);
        TextView dhExchangeTitle = findViewById(R.id.tv_dh_exchange_title);
        dhExchangeTitle.getPaint().setFakeBoldText(true);
        mDHExchangeExplainIv = findViewById(R.id.iv_dh_exchange_explain);
        mDHExchangeTimeTv = findViewById(R.id.tv_dh_exchange_time);
        // Asks for the pickup days; the answer arrives in refreshDHExchangeLogisticsTime, which
        // opens the time dialog.
        mDHExchangeTimeTv.setOnClickListener(v -> {
            mPresent.getDHExchangeLogisticsTime();
        });
        findViewById(R.id.iv_exchange_time_arrow).setOnClickListener(v -> {
            // The arrow forwards a click to the time text. The time text only has a normal
            // click listener.
            mDHExchangeTimeTv.performClick();
        });
        mDHExchangeExplainIv.setOnClickListener(v -> {
            // The explain dialog is reused and refilled with the current recycling policy on each
            // tap, and only when the detail has one.
            if (mDetailEntity != null && mDetailEntity.isRecyclingPolicy()) {
                if (mDHExchangeExplainDialog == null) {
                    mDHExchangeExplainDialog = new DeliveryExplainDialog(this);
                }
                mDHExchangeExplainDialog.setTitleAndContent(getString(R.string.store_exchange_old_recovery), mDetailEntity.recyclingPolicy);
                mDHExchangeExplainDialog.show();
            }
        });

        mPaymentLl = findViewById(R.id.ll_payment);
        mPaymentLl.setOnClickListener(v -> {
            // When the loaded order has no prepaid offer the row hides itself on tap instead of
            // opening the picker.
            if (mDetailEntity != null && !mDetailEntity.hasPrepaidOffer) {
                mPaymentLl.setVisibility(View.GONE);
                return;
            }
            if (mPaymentDialog == null) {
                mPaymentDialog = new PaymentMethodDialog(PlaceOrderActivity.this);
                // A pick in this dialog updates the row, re-checks the pay button, and through
                // refreshPaymentView with true runs a new offer check.
                mPaymentDialog.setSelectListener(entity -> {
                    refreshPaymentView(entity, true);
                    mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity, mDetailEntity);
                    //印度支付方式弹窗逻辑保持一致
                    if (mPaymentMethodInDialog != null) {
                        mPaymentMethodInDialog.setPaymentSupportState(entity.payMode);
                        if (TextUtils.equals(entity.payMode, "PREPAID")) {
                            mPayMode = "PREPAID";
                            mPaymentMethodIv.setImageResource(R.drawable.store_pay_online);
                            mPaymentMethodTipTv.setText(getString(R.string.store_payment_online_title));
                        } else if (TextUtils.equals(entity.payMode, "COD")) {
                            mPayMode = "COD";
                            mPaymentMethodIv.setImageResource(R.drawable.store_pay_cod);
                            mPaymentMethodTipTv.setText(R.string.store_payment_method_cod_title);
                        }
                    }
                });
            }
            // The dialog marks the row of the payment currently chosen; -1 leaves every row unchecked.
            int selectedIndex = mPaymentEntities == null ? -1 : mPaymentEntities.indexOf(mCheckPaymentEntity);
            mPaymentDialog.setPayments(mPaymentEntities, selectedIndex);
            mPaymentDialog.show();
        });
        TextView tvPaymentTitle = findViewById(R.id.tv_payment_title);
        tvPaymentTitle.getPaint().setFakeBoldText(true);
        mPaymentTv = findViewById(R.id.tv_payment);
        mPaymentDescTv = findViewById(R.id.tv_payment_desc);

        mInvoiceView = findViewById(R.id.view_invoice);
        mInvoiceView.setVisibility(RegionHelper.get().isChina() ? View.VISIBLE : View.GONE);

        mCouponLl = findViewById(R.id.ll_coupon);
        // Logs the coupon click, then opens the coupon list with the prize codes now chosen, or
        // empty strings when none is chosen.
        mCouponLl.setOnClickListener(v -> {
            HashMap<String, String> properties = StatisticsParamsBuilder.getInstance().buildClickEvent("coupons_list", StoreUserSession.getInstance().isLoggedIn()).put("origin", mOrigin)
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("POCouponV2", "place_order", properties);
            CouponsListDialogActivity.start(this,
                    mChoiceCoupon == null ? "" : mChoiceCoupon.prizeCode,
                    mChoiceStackableCoupon == null ? "" : mChoiceStackableCoupon.prizeCode);
        });
        mCouponTitleTv = findViewById(R.id.tv_coupon_title);
        mCouponTitleTv.getPaint().setFakeBoldText(true);
        mCouponHintTv = findViewById(R.id.tv_coupon_hint);
        mCouponTv = findViewById(R.id.tv_coupon);
        mCouponTv.getPaint().setFakeBoldText(true);
        mCouponNotUseHintTv = findViewById(R.id.tv_coupon_not_use);

        mCoinsDeductionView = findViewById(R.id.view_coins_deduction);
        // Any change of the coins choice re-runs the offer check with all current selections,
        // reading the deduction entity from the view at call time.
        mCoinsDeductionView.setOnCoinsDeductionSelectListener(offerState -> {
            showLoadingView();
            mPresent.checkOfferOrCoupon(mPurchaseType, mAddressId, mChoiceCoupon,
                    mChoiceStackableCoupon,
                    mCheckPaymentEntity, mCoinsDeductionView.getCheckDeductionEntity(),
                    mDetailEntity.chooseSupportType, mDetailEntity);
        });

        mProductView = findViewById(R.id.view_product);
        mPresaleStateView = findViewById(R.id.view_presale_state);
        mExchangeView = findViewById(R.id.view_exchange);
        mRemindView = findViewById(R.id.view_remind);

        mInGstView = findViewById(R.id.view_in_gst);
        // Toggling GST invoice use also changes the priced result, so the offer check runs again
        // with the same arguments.
        mInGstView.setCheckStateChangeListener(isCheck -> {
            showLoadingView();
            mPresent.checkOfferOrCoupon(mPurchaseType, mAddressId, mChoiceCoupon,
                    mChoiceStackableCoupon,
                    mCheckPaymentEntity,
                    mCoinsDeductionView.getCheckDeductionEntity(),
                    mDetailEntity.chooseSupportType, mDetailEntity);
        });

        mPriceInfoView = findViewById(R.id.view_price_info);
        TextView tvQuantityColon = findViewById(R.id.tv_quantity_colon);
        tvQuantityColon.getPaint().setFakeBoldText(true);
        mQuantityValueTv = findViewById(R.id.tv_quantity_value);
        mQuantityValueTv.getPaint().setFakeBoldText(true);

        TextView tvTotalColon = findViewById(R.id.tv_total_colon);
        tvTotalColon.getPaint().setFakeBoldText(true);
        mTotalValueTv = findViewById(R.id.tv_total_value);
        mTotalValueTv.getPaint().setFakeBoldText(true);

        mGstColonTv = findViewById(R.id.tv_gst_colon);
        mGstColonTv.setVisibility(RegionHelper.get().isIndia() ? View.VISIBLE : View.GONE);
        mGstValueTv = findViewById(R.id.tv_gst_value);
        mGstValueTv.setVisibility(RegionHelper.get().isIndia() ? View.VISIBLE : View.GONE);

        mDepositPaidColonTv = findViewById(R.id.tv_deposit_colon);
        mDepositPaidValueTv = findViewById(R.id.tv_deposit_value);
        mDepositPaidValueTv.getPaint().setFakeBoldText(true);

        TextView tvDiscountColon = findViewById(R.id.tv_discount_colon);
        tvDiscountColon.getPaint().setFakeBoldText(true);
        mDiscountValueTv = findViewById(R.id.tv_discount_value);
        mDiscountValueTv.getPaint().setFakeBoldText(true);

        mDiscountExchangeColonTv = findViewById(R.id.tv_discount_colon_exchange);
        mDiscountExchangeColonTv.getPaint().setFakeBoldText(true);
        mDiscountExchangeValueTv = findViewById(R.id.tv_discount_value_exchange);
        mDiscountExchangeValueTv.getPaint().setFakeBoldText(true);

        TextView tvDeliveryColon = findViewById(R.id.tv_delivery_colon);
        tvDeliveryColon.getPaint().setFakeBoldText(true);
        mDeliveryValueTv = findViewById(R.id.tv_delivery_value);
        mDeliveryValueTv.getPaint().setFakeBoldText(true);

        TextView tvTCSColon = findViewById(R.id.tv_tcs_colon);
        tvTCSColon.getPaint().setFakeBoldText(true);
        ImageView ivTCSQuestion = findViewById(R.id.iv_tcs_instruction);
        mTCSValueTv = findViewById(R.id.tv_tcs_value);
        mTCSValueTv.getPaint().setFakeBoldText(true);
        tvTCSColon.setVisibility(RegionHelper.get().isIndia() ? View.VISIBLE : View.GONE);
        mTCSValueTv.setVisibility(RegionHelper.get().isIndia() ? View.VISIBLE : View.GONE);
        ivTCSQuestion.setVisibility(RegionHelper.get().isIndia() ? View.VISIBLE : View.GONE);
        // The TCS label and its question icon both open the same lazily built dialog.
        tvTCSColon.setOnClickListener(v -> {
            showTCSInstructionDialog();
        });
        ivTCSQuestion.setOnClickListener(v -> {
            showTCSInstructionDialog();
        });

        //pre sale
        mDepositPriceInfoView = findViewById(R.id.view_deposit_price_info);
        TextView depositQuantityColon = findViewById(R.id.tv_deposit_quantity_colon);
        depositQuantityColon.getPaint().setFakeBoldText(true);
        mDepositQuantityValueTv = findViewById(R.id.tv_deposit_quantity_value);

        TextView depositCoupon = findViewById(R.id.tv_deposit_coupon_title);
        depositCoupon.getPaint().setFakeBoldText(true);

        TextView tvDepositDepositColon = findViewById(R.id.tv_deposit_deposit_colon);
        tvDepositDepositColon.getPaint().setFakeBoldText(true);
        mDepositDepositPaidValueTv = findViewById(R.id.tv_deposit_deposit_value);
        mDepositDepositPaidValueTv.getPaint().setFakeBoldText(true);

        TextView tvBottomPriceTitle = findViewById(R.id.tv_bottom_price_title);
        tvBottomPriceTitle.getPaint().setFakeBoldText(true);
        mBottomPriceTv = findViewById(R.id.tv_price_bottom);
        mBottomPriceTv.getPaint().setFakeBoldText(true);
        mBottomPriceSaveTv = findViewById(R.id.tv_bottom_price_save);
        mBottomPriceSaveTv.getPaint().setFakeBoldText(true);
        mPayTv = findViewById(R.id.tv_pay);
        mPayTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The selected state is the enable flag set by refreshPayView; an unselected
                // button ignores taps.
                if (!mPayTv.isSelected()) {
                    return;
                }
                // Outside China an address without an email opens the email panel instead of
                // ordering; saving the email later taps this button again.
                if (!RegionHelper.get().isChina() && mCheckAddressEntity != null &&
                        TextUtils.isEmpty(mCheckAddressEntity.email.trim())) {
                    mEmailAddFl.setVisibility(View.VISIBLE);
                    return;
                }
                mPresent.addOrder(mCheckAddressEntity, mInvoiceView.getInvoiceCategory(),
                        mInvoiceView.getInvoiceTitle(), mInvoiceView.getInvoiceTaxNo(),
                        mCheckDeliveryEntity, mCheckPaymentEntity, mCheckCouponEntity,
                        mPurchaseType, mDetailEntity, mMainSkuId, true, mInviteId,
                        mIsReservationDHExchangeLogistics, mDHExchangeLogisticsStartTime,
                        mDHExchangeLogisticsEndTime, mPayMode, mIsCheckProtocol, true, mOrigin);
            }
        });
        mPayTv.setOnTouchListener(new PressFeedbackViewTouchListener(mPayTv));
        mEmailAddFl = findViewById(R.id.fl_email_add);
        mEmailAddFl.setOnClickListener(v -> {
            //拦截点击，防止穿透到下层
        });
        findViewById(R.id.iv_email_add_close).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(mEmailEdit);
            mEmailAddFl.setVisibility(View.GONE);
        });
        mEmailEdit = findViewById(R.id.edit_email);
        // The save button becomes selected only for a non-empty text that passes
        // EmailUtils.isEmail, and the save tap checks that state.
        mEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String email = mEmailEdit.getText().toString().trim();
                mEmailSaveTv.setSelected(!TextUtils.isEmpty(email) && EmailUtils.isEmail(email));
            }
        });
        mEmailSaveTv = findViewById(R.id.tv_email_save);
        // Saves the email on the chosen address; the result comes back in showUpdateEmailResult.
        mEmailSaveTv.setOnClickListener(v -> {
            if (!mEmailSaveTv.isSelected()) {
                return;
            }
            mPresent.updateAddress(mCheckAddressEntity, mEmailEdit.getText().toString().trim());
        });

        mCrowdTncLl = findViewById(R.id.ll_crow_tnc);
        mCrowdTncTv = findViewById(R.id.tv_crow_tnc);
        mCrowdTncTv.setOnClickListener(v -> {
            H5Activity.start(this, StoreUrlConfig.getInstance().getCrowdfundingRulesUrl());
        });

        //region   shipping rights and interests
        mShippingRightsLl = findViewById(R.id.ll_shipping_rights);
        mShippingRightsMembershipTv = findViewById(R.id.tv_shipping_rights_membership);
        mShippingRightsMembershipTv.getPaint().setFakeBoldText(true);
        mShippingRightsMembershipExclusiveHintTv = findViewById(R.id.tv_shipping_rights_membership_exclusive_hint);
        mShippingRightsMembershipExclusiveHintTv.setVisibility(RegionHelper.get().isChina() ? View.VISIBLE : View.GONE);
        mShippingRightsDiscountIntegralLl = findViewById(R.id.ll_shipping_rights_integral_discount);
        mShippingRightsDiscountIntegralTv = findViewById(R.id.tv_shipping_rights_integral_discount);
        mShippingRightsAwardIntegralLl = findViewById(R.id.ll_shipping_rights_integral_award);
        mShippingRightsAwardIntegralTv = findViewById(R.id.tv_shipping_rights_integral_award);
        mShippingRightsAwardGrowthLl = findViewById(R.id.ll_shipping_rights_growth_award);
        mShippingRightsAwardGrowthTv = findViewById(R.id.tv_shipping_rights_growth_award);
        mShippingRightsLl.setVisibility(View.GONE);
        //endregion

        mDHExchangePriceCl = findViewById(R.id.cl_dh_exchange_price);
        mDHExchangePriceTv = findViewById(R.id.tv_dh_exchange_price);

        mDHExchangeCheckCl = findViewById(R.id.cl_dh_exchange_check);
        // Opens the price breakdown only when the detail carries old-device exchange info, binding
        // the latest values before each show.
        mDHExchangeCheckCl.setOnClickListener(v -> {
            if (mDetailEntity == null || mDetailEntity.danghuanExchangeOldDeviceInfo == null) {
                return;
            }
            if (mDHExchangePriceDialog == null) {
                mDHExchangePriceDialog = new ExchangePriceDialog(this);
            }
            mDHExchangePriceDialog.bindPrices(mDetailEntity.danghuanExchangeOldDeviceInfo);
            mDHExchangePriceDialog.show();
        });
        // The in-dialog payment picker exists only in India; elsewhere it stays null and every use
        // of it is skipped by null checks.
        if (RegionHelper.get().isIndia()) {
            mPaymentMethodInDialog = new PaymentMethodInDialog(PlaceOrderActivity.this);
            mPaymentMethodInDialog.setFromType(true);
            mPaymentMethodInDialog.setPaymentMethodChangeListener(payMode -> {
                mPayMode = payMode;
                if (TextUtils.equals(mPayMode, "PREPAID")) {
                    mPaymentMethodIv.setImageResource(R.drawable.store_pay_online);
                    mPaymentMethodTipTv.setText(getString(R.string.store_payment_online_title));
                } else if (TextUtils.equals(mPayMode, "COD")) {
                    mPaymentMethodIv.setImageResource(R.drawable.store_pay_cod);
                    mPaymentMethodTipTv.setText(R.string.store_payment_method_cod_title);
                }
            });
        }
        mPaymentMethodCl = findViewById(R.id.cl_payment_method);
        mPaymentMethodCl.setOnClickListener(v -> {
            //防止点击穿透外边
        });
        mPaymentMethodIv = findViewById(R.id.iv_payment_method);
        mPaymentMethodTipTv = findViewById(R.id.tv_payment_method_tip);
        mPaymentMethodLl = findViewById(R.id.ll_payment_method);
        // Opens the India picker with the current mode, or PREPAID when none is set yet.
        mPaymentMethodLl.setOnClickListener(v -> {
            if (!RegionHelper.get().isIndia()) {
                return;
            }
            if (mPaymentMethodInDialog != null) {
                String selectType = TextUtils.isEmpty(mPayMode) ? "PREPAID" : mPayMode;
                mPaymentMethodInDialog.setSelectType(selectType);
                mPaymentMethodInDialog.show();
            }
        });
        //presale protocol
        mPresaleProtocolLl = findViewById(R.id.ll_presale_protocol);
        mPresaleProtocolLl.setVisibility(View.GONE);
        mPresaleProtocolIv = findViewById(R.id.iv_presale_protocol);
        mPresaleProtocolTv = findViewById(R.id.tv_presale_protocol);
        mPresaleProtocolTv.setText(getAgreementProtocolString());
        mPresaleProtocolTv.setHighlightColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mPresaleProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The tick is ignored until the detail has loaded; the resulting flag is sent with
        // addOrder.
        mPresaleProtocolIv.setOnClickListener(v -> {
            if (mDetailEntity == null) {
                return;
            }
            mIsCheckProtocol = !mIsCheckProtocol;
            mPresaleProtocolIv.setImageResource(mIsCheckProtocol
                    ? R.drawable.store_common_oval2_check
                    : R.drawable.store_common_oval2_uncheck);
        });

        mInternalPurchaseLl = findViewById(R.id.ll_internal_purchase);
        // Purchase type 18 shows the internal-purchase block with a watermark built from the
        // session's internal user name and id.
        boolean isShowInternal = !TextUtils.isEmpty(mPurchaseType) && Integer.parseInt(mPurchaseType) == 18;
        mInternalPurchaseLl.setVisibility(isShowInternal ? View.VISIBLE : View.GONE);
        mInternalTitleTv = findViewById(R.id.tv_internal_title);
        mInternalTitleTv.getPaint().setFakeBoldText(true);
        mInternalWaterMarkView = findViewById(R.id.aw_internal_purchase);
        if (isShowInternal) {
            mInternalWaterMarkView.updateUserInfo(StoreUserSession.getInstance().getInternalUserName(), StoreUserSession.getInstance().getInternalUserId());
        }
        mInternalWaterMarkView.setVisibility(isShowInternal ? View.VISIBLE : View.GONE);
        mSubsidyProvinceHintTv = findViewById(R.id.tv_subsidy_province_hint);
        mSubsidyProvinceHintTv.getPaint().setFakeBoldText(true);
        mSubsidyProvinceTv = findViewById(R.id.tv_subsidy_province);
        mSubsidyReskinTitleTv = findViewById(R.id.tv_subsidy_title);
        mSubsidyReskinTitleTv.getPaint().setFakeBoldText(true);
        mSubsidyReskinAmountTv = findViewById(R.id.tv_subsidy_amount);
        mSubsidyReskinLl = findViewById(R.id.ll_subsidy_remark);
        mSubsidyReskinProvinceLl = findViewById(R.id.ll_subsidy_reskin_province);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_place_order);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (PlaceOrderPresent) present;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing the flag lets the address that comes back from the picker screens start a new
        // ETA check.
        mIsCheckedEta = false;
        if (mPresent != null) {
            mPresent.dealOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // An open email panel is closed first; once an order id exists, leaving also opens the
        // order list.
        if (mEmailAddFl != null && mEmailAddFl.isShown()) {
            mEmailAddFl.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(mOrderId)) {
            MyOrderActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the pay helper, then cancels each dialog it holds and drops the reference.
        super.onDestroy();
        if (mJusPayHelper != null) {
            mJusPayHelper.release();
        }
        if (mDeliveryDialog != null) {
            mDeliveryDialog.cancel();
            mDeliveryDialog = null;
        }
        if (mPaymentDialog != null) {
            mPaymentDialog.cancel();
            mPaymentDialog = null;
        }
        if (mTCSInstructionDialog != null) {
            mTCSInstructionDialog.cancel();
            mTCSInstructionDialog = null;
        }
        if (mDHExchangeTimeDialog != null) {
            mDHExchangeTimeDialog.cancel();
            mDHExchangeTimeDialog = null;
        }
        if (mDHExchangeExplainDialog != null) {
            mDHExchangeExplainDialog.cancel();
            mDHExchangeExplainDialog = null;
        }
        if (mDHExchangePriceDialog != null) {
            mDHExchangePriceDialog.cancel();
            mDHExchangePriceDialog = null;
        }
        if (mPaymentMethodInDialog != null) {
            mPaymentMethodInDialog.cancel();
            mPaymentMethodInDialog = null;
        }
        if (mPayCodDialog != null) {
            mPayCodDialog.cancel();
            mPayCodDialog = null;
        }
    }

    @Override
    public void refreshAddressView(boolean isNoDefaultAddress, boolean isNoSelectAddress) {
        mAddressAddFl.setVisibility(isNoDefaultAddress ? View.VISIBLE : View.GONE);
        mSelectAddFl.setVisibility(isNoSelectAddress ? View.VISIBLE : View.GONE);
        mAddressDefaultCl.setVisibility(isNoDefaultAddress || isNoSelectAddress ? View.GONE : View.VISIBLE);

        if (isNoDefaultAddress || isNoSelectAddress) {
            mPresent.getGovSubsidyDesc(null, mPurchaseType);
        }
        // An exchange order may override the panels just chosen, since its pin code rule takes
        // precedence.
        refreshAddressViewWithExchange();
    }

    @Override
    public void refreshAddressViewWithExchange() {
        // Applies only when the detail has a chosen exchange entity; otherwise the panels set by
        // the caller stay as they are.
        if (mDetailEntity == null) {
            return;
        }
        PlaceOrderExchangeEntity exchangeEntity = mDetailEntity.getChooseExchangeEntity();
        if (exchangeEntity == null) {
            return;
        }
        mAddressAddFl.setVisibility(View.GONE);
        // The address must share the exchange's pin code; a missing address, empty exchange pin
        // code or different pin code clears the selection, shows the select panel and tells the
        // user which pin code is needed.
        if (mCheckAddressEntity == null || TextUtils.isEmpty(exchangeEntity.pinCode) ||
                !exchangeEntity.pinCode.equals(mCheckAddressEntity.pinCode)) {
            //不选中
            mCheckAddressEntity = null;
            refreshDefaultAddressView(mCheckAddressEntity);

            mSelectAddFl.setVisibility(View.VISIBLE);
            mAddressDefaultCl.setVisibility(View.GONE);
            ToastUtil.showLong(String.format(getString(
                    R.string.store_exchange_address_pincode_need_same_format),
                    exchangeEntity.pinCode));
        } else {
            //选中已选
            mSelectAddFl.setVisibility(View.GONE);
            mAddressDefaultCl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void refreshCoinsDeduction(PlaceOrderCoinsDeductionEntity entity) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        // A reskin province that does not allow coins to be shared gets an empty coins view, so no
        // deduction is sent.
        if (mIsSubsidyReskinProvince && !mIsIntegralSharable) {
            mCoinsDeductionView.bindEntity(null);
        } else {
            mCoinsDeductionView.bindEntity(entity);
        }
        showLoadingView();
        mPresent.checkOfferOrCoupon(mPurchaseType, mAddressId, mChoiceCoupon, mChoiceStackableCoupon,
                mCheckPaymentEntity, mCoinsDeductionView.getCheckDeductionEntity(),
                mDetailEntity.chooseSupportType, mDetailEntity);
    }

    @Override
    public void refreshCouponChoice(CouponEntity coupon, CouponEntity stackableCoupon) {
        if (mDetailEntity == null) {
            return;
        }
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        // In a reskin province where coupons are not sharable the row is hidden and both coupons
        // are dropped before they are stored.
        if (mIsSubsidyReskinProvince && !mIsCouponSharable) {
            mCouponLl.setVisibility(View.GONE);
            coupon = null;
            stackableCoupon = null;
        } else {
            mCouponLl.setVisibility(View.VISIBLE);
        }
        mChoiceCoupon = coupon;
        mChoiceStackableCoupon = stackableCoupon;
        mCouponTv.setText("");
        if (coupon == null && stackableCoupon == null) {
            mCouponHintTv.setVisibility(View.GONE);
        } else {
            boolean couponIsBankBinAndCod = false;
            boolean couponIsCodSupport = false;
            boolean couponIsBankBin = false;
            boolean stackableCouponIsBankBinAndCod = false;
            boolean stackableCouponIsCodSupport = false;
            boolean stackableCouponIsBanBin = false;
            if (coupon != null) {
                couponIsBankBinAndCod = coupon.isProhibitionBankOffer(mDetailEntity) && coupon.isDisableCod;
                couponIsBankBin = coupon.isProhibitionBankOffer(mDetailEntity);
                couponIsCodSupport = coupon.isDisableCod;
            }
            if (stackableCoupon != null) {
                stackableCouponIsBankBinAndCod = stackableCoupon.isProhibitionBankOffer(mDetailEntity) && stackableCoupon.isDisableCod;
                stackableCouponIsBanBin = stackableCoupon.isProhibitionBankOffer(mDetailEntity);
                stackableCouponIsCodSupport = stackableCoupon.isDisableCod;
            }
            // Hints are chosen in priority order: internal purchase, then bank offer plus COD,
            // then bank offer, then COD. Example: a bank-restricted coupon plus a COD-disabled
            // stackable coupon matches neither combined case, so the bank offer hint is shown.
            if (!TextUtils.isEmpty(mPurchaseType) && Integer.parseInt(mPurchaseType) == 18) {
                //内采
                mCouponHintTv.setVisibility(View.VISIBLE);
                mCouponHintTv.setTextColor(getResources().getColor(R.color.store_color_ff8533));
                mCouponHintTv.setText(getString(R.string.store_internal_purchase_coupon_threshold));
            } else if (couponIsBankBinAndCod || stackableCouponIsBankBinAndCod) {
                mCouponHintTv.setVisibility(View.VISIBLE);
                mCouponHintTv.setText(getString(R.string.store_coupon_not_applicable_on_bank_offers_cod));
            } else if (couponIsBankBin || stackableCouponIsBanBin) {
                mCouponHintTv.setVisibility(View.VISIBLE);
                mCouponHintTv.setText(getString(R.string.store_coupon_not_applicable_on_bank_offers));
            } else if (couponIsCodSupport || stackableCouponIsCodSupport) {
                mCouponHintTv.setVisibility(View.VISIBLE);
                mCouponHintTv.setText(getString(R.string.store_coupon_not_applicable_on_cod));
            } else {
                mCouponHintTv.setVisibility(View.GONE);
            }
        }

        showLoadingView();
        // The chain continues with the coins request when coins are allowed; otherwise the offer
        // check runs now.
        if (mIsCanUseCoinsDeduction) {
            mPresent.getCoinsDeduction();
        } else {
            mPresent.checkOfferOrCoupon(mPurchaseType, mAddressId, mChoiceCoupon, mChoiceStackableCoupon,
                    mCheckPaymentEntity, mCoinsDeductionView.getCheckDeductionEntity(),
                    mDetailEntity.chooseSupportType, mDetailEntity);
        }
    }

    @Override
    public void refreshDHExchangeLogisticsTime(List<DHExchangeLogisticsDayEntity> dayEntities) {
        // An empty answer is ignored and the previous day list is kept.
        if (dayEntities == null || dayEntities.size() == 0) {
            return;
        }
        mDHExchangeLogisticsDayEntities = dayEntities;
        showDHExchangeTimeDialog();
    }

    @Override
    public void refreshDefaultAddressView(AddressEntity entity) {
        mCheckAddressEntity = entity;
        mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity, mDetailEntity);

        refreshEta(false, "",false);
        // With no address the name, phone and text are cleared, the GST view loses its address and
        // the subsidy rows reset with a ratio of 1.0.
        if (mCheckAddressEntity == null) {
            mAddressNameCl.setVisibility(View.GONE);
            mAddressNameTv.setText("");
            mAddressDefaultTv.setVisibility(View.GONE);
            mAddressPhoneNumTv.setText("");
            mAddressAddressTv.setText("");

            //地址置空
            mInGstView.setAddressId("");

            //重置政府补贴
            mSubsidyReskinLl.setVisibility(View.GONE);
            mSubsidyReskinProvinceLl.setVisibility(View.GONE);
            mProductView.setSubsidyRatio(1.0);
        } else {
            mAddressNameCl.setVisibility(View.VISIBLE);
            mAddressNameTv.setText(entity.fullName);
            mAddressDefaultTv.setVisibility(entity.isDefault == 1 ? View.VISIBLE : View.GONE);
            mAddressPhoneNumTv.setText(entity.phoneNumber);
            mAddressAddressTv.setText(entity.address1);

            int purchaseType = Integer.parseInt(mPurchaseType);
            // The ETA check runs at most once per address choice, needs the loaded detail and is
            // skipped for purchase types 12, 13 and 16.
            if (mDetailEntity != null && !mIsCheckedEta
                    && purchaseType != 12
                    && purchaseType != 13
                    && purchaseType != 16) {
                mIsCheckedEta = true;
                mPresent.checkEta(entity.pinCode, mDetailEntity);
            }

            //展示timeliness region
            if (purchaseType == 16) {
                mTimelinessLl.setVisibility(View.VISIBLE);
                mTimelinessTv.setText(R.string.store_benefit_time_liness);
                mDeliveryTv.setVisibility(View.GONE);
                mDeliveryArrowIv.setVisibility(View.GONE);
            }
            mInGstView.setAddressId(mCheckAddressEntity.id);
            //endregion
        }
        // In India any address change asks again whether COD is allowed; the answer arrives in
        // refreshSupportCodState.
        if (RegionHelper.get().isIndia() && mCheckAddressEntity != null) {
            mPresent.getSupportCodState(mCheckAddressEntity, mInvoiceView.getInvoiceCategory(),
                    mInvoiceView.getInvoiceTitle(), mInvoiceView.getInvoiceTaxNo(),
                    mCheckDeliveryEntity, mCheckPaymentEntity, mCheckCouponEntity,
                    mPurchaseType, mDetailEntity, mMainSkuId, true, mInviteId,
                    mIsReservationDHExchangeLogistics, mDHExchangeLogisticsStartTime, mDHExchangeLogisticsEndTime);
        }
        // The subsidy text is requested for every call, with a null address when none is chosen.
        mPresent.getGovSubsidyDesc(mCheckAddressEntity, mPurchaseType);
    }

    @Override
    public void refreshDeliveryExplain(String text) {
        // The icon shows only in China with a non-empty text, while the dialog is always created
        // and refilled so a later tap shows the latest text.
        if (!TextUtils.isEmpty(text) && RegionHelper.get().isChina()) {
            mDeliveryExplainIv.setVisibility(View.VISIBLE);
        } else {
            mDeliveryExplainIv.setVisibility(View.GONE);
        }
        if (mDeliveryExplainDialog == null) {
            mDeliveryExplainDialog = new DeliveryExplainDialog(this);
        }

        mDeliveryExplainDialog.setContent(text);
    }

    @Override
    public void refreshDeliveryServiceData(List<PlaceOrderDeliveryServiceEntity> entities) {
        // A null list clears the services; a non-empty one selects its first entry and re-checks
        // the pay button.
        mDeliveryServiceEntities.clear();
        if (entities != null) {
            mDeliveryServiceEntities.addAll(entities);
        }
        if (entities != null && entities.size() > 0) {
            mCheckDeliveryEntity = mDeliveryServiceEntities.get(0);
            refreshDeliveryServiceView(mCheckDeliveryEntity);
            mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity, mDetailEntity);
        }
    }

    @Override
    public void refreshDeliveryServiceView(PlaceOrderDeliveryServiceEntity entity) {
        mCheckDeliveryEntity = entity;
        if (entity != null) {
            mDeliveryTv.setText(entity.wmsName);
        }
        // Delivery is part of the COD query, so India re-asks about COD whenever an address is
        // chosen.
        if (RegionHelper.get().isIndia() && mCheckAddressEntity != null) {
            mPresent.getSupportCodState(mCheckAddressEntity,
                    mInvoiceView.getInvoiceCategory(),
                    mInvoiceView.getInvoiceTitle(),
                    mInvoiceView.getInvoiceTaxNo(),
                    mCheckDeliveryEntity,
                    mCheckPaymentEntity,
                    mCheckCouponEntity,
                    mPurchaseType,
                    mDetailEntity,
                    mMainSkuId, true,
                    mInviteId,
                    mIsReservationDHExchangeLogistics,
                    mDHExchangeLogisticsStartTime,
                    mDHExchangeLogisticsEndTime);
        }
    }

    @Override
    public void refreshEta(boolean isSuccess, String desc, boolean isNDD) {
        // Purchase types 4 and 9 are treated as presale: the line shows a fixed hint and never the
        // next-day icon. Example: success with a text, next-day true and type 1 shows both icon
        // and text.
        if (isSuccess && !TextUtils.isEmpty(desc)) {
            int purchaseType = Integer.parseInt(mPurchaseType);
            boolean isPresale = purchaseType == 4
                    || purchaseType == 9;
            mTimelinessLl.setVisibility(View.VISIBLE);
            mTimelinessNddIv.setVisibility(isNDD && !isPresale ? View.VISIBLE : View.GONE);
            String presaleTips = getResources().getString(R.string.store_presale_timeliness_hint);

            mTimelinessTv.setText(isPresale ? presaleTips : desc);
        } else {
            mTimelinessLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshEtaCN(boolean isSuccess, long startTime, long endTime) {
        // Failure, a negative bound or a start after the end hides the line; equal bounds are
        // shown as a range from the same day to the same day.
        if (!isSuccess) {
            mTimelinessLl.setVisibility(View.GONE);
            return;
        }
        if (startTime < 0 || endTime < 0) {
            mTimelinessLl.setVisibility(View.GONE);
            return;
        }

        if (startTime > endTime) {
            mTimelinessLl.setVisibility(View.GONE);
            mTimelinessTv.setText("");
            return;
        }
        //展示timeliness相关字段
        mTimelinessLl.setVisibility(View.VISIBLE);
        int purchaseType = Integer.parseInt(mPurchaseType);
        String presaleTips = getResources().getString(R.string.store_presale_timeliness_hint);

        // Each bound is turned into text by processDateTime, which gives an empty string when the
        // date cannot be split.
        String normalDesc = String.format(getResources().getString(R.string.store_pincode_timeliness_hint), processDateTime(startTime), processDateTime(endTime));
        mTimelinessTv.setText(
                purchaseType == 4
                        || purchaseType == 9
                        ? presaleTips : normalDesc);
    }

    @Override
    public void refreshGovSubsidyDescView(String imgUrl, String url) {
        //补贴再造省份 补贴再造逻辑
        if (mIsSubsidyReskinProvince) {
            mHintTopIv.setVisibility(View.GONE);
            mSubsidyReskinProvinceLl.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            if (!mReskinProvinceList.isEmpty()) {
                //非补贴再造省份才渲染此
                mSubsidyReskinProvinceLl.setVisibility(View.VISIBLE);
            }
            mHintTopIv.setVisibility(View.GONE);
            return;
        }
        // The banner is sized from a 328 by 156 shape to the screen width less 32dp, shows a grey
        // placeholder until the image loads, and opens the link on tap.
        ImageInfo imageInfo = new ImageInfo(imgUrl).dealWH(328, 156);
        imageInfo.refreshViewWHByWidth(mHintTopIv, ScreenUtils.getScreenWidth() - DensityUtil.dp2px(32));
        mHintTopIv.setImageResource(R.color.store_color_f9f9f9);
        mHintTopIv.setVisibility(View.VISIBLE);
        mSubsidyReskinProvinceLl.setVisibility(View.GONE);
        ImageLoader2.getInstance().loadUrl(this, imgUrl, mHintTopIv);
        mHintTopIv.setOnClickListener(v -> H5Activity.start(this, url));
    }

    @Override
    public void refreshMemberInfo(String memberInfo) {
        mShippingRightsMembershipTv.setText(String.format(getString(R.string.store_shopping_rights_title_format), memberInfo));
    }

    @Override
    public void refreshOfferAndCouponView(boolean isSuccess, String hint, PlaceOrderOfferAndCouponEntity couponEntity) {
        //region 优惠券视图
        mCheckCouponEntity = couponEntity;
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        if (isSuccess && couponEntity != null) {
            // A coupon amount of zero leaves the coupon value empty instead of showing a zero
            // discount.
            if (couponEntity.couponAmount > 0) {
                mCouponTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(couponEntity.couponAmount)));
            } else {
                mCouponTv.setText("");
            }

            mTotalValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(couponEntity.getItemSubTotalPrice())));
            mGstValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(couponEntity.totalTaxRate)));
            mDiscountValueTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(couponEntity.getOrderDiscountAmount())));
            mDeliveryValueTv.setText(String.format(getResources().getString(R.string.store_shipping_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(couponEntity.deliveryFee)));
            mTCSValueTv.setText(String.format(getResources().getString(R.string.store_shipping_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(couponEntity.tcsAmount)));

            // The bottom bar gets the order total, the saved amount and the delivery price from
            // the offer result.
            this.refreshBottomPriceTv(
                    couponEntity.orderTotalAmount,
                    couponEntity.getAmountSaveAmount(),
                    couponEntity.getDeliveryPrice());
            mCoinsDeductionView.updateOfferMoney(true, couponEntity.integralAmount);
            //补贴再造修改
            refreshSubsidyReskinView(couponEntity.subsidyAmount, couponEntity.discountRate);
        } else {
            // pre sale deposit
            if (Integer.parseInt(mPurchaseType) == 9 &&
                    null != mDetailEntity.depositPresale) {
                mPriceInfoView.setVisibility(View.GONE);
                mDepositPriceInfoView.setVisibility(View.VISIBLE);
                mDepositQuantityValueTv.setText(String.valueOf(mDetailEntity.quantity));
                mDepositDepositPaidValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDetailEntity.depositPresale.totalDepositAmount)));
                this.refreshBottomPriceTv(mDetailEntity.depositPresale.totalDepositAmount,
                        0, mDetailEntity.depositPresale.getDeliveryPrice());
            } else {
                mCouponTv.setText("");
                mPriceInfoView.setVisibility(View.VISIBLE);
                mDepositPriceInfoView.setVisibility(View.GONE);
                mQuantityValueTv.setText(String.valueOf(mDetailEntity.quantity));
                mTotalValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(mDetailEntity.getItemSubTotalPrice())));
                mGstValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(mDetailEntity.totalTaxRate)));
                mDepositPaidValueTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(mDetailEntity.depositAmount)));
                mDepositPaidColonTv.setVisibility(mDetailEntity.depositAmount == 0 ? View.GONE : View.VISIBLE);
                mDepositPaidValueTv.setVisibility(mDetailEntity.depositAmount == 0 ? View.GONE : View.VISIBLE);
                mDiscountValueTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(mDetailEntity.getOrderDiscountAmount())));
                mDeliveryValueTv.setText(String.format(getResources().getString(R.string.store_shipping_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(mDetailEntity.deliveryFee)));
                mTCSValueTv.setText(String.format(getResources().getString(R.string.store_shipping_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(mDetailEntity.tcsAmount)));

                this.refreshBottomPriceTv(
                        mDetailEntity.orderTotalAmount,
                        mDetailEntity.getAmountSaveAmount(),
                        mDetailEntity.orderTotalAmount);
            }
            // On failure the coins view shows no offer money and the subsidy view is reset with
            // zero amount and a ratio of 1.0.
            mCoinsDeductionView.updateOfferMoney(false, 0);
            //补贴再造修改
            refreshSubsidyReskinView(0, 1.0);
        }

        mDiscountExchangeColonTv.setVisibility(mDetailEntity.isShowExchangeDiscount() ? View.VISIBLE : View.GONE);
        mDiscountExchangeValueTv.setVisibility(mDetailEntity.isShowExchangeDiscount() ? View.VISIBLE : View.GONE);
        // A negative amount or no instant exchange detail shows zero. Example: an amount of -5
        // shows 0.
        double discount = mDetailEntity.exchangeDiscountAmount;
        if (mDetailEntity.exchangeInstantDetailRsp == null || discount < 0) {
            discount = 0;
        }
        mDiscountExchangeValueTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(discount)));

        if (RegionHelper.get().isIndia()) {
            mPresent.getSupportCodState(mCheckAddressEntity,
                    mInvoiceView.getInvoiceCategory(),
                    mInvoiceView.getInvoiceTitle(),
                    mInvoiceView.getInvoiceTaxNo(),
                    mCheckDeliveryEntity,
                    mCheckPaymentEntity,
                    mCheckCouponEntity,
                    mPurchaseType,
                    mDetailEntity,
                    mMainSkuId, true,
                    mInviteId,
                    mIsReservationDHExchangeLogistics,
                    mDHExchangeLogisticsStartTime,
                    mDHExchangeLogisticsEndTime);
        }
    }

    @Override
    public void refreshOrderId(String orderId) {
        mOrderId = orderId;
        RxBus.getInstance().postKey("store_product_detail_need_close");
    }

    @Override
    public void refreshOrderView(PlaceOrderDetailEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }

        int type = Integer.parseInt(mPurchaseType);
        // Without an explicit flag, coupons are hidden for purchase types 3, 6, 7, 9, 11, 12, 13,
        // 14 and 16. Example: type 9 gives false, type 1 gives true; an explicit flag always wins.
        boolean isShowCoupon = mIsShowCouponChoiceDefault == null ? type != 3
                && type != 6
                && type != 7
                && type != 9
                && type != 11
                && type != 12
                && type != 13
                && type != 14
                && type != 16 :
                mIsShowCouponChoiceDefault;
        //优惠券逻辑
        if (type == 15){
            Boolean isSupportCoupon = detailEntity.isSupportCoupon;
            isShowCoupon = isSupportCoupon != null ? isSupportCoupon : isShowCoupon;
        }
        mIsShowCouponChoiceTrue = isShowCoupon;

        // In India an order with an exchange takes coupon use from the exchange: support type 1
        // reads the instant rule, any other value the deferred rule.
        if (RegionHelper.get().isIndia() && detailEntity.hasExchange()) {
            if (detailEntity.chooseSupportType == 1) {
                mIsExchangeCanUsedCoupon = detailEntity.isExchangeInstantSupportCoupon();
            } else {
                mIsExchangeCanUsedCoupon = detailEntity.isExchangeDeferredSupportCoupon();
            }
            mIsShowCouponChoiceTrue = mIsExchangeCanUsedCoupon;
        }

        // Coins are allowed except for purchase types 7, 9, 11, 12, 13, 14, 16 and 18; type 15 and
        // India exchange orders then override this the same way as coupons.
        mIsCanUseCoinsDeduction = type != 9
                && type != 18
                && type != 11
                && type != 12
                && type != 13
                && type != 14
                && type != 16
                && type != 7;
        if (type == 15){
            Boolean isSupportIntegral = detailEntity.isSupportIntegral;
            mIsCanUseCoinsDeduction = isSupportIntegral != null ? isSupportIntegral : mIsCanUseCoinsDeduction;
        }
        if (RegionHelper.get().isIndia() && detailEntity.hasExchange()) {
            if (detailEntity.chooseSupportType == 1) {
                mIsExchangeCanUsedCoins = detailEntity.isExchangeInstantSupportIntegral();
            } else {
                mIsExchangeCanUsedCoins = detailEntity.isExchangeDeferredSupportIntegral();
            }
            mIsCanUseCoinsDeduction = mIsExchangeCanUsedCoins;
        }
        // The detail is stored only after the flags are set, and the ETA check below can now run
        // if an address is already chosen.
        mDetailEntity = detailEntity;

        if (mCheckAddressEntity != null && !mIsCheckedEta
                && type != 12
                && type != 13
                && type != 16) {
            mIsCheckedEta = true;
            mPresent.checkEta(mCheckAddressEntity.pinCode, detailEntity);
        }

        // Purchase type 9 shows the coupon row as unusable with the remind view; type 16 also
        // shows a not-supported text and marks coins unsupported; an exchange without coupon use
        // gets the disabled layout.
        if (type == 9) {
            mCouponLl.setVisibility(View.VISIBLE);
            mCouponLl.setClickable(false);
            mCouponTv.setVisibility(View.GONE);
            mCouponNotUseHintTv.setVisibility(View.VISIBLE);
            mRemindView.setVisibility(View.VISIBLE);
            mRemindView.bindData(mDetailEntity);
        } else if (type == 16) {
            mCouponLl.setVisibility(View.VISIBLE);
            mCouponLl.setClickable(false);
            mCouponTv.setVisibility(View.GONE);
            mCouponNotUseHintTv.setVisibility(View.VISIBLE);
            mCouponNotUseHintTv.setText(getString(R.string.store_not_supported_coupon));
            mRemindView.setVisibility(View.GONE);
            findViewById(R.id.iv_coupon_arrow).setVisibility(View.GONE);
            mCoinsDeductionView.showNotSupport();
        } else if (!mIsExchangeCanUsedCoupon) {
            refreshExchangeNotUsedCouponView();
        } else {
            mCouponLl.setVisibility(mIsShowCouponChoiceTrue ? View.VISIBLE : View.GONE);
            mCouponLl.setClickable(true);
            mCouponTv.setVisibility(View.VISIBLE);
            mCouponNotUseHintTv.setVisibility(View.GONE);
            mRemindView.setVisibility(View.GONE);
        }

        // Purchase type 11 shows the detail's integral in the coins view; otherwise an exchange
        // without coins use shows that coins cannot be used.
        if (type == 11) {
            mCoinsDeductionView.showCoins(detailEntity.integral);
        } else if (!mIsExchangeCanUsedCoins) {
            mCoinsDeductionView.showCannotUseCoins();
        }

        mProductView.bindData(mDetailEntity);
        mPresaleStateView.bindData(mDetailEntity.depositPresale, mDetailEntity.hasDiscountProduct());
        mExchangeView.bindEntity(mDetailEntity.getChooseExchangeEntity());

        //渲染补贴再造数据
        mReskinProvinceList.clear();
        mAddressId = detailEntity.addressId;
        mIsCouponSharable = detailEntity.isCouponSharable;
        mIsIntegralSharable = detailEntity.isIntegralSharable;
        mReskinProvinceList.addAll(detailEntity.targetProvinceList);
        mIsSubsidyReskinProvince = detailEntity.isSubsidyReskinProvince();

        String reskinProvince = TextUtils.join("、", mReskinProvinceList);
        mSubsidyProvinceTv.setText(reskinProvince);

        boolean isInGst = detailEntity.isSupportGstInvoice();
        mInGstView.setVisibility(isInGst ? View.VISIBLE : View.GONE);
        if (isInGst) {
            mInGstView.bindEntity(detailEntity.userGstInvoiceDto);
        }

        // pre sale deposit
        if (type == 9
                && null != mDetailEntity.depositPresale) {
            mPriceInfoView.setVisibility(View.GONE);
            mDepositPriceInfoView.setVisibility(View.VISIBLE);
            mDepositQuantityValueTv.setText(String.valueOf(mDetailEntity.quantity));
            mDepositDepositPaidValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDetailEntity.depositPresale.totalDepositAmount)));
            this.refreshBottomPriceTv(mDetailEntity.depositPresale.totalDepositAmount,
                    0, mDetailEntity.depositPresale.getDeliveryPrice());
        } else {
            mPriceInfoView.setVisibility(View.VISIBLE);
            mDepositPriceInfoView.setVisibility(View.GONE);
            mQuantityValueTv.setText(String.valueOf(mDetailEntity.quantity));
            mTotalValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(mDetailEntity.getItemSubTotalPrice())));
            mGstValueTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(mDetailEntity.totalTaxRate)));
            mDepositPaidValueTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(mDetailEntity.depositAmount)));
            mDepositPaidColonTv.setVisibility(mDetailEntity.depositAmount == 0 ? View.GONE : View.VISIBLE);
            mDepositPaidValueTv.setVisibility(mDetailEntity.depositAmount == 0 ? View.GONE : View.VISIBLE);
            mDiscountValueTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(mDetailEntity.getOrderDiscountAmount())));
            mDiscountExchangeColonTv.setVisibility(mDetailEntity.isShowExchangeDiscount() ? View.VISIBLE : View.GONE);
            mDiscountExchangeValueTv.setVisibility(mDetailEntity.isShowExchangeDiscount() ? View.VISIBLE : View.GONE);
            double discount = mDetailEntity.exchangeDiscountAmount;
            if (mDetailEntity.exchangeInstantDetailRsp == null || discount < 0) {
                discount = 0;
            }
            mDiscountExchangeValueTv.setText(String.format(getResources().getString(R.string.store_discount_price),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(discount)));
            mDeliveryValueTv.setText(String.format(getResources().getString(R.string.store_shipping_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(mDetailEntity.deliveryFee)));
            mTCSValueTv.setText(String.format(getResources().getString(R.string.store_shipping_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(mDetailEntity.tcsAmount)));
            this.refreshBottomPriceTv(
                    mDetailEntity.orderTotalAmount,
                    mDetailEntity.getAmountSaveAmount(),
                    mDetailEntity.orderTotalAmount);
        }
        // China has no delivery or payment picking, so the selection chain starts here; other
        // regions first fetch delivery services when none are loaded.
        if (RegionHelper.get().isChina()) {
            mDeliveryArrowIv.setVisibility(View.GONE);
            mPaymentLl.setVisibility(View.GONE);
            if (mIsShowCouponChoiceTrue) {
                mPresent.getDefaultCoupon();
            } else if (mIsCanUseCoinsDeduction) {
                mPresent.getCoinsDeduction();
            } else {
                refreshPaymentView(mCheckPaymentEntity, true);
            }
        } else {
            if (mDeliveryServiceEntities == null || mDeliveryServiceEntities.size() == 0) {
                showLoadingView();
                mPresent.getOrderWmsPay(mMainSkuId, detailEntity.confirmItems, mDetailEntity);
            }
        }

        // The crowdfunding terms link shows only for purchase types 12 and 13.
        if (type == 12 ||
                type == 13) {
            mCrowdTncLl.setVisibility(View.VISIBLE);
        } else {
            mCrowdTncLl.setVisibility(View.GONE);
        }

        //印度或大陆、详情允许且非内采时展示 shipping rights and interests
        if ((RegionHelper.get().isIndia() || RegionHelper.get().isChina()) && detailEntity.isShowShippingRights(mIsCanUseCoinsDeduction)
                && type != 18) {
            mShippingRightsLl.setVisibility(View.VISIBLE);
            //换购不显示l币抵扣信息
            if (mDetailEntity.discountIntegral > 0 && mIsCanUseCoinsDeduction) {
                mShippingRightsDiscountIntegralLl.setVisibility(View.VISIBLE);
                String discountIntegralAmount = FormatUtil.formatPrice(detailEntity.discountIntegralAmount);

                mShippingRightsDiscountIntegralTv.setText(String.format(
                        getString(R.string.store_shopping_rights_integral_discount),
                        mDetailEntity.discountIntegral,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        discountIntegralAmount));
            } else {
                mShippingRightsDiscountIntegralLl.setVisibility(View.GONE);
            }

            if (mDetailEntity.awardIntegral > 0) {
                mShippingRightsAwardIntegralLl.setVisibility(View.VISIBLE);
                mShippingRightsAwardIntegralTv.setText(String.format(
                        getString(R.string.store_shopping_rights_integral_award),
                        mDetailEntity.awardIntegral));
            } else {
                mShippingRightsAwardIntegralLl.setVisibility(View.GONE);
            }

            if (mDetailEntity.awardGrowth > 0) {
                mShippingRightsAwardGrowthLl.setVisibility(View.VISIBLE);
                mShippingRightsAwardGrowthTv.setText(String.format(
                        getString(R.string.store_shopping_rights_growth_award),
                        mDetailEntity.awardGrowth));
            } else {
                mShippingRightsAwardGrowthLl.setVisibility(View.GONE);
            }
        } else {
            mShippingRightsLl.setVisibility(View.GONE);
        }
        //region delivery dh exchange
        if (RegionHelper.get().isChina() && detailEntity.isCnDHExchange()) {
            mDHExchangePriceCl.setVisibility(View.VISIBLE);
            mDHExchangeLl.setVisibility(View.VISIBLE);
            mDHExchangeExplainIv.setVisibility(detailEntity.isRecyclingPolicy() ? View.VISIBLE : View.GONE);
        } else {
            mDHExchangeLl.setVisibility(View.GONE);
            mDHExchangePriceCl.setVisibility(View.GONE);
        }

        //presale protocol
        if (detailEntity.isShowProtocol()) {
            mPresaleProtocolLl.setVisibility(View.VISIBLE);
        } else {
            mPresaleProtocolLl.setVisibility(View.GONE);
        }
        //endregion
    }

    @Override
    public void refreshPayView(boolean isEnable) {
        mPayTv.setSelected(isEnable);
    }

    @Override
    public void refreshPaymentData(List<PlaceOrderPaymentEntity> entities) {
        if (mDetailEntity == null) {
            return;
        }
        if (entities == null || entities.size() <= 0 || !"PREPAID".equals(entities.get(0).payMode)) {
            mCheckPaymentEntity = null;
            refreshPaymentView(mCheckPaymentEntity, false);
            mPaymentLl.setVisibility(View.GONE);
        } else {
            mPaymentEntities.clear();
            mPaymentEntities.addAll(entities);
            mCheckPaymentEntity = mPaymentEntities.get(0);
            // Passing false here avoids an offer check now, since the chain below triggers one.
            refreshPaymentView(mCheckPaymentEntity, false);
            mPaymentLl.setVisibility(View.VISIBLE);
        }
        mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity, mDetailEntity);

        // Same chain order as elsewhere: coupon first, then coins, otherwise an offer check
        // through refreshPaymentView.
        if (mIsShowCouponChoiceTrue) {
            mPresent.getDefaultCoupon();
        } else if (mIsCanUseCoinsDeduction) {
            mPresent.getCoinsDeduction();
        } else {
            refreshPaymentView(mCheckPaymentEntity, true);
        }
    }

    @Override
    public void refreshPaymentMethodConfigView(List<String> payMethod, boolean isSupportNative, PaymentCodNotSupportTipEntity codNotSupportTipEntity) {

        if (mDetailEntity == null) {
            return;
        }
        mDetailEntity.payMethod = payMethod;
        mDetailEntity.isSupportNative = isSupportNative;

        if (!mDetailEntity.isSupportShowPaymentMethodInDialog()) {
            mPaymentMethodCl.setVisibility(View.GONE);
        } else {
            mPayMode = "PREPAID";
            mPaymentMethodCl.setVisibility(View.VISIBLE);
            mPaymentMethodIv.setImageResource(R.drawable.store_pay_online);
            mPaymentMethodTipTv.setText(getString(R.string.store_payment_online_title));
            if (mPaymentMethodInDialog != null) {
                mPaymentMethodInDialog.setCodNoSupportTipEntity(codNotSupportTipEntity);
            }
        }
    }

    @Override
    public void refreshPaymentView(PlaceOrderPaymentEntity entity, boolean isRefreshPay) {
        mCheckPaymentEntity = entity;
        if (entity == null) {
            mPaymentTv.setText("");
            mPaymentDescTv.setText("");
            mPaymentDescTv.setVisibility(View.GONE);
        } else {
            mPaymentTv.setText(entity.displayName);
            mPaymentDescTv.setText(entity.desc);
            mPaymentDescTv.setVisibility(TextUtils.isEmpty(entity.desc) ? View.GONE : View.VISIBLE);
        }
        if (isRefreshPay) {
            showLoadingView();
            mPresent.checkOfferOrCoupon(mPurchaseType, mAddressId, mChoiceCoupon,
                    mChoiceStackableCoupon,
                    mCheckPaymentEntity,
                    mCoinsDeductionView.getCheckDeductionEntity(),
                    mDetailEntity.chooseSupportType,
                    mDetailEntity);
        }
    }

    @Override
    public void refreshPollingResult(boolean isSuccess, String orderId, String payUrl, String resultUrl) {
        if (isSuccess) {
            RxBus.getInstance().postKeyValue("store_me_user_count_update", true);
            if (RegionHelper.get().isIndia()) {
                //支付链接后拼接 &method=juspay
                String paymentMethodsUrl = payUrl;
                // Example: "pay?id=1" becomes "pay?id=1&method=juspay" when the in-dialog picker
                // applies; a URL without "?" is passed unchanged.
                if (mDetailEntity.isSupportShowPaymentMethodInDialog() && payUrl.contains("?")) {
                    paymentMethodsUrl = String.format("%1$s&method=juspay", payUrl);
                }
                boolean isNewPay = mDetailEntity.isSupportShowPaymentMethodInDialog() && mDetailEntity.isSupportNative;
                PayActivity.startPayByRegion(this, orderId, paymentMethodsUrl, resultUrl, isNewPay, mOrigin);
                if (!isNewPay) {
                    finish();
                }
            } else if (RegionHelper.get().isChina()) {
                boolean isNewPay = mDetailEntity.isSupportNative;
                PayActivity.startPayByRegion(this, orderId, payUrl, resultUrl, isNewPay, mOrigin);
                finish();
            } else {
                PayActivity.startPayByRegion(this, orderId, payUrl, resultUrl, false, mOrigin);
                finish();
            }
        }
    }

    @Override
    public void refreshProductRankingView(HashMap<String, List<ProductRankingEntity>> rankingHashMap) {
        if (mProductView != null) {
            mProductView.setRankingData(rankingHashMap);
        }
    }

    @Override
    public void refreshSubsidyReskinInfoWithAddressChange(AddressEntity entity) {
        if (entity == null) {
            return;
        }
        mAddressId = entity.id;
        mIsSubsidyReskinProvince = mReskinProvinceList.contains(entity.provinceName);

        if (mIsShowCouponChoiceTrue) {
            mPresent.getDefaultCoupon();
        } else if (mIsCanUseCoinsDeduction) {
            mPresent.getCoinsDeduction();
        } else {
            refreshPaymentView(mCheckPaymentEntity, true);
        }
    }

    @Override
    public void refreshSupportCodState(boolean isSupportCod) {
        mIsSupportCod = isSupportCod;
        if (!isSupportCod
                && mCheckPaymentEntity != null
                && "COD".equals(mCheckPaymentEntity.payMode)
                && mPaymentEntities != null
                && mPaymentEntities.size() == 2) {
            ToastUtil.show(getResources().getString(R.string.store_payment_method_no_support_cod));
            mCheckPaymentEntity = mPaymentEntities.get(0);
            refreshPaymentView(mCheckPaymentEntity, true);
        }
        // The in-dialog mode also falls back to PREPAID when COD is not allowed.
        if (!isSupportCod && TextUtils.equals(mPayMode, "COD")) {
            mPayMode = "PREPAID";
            mPaymentMethodIv.setImageResource(R.drawable.store_pay_online);
            mPaymentMethodTipTv.setText(getString(R.string.store_payment_online_title));
        }
        // With a chosen payment the dialog and mode follow that entity's pay mode; without one the
        // dialog only learns whether COD is allowed.
        if (mPaymentMethodInDialog != null) {
            if (mCheckPaymentEntity != null) {
                mPaymentMethodInDialog.setPaymentSupportState(mCheckPaymentEntity.payMode);
                mPayMode = mCheckPaymentEntity.payMode;
            } else {
                mPaymentMethodInDialog.setCodSupportState(isSupportCod);
            }
            mPaymentMethodInDialog.setSelectType(mPayMode);
        }
        mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity, mDetailEntity);
    }

    @Override
    public void showErrorView(String msg) {
        //防止异常时,整笔订单白屏
        if (mDetailEntity == null) {
            mContentSl.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(3);
        } else {
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showExchangeSwitchDialog(boolean isHaveDeferred) {
        View.OnClickListener instantListener = v -> {
            if (mDetailEntity == null) {
                return;
            }
            //全部不可使用coupon coins
            mIsShowCouponChoiceTrue = false;
            mIsCanUseCoinsDeduction = false;
            mIsExchangeCanUsedCoupon = false;
            mIsExchangeCanUsedCoins = false;
            mCheckPaymentEntity = null;
            mChoiceCoupon = null;
            mChoiceStackableCoupon = null;
            mCheckCouponEntity = null;
            mCoinsDeductionView.bindEntity(null);
            mCouponLl.setVisibility(View.GONE);
            // With the flags now false, refreshPaymentData hides the payment row and ends by
            // calling refreshPaymentView with true, so offers are checked again.
            refreshPaymentData(null);
        };

        View.OnClickListener deferredListener = v -> {
            if (mDetailEntity == null) {
                return;
            }
            //换购修改总价
            mDetailEntity.orderTotalAmount = DecimalArithmetic.sum(
                    mDetailEntity.orderTotalAmount +
                            mDetailEntity.exchangeDiscountAmount);
            mDetailEntity.exchangeInstantDetailRsp = null;
            mDetailEntity.chooseSupportType = 2;
            mExchangeView.bindEntity(mDetailEntity.getChooseExchangeEntity());
            //定时换购可否使用优惠券
            if (mDetailEntity.isExchangeDeferredSupportCoupon()) {
                showLoadingView();
                mPresent.checkOfferOrCoupon(mPurchaseType, mAddressId, mChoiceCoupon,
                        mChoiceStackableCoupon,
                        mCheckPaymentEntity,
                        mCoinsDeductionView.getCheckDeductionEntity(),
                        mDetailEntity.chooseSupportType,
                        mDetailEntity);
            } else {
                mIsShowCouponChoiceTrue = false;
                mCheckPaymentEntity = null;
                mCheckCouponEntity = null;
                refreshExchangeNotUsedCouponView();
            }
            if (!mDetailEntity.isExchangeDeferredSupportIntegral()) {
                mCoinsDeductionView.showCannotUseCoins();
            }
        };

        View.OnClickListener nullListener = v -> {
            if (mDetailEntity == null) {
                return;
            }
            mDetailEntity.chooseSupportType = 0;
            mDetailEntity.exchangeInstantDetailRsp = null;
            mDetailEntity.exchangeDeferredDetailRsp = null;
            mExchangeView.bindEntity(mDetailEntity.getChooseExchangeEntity());
            showLoadingView();
            mPresent.checkOfferOrCoupon(mPurchaseType, mAddressId, mChoiceCoupon,
                    mChoiceStackableCoupon,
                    mCheckPaymentEntity,
                    mCoinsDeductionView.getCheckDeductionEntity(),
                    mDetailEntity.chooseSupportType,
                    mDetailEntity);
        };

        // Protection product with prepaid offer: cancel gives null and confirm gives deferred, or
        // a single confirm gives null. Otherwise with deferred: cancel gives deferred, confirm
        // gives instant. Else cancel gives null, confirm gives instant.
        boolean hasPrepaidOffer = mDetailEntity.hasPrepaidOffer;
        if (mDetailEntity.hasProtectionServiceProduct() && hasPrepaidOffer) {
            if (isHaveDeferred) {
                RmDialog commonDialog = new RmDialog(this);
                commonDialog.refreshView(getString(R.string.store_exchange_place_order_unable_to_switch3_hint),
                        getString(R.string.store_cancel),
                        getString(R.string.store_deferred));
                commonDialog.setOnCancelClickListener(v -> {
                    commonDialog.cancel();
                    nullListener.onClick(v);
                });
                commonDialog.setOnConfirmClickListener(v -> {
                    commonDialog.cancel();
                    deferredListener.onClick(v);
                });
                commonDialog.show();
            } else {
                RmSingleDialog rmSingleDialog = new RmSingleDialog(this);
                rmSingleDialog.refreshView(getString(R.string.store_exchange_place_order_unable_to_switch4_hint),
                        getString(R.string.store_confirm));
                rmSingleDialog.setOnConfirmClickListener(v -> {
                    rmSingleDialog.cancel();
                    nullListener.onClick(v);
                });
                rmSingleDialog.setCanceledOnTouchOutside(false);
                rmSingleDialog.show();
            }
        } else if (isHaveDeferred) {
            RmDialog commonDialog = new RmDialog(this);
            commonDialog.refreshView(getString(R.string.store_exchange_place_order_unable_to_switch1_hint),
                    getString(R.string.store_deferred),
                    getString(R.string.store_instant));
            commonDialog.setOnCancelClickListener(v -> {
                commonDialog.cancel();
                deferredListener.onClick(v);
            });
            commonDialog.setOnConfirmClickListener(v -> {
                commonDialog.cancel();
                instantListener.onClick(v);
            });
            commonDialog.show();
        } else {
            RmDialog commonDialog = new RmDialog(this);
            commonDialog.refreshView(getString(R.string.store_exchange_place_order_unable_to_switch2_hint),
                    getString(R.string.store_cancel),
                    getString(R.string.store_instant));
            commonDialog.setOnCancelClickListener(v -> {
                commonDialog.cancel();
                nullListener.onClick(v);
            });
            commonDialog.setOnConfirmClickListener(v -> {
                commonDialog.cancel();
                instantListener.onClick(v);
            });
            commonDialog.show();
        }
    }

    @Override
    public void showGovSubsidyInvoiceHintDialog() {
        mInvoiceView.setInvoiceHintVisibility(View.VISIBLE);
        if (mGovSubsidyInvoiceHintDialog != null) {
            mGovSubsidyInvoiceHintDialog.cancel();
            mGovSubsidyInvoiceHintDialog = null;
        }
        mGovSubsidyInvoiceHintDialog = new RmTitleDialog(this);
        mGovSubsidyInvoiceHintDialog.getMsgTv().setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        mGovSubsidyInvoiceHintDialog.setOnCancelClickListener(view -> {
            mGovSubsidyInvoiceHintDialog.cancel();
            if (RegionHelper.get().isChina() && mInvoiceView != null) {
                mInvoiceView.performTypeClick();
            }
        });
        mGovSubsidyInvoiceHintDialog.setOnConfirmClickListener(view -> {
            mGovSubsidyInvoiceHintDialog.cancel();
            // Same submission as the pay button except the eighteenth argument is false.
            mPresent.addOrder(mCheckAddressEntity,
                    mInvoiceView.getInvoiceCategory(),
                    mInvoiceView.getInvoiceTitle(),
                    mInvoiceView.getInvoiceTaxNo(),
                    mCheckDeliveryEntity,
                    mCheckPaymentEntity,
                    mCheckCouponEntity,
                    mPurchaseType,
                    mDetailEntity,
                    mMainSkuId, true, mInviteId,
                    mIsReservationDHExchangeLogistics,
                    mDHExchangeLogisticsStartTime,
                    mDHExchangeLogisticsEndTime,
                    mPayMode,
                    mIsCheckProtocol,
                    false,
                    mOrigin);
        });
        mGovSubsidyInvoiceHintDialog.refreshView(getResources().getString(R.string.store_place_order_gov_subsidy_error_dialog_title),
                getResources().getString(R.string.store_place_order_gov_subsidy_error_dialog_content),
                getResources().getString(R.string.store_go_modify),
                getResources().getString(R.string.store_continue_place_order));
        mGovSubsidyInvoiceHintDialog.show();
    }

    @Override
    public void showLoadingView() {
        if (mDetailEntity == null || mDetailEntity.confirmItems == null || mDetailEntity.confirmItems.size() == 0) {
            mContentSl.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showPresaleProtocolDialog() {
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        mRmDialog = new RmDialog(this);
        mRmDialog.setOnCancelClickListener(v -> mRmDialog.cancel());
        mRmDialog.setOnConfirmClickListener(v -> {
            mRmDialog.cancel();
            mPresaleProtocolIv.setImageResource(R.drawable.store_common_oval2_check);
            mIsCheckProtocol = true;
            mPresent.addOrder(mCheckAddressEntity,
                    mInvoiceView.getInvoiceCategory(),
                    mInvoiceView.getInvoiceTitle(),
                    mInvoiceView.getInvoiceTaxNo(),
                    mCheckDeliveryEntity,
                    mCheckPaymentEntity,
                    mCheckCouponEntity,
                    mPurchaseType,
                    mDetailEntity,
                    mMainSkuId, false, mInviteId,
                    mIsReservationDHExchangeLogistics,
                    mDHExchangeLogisticsStartTime,
                    mDHExchangeLogisticsEndTime,
                    mPayMode,
                    mIsCheckProtocol,
                    true,
                    mOrigin);
        });
        mRmDialog.refreshView((CharSequence) getAgreementProtocolString(),
                getString(com.lanmenix.base.R.string.rmbase_cancel),
                getString(R.string.store_agree_and_continue));
        mRmDialog.setCancelable(false);
        mRmDialog.setCanceledOnTouchOutside(false);
        mRmDialog.setBtnColor(getResources().getColor(R.color.store_color_999999), getResources().getColor(com.lanmenix.base.R.color.black));
        mRmDialog.show();
    }

    /**
     * The link covers the last protocol.length() characters, so the agree text must end with the
     * protocol text. Example: a 30-character text with a 10-character protocol links characters 20
     * to 30.
     */
    private SpannableString getAgreementProtocolString() {
        String content = getString(R.string.store_agree_presale_protocol);
        String protocol = getString(R.string.store_presale_protocol);
        int start = content.length() - protocol.length();
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mDetailEntity == null) {
                    return;
                }
                String pactUrl = "";
                // The full-book presale pact is used first, then the deposit presale pact; with
                // neither or an empty URL the tap does nothing.
                if (mDetailEntity.isShowPrePaleProtocol()) {
                    pactUrl = mDetailEntity.fullBookPresale.pactUrl;
                } else if (mDetailEntity.isShowDepositPresaleProtocol()) {
                    pactUrl = mDetailEntity.depositPresale.pactUrl;
                }
                if (TextUtils.isEmpty(pactUrl)) {
                    return;
                }
                H5Activity.start(PlaceOrderActivity.this, pactUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void showRmDialog(String hint) {
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        mRmDialog = new RmDialog(this);
        mRmDialog.setOnCancelClickListener(v -> mRmDialog.cancel());
        mRmDialog.setOnConfirmClickListener(v -> {
            mRmDialog.cancel();
            mPresent.addOrder(mCheckAddressEntity,
                    mInvoiceView.getInvoiceCategory(),
                    mInvoiceView.getInvoiceTitle(),
                    mInvoiceView.getInvoiceTaxNo(),
                    mCheckDeliveryEntity,
                    mCheckPaymentEntity,
                    mCheckCouponEntity,
                    mPurchaseType,
                    mDetailEntity,
                    mMainSkuId, false, mInviteId,
                    mIsReservationDHExchangeLogistics,
                    mDHExchangeLogisticsStartTime,
                    mDHExchangeLogisticsEndTime,
                    mPayMode,
                    mIsCheckProtocol,
                    true,
                    mOrigin);
        });
        mRmDialog.refreshView(hint, "", "");
        mRmDialog.show();
    }

    @Override
    public void showRmSingleDialog(String hint) {
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        mRmSingleDialog = new RmSingleDialog(this);
        mRmSingleDialog.setOnConfirmClickListener(v -> mRmSingleDialog.cancel());
        mRmSingleDialog.refreshView(hint, "");
        mRmSingleDialog.show();
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        mContentSl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUpdateEmailResult(boolean updateSuccess, String msg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        if (updateSuccess) {
            mEmailEdit.setText("");
            KeyboardUtils.hideSoftInput(mEmailEdit);
            mEmailAddFl.setVisibility(View.GONE);
            mPayTv.performClick();
        } else {
            ToastUtil.show(msg);
            //失败时将地址的email置空
            if (mCheckAddressEntity != null) {
                mCheckAddressEntity.email = "";
            }
        }
    }

    @Override
    public void toCodDialog(String orderId, String phoneCallingCode, String checkoutId) {
        if (mPayCodDialog == null) {
            mPayCodDialog = new PayCodDialog(this);
        }
        mPayCodDialog.show(orderId, phoneCallingCode, checkoutId, mOrigin);
    }

    /**
     * Writes the bottom price, the saved amount, the exchange tip and the pay button text. A
     * negative total shows as zero in the bottom price only.
     */
    private void refreshBottomPriceTv(double totalPay, double save, double delivery) {
        mBottomPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(totalPay < 0 ? 0 : totalPay)));

        // INVISIBLE rather than GONE keeps the layout space when nothing is saved; zero or less
        // counts as nothing saved.
        mBottomPriceSaveTv.setVisibility(save > 0 ? View.VISIBLE : View.INVISIBLE);

        mBottomPriceSaveTv.setText(String.format(getString(R.string.store_sku_amount_saved_format),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(save)));

        // In China exchange orders the third argument fills the tip's first amount and the old
        // device total its second.
        if (RegionHelper.get().isChina() && mDetailEntity != null && mDetailEntity.isCnDHExchange()) {
            mDHExchangePriceTv.setText(String.format(
                    getResources().getString(R.string.store_exchange_order_tip),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(delivery),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDetailEntity.danghuanExchangeOldDeviceInfo.totalAmount)
            ));
        }

        String priceText = String.format(getResources().getString(
                R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(totalPay));
        String fullText = String.format(getResources().getString(R.string.store_place_order_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(totalPay));

        SpannableString spanText = new SpannableString(fullText);

        // The bold and size spans start where the plain price text is found, so the pay text
        // format must contain the same price text.
        int startPos = fullText.indexOf(priceText);

        spanText.setSpan(new StyleSpan(Typeface.BOLD),
                startPos, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(TextSizeConfig.PRICE_SIZE)),
                startPos, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayTv.setText(spanText);
    }

    /**
     * Shows the coupon row greyed and not clickable, without arrow or value, and with an orange
     * hint that coupons cannot be used.
     */
    private void refreshExchangeNotUsedCouponView() {
        //region 禁用代金券相关内容
        mCouponLl.setVisibility(View.VISIBLE);
        mCouponLl.setClickable(false);
        mCouponTitleTv.setTextColor(getResources().getColor(R.color.store_color_999999));
        mCouponTv.setVisibility(View.GONE);
        mCouponNotUseHintTv.setVisibility(View.GONE);
        findViewById(R.id.iv_coupon_arrow).setVisibility(View.GONE);
        mCouponHintTv.setVisibility(View.VISIBLE);
        mCouponHintTv.setText(getString(R.string.store_place_order_exchange_cannot_use_coupon));
        mCouponHintTv.setTextColor(getResources().getColor(R.color.store_color_ff8533));
        mRemindView.setVisibility(View.GONE);
        //endregion
    }

    /**
     * Negative times give an empty string; the formatted date is split on "-" and its second and
     * third fields fill the output, or it gives empty with fewer than three fields.
     */
    private String processDateTime(long dateTime) {
        if (dateTime < 0) {
            return "";
        }
        String timeStr = FormatUtil.formatMonthDayYear(dateTime);
        String[] tt = timeStr.split("\\-");
        if (tt.length < 3) {
            return "";
        }

        return String.format(getString(R.string.store_delivery_timeliness_content), tt[1], tt[2]);
    }


    /**
     * Does nothing when no provinces are listed; the amount is rounded to two places with
     * half-down and trailing zeros removed. Example: 5.125 shows "5.12", 20.0 shows "20", and zero
     * hides the row.
     */
    private void refreshSubsidyReskinView(double discountAmount, double discountRate) {
        if (mReskinProvinceList.isEmpty()) {
            return;
        }
        BigDecimal discountPrice = new BigDecimal(discountAmount)
                .setScale(2, BigDecimal.ROUND_HALF_DOWN);
        mSubsidyReskinAmountTv.setText(String.format(getString(R.string.store_subsidy_reskin_amount), discountPrice.stripTrailingZeros().toPlainString()));
        mSubsidyReskinLl.setVisibility(discountAmount == 0 ? View.GONE : View.VISIBLE);
        mProductView.setSubsidyRatio(discountRate);
    }

    /**
     * Built once; each show passes the last chosen window, zero before any choice, and the current
     * day list.
     */
    private void showDHExchangeTimeDialog() {
        if (mDHExchangeTimeDialog == null) {
            mDHExchangeTimeDialog = new ExchangeTimeDialog(this);
            // Stores the choice and marks the old device info as time-selected; without a
            // reservation a fixed text is shown, otherwise the format gets end text, start text
            // and duration in that order.
            mDHExchangeTimeDialog.setOnExchangeTimeListener((isReservation, timeStartDate, timeEndDate, startTimeText, endTimeText, timeLongText) -> {
                mIsReservationDHExchangeLogistics = isReservation;
                mDHExchangeLogisticsStartTime = timeStartDate;
                mDHExchangeLogisticsEndTime = timeEndDate;
                if (mDetailEntity != null && mDetailEntity.isCnDHExchange()) {
                    mDetailEntity.danghuanExchangeOldDeviceInfo.isSelectTime = true;
                }
                mDHExchangeTimeTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                if (!mIsReservationDHExchangeLogistics) {
                    mDHExchangeTimeTv.setText(getString(R.string.store_exchange_no_reserve));
                    return;
                }
                mDHExchangeTimeTv.setText(
                        String.format(getString(R.string.store_exchange_time_format),
                                endTimeText,
                                startTimeText,
                                timeLongText));
            });
        }
        mDHExchangeTimeDialog.setTimes(mDHExchangeLogisticsStartTime, mDHExchangeLogisticsEndTime,
                mDHExchangeLogisticsDayEntities);
        mDHExchangeTimeDialog.show();
    }

    /**
     * Built once with the detail's TCS policy text, or an empty text when no detail is loaded yet.
     */
    private void showTCSInstructionDialog() {
        if (mTCSInstructionDialog == null) {
            mTCSInstructionDialog = new TcsInstructionDialog(this);
            String instructionText = "";
            if (mDetailEntity != null) {
                instructionText = mDetailEntity.tcsPolicy;
            }
            mTCSInstructionDialog.setInstructionText(instructionText);
        }
        mTCSInstructionDialog.show();
    }
}
