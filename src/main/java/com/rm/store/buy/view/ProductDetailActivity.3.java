package com.rm.store.buy.view;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanmenix.base.widget.ArrowView;
import com.lanmenix.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.view.widget.ProductAccessoriesView;
import com.rm.store.buy.view.widget.ProductAlbumVp;
import com.rm.store.buy.view.widget.ProductChooseView;
import com.rm.store.buy.view.widget.ProductColorView;
import com.rm.store.buy.view.widget.ProductComboView;
import com.rm.store.buy.view.widget.ProductCouponView;
import com.rm.store.buy.view.widget.ProductCrowdfundingView;
import com.rm.store.buy.view.widget.ProductDHExpandCenterView;
import com.rm.store.buy.view.widget.ProductDepositPresaleView;
import com.rm.store.buy.view.widget.ProductDetailGiftView;
import com.rm.store.buy.view.widget.ProductDiscountView;
import com.rm.store.buy.view.widget.ProductFullPresaleView;
import com.rm.store.buy.view.widget.ProductInExchangeCenterView;
import com.rm.store.buy.view.widget.ProductOfferCountdownView;
import com.rm.store.buy.view.widget.ProductOfferNoticeView;
import com.rm.store.buy.view.widget.ProductParameterView;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.buy.view.widget.ProductSellingPointView;
import com.rm.store.buy.view.widget.ProductSupportView;
import com.rm.store.buy.view.widget.ProductTagView;
import java.util.List;
import tracking.PageTrack;

@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    private NearRecyclerView mContentRv;

    private ProductAlbumVp mAlbumView;

    private ViewFlipper mAlbumViewCrowdfundingFlipper;

    private ImageView mAdFlashSaleIv;

    private ImageView mAdFlashSaleBottomIv;

    private ProductColorView mColorsView;

    private View mColorsLineView;

    private ProductFullPresaleView mFullPresaleView;

    private View mOfferCountdownParentView;

    private ProductOfferCountdownView mOfferCountdownView;

    private ProductDepositPresaleView mDepositPresaleView;

    private LinearLayout mCoinsExchangeLl;

    private TextView mCoinsExchangeUseTv;

    private TextView mCoinsExchangePriceTv;

    private ImageView mCoinsMinLevelIv;

    private TextView mCoinsExchangeOriginalPriceTv;

    private ImageView mCoinsExchangeMrpIv;

    private ImageView mNewProductReserveIv;

    private View mSkuPriceLl;

    private View mSkuPriceContentLl;

    private TextView mSkuPriceTv;

    private TextView mSkuOriginalPriceTv;

    private LinearLayout mPriceReductionLl;

    private TextView mPriceReductionTv;

    private ImageView mMrpPriceInfoIv;

    private TextView mReserveCountTv;

    private LinearLayout mCouponPriceLl;

    private ProductOfferNoticeView mOfferForecastView;

    private LinearLayout mInstalmentsInfoLl;

    private TextView mInstalmentsInfoTv;

    private View mProductTagParentView;

    private ProductTagView mProductTagFl;

    private ImageView mProductTagIv;

    private TextView mIntegralExpandTv;

    private ProductCouponView mCouponView;

    private TextView mSkuNameCrowdfundingMarkTv;

    private TextView mSkuNameTv;

    private TextView mDescriptionTv;

    private LinearLayout mCompareLl;

    private View mBenefitPackageView;

    private TextView mBenefitPackageTitleTv;

    private ViewFlipper mRankingViewFlipper;

    private View mRankingAllView;

    private ProductSellingPointView mSellingPointView;

    private View mParameterTopLineView;

    private View mParameterAllView;

    private ProductParameterView mParameterView;

    private ImageView mParameterIv;

    private View mParameterShadowView;

    private ProductChooseView mChooseView;

    private ProductInExchangeCenterView mInExchangeView;

    private ProductDHExpandCenterView mDHExpandCenterView;

    private ProductPincodeView mPinCodeView;

    private ProductCrowdfundingView mCrowdfundingView;

    private View mDiscountTopLineView;

    private ProductDetailGiftView mDetailGiftView;

    private ProductDiscountView mDiscountView;

    private ProductAccessoriesView mAccessoriesView;

    private View mComboTopLineView;

    private ProductComboView mComboView;

    private ProductSupportView mSupportView;

    private TextView mSubsidyReskinTv;

    private ConstraintLayout mSubsidyReskinCl;

    private int mPurchaseType;

    /**
     * 初始化头部
     */
    private View initHead1View() {
        // Inflates the head layout against mContentRv with attachToRoot false, so the list's
        // layout params apply but the caller decides where the view is added. Every find below
        // reads from this parent, so ids must exist in this layout or the lookups return null.
        View parent = LayoutInflater.from(this).inflate(R.layout.store_head_product_detail1, mContentRv, false);
        // 相册、图片
        mAlbumView = parent.findViewById(R.id.view_album);
        mAlbumView.setOnCyclePageChangeListener((cycleEntity, position) -> ProductDetailActivity.this.onCyclePageChanged(cycleEntity, position));
        // 相册众筹图片切换控件
        mAlbumViewCrowdfundingFlipper = parent.findViewById(R.id.view_flipper_crowdfunding);
        // The crowdfunding image flipper starts hidden. Other head sections that start GONE here
        // are coins MRP info, integral expand, benefit package, ranking, exchange centre and
        // combo, and they are shown only once their data arrives.
        mAlbumViewCrowdfundingFlipper.setVisibility(View.GONE);
        // flashsale 广告图
        mAdFlashSaleIv = parent.findViewById(R.id.iv_ad_flash_sale);
        // 颜色
        mColorsView = parent.findViewById(R.id.view_colors);
        mColorsView.setListener(new ProductColorView.OnColorChangeListener() {
            @Override
            public void onAlbumChanged(boolean isShowVideo) {
                // A colour change can switch the album between video and scene tabs, so the album
                // scroll follows the colour view's flag.
                ProductDetailActivity.getAlbumView(ProductDetailActivity.this).scrollToSceneTab(isShowVideo);
            }

            @Override
            public void onColorSelected(int position) {
                // Colour picks are forwarded to the choose dialog only if it exists. Before that,
                // a pick here only updates this view.
                if (ProductDetailActivity.getChooseDialog(ProductDetailActivity.this) != null) {
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).selectColor(position);
                }
            }

            @Override
            public void onExpandClick() {
                if (ProductDetailActivity.getChooseDialog(ProductDetailActivity.this) != null) {
                    // Refreshes the purchase state with mode 1 and false before showing the
                    // dialog, so it opens with a current state. The show is then reported under
                    // the "choose" source.
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshPurchaseState(1, false);
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                    ProductDetailActivity.reportChooseDialogShow(ProductDetailActivity.this, "choose");
                }
            }
        });
        mColorsLineView = parent.findViewById(R.id.view_colors_line);
        // full presale
        mFullPresaleView = parent.findViewById(R.id.view_full_presale);
        // The full presale, offer countdown, deposit presale and offer forecast views each report
        // their countdown changes to a separate handler. Three of these views also open the MRP
        // price detail dialog when clicked.
        mFullPresaleView.setOnCountdownChangeListener(this::onFullPresaleCountdownChanged);
        mFullPresaleView.setViewClickListener((View view) -> {
            showMrpPriceDetailDialog(view);
        });
        // offer倒计时
        mOfferCountdownParentView = parent.findViewById(R.id.view_offer_countdown_parent);
        mOfferCountdownView = parent.findViewById(R.id.view_offer_countdown);
        mOfferCountdownView.setOnCountdownChangeListener(this::onOfferCountdownChanged);
        mOfferCountdownView.setViewClickListener(new ProductOfferCountdownView.OfferViewListener() {

            @Override
            public void onViewClick(View view) {
                ProductDetailActivity.invokeMrpPriceDetailDialog(ProductDetailActivity.this, view);
            }

            @Override
            public void onCouponClick() {
                // The coupon part of the offer countdown opens the coupon price detail dialog
                // instead of the MRP one.
                ProductDetailActivity.invokeCouponPriceDetailDialog(ProductDetailActivity.this);
            }
        });
        // deposit presale
        mDepositPresaleView = parent.findViewById(R.id.view_deposit_presale_countdown);
        mDepositPresaleView.setOnCountdownChangeListener(this::onDepositCountdownChanged);
        mDepositPresaleView.setViewClickListener(view -> showMrpPriceDetailDialog(view));
        // 手机 积分
        mCoinsExchangeLl = parent.findViewById(R.id.ll_coins_exchange);
        mCoinsExchangeUseTv = parent.findViewById(R.id.tv_coins_exchange_use);
        // Fake bold thickens the text on the view's paint, so the view keeps its normal font.
        mCoinsExchangeUseTv.getPaint().setFakeBoldText(true);
        mCoinsExchangePriceTv = parent.findViewById(R.id.tv_coins_exchange_price);
        mCoinsExchangePriceTv.getPaint().setFakeBoldText(true);
        mCoinsMinLevelIv = parent.findViewById(R.id.iv_user_level);

        mCoinsExchangeOriginalPriceTv = parent.findViewById(R.id.tv_coins_exchange_original_price);
        // setFlags replaces all paint flags, so anti-alias is set again next to strike-through;
        // leaving it out would draw the crossed-out price without smoothing.
        mCoinsExchangeOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mCoinsExchangeMrpIv = parent.findViewById(R.id.iv_coins_exchange_mrp_price_info);
        mCoinsExchangeMrpIv.setVisibility(View.GONE);
        mCoinsExchangeMrpIv.setOnClickListener((v) -> onCoinsMrpInfoClick(v));
        // 价格，商品价格、新品预约、预约人数、mrp信息、coupon角标
        mSkuPriceLl = parent.findViewById(R.id.ll_sku_price);
        mNewProductReserveIv = parent.findViewById(R.id.iv_new_product_reserve);
        mSkuPriceContentLl = parent.findViewById(R.id.ll_sku_price_content);
        mSkuPriceTv = parent.findViewById(R.id.tv_sku_price);
        mSkuPriceTv.getPaint().setFakeBoldText(true);
        mSkuPriceTv.setOnClickListener((v) -> onSkuPriceClick(v));
        mSkuOriginalPriceTv = parent.findViewById(R.id.tv_sku_original_price);
        // Same flag handling as the coins original price: the price is struck through with
        // anti-aliasing kept.
        mSkuOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPriceReductionLl = parent.findViewById(R.id.ll_price_reduction_head_detail);
        mPriceReductionTv = parent.findViewById(R.id.tv_price_reduction_head_detail);
        mPriceReductionTv.getPaint().setFakeBoldText(true);
        mMrpPriceInfoIv = parent.findViewById(R.id.iv_mrp_price_info);
        mMrpPriceInfoIv.setOnClickListener((v) -> onMrpPriceInfoClick(v));
        mReserveCountTv = parent.findViewById(R.id.tv_reserve_count);
        mCouponPriceLl = parent.findViewById(R.id.ll_coupon_price);
        mCouponPriceLl.setOnClickListener(view -> onCouponPriceClick(view));
        TextView tvTitle = parent.findViewById(R.id.tv_coupon_price_arrow);
        tvTitle.getPaint().setFakeBoldText(true);
        ArrowView arrowView = parent.findViewById(R.id.iv_coupon_price_arrow);
        // Tints the coupon price arrow black and sets its line width to 1dp from the base
        // resources. This keeps the arrow consistent no matter what the layout sets.
        arrowView.setColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        arrowView.setLineWidth(getResources().getDimension(com.lanmenix.base.R.dimen.dp_1));
        // offer forecast
        mOfferForecastView = parent.findViewById(R.id.view_offer_forecast);
        mOfferForecastView.setOnCountdownChangeListener(this::onOfferForecastChanged);
        // 分期信息
        mInstalmentsInfoLl = parent.findViewById(R.id.ll_instalments_info);
        mInstalmentsInfoLl.setOnClickListener((v) -> onInstalmentsInfoClick(v));
        mInstalmentsInfoTv = parent.findViewById(R.id.tv_instalments_info);
        // 商品价签
        mProductTagParentView = parent.findViewById(R.id.view_product_tags_parent);
        mProductTagParentView.setOnClickListener((v) -> onProductTagParentClick(v));
        mProductTagFl = parent.findViewById(R.id.view_product_tags);
        mProductTagFl.setOnClickListener((v) -> onProductTagClick(v));
        mProductTagIv = parent.findViewById(R.id.iv_product_tags);
        mProductTagIv.setOnClickListener((v) -> onProductTagIconClick(v));
        mIntegralExpandTv = parent.findViewById(R.id.tv_integral_expand);
        mIntegralExpandTv.setVisibility(View.GONE);
        // 优惠券
        mCouponView = parent.findViewById(R.id.view_coupon);
        // mPurchaseType is read while the views are built, so it must be set before this method
        // runs. A later change to the type does not re-hide the coupon view; only value 18 hides
        // it here.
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
        ivRankingArrow.setOnClickListener((v) -> onRankingArrowClick(v));
        // 卖点
        mSellingPointView = parent.findViewById(R.id.view_selling_point);
        // 参数
        mParameterTopLineView = parent.findViewById(R.id.view_line_parameter);
        mParameterAllView = parent.findViewById(R.id.view_all_parameter);
        mParameterView = parent.findViewById(R.id.view_parameter);
        mParameterIv = parent.findViewById(R.id.iv_parameter_more);
        mParameterIv.setOnClickListener((v) -> onParameterMoreClick(v));
        mParameterShadowView = parent.findViewById(R.id.view_parameter_shadow);
        // flashsale 背景图
        mAdFlashSaleBottomIv = parent.findViewById(R.id.iv_ad_flash_sale_bottom_background);
        // 选择
        mChooseView = parent.findViewById(R.id.view_choose);
        // Purchase type 12 hides the choose row. The pin code block below also skips type 12, so
        // both checks must move together if that type's meaning changes.
        mChooseView.setVisibility(mPurchaseType == 12 ? View.GONE : View.VISIBLE);
        mChooseView.setOnClickListener((v) -> onChooseClick(v));
        // 兑换中心
        mInExchangeView = parent.findViewById(R.id.view_exchange);
        mInExchangeView.setAvailNowClickListener((v) -> onAvailNowClick(v));
        mInExchangeView.setVisibility(View.GONE);
        // dh兑换
        mDHExpandCenterView = parent.findViewById(R.id.view_expand_center);
        mDHExpandCenterView.setExpandNowListener((v) -> onExpandNowClick(v));
        // pin code
        mPinCodeView = parent.findViewById(R.id.view_pincode);
        mPinCodeView.setPincodeListener(new ProductPincodeView.PincodeListener() {
            @Override
            public void onPincodeChecked(String pinCode) {
                // Resolves the SKU from the colour and storage positions held by the choose
                // dialog. This assumes the dialog exists and its positions index into the current
                // colour list and that colour's skus. A null dialog or a stale index after
                // reloading entities would throw here.
                SkuEntity skuEntity = ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getStoragePos());
                ProductDetailActivity.getPresent(ProductDetailActivity.this).checkPincode(pinCode, skuEntity.skuId);
            }

            @Override
            public void onChangeRequested() {
                // Uses the same SKU lookup as the pin code check, so the same precondition on the
                // dialog and its positions applies. The ETA check is sent with an empty pin code
                // string.
                SkuEntity skuEntity = ((SpuColorEntity) ProductDetailActivity.getSpuColorEntities(ProductDetailActivity.this)
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getColorPos())).skus
                        .get(ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).getStoragePos());
                ProductDetailActivity.getPresent(ProductDetailActivity.this).checkEta("", skuEntity.skuId);
            }
        });
        // The pin code row and its divider are shown only for the India region and only when the
        // purchase type is not 12. In every other case they keep the visibility from the layout.
        if (RegionHelper.get().isIndia() && mPurchaseType != 12) {
            mPinCodeView.setVisibility(View.VISIBLE);
            View line = parent.findViewById(R.id.view_pincode_line);
            line.setVisibility(View.VISIBLE);
        }
        // 众筹
        mCrowdfundingView = parent.findViewById(R.id.view_crowdfunding);
        mCrowdfundingView.setOnCountdownChangeListener(new ProductCrowdfundingView.CountdownChangeListener() {
            @Override
            public void onCountdownTick(String time) {
                // The tick text is written only when actStatus is 1; other states ignore ticks.
                // This assumes the crowdfunding entity is already loaded when the countdown runs.
                if (ProductDetailActivity.getCrowdfundingEntity(ProductDetailActivity.this).actStatus == 1) {
                    ProductDetailActivity.getBuyCrowdfundingDescriptionTv(ProductDetailActivity.this).setText(time);
                }
            }

            @Override
            public void onFinish() {
                // When the crowdfunding countdown ends, an open choose dialog is cancelled first.
                // That keeps the user from acting on a state that has just expired, before the
                // page reloads.
                if (ProductDetailActivity.getChooseDialog(ProductDetailActivity.this) != null
                        && ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).isShowing()) {
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).cancel();
                }
                // Shows loading, then requests the colour and SKU data again with the current
                // purchase type, product id, pin code and codes. The refreshed activity state then
                // replaces the expired one. The third argument is passed as an empty string.
                showLoadingView();
                ProductDetailActivity.getPresent(ProductDetailActivity.this).getSpuColorEntities(
                        ProductDetailActivity.getPurchaseType(ProductDetailActivity.this),
                        ProductDetailActivity.getProductId(ProductDetailActivity.this),
                        "", ProductDetailActivity.getPinCodeView(ProductDetailActivity.this).getPinCode(),
                        ProductDetailActivity.getRealmeCode(ProductDetailActivity.this),
                        ProductDetailActivity.getBlindNo(ProductDetailActivity.this),
                        ProductDetailActivity.getActivityCode(ProductDetailActivity.this),
                        ProductDetailActivity.getDefaultSkuId(ProductDetailActivity.this),
                        ProductDetailActivity.getBrowseTaskActCode(ProductDetailActivity.this));
            }
        });
        // 赠品
        mDiscountTopLineView = parent.findViewById(R.id.view_discount_line);
        mDetailGiftView = parent.findViewById(R.id.view_detail_gift);
        // Tapping a gift label shows a popup anchored to the tapped view, with the label and its
        // content.
        mDetailGiftView.setOnItemLabelListener((view, label, content) -> showGiftPopWindow(view, label, content));
        // 优惠
        mDiscountView = parent.findViewById(R.id.view_discount);
        mDiscountView.setOnChangeListener(new ProductDiscountView.OnChangeListener() {
            @Override
            public void onSelectionChanged() {
                // Unlike onMoreClick, this callback does not null-check the choose dialog. It
                // relies on the dialog existing before any discount selection can change.
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshDiscount();
            }

            @Override
            public void onMoreClick() {
                // Opens the choose dialog and scrolls it to purchase section 2, the discount area.
                // The accessories callback below uses section 1 for the same action.
                if (ProductDetailActivity.getChooseDialog(ProductDetailActivity.this) != null) {
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).scrollToPurchaseView(2);
                }
            }
        });
        // 配件
        mAccessoriesView = parent.findViewById(R.id.view_accessories);
        mAccessoriesView.setOnChangeListener(new ProductAccessoriesView.OnAccessoryChangeListener() {
            @Override
            public void onSelectionChanged() {
                // Like the discount callback, this one does not null-check the choose dialog, so
                // the dialog must be created before accessory selections are possible.
                ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).refreshAccessories();
            }

            @Override
            public void onMoreClick() {
                if (ProductDetailActivity.getChooseDialog(ProductDetailActivity.this) != null) {
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).show();
                    ProductDetailActivity.getChooseDialog(ProductDetailActivity.this).scrollToPurchaseView(1);
                }
            }
        });
        // 组合购
        mComboTopLineView = parent.findViewById(R.id.view_combo_top_line);
        mComboView = parent.findViewById(R.id.view_combo);
        mComboView.setOnChangeListener(new ProductComboView.OnComboChangeListener() {
            @Override
            public void onItemClick(List<SkuComboEntity> data, int comboPosition) {
                initOrShowComboBuyDialog(data, comboPosition);
            }

            @Override
            public void onMoreClick(List<SkuComboEntity> data) {
                // "More" opens the combo dialog at position 0, the first combo. An item click
                // passes its own position instead.
                initOrShowComboBuyDialog(data, 0);
            }
        });
        mComboView.setVisibility(View.GONE);
        // 售后服务
        mSupportView = parent.findViewById(R.id.view_support);

        mSubsidyReskinTv = parent.findViewById(R.id.tv_subsidy_ratio);
        mSubsidyReskinCl = parent.findViewById(R.id.cl_subsidy_reskin);
        mSubsidyReskinCl.setOnClickListener(v -> onSubsidyReskinClick(v));
        // Returns the inflated head with every field assigned, so the other screen logic can use
        // these views only after this method has run.
        return parent;
    }
}
