package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import analytics.PageTrack;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.SkuCoinsExchangeEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.LiveEntranceView;
import com.rm.store.buy.view.widget.ProductAccessoriesView;
import com.rm.store.buy.view.widget.ProductAlbumVp;
import com.rm.store.buy.view.widget.ProductChooseView;
import com.rm.store.buy.view.widget.ProductColorView;
import com.rm.store.buy.view.widget.ProductComboView;
import com.rm.store.buy.view.widget.ProductCouponView;
import com.rm.store.buy.view.widget.ProductCrowdfundingView;
import com.rm.store.buy.view.widget.ProductDepositPresaleView;
import com.rm.store.buy.view.widget.ProductDetailGiftView;
import com.rm.store.buy.view.widget.ProductDiscountView;
import com.rm.store.buy.view.widget.ProductFullPresaleView;
import com.rm.store.buy.view.widget.ProductOfferCountdownView;
import com.rm.store.buy.view.widget.ProductOfferNoticeView;
import com.rm.store.buy.view.widget.ProductParameterView;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.buy.view.widget.ProductSellingPointView;
import com.rm.store.buy.view.widget.ProductSupportView;
import com.rm.store.buy.view.widget.ProductTagView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    /**
     * Rebuilds the whole product page for one colour and SKU choice. Many blocks first show the
     * price row and then hide it again, so the order of the blocks decides which price layout
     * wins.
     */
    @Override
    public void refreshViewBySku(int spuPosition, int skuPosition) {
        // Stops when there are no colours or the chosen colour has no SKUs. spuPosition and
        // skuPosition are used as given, so callers must pass indexes inside the lists.
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0 || mSpuColorEntities.get(spuPosition).skus == null || mSpuColorEntities.get(spuPosition).skus.size() == 0) {
            return;
        }
        SpuColorEntity curSpuColorEntity = mSpuColorEntities.get(spuPosition);
        SkuEntity curSkuEntity = curSpuColorEntity.skus.get(skuPosition);
        if (curSkuEntity == null) {
            return;
        }
        // Worked out once here and passed to both exchange checks so they agree. The buy-button
        // branch further down asks the presenter again.
        boolean isAllSpuNoStock = mPresent.isAllSpuNoStock(mSpuColorEntities);
        // 记录最近浏览过的商品
        curSkuEntity.saveRecentIds(curSkuEntity.productId);
        // Purchase type 18 skips the instalment lookup here and skips the selling points further
        // down.
        if (mPurchaseType != 18) {
            mPresent.getBestInstallmentInterestFreeInfo(curSkuEntity.skuId, curSkuEntity.getInstallmentPrice(mPurchaseType));
        }
        mPresent.checkExchangeShowState(curSkuEntity, mDhTradeInsEntity, isAllSpuNoStock);
        mPresent.checkExchangeSkuBottomInletShowState(curSkuEntity, mDhTradeInsEntity, isAllSpuNoStock);
        // 判断eta获取
        mPresent.checkEta(mPinCodeView.getPinCode(), curSkuEntity.skuId);
        //获取此商品所在的门店信息和配置信息
        mPresent.getProductStationAndSpecs(mProductId, curSkuEntity);
        // Computed once and reused for the price text size, the coupon price row, the buy label
        // and the buy hint, so all four agree.
        boolean isShowCouponPriceView = curSkuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode);
        // Picked before the buy buttons are built because both the bottom button and the notify-me
        // fallback show this text.
        mNotifyMeStr = getResources().getString(curSkuEntity.isNewProductReserve() ? R.string.store_new_product_notify_me : R.string.store_notify_me);
        mColorsView.setSku(curSkuEntity, spuPosition);
        ArrayList<CycleEntity> skuWindowPhoto = curSkuEntity.getAlbumWindowPhoto();

        // Called after mColorsView.setSku so that isCoverVisibleAndUnselected reflects the newly
        // chosen SKU.
        mAlbumView.bindAlbums(skuWindowPhoto, mSpuEntity, curSkuEntity, mColorsView.isCoverVisibleAndUnselected());
        if (skuWindowPhoto != null && skuWindowPhoto.size() > 0) {
            // The cover copy is made fully transparent and hidden before it gets the first album
            // image. It only takes the image here and is not shown by this method.
            mFirstCoverCopyIv.setAlpha(0.0f);
            mFirstCoverCopyIv.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrl(this, skuWindowPhoto.get(0).getImage(), mFirstCoverCopyIv);
        }
        if (curSkuEntity.adSpecsConfig != null && !TextUtils.isEmpty(curSkuEntity.adSpecsConfig.adPic)) {
            // Sizes the banner to the full screen width at a 360:48 ratio before loading it. For
            // example, a 1080 px wide screen gives a height of 144 px.
            new ImageInfo(curSkuEntity.adSpecsConfig.adPic)
                    .dealWH(360f, 48f)
                    .refreshViewWHByWidth(mAdFlashSaleIv, ScreenUtils.getScreenWidth());
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.adSpecsConfig.adPic, mAdFlashSaleIv);
            mAdFlashSaleIv.setVisibility(View.VISIBLE);
        } else {
            mAdFlashSaleIv.setVisibility(View.GONE);
        }
        // Made visible first so that each special sale block below can hide it. A block that runs
        // later and hides it wins over this line.
        mSkuPriceLl.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams skuPriceLayoutParams;
        boolean isNewProductReserve = curSkuEntity.isNewProductReserve();
        int screenWidth = ScreenUtils.getScreenWidth();
        int dp4 = DensityUtil.dp2px(4);
        int dp8 = DensityUtil.dp2px(8);
        int dp16 = DensityUtil.dp2px(16);
        int dp20 = DensityUtil.dp2px(20);

        // New-product reserve uses tighter vertical padding: 0 on top and 4 dp below, instead of 8
        // dp on both sides.
        mSkuPriceLl.setPadding(0, isNewProductReserve ? 0 : dp8, 0, isNewProductReserve ? dp4 : dp8);
        skuPriceLayoutParams = (ViewGroup.MarginLayoutParams) mSkuPriceLl.getLayoutParams();
        skuPriceLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Reserve mode fixes the height relative to the screen width. For example, 1080 px ×
        // 0.16111112 gives 174 px after the int cast. Other modes wrap their content.
        skuPriceLayoutParams.height = isNewProductReserve ? (int) (screenWidth * 0.16111112f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        mSkuPriceLl.setLayoutParams(skuPriceLayoutParams);

        ViewGroup.MarginLayoutParams skuPriceContentLp = (ViewGroup.MarginLayoutParams) mSkuPriceContentLl.getLayoutParams();
        skuPriceContentLp.leftMargin = isNewProductReserve ? dp20 : dp16;
        skuPriceContentLp.rightMargin = isNewProductReserve ? dp20 : dp16;
        mSkuPriceContentLl.setLayoutParams(skuPriceContentLp);

        // The full-presale hint time takes priority over the booking window check. Either of these
        // hides the normal price row.
        if (curSkuEntity.isShowFullPresaleHintTime()) {
            mSkuPriceLl.setVisibility(View.GONE);
            mFullPresaleView.setVisibility(View.VISIBLE);
            mFullPresaleView.bindPresaleHint(curSkuEntity);
        } else if (curSkuEntity.isFullPresale) {
            // The booking view only shows while the server time is in [startTime, endTime).
            // Otherwise its countdown is cancelled so no timer keeps running for a hidden view.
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
        // Every path that hides an offer view also cancels its countdown. This keeps only one
        // limited-offer timer live at a time.
        if (curSkuEntity.actLimitOfferConfig == null) {
            mOfferForecastView.setVisibility(View.GONE);
            mOfferForecastView.cancelCountdown();
            mOfferCountdownParentView.setVisibility(View.GONE);
            mOfferCountdownView.setVisibility(View.GONE);
            mOfferCountdownView.cancelCountdown();
        } else {
            // Forecast shows only when actStatus is 0, the notice time has passed, and the offer
            // has not started yet.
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
                    // A visible offer countdown replaces both the normal price row and the coupon
                    // price row.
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
        // Deposit presale hides the price row and also wraps the SKU name in its own format
        // string. Line 283 then sets the name back to the plain product name, because it runs
        // later.
        if (curSkuEntity.isDepositPresale()) {
            mDepositPresaleView.setVisibility(View.VISIBLE);
            mDepositPresaleView.setPresaleData(curSkuEntity.depositPresaleSkuConfig, curSkuEntity.mrpPrice, curSkuEntity.hasPriceReduction(), curSkuEntity.getPriceReductionSpan());
            mSkuNameTv.setText(String.format(getResources().getString(R.string.store_deposit_presale_sku_name), curSkuEntity.productName));
            mSkuPriceLl.setVisibility(View.GONE);
        } else {
            mDepositPresaleView.setVisibility(View.GONE);
            mDepositPresaleView.cancelCountdown();
        }
        // The coins exchange block needs purchase type 11 and an exchange config. When both are
        // present, it replaces the normal price row.
        if (mPurchaseType == 11 && curSkuEntity.integralConfigItemConfig != null) {
            mCoinsExchangeLl.setVisibility(View.VISIBLE);
            mSkuPriceLl.setVisibility(View.GONE);
            mCoinsExchangeUseTv.setText(FormatUtil.formatPrice(curSkuEntity.integralConfigItemConfig.redeemPoints));
            mCoinsExchangePriceTv.setText(String.format(getResources().getString(R.string.store_shipping_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.integralConfigItemConfig.activityPrice)));
            // The level badge needs both a level above 0 and a non-empty image URL.
            boolean hasLevel = curSkuEntity.integralConfigItemConfig.applyLevel > 0 && !TextUtils.isEmpty(curSkuEntity.integralConfigItemConfig.levelUrl);
            mCoinsMinLevelIv.setVisibility(hasLevel ? View.VISIBLE : View.GONE);
            if (hasLevel) {
                // Sizes the badge to a fixed 16 dp height at a 42:16 ratio. For example, if 16 dp
                // is 48 px, the width is 126 px.
                new ImageInfo(curSkuEntity.integralConfigItemConfig.levelUrl).dealWH(42f, 16f).refreshViewWHByHeight(mCoinsMinLevelIv, DensityUtil
                        .dp2px(16));
                ImageLoader2.getInstance().loadUrl(this, curSkuEntity.integralConfigItemConfig.levelUrl, mCoinsMinLevelIv);
            }
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.integralConfigItemConfig.levelUrl, mCoinsMinLevelIv);
            mCoinsExchangeOriginalPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getOriginPrice(mPurchaseType, mRealmeCode, false))));
        } else {
            mCoinsExchangeLl.setVisibility(View.GONE);
        }
        // The coupon layout uses a different text size for the main price.
        mSkuPriceTv.setTextSize(isShowCouponPriceView ? TextSizeConfig.couponPrice : TextSizeConfig.price);
        mSkuPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getPrice(mPurchaseType))));
        mCouponPriceLl.setVisibility(isShowCouponPriceView ? View.VISIBLE : View.GONE);
        // The original price shows only when it is positive.
        if (curSkuEntity.getOriginPrice(mPurchaseType, mRealmeCode, false) > 0) {
            mSkuOriginalPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getOriginPrice(mPurchaseType, mRealmeCode, false))));
            mSkuOriginalPriceTv.setVisibility(View.VISIBLE);
        } else {
            mSkuOriginalPriceTv.setVisibility(View.GONE);
        }
        // Reads the visibility that was set just above. A price reduction therefore appears only
        // next to a visible original price, so keep this after that block.
        if (curSkuEntity.hasPriceReduction() && mSkuOriginalPriceTv.getVisibility() == View.VISIBLE) {
            mPriceReductionLl.setVisibility(View.VISIBLE);
            mPriceReductionTv.setText(curSkuEntity.getPriceReductionSpan());
        } else {
            mPriceReductionLl.setVisibility(View.GONE);
        }
        // The MRP info icons need an MRP above 0, no realme code, no blind number, and a purchase
        // type other than 11.
        if (curSkuEntity.mrpPrice > 0 && mSkuPriceTv.getVisibility() != View.GONE && TextUtils.isEmpty(mRealmeCode) && TextUtils.isEmpty(mBlindNo) && mPurchaseType != 11) {
            mMrpPriceInfoIv.setVisibility(View.VISIBLE);
            mCoinsExchangeMrpIv.setVisibility(View.VISIBLE);
        } else {
            mMrpPriceInfoIv.setVisibility(View.GONE);
            mCoinsExchangeMrpIv.setVisibility(View.GONE);
        }
        mNewProductReserveIv.setVisibility(curSkuEntity.isNewProductReserve() ? View.VISIBLE : View.GONE);
        // Without a background URL, the reserve image falls back to a plain colour resource.
        if (TextUtils.isEmpty(curSkuEntity.newBookingSkuBackgroundUrl)) {
            mNewProductReserveIv.setImageResource(R.color.store_color_fff4db);
        } else {
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.newBookingSkuBackgroundUrl, mNewProductReserveIv);
        }
        // Runs after all the price setup so that a pending-price reserve SKU can replace the price
        // with text and hide the coupon, original price and MRP views.
        if (curSkuEntity.isNewProductReserve() && curSkuEntity.isPricePendingDisplay) {
            mSkuPriceTv.setTextSize(TextSizeConfig.title);
            mSkuPriceTv.setText(curSkuEntity.newBookingShowContent);
            mCouponPriceLl.setVisibility(View.GONE);
            mSkuOriginalPriceTv.setVisibility(View.GONE);
            mMrpPriceInfoIv.setVisibility(View.GONE);
        }
        // Singular or plural format is chosen by count. A count of 1 uses the singular form, and 0
        // hides the view anyway.
        mReserveCountTv.setVisibility(curSkuEntity.isNewProductReserve() && curSkuEntity.isShowReserve && curSkuEntity.reserveCount > 0 ? View.VISIBLE : View.GONE);
        int reserveCountFormatId = curSkuEntity.reserveCount > 1 ? R.string.store_reserve_counts_format : R.string.store_reserve_count_format;
        mReserveCountTv.setText(String.format(getString(reserveCountFormatId), String.valueOf(curSkuEntity.reserveCount)));

        // True when the page came through a realme code or blind number but has no deposit entity.
        // This changes which tags are shown.
        final boolean isReTransform = (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo)) && mDepositEntity == null;
        mProductTagParentView.setVisibility(curSkuEntity.hasTagOrLabel(isReTransform) ? View.VISIBLE : View.GONE);
        mProductTagFl.bindTags(curSkuEntity, isReTransform);

        final boolean hasDescription = curSkuEntity.hasDescriptionTag();
        // The description flag is stored as the tag view's tag object. Code that reads it back
        // must expect a Boolean.
        mProductTagFl.setTag(hasDescription);
        // INVISIBLE rather than GONE, so the space for the icon stays reserved.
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
            // The colour span covers the first bannerTitle.length() + 1 characters. It only lines
            // up with the title when the format string places the title at the very start. A null
            // bannerTitle would throw here.
            SpannableString positionStr = new SpannableString(integralString);
            positionStr.setSpan(
                    new ForegroundColorSpan(getResources().getColor(com.lanmenix.base.R.color.color_000000)),
                    0,
                    curSkuEntity.productIntegralExpansionDto.bannerTitle.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            mIntegralExpandTv.setText(positionStr);
        } else {
            mIntegralExpandTv.setVisibility(View.GONE);
            // The text is cleared as well as hidden so no old banner text stays on the view.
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
        boolean isEmptyParameter = curSkuEntity.productSpecsConfig == null || curSkuEntity.productSpecsConfig.isEmpty();
        mParameterTopLineView.setVisibility(isEmptyParameter ? View.GONE : View.VISIBLE);
        mParameterAllView.setVisibility(isEmptyParameter ? View.GONE : View.VISIBLE);

        // Reads the quantity from mChooseDialog, so the dialog must already exist here, although
        // line 318 checks it for null.
        mChooseView.setSkuInfo(curSpuColorEntity, curSkuEntity, mChooseDialog.getQuantity());
        mCrowdfundingView.setVisibility(mPurchaseType == 12 ? View.VISIBLE : View.GONE);
        mCrowdfundingView.setData(mCrowdfundingEntity);
        mDetailGiftView.setGifts(curSkuEntity.gifts);
        mDiscountView.setDiscounts(curSkuEntity.productPackages);
        // Copies the visibility that setDiscounts just decided, so the divider hides together with
        // an empty discount list. The same applies to the combo line below.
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
        // Any of these modes uses the single bottom button and stops the sale-start countdown. The
        // branches inside are checked in order, so purchase type 11 takes precedence over codes,
        // reserve, deposit and full presale.
        if (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo) || curSkuEntity.isDepositPresale() || curSkuEntity.isFullPresale || mPurchaseType == 11 || mPurchaseType == 18 || curSkuEntity.isNewProductReserve() || curSkuEntity.isShowNotifyMe()) {
            mPresent.stopCountDownTime();
            mBuyLl.setVisibility(View.GONE);
            mBuyOnlyLl.setVisibility(View.VISIBLE);
            if (mPurchaseType == 11) {
                // 兑换专区
                SkuCoinsExchangeEntity integralConfigItemConfig = curSkuEntity.integralConfigItemConfig;

                mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
                // Negative coins are treated as unavailable, the same as having no exchange
                // config.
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
                    // Before the exchange time, the shared countdown runs to exchangeTime and its
                    // label is shown.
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
                // Without a deposit entity, the button only checks the pass. With one, the user
                // pays the balance, and COD support entries are removed.
                if (mDepositEntity == null) {
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_check_with_my_rPass));
                } else {
                    mSupportView.removeCodSupports();
                    mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_the_balance));
                }
                // The selected state here tracks stockStatus == 1.
                mBuyOnlyTv.setSelected(curSkuEntity.stockStatus == 1);
            } else if (curSkuEntity.isNewProductReserve() || curSkuEntity.isShowNotifyMe()) {
                // Off-shelf means notify-me with noStockDisplayType 1. An already-reserved new
                // product is checked before it.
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
                // Always selected in this branch, whatever label was chosen.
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
                    // COD support entries are removed only when a booking config exists and does
                    // not support COD.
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
            if (mPurchaseType == 12) {
                mBuyCrowdfundingFl.setVisibility(View.VISIBLE);
                // The crowdfunding button looks active for status 0, status 1, or status 2 with
                // purchaseHandleType 2. Every other case gets the greyed style. This reads
                // mCrowdfundingEntity without a null check.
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
                // INVISIBLE keeps the cart button's space so the buy button does not stretch. The
                // half-rounded background is used only when the cart button is shown.
                mAddCartTv.setVisibility(curSkuEntity.showCartButton == 1 ? View.VISIBLE : View.INVISIBLE);
                if (curSkuEntity.actLimitOfferConfig != null) {
                    if (curSkuEntity.actLimitOfferConfig.actStatus == 1) {
                        if (curSkuEntity.actLimitOfferConfig.isHideCountdown) {
                            mBuyAllLl.setBackgroundResource(curSkuEntity.showCartButton == 1 ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large_half_r : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                            mBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                            mBuyHintTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                        } else {
                            // The gradient background applies only inside [startTime, endTime) of
                            // the offer, for promotionType 1 with no background image.
                            // Color.parseColor throws on a colour string it cannot read.
                            if (curSkuEntity.actLimitOfferConfig.startTime <= ServerTimeSync.getInstance().getServerTime() && curSkuEntity.actLimitOfferConfig.endTime > ServerTimeSync.getInstance().getServerTime()) {
                                if (curSkuEntity.actLimitOfferConfig.promotionType == 1 && TextUtils.isEmpty(curSkuEntity.actLimitOfferConfig.backgroundImage)) {
                                    final int mStartColor = Color.parseColor(curSkuEntity.actLimitOfferConfig.getStartColor());
                                    final int mEndColor = Color.parseColor(curSkuEntity.actLimitOfferConfig.getEndColor());
                                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{mStartColor, mEndColor});
                                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);

                                    if (curSkuEntity.showCartButton == 1) {
                                        // Corner radii come in pairs in the order top-left,
                                        // top-right, bottom-right, bottom-left. Only the
                                        // right-hand corners are rounded, to sit beside the cart
                                        // button.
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
                // A future sale start takes priority: the button is deselected and counts down to
                // saleStartTime. Otherwise the countdown is stopped before the label is set.
                if (curSkuEntity.isShowCountDownTime()) {
                    mBuyTv.setSelected(false);
                    mPresent.startCountDownTime(curSkuEntity.saleStartTime);
                } else {
                    // When every colour is out of stock, the buy button becomes notify-me and
                    // stays selected.
                    if (mPresent.isAllSpuNoStock(mSpuColorEntities)) {
                        mPresent.stopCountDownTime();
                        mBuyTv.setText(mNotifyMeStr);
                        mBuyTv.setSelected(true);
                    } else {
                        mPresent.stopCountDownTime();
                        // Indonesia keeps the plain buy label even when the coupon price is shown.
                        mBuyTv.setText(getResources().getString((isShowCouponPriceView && !RegionHelper.get().isIndonesian()) ? R.string.store_grab_and_buy : R.string.store_buy_now));
                        mBuyTv.setSelected(curSkuEntity.isCanBuy());
                    }
                }
                // The hint repeats the current price and shows only with a coupon price and a
                // buyable SKU.
                mBuyHintTv.setVisibility(isShowCouponPriceView && curSkuEntity.isCanBuy() ? View.VISIBLE : View.GONE);
                mBuyHintTv.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(curSkuEntity.getPrice(mPurchaseType))));
            }
        }
        if (curSkuEntity.adSpecsConfig != null && !TextUtils.isEmpty(curSkuEntity.adSpecsConfig.activityPic)) {
            // Same full-width sizing as the top banner, but at a 360:36 ratio. For example, 1080
            // px wide gives a height of 108 px.
            new ImageInfo(curSkuEntity.adSpecsConfig.activityPic)
                    .dealWH(360f, 36f)
                    .refreshViewWHByWidth(mAdFlashSaleBottomIv, ScreenUtils.getScreenWidth());
            ImageLoader2.getInstance().loadUrl(this, curSkuEntity.adSpecsConfig.activityPic, mAdFlashSaleBottomIv);
            mAdFlashSaleBottomIv.setVisibility(View.VISIBLE);
        } else {
            mAdFlashSaleBottomIv.setVisibility(View.GONE);
        }
        // The live entrance needs a config with a non-empty id.
        int liveEntranceVisibility = (curSkuEntity.liveConfigDetail != null && !TextUtils.isEmpty(curSkuEntity.liveConfigDetail.id)) ? View.VISIBLE : View.GONE;
        mLiveEntranceView.setVisibility(liveEntranceVisibility);
        if (curSkuEntity.isHideSubsidyReskinView()) {
            mSubsidyReskinCl.setVisibility(View.GONE);
        } else {
            mSubsidyReskinCl.setVisibility(View.VISIBLE);
            // Turns a rate into a percentage. For example, a rate of 0.85 gives about
            // 15.000000000000002.
            final double realmeDiscountValue = (1 - curSkuEntity.subsidyDetailDto.discountRate) * 100;
            // new BigDecimal(double) keeps the exact binary value, so it is rounded to 2 decimal
            // places, HALF_DOWN, and then trailing zeros are stripped. In the example above, the
            // text becomes "15"; a rate of 0.875 gives "12.5".
            BigDecimal bigDecimal = new BigDecimal(realmeDiscountValue).setScale(2, RoundingMode.HALF_DOWN);
            mSubsidyReskinTv.setText(
                    String.format(
                            getString(R.string.store_subsidy_reskin_ratio),
                            bigDecimal.stripTrailingZeros().toPlainString()
                    )
            );
            // Province limits are pushed only into a dialog that already exists.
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
     * Opens the page for a product and purchase type. A null activity does nothing.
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
     * Opens the page for paying a balance. It needs a non-empty product id and a balance entity,
     * and it passes that entity's blind number and order number as separate extras.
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

    @Override
    public boolean isDealEdgeBottom() {
        // Tells the base activity to handle the bottom edge but not the top one.
        return true;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    private ProductAccessoriesView mAccessoriesView;
    private ImageView mAdFlashSaleBottomIv;
    private ImageView mAdFlashSaleIv;
    private TextView mAddCartTv;
    private ProductAlbumVp mAlbumView;
    private TextView mBenefitPackageTitleTv;
    private View mBenefitPackageView;
    private TextView mBottomCommonCountDown;
    private TextView mBottomMembershipPreSaleTv;
    private LinearLayout mBuyAllLl;
    private TextView mBuyCrowdfundingDescriptionTv;
    private FrameLayout mBuyCrowdfundingFl;
    private LinearLayout mBuyCrowdfundingLl;
    private TextView mBuyCrowdfundingTv;
    private TextView mBuyHintTv;
    private LinearLayout mBuyLl;
    private LinearLayout mBuyOnlyLl;
    private TextView mBuyOnlyTv;
    private TextView mBuyTv;
    private ProductChooseDialog mChooseDialog;
    private ProductChooseView mChooseView;
    private LinearLayout mCoinsExchangeLl;
    private ImageView mCoinsExchangeMrpIv;
    private TextView mCoinsExchangeOriginalPriceTv;
    private TextView mCoinsExchangePriceTv;
    private TextView mCoinsExchangeUseTv;
    private ImageView mCoinsMinLevelIv;
    private ProductColorView mColorsView;
    private View mComboTopLineView;
    private ProductComboView mComboView;
    private LinearLayout mCompareLl;
    private LinearLayout mCouponPriceLl;
    private ProductCouponView mCouponView;
    private ProductDetailCrowdfundingEntity mCrowdfundingEntity;
    private ProductCrowdfundingView mCrowdfundingView;
    private BalanceCheckEntity mDepositEntity;
    private ProductDepositPresaleView mDepositPresaleView;
    private TextView mDescriptionTv;
    private ProductDetailGiftView mDetailGiftView;
    private DHExchangeInfoEntity mDhTradeInsEntity;
    private View mDiscountTopLineView;
    private ProductDiscountView mDiscountView;
    private ImageFilterView mFirstCoverCopyIv;
    private ProductFullPresaleView mFullPresaleView;
    private TextView mIntegralExpandTv;
    private LiveEntranceView mLiveEntranceView;
    private ImageView mMrpPriceInfoIv;
    private ImageView mNewProductReserveIv;
    private View mOfferCountdownParentView;
    private ProductOfferCountdownView mOfferCountdownView;
    private ProductOfferNoticeView mOfferForecastView;
    private View mParameterAllView;
    private View mParameterTopLineView;
    private ProductParameterView mParameterView;
    private ProductPincodeView mPinCodeView;
    private ProductDetailsPresent mPresent;
    private LinearLayout mPriceReductionLl;
    private TextView mPriceReductionTv;
    private String mProductId;
    private ProductTagView mProductTagFl;
    private ImageView mProductTagIv;
    private View mProductTagParentView;
    private int mPurchaseType;
    private TextView mReserveCountTv;
    private ProductSellingPointView mSellingPointView;
    private TextView mSkuNameCrowdfundingMarkTv;
    private TextView mSkuNameTv;
    private TextView mSkuOriginalPriceTv;
    private View mSkuPriceContentLl;
    private View mSkuPriceLl;
    private TextView mSkuPriceTv;
    private SpuEntity mSpuEntity;
    private ConstraintLayout mSubsidyReskinCl;
    private SubsidyDialog mSubsidyReskinDialog;
    private TextView mSubsidyReskinTv;
    private ProductSupportView mSupportView;
    /**
     * Empty strings mean no realme code or blind number. Many branches test these with
     * TextUtils.isEmpty.
     */
    private String mRealmeCode = "";
    private String mBlindNo = "";
    /**
     * Starts as an empty list, so the guard at the start of refreshViewBySku returns early until
     * colours are loaded.
     */
    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();
    private String mNotifyMeStr = "";
}
