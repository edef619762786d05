package com.rm.store.buy.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.widget.CommonDialog;
import com.lanmenix.base.widget.RmSingleDialog;
import com.lanmenix.base.widget.RmSingleTitleDialog;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailLiveEntranceEntity;
import com.rm.store.buy.model.entity.ProductDetailOverviewFoldSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.ProductAccessoriesView;
import com.rm.store.buy.view.widget.ProductColorView;
import com.rm.store.buy.view.widget.ProductCouponView;
import com.rm.store.buy.view.widget.ProductDiscountView;
import com.rm.store.buy.view.widget.ProductInstallmentDialog;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.buy.view.widget.ProductSellingPointNoCostEmiDialog;
import com.rm.store.buy.view.widget.ProductTagView;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.compare.view.CompareProductActivity;
import com.rm.store.live.view.LiveActivity;
import com.rm.store.ranking.view.RankingActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import track.PageTrack;

@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    // region 外部传参
    private String mRealmeCode = "";
    private String mProductId; // 商品id
    private String mOrigin = ""; // 来源，用于埋点
    private String mOrderNo = ""; // 订单号
    private String mBlindNo = ""; // 盲盒号
    private String mActivityCode = ""; // 活动码
    private int mOrderFrom; // 订单来源
    private String mOrderFromCode; // 订单来源code
    private int mPurchaseType; // 下单类型
    // endregion

    // region 视图
    private TabLayout mBarTb; // 顶部tab栏
    private TabLayout.Tab mPurchaseTab;
    private TabLayout.Tab mSpecsTab; //规格参数tab
    private ProductColorView mColorsView; // 选择颜色；
    private ProductDiscountView mDiscountView; // 优惠政策；
    private ProductCouponView mCouponView; //优惠券
    private ProductTagView mProductTagFl;
    private ImageView mCoinsExchangeMrpIv;
    private ProductPincodeView mPinCodeView; // 送到我家
    private ProductAccessoriesView mAccessoriesView; // 选购配件；
    private ViewFlipper mRankingViewFlipper; //排行榜
    // endregion

    // region 数据
    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>(); // 选择颜色、购买填写数据
    private List<ProductDetailSectionEntity> mSectionEntities = new ArrayList<>();
    private ProductBestInstallmentInterestFreeEntity mBestInstallmentInterestFreeEntity;// 最优分期实体
    private ProductRankingEntity mRankingEntity; // 排行榜实体
    private ProductDetailCrowdfundingEntity mCrowdfundingEntity; // 众筹；
    private BalanceCheckEntity mDepositEntity; //存在尾款的订单
    // endregion

    // region 辅助类
    private LinearLayoutManager mRecyclerviewManager;
    private HeaderAndFooterWrapper<ProductDetailSectionEntity> mWrapper;
    private ProductDetailsPresent mPresent;
    private ProductChooseDialog mChooseDialog;
    private CommonDialog mRmDialog;
    private RmSingleDialog mRmSingleDialog;
    private RmSingleTitleDialog mRmSingleTitleDialog;
    private ProductInstallmentDialog mCnInstallmentInfoDialog;
    private ProductSellingPointNoCostEmiDialog mInNoCostEmiDialog;
    // endregion

    private void onComboBuy(SkuComboEntity entity) {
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
        if (entity.isImageType()) {
            mColorsView.resetSelection();
        }
    }

    private void onColorViewSelected() {
        // The color index and storage index come from the choose dialog. They must be in range for
        // mSpuColorEntities and that color's skus, or get() throws. The current pin code is sent
        // so the reload reflects delivery to that area.
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(),
                mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
    }

    private void onChooseDialogSelected() {
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(),
                mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
    }

    private void onPinCodeChanged() {
        // A pin code change reloads the same color and spec with the new pin code, since the data
        // depends on the delivery area.
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(),
                mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
    }

    // 展示MRP价格说明浮层
    private void onCoinsExchangeMrpClick(View view) {
        showMrpPriceDetailDialog(mCoinsExchangeMrpIv);
    }

    private void onCouponPriceClick(View view) {
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        // skuEntity is checked for null here, but the two get() calls above still throw when
        // either index is out of range.
        if (skuEntity != null && skuEntity.isShowCouponPriceView(mPurchaseType, mRealmeCode)) {
            showCouponPriceDetailDialog();
        }
    }

    private void onInstallmentEntranceClick(View v) {
        // Without the best-installment data there is nothing to show, so no click event is logged
        // either.
        if (mBestInstallmentInterestFreeEntity == null) {
            return;
        }
        HashMap<String, String> data = StatisticsParamsBuilder.create()
                .withResult("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("type", "instalments")
                .put("spu", mProductId)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("PDSomeEntranceClickV2", "product_detail", data);
        // China shows the installment dialog bound to the whole entity. Other regions show the
        // no-cost EMI dialog with only the juspay calc items. Each dialog is created once and
        // reused.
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

    private void onCouponTagClick(View v) {
        // Purchase type 18 never opens the coupon dialog from a tag.
        if (mPurchaseType == 18) {
            return;
        }
        // Only views tagged with Boolean true open the full coupon dialog. A null tag or a
        // non-Boolean tag is ignored.
        if (v.getTag() != null && v.getTag() instanceof Boolean && ((boolean) v.getTag())) {
            HashMap<String, String> data = StatisticsParamsBuilder.create()
                    .withResult("empty", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "tag")
                    .put("spu", mProductId)
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("PDSomeEntranceClickV2", "product_detail", data);
            mCouponView.showCouponDialogFull();
        }
    }

    private void onProductTagEntranceClick(View v) {
        mProductTagFl.performClick();
    }

    private void onCompareClick(View v) {
        List<SkuEntity> skuEntities = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus;
        int storagePosition = mChooseDialog.getStoragePos();
        SkuEntity skuEntity = skuEntities.get(storagePosition);
        CompareProductActivity.startAct(ProductDetailActivity.this, skuEntity.productId, "", "product_detail", mPurchaseType);
    }

    private void onBenefitPackageClick(View v) {
        List<SkuEntity> skuEntities = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus;
        int storagePosition = mChooseDialog.getStoragePos();
        SkuEntity skuEntity = skuEntities.get(storagePosition);
        // benefitPackageConfig must be non-null for the selected sku, or this throws.
        BenefitPackageActivity.start(ProductDetailActivity.this, skuEntity.benefitPackageConfig.actCode);
    }

    private void onRankingEntranceClick(View v) {
        // Forwards the click to the ranking item the flipper currently shows, so the handler bound
        // to that item runs.
        mRankingViewFlipper.getCurrentView().performClick();
    }

    private void onSpecsEntranceClick(View v) {
        if (mSpecsTab != null) {
            // Clicking the tab's view lets TabLayout's own selection and scroll handling run,
            // rather than duplicating it here.
            mSpecsTab.view.performClick();
        }
    }

    private void onChooseEntranceClick(View v) {
        // Mode 1 with false opens the dialog for choosing only. The purchase entrances below use
        // mode 3 with true.
        mChooseDialog.refreshPurchaseState(1, false);
        mChooseDialog.show();
        onStatisticsChooseDialogShow("choose");
    }

    private void onPurchaseEntranceClick(View v) {
        // The purchase entrance does nothing until the choose dialog exists.
        if (mChooseDialog == null) {
            return;
        }
        mChooseDialog.refreshPurchaseState(3, true);
        mChooseDialog.show();
    }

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

    private void onHeadImageClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        // Only image section entities carry redirect data. Any other tag is ignored.
        if (!(v.getTag() instanceof ProductDetailSectionImageEntity)) {
            return;
        }
        ProductDetailSectionImageEntity sectionImageEntity = (ProductDetailSectionImageEntity) v.getTag();
        // A redirect needs both a type and a resource. If either is empty, nothing is logged or
        // started.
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
        // Guards against an empty color list or an empty sku list for the selected color before
        // indexing. The storage position is not range-checked against the sku list.
        if (this.mSpuColorEntities == null || this.mSpuColorEntities.size() == 0 || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null
                || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
            return;
        }
        SkuEntity skuEntity = this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        ProductDetailLiveEntranceEntity liveConfigDetail = skuEntity.liveConfigDetail;
        if (liveConfigDetail != null && !TextUtils.isEmpty(liveConfigDetail.id)) {
            // The live room only opens when the selected sku has a config with a non-empty id.
            LiveActivity.start(this, skuEntity.liveConfigDetail.id);
        }
    }

    private void onBrowseTaskEvent(Void ignored) {
        mPresent.completeBrowseTask(mProductId);
    }

    // 回到顶部并选中第一个tab
    private void onScrollTopClick(View v) {
        // Scrolls the list to position 0 with no offset. Selecting the first tab keeps the tab bar
        // in step with the scroll.
        scrollToPositionWithOffset(0, 0);
        mBarTb.selectTab(mPurchaseTab);
    }

    private void onRetryClick(View v) {
        getDataByFirst();
    }

    private void onGoHomeClick(View v) {
        RmStoreActivityStartHelper.get().startMainActivity(this, 0, 0);
        // Finishes this page so back from home does not return to it.
        finish();
    }

    private void onRankingItemClick(ProductRankingEntity rankingEntity, View v) {
        HashMap<String, String> data = StatisticsParamsBuilder.create()
                .withResult("ranking", StoreUserSession.getInstance().isLoggedIn())
                .build();
        data.put("spu", mProductId);
        data.put("type", rankingEntity.rankingType);
        RmStoreStatisticsHelper.getInstance().onEvent("PDRankingV2", "product_detail", data);
        // Keeps the tapped ranking for later use on this page.
        this.mRankingEntity = rankingEntity;
        // Opens the ranking list of the tapped type for this product.
        RankingActivity.start(this, rankingEntity.rankingType, mProductId);
    }

    private void onDHExchangeChosen(String purchaseSn, int purchaseType, Void aVoid) {
        toPlaceOrderActivity(purchaseSn, purchaseType);
    }

    // 错误弹框确认后重新拉取当前选中颜色的数据
    private void onRmDialogRefreshClick(View v) {
        // Same guard as the live entrance. Without it, an error dialog shown before colors loaded
        // would throw on get(). If the guard returns, the dialog stays open.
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
        // If there is no data, the method returns before cancel(), so the error dialog stays
        // visible.
        if (this.mSpuColorEntities == null || this.mSpuColorEntities.size() == 0 || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null
                || this.mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
            return;
        }
        mRmDialog.cancel();
        // The presenter reconciles the selected sku with the error before the retry below. The
        // retry reads the selection again after this call.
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

    private void onStatisticsProductDetail(String pd_advertisev2, String logTag) {
        HashMap<String, String> data;

        // Entrance events use the entrance-result builder. Every other event id uses the plain
        // result builder. Both then get origin, purchase type and spu added.
        if ("PDEntranceV2".equals(pd_advertisev2)) {
            data = StatisticsParamsBuilder.create()
                    .withEntranceResult(logTag, StoreUserSession.getInstance().isLoggedIn())
                    .build();
        } else {
            data = StatisticsParamsBuilder.create()
                    .withResult(logTag, (StoreUserSession.getInstance().isLoggedIn()))
                    .build();
        }

        data.put("origin", mOrigin);
        data.put("purchase_type", String.valueOf(mPurchaseType));
        data.put("spu", mProductId);
        RmStoreStatisticsHelper.getInstance().onEvent(pd_advertisev2, "product_detail", data);
    }

    private void onStatisticsChooseDialogShow(String type) {
        HashMap<String, String> data = StatisticsParamsBuilder.create()
                .withResult("empty", StoreUserSession.getInstance().isLoggedIn())
                .build();
        data.put("origin", mOrigin);
        data.put("spu", mProductId);
        data.put("type", type);
        RmStoreStatisticsHelper.getInstance().onEvent("PDDialogShowV2", "product_detail", data);
    }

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
        // foldLastImageEntity must not be null, and insertIndex must be at least 1, or this
        // throws.
        ProductDetailSectionImageEntity lastImageEntity = overviewFoldSectionEntity.foldLastImageEntity;
        lastImageEntity.isGradient = isGradient;
        // The last fold image sits one slot before insertIndex. This replaces that slot with the
        // entity just changed, so the item rebinds with the new isGradient value.
        mSectionEntities.set((overviewFoldSectionEntity.insertIndex - 1), lastImageEntity);
        // mSectionEntities holds no header items, so the adapter position adds getHeadersCount().
        // For example, insertIndex 5 with 2 headers writes list index 4 and notifies adapter
        // position 6.
        mWrapper.notifyItemChanged((overviewFoldSectionEntity.insertIndex - 1) + mWrapper.getHeadersCount());
    }
}
