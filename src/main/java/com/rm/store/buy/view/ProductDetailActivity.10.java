package com.rm.store.buy.view;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailQAEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuFullBookEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.ProductAccessoriesView;
import com.rm.store.buy.view.widget.ProductChooseView;
import com.rm.store.buy.view.widget.ProductColorView;
import com.rm.store.buy.view.widget.ProductDiscountView;
import com.rm.store.buy.view.widget.ProductParameterView;
import com.rm.store.buy.view.widget.ProductQAView;
import com.rm.store.buy.view.widget.ProductRecommendView;
import com.rm.store.buy.view.widget.ProductReviewsView;
import com.rm.store.buy.view.widget.ProductSupportView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import java.util.ArrayList;
import java.util.List;
import tracking.PageTrack;

/**
 * Product Details
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    private ProductDetailsPresent mPresent;

    private ViewFlipper mRankingViewFlipper;//Rankings animation switchers

    private ProductRecommendView mRecommendView;

    private ProductReviewsView mReviewsView;

    private ProductQAView mProductQAView;

    private TabLayout mBarTb;
    private TabLayout.Tab mOverviewTab;
    private TabLayout.Tab mSpecsTab;
    private TabLayout.Tab mReviewsTab;


    private View mColorsLineView;
    private ProductColorView mColorsView;

    private View mParameterShadowView;
    private ImageView mParameterIv;
    private ProductParameterView mParameterView;

    private ProductSupportView mSupportView;

    private LinearLayout mSpuAdBannerFl;
    private ImageView mSpuAdBannerIv;
    private ImageView mSpuAdBanner2Iv;//Second ad banner image


    private ProductChooseView mChooseView;

    private View mRankingAllView;

    private LinearLayout mBuyLl;
    private TextView mBuyTv;
    private TextView mBuyHintTv;

    private LinearLayout mBuyOnlyLl;
    private TextView mBuyOnlyTv;

    private ProductChooseDialog mChooseDialog;


    private String mRealmeCode = "";
    private String mProductId;
    private String mBlindNo = "";
    private SpuEntity mSpuEntity;
    private ProductDetailCrowdfundingEntity mCrowdfundingEntity;
    private HeaderAndFooterWrapper<ProductDetailSectionEntity> mWrapper;
    private String mSelectTabType = "";
    // Popular Accessories
    private ProductAccessoriesView mAccessoriesView;

    // Discount packages
    private ProductDiscountView mDiscountView;
    // Deposit status
    private BalanceCheckEntity mDepositEntity;
    //Color list of the SPU
    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();
    private List<ProductDetailSectionEntity> mSectionEntities = new ArrayList<>();
    private String mNotifyMeStr = "";
    private int mSpecsPosition = RecyclerView.NO_POSITION;
    private int mPurchaseType;


    @Override
    public void refreshProductRankingView(List<ProductRankingEntity> productRankingEntity) {
        // Old ranking views are removed and flipping stopped first, so a repeat call never stacks
        // duplicate entries and an empty result leaves nothing animating.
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
            // The highlighted span starts two characters after the title, so the format string
            // must put exactly two characters between the title and the rank; if the format
            // changes, the offsets will point at the wrong text or run past the end.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), mRankingEntity.productDetailsTitle.length() + 2, mRankingEntity.productDetailsTitle.length() + 2 + mRankingEntity.productRank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rankingTv.setText(spannableString);
            rankingView.setOnClickListener(v -> onRankingClick(mRankingEntity,v));
            mRankingViewFlipper.addView(rankingView);
        }
        // Flipping starts only with two or more entries; a single ranking stays static.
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
        if (list == null || list.size() == 0) {
            mSelectTabType = "";
            return;
        }
        // Questionnaire sections are appended after combo and spec sections, which keeps
        // mSpecsPosition valid.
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
        int size = spuAdBannerEntities == null ? 0 : spuAdBannerEntities.size();
        if (size == 0) {
            mSpuAdBannerFl.setVisibility(View.GONE);
            return;
        }
        mSpuAdBannerFl.setVisibility(View.VISIBLE);
        // The second banner is shown only when at least two images exist; any beyond two are
        // ignored.
        mSpuAdBanner2Iv.setVisibility(size < 2 ? View.GONE : View.VISIBLE);

        ProductDetailSectionImageEntity sectionImageEntity = spuAdBannerEntities.get(0);
        // Each banner height is scaled from a 344:128 ratio to the screen width minus the 16dp
        // dimension.
        new ImageInfo(sectionImageEntity.image).dealWH(344.0F, 128.0F)
                .refreshViewWHByWidth(mSpuAdBannerIv, ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16));
        ImageLoader2.getInstance().loadUrl(this, sectionImageEntity.image, mSpuAdBannerIv);
        // The entity is stored as the view tag so a click handler can read the banner's data.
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
        mSpuEntity = spuEntity;
        // The color list is cleared and refilled rather than replaced, because the same list
        // instance is shared with the choose view, the choose dialog and the color view.
        mSpuColorEntities.clear();
        if (spuEntity != null && spuEntity.colors != null) {
            mSpuColorEntities.addAll(spuEntity.colors);
        }
        mCrowdfundingEntity = productDetailCrowdfundingEntity;
        // Pass the color data to the choose view and the choose dialog
        mChooseView.setColorPhotos(mSpuColorEntities);
        mChooseDialog.setDataDefaultSelection(mSpuColorEntities, mRealmeCode, mBlindNo, mDepositEntity, mCrowdfundingEntity);
        mColorsView.setColorList(mSpuColorEntities);
        // The separator line is shown only while the color view is hidden, so it depends on
        // setColorList having set that visibility first.
        mColorsLineView.setVisibility(mColorsView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshStationAndSpecs(List<ProductDetailSectionEntity> comboList, List<ProductDetailSectionEntity> specList) {
        // This clears every section, including questionnaire entries added earlier by
        // refreshQuestionnaire, so those appear only if they arrive after this call.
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
        // With no sections there is nothing to scroll to, so any pending tab request is dropped.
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
        // The red envelope check runs only when mSelectState is true, after the view has been
        // refreshed for the chosen sku.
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
        // The dialog is updated first; the rest of the method assumes skuDetailsEntity is not
        // null.
        if (mChooseDialog != null) {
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
        // Exactly one of the two button rows is visible: the normal buy row, or the single-button
        // row for reservation, presale, redemption and notify states.
        mBuyOnlyLl.setVisibility(!isReserve ? View.GONE : View.VISIBLE);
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
            // The hint text is set even while hidden, so getPrice must return a formattable value
            // for every sku.
            mBuyHintTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(skuDetailsEntity.getPrice(mPurchaseType))));
            return;
        }
        // Coin redemption first
        if (mPurchaseType == 11) {
            mBuyOnlyTv.setText(getResources().getString(stockStatusCode == 20235 ?
                    R.string.store_insufficient_coins : R.string.store_redeem));

        } else if (TextUtils.isEmpty(mRealmeCode) && TextUtils.isEmpty(mBlindNo)) {
            // No realme code or blind number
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
            // Realme code or blind number booking
            if (mDepositEntity == null) {
                mBuyOnlyTv.setText(getResources().getString(R.string.store_check_with_my_rPass));
            } else {
                mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_the_balance));
            }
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
        // The presenter must be a ProductDetailsPresent, or this cast throws.
        mPresent = (ProductDetailsPresent) present;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_product_details);
    }
}
