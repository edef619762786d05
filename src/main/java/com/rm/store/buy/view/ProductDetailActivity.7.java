package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ServerTimeSync;
import analytics.PageTrack;
import java.util.List;

/**
 * 产品详情
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {
    private ProductChooseDialog mChooseDialog;
    private int mPurchaseType;

    /**
     * 加载商品选择框
     */
    @Override
    public void initChooseDialog() {
        // The dialog is built only once, so later calls reuse it and it keeps the mPurchaseType it
        // was given here, even if that field changes afterwards.
        if (mChooseDialog == null) {
            //初始化加载
            mChooseDialog = new ProductChooseDialog(this, mPurchaseType);
            mChooseDialog.setChangeListener2(new ProductChooseDialog.ProductChooseListener() {
                @Override
                public void onPriceInfoClick(View view) {
                    invokeMrpPriceDetailDialog(ProductDetailActivity.this, view);
                }

                @Override
                public void onCouponHintClick() {
                    invokeCouponPriceDetailDialog(ProductDetailActivity.this);
                }

                @Override
                public void onReserveClick(SkuEntity skuEntity) {
                    // Unlike grab, buy and notify, a reservation that needs login is not retried
                    // after login; the user has to tap again.
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    getPresent(ProductDetailActivity.this).newProductReserve(getProductId(ProductDetailActivity.this), skuEntity);
                }

                @Override
                public void onGrabClick() {
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        //启动登录页面
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailActivity.this), result -> onAddCartLoginResult(result));
                        return;
                    }

                    // This guard is needed before indexing the color list by getColorPos(); an
                    // empty or null list ends the click with no feedback.
                    if (getSpuColorEntities(ProductDetailActivity.this) == null || getSpuColorEntities(ProductDetailActivity.this).size() == 0) {
                        return;
                    }

                    // The dialog is closed before the sku check, so a color with no skus still
                    // closes the dialog but adds nothing to the cart.
                    getChooseDialog(ProductDetailActivity.this).cancel();

                    if (getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus == null || getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.size() == 0) {
                        return;
                    }
                    // getStoragePos() indexes the skus of the currently selected color, so it must
                    // stay within that color's sku list.
                    SkuEntity skuEntity = getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.get(getChooseDialog(ProductDetailActivity.this).getStoragePos());
                    getPresent(ProductDetailActivity.this).addCart(getPinCodeView(ProductDetailActivity.this).getPinCode(), skuEntity, getChooseDialog(ProductDetailActivity.this).getQuantity(), getAccessoriesView(ProductDetailActivity.this).getCheck(), getDiscountView(ProductDetailActivity.this).getCheckSkuMap(), getChooseDialog(ProductDetailActivity.this).getProtectionCheck(), getOrderFrom(ProductDetailActivity.this), getOrderFromCode(ProductDetailActivity.this));
                }

                @Override
                public void onBuyClick(boolean isOneAmount, boolean isShowWithExchange) {
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        //启动登录页面
                        launchActivityForResult(RmStoreActivityStartHelper.get().getLoginActivityIntent(ProductDetailActivity.this), result -> onBuyLoginResult(isOneAmount, isShowWithExchange, result));
                        return;
                    }
                    if (getSpuColorEntities(ProductDetailActivity.this) == null || getSpuColorEntities(ProductDetailActivity.this).size() == 0) {
                        return;
                    }
                    if (getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus == null || getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.size() == 0) {
                        return;
                    }
                    // The confirm event is reported only after both guards pass, so empty
                    // selections are never reported.
                    reportProductDetail(ProductDetailActivity.this, "PDDialogConfirmV2", "empty");
                    SkuEntity skuEntity = getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.get(getChooseDialog(ProductDetailActivity.this).getStoragePos());
                    //判断以旧换新是否打开
                    if (!isShowWithExchange || !skuEntity.isSupportExchange()) {
                        getPresent(ProductDetailActivity.this).buy(getPurchaseType(ProductDetailActivity.this), skuEntity, getChooseDialog(ProductDetailActivity.this).getQuantity(), getAccessoriesView(ProductDetailActivity.this).getCheck(), getDiscountView(ProductDetailActivity.this).getCheckSkuMap(), getChooseDialog(ProductDetailActivity.this).getProtectionCheck(), getPinCodeView(ProductDetailActivity.this).getPinCode(), getRealmeCode(ProductDetailActivity.this), getBlindNo(ProductDetailActivity.this), getOrderNo(ProductDetailActivity.this), getDepositEntity(ProductDetailActivity.this), getCrowdfundingEntity(ProductDetailActivity.this), isOneAmount, getOrderFrom(ProductDetailActivity.this), getOrderFromCode(ProductDetailActivity.this), "", false);
                        return;
                    }
                    // In the China region an exchange purchase is still a direct buy. It passes
                    // the evaluation id, or an empty one when no exchange info exists yet, and
                    // sets the flag to true.
                    if (RegionHelper.get().isChina()) {
                        String aid = getExchangeInfoEntity(ProductDetailActivity.this) != null ? getExchangeInfoEntity(ProductDetailActivity.this).evaluationId : "";
                        getPresent(ProductDetailActivity.this).buy(getPurchaseType(ProductDetailActivity.this), skuEntity, getChooseDialog(ProductDetailActivity.this).getQuantity(), getAccessoriesView(ProductDetailActivity.this).getCheck(), getDiscountView(ProductDetailActivity.this).getCheckSkuMap(), getChooseDialog(ProductDetailActivity.this).getProtectionCheck(), getPinCodeView(ProductDetailActivity.this).getPinCode(), getRealmeCode(ProductDetailActivity.this), getBlindNo(ProductDetailActivity.this), getOrderNo(ProductDetailActivity.this), getDepositEntity(ProductDetailActivity.this), getCrowdfundingEntity(ProductDetailActivity.this), isOneAmount, getOrderFrom(ProductDetailActivity.this), getOrderFromCode(ProductDetailActivity.this), aid, true);
                        return;
                    }
                    //把下单参数传递到以旧换新页面
                    DetailsOrderPostEntity detailsOrderPostEntity = getPresent(ProductDetailActivity.this).getOrderPostEntityWithExchange(getPurchaseType(ProductDetailActivity.this), skuEntity, getDiscountView(ProductDetailActivity.this).getCheckSkuMap(), getChooseDialog(ProductDetailActivity.this).getProtectionCheck(), getRealmeCode(ProductDetailActivity.this));
                    getInExchangeView(ProductDetailActivity.this).l(detailsOrderPostEntity);
                }

                private void onBuyLoginResult(boolean isOneAmount, boolean isShowWithExchange, ActivityResult result) {
                    // Only RESULT_OK with a data Intent counts. A missing "is_login" extra
                    // defaults to true, so any OK result that carries data re-runs the click.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent intent = result.getData();
                        //是否登陆成功
                        if (intent.getBooleanExtra("is_login", true)) {
                            // Re-entering onBuyClick checks login again, so a session that is
                            // still logged out starts the login page once more instead of placing
                            // the order.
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
                    if (getSpuColorEntities(ProductDetailActivity.this) == null || getSpuColorEntities(ProductDetailActivity.this).size() == 0) {
                        return;
                    }
                    if (getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus == null || getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.size() == 0) {
                        return;
                    }
                    SpuColorEntity spuColorEntity = getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos());
                    SkuEntity skuEntity = spuColorEntity.skus.get(getChooseDialog(ProductDetailActivity.this).getStoragePos());
                    // The choose view is refreshed with the dialog's quantity, not the quantity
                    // argument.
                    getChooseView(ProductDetailActivity.this).e(spuColorEntity, skuEntity, getChooseDialog(ProductDetailActivity.this).getQuantity());
                }

                @Override
                public void onColorSwitched(int tempColorPos, int colorPos) {
                    if (getSpuColorEntities(ProductDetailActivity.this) == null || getSpuColorEntities(ProductDetailActivity.this).size() == 0) {
                        return;
                    }
                    // The sku check uses tempColorPos, the color being left. The sku taken from it
                    // at the current storage position supplies the spec that is sent with the
                    // colorId of the new color.
                    if (getSpuColorEntities(ProductDetailActivity.this).get(tempColorPos).skus == null || getSpuColorEntities(ProductDetailActivity.this).get(tempColorPos).skus.size() == 0) {
                        return;
                    }
                    getColorsView(ProductDetailActivity.this).h(colorPos, false);
                    SkuEntity skuEntity = getSpuColorEntities(ProductDetailActivity.this).get(tempColorPos).skus.get(getChooseDialog(ProductDetailActivity.this).getStoragePos());
                    // The new color is loaded by a presenter request; the color view is moved to
                    // colorPos before that request is made.
                    getPresent(ProductDetailActivity.this).getSpuColorEntitiesWithColor(getPurchaseType(ProductDetailActivity.this), getProductId(ProductDetailActivity.this), getSpuColorEntities(ProductDetailActivity.this).get(colorPos).colorId, getPinCodeView(ProductDetailActivity.this).getPinCode(), getRealmeCode(ProductDetailActivity.this), getBlindNo(ProductDetailActivity.this), getActivityCode(ProductDetailActivity.this), colorPos, skuEntity.spec);
                }

                @Override
                public void onAccessoriesClick() {
                    getAccessoriesView(ProductDetailActivity.this).o();
                }

                @Override
                public void onNotifyClick() {
                    reportProductDetail(ProductDetailActivity.this, "PDDialogNotifyMeV2", "empty");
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
                    // Notify-me runs only for a logged-in user; otherwise login starts and
                    // onNotifyLoginResult replays the same phone and skuId.
                    getPresent(ProductDetailActivity.this).notifyMe(phone, getProductId(ProductDetailActivity.this), skuId);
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
                    getDiscountView(ProductDetailActivity.this).o();
                }

                @Override
                public void onPriceInfoUpdated(SpannableString priceTips, float[] discountPriceInfo, float[] protectionCheckPriceInfo) {
                    if (getSpuColorEntities(ProductDetailActivity.this) == null || getSpuColorEntities(ProductDetailActivity.this).size() == 0) {
                        return;
                    }
                    if (getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus == null || getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.size() == 0) {
                        return;
                    }
                    SkuEntity skuEntity = getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.get(getChooseDialog(ProductDetailActivity.this).getStoragePos());
                    // Index 0 of each array is summed as the discount and index 2 as the main
                    // price. For example, discounts of 100 and 50 give 150. The main price uses
                    // DecimalArithmetic, but the discount uses plain float addition.
                    float discount = discountPriceInfo[0] + protectionCheckPriceInfo[0];
                    float mainPrice = DecimalArithmetic.addFloat(discountPriceInfo[2], protectionCheckPriceInfo[2]);
                    getDiscountView(ProductDetailActivity.this).n(discountPriceInfo);
                    // The branch order sets priority for the single bottom hint: deposit presale,
                    // then full presale, then a sale banner before the sale starts, then the
                    // coupon price, then the discount. If none applies, the hint is hidden.
                    if (skuEntity.isShowDepositPresaleHintTime()) {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.VISIBLE);
                        getBottomCommonActivityTv(ProductDetailActivity.this).setText(String.format(getResources().getString(R.string.store_presale_notice_hint), FormatUtil.formatDayMonthTimeAlt(skuEntity.preSaleHintConfig.preSaleHintEndTime)));
                        // The presale hint end time is also passed to the presenter so the current
                        // color state can be refreshed when that time is reached.
                        getPresent(ProductDetailActivity.this).updateNeedRefreshCurrentColorStateRunnable(skuEntity.preSaleHintConfig.preSaleHintEndTime);
                    } else if (skuEntity.isShowFullPresaleHintTime()) {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.VISIBLE);
                        getBottomCommonActivityTv(ProductDetailActivity.this).setText(String.format(getResources().getString(R.string.store_presale_notice_hint), FormatUtil.formatDayMonthTimeAlt(skuEntity.fullBookHintConfig.preSaleHintEndTime)));
                        getPresent(ProductDetailActivity.this).updateNeedRefreshCurrentColorStateRunnable(skuEntity.fullBookHintConfig.preSaleHintEndTime);
                    } else if (!TextUtils.isEmpty(skuEntity.saleBannerContent) && skuEntity.saleStartTime > ServerTimeSync.getInstance().getServerTime()) {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.VISIBLE);
                        getBottomCommonActivityTv(ProductDetailActivity.this).setText(skuEntity.saleBannerContent);
                    } else if (skuEntity.isShowCouponPriceView(getPurchaseType(ProductDetailActivity.this), getRealmeCode(ProductDetailActivity.this))) {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.VISIBLE);
                        String couponPriceApplyFormat = getResources().getString(R.string.store_coupon_price_apply_format);
                        getBottomCommonActivityTv(ProductDetailActivity.this).setText(couponPriceApplyFormat);
                    } else if (!(discount == 0)) {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.VISIBLE);
                        // The discount is cast to int for display, which drops the fraction, so
                        // 12.7 shows as 12. The main price goes through FormatUtil.formatPrice.
                        String bottomTips = String.format(getResources().getString(R.string.store_product_discount_choice_hint), (int) discount, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mainPrice));
                        getBottomCommonActivityTv(ProductDetailActivity.this).setText(bottomTips);
                    } else {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPriceChanged(SpannableString priceTips, BalanceCheckEntity depositEntity) {
                    // The hint reads the activity's own deposit entity, not the depositEntity
                    // parameter. A zero deposit amount hides the hint.
                    if (getDepositEntity(ProductDetailActivity.this).depositAmount == 0) {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.GONE);
                    } else {
                        getBottomCommonActivityTv(ProductDetailActivity.this).setVisibility(View.VISIBLE);
                        String couponPriceApplyFormat;
                        // A zero deposit discount uses the shorter "paid" text. Otherwise the text
                        // shows both the paid amount and the saving, each with the currency
                        // symbol.
                        if (getDepositEntity(ProductDetailActivity.this).depositDiscountAmount == 0) {
                            couponPriceApplyFormat = String.format(getResources().getString(R.string.store_prebook_paid_hint), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(getDepositEntity(ProductDetailActivity.this).depositAmount));
                        } else {
                            couponPriceApplyFormat = String.format(getResources().getString(R.string.store_prebook_paid_save_hint), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(getDepositEntity(ProductDetailActivity.this).depositAmount), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(getDepositEntity(ProductDetailActivity.this).depositDiscountAmount));
                        }
                        getBottomCommonActivityTv(ProductDetailActivity.this).setText(couponPriceApplyFormat);
                    }
                }

                @Override
                public void onComboChanged(List<SkuComboEntity> skuComboEntities, int groupTag) {
                    initOrShowComboBuyDialog(skuComboEntities, groupTag);
                }

                @Override
                public void onStorageChanged(int lastSkuPos) {
                    refreshViewBySku(getChooseDialog(ProductDetailActivity.this).getColorPos(), lastSkuPos);
                }

                @Override
                public void onSkuShown() {
                    //停止倒计时刷新
                    getPresent(ProductDetailActivity.this).stopCountDownTime();
                }

                @Override
                public void onRemindMe(boolean isRemind) {
                    SkuEntity skuEntity = getSpuColorEntities(ProductDetailActivity.this).get(getChooseDialog(ProductDetailActivity.this).getColorPos()).skus.get(getChooseDialog(ProductDetailActivity.this).getStoragePos());
                    // Without an integral config there is no activity id to remind for, so nothing
                    // is sent.
                    if (skuEntity.integralConfigItemConfig == null) {
                        return;
                    }
                    getPresent(ProductDetailActivity.this).coinRemindMe(skuEntity.integralConfigItemConfig.activityId, skuEntity.skuId, isRemind);
                }

                @Override
                public void onCountdownStart(long interval) {
                    getPresent(ProductDetailActivity.this).startCountDownTime(interval);
                }

                @Override
                public void onSubsidyClick() {
                    invokeReskinDialog(ProductDetailActivity.this);
                }

                @Override
                public void toLogin() {
                    toLoginActivity();
                }

                @Override
                public void onPushSwitch(boolean isActive) {
                    // isActive chooses between reserve and unreserve; both send the crowdfunding
                    // act code and the status as they are now.
                    if (isActive) {
                        getPresent(ProductDetailActivity.this).crowdfundingReserve(getCrowdfundingEntity(ProductDetailActivity.this).actCode, getCrowdfundingEntity(ProductDetailActivity.this).actStatus);
                    } else {
                        getPresent(ProductDetailActivity.this).crowdfundingUnReserve(getCrowdfundingEntity(ProductDetailActivity.this).actCode, getCrowdfundingEntity(ProductDetailActivity.this).actStatus);
                    }
                    // The button text changes only while actStatus is 0. It shows "view" once the
                    // reserved activity has started and "view and subscribe" before that.
                    if (getCrowdfundingEntity(ProductDetailActivity.this).actStatus == 0) {
                        getBuyCrowdfundingTv(ProductDetailActivity.this).setText(getResources().getString(getCrowdfundingEntity(ProductDetailActivity.this).isReserveActStart ? R.string.store_view : R.string.store_view_and_subscribe));
                    }
                }
            });
        }

    }
}
