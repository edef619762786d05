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
import androidx.constraintlayout.widget.ConstraintLayout;
import tracking.PageTrack;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingSupportEntity;
import com.rm.store.buy.model.entity.ProductOfferMoreEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.CouponPriceDialog;
import com.rm.store.buy.view.widget.ProductBrowseTaskView;
import com.rm.store.buy.view.widget.ProductCouponView;
import com.rm.store.buy.view.widget.ProductDHExpandBottomView;
import com.rm.store.buy.view.widget.ProductDHExpandCenterView;
import com.rm.store.buy.view.widget.ProductEvaluationView;
import com.rm.store.buy.view.widget.ProductInExchangeBottomView;
import com.rm.store.buy.view.widget.ProductInExchangeCenterView;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.ranking.view.RankingActivity;
import com.rm.store.user.model.entity.PinCodeAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
@PageTrack(
        pid = "product_detail"
)
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    private String mRealmeCode = "";

    // 盲盒编号
    private String mBlindNo = "";

    // 登录状态
    private boolean mIsLogin;

    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();

    // 购买方式
    private int mPurchaseType;

    // 到货通知按钮文案
    private String mNotifyMeStr = "";

    // 排名信息实体类
    private ProductRankingEntity mRankingEntity;

    // 项目支持者滚动
    private ViewFlipper mAlbumViewCrowdfundingFlipper;

    // 排行榜滚动
    private ViewFlipper mRankingViewFlipper;

    // 浏览记录任务
    private ProductBrowseTaskView mBrowseTaskView;

    // 全款分期最优免息方案
    private ProductBestInstallmentInterestFreeEntity mBestInstallmentInterestFreeEntity;

    // 全款分期最优免息方案容器
    private LinearLayout mInstalmentsInfoLl;

    // 全款分期最优免息方案文本
    private TextView mInstalmentsInfoTv;

    private TextView mBottomCommonActivityTv;
    private ProductSkuChooseDialog mChooseDialog;
    private BalanceCheckEntity mDepositEntity;
    private ProductInExchangeBottomView mInExchangeBottomView;
    private ProductDetailsPresent mPresent;
    private String mProductId;
    private ImageView mTopIv;

    @Override
    protected void onStart() {
        super.onStart();
        // Detects a login that happened while the page was in the background: coupons are reloaded
        // for the first SKU of the first colour, and a ranking opened before login is resumed once
        // and then cleared so it does not reopen.
        boolean isLogin = StoreUserSession.getInstance().isLoggedIn();
        if (!mIsLogin && isLogin) {
            // mIsLogin is only ever set to true here, so this block runs once per login
            // transition.
            mIsLogin = StoreUserSession.getInstance().isLoggedIn();
            if (mSpuColorEntities != null && mSpuColorEntities.size() > 0) {
                SpuColorEntity colorEntity = mSpuColorEntities.get(0);
                ArrayList<SkuEntity> skus = colorEntity.skus;
                if (skus != null && skus.size() > 0) {
                    // Purchase types 11 and 18 do not fetch coupons.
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
        // Flipping only makes sense with two or more items; showNext advances at once so the same
        // item is not seen again on return.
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
        // Flippers are stopped here and restarted in onStart, so they do not animate while the
        // page is not visible.
        mAlbumViewCrowdfundingFlipper.stopFlipping();
        mRankingViewFlipper.stopFlipping();
        mBrowseTaskView.hide(false);
    }

    @Override
    public void refreshBestInstallmentInterestFreeInfo(ProductBestInstallmentInterestFreeEntity bestInstallmentInterestFreeEntity) {
        mBestInstallmentInterestFreeEntity = bestInstallmentInterestFreeEntity;
        // Only a plan with at least one interest-free period is shown; null or zero hides the
        // block. The entity is kept even when hidden.
        if (bestInstallmentInterestFreeEntity != null && bestInstallmentInterestFreeEntity.maxFreeInterestPeriod > 0) {
            mInstalmentsInfoLl.setVisibility(View.VISIBLE);

            String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
            int color;
            String resultStr;
            String priceStr;
            // China shows a per-day amount as the highlighted tail and uses red; other regions
            // highlight the per-period amount in black.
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
            // The price span runs from the first occurrence of priceStr to the end of the string,
            // so the format must put that price last. If it is not found, indexOf gives -1 and
            // setSpan throws.
            int priceIndex = resultStr.indexOf(priceStr);
            SpannableString spannableString = new SpannableString(resultStr);
            // 如果是中国主要控制价格变红和加粗
            if (RegionHelper.get().isChina()) {
                // In China the total per-period amount is also made red and bold on its own span;
                // its index comes from the first match of symbol plus formatted price, so if the
                // day amount formats the same way, the span can land on the wrong part.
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

        if (showTaskView) {
            mBrowseTaskView.show(true);
        }
    }

    @Override
    public void refreshCartTotalCountView(int number) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is zero.
        mCartNumTv.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
        mCartNumTv.setText(String.valueOf(number));
    }

    private TextView mBottomCommonCountDown;

    @Override
    public void refreshCountDownView(long ms, boolean onFinish) {
        // A zero or negative remaining time yields empty text instead of a formatted duration.
        String formatMs = "";
        if (ms <= 0) {
            formatMs = "";
        } else {
            formatMs = FormatUtil.formatDuration(ms);
        }
        // The current SKU is taken from the dialog's colour and storage positions;
        // mSpuColorEntities must already hold that colour and its skus list that position.
        SpuColorEntity colorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        SkuEntity skuEntity = colorEntity.skus.get(mChooseDialog.getStoragePos());
        // Read before onFinish changes the SKU state, so the button text reflects the status as it
        // was when the countdown was running.
        boolean isCouponPrice = skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode);
        // When the countdown ends the SKU is marked as on sale and in stock locally, without
        // waiting for a refresh from the server.
        if (onFinish) {
            skuEntity.saleStatus = 1;
            skuEntity.stockStatus = 1;
            skuEntity.countdownWithin = "";
        }
        skuEntity.serverNowTime = ServerTimeSync.getInstance().getServerTime();

        // Plain purchase path: no code, no blind box, not presale, not type 11, not reservation or
        // notify-me. The other button, mBuyOnlyTv, handles every other case.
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
            if (onFinish) {
                mBuyOnlyTv.setSelected(true);
                // Type 11 is the redeem flow: the countdown line is hidden once it ends and the
                // button turns into a styled redeem button.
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
                        // With a code or blind box number, a loaded deposit entity means a balance
                        // is due; without one the user is asked to check first.
                        if (mDepositEntity == null) {
                            mBuyOnlyTv.setText(getResources().getString(R.string.store_check_with_my_rPass));
                        } else {
                            mBuyOnlyTv.setText(getResources().getString(R.string.store_pay_the_balance));
                        }
                    }
                }
            } else {
                if (mPurchaseType == 11) {
                    // 12 * 60 * 60 * 1000 * 2 is 86,400,000 ms, one day; at or past that the
                    // panic-buy text shows the start date rather than a running countdown. The int
                    // product fits without overflow before it is widened to long for the
                    // comparison.
                    if (ms >= 12 * 60 * 60 * 1000 * 2) {
                        String secondStr = getString(R.string.store_coins_store_panic_buying_2_text);
                        if (RegionHelper.get().isChina()) {
                            String date = FormatUtil.formatDayMonthTimeOrdinal(ms + ServerTimeSync.getInstance().getServerTime());
                            // The Chinese string takes pieces cut from fixed offsets of the
                            // formatted date (3..5, 0..2, from 7 on), so any change to the output
                            // layout of formatDayMonthTimeOrdinal shifts these pieces or makes
                            // substring throw.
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
        // The open SKU dialog is kept in step with the same countdown text and finish state.
        if (mChooseDialog != null) {
            mChooseDialog.updateCountdown(formatMs, onFinish);
        }
    }

    // 优惠券模块
    private ProductCouponView mCouponView;

    @Override
    public void refreshCoupons(boolean success, List<ProductCouponEntity> couponEntities) {
        if (mCouponView == null) {
            return;
        }
        mCouponView.setCoupons(couponEntities);
    }

    @Override
    public void refreshCrowdfundingSupportList(boolean success, List<ProductDetailCrowdfundingSupportEntity> supportEntityList) {
        //先清空数据
        mAlbumViewCrowdfundingFlipper.stopFlipping();
        mAlbumViewCrowdfundingFlipper.removeAllViews();
        if (supportEntityList == null || supportEntityList.size() == 0) {
            mAlbumViewCrowdfundingFlipper.setVisibility(View.GONE);
        } else {
            mAlbumViewCrowdfundingFlipper.setVisibility(View.VISIBLE);
            for (ProductDetailCrowdfundingSupportEntity productDetailCrowdfundingSupportEntity : supportEntityList) {
                // Inflated with no parent, so layout params in the item root are ignored until the
                // view is added to the flipper.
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

    // 金额换购入口
    private ProductDHExpandBottomView mDHExpandBottomView;
    private DHExchangeInfoEntity mDhTradeInsEntity;

    @Override
    public void refreshDHExchangeInfoEntity(DHExchangeInfoEntity dhExchangeInfoEntity) {
        mDhTradeInsEntity = dhExchangeInfoEntity;
        // The entity is stored even when there is no SKU data yet, so it can be used once the SKUs
        // arrive.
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

    // 评价模块
    private ProductEvaluationView mEvaluationView;
    // 金额换购弹框
    private ProductDHExpandCenterView mDHExpandCenterView;
    // 以旧换新弹框
    private ProductInExchangeCenterView mInExchangeView;
    private TextView mBuyTv;
    private TextView mBuyOnlyTv;
    // 购物车数量
    private TextView mCartNumTv;
    // 价格购买提示
    private TextView mBuyHintTv;

    @Override
    public void refreshEta(boolean isTimeliness, String logisticsDesc, String notes, boolean isHasNddProduct) {
        SpuColorEntity colorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        SkuEntity skuEntity = colorEntity.skus.get(mChooseDialog.getStoragePos());

        // Presale SKUs always show the fixed presale delivery hint, drop the notes title, and
        // never show the timeliness flag.
        boolean isPreSale = skuEntity.isFullPresale || skuEntity.isDepositPresale();

        // 如果是预售 取修正的时效文案
        String text = isPreSale ? getResources().getString(R.string.store_presale_timeliness_hint) : logisticsDesc;
        String title = isPreSale ? "" : notes;
        boolean isShowTimeliness = isPreSale ? false : isHasNddProduct;
        mPinCodeView.showTimeliness(text, title, isShowTimeliness);
    }

    @Override
    public void refreshExchangeBottomInletView(boolean show, DHExchangeInfoEntity entity, SkuEntity storageEntity) {
        if (RegionHelper.get().isChina()) {
            mDHExpandBottomView.bindData(show, entity, storageEntity, mPurchaseType);
        } else if (RegionHelper.get().isIndia()) {
            mInExchangeBottomView.bindExchange(show, storageEntity);
        }

        // The top button is raised to clear the bottom exchange bar only in China or India when
        // the bar is shown for a SKU; everywhere else it keeps the smaller margin.
        if ((RegionHelper.get().isChina() || RegionHelper.get().isIndia()) && show && storageEntity != null) {
            ((ConstraintLayout.LayoutParams) mTopIv.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_162);
        } else {
            ((ConstraintLayout.LayoutParams) mTopIv.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_100);
        }
    }

    @Override
    public void refreshExchangeView(boolean show, DHExchangeInfoEntity entity, SkuEntity storageEntity) {
        if (RegionHelper.get().isChina()) {
            mChooseDialog.showExchangeInfo(show, entity);
            mDHExpandCenterView.bindData(show, entity, storageEntity, mPurchaseType);
        } else if (RegionHelper.get().isIndia()) {
            mInExchangeView.updateSku(storageEntity);
        }
    }

    // 浮层优惠页
    private CouponPriceDialog mProductCouponPriceDialog;

    @Override
    public void refreshGainCouponResult(boolean isSuccess, String result, boolean isBuying) {
        SpuColorEntity colorEntity = mSpuColorEntities.get(mChooseDialog.getColorPos());
        SkuEntity skuEntity = colorEntity.skus.get(mChooseDialog.getStoragePos());
        // When buying, only a toast is shown, and only if the SKU shows a coupon price; otherwise
        // the result goes to the coupon price dialog.
        if (isBuying) {
            // 根据商品信息判断是否需要改优惠后价格
            boolean isCouponPrice = skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode);

            if (isCouponPrice) {
                String strSuccess = getResources().getString(R.string.store_grab_coupon_success_format);
                ToastUtil.B(isSuccess ? strSuccess : result);
            }
        } else {
            if (isSuccess) {
                mProductCouponPriceDialog.showSuccessView();
                mProductCouponPriceDialog.bindSkuInfo(skuEntity);
                ToastUtil.z(R.string.store_get_coupons_successful_hint);
            } else {
                mProductCouponPriceDialog.showErrorView(result);
            }
        }
    }

    // 时效模块
    private ProductPincodeView mPinCodeView;

    @Override
    public void refreshPincode(PinCodeAddress pinCodeAddress, String skuId) {
        mPinCodeView.showAddress(pinCodeAddress);
        mPresent.checkEta(mPinCodeView.getPinCode(), skuId);
    }

    @Override
    public void refreshPincodeError(int pinCodeError) {
        // 1 and 2 choose between the two unavailable states; any other value leaves the view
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
}
