package com.rm.store.buy.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import track.PageTrack;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.base.widget.CommonDialog;
import com.lanmenix.base.widget.LoadBaseView;
import com.lanmenix.base.widget.RmSingleDialog;
import com.lanmenix.base.widget.RmSingleTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.adapter.ProductDetailAdapter;
import com.rm.store.buy.view.widget.AppointExclusivePopup;
import com.rm.store.buy.view.widget.CouponPriceDialog;
import com.rm.store.buy.view.widget.LiveEntranceView;
import com.rm.store.buy.view.widget.ProductAccessoriesView;
import com.rm.store.buy.view.widget.ProductAlbumVp;
import com.rm.store.buy.view.widget.ProductBrowseTaskView;
import com.rm.store.buy.view.widget.ProductChooseView;
import com.rm.store.buy.view.widget.ProductColorView;
import com.rm.store.buy.view.widget.ProductComboView;
import com.rm.store.buy.view.widget.ProductCouponView;
import com.rm.store.buy.view.widget.ProductCrowdfundingView;
import com.rm.store.buy.view.widget.ProductDHExpandBottomView;
import com.rm.store.buy.view.widget.ProductDHExpandCenterView;
import com.rm.store.buy.view.widget.ProductDepositPresaleView;
import com.rm.store.buy.view.widget.ProductDetailGiftView;
import com.rm.store.buy.view.widget.ProductDiscountView;
import com.rm.store.buy.view.widget.ProductEvaluationView;
import com.rm.store.buy.view.widget.ProductFullPresaleView;
import com.rm.store.buy.view.widget.ProductInExchangeBottomView;
import com.rm.store.buy.view.widget.ProductInExchangeCenterView;
import com.rm.store.buy.view.widget.ProductInstallmentDialog;
import com.rm.store.buy.view.widget.ProductMrpInfoDialog;
import com.rm.store.buy.view.widget.ProductOfferCountdownView;
import com.rm.store.buy.view.widget.ProductOfferNoticeView;
import com.rm.store.buy.view.widget.ProductParameterView;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.buy.view.widget.ProductQAView;
import com.rm.store.buy.view.widget.ProductRecommendView;
import com.rm.store.buy.view.widget.ProductReviewsView;
import com.rm.store.buy.view.widget.ProductSellingPointNoCostEmiDialog;
import com.rm.store.buy.view.widget.ProductSellingPointView;
import com.rm.store.buy.view.widget.ProductSupportView;
import com.rm.store.buy.view.widget.ProductTagView;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    private float mBarWhiteHeight;

    /**
     * These string fields start as "" rather than null, so reads through the static accessors
     * never return null for them. mProductId, mDefaultSkuId and mOrderFromCode have no initializer
     * and can be null.
     */
    private String mRealmeCode = "";
    private String mInviteId = "";
    private String mOrigin = "";

    // 盲盒编号
    private String mBlindNo = "";
    private String mActivityCode = "";
    private String mSelectTabType = "";

    private String mProductId;
    private String mDefaultSkuId;
    private String mNotifyMeStr = "";
    private String mOrderFromCode;
    private String mOrderNo = "";

    private int mOrderFrom;
    private int mPurchaseType;

    /**
     * -1 means no specs position has been recorded yet. Code that reads it through
     * accessSpecsPosition should check for this value before using it as an index.
     */
    private int mSpecsPosition = -1;

    private int mBarHeight;
    private float mTopIvShowHeight;
    private int mDp8;
    private boolean mIsLogin;

    private TabLayout.Tab mOverviewTab;
    private TabLayout.Tab mPurchaseTab;
    private TabLayout.Tab mSpecsTab;
    private TabLayout.Tab mReviewsTab;

    private LoadBaseView mBaseView;
    private LottieAnimationView mEnterFirstLoadingLav;
    private FrameLayout mEnterFirstLoadingFl;
    private ImageFilterView mFirstCoverCopyIv;
    private CommonBackBar mCommonBackBar;
    private TabLayout mBarTb;
    private NearRecyclerView mContentRv;
    private LinearLayoutManager mRecyclerviewManager;
    private HeaderAndFooterWrapper<ProductDetailSectionEntity> mWrapper;
    private ImageView mTopIv;
    private LinearLayout mBuyAllLl;
    private FrameLayout mBuyCartFl;
    private LinearLayout mBuyLl;
    private LinearLayout mBuyOnlyLl;
    private LinearLayout mBuyCrowdfundingLl;
    private FrameLayout mBuyCrowdfundingFl;

    private AnimatorSet mCartAnimatorSet;

    private ObjectAnimator mCartObjectAnimator;

    private ProductTagView mProductTagFl;

    private TextView mAddCartTv;
    private TextView mBuyTv;
    private TextView mBuyOnlyTv;
    private TextView mBuyCrowdfundingTv;
    private TextView mBuyCrowdfundingDescriptionTv;
    private ImageView mCartNumIv;
    private TextView mCartNumTv;
    private TextView mBottomCommonActivityTv;
    private TextView mBottomCommonCountDown;
    private TextView mBottomMembershipPreSaleTv;
    private TextView mDescriptionTv;
    private TextView mIntegralExpandTv;

    private ProductColorView mColorsView;
    private View mColorsLineView;
    private ProductComboView mComboView;
    private View mComboTopLineView;
    private ProductChooseView mChooseView;
    private ProductAlbumVp mAlbumView;
    private ViewFlipper mAlbumViewCrowdfundingFlipper;
    private ProductSellingPointView mSellingPointView;
    private ProductDetailGiftView mDetailGiftView;
    private ProductPincodeView mPinCodeView;
    private ProductDiscountView mDiscountView;
    private View mDiscountTopLineView;
    private ProductCouponView mCouponView;
    private ProductRecommendView mRecommendView;
    private ProductParameterView mParameterView;
    private View mParameterTopLineView;
    private View mParameterAllView;
    private View mParameterShadowView;
    private ImageView mParameterIv;
    private ProductQAView mProductQAView;
    private ProductEvaluationView mEvaluationView;
    private ProductReviewsView mReviewsView;
    private ProductFullPresaleView mFullPresaleView;
    private ProductOfferNoticeView mOfferForecastView;
    private ProductOfferCountdownView mOfferCountdownView;
    private ProductCrowdfundingView mCrowdfundingView;
    private ProductDepositPresaleView mDepositPresaleView;
    private ProductInExchangeBottomView mInExchangeBottomView;
    private ProductInExchangeCenterView mInExchangeView;
    private ProductDHExpandBottomView mDHExpandBottomView;
    private ProductDHExpandCenterView mDHExpandCenterView;
    private ProductAccessoriesView mAccessoriesView;
    private ProductBrowseTaskView mBrowseTaskView;
    private String mBrowseTaskActCode;
    private ProductSupportView mSupportView;

    // 直播入口
    private LiveEntranceView mLiveEntranceView;

    private View mRankingAllView;
    private ViewFlipper mRankingViewFlipper;

    // 红包
    private View mRedEnvelopeView;

    // AD
    private LinearLayout mSpuAdBannerFl;
    private ImageView mSpuAdBannerIv;
    private ImageView mSpuAdBanner2Iv;

    // 特惠
    private ImageView mAdFlashSaleIv;
    private ImageView mAdFlashSaleBottomIv;

    // 权益包
    private View mBenefitPackageView;
    private TextView mBenefitPackageTitleTv;

    private LinearLayout mPriceReductionLl;
    private TextView mPriceReductionTv;
    private LinearLayout mCouponPriceLl;
    private LinearLayout mInstalmentsInfoLl;
    private TextView mInstalmentsInfoTv;

    private LinearLayout mCompareLl;

    private View mSkuPriceLl;
    private View mSkuPriceContentLl;
    private TextView mSkuNameTv;
    private TextView mSkuPriceTv;
    private TextView mSkuOriginalPriceTv;
    private TextView mSkuNameCrowdfundingMarkTv;
    private ImageView mMrpPriceInfoIv;

    private ImageView mNewProductReserveIv;
    private TextView mReserveCountTv;


    /**
     * 折扣根布局
     */
    private View mProductTagParentView;
    private ImageView mProductTagIv;

    private ImageView mCoinsExchangeMrpIv;
    private LinearLayout mCoinsExchangeLl;
    private TextView mCoinsExchangeUseTv;
    private TextView mCoinsExchangePriceTv;
    private TextView mCoinsExchangeOriginalPriceTv;
    // 顶部积金最低要求
    private ImageView mCoinsMinLevelIv;

    private View mOfferCountdownParentView;

    private View mProductStokeHintLl;

    // 购买提示文案
    private TextView mBuyHintTv;

    private ConstraintLayout mSubsidyReskinCl;
    private TextView mSubsidyReskinTv;
    private ProductDetailsPresent mPresent;

    private CouponPriceDialog mProductCouponPriceDialog;
    private SubsidyDialog mSubsidyReskinDialog;
    private ProductMrpInfoDialog mMrpPricePopupWindow;
    private ProductChooseDialog mChooseDialog;
    private ProductComboDialog mComboBuyDialog;
    private AppointExclusivePopup mGiftLabelPopupWindow;
    private ExchangeWebDialog mDHExchangeChooseDialog;
    private CommonDialog mRmDialog;
    private RmSingleDialog mRmSingleDialog;
    private RmSingleTitleDialog mRmSingleTitleDialog;
    private ProductInstallmentDialog mCnInstallmentInfoDialog;
    private ProductSellingPointNoCostEmiDialog mInNoCostEmiDialog;

    private BalanceCheckEntity mDepositEntity;
    private ProductDetailCrowdfundingEntity mCrowdfundingEntity;
    private DHExchangeInfoEntity mDhTradeInsEntity;
    private ProductBestInstallmentInterestFreeEntity mBestInstallmentInterestFreeEntity;
    private ProductRankingEntity mRankingEntity;

    /**
     * Both lists are created when the field is declared and are never null.
     */
    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();

    /**
     * Sections
     */
    private List<ProductDetailSectionEntity> mSectionEntities = new ArrayList<>();

    private SpuEntity mSpuEntity;

    /**
     * The static access* methods expose private fields to other code that is handed an activity
     * instance. They return the live field, so a view or dialog may still be null if it has not
     * been created yet.
     */
    static TextView accessBottomCommonActivityTv(ProductDetailActivity activity) {
        return activity.mBottomCommonActivityTv;
    }

    static String accessBrowseTaskActCode(ProductDetailActivity activity) {
        return activity.mBrowseTaskActCode;
    }

    static TextView accessBuyCrowdfundingDescriptionTv(ProductDetailActivity activity) {
        return activity.mBuyCrowdfundingDescriptionTv;
    }

    static TextView accessBuyCrowdfundingTv(ProductDetailActivity activity) {
        return activity.mBuyCrowdfundingTv;
    }

    static TextView accessBuyOnlyTv(ProductDetailActivity activity) {
        return activity.mBuyOnlyTv;
    }

    static TextView accessBuyTv(ProductDetailActivity activity) {
        return activity.mBuyTv;
    }

    static ImageView accessCartNumIv(ProductDetailActivity activity) {
        return activity.mCartNumIv;
    }

    static ProductChooseDialog accessChooseDialog(ProductDetailActivity activity) {
        return activity.mChooseDialog;
    }

    static ProductChooseView accessChooseView(ProductDetailActivity activity) {
        return activity.mChooseView;
    }

    static ProductColorView accessColorsView(ProductDetailActivity activity) {
        return activity.mColorsView;
    }

    static CommonBackBar accessCommonBackBar(ProductDetailActivity activity) {
        return activity.mCommonBackBar;
    }

    static ProductDetailCrowdfundingEntity accessCrowdfundingEntity(ProductDetailActivity activity) {
        return activity.mCrowdfundingEntity;
    }

    static String accessDefaultSkuId(ProductDetailActivity activity) {
        return activity.mDefaultSkuId;
    }

    static BalanceCheckEntity accessDepositEntity(ProductDetailActivity activity) {
        return activity.mDepositEntity;
    }

    static DHExchangeInfoEntity accessDhTradeInsEntity(ProductDetailActivity activity) {
        return activity.mDhTradeInsEntity;
    }

    static ProductDiscountView accessDiscountView(ProductDetailActivity activity) {
        return activity.mDiscountView;
    }

    static FrameLayout accessEnterFirstLoadingFl(ProductDetailActivity activity) {
        return activity.mEnterFirstLoadingFl;
    }

    static LottieAnimationView accessEnterFirstLoadingLav(ProductDetailActivity activity) {
        return activity.mEnterFirstLoadingLav;
    }

    static ImageFilterView accessFirstCoverCopyIv(ProductDetailActivity activity) {
        return activity.mFirstCoverCopyIv;
    }

    static ProductInExchangeCenterView accessInExchangeView(ProductDetailActivity activity) {
        return activity.mInExchangeView;
    }

    static String accessNotifyMeStr(ProductDetailActivity activity) {
        return activity.mNotifyMeStr;
    }

    static int accessOrderFrom(ProductDetailActivity activity) {
        return activity.mOrderFrom;
    }

    static String accessOrderFromCode(ProductDetailActivity activity) {
        return activity.mOrderFromCode;
    }

    static String accessOrderNo(ProductDetailActivity activity) {
        return activity.mOrderNo;
    }

    static TabLayout.Tab accessOverviewTab(ProductDetailActivity activity) {
        return activity.mOverviewTab;
    }

    static ProductPincodeView accessPinCodeView(ProductDetailActivity activity) {
        return activity.mPinCodeView;
    }

    static ProductDetailsPresent accessPresent(ProductDetailActivity activity) {
        return activity.mPresent;
    }

    static String accessProductId(ProductDetailActivity activity) {
        return activity.mProductId;
    }

    static TabLayout.Tab accessPurchaseTab(ProductDetailActivity activity) {
        return activity.mPurchaseTab;
    }

    static int accessPurchaseType(ProductDetailActivity activity) {
        return activity.mPurchaseType;
    }

    static String accessRealmeCode(ProductDetailActivity activity) {
        return activity.mRealmeCode;
    }

    static TabLayout.Tab accessReviewsTab(ProductDetailActivity activity) {
        return activity.mReviewsTab;
    }

    static int accessSpecsPosition(ProductDetailActivity activity) {
        return activity.mSpecsPosition;
    }

    /**
     * Creates a bar tab that uses the shared tab item layout. Its label is padded according to
     * region and its clicks are routed to onBarTabClick.
     */
    private TabLayout.Tab getBarTab(String content) {
        TabLayout.Tab tab = mBarTb.newTab().setCustomView(R.layout.store_view_product_detail_tab_item);
        // The click listener is attached to the tab's own view. This routes taps through
        // onBarTabClick with both the tab and the clicked view, instead of relying only on
        // TabLayout's selection callback.
        tab.view.setOnClickListener(v -> onBarTabClick(tab, v));
        // setCustomView inflates the layout, but the title is styled only when a custom view
        // exists. If there is none, the tab is returned without a title or padding.
        if (tab.getCustomView() != null) {
            TextView titleTv = tab.getCustomView().findViewById(R.id.tv_title_tab);
            // The horizontal padding defaults to dp_6 and is widened to dp_12 only for the China
            // region. Vertical padding is always zero.
            int padding = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
            // 根据不同地区在tab上显示大小不一样的padding
            if (RegionHelper.get().isChina()) {
                padding = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12);
            }
            titleTv.setPadding(padding, 0, padding, 0);
            titleTv.setText(content);
        }
        return tab;
    }

    /**
     * 众筹商品详情页意图，商品ID或活动code为空时返回首页意图
     *
     * @param productId    商品ID
     * @param defaultSkuId SKU ID
     * @param actCode      activity code
     * @return 页面意图
     */
    public static Intent getCrowdfundingIntentWithContent(String productId, String defaultSkuId, String actCode) {
        Intent intent;
        // The fallback applies when either productId or actCode is null or empty. In that case
        // none of the three extras is attached and the caller receives the main intent, not a
        // detail page. An empty defaultSkuId does not trigger the fallback.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(actCode)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            // The intent is built on the application context from AppContextHolder, so callers do
            // not need an Activity instance to create it.
            intent = new Intent(AppContextHolder.getContext(), ProductDetailActivity.class);
            // SPU ID
            intent.putExtra("product_id", productId);
            // SKU ID
            intent.putExtra("sku_id", defaultSkuId);
            // activity code
            intent.putExtra("activityCode", actCode);
        }
        // Both flags are set on whichever intent was chosen, so the home-page fallback also starts
        // in a new task and clears any activities above an existing instance.
        // FLAG_ACTIVITY_NEW_TASK is required because the intent may be started from the
        // application context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 商品详情页意图，商品ID为空时返回首页意图
     *
     * @param productId    商品ID
     * @param defaultSkuId SKU ID
     * @return 页面意图
     */
    public static Intent getIntentWithContent(String productId, String defaultSkuId) {
        Intent intent;
        // Only productId is checked here. A null or empty defaultSkuId is still passed through as
        // the "sku_id" extra, so the receiving side must handle a missing SKU.
        if (TextUtils.isEmpty(productId)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), ProductDetailActivity.class);
            // SPU ID
            intent.putExtra("product_id", productId);
            // SKU ID
            intent.putExtra("sku_id", defaultSkuId);
            // 跳转来源
            intent.putExtra("origin", "push");
        }
        // This uses the same flag pair as the crowdfunding builder, and it is applied to both the
        // detail intent and the main-page fallback.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @NonNull
    private ProductDetailAdapter getProductDetailAdapter() {
        // The adapter receives the same mSectionEntities list instance, not a copy. Changes to
        // that list are visible to the adapter after a notify call. mPurchaseType is read once
        // here, so a later change to it does not reach an adapter that already exists.
        ProductDetailAdapter productDetailAdapter = new ProductDetailAdapter(this, mSectionEntities, mPurchaseType) {
            @Override
            public void trackEvent(String eventId, String eventResult) {
                super.trackEvent(eventId, eventResult);
                // Every adapter event is first handled by the superclass and then forwarded to the
                // activity's report method with the same id and result. Both paths therefore see
                // each event.
                ProductDetailActivity.reportProductDetail(ProductDetailActivity.this, eventId, eventResult);
            }
        };
        // Fold changes in the overview section are forwarded to the activity together with their
        // adapter position. This lets the activity react, for example by adjusting the scroll
        // position or the selected tab.
        productDetailAdapter.setOverviewFoldListener((foldStatus, position) -> onOverviewFoldChanged(foldStatus, position));
        return productDetailAdapter;
    }

    static TabLayout.Tab accessSpecsTab(ProductDetailActivity activity) {
        return activity.mSpecsTab;
    }

    static List<SpuColorEntity> accessSpuColorEntities(ProductDetailActivity activity) {
        return activity.mSpuColorEntities;
    }
}
