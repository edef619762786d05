/*
 * Shows one product's detail page: it reads launch extras in init, asks ProductDetailsPresent for
 * color and SKU data, and redraws the headers, section list, tab bar and bottom purchase bar for
 * the SKU selected in ProductChooseDialog. Presenter callbacks such as refreshSpuData,
 * refreshViewBySku and refreshStationAndSpecs fill shared fields, chiefly mSpuColorEntities,
 * mSectionEntities and mSpecsPosition. Most user actions read the current color and storage
 * indexes back from mChooseDialog and send a request to the presenter. init must run before
 * initViews, because the adapter wrapper and purchase type it sets are used to build the headers
 * and dialogs. Every static start helper packs the extras that init reads.
 */
package com.rm.store.buy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.ArrowView;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.rm.base.widget.RmSingleDialog;
import com.rm.base.widget.RmSingleTitleDialog;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.base.widget.ui.NearRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.share.IShareResultListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.InviteConfigEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingSupportEntity;
import com.rm.store.buy.model.entity.ProductDetailLiveEntranceEntity;
import com.rm.store.buy.model.entity.ProductDetailOverviewFoldSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailQAEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductOfferMoreEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.SkuCoinsExchangeEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuFullBookEntity;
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
import com.rm.store.buy.view.widget.ProductRedEnvelopeJsonAnimationView;
import com.rm.store.buy.view.widget.ProductRedEnvelopeView;
import com.rm.store.buy.view.widget.ProductReviewsView;
import com.rm.store.buy.view.widget.ProductSellingPointNoCostEmiDialog;
import com.rm.store.buy.view.widget.ProductSellingPointView;
import com.rm.store.buy.view.widget.ProductSupportView;
import com.rm.store.buy.view.widget.ProductTagView;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.compare.view.CompareProductActivity;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.live.view.LiveActivity;
import com.rm.store.message.MessageManager;
import com.rm.store.qa.view.QAListActivity;
import com.rm.store.qa.view.QAQuestionActivity;
import com.rm.store.ranking.view.RankingActivity;
import com.rm.store.user.model.entity.PinCodeAddress;
import com.rm.store.web.EchatActivty;
import pressfeedback.touch.PressFeedbackViewTouchListener;
import share.ShareDialogHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    /**
     * Scroll offset in pixels at which the title bar background and the tab bar become fully
     * opaque. init sets it to 0.7 of the screen width, so 756 on a 1080-pixel-wide screen, and the
     * scroll listener fades both between 0 and this value.
     */
    private float mBarWhiteHeight;

    /**
     * Invitation code from the launch intent. When it or mBlindNo is non-empty, the page uses the
     * single booking button and hides the MRP icons. It also closes after starting order
     * placement, and the value goes with every color data and purchase request.
     */
    private String mRealmeCode = "";
    /**
     * Invite identifier from the launch intent; it is read only to forward it to
     * PlaceOrderActivity in toPlaceOrderActivity.
     */
    private String mInviteId = "";
    /**
     * Launch source. It is reported with statistics and passed to PlaceOrderActivity; init
     * replaces an empty or missing extra with "other", so events never carry a null origin.
     */
    private String mOrigin = "";

    // 盲盒编号
    private String mBlindNo = "";
    /**
     * Activity code from the "activityCode" extra, set by crowdfunding launches. It goes into
     * every color data request, into the crowdfunding reserve call from the bottom button, and
     * into the crowdfunding share URL.
     */
    private String mActivityCode = "";
    /**
     * Title of a bar tab to open once section data arrives. refreshStationAndSpecs and
     * refreshQuestionnaire compare it with the overview and specs titles, then reset it to empty
     * after one use so later refreshes do not jump again.
     */
    private String mSelectTabType = "";

    /**
     * SPU identifier. init trims it and replaces it with an empty string unless it parses as an
     * int; every presenter call and statistics event carries it.
     */
    private String mProductId;
    /**
     * SKU to select first; it is passed only to the full color data requests.
     */
    private String mDefaultSkuId;
    /**
     * Label that marks the notify-me state on the bottom buttons. refreshViewBySku resets it per
     * SKU, because new-product reservation uses its own string. The buy click handler compares
     * mBuyTv text against it, so both must use the same value.
     */
    private String mNotifyMeStr = "";
    private String mOrderFromCode;
    private String mOrderNo = "";

    /**
     * Order source sent with add-cart and buy requests. The start helpers pass 0 by default, 1
     * from live and 2 from the community video stream; in the last two cases mOrderFromCode holds
     * the live or thread id.
     */
    private int mOrderFrom;
    /**
     * Purchase mode from the intent, 1 when absent. The code branches on 11, the coins-exchange
     * launches (redeem button, no share), on 12, the crowdfunding launches (own bottom button,
     * choose entry hidden), and on 18 (no coupons, installments, selling points or share).
     */
    private int mPurchaseType;

    /**
     * -1 means no specs position has been recorded yet. Code that reads it
     * should check for this value before using it as an index.
     */
    private int mSpecsPosition = -1;

    /**
     * Title bar height: 48dp plus the status bar. It is used as the scroll offset, so a section
     * reached from a tab stops just below the bar, and as the reference line for switching tabs
     * while scrolling.
     */
    private int mBarHeight;
    /**
     * Set in init to the screen height. The scroll-to-top button becomes visible once the first
     * header has moved further than this above the list top.
     */
    private float mTopIvShowHeight;
    /**
     * 8dp in pixels. It is subtracted from mBarHeight when scrolling to the reviews header, so
     * that header sits slightly under the bar.
     */
    private int mDp8;
    /**
     * Login state captured in init. onStart compares it with the current session to detect a login
     * made while the page was hidden, then updates it.
     */
    private boolean mIsLogin;

    /**
     * Bar tabs. initCommonBackBar adds purchase, then overview. refreshReviews inserts reviews at
     * index 1 only when reviews exist, and refreshStationAndSpecs appends specs only when spec
     * sections exist. With all four the order is purchase 0, reviews 1, overview 2, specs 3, which
     * onBarTabClick relies on. The optional tabs may be null or removed, and a removed tab reports
     * position -1, hence the getPosition() >= 0 checks.
     */
    private TabLayout.Tab mOverviewTab;
    private TabLayout.Tab mPurchaseTab;
    private TabLayout.Tab mSpecsTab;
    private TabLayout.Tab mReviewsTab;

    /**
     * Overlay for page states. showLoadingView sets state 1, showEmptyView 2 and showErrorView 3
     * when no data exists; success, stock hint and error-with-data set 4 and hide it.
     */
    private LoadBaseView mBaseView;
    /**
     * Full-screen first-load animation. It plays only while no color data exists, and
     * showSuccessView fades out its container.
     */
    private LottieAnimationView mEnterFirstLoadingLav;
    private FrameLayout mEnterFirstLoadingFl;
    /**
     * Square copy of the selected SKU's first album image, one screen width on each side and fully
     * rounded. refreshViewBySku loads the image, and showAddCartAnim flies it to the cart badge.
     */
    private ImageFilterView mFirstCoverCopyIv;
    private CommonBackBar mCommonBackBar;
    private TabLayout mBarTb;
    private NearRecyclerView mContentRv;
    private LinearLayoutManager mRecyclerviewManager;
    /**
     * Adapter wrapper with two headers, initHead1View at position 0 and initHead2View at 1,
     * followed by mSectionEntities. A section's adapter position is the header count plus its list
     * index; every notify call and every mSpecsPosition value adds that count.
     */
    private HeaderAndFooterWrapper<ProductDetailSectionEntity> mWrapper;
    /**
     * Scroll-to-top button. Its bottom margin switches between 100dp and 162dp so it stays above
     * the exchange inlet while one is shown.
     */
    private ImageView mTopIv;
    /**
     * Buy button of the normal bar; its click handler picks the action from mBuyTv's current text.
     */
    private LinearLayout mBuyAllLl;
    private FrameLayout mBuyCartFl;
    /**
     * Normal bottom bar with chat, cart, add-to-cart and buy. refreshViewBySku shows it or
     * mBuyOnlyLl; the crowdfunding branch leaves both as they are and shows mBuyCrowdfundingFl.
     */
    private LinearLayout mBuyLl;
    /**
     * Single-button bar used for booking codes, presale, coins exchange, notify-me, reservation
     * and purchase type 18.
     */
    private LinearLayout mBuyOnlyLl;
    private LinearLayout mBuyCrowdfundingLl;
    /**
     * Crowdfunding bottom button. refreshViewBySku shows it for purchase type 12 when no booking
     * state applies, and its click goes to onCrowdfundingBuyClick.
     */
    private FrameLayout mBuyCrowdfundingFl;

    /**
     * Animators from the latest showAddCartAnim call, kept so onDestroy can cancel them while they
     * run.
     */
    private AnimatorSet mCartAnimatorSet;

    private ObjectAnimator mCartObjectAnimator;

    /**
     * Tag row under the price. Its view tag holds a Boolean from SkuEntity.hasDescriptionTag,
     * which onCouponTagClick checks before opening the full coupon dialog.
     */
    private ProductTagView mProductTagFl;

    private TextView mAddCartTv;
    /**
     * Label of the normal buy button, and also its state. The click handler compares it with the
     * buy-now and grab-and-buy strings and mNotifyMeStr, and refreshCountDownView writes the
     * remaining time into it.
     */
    private TextView mBuyTv;
    private TextView mBuyOnlyTv;
    /**
     * Label of the single button. As with mBuyTv, its text selects the click action, so any new
     * label set elsewhere needs a matching branch in the handler in initBottomView.
     */
    private TextView mBuyCrowdfundingTv;
    private TextView mBuyCrowdfundingDescriptionTv;
    private ImageView mCartNumIv;
    private TextView mCartNumTv;
    /**
     * One-line hint above the bottom bar. onPriceInfoUpdated and onPriceChanged choose its text in
     * priority order, and refreshCountDownView clears it after a countdown when it equals the
     * SKU's sale banner.
     */
    private TextView mBottomCommonActivityTv;
    /**
     * Coins-exchange countdown text shown before the exchange opens; refreshCountDownView writes
     * it.
     */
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
    /**
     * Flipper of crowdfunding supporters over the album. refreshCrowdfundingSupportList fills it,
     * and onStart restarts it only when it holds more than one child.
     */
    private ViewFlipper mAlbumViewCrowdfundingFlipper;
    private ProductSellingPointView mSellingPointView;
    private ProductDetailGiftView mDetailGiftView;
    /**
     * Pin code entry. Its current code goes with every color data, add-cart, buy, combo and ETA
     * request. It is shown only in India outside purchase type 12.
     */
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
    /**
     * Crowdfunding panel. Its countdown updates the crowdfunding description while the activity
     * runs and reloads the whole SPU when it ends.
     */
    private ProductCrowdfundingView mCrowdfundingView;
    private ProductDepositPresaleView mDepositPresaleView;
    private ProductInExchangeBottomView mInExchangeBottomView;
    private ProductInExchangeCenterView mInExchangeView;
    private ProductDHExpandBottomView mDHExpandBottomView;
    private ProductDHExpandCenterView mDHExpandCenterView;
    private ProductAccessoriesView mAccessoriesView;
    private ProductBrowseTaskView mBrowseTaskView;
    /**
     * Activity code of a browse task from the launch intent; it goes with the full color data
     * requests.
     */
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
    /**
     * Advertising banner images. Each view's tag holds its ProductDetailSectionImageEntity, which
     * the click handlers read back.
     */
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

    /**
     * Price block of the first header. It is hidden when a presale, offer countdown, deposit or
     * coins panel shows its own price, and refreshViewBySku resizes it for new-product
     * reservation.
     */
    private View mSkuPriceLl;
    private View mSkuPriceContentLl;
    private TextView mSkuNameTv;
    private TextView mSkuPriceTv;
    private TextView mSkuOriginalPriceTv;
    private TextView mSkuNameCrowdfundingMarkTv;
    private ImageView mMrpPriceInfoIv;

    /**
     * Background of the price block for new-product reservation; without a background URL it gets
     * a solid color resource.
     */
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

    /**
     * Hint shown by showProductStokeView once the loading and state overlays are hidden.
     */
    private View mProductStokeHintLl;

    // 购买提示文案
    private TextView mBuyHintTv;

    private ConstraintLayout mSubsidyReskinCl;
    private TextView mSubsidyReskinTv;
    /**
     * Presenter. It is set only in setPresenter, and all data requests and purchase actions go
     * through it.
     */
    private ProductDetailsPresent mPresent;

    private CouponPriceDialog mProductCouponPriceDialog;
    private SubsidyDialog mSubsidyReskinDialog;
    private ProductMrpInfoDialog mMrpPricePopupWindow;
    /**
     * Choose dialog that holds the selected color index (getColorPos) and storage index
     * (getStoragePos). Nearly every handler reads the current SKU as
     * mSpuColorEntities.get(colorPos).skus.get(storagePos), so both indexes must stay valid for
     * the list that refreshSpuData fills. It is created once in initChooseDialog and cleared in
     * onDestroy.
     */
    private ProductChooseDialog mChooseDialog;
    private ProductComboDialog mComboBuyDialog;
    private AppointExclusivePopup mGiftLabelPopupWindow;
    private ExchangeWebDialog mDHExchangeChooseDialog;
    /**
     * Error and notice dialogs. showRmDialog, showRmSingleDialog, hideNotifyMeDialog and
     * newProductReserveSuccess cancel the old one and build a new one each time.
     */
    private RmDialog mRmDialog;
    private RmSingleDialog mRmSingleDialog;
    private RmSingleTitleDialog mRmSingleTitleDialog;
    private ProductInstallmentDialog mCnInstallmentInfoDialog;
    private ProductSellingPointNoCostEmiDialog mInNoCostEmiDialog;

    /**
     * Balance check entity from the balance-payment launch. With an invitation code or blind
     * number, a non-null entity turns the single button into pay-the-balance; a null one gives the
     * check label.
     */
    private BalanceCheckEntity mDepositEntity;
    /**
     * Crowdfunding state from refreshSpuData. The crowdfunding paths, reached for purchase type
     * 12, expect it to be set.
     */
    private ProductDetailCrowdfundingEntity mCrowdfundingEntity;
    /**
     * Latest exchange info from refreshDHExchangeInfoEntity. refreshViewBySku reuses it, and the
     * China exchange buy path reads its evaluationId.
     */
    private DHExchangeInfoEntity mDhTradeInsEntity;
    /**
     * Installment info from the presenter. While it is null, the installment entrance click does
     * nothing.
     */
    private ProductBestInstallmentInterestFreeEntity mBestInstallmentInterestFreeEntity;
    /**
     * Ranking picked from the flipper. onStart reopens its ranking page after a login made while
     * the page was away, then clears it.
     */
    private ProductRankingEntity mRankingEntity;

    /**
     * Colors of the current SPU, each with its SKUs. refreshSpuData clears and refills this same
     * list, so the views and the dialog that were handed it see the new contents.
     */
    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();

    /**
     * Sections
     */
    private List<ProductDetailSectionEntity> mSectionEntities = new ArrayList<>();

    /**
     * SPU from refreshSpuData; used for the single-SKU checks on the bottom button and for album
     * binding.
     */
    private SpuEntity mSpuEntity;

    /**
     * Builds a tab with the shared custom layout and a click listener that scrolls the list
     * through onBarTabClick. performClick on tab.view takes the same path, which is how
     * onSpecsEntranceClick and the requested-tab logic reach a section. Title padding is 6dp, or
     * 12dp in China.
     */
    private TabLayout.Tab getBarTab(String content) {
        TabLayout.Tab tab = mBarTb.newTab().setCustomView(R.layout.store_view_product_detail_tab_item);
        tab.view.setOnClickListener(v -> onBarTabClick(tab, v));
        if (tab.getCustomView() != null) {
            TextView titleTv = tab.getCustomView().findViewById(R.id.tv_title_tab);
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
        // A missing product id or activity code falls back to the main page intent. Both results
        // get NEW_TASK, which lets them be started from a non-activity context such as the
        // application context used here, and CLEAR_TOP.
        Intent intent;
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(actCode)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), ProductDetailActivity.class);
            // SPU ID
            intent.putExtra("product_id", productId);
            // SKU ID
            intent.putExtra("sku_id", defaultSkuId);
            // activity code
            intent.putExtra("activityCode", actCode);
        }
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
        // Same pattern as the crowdfunding intent, but keyed on the product id only; it also tags
        // the origin as push for statistics.
        Intent intent;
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
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @NonNull
    private ProductDetailAdapter getProductDetailAdapter() {
        // Section adapter. Its trackEvent override also reports through onStatisticsProductDetail,
        // and fold changes from the overview section come back to onFoldToggle.
        ProductDetailAdapter productDetailAdapter = new ProductDetailAdapter(this, mSectionEntities, mPurchaseType) {
            @Override
            public void trackEvent(String eventId, String eventResult) {
                super.trackEvent(eventId, eventResult);
                onStatisticsProductDetail(eventId, eventResult);
            }
        };
        productDetailAdapter.setOverviewFoldListener((foldStatus, position) -> onFoldToggle(foldStatus, position));
        return productDetailAdapter;
    }


    /**
     * Binds the bottom bar. Add-to-cart and the buy buttons open mChooseDialog in a purchase
     * state, or call the presenter directly. State 1 is paired with the choose statistic, 2 with
     * add-cart and 3 with buy. The handlers read mChooseDialog and mSpuColorEntities, so they rely
     * on the dialog and the color data being loaded before any tap.
     */
    private void initBottomView() {
        mBuyLl = findViewById(R.id.ll_buy);
        mBuyCartFl = findViewById(R.id.fl_cart);
        mBuyCartFl.setOnClickListener(this::onBottomCartClick);
        mCartNumIv = findViewById(R.id.iv_cart_icon);

        mCartNumIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartNumIv));

        View pidAskOnlineView = findViewById(R.id.fl_buy_chat);
        View mChatOnlineView = findViewById(R.id.fl_buy_only_chat);
        // Entry 1 of the customer chat configuration decides whether both chat entries show;
        // without that entry they keep their layout visibility.
        CustomerConfigEntity entity = FormatUtil.customerConfigs.get(1);
        if (entity != null) {
            pidAskOnlineView.setVisibility(entity.isEnable ? View.VISIBLE : View.GONE);
            mChatOnlineView.setVisibility(!entity.isEnable ? View.GONE : View.VISIBLE);
        }
        pidAskOnlineView.setOnClickListener(v -> {
            onBottomChatClick(1, v);
        });
        pidAskOnlineView.setOnTouchListener(new PressFeedbackViewTouchListener(pidAskOnlineView));

        mChatOnlineView.setOnClickListener(v -> {
            onBottomChatSecondClick(1, v);
        });
        mChatOnlineView.setOnTouchListener(new PressFeedbackViewTouchListener(mChatOnlineView));
        mCartNumTv = findViewById(R.id.tv_cart_num);
        mAddCartTv = findViewById(R.id.tv_cart_add);
        mAddCartTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onStatisticsProductDetail("PDBottomAddToCartV2", "empty");
                mChooseDialog.refreshPurchaseState(2, false);
                mChooseDialog.show();
                onStatisticsChooseDialogShow("addCart");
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

                // The action follows the visible label. Buy-now, grab-and-buy or any label
                // containing ':' opens the dialog to buy. The notify-me label subscribes the
                // dialog's selected SKU, or sends a logged-out user to login. Any other label does
                // nothing.
                String buyStr = mBuyTv.getText().toString();
                if (buyStr.equals(buyNowStr) || buyStr.equals(grabStr)
                        || buyStr.contains(":")) {
                    onStatisticsProductDetail("PDBottomBuyNowV2", "empty");
                    mChooseDialog.refreshPurchaseState(3, false);
                    mChooseDialog.show();
                    onStatisticsChooseDialogShow("buy");

                } else if (buyStr.equals(mNotifyMeStr)) {
                    onStatisticsProductDetail("PDBottomNotifyMeV2", "empty");
                    //notify me
                    if (StoreUserSession.getInstance().isLoggedIn()) {
                        mPresent.notifyMe(
                                "",
                                mProductId,
                                mSpuColorEntities
                                        .get(mChooseDialog.getColorPos()).skus
                                        .get(mChooseDialog.getStoragePos()).skuId);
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
                String buyOnly = mBuyOnlyTv.getText().toString();
                // Looked up first because the remind branches need its coins exchange config and
                // the fallback branch checks its reserve and notify flags.
                SkuEntity skuEntity = mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus
                        .get(mChooseDialog.getStoragePos());
                SkuCoinsExchangeEntity coinsExchangeEntity = skuEntity.integralConfigItemConfig;
                // Labels that mean the exchange cannot go ahead yet (not enough coins, sold out,
                // level too low) still open the dialog in buy state, as redeem does.
                if (buyOnly.equals(getResources().getString(R.string.store_insufficient_coins))
                        || buyOnly.equals(getResources().getString(R.string.store_coins_store_stock_empty_text))
                        || buyOnly.equals(getResources().getString(R.string.store_membership_coin_level_not_apply_text))) {
                    mChooseDialog.refreshPurchaseState(3, false);
                    mChooseDialog.show();
                    onStatisticsChooseDialogShow("buyOnly");
                } else if (buyOnly.equals(getResources().getString(R.string.store_redeem))) {
                    mChooseDialog.refreshPurchaseState(3, false);
                    mChooseDialog.show();
                    onStatisticsChooseDialogShow("buyOnly");
                } else if (buyOnly.equals(getResources().getString(R.string.store_coins_remind_me))) {
                    //用户开启提醒
                    if (coinsExchangeEntity != null) {
                        // Remind and cancel-remind send true or false to the presenter.
                        // coinRemindMeSuccess then swaps the label, so the next tap takes the
                        // opposite branch.
                        mPresent.coinRemindMe(coinsExchangeEntity.activityId, coinsExchangeEntity.skuId, true);
                    }
                } else if (buyOnly.equals(getResources().getString(R.string.store_coins_cancel_remind_me))) {
                    //用户取消提醒
                    if (coinsExchangeEntity != null) {
                        mPresent.coinRemindMe(coinsExchangeEntity.activityId, coinsExchangeEntity.skuId, false);
                    }
                } else if (buyOnly.equals(getResources().getString(R.string.store_discontinued))) {
                    ToastUtil.show(getResources().getString(R.string.store_discontinued_hint));
                } else {
                    //newProductReserve
                    if (skuEntity.isNewProductReserve() && mSpuEntity.isOnlyOneSku()) {
                        // A direct reservation or notify-me happens only when the SPU has a single
                        // SKU; with several SKUs the last branch opens the dialog instead.
                        if (StoreUserSession.getInstance().isLoggedIn()) {
                            mPresent
                                    .newProductReserve(mProductId, skuEntity);
                        } else {
                            toLoginActivity();
                        }
                    } else if (skuEntity.isShowNotifyMe() && mSpuEntity.isOnlyOneSku()) {
                        //notify me
                        onStatisticsProductDetail("PDBottomNotifyMeV2", "empty");
                        if (StoreUserSession.getInstance().isLoggedIn()) {
                            mPresent.notifyMe(
                                    "",
                                    mProductId,
                                    skuEntity.skuId);
                        } else {
                            toLoginActivity();
                        }
                    } else {
                        mChooseDialog.refreshPurchaseState(3, false);
                        mChooseDialog.show();
                        onStatisticsChooseDialogShow("buyOnly");
                    }
                }
            }
        });
        mBuyCrowdfundingFl = findViewById(R.id.fl_buy_crowdfunding);
        mBuyCrowdfundingFl.setOnClickListener(this::onCrowdfundingBuyClick);
        mBuyCrowdfundingLl = findViewById(R.id.ll_buy_crowdfunding);
        mBuyCrowdfundingTv = findViewById(R.id.tv_buy_crowdfunding);
        mBuyCrowdfundingDescriptionTv = findViewById(R.id.tv_buy_crowdfunding_description);

        mBottomCommonActivityTv = findViewById(R.id.tv_bottom_common_activity);
        mBottomCommonActivityTv.setVisibility(View.GONE);

        mBottomMembershipPreSaleTv = findViewById(R.id.tv_bottom_membership_pre_sale);
        mBottomMembershipPreSaleTv.setVisibility(View.GONE);

        mBottomCommonCountDown = findViewById(R.id.tv_bottom_common_countdown);

        mInExchangeBottomView = findViewById(R.id.view_in_exchange_bottom);
        // India exchange inlet at the bottom. Its action opens the dialog in buy state with the
        // exchange flag. Closing it drops the scroll-top button back to 100dp and asks the
        // presenter to update the inlet for the selected SKU, unless the selected color has no
        // SKUs.
        mInExchangeBottomView.setListener(new ProductInExchangeBottomView.ExchangeBottomListener() {
            @Override
            public void onExchangeClick() {
                if (mChooseDialog == null) {
                    return;
                }
                mChooseDialog.refreshPurchaseState(3, true);
                mChooseDialog.show();
            }

            @Override
            public void onClose() {
                ((ConstraintLayout.LayoutParams) mTopIv.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_100);
                if (mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus == null
                        || mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus.size() == 0) {
                    return;
                }
                SkuEntity skuEntity = mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus
                        .get(mChooseDialog.getStoragePos());
                mPresent.changeExchangeSkuBottomInletShowState(skuEntity);
            }
        });
        mDHExpandBottomView = findViewById(R.id.view_dh_exchange_bottom);
        // China expand inlet at the bottom, wired the same way as the India exchange inlet above.
        mDHExpandBottomView.setListener(new ProductDHExpandBottomView.ExpandBottomListener() {
            @Override
            public void onExpand() {
                if (mChooseDialog == null) {
                    return;
                }
                mChooseDialog.refreshPurchaseState(3, true);
                mChooseDialog.show();
            }

            @Override
            public void onClose() {
                ((ConstraintLayout.LayoutParams) mTopIv.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_100);
                if (mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus == null
                        || mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus.size() == 0) {
                    return;
                }
                SkuEntity skuEntity = mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus
                        .get(mChooseDialog.getStoragePos());
                mPresent.changeExchangeSkuBottomInletShowState(skuEntity);
            }
        });
    }


    /**
     * Sets up the title bar over the list. Its white background starts fully transparent, and the
     * scroll listener and onBarTabClick fade it. Selected tab titles turn bold black and
     * unselected ones grey.
     */
    private void initCommonBackBar() {
        mCommonBackBar = findViewById(R.id.view_bar);
        mCommonBackBar.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        mCommonBackBar.getBackground().setAlpha(0);
        mCommonBackBar.adjustHeight();
        mCommonBackBar.setBackIvResource(R.drawable.store_back_black_white);
        mCommonBackBar.setOnBackListener(this::onBackClick);

        mCommonBackBar.setShareIvResource(R.drawable.store_share_black_white);
        mCommonBackBar.setShareIvVisible(false);
        mCommonBackBar.setOnShareListener(this::onShareClick);
        mBarTb = findViewById(R.id.tb_bar);
        mBarTb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        TextView tabTv = tab.getCustomView().findViewById(R.id.tv_title_tab);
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

        // Only purchase and overview exist at start; reviews and specs are added when their data
        // arrives.
        mPurchaseTab = getBarTab(getString(R.string.store_purchase));
        mBarTb.addTab(mPurchaseTab);

        mOverviewTab = getBarTab(getString(R.string.store_overview));
        mBarTb.addTab(mOverviewTab);
    }


    /**
     * 初始化券后价Dialog
     */
    private void initCouponPriceDialog() {
        // Created once. Its coupon button claims a coupon through the presenter's gainCoupon with
        // false as the first argument, and refreshGainCouponResult updates this dialog when
        // isBuying is false.
        if (mProductCouponPriceDialog == null) {
            mProductCouponPriceDialog = new CouponPriceDialog(ProductDetailActivity.this);

            mProductCouponPriceDialog.setCouponClickListener(this::onCouponGain);
        }
    }


    /**
     * 初始化头部
     */
    private View initHead1View() {
        // Inflates the first header and keeps references to its widgets. It reads mPurchaseType
        // and the region, so it must run after init. Several listeners reach mChooseDialog, which
        // initViews creates after this header but before any user input.
        View parent = LayoutInflater.from(this).inflate(R.layout.store_head_product_detail1, mContentRv, false);
        // 相册、图片
        mAlbumView = parent.findViewById(R.id.view_album);
        mAlbumView.setOnCyclePageChangeListener((cycleEntity, position) -> ProductDetailActivity.this.onCycleItemSelected(cycleEntity, position));
        // 相册众筹图片切换控件
        mAlbumViewCrowdfundingFlipper = parent.findViewById(R.id.view_flipper_crowdfunding);
        mAlbumViewCrowdfundingFlipper.setVisibility(View.GONE);
        // flashsale 广告图
        mAdFlashSaleIv = parent.findViewById(R.id.iv_ad_flash_sale);
        // 颜色
        mColorsView = parent.findViewById(R.id.view_colors);
        mColorsView.setListener(new ProductColorView.OnColorChangeListener() {
            @Override
            public void onAlbumChanged(boolean isShowVideo) {
                mAlbumView.scrollToSceneTab(isShowVideo);
            }

            @Override
            public void onColorSelected(int position) {
                if (mChooseDialog != null) {
                    mChooseDialog.selectColor(position);
                }
            }

            @Override
            public void onExpandClick() {
                if (mChooseDialog != null) {
                    mChooseDialog.refreshPurchaseState(1, false);
                    mChooseDialog.show();
                    onStatisticsChooseDialogShow("choose");
                }
            }
        });
        mColorsLineView = parent.findViewById(R.id.view_colors_line);
        // full presale
        mFullPresaleView = parent.findViewById(R.id.view_full_presale);
        // The four countdown listeners wired here (full presale, offer countdown, deposit presale,
        // offer forecast) all send the same request whatever their target names: reload the
        // selected color with the selected SKU's spec, so prices and buttons follow the new state.
        mFullPresaleView.setOnCountdownChangeListener(this::onSpecsChanged);
        mFullPresaleView.setViewClickListener((View view) -> {
            showMrpPriceDetailDialog(view);
        });
        // offer倒计时
        mOfferCountdownParentView = parent.findViewById(R.id.view_offer_countdown_parent);
        mOfferCountdownView = parent.findViewById(R.id.view_offer_countdown);
        mOfferCountdownView.setOnCountdownChangeListener(this::onColorViewSelected);
        mOfferCountdownView.setViewClickListener(new ProductOfferCountdownView.OfferViewListener() {

            @Override
            public void onViewClick(View view) {
                showMrpPriceDetailDialog(view);
            }

            @Override
            public void onCouponClick() {
                showCouponPriceDetailDialog();
            }
        });
        // deposit presale
        mDepositPresaleView = parent.findViewById(R.id.view_deposit_presale_countdown);
        mDepositPresaleView.setOnCountdownChangeListener(this::onChooseDialogSelected);
        mDepositPresaleView.setViewClickListener(view -> showMrpPriceDetailDialog(view));
        // 手机 积分
        mCoinsExchangeLl = parent.findViewById(R.id.ll_coins_exchange);
        mCoinsExchangeUseTv = parent.findViewById(R.id.tv_coins_exchange_use);
        mCoinsExchangeUseTv.getPaint().setFakeBoldText(true);
        mCoinsExchangePriceTv = parent.findViewById(R.id.tv_coins_exchange_price);
        mCoinsExchangePriceTv.getPaint().setFakeBoldText(true);
        mCoinsMinLevelIv = parent.findViewById(R.id.iv_user_level);

        mCoinsExchangeOriginalPriceTv = parent.findViewById(R.id.tv_coins_exchange_original_price);
        // ANTI_ALIAS is set together with strike-through because setFlags replaces every existing
        // paint flag.
        mCoinsExchangeOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mCoinsExchangeMrpIv = parent.findViewById(R.id.iv_coins_exchange_mrp_price_info);
        mCoinsExchangeMrpIv.setVisibility(View.GONE);
        mCoinsExchangeMrpIv.setOnClickListener((v) -> onCoinsExchangeMrpClick(v));
        // 价格，商品价格、新品预约、预约人数、mrp信息、coupon角标
        mSkuPriceLl = parent.findViewById(R.id.ll_sku_price);
        mNewProductReserveIv = parent.findViewById(R.id.iv_new_product_reserve);
        mSkuPriceContentLl = parent.findViewById(R.id.ll_sku_price_content);
        mSkuPriceTv = parent.findViewById(R.id.tv_sku_price);
        mSkuPriceTv.getPaint().setFakeBoldText(true);
        mSkuPriceTv.setOnClickListener((v) -> onCouponInfoClick(v));
        mSkuOriginalPriceTv = parent.findViewById(R.id.tv_sku_original_price);
        mSkuOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPriceReductionLl = parent.findViewById(R.id.ll_price_reduction_head_detail);
        mPriceReductionTv = parent.findViewById(R.id.tv_price_reduction_head_detail);
        mPriceReductionTv.getPaint().setFakeBoldText(true);
        mMrpPriceInfoIv = parent.findViewById(R.id.iv_mrp_price_info);
        mMrpPriceInfoIv.setOnClickListener((v) -> onMrpInfoClick(v));
        mReserveCountTv = parent.findViewById(R.id.tv_reserve_count);
        mCouponPriceLl = parent.findViewById(R.id.ll_coupon_price);
        mCouponPriceLl.setOnClickListener(view -> onCouponPriceClick(view));
        TextView tvTitle = parent.findViewById(R.id.tv_coupon_price_arrow);
        tvTitle.getPaint().setFakeBoldText(true);
        ArrowView arrowView = parent.findViewById(R.id.iv_coupon_price_arrow);
        arrowView.setColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        arrowView.setLineWidth(getResources().getDimension(com.lanmenix.base.R.dimen.dp_1));
        // offer forecast
        mOfferForecastView = parent.findViewById(R.id.view_offer_forecast);
        mOfferForecastView.setOnCountdownChangeListener(this::onPinCodeChanged);
        // 分期信息
        mInstalmentsInfoLl = parent.findViewById(R.id.ll_instalments_info);
        mInstalmentsInfoLl.setOnClickListener((v) -> onInstallmentEntranceClick(v));
        mInstalmentsInfoTv = parent.findViewById(R.id.tv_instalments_info);
        // 商品价签
        mProductTagParentView = parent.findViewById(R.id.view_product_tags_parent);
        mProductTagParentView.setOnClickListener((v) -> onProductTagEntranceClick(v));
        mProductTagFl = parent.findViewById(R.id.view_product_tags);
        mProductTagFl.setOnClickListener((v) -> onCouponTagClick(v));
        mProductTagIv = parent.findViewById(R.id.iv_product_tags);
        mProductTagIv.setOnClickListener((v) -> onProductTagEntranceClick(v));
        mIntegralExpandTv = parent.findViewById(R.id.tv_integral_expand);
        mIntegralExpandTv.setVisibility(View.GONE);
        // 优惠券
        mCouponView = parent.findViewById(R.id.view_coupon);
        // Purchase type 18 hides coupons; onCouponTagClick also ignores taps in that mode.
        if (mPurchaseType == 18) {
            mCouponView.setVisibility(View.GONE);
        }
        // 名称、描述
        mSkuNameCrowdfundingMarkTv = parent.findViewById(R.id.tv_sku_name_crowdfunding_mark);
        mSkuNameTv = parent.findViewById(R.id.tv_sku_name);
        mSkuNameTv.getPaint().setFakeBoldText(true);
        mDescriptionTv = parent.findViewById(R.id.tv_description);
        // 对比
        mCompareLl = parent.findViewById(R.id.ll_compare);
        TextView textView = parent.findViewById(R.id.tv_compare);
        textView.getPaint().setFakeBoldText(true);
        mCompareLl.setOnClickListener((v) -> onCompareClick(v));
        // 购物优惠
        mBenefitPackageView = parent.findViewById(R.id.cl_benefit_package);
        mBenefitPackageView.setOnClickListener((v) -> onBenefitPackageClick(v));
        mBenefitPackageTitleTv = parent.findViewById(R.id.tv_benefit_package_title);
        mBenefitPackageTitleTv.getPaint().setFakeBoldText(true);
        mBenefitPackageView.setVisibility(View.GONE);
        // 排行榜轮播
        mRankingAllView = parent.findViewById(R.id.cl_ranking);
        mRankingViewFlipper = parent.findViewById(R.id.view_flipper_ranking);
        mRankingAllView.setVisibility(View.GONE);
        // 排行榜
        View ivRankingArrow = parent.findViewById(R.id.iv_flipper_ranking_arrow);
        ivRankingArrow.setOnClickListener((v) -> onRankingEntranceClick(v));
        // 卖点
        mSellingPointView = parent.findViewById(R.id.view_selling_point);
        // 参数
        mParameterTopLineView = parent.findViewById(R.id.view_line_parameter);
        mParameterAllView = parent.findViewById(R.id.view_all_parameter);
        mParameterView = parent.findViewById(R.id.view_parameter);
        mParameterIv = parent.findViewById(R.id.iv_parameter_more);
        mParameterIv.setOnClickListener((v) -> onSpecsEntranceClick(v));
        mParameterShadowView = parent.findViewById(R.id.view_parameter_shadow);
        // flashsale 背景图
        mAdFlashSaleBottomIv = parent.findViewById(R.id.iv_ad_flash_sale_bottom_background);
        // 选择
        mChooseView = parent.findViewById(R.id.view_choose);
        // Crowdfunding (type 12) hides the choose entry; there the choices go through the
        // crowdfunding bottom button.
        mChooseView.setVisibility(mPurchaseType == 12 ? View.GONE : View.VISIBLE);
        mChooseView.setOnClickListener((v) -> onChooseEntranceClick(v));
        // 兑换中心
        mInExchangeView = parent.findViewById(R.id.view_exchange);
        mInExchangeView.setAvailNowClickListener((v) -> onPurchaseEntranceClick(v));
        mInExchangeView.setVisibility(View.GONE);
        // dh兑换
        mDHExpandCenterView = parent.findViewById(R.id.view_expand_center);
        // The China expand center view opens the dialog in buy state with the exchange flag, as
        // the bottom inlets do.
        mDHExpandCenterView.setExpandNowListener((v) -> onPurchaseButtonClick(v));
        // pin code
        mPinCodeView = parent.findViewById(R.id.view_pincode);
        // Checking a pin code sends it with the selected SKU. A change request asks for ETA with
        // an empty code. refreshPincode, when called, shows the address and asks for ETA with the
        // entered code.
        mPinCodeView.setPincodeListener(new ProductPincodeView.PincodeListener() {
            @Override
            public void onPincodeChecked(String pinCode) {
                SkuEntity skuEntity = mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus
                        .get(mChooseDialog.getStoragePos());
                mPresent.checkPincode(pinCode, skuEntity.skuId);
            }

            @Override
            public void onChangeRequested() {
                SkuEntity skuEntity = mSpuColorEntities
                        .get(mChooseDialog.getColorPos()).skus
                        .get(mChooseDialog.getStoragePos());
                mPresent.checkEta("", skuEntity.skuId);
            }
        });
        if (RegionHelper.get().isIndia() && mPurchaseType != 12) {
            mPinCodeView.setVisibility(View.VISIBLE);
            View line = parent.findViewById(R.id.view_pincode_line);
            line.setVisibility(View.VISIBLE);
        }
        // 众筹
        mCrowdfundingView = parent.findViewById(R.id.view_crowdfunding);
        // Crowdfunding countdown. While the activity runs (actStatus 1), each tick replaces the
        // bottom description. When it ends, an open choose dialog closes and the whole SPU reloads
        // as on first load.
        mCrowdfundingView.setOnCountdownChangeListener(new ProductCrowdfundingView.CountdownChangeListener() {
            @Override
            public void onCountdownTick(String time) {
                if (mCrowdfundingEntity.actStatus == 1) {
                    mBuyCrowdfundingDescriptionTv.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (mChooseDialog != null
                        && mChooseDialog.isShowing()) {
                    mChooseDialog.cancel();
                }
                showLoadingView();
                mPresent.getSpuColorEntities(
                        mPurchaseType,
                        mProductId,
                        "", mPinCodeView.getPinCode(),
                        mRealmeCode,
                        mBlindNo,
                        mActivityCode,
                        mDefaultSkuId,
                        mBrowseTaskActCode);
            }
        });
        // 赠品
        mDiscountTopLineView = parent.findViewById(R.id.view_discount_line);
        mDetailGiftView = parent.findViewById(R.id.view_detail_gift);
        // Gift labels open a popup anchored to the tapped view.
        mDetailGiftView.setOnItemLabelListener((view, label, content) -> showGiftPopWindow(view, label, content));
        // 优惠
        mDiscountView = parent.findViewById(R.id.view_discount);
        // Discount and accessory choices made in the header are pushed into the dialog. More opens
        // the dialog scrolled to purchase section 2 for discounts or 1 for accessories.
        mDiscountView.setOnChangeListener(new ProductDiscountView.OnChangeListener() {
            @Override
            public void onSelectionChanged() {
                mChooseDialog.refreshDiscount();
            }

            @Override
            public void onMoreClick() {
                if (mChooseDialog != null) {
                    mChooseDialog.show();
                    mChooseDialog.scrollToPurchaseView(2);
                }
            }
        });
        // 配件
        mAccessoriesView = parent.findViewById(R.id.view_accessories);
        mAccessoriesView.setOnChangeListener(new ProductAccessoriesView.OnAccessoryChangeListener() {
            @Override
            public void onSelectionChanged() {
                mChooseDialog.refreshAccessories();
            }

            @Override
            public void onMoreClick() {
                if (mChooseDialog != null) {
                    mChooseDialog.show();
                    mChooseDialog.scrollToPurchaseView(1);
                }
            }
        });
        // 组合购
        mComboTopLineView = parent.findViewById(R.id.view_combo_top_line);
        mComboView = parent.findViewById(R.id.view_combo);
        // A combo tap opens the combo dialog at that combo; More opens it at the first one.
        mComboView.setOnChangeListener(new ProductComboView.OnComboChangeListener() {
            @Override
            public void onItemClick(List<SkuComboEntity> data, int comboPosition) {
                initOrShowComboBuyDialog(data, comboPosition);
            }

            @Override
            public void onMoreClick(List<SkuComboEntity> data) {
                initOrShowComboBuyDialog(data, 0);
            }
        });
        mComboView.setVisibility(View.GONE);
        // 售后服务
        mSupportView = parent.findViewById(R.id.view_support);

        // Subsidy entry; refreshViewBySku sets its visibility and ratio per SKU.
        mSubsidyReskinTv = parent.findViewById(R.id.tv_subsidy_ratio);
        mSubsidyReskinCl = parent.findViewById(R.id.cl_subsidy_reskin);
        mSubsidyReskinCl.setOnClickListener(v -> onReskinEntranceClick(v));
        return parent;
    }


    /**
     * Second header: reviews, the QA view, evaluation, recommendations and ad banners, all hidden
     * until their data arrives. It sits at adapter position 1, which the tab and scroll logic
     * treat as the reviews anchor.
     */
    private View initHead2View() {
        View view = LayoutInflater.from(this).inflate(R.layout.store_head_product_detail2, mContentRv, false);
        mReviewsView = view.findViewById(R.id.view_reviews);
        mReviewsView.setVisibility(View.GONE);
        mReviewsView.setOnReviewsOperatingListener(new ProductReviewsView.ReviewsOperatingListener() {
            @Override
            public void onTagChanged(String tag) {
                // Tag filters open the reviews list for the selected SKU.
                SpuColorEntity spuColorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
                SkuEntity skuEntity = spuColorEntity.skus.get(mChooseDialog.getStoragePos());
                ReviewsActivity.start(ProductDetailActivity.this, mProductId, tag, skuEntity.skuId);
            }

            @Override
            public void onReviewClick(ReviewsEntity reviewsEntity) {
                mPresent.reviewsLike(reviewsEntity);
            }

            @Override
            public void onShowReviews(ArrayList<ReviewsEntity> list) {
                ReviewsViewerActivity.start(ProductDetailActivity.this, list);
            }
        });

        mProductQAView = view.findViewById(R.id.view_qa);
        mProductQAView.setSpuId(mProductId);
        mProductQAView.setVisibility(View.GONE);
        // Like actions go to the presenter, content and ask taps open the QA screens, and login
        // goes to toLoginActivity.
        mProductQAView.setProductQAListener(new ProductQAView.ProductQAListener() {
            @Override
            public void onSubmitQuestion(String id, String questionId, boolean clickLikeState) {
                mPresent.changeQALikeState(id, questionId, clickLikeState);
            }

            @Override
            public void onContentClick() {
                QAListActivity.startActivity(ProductDetailActivity.this, mProductId);
            }

            @Override
            public void onAskClick() {
                QAQuestionActivity.startActivity(ProductDetailActivity.this, mProductId, "", "");

            }

            @Override
            public void toLoginActivity() {
                ProductDetailActivity.this.toLoginActivity();
            }
        });

        mEvaluationView = view.findViewById(R.id.view_evaluation);
        mEvaluationView.setVisibility(View.GONE);
        mRecommendView = view.findViewById(R.id.view_recommend);
        mRecommendView.setVisibility(View.GONE);
        mSpuAdBannerFl = view.findViewById(R.id.fl_spu_ad_banner);
        mSpuAdBannerIv = view.findViewById(R.id.iv_spu_ad_banner);
        mSpuAdBannerIv.setOnClickListener(this::onHeadBannerClick);
        mSpuAdBanner2Iv = view.findViewById(R.id.iv_spu_ad_banner2);
        mSpuAdBanner2Iv.setOnClickListener(this::onHeadImageClick);
        return view;
    }


    /**
     * Binds the views outside the list: live entrance, browse task, scroll-top button, state
     * overlay with retry, first-load animation and stock hint.
     */
    private void initOtherView() {
        mLiveEntranceView = findViewById(R.id.live_entrance_view);
        mLiveEntranceView.setVisibility(View.GONE);
        mLiveEntranceView.setSuspensionViewClickListener(this::onLiveEntranceClick);

        mBrowseTaskView = findViewById(R.id.view_browse_task);
        mBrowseTaskView.setCompleteListener(this::onBrowseTaskEvent);

        mTopIv = findViewById(R.id.iv_top);
        mTopIv.setOnClickListener(this::onScrollTopClick);
        mTopIv.setOnTouchListener(new PressFeedbackViewTouchListener(mTopIv));

        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(this::onRetryClick);
        mEnterFirstLoadingFl = findViewById(R.id.fl_enter_first_loading);
        mEnterFirstLoadingLav = findViewById(R.id.lav_enter_first_loading);
        // The first-load animation is one screen wide and 2.3333 times as tall, and its image
        // 0.14444445 times as tall. On a 1080-pixel screen that gives 2519 and 156 pixels.
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = mEnterFirstLoadingLav.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            int height = (int) (width * 2.3333333f);
            layoutParams.height = height;
            mEnterFirstLoadingLav.setLayoutParams(layoutParams);
        }
        ImageView iv = findViewById(R.id.iv_enter_first_loading);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            int height = (int) (width * 0.14444445f);
            lp.height = height;
            iv.setLayoutParams(lp);
        }

        mProductStokeHintLl = findViewById(R.id.ll_product_stoke_hint);
        mProductStokeHintLl.setVisibility(View.GONE);

        findViewById(R.id.tv_back_to_home).setOnClickListener(this::onGoHomeClick);
    }


    /**
     * Created once. refreshViewBySku fills its province limits and showReskinDialog shows it.
     */
    private void initSubsidyReskinDialog() {
        if (mSubsidyReskinDialog == null) {
            mSubsidyReskinDialog = new SubsidyDialog(this);
        }
    }


    /**
     * Scrolls to the section of a tapped tab; positions shift with the optional reviews tab. With
     * reviews, tab 1 goes to adapter position 1 (second header) with 8dp less offset, tab 2 to
     * position 2 (the first section) and tab 3 to specs. Without reviews, tab 1 goes to position 2
     * and tab 2 to specs. Specs are skipped while mSpecsPosition is negative.
     */
    private void onBarTabClick(TabLayout.Tab tab, View view) {
        final int position = tab.getPosition();
        int reviewsPosition = mReviewsTab == null ? -1 : mReviewsTab.getPosition();
        if (mRecyclerviewManager != null) {
            //商品
            if (position == 0) {
                scrollToPositionWithOffset(0, 0);
            }
            //评价
            else if (position == 1) {
                if (reviewsPosition >= 0) {
                    scrollToPositionWithOffset(1, mBarHeight - mDp8);
                } else {
                    scrollToPositionWithOffset(2, mBarHeight);
                }
            }
            //问答
            else if (position == 2) {
                if (reviewsPosition >= 0) {
                    scrollToPositionWithOffset(2, mBarHeight);
                } else {
                    // 参数是 item 的下标，小于0代表没有这个item
                    if (mSpecsPosition >= 0) {
                        scrollToPositionWithOffset(mSpecsPosition, mBarHeight);
                    }
                }
            }
            //参数
            else if (position == 3) {
                if (mSpecsPosition >= 0) {
                    scrollToPositionWithOffset(mSpecsPosition, mBarHeight);
                }
            }
        }
        // 背景渐变色
        mCommonBackBar.getBackground().setAlpha(position == 0 ? 0 : 255);
        // Tab 0 makes the bar transparent, as at the top of the list; any other tab makes it
        // opaque at once, and the scroll listener then adjusts it from the new offset.
        mBarTb.setAlpha(position == 0 ? 0 : 1);
    }


    /**
     * Folds or unfolds the overview section. Folding removes its foldOverviewList from
     * mSectionEntities, makes the last visible image a gradient and scrolls back to the fold item.
     * Unfolding reinserts the list at insertIndex. Both update mSpecsPosition, because spec items
     * follow the folded range, and a statistics event records the direction.
     */
    private void onFoldToggle(boolean isFold, int position) {
        ProductDetailOverviewFoldSectionEntity entity = new ProductDetailOverviewFoldSectionEntity();
        // Only the first section with viewType 6 is used, and it must be a
        // ProductDetailOverviewFoldSectionEntity or the cast fails.
        for (ProductDetailSectionEntity sectionEntity : mSectionEntities) {
            if (sectionEntity.viewType == 6) {
                entity = (ProductDetailOverviewFoldSectionEntity) sectionEntity;
                break;
            }
        }
        if (isFold) {
            mSectionEntities.removeAll(entity.foldOverviewList);
            // Adapter positions add the header count to list indexes.
            mWrapper.notifyItemRangeRemoved(mWrapper.getHeadersCount() + entity.insertIndex,
                    entity.foldOverviewList.size());
            setLastFoldImageGradient(entity, true);
            position = mWrapper.getHeadersCount() + position;
            // After folding, specs are taken to start two positions after the fold item. With two
            // headers and the fold item at list index 4, position becomes 6 and mSpecsPosition 8.
            mSpecsPosition = position + 2;
            scrollToPositionWithOffset(position, mBarHeight);
        } else {
            mSectionEntities.addAll(entity.insertIndex, entity.foldOverviewList);
            mWrapper.notifyItemRangeInserted(mWrapper.getHeadersCount() + entity.insertIndex,
                    entity.foldOverviewList.size());
            setLastFoldImageGradient(entity, false);
            // After unfolding, specs follow the reinserted range: two headers, insertIndex 5 and
            // 10 folded items give 2 + 5 + 1 + 10 = 18.
            mSpecsPosition = mWrapper.getHeadersCount() + entity.insertIndex + 1 + entity.foldOverviewList.size();
        }
        //记录折叠展开统计
        String eventName = isFold ? "overview_fold" : "overview_unfold";
        //展开折叠type，spu
        HashMap<String, String> productMap = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("type", eventName)
                .put("spu", mProductId)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("PDSomeEntranceClickV2",
                "product_detail", productMap);
    }


    private void onNotifyMeCancelClick(View view) {
        mRmSingleTitleDialog.cancel();
    }


    private void onBottomCartClick(View view) {
        onStatisticsProductDetail("PDBottomCartV2", "cart");
        CartActivity.start(ProductDetailActivity.this);
    }


    private void onBottomChatClick(int position, View view) {
        onStatisticsProductDetail("PDBottomChatV2", "echat");
        EchatActivty.start(this, position, "");
    }


    private void onBottomChatSecondClick(int index, View view) {
        onStatisticsProductDetail("PDBottomChatV2", "echat");
        EchatActivty.start(ProductDetailActivity.this, index, "");
    }


    /**
     * Crowdfunding bottom action. Before or during the activity (actStatus 0 or 1) it opens the
     * dialog. Before the start, the first tap also subscribes through the presenter and sets
     * isReserveActStart so the label reads view. After the activity, purchaseHandleType 2 reopens
     * the detail as a normal purchase and closes this page; other cases do nothing.
     */
    private void onCrowdfundingBuyClick(View view) {
        if (mCrowdfundingEntity.actStatus == 0 || mCrowdfundingEntity.actStatus == 1) {
            if (mCrowdfundingEntity.actStatus == 0 && !mCrowdfundingEntity.isReserveActStart) {
                mPresent.crowdfundingReserve(mActivityCode, mCrowdfundingEntity.actStatus);
                mCrowdfundingEntity.isReserveActStart = true;
                mBuyCrowdfundingTv.setText(getResources().getString(R.string.store_view));
            }
            mChooseDialog.show();
            onStatisticsChooseDialogShow("crowdfunding");
        } else {
            if (mCrowdfundingEntity.purchaseHandleType == 2) {
                ProductDetailActivity.start(this, mProductId, "productDetail");
                finish();
            }
        }
    }


    private void onBackClick(View view) {
        finish();
    }


    /**
     * Builds and shows the share dialog for the selected SKU, stopping early when the user
     * agreement dialog appears or no SKU is selected. An invite discount needs a login, puts the
     * user id in the URL and adds the earn amount. Crowdfunding uses its own URL without earn
     * text. In China the SPU name and short description are passed apart; elsewhere they are
     * joined into the title.
     */
    private void onShareClick(View view) {
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(this)) {
            return;
        }
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
            return;
        }
        SpuColorEntity spuColorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        if (spuColorEntity.skus == null || spuColorEntity.skus.size() == 0) {
            return;
        }
        SkuEntity sku = spuColorEntity.skus.get(mChooseDialog.getStoragePos());
        if (sku == null) {
            return;
        }
        String title = mSkuNameTv.getText().toString();
        if (!TextUtils.isEmpty(sku.shortDesc)) {
            title = String.format("%1$s: %2$s", title, sku.shortDesc);
        }
        String shareUrl = StoreUrlConfig.getInstance().getGoodsUrl() + mProductId;

        String shareEarnAmount = "";
        InviteConfigEntity inviteItemConfig = sku.inviteItemConfig;
        if (inviteItemConfig != null && inviteItemConfig.discount > 0) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                toLoginActivity();
                return;
            }
            shareUrl = String.format(
                    StoreUrlConfig.getInstance().getGoodsShareUrl(),
                    mProductId,
                    StoreUserSession.getInstance().getUserId());
            String shareEarnAmountBeforeFormat = String.valueOf(sku.inviteItemConfig.discount);
            // Whole amounts lose their decimal part: a discount of 50.0 becomes "50", while 12.5
            // stays "12.5".
            if (sku.inviteItemConfig.discount % 1f == 0) {
                shareEarnAmountBeforeFormat = shareEarnAmountBeforeFormat.split("\\.")[0];
            }
            shareEarnAmount = String.format(getString(R.string.store_share_earn_share_dialog_title), shareEarnAmountBeforeFormat);
        }

        if (mPurchaseType == 12) {
            shareUrl = String.format(StoreUrlConfig.getInstance().getCrowdfundingDetailUrl(), mProductId, sku.skuId, mActivityCode);
            shareEarnAmount = "";
        }

        //非中国站不显示spu name
        boolean isChina = RegionHelper.get().isChina();
        Dialog dialog = ShareDialogHelper.getInstance().createShareDialog(this, isChina ? mSkuNameTv.getText().toString() : "",
                isChina ? sku.shortDesc : title, shareUrl, "", shareEarnAmount, new IShareResultListener() {
                    @Override
                    public void onClick() {
                        mPresent.postShareComplete(mProductId);
                    }
                });
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.show();
        }
    }


    private void onCouponGain(ProductCouponEntity productCouponEntity) {
        mPresent.gainCoupon(false, productCouponEntity);
    }


    private void onMrpInfoClick(View view) {
        showMrpPriceDetailDialog(mMrpPriceInfoIv);
    }


    private void onCouponInfoClick(View view) {
        showCouponPriceDetailDialog();
    }


    /**
     * Reloads the selected color with the current color index and the selected SKU's spec, along
     * with all launch keys; used as the full presale countdown listener.
     */
    private void onSpecsChanged() {
        SkuEntity sku = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(
                mPurchaseType,
                mProductId,
                mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId,
                mPinCodeView.getPinCode(),
                mRealmeCode,
                mBlindNo,
                mActivityCode,
                mChooseDialog.getColorPos(),
                sku.spec);
    }

    // endregion

    private void onComboBuy(SkuComboEntity entity) {
        // A null combo from the dialog is ignored.
        if (entity != null) {
            mPresent.buyCombo(entity, mPinCodeView.getPinCode());
        }
    }


    private void onReserveSuccessDialogClick(View view) {
        mRmSingleTitleDialog.cancel();
    }


    // 轮播图切换回调，切到图片时重置颜色视图
    private void onCycleItemSelected(CycleEntity entity, int position) {
        if (entity == null) {
            return;
        }
        // When the album moves to an image, the color strip selection is cleared.
        if (entity.isImageType()) {
            mColorsView.resetSelection();
        }
    }


    /**
     * Offer countdown listener; same reload as onSpecsChanged.
     */
    private void onColorViewSelected() {
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(),
                mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
    }


    /**
     * Deposit presale countdown listener; same reload as onSpecsChanged.
     */
    private void onChooseDialogSelected() {
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(),
                mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
    }


    /**
     * Offer forecast countdown listener; same reload as onSpecsChanged.
     */
    private void onPinCodeChanged() {
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(),
                mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
    }


    // 展示MRP价格说明浮层
    private void onCoinsExchangeMrpClick(View view) {
        showMrpPriceDetailDialog(mCoinsExchangeMrpIv);
    }


    /**
     * Opens the coupon price dialog only when the SKU shows a coupon price for this purchase type
     * and code.
     */
    private void onCouponPriceClick(View view) {
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        if (skuEntity != null && skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode)) {
            showCouponPriceDetailDialog();
        }
    }


    /**
     * Records the tap, then shows the installment details. China uses ProductInstallmentDialog
     * bound to the whole entity; other regions use the no-cost dialog fed its calculation items.
     * Each dialog is created on first use and reused.
     */
    private void onInstallmentEntranceClick(View v) {
        if (mBestInstallmentInterestFreeEntity == null) {
            return;
        }
        HashMap<String, String> data = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("type", "instalments")
                .put("spu", mProductId)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("PDSomeEntranceClickV2", "product_detail", data);
        if (RegionHelper.get().isChina()) {
            if (mCnInstallmentInfoDialog == null) {
                mCnInstallmentInfoDialog = new ProductInstallmentDialog(this);
            }
            mCnInstallmentInfoDialog.bindEntity(mBestInstallmentInterestFreeEntity);
            mCnInstallmentInfoDialog.show();
        } else {
            if (mInNoCostEmiDialog == null) {
                mInNoCostEmiDialog = new ProductSellingPointNoCostEmiDialog(this);
            }
            mInNoCostEmiDialog.refreshData(mBestInstallmentInterestFreeEntity.juspayInstalmentCalcItems);
            mInNoCostEmiDialog.show();
        }
    }


    /**
     * Opens the full coupon dialog only when the tag row's view tag is Boolean true; a missing or
     * false tag does nothing.
     */
    private void onCouponTagClick(View v) {
        if (mPurchaseType == 18) {
            return;
        }
        if (v.getTag() != null && v.getTag() instanceof Boolean && ((boolean) v.getTag())) {
            HashMap<String, String> data = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "tag")
                    .put("spu", mProductId)
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("PDSomeEntranceClickV2", "product_detail", data);
            mCouponView.showCouponDialogFull();
        }
    }


    /**
     * Taps on the tag parent and its arrow are routed through the tag row, so onCouponTagClick's
     * checks apply.
     */
    private void onProductTagEntranceClick(View v) {
        mProductTagFl.performClick();
    }


    /**
     * Opens the comparison page for the selected SKU's product id.
     */
    private void onCompareClick(View v) {
        List<SkuEntity> skuEntities = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus;
        int storagePosition = mChooseDialog.getStoragePos();
        SkuEntity skuEntity = skuEntities.get(storagePosition);
        CompareProductActivity.startAct(ProductDetailActivity.this, skuEntity.productId, "", "product_detail", mPurchaseType);
    }


    /**
     * Opens the selected SKU's benefit package. The entry is visible only when refreshViewBySku
     * found isBenefitPackage() true.
     */
    private void onBenefitPackageClick(View v) {
        List<SkuEntity> skuEntities = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus;
        int storagePosition = mChooseDialog.getStoragePos();
        SkuEntity skuEntity = skuEntities.get(storagePosition);
        BenefitPackageActivity.start(ProductDetailActivity.this, skuEntity.benefitPackageConfig.actCode);
    }


    /**
     * Clicks the ranking item on screen, whose own listener calls onRankingItemClick with its
     * ranking.
     */
    private void onRankingEntranceClick(View v) {
        mRankingViewFlipper.getCurrentView().performClick();
    }


    /**
     * Clicks the specs tab when it exists, which scrolls to the specs through onBarTabClick.
     */
    private void onSpecsEntranceClick(View v) {
        if (mSpecsTab != null) {
            mSpecsTab.view.performClick();
        }
    }


    private void onChooseEntranceClick(View v) {
        mChooseDialog.refreshPurchaseState(1, false);
        mChooseDialog.show();
        onStatisticsChooseDialogShow("choose");
    }


    /**
     * Opens the dialog in buy state with the exchange flag; used by the India center exchange
     * view.
     */
    private void onPurchaseEntranceClick(View v) {
        if (mChooseDialog == null) {
            return;
        }
        mChooseDialog.refreshPurchaseState(3, true);
        mChooseDialog.show();
    }


    /**
     * Same as onPurchaseEntranceClick, for the China expand center view.
     */
    private void onPurchaseButtonClick(View v) {
        if (mChooseDialog == null) {
            return;
        }
        mChooseDialog.refreshPurchaseState(3, true);
        mChooseDialog.show();
    }


    private void onReskinEntranceClick(View v) {
        showReskinDialog();
    }


    /**
     * Both banner handlers read the entity from the view tag set in refreshSpuAdBanner, skip
     * entries without a redirect type or resource, log the redirect tag and open the target
     * through the start helper.
     */
    private void onHeadImageClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        if (!(v.getTag() instanceof ProductDetailSectionImageEntity)) {
            return;
        }
        ProductDetailSectionImageEntity sectionImageEntity = (ProductDetailSectionImageEntity) v.getTag();
        if (TextUtils.isEmpty(sectionImageEntity.redirectType) || TextUtils.isEmpty(sectionImageEntity.resource)) {
            return;
        }

        onStatisticsProductDetail("PDAdvertiseV2", RmStoreActivityStartHelper.get().getLogTag(sectionImageEntity.redirectType, sectionImageEntity.resource));
        RmStoreActivityStartHelper.get().start(ProductDetailActivity.this, sectionImageEntity.redirectType, sectionImageEntity.resource, sectionImageEntity.getExtra(), "productDetail");
    }


    private void onHeadBannerClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        if (!(v.getTag() instanceof ProductDetailSectionImageEntity)) {
            return;
        }
        ProductDetailSectionImageEntity sectionImageEntity = (ProductDetailSectionImageEntity) v.getTag();
        if (TextUtils.isEmpty(sectionImageEntity.redirectType) || TextUtils.isEmpty(sectionImageEntity.resource)) {
            return;
        }
        onStatisticsProductDetail("PDAdvertiseV2", RmStoreActivityStartHelper.get().getLogTag(sectionImageEntity.redirectType, sectionImageEntity.resource));
        RmStoreActivityStartHelper.get().start(ProductDetailActivity.this, sectionImageEntity.redirectType, sectionImageEntity.resource, sectionImageEntity.getExtra(), "productDetail");
    }


    // 跳转当前选中sku的直播间
    private void onLiveEntranceClick() {
        // Opens the selected SKU's live room when it has a live config id; empty color or SKU
        // lists are ignored.
        if (this.mSpuColorEntities == null || this.mSpuColorEntities.size() == 0 || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null
                || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
            return;
        }
        SkuEntity skuEntity = this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        ProductDetailLiveEntranceEntity liveConfigDetail = skuEntity.liveConfigDetail;
        if (liveConfigDetail != null && !TextUtils.isEmpty(liveConfigDetail.id)) {
            LiveActivity.start(this, skuEntity.liveConfigDetail.id);
        }
    }


    /**
     * A finished browse task is reported to the presenter with the product id.
     */
    private void onBrowseTaskEvent(Void ignored) {
        mPresent.completeBrowseTask(mProductId);
    }


    // 回到顶部并选中第一个tab
    private void onScrollTopClick(View v) {
        // selectTab does not run the tab view's click listener, so this makes no second scroll.
        scrollToPositionWithOffset(0, 0);
        mBarTb.selectTab(mPurchaseTab);
    }


    private void onRetryClick(View v) {
        getDataByFirst();
    }


    private void onGoHomeClick(View v) {
        RmStoreActivityStartHelper.get().startMainActivity(this, 0, 0);
        finish();
    }


    /**
     * Logs the tap, keeps the ranking for onStart and opens the ranking page.
     */
    private void onRankingItemClick(ProductRankingEntity rankingEntity, View v) {
        HashMap<String, String> data = StatisticsParamsBuilder.getInstance().buildClickEvent("ranking", StoreUserSession.getInstance().isLoggedIn())
                .build();
        data.put("spu", mProductId);
        data.put("type", rankingEntity.rankingType);
        RmStoreStatisticsHelper.getInstance().onEvent("PDRankingV2", "product_detail", data);
        this.mRankingEntity = rankingEntity;
        RankingActivity.start(this, rankingEntity.rankingType, mProductId);
    }


    /**
     * Exchange web dialog callback: goes on to order placement with the SKU and purchase type
     * captured when the dialog was opened.
     */
    private void onDHExchangeChosen(String purchaseSn, int purchaseType, Void aVoid) {
        toPlaceOrderActivity(purchaseSn, purchaseType);
    }


    // 错误弹框确认后重新拉取当前选中颜色的数据
    private void onRmDialogRefreshClick(View v) {
        // Cancel button of the order-check dialog: closes it and reloads the selected color.
        if (this.mSpuColorEntities == null || this.mSpuColorEntities.size() == 0 || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null
                || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
            return;
        }
        mRmDialog.cancel();
        SkuEntity select = this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, this.mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(), mRealmeCode,
                mBlindNo, mActivityCode, mChooseDialog.getColorPos(), select.spec);
    }


    // 错误弹框确认后刷新数据，再重新加入购物车或重新下单
    private void onRmDialogConfirmClick(OrderCheckErrorEntity errorEntity, View v) {
        // Confirm button: closes the dialog and lets the presenter apply the error to the selected
        // SKU. It then repeats the failed action: add to cart when showDialogFlag is 1, otherwise
        // buy with the error's isOneAmount, an empty evaluation id and no exchange.
        if (this.mSpuColorEntities == null || this.mSpuColorEntities.size() == 0 || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null
                || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
            return;
        }
        mRmDialog.cancel();
        mPresent.refreshDtaWithError(this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos()), errorEntity);
        // 重新发出购物车请求
        if (errorEntity.showDialogFlag == 1) {
            SkuEntity select = this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
            mPresent.addCart(mPinCodeView.getPinCode(), select, mChooseDialog.getQuantity(), mAccessoriesView.getCheck(), mDiscountView.getCheckSkuMap(),
                    mChooseDialog.getProtectionCheck(), mOrderFrom, mOrderFromCode);
        }
        // 重新下单
        else {
            mPresent.buy(mPurchaseType, this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos()), mChooseDialog.getQuantity(),
                    mAccessoriesView.getCheck(), mDiscountView.getCheckSkuMap(), mChooseDialog.getProtectionCheck(), mPinCodeView.getPinCode(), mRealmeCode,
                    mBlindNo, mOrderNo, mDepositEntity, mCrowdfundingEntity, errorEntity.isOneAmount, mOrderFrom, mOrderFromCode, "", false);
        }
    }


    /**
     * Single-button dialog: closes it and reloads the selected color.
     */
    private void onRmSingleDialogClick(View v) {
        if (this.mSpuColorEntities == null || this.mSpuColorEntities.size() == 0 || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null
                || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
            return;
        }
        mRmSingleDialog.cancel();
        SkuEntity select = this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(), mRealmeCode,
                mBlindNo, mActivityCode, mChooseDialog.getColorPos(), select.spec);
    }


    /**
     * Sends a click statistic under the given event id, on page product_detail. It holds the log
     * tag, login state, origin, purchase type and SPU.
     */
    private void onStatisticsProductDetail(String pd_advertisev2, String logTag) {
        HashMap<String, String> data;

        if ("PDEntranceV2".equals(pd_advertisev2)) {
            data = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, StoreUserSession.getInstance().isLoggedIn())
                    .build();
        } else {
            data = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, (StoreUserSession.getInstance().isLoggedIn()))
                    .build();
        }

        data.put("origin", mOrigin);
        data.put("purchase_type", String.valueOf(mPurchaseType));
        data.put("spu", mProductId);
        RmStoreStatisticsHelper.getInstance().onEvent(pd_advertisev2, "product_detail", data);
    }


    /**
     * Records which entry opened the choose dialog, as type.
     */
    private void onStatisticsChooseDialogShow(String type) {
        HashMap<String, String> data = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .build();
        data.put("origin", mOrigin);
        data.put("spu", mProductId);
        data.put("type", type);
        RmStoreStatisticsHelper.getInstance().onEvent("PDDialogShowV2", "product_detail", data);
    }


    /**
     * Places the target item's top offset pixels below the list top.
     */
    private void scrollToPositionWithOffset(int position, int offset) {
        mRecyclerviewManager.scrollToPositionWithOffset(position, offset);
    }


    /**
     * 设置最后一张折叠图是否渐变
     *
     * @param overviewFoldSectionEntity 折叠图section
     * @param isGradient                是否渐变
     */
    private void setLastFoldImageGradient(ProductDetailOverviewFoldSectionEntity overviewFoldSectionEntity, boolean isGradient) {
        // Index insertIndex - 1 is the last image before the folded range, so insertIndex must be
        // at least 1; its adapter position adds the header count.
        ProductDetailSectionImageEntity lastImageEntity = overviewFoldSectionEntity.foldLastImageEntity;
        lastImageEntity.isGradient = isGradient;
        mSectionEntities.set((overviewFoldSectionEntity.insertIndex - 1), lastImageEntity);
        mWrapper.notifyItemChanged((overviewFoldSectionEntity.insertIndex - 1) + mWrapper.getHeadersCount());
    }


    /**
     * Binds the selected SKU to the coupon price dialog and shows it. In India and China it also
     * asks the presenter for more offers, which refreshProductMoreOffers binds.
     */
    private void showCouponPriceDetailDialog() {
        int colorPos = mChooseDialog.getColorPos();
        SpuColorEntity spuColorEntity = mSpuColorEntities.get(colorPos);
        int storagePos = mChooseDialog.getStoragePos();
        SkuEntity criteriaSkuEntity = spuColorEntity.skus.get(storagePos);
        mProductCouponPriceDialog.bindSkuInfo(criteriaSkuEntity);
        mProductCouponPriceDialog.show();

        if (RegionHelper.get().isIndia() || RegionHelper.get().isChina()) {
            mPresent.getProductOfferMore(criteriaSkuEntity.skuId, criteriaSkuEntity.getLimitOfferOriginPrice(mPurchaseType));
        }
    }


    /**
     * Creates the MRP dialog on first use and shows it with the selected SKU's data.
     */
    private void showMrpPriceDetailDialog(View anchor) {
        if (mMrpPricePopupWindow == null) {
            mMrpPricePopupWindow = new ProductMrpInfoDialog(this);
        }
        int colorPos = mChooseDialog.getColorPos();
        SpuColorEntity spuColorEntity = mSpuColorEntities.get(colorPos);
        int storagePos = mChooseDialog.getStoragePos();
        SkuEntity criteriaSkuEntity = spuColorEntity.skus.get(storagePos);
        mMrpPricePopupWindow.setSkuData(criteriaSkuEntity);
        mMrpPricePopupWindow.show();
    }


    // 替换机补贴弹窗
    private void showReskinDialog() {
        // Does nothing before initSubsidyReskinDialog has run.
        if (mSubsidyReskinDialog == null) {
            return;
        }
        mSubsidyReskinDialog.show();
    }


    @Override
    public void changeAlbumChoicePosition(int position) {
        if (mAlbumView != null) {
            mAlbumView.setCurrentPage(position);
        }
    }


    /**
     * Swaps the single button between remind (active) and cancel-remind (greyed), shows a toast
     * and passes the result to the dialog. The click handler in initBottomView matches these
     * labels.
     */
    @Override
    public void coinRemindMeSuccess(boolean notify) {
        if (notify) {
            mBuyOnlyTv.setText(getResources().getString(R.string.store_coins_cancel_remind_me));
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
            ToastUtil.show(getResources().getString(R.string.store_coins_remind_me_response_text));
        } else {
            mBuyOnlyTv.setText(getResources().getString(R.string.store_coins_remind_me));
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
            ToastUtil.show(getResources().getString(R.string.store_coins_cancel_remind_me_response_text));
        }
        mChooseDialog.coinRemindMeSuccess(notify);
    }


    @Override
    public void finishWithNeedClose() {
        finish();
    }


    /**
     * 获取首次打开页面的数据
     */
    @Override
    public void getDataByFirst() {
        // Full load: shows the loading state and asks for color data with an empty color id, the
        // default SKU and the browse task code. The retry button also calls it.
        showLoadingView();
        // 获取产品颜色分类数据
        mPresent.getSpuColorEntities(mPurchaseType, mProductId, "", mPinCodeView.getPinCode(), mRealmeCode,
                mBlindNo, mActivityCode, mDefaultSkuId, mBrowseTaskActCode);
    }


    @Override
    public void hideNotifyMeDialog(String content) {
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
        mRmSingleTitleDialog = new RmSingleTitleDialog(this);
        mRmSingleTitleDialog.refreshView(getResources().getString(R.string.store_notify_me_arrival_title),
                getResources().getString(R.string.store_notify_me_arrival_content), getResources().getString(R.string.store_new_product_know));
        mRmSingleTitleDialog.setOnConfirmClickListener(v -> onNotifyMeCancelClick(v));
        mRmSingleTitleDialog.show();
    }


    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setLightStatusBar(this);

        // 推送统计
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        // 获取类型
        mPurchaseType = getIntent().getIntExtra("purchaseType", 1);

        // The presenter is added as a lifecycle observer with the purchase type read just above,
        // so that read must come first.
        getLifecycle().addObserver(new ProductDetailsPresent(this, mPurchaseType));

        // 产品id
        mProductId = getIntent().getStringExtra("product_id");
        if (mProductId != null) {
            // A null id skips the trim and then fails the int parse below, so it also ends as an
            // empty id.
            mProductId = mProductId.trim();
        }

        //如果产品id不是数字,认为没有产品id
        try {
            // Only int ids are kept: "12345" passes, while "abc" or a number beyond int range
            // becomes empty.
            Integer.parseInt(mProductId);
        } catch (Exception e) {
            //没有产品id
            mProductId = "";
        }

        mDefaultSkuId = getIntent().getStringExtra("sku_id");
        mRealmeCode = getIntent().getStringExtra("realme_code");
        mDepositEntity = getIntent().getParcelableExtra("balanceCheckEntity");
        mBlindNo = getIntent().getStringExtra("blindNo");
        mOrderNo = getIntent().getStringExtra("order_id");
        mActivityCode = getIntent().getStringExtra("activityCode");
        // 看吧跳转过来的activityCode
        mBrowseTaskActCode = getIntent().getStringExtra("browseTaskActCode");
        // 筛选页筛选tab类型
        mSelectTabType = getIntent().getStringExtra("selectTabType");

        mOrderFrom = getIntent().getIntExtra("orderFrom", 0);
        mOrderFromCode = getIntent().getStringExtra("orderFromCode");
        mOrigin = getIntent().getStringExtra("origin");
        mInviteId = getIntent().getStringExtra("inviteId");

        if (TextUtils.isEmpty(mProductId)) {
            finish();
        }

        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
        mIsLogin = StoreUserSession.getInstance().isLoggedIn();
        mNotifyMeStr = getResources().getString(R.string.store_notify_me);

        // With a 24dp status bar at density 3, this is 144 + 72 = 216 pixels.
        mBarHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(this);
        mDp8 = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);

        // Built here because initViews adds the headers to it; the wrapped adapter shares
        // mSectionEntities.
        mWrapper = new HeaderAndFooterWrapper<>(getProductDetailAdapter());

        // 上滑背景为白色的高度
        mBarWhiteHeight = ScreenUtils.getScreenWidth() * 0.7f;
        // 滑动显示顶部背景图的高度
        mTopIvShowHeight = ScreenUtils.getScreenHeight();

        // 发送埋点：产品详页-进入详情页
        onStatisticsProductDetail("PDEntranceV2", "empty");
    }


    /**
     * The start overloads fill in defaults and end in one of the longer start methods, which put
     * the extras init reads.
     */
    public static void start(Activity activity, String productId, String origin) {
        start(activity, productId, "", origin);
    }


    /**
     * 通过jsonExtra跳转详情页
     */
    public static void startWithJsonExtra(Activity activity, String productId, String jsonExtra, String origin) {
        // Only strings containing '{' are parsed. The JSON may carry defaultSkuId, inviteId and
        // isShowAppStoreBack, and a missing flag reads as false.
        if (!jsonExtra.contains("{")) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonExtra);
        String defaultSkuId = jsonObject.getString("defaultSkuId");
        String inviteId = jsonObject.getString("inviteId");
        boolean isShowAppStoreBack = jsonObject.getBooleanValue("isShowAppStoreBack");
        start(activity, 1, productId, defaultSkuId, inviteId, "", "", 0, "", origin, isShowAppStoreBack, "", "");
    }


    /**
     * 从社区视频流跳转产品详情页
     */
    public static void startFromCommunityVideStream(Activity activity, String productId, String defaultSkuId,
                                                    String threadId, String origin) {
        // Community video launches use order source 2 with the thread id as order source code.
        start(activity, 1, productId, defaultSkuId, "", "", "", 2, threadId, origin, false, "", "");
    }


    /**
     * 从众筹跳转产品详情页，未登录时先跳转登录
     */
    public static void startFromCrowdfunding(Activity activity, String productId, String defaultSkuId,
                                             String actCode, String origin) {
        // Crowdfunding launches need a login; without one the login page opens and the detail page
        // is not started.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        start(activity, 12, productId, defaultSkuId, "",
                "", actCode, 0, "", origin, false, "", "");
    }


    /**
     * 从金币商城跳转产品详情页
     */
    public static void startFromCoinsExchange(Activity activity, String productId, String origin) {
        // Coins exchange launch with purchase type 11.
        start(activity, 11, productId, "", "", "", "", 0, "", origin, false, "", "");
    }


    /**
     * 从直播跳转产品详情页
     */
    public static void startFromLive(Activity activity, String productId, String defaultSkuId,
                                     String liveBaseId, String origin) {
        // Live launches use order source 1 with the live id as order source code.
        start(activity, 1, productId, defaultSkuId, "",  "", "", 1, liveBaseId, origin, false, "", "");
    }


    /**
     * 从看吧跳转产品详情页
     */
    public static void startFromBrowseTask(Activity activity, String productId, String origin, String browseTaskActCode) {
        // Browse task launch; its activity code reaches browseTaskActCode.
        start(activity, 1, productId, "", "",  "", "", 0, "", origin, false, browseTaskActCode, "");
    }


    /**
     * 打开tab类型的产品详情--通用
     *
     * @param selectTabType 需要选中的筛选tab
     */
    public static void startSelectTab(Activity activity, int purchaseType, String productId, String defaultSkuId,
                                      String selectTabType) {
        // selectTabType is matched against the overview or specs tab title once the sections load.
        start(activity, purchaseType, productId, defaultSkuId, "", "", "", 0, "", "", false, "", selectTabType);
    }


    /**
     * 加载商品选择框
     */
    @Override
    public void initChooseDialog() {
        // Creates the choose dialog once and routes its callbacks. Purchase actions go to the
        // presenter after login checks, selection changes redraw header views, and price or
        // deposit updates set the bottom hint.
        if (mChooseDialog == null) {
            //初始化加载
            mChooseDialog = new ProductChooseDialog(this, mPurchaseType);
            mChooseDialog.setChangeListener2(new ProductChooseDialog.ProductChooseListener() {
                @Override
                public void onPriceInfoClick(View view) {
                    showMrpPriceDetailDialog(view);
                }

                @Override
                public void onCouponHintClick() {
                    showCouponPriceDetailDialog();
                }

                @Override
                public void onReserveClick(SkuEntity skuEntity) {
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    mPresent.newProductReserve(mProductId, skuEntity);
                }

                @Override
                public void onGrabClick() {
                    // Add to cart: without a login it opens login for a result and repeats itself
                    // on success. It then closes the dialog and adds the selected SKU with
                    // quantity, accessories, discounts and protection choice.
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        //启动登录页面
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailActivity.this), result -> onAddCartLoginResult(result));
                        return;
                    }

                    if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
                        return;
                    }

                    mChooseDialog.cancel();

                    if (mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null || mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                        return;
                    }
                    SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
                    mPresent.addCart(mPinCodeView.getPinCode(), skuEntity, mChooseDialog.getQuantity(), mAccessoriesView.getCheck(), mDiscountView.getCheckSkuMap(), mChooseDialog.getProtectionCheck(), mOrderFrom, mOrderFromCode);
                }

                @Override
                public void onBuyClick(boolean isOneAmount, boolean isShowWithExchange) {
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        //启动登录页面
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailActivity.this), result -> onBuyLoginResult(isOneAmount, isShowWithExchange, result));
                        return;
                    }
                    if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
                        return;
                    }
                    if (mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null || mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                        return;
                    }
                    onStatisticsProductDetail("PDDialogConfirmV2", "empty");
                    // Without the exchange toggle, or for a SKU without exchange support, this
                    // buys directly. In China it buys with the exchange flag and the cached
                    // evaluation id (empty when none). Elsewhere the order parameters go to the
                    // center exchange view's dialog.
                    SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
                    //判断以旧换新是否打开
                    if (!isShowWithExchange || !skuEntity.isSupportExchange()) {
                        mPresent.buy(mPurchaseType, skuEntity, mChooseDialog.getQuantity(), mAccessoriesView.getCheck(), mDiscountView.getCheckSkuMap(), mChooseDialog.getProtectionCheck(), mPinCodeView.getPinCode(), mRealmeCode, mBlindNo, mOrderNo, mDepositEntity, mCrowdfundingEntity, isOneAmount, mOrderFrom, mOrderFromCode, "", false);
                        return;
                    }
                    if (RegionHelper.get().isChina()) {
                        String aid = mDhTradeInsEntity != null ? mDhTradeInsEntity.evaluationId : "";
                        mPresent.buy(mPurchaseType, skuEntity, mChooseDialog.getQuantity(), mAccessoriesView.getCheck(), mDiscountView.getCheckSkuMap(), mChooseDialog.getProtectionCheck(), mPinCodeView.getPinCode(), mRealmeCode, mBlindNo, mOrderNo, mDepositEntity, mCrowdfundingEntity, isOneAmount, mOrderFrom, mOrderFromCode, aid, true);
                        return;
                    }
                    //把下单参数传递到以旧换新页面
                    DetailsOrderPostEntity detailsOrderPostEntity = mPresent.getOrderPostEntityWithExchange(mPurchaseType, skuEntity, mDiscountView.getCheckSkuMap(), mChooseDialog.getProtectionCheck(), mRealmeCode);
                    mInExchangeView.showExchangeDialog(detailsOrderPostEntity);
                }

                private void onBuyLoginResult(boolean isOneAmount, boolean isShowWithExchange, ActivityResult result) {
                    // A login result counts when RESULT_OK arrives with data whose is_login extra
                    // is true or absent; the original action then runs again with the same
                    // arguments.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent intent = result.getData();
                        //是否登陆成功
                        if (intent.getBooleanExtra("is_login", true)) {
                            onBuyClick(isOneAmount, isShowWithExchange);
                        }
                    }
                }

                private void onAddCartLoginResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent intent = result.getData();
                        //是否登陆成功
                        if (intent.getBooleanExtra("is_login", true)) {
                            onGrabClick();
                        }
                    }
                }

                @Override
                public void onQuantityChanged(int quantity) {
                    // Keeps the header choose entry in step with the dialog's quantity.
                    if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
                        return;
                    }
                    if (mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null || mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                        return;
                    }
                    SpuColorEntity spuColorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
                    SkuEntity skuEntity = spuColorEntity.skus.get(mChooseDialog.getStoragePos());
                    mChooseView.setSkuInfo(spuColorEntity, skuEntity, mChooseDialog.getQuantity());
                }

                // The dialog moved from tempColorPos to colorPos. The color strip follows, and the
                // new color is requested with the spec of the previous color's SKU at the current
                // storage index.
                @Override
                public void onColorSwitched(int tempColorPos, int colorPos) {
                    if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
                        return;
                    }
                    if (mSpuColorEntities.get(tempColorPos).skus == null || mSpuColorEntities.get(tempColorPos).skus.size() == 0) {
                        return;
                    }
                    mColorsView.selectColor(colorPos, false);
                    SkuEntity skuEntity = mSpuColorEntities.get(tempColorPos).skus.get(mChooseDialog.getStoragePos());
                    mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(colorPos).colorId, mPinCodeView.getPinCode(), mRealmeCode, mBlindNo, mActivityCode, colorPos, skuEntity.spec);
                }

                @Override
                public void onAccessoriesClick() {
                    mAccessoriesView.refreshItemStates();
                }

                @Override
                public void onNotifyClick() {
                    onStatisticsProductDetail("PDDialogNotifyMeV2", "empty");
                }

                @Override
                public void onAccessoriesChanged() {
                }

                @Override
                public void onSkuConfirm(String phone, String skuId) {
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        //启动登录页面
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailActivity.this), result -> onNotifyLoginResult(phone, skuId, result));
                        return;
                    }
                    mPresent.notifyMe(phone, mProductId, skuId);
                }

                private void onNotifyLoginResult(String phone, String skuId, ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent intent = result.getData();
                        //是否登陆成功
                        if (intent.getBooleanExtra("is_login", true)) {
                            onSkuConfirm(phone, skuId);
                        }
                    }
                }

                @Override
                public void onDiscountChanged() {
                    mDiscountView.refreshItems();
                }

                // Bottom hint for the current choice, first match wins: deposit presale hint time,
                // full presale hint time (both also schedule a state refresh at the hint end), a
                // sale banner before sale start, the coupon price notice, then the total discount.
                // With none it is hidden.
                @Override
                public void onPriceInfoUpdated(SpannableString priceTips, float[] discountPriceInfo, float[] protectionCheckPriceInfo) {
                    if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
                        return;
                    }
                    if (mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null || mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                        return;
                    }
                    SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
                    // Index 0 of each array is the discount and index 2 the price. The hint shows
                    // the discount cast to int, so 12.7 shows as 12.
                    float discount = discountPriceInfo[0] + protectionCheckPriceInfo[0];
                    float mainPrice = DecimalArithmetic.addFloat(discountPriceInfo[2], protectionCheckPriceInfo[2]);
                    mDiscountView.updateSummary(discountPriceInfo);
                    if (skuEntity.isShowDepositPresaleHintTime()) {
                        mBottomCommonActivityTv.setVisibility(View.VISIBLE);
                        mBottomCommonActivityTv.setText(String.format(getResources().getString(R.string.store_presale_notice_hint), FormatUtil.formatDayMonthTimeAlt(skuEntity.preSaleHintConfig.preSaleHintEndTime)));
                        mPresent.updateNeedRefreshCurrentColorStateRunnable(skuEntity.preSaleHintConfig.preSaleHintEndTime);
                    } else if (skuEntity.isShowFullPresaleHintTime()) {
                        mBottomCommonActivityTv.setVisibility(View.VISIBLE);
                        mBottomCommonActivityTv.setText(String.format(getResources().getString(R.string.store_presale_notice_hint), FormatUtil.formatDayMonthTimeAlt(skuEntity.fullBookHintConfig.preSaleHintEndTime)));
                        mPresent.updateNeedRefreshCurrentColorStateRunnable(skuEntity.fullBookHintConfig.preSaleHintEndTime);
                    } else if (!TextUtils.isEmpty(skuEntity.saleBannerContent) && skuEntity.saleStartTime > ServerTimeSync.getInstance().getServerTime()) {
                        mBottomCommonActivityTv.setVisibility(View.VISIBLE);
                        mBottomCommonActivityTv.setText(skuEntity.saleBannerContent);
                    } else if (skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode)) {
                        mBottomCommonActivityTv.setVisibility(View.VISIBLE);
                        String couponPriceApplyFormat = getResources().getString(R.string.store_coupon_price_apply_format);
                        mBottomCommonActivityTv.setText(couponPriceApplyFormat);
                    } else if (!(discount == 0)) {
                        mBottomCommonActivityTv.setVisibility(View.VISIBLE);
                        String bottomTips = String.format(getResources().getString(R.string.store_product_discount_choice_hint), (int) discount, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mainPrice));
                        mBottomCommonActivityTv.setText(bottomTips);
                    } else {
                        mBottomCommonActivityTv.setVisibility(View.GONE);
                    }
                }

                // Deposit hint from the launch deposit entity: hidden for a zero deposit,
                // otherwise the paid deposit plus the saving when that is non-zero.
                @Override
                public void onPriceChanged(SpannableString priceTips, BalanceCheckEntity depositEntity) {
                    if (mDepositEntity.depositAmount == 0) {
                        mBottomCommonActivityTv.setVisibility(View.GONE);
                    } else {
                        mBottomCommonActivityTv.setVisibility(View.VISIBLE);
                        String couponPriceApplyFormat;
                        if (mDepositEntity.depositDiscountAmount == 0) {
                            couponPriceApplyFormat = String.format(getResources().getString(R.string.store_prebook_paid_hint), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDepositEntity.depositAmount));
                        } else {
                            couponPriceApplyFormat = String.format(getResources().getString(R.string.store_prebook_paid_save_hint), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDepositEntity.depositAmount), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDepositEntity.depositDiscountAmount));
                        }
                        mBottomCommonActivityTv.setText(couponPriceApplyFormat);
                    }
                }

                @Override
                public void onComboChanged(List<SkuComboEntity> skuComboEntities, int groupTag) {
                    initOrShowComboBuyDialog(skuComboEntities, groupTag);
                }

                // A storage change in the dialog redraws the page for the current color and the
                // given SKU index.
                @Override
                public void onStorageChanged(int lastSkuPos) {
                    refreshViewBySku(mChooseDialog.getColorPos(), lastSkuPos);
                }

                @Override
                public void onSkuShown() {
                    //停止倒计时刷新
                    mPresent.stopCountDownTime();
                }

                // Remind toggle in the dialog; it is ignored when the SKU has no coins exchange
                // config.
                @Override
                public void onRemindMe(boolean isRemind) {
                    SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
                    if (skuEntity.integralConfigItemConfig == null) {
                        return;
                    }
                    mPresent.coinRemindMe(skuEntity.integralConfigItemConfig.activityId, skuEntity.skuId, isRemind);
                }

                @Override
                public void onCountdownStart(long interval) {
                    mPresent.startCountDownTime(interval);
                }

                @Override
                public void onSubsidyClick() {
                    showReskinDialog();
                }

                @Override
                public void toLogin() {
                    toLoginActivity();
                }

                // Crowdfunding subscription toggle; before the start, the bottom label follows
                // isReserveActStart.
                @Override
                public void onPushSwitch(boolean isActive) {
                    if (isActive) {
                        mPresent.crowdfundingReserve(mCrowdfundingEntity.actCode, mCrowdfundingEntity.actStatus);
                    } else {
                        mPresent.crowdfundingUnReserve(mCrowdfundingEntity.actCode, mCrowdfundingEntity.actStatus);
                    }
                    if (mCrowdfundingEntity.actStatus == 0) {
                        mBuyCrowdfundingTv.setText(getResources().getString(mCrowdfundingEntity.isReserveActStart ? R.string.store_view : R.string.store_view_and_subscribe));
                    }
                }
            });
        }

    }


    /**
     * Creates the combo dialog once, with its buy action wired to onComboBuy, then shows it before
     * loading the combos and the selection.
     */
    @Override
    public void initOrShowComboBuyDialog(List<SkuComboEntity> combos, int selectedComboPos) {
        if (mComboBuyDialog == null) {
            mComboBuyDialog = new ProductComboDialog(this);
            mComboBuyDialog.setComboListener(entity -> onComboBuy(entity));
        }
        mComboBuyDialog.show();
        mComboBuyDialog.showCombos(combos, selectedComboPos);
    }


    /**
     * Builds the page after init: tab bar, list with both headers, scroll syncing, the add-cart
     * image copy, bottom bar and other views, then the dialogs. The header widgets must exist
     * before initChooseDialog and the data callbacks use them.
     */
    @Override
    public void initViews() {
        initCommonBackBar();

        mContentRv = findViewById(R.id.rv_content);
        mRecyclerviewManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(mRecyclerviewManager);
        mWrapper.addHeaderView(initHead1View());
        mWrapper.addHeaderView(initHead2View());
        mContentRv.setAdapter(mWrapper);
        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 更新TitleBar展示状态
                RecyclerView.ViewHolder albumViewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                // The first header is found only while laid out near the top. When it is not, the
                // page has scrolled far, so the scroll-top button is shown.
                if (albumViewHolder != null) {
                    // y is how far the first header has moved above the list top. Values under 20
                    // count as 0, so small moves keep the bar transparent.
                    float y = Math.abs(albumViewHolder.itemView.getY());
                    // 偏移小于20时按0处理
                    if(y < 20){
                        y = 0;
                    }
                    // Alpha follows y / mBarWhiteHeight: with mBarWhiteHeight 756 and y 378, the
                    // background alpha is 127 and the tab bar 0.5.
                    if (y >= mBarWhiteHeight) {
                        mCommonBackBar.getBackground().setAlpha(255);

                        // 设置标签栏
                        mBarTb.setAlpha(1f);
                    } else {
                        // 滚动时，按Y偏移与白色高度的比例计算透明度
                        mCommonBackBar.getBackground()
                                .setAlpha((int) (255 * (y / mBarWhiteHeight)));
                        mBarTb
                                .setAlpha(y / mBarWhiteHeight);
                    }
                    // 轮播图滚出视野后，停止视频播放
                    if (y >= mAlbumView.getHeight()) {
                        // The album video stops once the whole album has scrolled past.
                        mAlbumView.stopVideo();
                    }
                    mTopIv.setVisibility(
                            y > (mTopIvShowHeight) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    mTopIv.setVisibility(View.VISIBLE);
                }

                // 更新TabLayout位置
                boolean reviewsViewState = mReviewsTab != null
                        && mReviewsTab.getPosition() >= 0;
                // Tab syncing. An anchor counts when its top lies between 0 and mBarHeight + 200.
                // Within 20 pixels of the bar line its own tab is chosen, otherwise the tab before
                // it. The reviews anchor (position 1) counts only with a reviews tab, overview is
                // position 2 and specs is mSpecsPosition. Checks run in list order and the first
                // match wins.
                boolean specsViewState = mSpecsTab != null
                        && mSpecsTab.getPosition() >= 0;
                float purchaseViewY = -1;
                float overviewViewY = -1;
                float specsViewY = -1;
                RecyclerView.ViewHolder purchaseViewHolder = recyclerView.findViewHolderForLayoutPosition(1);
                if (purchaseViewHolder != null && reviewsViewState) {
                    purchaseViewY = purchaseViewHolder.itemView.getY();
                }
                RecyclerView.ViewHolder overviewViewHolder = recyclerView.findViewHolderForLayoutPosition(2);
                if (overviewViewHolder != null) {
                    overviewViewY = overviewViewHolder.itemView.getY();
                }
                RecyclerView.ViewHolder specsViewHolder = recyclerView.findViewHolderForAdapterPosition(
                        mSpecsPosition);
                if (specsViewHolder != null && specsViewState) {
                    specsViewY = specsViewHolder.itemView.getY();
                }
                // With mBarHeight 216: the reviews header at y 230 selects reviews, since 230 -
                // 216 < 20; at y 300 it is still below 416 and selects purchase.
                if (purchaseViewY >= 0 && purchaseViewY < mBarHeight + 200) {
                    if (purchaseViewY - mBarHeight < 20) {
                        if (mBarTb.getSelectedTabPosition()
                                != mReviewsTab.getPosition()) {
                            mBarTb.selectTab(mReviewsTab);
                        }
                    } else {
                        if (mBarTb.getSelectedTabPosition()
                                != mPurchaseTab.getPosition()) {
                            mBarTb.selectTab(mPurchaseTab);
                        }
                    }
                } else if (overviewViewY >= 0 && overviewViewY < mBarHeight + 200) {
                    if (reviewsViewState) {
                        if (overviewViewY - mBarHeight < 20) {
                            if (mBarTb.getSelectedTabPosition()
                                    != mOverviewTab.getPosition()) {
                                mBarTb.selectTab(mOverviewTab);
                            }
                        } else {
                            if (mBarTb.getSelectedTabPosition()
                                    != mReviewsTab.getPosition()) {
                                mBarTb.selectTab(mReviewsTab);
                            }
                        }
                    } else {
                        if (overviewViewY - mBarHeight < 20) {
                            if (mBarTb.getSelectedTabPosition()
                                    != mOverviewTab.getPosition()) {
                                mBarTb.selectTab(mOverviewTab);
                            }
                        } else {
                            if (mBarTb.getSelectedTabPosition()
                                    != mPurchaseTab.getPosition()) {
                                mBarTb.selectTab(mPurchaseTab);
                            }
                        }
                    }
                } else if (specsViewY >= 0 && specsViewY < mBarHeight + 200) {
                    if (specsViewY - mBarHeight < 20) {
                        if (mBarTb.getSelectedTabPosition()
                                != mSpecsTab.getPosition()) {
                            mBarTb.selectTab(mSpecsTab);
                        }
                    } else {
                        if (mBarTb.getSelectedTabPosition()
                                != mOverviewTab.getPosition()) {
                            mBarTb.selectTab(mOverviewTab);
                        }
                    }
                }
            }
        });

        mFirstCoverCopyIv = findViewById(R.id.iv_cover_first_copy);
        ViewGroup.LayoutParams layoutParams = mFirstCoverCopyIv.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenWidth();
        }
        mFirstCoverCopyIv.setLayoutParams(layoutParams);
        // A corner radius of the full width makes the square copy a circle; it stays hidden until
        // showAddCartAnim.
        mFirstCoverCopyIv.setRound(ScreenUtils.getScreenWidth());
        mFirstCoverCopyIv.setAlpha(0f);
        mFirstCoverCopyIv.setVisibility(View.GONE);

        initBottomView();

        initOtherView();

        // The choose dialog is created after the header and bottom views it reports to, and the
        // coupon and subsidy dialogs come last.
        initChooseDialog();

        initCouponPriceDialog();

        initSubsidyReskinDialog();
    }


    /**
     * 预约成功提示
     */
    @Override
    public void newProductReserveSuccess(byte type) {
        // Shows a reservation result. Type 3 only shows a toast, 1 and 2 show a dialog with their
        // own texts, and any other value uses the type 1 texts. The single button then follows the
        // SKU's isReserve flag, and the reserve count and the dialog are updated.
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
        String title;
        String content;
        if (type == 1) {
            title = getResources().getString(R.string.store_new_product_reserve_success_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_success_hint_content);
        } else if (type == 2) {
            title = getResources().getString(R.string.store_new_product_reserve_change_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_change_hint_content);
        } else if (type == 3) {
            title = getResources().getString(R.string.store_new_product_reserved_hint_title);
            content = getResources().getString(R.string.store_new_product_reserved_hint_content);
        } else {
            title = getResources().getString(R.string.store_new_product_reserve_success_hint_title);
            content = getResources().getString(R.string.store_new_product_reserve_success_hint_content);
        }
        if (type == 3) {
            ToastUtil.showToast(title);
        }else{
            mRmSingleTitleDialog = new RmSingleTitleDialog(this);
            mRmSingleTitleDialog.refreshView(title,
                    content, getResources().getString(R.string.store_new_product_know));
            mRmSingleTitleDialog.setOnConfirmClickListener(v -> onReserveSuccessDialogClick(v));
            mRmSingleTitleDialog.show();
        }

        SpuColorEntity spuColorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        //预约之后，按钮变未可购买状态
        SkuEntity skuEntity = spuColorEntity.skus.get(mChooseDialog.getStoragePos());
        if(skuEntity.isNewProductReserve() && skuEntity.isReserve) {
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
            mBuyOnlyTv.setText(getResources().getString(R.string.store_new_product_subscribed));
        }else{
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
            mBuyOnlyTv.setText(mNotifyMeStr);
        }


        mReserveCountTv.setVisibility(((skuEntity.isNewProductReserve() && skuEntity.isShowReserve )
                && skuEntity.reserveCount > 0) ? View.VISIBLE : View.GONE);
        // More than one reservation uses the plural format: 1 gets the singular string and 5 the
        // plural.
        mReserveCountTv.setText(String.format(getString(skuEntity.reserveCount > 1 ?
                R.string.store_reserve_counts_format : R.string.store_reserve_count_format),
                String.valueOf(skuEntity.reserveCount)));
        mChooseDialog.updateReserveState(skuEntity);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the presenter and to the share helper, which each check the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresent != null) {
            mPresent.dealActivityResult(requestCode, resultCode, data);
        }
        ShareDialogHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back closes, in this order, a visible red envelope, the choose dialog, then a
        // full-screen album, before leaving the page.
        if (mRedEnvelopeView != null && mRedEnvelopeView.getVisibility() == View.VISIBLE) {
            mRedEnvelopeView.setVisibility(View.GONE);
        } else if (mChooseDialog.isShowing()) {
            mChooseDialog.cancel();
        } else if (mAlbumView.isFullScreen()) {
            mAlbumView.collapseFullScreen();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels dialogs, countdowns, exchange subscriptions and running animators so none
        // outlive the page.
        if (mChooseDialog != null) {
            mChooseDialog.cancel();
            mChooseDialog = null;
        }
        if (mDHExchangeChooseDialog != null) {
            mDHExchangeChooseDialog.cancel();
            mDHExchangeChooseDialog = null;
        }
        if(mComboBuyDialog != null) {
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
        if (mAlbumView != null) {
            mAlbumView.pauseVideo();
        }
        if (mOfferCountdownView != null) {
            mOfferCountdownView.cancelCountdown();
        }
        if (mOfferForecastView != null) {
            mOfferForecastView.cancelCountdown();
        }
        if (mDepositPresaleView != null) {
            mDepositPresaleView.cancelCountdown();
        }

        if (mCrowdfundingView != null) {
            mCrowdfundingView.cancelCountdown();
        }
        if (mFullPresaleView != null) {
            mFullPresaleView.cancelCountdown();
        }
        if (mInExchangeView != null) {
            mInExchangeView.unsubscribeEvents();
        }
        if (mCartAnimatorSet != null && mCartAnimatorSet.isRunning()) {
            mCartAnimatorSet.cancel();
        }
        if (mCartObjectAnimator != null && mCartObjectAnimator.isRunning()) {
            mCartObjectAnimator.cancel();
        }
        if (mCnInstallmentInfoDialog != null) {
            mCnInstallmentInfoDialog.cancel();
        }
        if (mInNoCostEmiDialog != null) {
            mInNoCostEmiDialog.cancel();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The album video stops whenever the page pauses.
        if (mAlbumView != null) {
            mAlbumView.stopVideo();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A login gained while away reloads coupons for the first color's first SKU, except in
        // types 11 and 18, and reopens a pending ranking page.
        boolean isLogin = StoreUserSession.getInstance().isLoggedIn();
        if (!mIsLogin && isLogin) {
            mIsLogin = StoreUserSession.getInstance().isLoggedIn();
            if (mSpuColorEntities != null && mSpuColorEntities.size() > 0) {
                SpuColorEntity colorEntity = mSpuColorEntities.get(0);
                ArrayList<SkuEntity> skus = colorEntity.skus;
                if (skus != null && skus.size() > 0) {
                    if (mPurchaseType != 11 && mPurchaseType != 18) {
                        mPresent.getCoupons(mProductId, skus.get(0).skuId);
                    }
                }
            }

            if (mRankingEntity != null) {
                RankingActivity.start(this, mRankingEntity.rankingType, mProductId);
                mRankingEntity = null;
            }
        }
        // Flippers restart only with more than one child, and showNext moves to the next item at
        // once.
        if (mAlbumViewCrowdfundingFlipper.getChildCount() > 1) {
            mAlbumViewCrowdfundingFlipper.startFlipping();
            mAlbumViewCrowdfundingFlipper.showNext();
        }

        if (mRankingViewFlipper.getChildCount() > 1) {
            mRankingViewFlipper.startFlipping();
            mRankingViewFlipper.showNext();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        mAlbumViewCrowdfundingFlipper.stopFlipping();
        mRankingViewFlipper.stopFlipping();
        // The browse task view is hidden when the page stops; refreshBrowseTaskView shows it
        // again.
        mBrowseTaskView.hide(false);
    }


    @Override
    public void refreshBestInstallmentInterestFreeInfo(ProductBestInstallmentInterestFreeEntity bestInstallmentInterestFreeEntity) {
        // Keeps the entity for the entrance click, then shows the entrance only when the
        // free-interest period is above 0. China highlights the per-period and per-day amounts in
        // red bold; other regions highlight from the per-period price to the end in black bold.
        mBestInstallmentInterestFreeEntity = bestInstallmentInterestFreeEntity;
        if (bestInstallmentInterestFreeEntity != null && bestInstallmentInterestFreeEntity.maxFreeInterestPeriod > 0) {
            mInstalmentsInfoLl.setVisibility(View.VISIBLE);

            String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
            int color;
            String resultStr;
            String priceStr;
            if (RegionHelper.get().isChina()) {
                priceStr = String.format(getResources().getString(R.string.store_sku_price), currencySymbol, FormatUtil.formatPrice(bestInstallmentInterestFreeEntity.maxPerPrincipalDayAmount));
                resultStr = String.format(getResources().getString(R.string.store_installment_interest_free_product_detail_info_cn),
                        String.valueOf(bestInstallmentInterestFreeEntity.maxFreeInterestPeriod),
                        currencySymbol, FormatUtil.formatPrice(bestInstallmentInterestFreeEntity.maxPerPrincipalAmount),
                        currencySymbol, FormatUtil.formatPrice(bestInstallmentInterestFreeEntity.maxPerPrincipalDayAmount));
                color = getResources().getColor(R.color.store_color_fe122f);
            } else {
                priceStr = String.format(getResources().getString(R.string.store_sku_price), currencySymbol, FormatUtil.formatPrice(bestInstallmentInterestFreeEntity.maxPerPrincipalAmount));
                resultStr = String.format(getResources().getString(R.string.store_installment_interest_free_product_detail_info),
                        String.valueOf(bestInstallmentInterestFreeEntity.maxFreeInterestPeriod),
                        currencySymbol, FormatUtil.formatPrice(bestInstallmentInterestFreeEntity.maxPerPrincipalAmount));
                color = getResources().getColor(com.lanmenix.base.R.color.color_000000);
            }
            // The span runs from the first occurrence of the formatted price to the end of the
            // text.
            int priceIndex = resultStr.indexOf(priceStr);
            SpannableString spannableString = new SpannableString(resultStr);
            // 如果是中国主要控制价格变红和加粗
            if (RegionHelper.get().isChina()) {
                // China also highlights the per-period amount, found by searching for the currency
                // symbol followed by the formatted amount.
                String originalPriceStr = currencySymbol + FormatUtil.formatPrice(bestInstallmentInterestFreeEntity.maxPerPrincipalAmount);
                int originalIndex = resultStr.indexOf(originalPriceStr);
                spannableString.setSpan(new ForegroundColorSpan(color), originalIndex, originalIndex + originalPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), originalIndex, originalIndex + originalPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(new ForegroundColorSpan(color), priceIndex, resultStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), priceIndex, resultStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mInstalmentsInfoTv.setText(spannableString);
        } else {
            mInstalmentsInfoLl.setVisibility(View.GONE);
        }
    }


    @Override
    public void refreshBrowseTaskView(boolean showTaskView) {
        if (mBrowseTaskView == null) {
            return;
        }

        // Only shows the view; onStop hides it.
        if (showTaskView) {
            mBrowseTaskView.show(true);
        }
    }


    @Override
    public void refreshCartTotalCountView(int number) {
        // A count of zero or less hides the badge but keeps its space.
        mCartNumTv.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
        mCartNumTv.setText(String.valueOf(number));
    }


    /**
     * Applies a countdown tick or its end to the bottom bar and the dialog; a value of zero or
     * less gives an empty label. At the end the selected SKU is marked on sale and in stock and
     * its countdown text cleared, so later redraws treat it as buyable.
     */
    @Override
    public void refreshCountDownView(long ms, boolean onFinish) {
        String formatMs = "";
        if (ms <= 0) {
            formatMs = "";
        } else {
            formatMs = FormatUtil.formatDuration(ms);
        }
        SpuColorEntity colorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        SkuEntity skuEntity = colorEntity.skus.get(mChooseDialog.getStoragePos());
        boolean isCouponPrice = skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode);
        if (onFinish) {
            skuEntity.saleStatus = 1;
            skuEntity.stockStatus = 1;
            skuEntity.countdownWithin = "";
        }
        skuEntity.serverNowTime = ServerTimeSync.getInstance().getServerTime();

        // Plain purchase: no code, no blind number, and no presale, coins, reservation or
        // notify-me state. Ticks show the remaining time on the buy button; the end restores the
        // buy or grab label and the price hint.
        if (TextUtils.isEmpty(mRealmeCode) && TextUtils.isEmpty(mBlindNo) && !skuEntity.isDepositPresale() && !skuEntity.isFullPresale && mPurchaseType != 11 && !skuEntity.isNewProductReserve() && !skuEntity.isShowNotifyMe()) {
            if (onFinish) {
                mBuyTv.setSelected(true);
                mBuyTv.setText(getResources().getString((isCouponPrice && !RegionHelper.get().isIndonesian()) ? R.string.store_grab_and_buy : R.string.store_buy_now));
                mBuyHintTv.setVisibility(isCouponPrice && skuEntity.isCanBuy() ? View.VISIBLE : View.GONE);
                mBuyHintTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuEntity.getPrice(mPurchaseType))));
                // 底部活动文案与该 SKU 的活动横幅相同时清空
                if (!TextUtils.isEmpty(skuEntity.saleBannerContent) && skuEntity.saleBannerContent.equals(mBottomCommonActivityTv.getText().toString())) {
                    mBottomCommonActivityTv.setText("");
                    mBottomCommonActivityTv.setVisibility(View.GONE);
                }
            } else {
                mBuyTv.setSelected(false);
                mBuyTv.setText(formatMs);
            }
        } else {
            // Otherwise the single button is used. At the end, coins mode becomes redeem and hides
            // its countdown, and the other states get their labels back.
            if (onFinish) {
                mBuyOnlyTv.setSelected(true);
                if (mPurchaseType == 11) {
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_redeem));

                    mBottomCommonCountDown.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(mRealmeCode) && TextUtils.isEmpty(mBlindNo)) {
                        if (skuEntity.isNewProductReserve() || skuEntity.isShowNotifyMe()) {
                            boolean isTextResource = skuEntity.isShowNotifyMe() && skuEntity.noStockDisplayType == 1;
                            if (skuEntity.isNewProductReserve() && skuEntity.isReserve) {
                                mBuyOnlyTv.setText(getResources().getString(R.string.store_new_product_subscribed));
                            } else if (isTextResource) {
                                mBuyOnlyTv.setText(getResources().getString(R.string.store_discontinued));
                            } else {
                                mBuyOnlyTv.setText(mNotifyMeStr);
                            }
                        } else if (skuEntity.isDepositPresale()) {
                            mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_deposit));
                        } else if (skuEntity.isFullPresale) {
                            mBuyOnlyTv.setText(getResources().getString(R.string.store_pre_order));
                        }
                    } else {
                        if (mDepositEntity == null) {
                            mBuyOnlyTv.setText(getResources().getString(R.string.store_check_with_my_rPass));
                        } else {
                            mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_the_balance));
                        }
                    }
                }
            } else {
                if (mPurchaseType == 11) {
                    // In coins mode, with at least 24 hours left (12 * 60 * 60 * 1000 * 2 =
                    // 86,400,000 ms), the opening date is shown, from server time plus ms; with
                    // less, the remaining time.
                    if (ms >= 12 * 60 * 60 * 1000 * 2) {
                        String secondStr = getString(R.string.store_coins_store_panic_buying_2_text);
                        if (RegionHelper.get().isChina()) {
                            // In China, fixed character ranges of the formatted date are placed
                            // into the message separately.
                            String date = FormatUtil.formatDayMonthTimeOrdinal(ms + ServerTimeSync.getInstance().getServerTime());
                            mBottomCommonCountDown.setText(String.format(secondStr,
                                    date.substring(3, 5),
                                    date.substring(0, 2),
                                    date.substring(7)));
                        } else {
                            mBottomCommonCountDown.setText(String.format(secondStr,
                                    FormatUtil.formatDayMonthTimeOrdinal(ms + ServerTimeSync.getInstance().getServerTime()),
                                    "",
                                    ""));
                        }

                    } else {
                        mBottomCommonCountDown.setText(String.format(getString(R.string.store_coins_store_panic_buying_1_text), formatMs));
                    }
                } else {
                    mBuyOnlyTv.setSelected(false);
                    mBuyOnlyTv.setText(formatMs);
                }
            }
        }
        // The dialog gets the same text and end flag.
        if (mChooseDialog != null) {
            mChooseDialog.updateCountdown(formatMs, onFinish);
        }
    }


    @Override
    public void refreshCoupons(boolean success, List<ProductCouponEntity> couponEntities) {
        if (mCouponView == null) {
            return;
        }
        // The list is passed on even when the request failed.
        mCouponView.setCoupons(couponEntities);
    }


    @Override
    public void refreshCrowdfundingSupportList(boolean success, List<ProductDetailCrowdfundingSupportEntity> supportEntityList) {
        //先清空数据
        mAlbumViewCrowdfundingFlipper.stopFlipping();
        // Clears old supporters before rebuilding; an empty list hides the flipper.
        mAlbumViewCrowdfundingFlipper.removeAllViews();
        if (supportEntityList == null || supportEntityList.size() == 0) {
            mAlbumViewCrowdfundingFlipper.setVisibility(View.GONE);
        } else {
            mAlbumViewCrowdfundingFlipper.setVisibility(View.VISIBLE);
            for (ProductDetailCrowdfundingSupportEntity productDetailCrowdfundingSupportEntity : supportEntityList) {
                View view = LayoutInflater.from(this).inflate(R.layout.store_item_product_detail_crowdfunding_support_flipper, null);
                ImageView albumIv = view.findViewById(R.id.iv_crow_support_cover);
                ImageLoader2.getInstance().loadUrl(this, productDetailCrowdfundingSupportEntity.avatarUrl, albumIv);

                TextView supportTv = view.findViewById(R.id.tv_crow_support_nickname);
                supportTv.setText(productDetailCrowdfundingSupportEntity.userName);

                TextView titleTv = view.findViewById(R.id.tv_crow_support_product_name);
                titleTv.setText(productDetailCrowdfundingSupportEntity.productName);

                mAlbumViewCrowdfundingFlipper.addView(view);
            }
            mAlbumViewCrowdfundingFlipper.startFlipping();
        }
    }


    @Override
    public void refreshDHExchangeInfoEntity(DHExchangeInfoEntity dhExchangeInfoEntity) {
        // Keeps the info for refreshViewBySku and the China buy path, then checks the center and
        // bottom exchange views again for the selected SKU.
        mDhTradeInsEntity = dhExchangeInfoEntity;
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
            return;
        }
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        boolean isAllSpuNoStock = mPresent.isAllSpuNoStock(mSpuColorEntities);
        mPresent.checkExchangeShowState(skuEntity, dhExchangeInfoEntity, isAllSpuNoStock);
        mPresent.checkExchangeSkuBottomInletShowState(skuEntity, dhExchangeInfoEntity, isAllSpuNoStock);
    }


    @Override
    public void refreshData(Void data) {

    }


    @Override
    public void refreshEta(boolean isTimeliness, String logisticsDesc, String notes, boolean isHasNddProduct) {
        SpuColorEntity colorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        SkuEntity skuEntity = colorEntity.skus.get(mChooseDialog.getStoragePos());

        // Presale SKUs replace the logistics text with the presale hint, drop the notes and hide
        // the timeliness mark.
        boolean isPreSale = skuEntity.isFullPresale || skuEntity.isDepositPresale();

        // 如果是预售 取修正的时效文案
        String text = isPreSale ? getResources().getString(R.string.store_presale_timeliness_hint) : logisticsDesc;
        String title = isPreSale ? "" : notes;
        boolean isShowTimeliness = isPreSale ? false : isHasNddProduct;
        mPinCodeView.showTimeliness(text, title, isShowTimeliness);
    }


    @Override
    public void refreshExchangeBottomInletView(boolean show, DHExchangeInfoEntity entity, SkuEntity storageEntity) {
        // China binds the expand inlet and India the exchange inlet; other regions bind neither.
        // The scroll-top button rises to 162dp only while an inlet shows with a SKU in these two
        // regions.
        if (RegionHelper.get().isChina()) {
            mDHExpandBottomView.bindData(show, entity, storageEntity, mPurchaseType);
        } else if (RegionHelper.get().isIndia()) {
            mInExchangeBottomView.bindExchange(show, storageEntity);
        }

        if ((RegionHelper.get().isChina() || RegionHelper.get().isIndia()) && show && storageEntity != null) {
            ((ConstraintLayout.LayoutParams) mTopIv.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_162);
        } else {
            ((ConstraintLayout.LayoutParams) mTopIv.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_100);
        }
    }


    @Override
    public void refreshExchangeView(boolean show, DHExchangeInfoEntity entity, SkuEntity storageEntity) {
        // China updates the dialog and the expand center view; India updates the center exchange
        // view.
        if (RegionHelper.get().isChina()) {
            mChooseDialog.showExchangeInfo(show, entity);
            mDHExpandCenterView.bindData(show, entity, storageEntity, mPurchaseType);
        } else if (RegionHelper.get().isIndia()) {
            mInExchangeView.updateSku(storageEntity);
        }
    }


    @Override
    public void refreshGainCouponResult(boolean isSuccess, String result, boolean isBuying) {
        SpuColorEntity colorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        SkuEntity skuEntity = colorEntity.skus.get(mChooseDialog.getStoragePos());
        // While buying, a toast appears only for SKUs with a coupon price. Otherwise the coupon
        // price dialog shows success with the SKU bound again, or the error text.
        if (isBuying) {
            // 根据商品信息判断是否需要改优惠后价格
            boolean isCouponPrice = skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode);

            if (isCouponPrice) {
                String strSuccess = getResources().getString(R.string.store_grab_coupon_success_format);
                ToastUtil.showToast(isSuccess ? strSuccess : result);
            }
        } else {
            if (isSuccess) {
                mProductCouponPriceDialog.showSuccessView();
                mProductCouponPriceDialog.bindSkuInfo(skuEntity);
                ToastUtil.showToast(R.string.store_get_coupons_successful_hint);
            } else {
                mProductCouponPriceDialog.showErrorView(result);
            }
        }
    }


    @Override
    public void refreshPincode(PinCodeAddress pinCodeAddress, String skuId) {
        mPinCodeView.showAddress(pinCodeAddress);
        // After the address is shown, ETA is requested for the entered code.
        mPresent.checkEta(mPinCodeView.getPinCode(), skuId);
    }


    @Override
    public void refreshPincodeError(int pinCodeError) {
        // Errors 1 and 2 call showUnavailable with false and true; other values leave the view
        // unchanged.
        if (pinCodeError == 1) {
            mPinCodeView.showUnavailable(false);
        } else if (pinCodeError == 2) {
            mPinCodeView.showUnavailable(true);
        }
    }


    @Override
    public void refreshProductEvaluation(List<ProductEvaluationEntity> evaluationEntityList) {
        mEvaluationView.setEvaluations(evaluationEntityList, mProductId);
    }


    @Override
    public void refreshProductMoreOffers(ProductOfferMoreEntity productOfferMoreEntity) {
        mProductCouponPriceDialog.bindMoreOffer(productOfferMoreEntity);
    }



    @Override
    public void refreshProductRankingView(List<ProductRankingEntity> productRankingEntity) {
        // Rebuilds the ranking flipper with one row per entry. Each row's click uses the loop
        // variable, a separate local that shares its name with the field.
        mRankingViewFlipper.removeAllViews();
        mRankingViewFlipper.stopFlipping();
        if (productRankingEntity == null || productRankingEntity.size() == 0) {
            mRankingAllView.setVisibility(View.GONE);
            return;
        }
        mRankingAllView.setVisibility(View.VISIBLE);
        for (ProductRankingEntity mRankingEntity : productRankingEntity) {
            View rankingView = LayoutInflater.from(this).inflate(R.layout.store_item_product_detail_ranking, null);
            TextView rankingTv = rankingView.findViewById(R.id.tv_ranking);
            String ranking = String.format(getString(R.string.store_ranking_product_format),
                    mRankingEntity.productDetailsTitle, mRankingEntity.productRank);
            SpannableString spannableString = new SpannableString(ranking);
            // Highlight the rank part that follows the title
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lanmenix.base.R.color.color_000000)), mRankingEntity.productDetailsTitle.length() + 2, mRankingEntity.productDetailsTitle.length() + 2 + mRankingEntity.productRank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The highlight starts two characters past the title length and spans the rank. Title
            // "Phones" (6 characters) and rank "#1" color characters 8 to 10, so the format must
            // put exactly two characters between them.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), mRankingEntity.productDetailsTitle.length() + 2, mRankingEntity.productDetailsTitle.length() + 2 + mRankingEntity.productRank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rankingTv.setText(spannableString);
            rankingView.setOnClickListener(v -> onRankingItemClick(mRankingEntity,v));
            mRankingViewFlipper.addView(rankingView);
        }
        if (mRankingViewFlipper.getChildCount() > 1) {
            mRankingViewFlipper.startFlipping();
        }
    }


    @Override
    public void refreshQA(int totalNum, List<ProductDetailQAEntity> list) {
        mProductQAView.setVisibility(View.VISIBLE);
        mProductQAView.bindData(totalNum, list);
    }


    @Override
    public void refreshQuestionnaire(List<ProductDetailSectionEntity> list) {
        // Empty results clear the requested tab. Otherwise the sections are appended after the
        // specs, which keeps mSpecsPosition valid, and the requested tab opens once.
        if (list == null || list.size() == 0) {
            mSelectTabType = "";
            return;
        }
        mSectionEntities.addAll(list);
        mWrapper.notifyDataSetChanged();
        // Switch to the requested overview tab
        if (TextUtils.equals(mSelectTabType, getString(R.string.store_overview))) {
            if (mOverviewTab.view != null) {
                mOverviewTab.view.performClick();
            }
            mSelectTabType = "";
        }
        // Switch to the requested specs tab
        if (TextUtils.equals(mSelectTabType, getString(R.string.store_specs))) {
            if (mSpecsTab != null && mSpecsTab.view != null) {
                mSpecsTab.view.performClick();
            }
            mSelectTabType = "";
        }
    }


    @Override
    public void refreshRecommends(List<RecommendEntity> list) {
        mRecommendView.bindData(list);
    }


    @Override
    public void refreshReviews(List<ReviewsEntity> detailsEntity) {
        // Add the "Reviews" Tab
        if (mReviewsTab != null && mReviewsTab.getPosition() >= 0) {
            // Any existing reviews tab is removed first. A new one is inserted at index 1 only for
            // non-empty reviews, which moves overview and specs one place later.
            mBarTb.removeTab(mReviewsTab);
        }
        if (detailsEntity != null && detailsEntity.size() > 0) {
            mReviewsTab = getBarTab(getString(R.string.store_reviews));
            mBarTb.addTab(mReviewsTab, 1);
        }
        mReviewsView.setReviews(detailsEntity, mProductId);
    }


    @Override
    public void refreshReviewsScore(ReviewsScoreEntity reviewsScoreEntity) {
        mReviewsView.setScore(reviewsScoreEntity);
    }


    @Override
    public void refreshSpuAdBanner(List<ProductDetailSectionImageEntity> spuAdBannerEntities) {
        // Shows up to two banners, and the second view hides when fewer than two exist. Each is
        // sized with 344 by 128 reference dimensions to the screen width minus 16dp and keeps its
        // entity as the click tag.
        int size = spuAdBannerEntities == null ? 0 : spuAdBannerEntities.size();
        if (size == 0) {
            mSpuAdBannerFl.setVisibility(View.GONE);
            return;
        }
        mSpuAdBannerFl.setVisibility(View.VISIBLE);
        mSpuAdBanner2Iv.setVisibility(size < 2 ? View.GONE : View.VISIBLE);

        ProductDetailSectionImageEntity sectionImageEntity = spuAdBannerEntities.get(0);
        new ImageInfo(sectionImageEntity.image).dealWH(344.0F, 128.0F)
                .refreshViewWHByWidth(mSpuAdBannerIv, ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16));
        ImageLoader2.getInstance().loadUrl(this, sectionImageEntity.image, mSpuAdBannerIv);
        mSpuAdBannerIv.setTag(sectionImageEntity);

        if (size > 1) {
            ProductDetailSectionImageEntity sectionImageEntity2 = spuAdBannerEntities.get(1);
            new ImageInfo(sectionImageEntity2.image).dealWH(344.0F, 128.0F)
                    .refreshViewWHByWidth(mSpuAdBanner2Iv, ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16));
            ImageLoader2.getInstance().loadUrl(this, sectionImageEntity2.image, mSpuAdBanner2Iv);
            mSpuAdBanner2Iv.setTag(sectionImageEntity2);
        }
    }


    @Override
    public void refreshSpuData(SpuEntity spuEntity, ProductDetailCrowdfundingEntity productDetailCrowdfundingEntity) {
        // Replaces the color data in place and hands it to the choose view, the dialog and the
        // color strip; the dialog picks its default selection here. The divider shows only when
        // the color strip is hidden.
        mSpuEntity = spuEntity;
        mSpuColorEntities.clear();
        if (spuEntity != null && spuEntity.colors != null) {
            mSpuColorEntities.addAll(spuEntity.colors);
        }
        mCrowdfundingEntity = productDetailCrowdfundingEntity;
        // Pass the color data to the choose view and the choose dialog
        mChooseView.setColorPhotos(mSpuColorEntities);
        mChooseDialog.setDataDefaultSelection(mSpuColorEntities, mRealmeCode, mBlindNo, mDepositEntity, mCrowdfundingEntity);
        mColorsView.setColorList(mSpuColorEntities);
        mColorsLineView.setVisibility(mColorsView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }


    @Override
    public void refreshStationAndSpecs(List<ProductDetailSectionEntity> comboList, List<ProductDetailSectionEntity> specList) {
        // Rebuilds the sections as combo sections followed by spec sections. The specs tab is
        // recreated only when specs exist, with mSpecsPosition at the first spec item: two headers
        // and four combo sections give 6. Without specs it becomes -1 and the parameter more entry
        // hides.
        mSectionEntities.clear();
        int comboSize = comboList == null ? 0 : comboList.size();
        if (comboSize > 0) {
            mSectionEntities.addAll(comboList);
        }
        // Remove the existing specs tab
        if (mSpecsTab != null && mSpecsTab.getPosition() >= 0) {
            mBarTb.removeTab(mSpecsTab);
        }
        int specSize = specList == null ? 0 : specList.size();
        if (specSize > 0) {
            mSectionEntities.addAll(specList);
            // Add product parameters to tab
            mSpecsPosition = mWrapper.getHeadersCount() + comboSize;
            mSpecsTab = getBarTab(getString(R.string.store_specs));
            mBarTb.addTab(mSpecsTab);
            // Parameter details entry
            mParameterIv.setVisibility(View.VISIBLE);
            mParameterShadowView.setVisibility(View.VISIBLE);
            mParameterView.setHasMore(true);
        } else {
            mSpecsPosition = RecyclerView.NO_POSITION;
            // Parameter details entry
            mParameterIv.setVisibility(View.GONE);
            mParameterShadowView.setVisibility(View.GONE);
            mParameterView.setHasMore(false);
        }
        mWrapper.notifyDataSetChanged();
        // With no sections at all, any requested tab is dropped.
        if (comboSize == 0 && specSize == 0) {
            mSelectTabType = "";
            return;
        }
        // Switch to the requested overview tab
        if (TextUtils.equals(mSelectTabType, getString(R.string.store_overview))) {
            if (mOverviewTab.view != null) {
                mOverviewTab.view.performClick();
            }
            mSelectTabType = "";
        }
        // Switch to the requested specs tab
        if (TextUtils.equals(mSelectTabType, getString(R.string.store_specs))) {
            if (mSpecsTab != null && mSpecsTab.view != null) {
                mSpecsTab.view.performClick();
            }
            mSelectTabType = "";
        }
    }


    @Override
    public void refreshViewBySku(int position,int specPosition,boolean mSelectState) {
        // Redraws for the SKU. When mSelectState is true and the color has SKUs, it also checks
        // the red envelope config of the first color's first SKU.
        refreshViewBySku(position, specPosition);
        if(mSelectState) {
            // red envelope config
            if (mSpuColorEntities != null && mSpuColorEntities.size() > 0 && mSpuColorEntities.get(position).skus != null && mSpuColorEntities.get(position).skus.size() > 0) {
                mPresent.checkAndShowRedEnvelope(mProductId, mSpuColorEntities.get(0).skus.get(0).redEnvelopeConfigDetail);
            }
        }
    }



    @Override
    public void refreshViewBySkuWithout(SkuEntity skuDetailsEntity, List<String> validSkuPropIds, int stockStatusCode) {
        if (mChooseDialog != null) {
            // Applies an SKU error: the dialog shows it with the valid prop ids, the accessory and
            // discount lists update, and the bottom buttons get labels by the same rules as
            // refreshViewBySku.
            mChooseDialog.onSkuError(skuDetailsEntity, validSkuPropIds, mRealmeCode, mBlindNo, stockStatusCode);
        }
        // Whether the coupon price should be shown
        boolean isCouponPriceShow = skuDetailsEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode);
        // Popular Accessories
        mAccessoriesView.updateData(skuDetailsEntity.fittingDetail);

        // Discount packages
        mDiscountView.updateDiscounts(skuDetailsEntity.productPackages);
        // Reservation type state: reservation type, new reservation discount state, no inventory state
        boolean isReserve = (!TextUtils.isEmpty(mRealmeCode)
                || !TextUtils.isEmpty(mBlindNo)
                || skuDetailsEntity.isDepositPresale()
                || skuDetailsEntity.isFullPresale
                || mPurchaseType == 11
                || mPurchaseType == 18
                || skuDetailsEntity.isNewProductReserve()
                || skuDetailsEntity.isShowNotifyMe());

        // Reservation status
        mBuyLl.setVisibility(isReserve ? View.GONE : View.VISIBLE);
        mBuyOnlyLl.setVisibility(!isReserve ? View.GONE : View.VISIBLE);
        // Normal purchase shows notify-me when every color is out of stock, else buy or grab. The
        // price hint shows only with a coupon price on a buyable SKU.
        if (!isReserve) {
            // Normal purchase
            if (mPresent.isAllSpuNoStock(mSpuColorEntities)) {
                mBuyTv.setText(mNotifyMeStr);
                mBuyTv.setSelected(true);
            } else {
                mBuyTv.setText(getResources().getString(isCouponPriceShow && !RegionHelper.get().isIndonesian() ?
                        R.string.store_grab_and_buy : R.string.store_buy_now));
                mBuyTv.setSelected(skuDetailsEntity.isCanBuy());
            }
            mBuyHintTv.setVisibility(isCouponPriceShow && skuDetailsEntity.isCanBuy() ? View.VISIBLE : View.GONE);
            mBuyHintTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(skuDetailsEntity.getPrice(mPurchaseType))));
            return;
        }
        // Coin redemption first
        if (mPurchaseType == 11) {
            // In coins mode, stock status code 20235 shows insufficient coins and any other code
            // shows redeem.
            mBuyOnlyTv.setText(getResources().getString(stockStatusCode == 20235 ?
                    R.string.store_insufficient_coins : R.string.store_redeem));

        } else if (TextUtils.isEmpty(mRealmeCode) && TextUtils.isEmpty(mBlindNo)) {
            // No invitation code or blind number
            if (skuDetailsEntity.isNewProductReserve() || skuDetailsEntity.isShowNotifyMe()) {
                // New product reservation or out of stock
                boolean isDiscontinued = skuDetailsEntity.isShowNotifyMe() && skuDetailsEntity.noStockDisplayType == 1;
                mBuyOnlyTv.setText(isDiscontinued ?
                        getResources().getString(R.string.store_discontinued) :
                        mNotifyMeStr);
                mBuyOnlyTv.setSelected(true);

            } else if (skuDetailsEntity.isDepositPresale()) {
                //Deposit presale
                mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_deposit));
                mBuyOnlyTv.setSelected(skuDetailsEntity.isCanBuy());

            } else if (skuDetailsEntity.isFullPresale) {
                mBuyOnlyTv.setText(getResources().getString(R.string.store_pre_order));
                mBuyOnlyTv.setSelected(skuDetailsEntity.isCanBuy());
                SkuFullBookEntity fullBookConfig = skuDetailsEntity.fullBookConfig;
                // Full payment presale without cash on delivery
                if (fullBookConfig != null && !fullBookConfig.isSupportedCod) {
                    mSupportView.removeCodSupports();
                }

            } else if (mPurchaseType == 18) {
                // Secondary button style
                mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                mBuyOnlyTv.setText(getResources().getString(R.string.store_buy_now));
            }

        } else {
            // Invitation code or blind number booking
            if (mDepositEntity == null) {
                mBuyOnlyTv.setText(getResources().getString(R.string.store_check_with_my_rPass));
            } else {
                mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_the_balance));
            }
            // Booking by code or blind number is enabled only for stock status 1.
            mBuyOnlyTv.setSelected(skuDetailsEntity.stockStatus == 1);
        }
    }



    @Override
    public void reviewsLikeResult(boolean result, String msg) {
        if (result) {
            // Update data and like status
            mReviewsView.refreshList();
        }
    }


    @Override
    public void setPresenter(BasePresenter present) {
        // The only place mPresent is set; a presenter of another type fails this cast.
        mPresent = (ProductDetailsPresent) present;
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_product_details);
    }


    /**
     * With no data yet, the full-page error state shows with a toast and sharing is hidden. With
     * data, the message goes to the open combo or choose dialog, or else to a toast.
     */
    @Override
    public void showErrorView(String msg) {
        mEnterFirstLoadingFl.setVisibility(View.GONE);
        mEnterFirstLoadingLav.cancelAnimation();
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
            //没有数据时用背景显示
            mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(3);
            ToastUtil.showToast(msg);
            mCommonBackBar.setShareIvVisible(false);
        }

        else {
            mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
            if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
                mComboBuyDialog.showErrorView(msg);
            } else if (mChooseDialog.isShowing()) {
                mChooseDialog.showErrorView(msg);
            } else {
                ToastUtil.showToast(msg);
            }
        }
    }


    @Override
    public void showEmptyView() {
        // Empty state: the overlay shows state 2 and the first-load animation stops.
        mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
        mEnterFirstLoadingFl.setVisibility(View.GONE);
        mEnterFirstLoadingLav.cancelAnimation();
    }


    @Override
    public void showLoadingView() {
        // First load plays the full-screen animation from the start. Later loads show loading
        // inside the open combo or choose dialog, or in the overlay at state 1.
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
            //没有数据时用背景显示
            mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(1);
            mEnterFirstLoadingFl.setVisibility(View.VISIBLE);
            mEnterFirstLoadingLav.setProgress(0);
            mEnterFirstLoadingLav.playAnimation();
        } else {
            mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            mEnterFirstLoadingFl.setVisibility(View.GONE);
            mEnterFirstLoadingLav.cancelAnimation();
            if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
                mComboBuyDialog.showLoadingView();
            } else if (mChooseDialog.isShowing()) {
                mChooseDialog.showLoadingView();
            } else {
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(1);
            }
        }
    }


    @Override
    public void showSuccessView() {
        // Fades the first-load overlay over 300 ms, then hides it and sets alpha back to 1 so a
        // later first load shows it opaque; this step is skipped once the page is destroyed.
        // Success then goes to the open dialog or hides the overlay, and sharing shows except for
        // types 11 and 18.
        if (mEnterFirstLoadingFl.getVisibility() == View.VISIBLE) {
            ViewPropertyAnimator showAnimator = mEnterFirstLoadingFl.animate().alpha(0).setDuration(300).
                    setInterpolator(new LinearInterpolator());
            showAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isDestroyed()) {
                        return;
                    }
                    mEnterFirstLoadingFl.setVisibility(View.GONE);
                    mEnterFirstLoadingFl.setAlpha(1);
                    mEnterFirstLoadingLav.cancelAnimation();

                }
            });
            showAnimator.start();
        }
        if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
            mComboBuyDialog.showSuccessView();
        } else if (mChooseDialog.isShowing()) {
            mChooseDialog.showSuccessView();
        } else {
            mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        }
        mCommonBackBar.setShareIvVisible(mPurchaseType != 11 &&
                mPurchaseType != 18);
    }


    @Override
    public void toPlaceOrderActivity(String mainSkuId, int purchaseType) {
        // Opens order placement; code and blind-number flows also close this page.
        PlaceOrderActivity.start(this, mainSkuId, purchaseType, mOrigin, mInviteId);
        if (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo)) {
            finish();
        }
    }


    @Override
    public void toLoginActivity() {
        RmStoreActivityStartHelper.get().startLogin(this);
    }


    @Override
    public void showProductStokeView(String msg) {
        // Hides the loading and state overlays and shows the stock hint.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        mEnterFirstLoadingFl.setVisibility(View.GONE);
        mEnterFirstLoadingLav.cancelAnimation();
        mProductStokeHintLl.setVisibility(View.VISIBLE);
    }


    @Override
    public void showDHExchangeChooseDialog(String exchangeWebUrl, String mainSkuId, int purchaseType) {
        // Empty URLs are ignored and an earlier exchange dialog is replaced. When the dialog's URL
        // check calls back, ordering goes on with the given SKU and purchase type.
        if (TextUtils.isEmpty(exchangeWebUrl)) {
            return;
        }
        if (null != mDHExchangeChooseDialog) {
            mDHExchangeChooseDialog.cancel();
            mDHExchangeChooseDialog = null;
        }
        mDHExchangeChooseDialog = new ExchangeWebDialog(this);
        mDHExchangeChooseDialog.setUrlCheckListener(unused -> onDHExchangeChosen(mainSkuId, purchaseType, unused));
        mDHExchangeChooseDialog.checkUrl(exchangeWebUrl);
    }


    @Override
    public void showDHExchangeErrorView(String errorMsg, boolean isNeedRefreshSpuState) {
        // After the error is shown, a refresh request reloads the selected color when there is
        // one.
        if(isNeedRefreshSpuState){
            showErrorView(errorMsg);
            if (mSpuColorEntities == null || mSpuColorEntities.size() == 0 ||
                    mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null ||
                    mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                return;
            }
            SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
            mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(), mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
        }else{
            showErrorView(errorMsg);
        }
    }


    @Override
    public void updateNeedRefreshCurrentColorState() {
        // Reloads the selected color with its SKU spec, the same request the countdown listeners
        // send.
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(), mRealmeCode, mBlindNo, mActivityCode,mChooseDialog.getColorPos(),skuEntity.spec);
    }


    /**
     * Flies the round cover copy to the cart badge. The copy is reset to the top left, fades in
     * while scaling to 0.2 over 400 ms, then follows a curve while fading and shrinking to 0.05
     * over another 400 ms. The cart icon wobbles near the end.
     */
    @Override
    public void showAddCartAnim() {
        mFirstCoverCopyIv.setVisibility(View.VISIBLE);
        mFirstCoverCopyIv.setAlpha(0f);
        mFirstCoverCopyIv.setScaleX(1f);
        mFirstCoverCopyIv.setScaleY(1f);
        mFirstCoverCopyIv.setX(0);
        mFirstCoverCopyIv.setY(0);

        ObjectAnimator appearAnim = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.ALPHA, 1.0f);
        appearAnim.setInterpolator(new OvershootInterpolator());
        appearAnim.setDuration(400);

        ObjectAnimator appearAnimSx = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_X, 0.2f);
        appearAnimSx.setInterpolator(new OvershootInterpolator());
        appearAnimSx.setDuration(400);
        ObjectAnimator appearAnimSy = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_Y, 0.2f);
        appearAnimSy.setInterpolator(new OvershootInterpolator());
        appearAnimSy.setDuration(400);

        // Scaling keeps the view's center, half a screen width from its x and y. With width 1080,
        // height 2340 and the badge at x 100, the end is x -440 and y 1800, which puts the center
        // at x 100 on the bottom screen edge.
        int[] numArray = new int[2];
        mCartNumTv.getLocationOnScreen(numArray);
        float boundEndX = -(0.5f * ScreenUtils.getScreenWidth() - numArray[0]);
        float boundEndY = ScreenUtils.getScreenHeight() - 0.5f * ScreenUtils.getScreenWidth();

        Path path = new Path();
        // The path starts at (0, 0), since it has no moveTo, which matches the reset position. It
        // bends through a control point half a width to the left and 0.6 widths down.
        path.quadTo(-0.5f * ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 0.6f, boundEndX, boundEndY);
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.X, View.Y, path);
        moveAnim.setInterpolator(new AccelerateInterpolator());
        moveAnim.setDuration(400);
        ObjectAnimator disAppearAnim = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.ALPHA, 0.05f);
        disAppearAnim.setInterpolator(new AccelerateInterpolator());
        disAppearAnim.setDuration(400);

        ObjectAnimator disAppearAnimSx = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_X, 0.05f);
        disAppearAnimSx.setInterpolator(new AccelerateInterpolator());
        disAppearAnimSx.setDuration(400);
        ObjectAnimator disAppearAnimSy = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_Y, 0.05f);
        disAppearAnimSy.setInterpolator(new AccelerateInterpolator());
        disAppearAnimSy.setDuration(400);

        ObjectAnimator jumpObjectAnimator = ObjectAnimator.ofFloat(mCartNumIv, View.ROTATION, 30);
        // One cycle swings the icon to 30 degrees, back through 0 to -30 and back again, in 140
        // ms. Starting after 730 ms, it overlaps the last 70 ms of the 800 ms flight.
        jumpObjectAnimator.setInterpolator(new CycleInterpolator(1));
        jumpObjectAnimator.setDuration(140);
        jumpObjectAnimator.setStartDelay(730);
        jumpObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isDestroyed()) {
                    return;
                }
                if (mCartNumIv != null) {
                    // Rotation is set back to 0 in case the animation stops away from it.
                    mCartNumIv.setRotation(0f);
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // The appear animations run together, and every disappear animation is ordered after
        // appearAnim, so all four run at once in the second phase.
        animatorSet.play(appearAnim).with(appearAnimSx).with(appearAnimSy).before(moveAnim).before(disAppearAnim).before(disAppearAnimSx)
                .before(disAppearAnimSy);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isDestroyed()) {
                    return;
                }
                if (mFirstCoverCopyIv != null) {
                    mFirstCoverCopyIv.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
        jumpObjectAnimator.start();
        // Kept so onDestroy can cancel them.
        this.mCartAnimatorSet = animatorSet;
        this.mCartObjectAnimator = jumpObjectAnimator;
    }


    public void showGiftPopWindow(View view, String title, String content) {
        // One popup is reused, and taps are ignored while it shows.
        if (mGiftLabelPopupWindow == null) {
            mGiftLabelPopupWindow = new AppointExclusivePopup(this);
        }
        if (mGiftLabelPopupWindow.isPopupShowing()) {
            return;
        }
        mGiftLabelPopupWindow.setLabels(title, content);
        mGiftLabelPopupWindow.showAtView(view, 0, 0);
    }


    @Override
    public void showRedEnvelopeWithImage(ProductDetailRedEnvelopeEntity productDetailRedEnvelopeEntity) {
        // Red envelope overlays go on the window's decor view, above the whole page, and are
        // remembered for the back key.
        ProductRedEnvelopeView productRedEnvelopeView = new ProductRedEnvelopeView(this);
        View decorView = getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).addView(productRedEnvelopeView);
            productRedEnvelopeView.setData(mProductId, productDetailRedEnvelopeEntity);
        }
        mRedEnvelopeView = productRedEnvelopeView;
    }


    @Override
    public void showRedEnvelopeWithJson(ProductDetailRedEnvelopeEntity productDetailRedEnvelopeEntity) {
        ProductRedEnvelopeJsonAnimationView productRedEnvelopeJsonAnimationView = new ProductRedEnvelopeJsonAnimationView(this);
        View decorView = getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).addView(productRedEnvelopeJsonAnimationView);
            productRedEnvelopeJsonAnimationView.bind(mProductId, productDetailRedEnvelopeEntity);
        }
        mRedEnvelopeView = productRedEnvelopeJsonAnimationView;
    }


    @Override
    public void showRmDialog(String msg, OrderCheckErrorEntity orderCheckErrorEntity) {
        // Replaces any open error dialog. Cancel reloads the color, and confirm retries with the
        // error entity.
        if (null != mRmDialog) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        mRmDialog = new RmDialog(this);
        mRmDialog.setOnCancelClickListener(v -> onRmDialogRefreshClick(v));
        mRmDialog.setOnConfirmClickListener(v -> onRmDialogConfirmClick(orderCheckErrorEntity, v));
        mRmDialog.refreshView(msg, null, null);
        mRmDialog.show();
    }


    @Override
    public void showRmSingleDialog(String msg, OrderCheckErrorEntity orderCheckErrorEntity) {
        // Replaces any open single-button dialog; confirm reloads the selected color.
        if (null != mRmSingleDialog) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        mRmSingleDialog = new RmSingleDialog(this);
        mRmSingleDialog.setOnConfirmClickListener(v -> onRmSingleDialogClick(v));
        mRmSingleDialog.refreshView(msg, null);
        mRmSingleDialog.show();
    }


    /**
     * 打开商品详情页
     *
     * @param defaultSkuId 打开详情后默认选中skuId
     * @param origin       上报来源
     */
    public static void start(Activity activity, String productId, String defaultSkuId, String origin) {
        // Each overload fills in a default (empty SKU, empty code, or false for the app store back
        // flag) until the six-argument start.
        start(activity, productId, defaultSkuId, "", origin);
    }


    /**
     * 打开商品详情页，坑位兑换商品
     *
     * @param defaultSkuId 打开详情后默认选中skuId
     * @param origin       上报来源
     */
    public static void startFromCoinsExchange(Activity activity, String productId, String defaultSkuId, String origin) {
        start(activity, 11, productId, defaultSkuId, "", "", "", 0, "", origin, false, "", "");
    }


    /**
     * 打开商品详情页
     *
     * @param origin             上报来源
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     */
    public static void start(Activity activity, String productId, String origin, boolean isShowAppStoreBack) {
        start(activity, productId, "", origin, isShowAppStoreBack);
    }


    /**
     * 打开商品详情页
     *
     * @param defaultSkuId       打开详情后默认选中skuId
     * @param origin             上报来源
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     */
    public static void start(Activity activity, String productId, String defaultSkuId, String origin, boolean isShowAppStoreBack) {
        start(activity, productId, defaultSkuId, "", origin, isShowAppStoreBack);
    }


    /**
     * 打开商品详情页
     *
     * @param defaultSkuId 打开详情后默认选中skuId
     * @param origin       上报来源
     */
    public static void start(Activity activity, String productId, String defaultSkuId, String realmeCode, String origin) {
        start(activity, productId, defaultSkuId, realmeCode, origin, false);
    }


    /**
     * 打开商品详情页
     *
     * @param defaultSkuId       打开详情后默认选中skuId
     * @param origin             上报来源
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     */
    public static void start(Activity activity,
                             String productId,
                             String defaultSkuId,
                             String realmeCode,
                             String origin,
                             boolean isShowAppStoreBack) {
        // Null activities and empty ids are ignored. Type 1, order source 0 and empty codes are
        // passed on, and an empty string fills the activity code slot.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        int purchaseType = 1;
        String inviteId = "";
        int orderFrom = 0;
        String orderFromCode = "";
        String buyId = "";
        String browseTaskActCode = "";
        start(activity, purchaseType, productId, defaultSkuId, inviteId, realmeCode, buyId, orderFrom, orderFromCode, origin, isShowAppStoreBack, browseTaskActCode, "");
    }



    /**
     * 启动商品详情页
     *
     * @param activity           启动详情的activity
     * @param purchaseType       购买类型
     * @param productId          商品id
     * @param defaultSkuId       商品skuId
     * @param inviteId           邀请id
     * @param realmeCode         邀请码
     * @param orderFrom          订单来源
     * @param orderFromCode      订单来源码
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     * @param browseTaskActCode  浏览任务活动code
     * @param selectTabType      从哪个tab打开
     */
    private static void start(Activity activity,
                              int purchaseType,
                              String productId,
                              String defaultSkuId,
                              String inviteId,
                              String realmeCode,
                              String actCode,
                              int orderFrom,
                              String orderFromCode,
                              String origin,
                              boolean isShowAppStoreBack,
                              String browseTaskActCode,
                              String selectTabType) {
        if (activity == null) {
            return;
        }
        // Crowdfunding launches stop here when the user agreement dialog is shown.
        if (12 == purchaseType &&
                RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("purchaseType", purchaseType);
        intent.putExtra("product_id", productId);
        intent.putExtra("sku_id", defaultSkuId);
        intent.putExtra("inviteId", inviteId);
        intent.putExtra("realme_code", realmeCode);
        // actCode is stored under activityCode, the key that init and the crowdfunding intent
        // share.
        intent.putExtra("activityCode", actCode);
        intent.putExtra("orderFrom", orderFrom);
        intent.putExtra("orderFromCode", orderFromCode);
        intent.putExtra("origin", origin);
        intent.putExtra("isShowAppStoreBack", isShowAppStoreBack);
        intent.putExtra("browseTaskActCode", browseTaskActCode);
        intent.putExtra("selectTabType", selectTabType);
        activity.startActivity(intent);
    }


    /**
     * Redraws everything that depends on one SKU. It first starts presenter work (installments,
     * exchange states, ETA, station and specs). It then sets the album, price block, countdown
     * panels, coins panel, tags, texts and section widgets and pushes the selection into the
     * dialog. Last come the bottom bar state and the subsidy entry. Invalid color data returns
     * early.
     */
    @Override
    public void refreshViewBySku(int spuPosition, int skuPosition) {
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0 || mSpuColorEntities.get(spuPosition).skus == null || mSpuColorEntities.get(spuPosition).skus.size() == 0) {
            return;
        }
        SpuColorEntity curSpuColorEntity = mSpuColorEntities.get(spuPosition);
        SkuEntity curSkuEntity = curSpuColorEntity.skus.get(skuPosition);
        if (curSkuEntity == null) {
            return;
        }
        // Computed once and used by both exchange checks.
        boolean isAllSpuNoStock = mPresent.isAllSpuNoStock(mSpuColorEntities);
        // 记录最近浏览过的商品
        curSkuEntity.saveRecentIds(curSkuEntity.productId);
        if (mPurchaseType != 18) {
            mPresent.getBestInstallmentInterestFreeInfo(curSkuEntity.skuId, curSkuEntity.getInstallmentPrice(mPurchaseType));
        }
        mPresent.checkExchangeShowState(curSkuEntity, mDhTradeInsEntity, isAllSpuNoStock);
        mPresent.checkExchangeSkuBottomInletShowState(curSkuEntity, mDhTradeInsEntity, isAllSpuNoStock);
        // 判断eta获取
        mPresent.checkEta(mPinCodeView.getPinCode(), curSkuEntity.skuId);
        //获取此商品所在的门店信息和配置信息
        mPresent.getProductStationAndSpecs(mProductId, curSkuEntity);
        boolean isShowCouponPriceView = curSkuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode);
        // The notify label depends on the SKU, and the click handlers compare button text with it,
        // so it is updated before any button text is set.
        mNotifyMeStr = getResources().getString(curSkuEntity.isNewProductReserve() ? R.string.store_new_product_notify_me : R.string.store_notify_me);
        mColorsView.setSku(curSkuEntity, spuPosition);
        ArrayList<CycleEntity> skuWindowPhoto = curSkuEntity.getAlbumWindowPhoto();

        mAlbumView.bindAlbums(skuWindowPhoto, mSpuEntity, curSkuEntity, mColorsView.isCoverVisibleAndUnselected());
        // The copy for the add-cart animation takes the first album image and stays hidden until
        // used.
        if (skuWindowPhoto != null && skuWindowPhoto.size() > 0) {
            mFirstCoverCopyIv.setAlpha(0.0f);
            mFirstCoverCopyIv.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrl(this, skuWindowPhoto.get(0).getImage(), mFirstCoverCopyIv);
        }
        if (curSkuEntity.adSpecsConfig != null && !TextUtils.isEmpty(curSkuEntity.adSpecsConfig.adPic)) {
            new ImageInfo(curSkuEntity.adSpecsConfig.adPic)
                    .dealWH(360f, 48f)
                    .refreshViewWHByWidth(mAdFlashSaleIv, ScreenUtils.getScreenWidth());
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.adSpecsConfig.adPic, mAdFlashSaleIv);
            mAdFlashSaleIv.setVisibility(View.VISIBLE);
        } else {
            mAdFlashSaleIv.setVisibility(View.GONE);
        }
        mSkuPriceLl.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams skuPriceLayoutParams;
        boolean isNewProductReserve = curSkuEntity.isNewProductReserve();
        int screenWidth = ScreenUtils.getScreenWidth();
        int dp4 = DensityUtil.dp2px(4);
        int dp8 = DensityUtil.dp2px(8);
        int dp16 = DensityUtil.dp2px(16);
        int dp20 = DensityUtil.dp2px(20);

        // New-product reservation uses a fixed price block height of 0.16111112 screen widths (174
        // pixels on a 1080 screen), less padding and 20dp side margins instead of 16dp.
        mSkuPriceLl.setPadding(0, isNewProductReserve ? 0 : dp8, 0, isNewProductReserve ? dp4 : dp8);
        skuPriceLayoutParams = (ViewGroup.MarginLayoutParams) mSkuPriceLl.getLayoutParams();
        skuPriceLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        skuPriceLayoutParams.height = isNewProductReserve ? (int) (screenWidth * 0.16111112f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        mSkuPriceLl.setLayoutParams(skuPriceLayoutParams);

        ViewGroup.MarginLayoutParams skuPriceContentLp = (ViewGroup.MarginLayoutParams) mSkuPriceContentLl.getLayoutParams();
        skuPriceContentLp.leftMargin = isNewProductReserve ? dp20 : dp16;
        skuPriceContentLp.rightMargin = isNewProductReserve ? dp20 : dp16;
        mSkuPriceContentLl.setLayoutParams(skuPriceContentLp);

        // Full presale panel: shown for its hint time, or while the full booking window is open by
        // server time; otherwise hidden with its countdown cancelled.
        if (curSkuEntity.isShowFullPresaleHintTime()) {
            mSkuPriceLl.setVisibility(View.GONE);
            mFullPresaleView.setVisibility(View.VISIBLE);
            mFullPresaleView.bindPresaleHint(curSkuEntity);
        } else if (curSkuEntity.isFullPresale) {
            if (curSkuEntity.fullBookConfig != null && curSkuEntity.fullBookConfig.startTime <= ServerTimeSync.getInstance().getServerTime() && curSkuEntity.fullBookConfig.endTime > ServerTimeSync.getInstance().getServerTime()) {
                mSkuPriceLl.setVisibility(View.GONE);
                mFullPresaleView.setVisibility(View.VISIBLE);
                mFullPresaleView.bindFullBook(curSkuEntity, mPurchaseType, mRealmeCode);
            } else {
                mFullPresaleView.setVisibility(View.GONE);
                mFullPresaleView.cancelCountdown();
            }
        } else {
            mFullPresaleView.setVisibility(View.GONE);
            mFullPresaleView.cancelCountdown();
        }
        // Limited offer: the forecast shows for a not-started offer (actStatus 0) between its
        // notice and start times. The countdown shows for a running one unless hidden, and then
        // hides the normal price and coupon rows. Any other case hides both and cancels their
        // countdowns.
        if (curSkuEntity.actLimitOfferConfig == null) {
            mOfferForecastView.setVisibility(View.GONE);
            mOfferForecastView.cancelCountdown();
            mOfferCountdownParentView.setVisibility(View.GONE);
            mOfferCountdownView.setVisibility(View.GONE);
            mOfferCountdownView.cancelCountdown();
        } else {
            if (curSkuEntity.actLimitOfferConfig.actStatus == 0
                    && curSkuEntity.actLimitOfferConfig.noticeTime <= ServerTimeSync.getInstance().getServerTime()
                    && curSkuEntity.actLimitOfferConfig.startTime > ServerTimeSync.getInstance().getServerTime()) {
                mOfferForecastView.setVisibility(View.VISIBLE);
                mOfferForecastView.showOffer(curSkuEntity.actLimitOfferConfig);
                mOfferCountdownParentView.setVisibility(View.GONE);
                mOfferCountdownView.setVisibility(View.GONE);
                mOfferCountdownView.cancelCountdown();
            } else if (curSkuEntity.actLimitOfferConfig.actStatus == 1) {
                mOfferForecastView.setVisibility(View.GONE);
                mOfferForecastView.cancelCountdown();
                if (curSkuEntity.actLimitOfferConfig.isHideCountdown) {
                    mOfferCountdownParentView.setVisibility(View.GONE);
                    mOfferCountdownView.setVisibility(View.GONE);
                    mOfferCountdownView.cancelCountdown();
                } else {
                    mOfferCountdownParentView.setVisibility(View.VISIBLE);
                    mOfferCountdownView.setVisibility(View.VISIBLE);
                    mOfferCountdownView.bindOffer(curSkuEntity, curSkuEntity.getOriginPrice(mPurchaseType, mRealmeCode, false));
                    mSkuPriceLl.setVisibility(View.GONE);
                    mCouponPriceLl.setVisibility(View.GONE);
                }
            } else {
                mOfferForecastView.setVisibility(View.GONE);
                mOfferForecastView.cancelCountdown();
                mOfferCountdownParentView.setVisibility(View.GONE);
                mOfferCountdownView.setVisibility(View.GONE);
                mOfferCountdownView.cancelCountdown();
            }
        }
        if (curSkuEntity.isDepositPresale()) {
            mDepositPresaleView.setVisibility(View.VISIBLE);
            mDepositPresaleView.setPresaleData(curSkuEntity.depositPresaleSkuConfig, curSkuEntity.mrpPrice, curSkuEntity.hasPriceReduction(), curSkuEntity.getPriceReductionSpan());
            mSkuNameTv.setText(String.format(getResources().getString(R.string.store_deposit_presale_sku_name), curSkuEntity.productName));
            mSkuPriceLl.setVisibility(View.GONE);
        } else {
            mDepositPresaleView.setVisibility(View.GONE);
            mDepositPresaleView.cancelCountdown();
        }
        // Coins exchange panel for type 11 with a config: points, shipping price and original
        // price. When a level limit and a level URL both exist, the level image is sized to 16dp
        // high.
        if (mPurchaseType == 11 && curSkuEntity.integralConfigItemConfig != null) {
            mCoinsExchangeLl.setVisibility(View.VISIBLE);
            mSkuPriceLl.setVisibility(View.GONE);
            mCoinsExchangeUseTv.setText(FormatUtil.formatPrice(curSkuEntity.integralConfigItemConfig.redeemPoints));
            mCoinsExchangePriceTv.setText(String.format(getResources().getString(R.string.store_shipping_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.integralConfigItemConfig.activityPrice)));
            boolean hasLevel = curSkuEntity.integralConfigItemConfig.applyLevel > 0 && !TextUtils.isEmpty(curSkuEntity.integralConfigItemConfig.levelUrl);
            mCoinsMinLevelIv.setVisibility(hasLevel ? View.VISIBLE : View.GONE);
            if (hasLevel) {
                new ImageInfo(curSkuEntity.integralConfigItemConfig.levelUrl).dealWH(42f, 16f).refreshViewWHByHeight(mCoinsMinLevelIv, DensityUtil
                        .dp2px(16));
                ImageLoader2.getInstance().loadUrl(this, curSkuEntity.integralConfigItemConfig.levelUrl, mCoinsMinLevelIv);
            }
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.integralConfigItemConfig.levelUrl, mCoinsMinLevelIv);
            mCoinsExchangeOriginalPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getOriginPrice(mPurchaseType, mRealmeCode, false))));
        } else {
            mCoinsExchangeLl.setVisibility(View.GONE);
        }
        // In coupon price mode the main price uses the coupon text size.
        mSkuPriceTv.setTextSize(isShowCouponPriceView ? TextSizeConfig.couponPrice : TextSizeConfig.price);
        mSkuPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getPrice(mPurchaseType))));
        mCouponPriceLl.setVisibility(isShowCouponPriceView ? View.VISIBLE : View.GONE);
        // The original price shows only when above 0, and the price reduction row needs it
        // visible.
        if (curSkuEntity.getOriginPrice(mPurchaseType, mRealmeCode, false) > 0) {
            mSkuOriginalPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getOriginPrice(mPurchaseType, mRealmeCode, false))));
            mSkuOriginalPriceTv.setVisibility(View.VISIBLE);
        } else {
            mSkuOriginalPriceTv.setVisibility(View.GONE);
        }
        if (curSkuEntity.hasPriceReduction() && mSkuOriginalPriceTv.getVisibility() == View.VISIBLE) {
            mPriceReductionLl.setVisibility(View.VISIBLE);
            mPriceReductionTv.setText(curSkuEntity.getPriceReductionSpan());
        } else {
            mPriceReductionLl.setVisibility(View.GONE);
        }
        // The MRP info icons need an MRP above 0, no invitation code, no blind number, and a purchase
        // type other than 11.
        if (curSkuEntity.mrpPrice > 0 && mSkuPriceTv.getVisibility() != View.GONE && TextUtils.isEmpty(mRealmeCode) && TextUtils.isEmpty(mBlindNo) && mPurchaseType != 11) {
            mMrpPriceInfoIv.setVisibility(View.VISIBLE);
            mCoinsExchangeMrpIv.setVisibility(View.VISIBLE);
        } else {
            mMrpPriceInfoIv.setVisibility(View.GONE);
            mCoinsExchangeMrpIv.setVisibility(View.GONE);
        }
        mNewProductReserveIv.setVisibility(curSkuEntity.isNewProductReserve() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(curSkuEntity.newBookingSkuBackgroundUrl)) {
            mNewProductReserveIv.setImageResource(R.color.store_color_fff4db);
        } else {
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.newBookingSkuBackgroundUrl, mNewProductReserveIv);
        }
        // Reservations with a pending price replace the price with display text and hide the
        // coupon, original price and MRP rows.
        if (curSkuEntity.isNewProductReserve() && curSkuEntity.isPricePendingDisplay) {
            mSkuPriceTv.setTextSize(TextSizeConfig.title);
            mSkuPriceTv.setText(curSkuEntity.newBookingShowContent);
            mCouponPriceLl.setVisibility(View.GONE);
            mSkuOriginalPriceTv.setVisibility(View.GONE);
            mMrpPriceInfoIv.setVisibility(View.GONE);
        }
        mReserveCountTv.setVisibility(curSkuEntity.isNewProductReserve() && curSkuEntity.isShowReserve && curSkuEntity.reserveCount > 0 ? View.VISIBLE : View.GONE);
        int reserveCountFormatId = curSkuEntity.reserveCount > 1 ? R.string.store_reserve_counts_format : R.string.store_reserve_count_format;
        mReserveCountTv.setText(String.format(getString(reserveCountFormatId), String.valueOf(curSkuEntity.reserveCount)));

        // True when the page came through an invitation code or blind number but has no deposit entity.
        // This changes which tags are shown.
        final boolean isReTransform = (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo)) && mDepositEntity == null;
        mProductTagParentView.setVisibility(curSkuEntity.hasTagOrLabel(isReTransform) ? View.VISIBLE : View.GONE);
        mProductTagFl.bindTags(curSkuEntity, isReTransform);

        // The tag row keeps hasDescriptionTag as its view tag for onCouponTagClick. The arrow goes
        // invisible rather than gone, so it keeps its space.
        final boolean hasDescription = curSkuEntity.hasDescriptionTag();
        mProductTagFl.setTag(hasDescription);
        mProductTagIv.setVisibility(hasDescription ? View.VISIBLE : View.INVISIBLE);
        mCouponView.setSku(curSkuEntity);
        if (curSkuEntity.isIntegralExpand()) {
            mIntegralExpandTv.setVisibility(View.VISIBLE);
            String integralExpandString = getResources().getString(R.string.store_integral_expand_format);
            String integralString = String.format(
                    integralExpandString,
                    curSkuEntity.productIntegralExpansionDto.bannerTitle,
                    curSkuEntity.productIntegralExpansionDto.bannerDesc
            );
            SpannableString positionStr = new SpannableString(integralString);
            // The title and the one character after it are colored black.
            positionStr.setSpan(
                    new ForegroundColorSpan(getResources().getColor(com.lanmenix.base.R.color.color_000000)),
                    0,
                    curSkuEntity.productIntegralExpansionDto.bannerTitle.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            mIntegralExpandTv.setText(positionStr);
        } else {
            mIntegralExpandTv.setVisibility(View.GONE);
            mIntegralExpandTv.setText("");
        }
        mSkuNameCrowdfundingMarkTv.setVisibility(mPurchaseType == 12 ? View.VISIBLE : View.GONE);
        mSkuNameTv.setTextSize(mPurchaseType == 12 ? TextSizeConfig.crowdfundingTitle : TextSizeConfig.title);
        mSkuNameTv.setText(curSkuEntity.productName);
        mDescriptionTv.setText(curSkuEntity.shortDesc);
        if (!TextUtils.isEmpty(curSkuEntity.shortDesc)) {
            mDescriptionTv.setVisibility(View.VISIBLE);
        } else {
            mDescriptionTv.setVisibility(View.GONE);
        }
        mCompareLl.setVisibility(curSkuEntity.isShowCompare ? View.VISIBLE : View.GONE);
        if (curSkuEntity.isBenefitPackage()) {
            mBenefitPackageTitleTv.setText(curSkuEntity.benefitPackageConfig.storeContent);
            mBenefitPackageView.setVisibility(View.VISIBLE);
        } else {
            mBenefitPackageTitleTv.setText("");
            mBenefitPackageView.setVisibility(View.GONE);
        }
        if (mPurchaseType != 18) {
            mSellingPointView.bindSellingPoints(curSkuEntity, curSkuEntity.productDesc);
        }
        // Spec rows hide when the SKU's spec config is null or empty.
        boolean isEmptyParameter = curSkuEntity.productSpecsConfig == null || curSkuEntity.productSpecsConfig.isEmpty();
        mParameterTopLineView.setVisibility(isEmptyParameter ? View.GONE : View.VISIBLE);
        mParameterAllView.setVisibility(isEmptyParameter ? View.GONE : View.VISIBLE);

        mChooseView.setSkuInfo(curSpuColorEntity, curSkuEntity, mChooseDialog.getQuantity());
        mCrowdfundingView.setVisibility(mPurchaseType == 12 ? View.VISIBLE : View.GONE);
        mCrowdfundingView.setData(mCrowdfundingEntity);
        mDetailGiftView.setGifts(curSkuEntity.gifts);
        mDiscountView.setDiscounts(curSkuEntity.productPackages);
        // Divider lines copy the visibility their sections chose.
        mDiscountTopLineView.setVisibility(mDiscountView.getVisibility());
        mAccessoriesView.setData(curSkuEntity.fittingDetail);
        mParameterView.setParameters(curSkuEntity.productSpecsConfig);
        mComboView.setComboList(curSkuEntity.productComboConfigList);
        mComboTopLineView.setVisibility(mComboView.getVisibility());
        mSupportView.bindSupports(curSkuEntity.productSupport);
        mBottomMembershipPreSaleTv.setText(String.format(getResources().getString(R.string.store_presale_membership_hint), FormatUtil.formatDayMonthTimeAlt(curSkuEntity.memberSaleStartTime), FormatUtil.formatDayMonthTimeAlt(curSkuEntity.memberSaleEndTime)));
        mBottomMembershipPreSaleTv.setVisibility(curSkuEntity.showMemberSaleMsg ? View.VISIBLE : View.GONE);
        if (mChooseDialog != null) {
            mChooseDialog.setData(mSpuColorEntities, spuPosition, skuPosition, mRealmeCode, mBlindNo, mDepositEntity, mCrowdfundingEntity);
        }
        // Booking-like states (code, blind number, presale, coins, type 18, reservation,
        // notify-me) stop the sale countdown and use the single button. refreshCountDownView and
        // refreshViewBySkuWithout test the same conditions.
        if (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo) || curSkuEntity.isDepositPresale() || curSkuEntity.isFullPresale || mPurchaseType == 11 || mPurchaseType == 18 || curSkuEntity.isNewProductReserve() || curSkuEntity.isShowNotifyMe()) {
            mPresent.stopCountDownTime();
            mBuyLl.setVisibility(View.GONE);
            mBuyOnlyLl.setVisibility(View.VISIBLE);
            if (mPurchaseType == 11) {
                // 兑换专区
                SkuCoinsExchangeEntity integralConfigItemConfig = curSkuEntity.integralConfigItemConfig;

                mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
                // The coins branches run in order: negative balance or no config, not yet open,
                // sold out, level not met, too few points, else redeem. Before opening, the
                // countdown to exchangeTime starts and the remind state picks the label. For
                // example, 500 points needed with 300 coins shows insufficient coins.
                if (StoreUserSession.getInstance().getCoins() < 0 || integralConfigItemConfig == null) {
                    // 积分无效或无兑换配置时不可兑换
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_insufficient_coins));
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                } else if (integralConfigItemConfig.exchangeTime > ServerTimeSync.getInstance().getServerTime()) {
                    // 状态：提醒预约/取消预约
                    if (integralConfigItemConfig.hadReserve()) {
                        mBuyOnlyTv.setText(getResources().getString(R.string.store_coins_cancel_remind_me));
                        mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                        mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                    } else {
                        mBuyOnlyTv.setText(getResources().getString(R.string.store_coins_remind_me));
                    }
                    mBottomCommonCountDown.setVisibility(View.VISIBLE);
                    mPresent.startCountDownTime(integralConfigItemConfig.exchangeTime);
                } else if (integralConfigItemConfig.isEmptyStock()) {
                    // 售罄
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_coins_store_stock_empty_text));
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                } else if (!integralConfigItemConfig.isApplyLevel()) {
                    // 等级不够
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_membership_coin_level_not_apply_text));
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                } else if (StoreUserSession.getInstance().getCoins() >= 0 && integralConfigItemConfig.redeemPoints > StoreUserSession.getInstance().getCoins()) {
                    // 积分不够
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_insufficient_coins));
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                } else {
                    //  兑换
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_redeem));
                }
            } else if (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo)) {
                mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                if (mDepositEntity == null) {
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_check_with_my_rPass));
                } else {
                    // Code or blind-number flows with a deposit entity remove cash on delivery
                    // from the support list.
                    mSupportView.removeCodSupports();
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_the_balance));
                }
                mBuyOnlyTv.setSelected(curSkuEntity.stockStatus == 1);
            } else if (curSkuEntity.isNewProductReserve() || curSkuEntity.isShowNotifyMe()) {
                boolean isOffShelf = curSkuEntity.isShowNotifyMe() && curSkuEntity.noStockDisplayType == 1;
                if (curSkuEntity.isNewProductReserve() && curSkuEntity.isReserve) {
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_new_product_subscribed));
                } else if (isOffShelf) {
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_discontinued));
                } else {
                    mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                    mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                    mBuyOnlyTv.setText(mNotifyMeStr);
                }
                mBuyOnlyTv.setSelected(true);
            } else if (curSkuEntity.isDepositPresale()) {
                mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                mSupportView.removeCodSupports();
                mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_deposit));
                mBuyOnlyTv.setSelected(curSkuEntity.isCanBuy());
            } else if (curSkuEntity.isFullPresale) {
                mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                mBuyOnlyTv.setText(getResources().getString(R.string.store_pre_order));
                mBuyOnlyTv.setSelected(curSkuEntity.isCanBuy());
                if (curSkuEntity.fullBookConfig != null) {
                    if (!curSkuEntity.fullBookConfig.isSupportedCod) {
                        mSupportView.removeCodSupports();
                    }
                }
            } else if (mPurchaseType == 18) {
                mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                mBuyOnlyTv.setText(getResources().getString(R.string.store_buy_now));
            }
        } else {
            // Crowdfunding (type 12) outside booking states uses its own button. It is styled
            // active before the start, while running, or after the end with purchaseHandleType 2.
            // Its label and description show the start date, the remaining time or the end date.
            if (mPurchaseType == 12) {
                mBuyCrowdfundingFl.setVisibility(View.VISIBLE);
                if (mCrowdfundingEntity.actStatus == 0 || mCrowdfundingEntity.actStatus == 1 || (mCrowdfundingEntity.actStatus == 2 && mCrowdfundingEntity.purchaseHandleType == 2)) {
                    mBuyCrowdfundingLl.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_large);
                    mBuyCrowdfundingTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                    mBuyCrowdfundingDescriptionTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                } else {
                    mBuyCrowdfundingLl.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                    mBuyCrowdfundingTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                    mBuyCrowdfundingDescriptionTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                }
                mBuyCrowdfundingDescriptionTv.setVisibility(View.GONE);
                if (mCrowdfundingEntity.actStatus == 0) {
                    mBuyCrowdfundingTv.setText(getResources().getString(mCrowdfundingEntity.isReserveActStart ? R.string.store_view : R.string.store_view_and_subscribe));
                    mBuyCrowdfundingDescriptionTv.setVisibility(View.VISIBLE);
                    mBuyCrowdfundingDescriptionTv.setText(
                            String.format(
                                    getResources().getString(R.string.store_time_starts_on_format),
                                    FormatUtil.formatDotDate(mCrowdfundingEntity.startTime)
                            )
                    );
                } else if (mCrowdfundingEntity.actStatus == 1) {
                    mBuyCrowdfundingTv.setText(getResources().getString(R.string.store_support_now));
                    mBuyCrowdfundingDescriptionTv.setVisibility(View.VISIBLE);
                    mBuyCrowdfundingDescriptionTv.setText(mCrowdfundingEntity.getLeftTimeStr(this));
                } else {
                    if (mCrowdfundingEntity.purchaseHandleType == 2) {
                        mBuyCrowdfundingTv.setText(getResources().getString(R.string.store_buy_now));
                    } else {
                        mBuyCrowdfundingTv.setText(getResources().getString(R.string.store_crow_ended));
                    }
                    mBuyCrowdfundingDescriptionTv.setVisibility(View.VISIBLE);
                    mBuyCrowdfundingDescriptionTv.setText(String.format(getResources().getString(R.string.store_crow_success_time_format), FormatUtil.formatMonthDayYear(mCrowdfundingEntity.endTime)));
                }
            } else {
                mBuyLl.setVisibility(View.VISIBLE);
                mBuyOnlyLl.setVisibility(View.GONE);
                // Normal bar: the cart button shows only for showCartButton 1, and the buy
                // background then uses the half-rounded drawable.
                mAddCartTv.setVisibility(curSkuEntity.showCartButton == 1 ? View.VISIBLE : View.INVISIBLE);
                if (curSkuEntity.actLimitOfferConfig != null) {
                    if (curSkuEntity.actLimitOfferConfig.actStatus == 1) {
                        if (curSkuEntity.actLimitOfferConfig.isHideCountdown) {
                            mBuyAllLl.setBackgroundResource(curSkuEntity.showCartButton == 1 ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large_half_r : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                            mBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                            mBuyHintTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                        } else {
                            if (curSkuEntity.actLimitOfferConfig.startTime <= ServerTimeSync.getInstance().getServerTime() && curSkuEntity.actLimitOfferConfig.endTime > ServerTimeSync.getInstance().getServerTime()) {
                                // During a running, visible limited offer of promotionType 1
                                // without a background image, the buy button gets a left-to-right
                                // gradient of the offer colors and white text.
                                if (curSkuEntity.actLimitOfferConfig.promotionType == 1 && TextUtils.isEmpty(curSkuEntity.actLimitOfferConfig.backgroundImage)) {
                                    final int mStartColor = Color.parseColor(curSkuEntity.actLimitOfferConfig.getStartColor());
                                    final int mEndColor = Color.parseColor(curSkuEntity.actLimitOfferConfig.getEndColor());
                                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{mStartColor, mEndColor});
                                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);

                                    if (curSkuEntity.showCartButton == 1) {
                                        // Radii come in pairs for top-left, top-right,
                                        // bottom-right and bottom-left, so beside the cart button
                                        // only the right corners are rounded by 20dp.
                                        gradientDrawable.setCornerRadii(new float[]{0, 0, getResources().getDimension(com.lanmenix.base.R.dimen.dp_20), getResources().getDimension(com.lanmenix.base.R.dimen.dp_20), getResources().getDimension(com.lanmenix.base.R.dimen.dp_20), getResources().getDimension(com.lanmenix.base.R.dimen.dp_20), 0, 0});
                                    } else {
                                        gradientDrawable.setCornerRadius(getResources().getDimension(com.lanmenix.base.R.dimen.dp_20));
                                    }

                                    mBuyAllLl.setBackground(gradientDrawable);
                                    mBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                                    mBuyHintTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                                } else {
                                    mBuyAllLl.setBackgroundResource(curSkuEntity.showCartButton == 1 ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large_half_r : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                                    mBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                                    mBuyHintTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                                }
                            } else {
                                mBuyAllLl.setBackgroundResource(curSkuEntity.showCartButton == 1 ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large_half_r : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                                mBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                                mBuyHintTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                            }
                        }
                    } else {
                        mBuyAllLl.setBackgroundResource(curSkuEntity.showCartButton == 1 ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large_half_r : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                        mBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                        mBuyHintTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                    }
                } else {
                    mBuyAllLl.setBackgroundResource(curSkuEntity.showCartButton == 1 ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large_half_r : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                    mBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                    mBuyHintTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                }
                // A pending sale start starts the presenter countdown to saleStartTime. Otherwise
                // the label is notify-me when every color is out of stock, else buy or grab.
                if (curSkuEntity.isShowCountDownTime()) {
                    mBuyTv.setSelected(false);
                    mPresent.startCountDownTime(curSkuEntity.saleStartTime);
                } else {
                    if (mPresent.isAllSpuNoStock(mSpuColorEntities)) {
                        mPresent.stopCountDownTime();
                        mBuyTv.setText(mNotifyMeStr);
                        mBuyTv.setSelected(true);
                    } else {
                        mPresent.stopCountDownTime();
                        mBuyTv.setText(getResources().getString((isShowCouponPriceView && !RegionHelper.get().isIndonesian()) ? R.string.store_grab_and_buy : R.string.store_buy_now));
                        mBuyTv.setSelected(curSkuEntity.isCanBuy());
                    }
                }
                mBuyHintTv.setVisibility(isShowCouponPriceView && curSkuEntity.isCanBuy() ? View.VISIBLE : View.GONE);
                mBuyHintTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getPrice(mPurchaseType))));
            }
        }
        if (curSkuEntity.adSpecsConfig != null && !TextUtils.isEmpty(curSkuEntity.adSpecsConfig.activityPic)) {
            new ImageInfo(curSkuEntity.adSpecsConfig.activityPic)
                    .dealWH(360f, 36f)
                    .refreshViewWHByWidth(mAdFlashSaleBottomIv, ScreenUtils.getScreenWidth());
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.adSpecsConfig.activityPic, mAdFlashSaleBottomIv);
            mAdFlashSaleBottomIv.setVisibility(View.VISIBLE);
        } else {
            mAdFlashSaleBottomIv.setVisibility(View.GONE);
        }
        int liveEntranceVisibility = (curSkuEntity.liveConfigDetail != null && !TextUtils.isEmpty(curSkuEntity.liveConfigDetail.id)) ? View.VISIBLE : View.GONE;
        mLiveEntranceView.setVisibility(liveEntranceVisibility);
        if (curSkuEntity.isHideSubsidyReskinView()) {
            mSubsidyReskinCl.setVisibility(View.GONE);
        } else {
            mSubsidyReskinCl.setVisibility(View.VISIBLE);
            // Shows the subsidy as a percentage: discountRate 0.85 gives (1 - 0.85) * 100 =
            // 15.000000000000002. That is rounded to two places as 15.00 and printed as 15, while
            // 12.5 stays 12.5.
            final double realmeDiscountValue = (1 - curSkuEntity.subsidyDetailDto.discountRate) * 100;
            BigDecimal bigDecimal = new BigDecimal(realmeDiscountValue).setScale(2, RoundingMode.HALF_DOWN);
            mSubsidyReskinTv.setText(
                    String.format(
                            getString(R.string.store_subsidy_reskin_ratio),
                            bigDecimal.stripTrailingZeros().toPlainString()
                    )
            );
            if (mSubsidyReskinDialog != null) {
                mSubsidyReskinDialog.setProvinceLimit(
                        curSkuEntity.subsidyDetailDto.orderLimit,
                        curSkuEntity.subsidyDetailDto.targetProvinceList,
                        curSkuEntity.subsidyDetailDto.isProvinceMultiOrder
                );
            }
        }
    }


    /**
     * Shortest launch, with only the id and purchase type; init then defaults the origin to other.
     */
    public static void start(Activity activity, String productId, int purchaseType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("purchaseType", purchaseType);
        activity.startActivity(intent);
    }


    /**
     * Balance-payment launch. It needs an entity, and it passes the entity with its blind number
     * and order number, which put the page in the booking flow.
     */
    public static void start(Activity activity, String productId, BalanceCheckEntity balanceCheckEntity, String origin) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(productId) || balanceCheckEntity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("balanceCheckEntity", balanceCheckEntity);
        intent.putExtra("blindNo", balanceCheckEntity.blindNo);
        intent.putExtra("order_id", balanceCheckEntity.orderNo);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }


    /**
     * Fixed answers for the base activity's edge handling: true for the bottom edge and false for
     * the top.
     */
    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }


    @Override
    public boolean isDealEdgeTop() {
        return false;
    }
}
