/*
 * A bottom-sheet purchase dialog where the user picks a product's colour, storage, quantity,
 * discounts, accessories, combos and protection plans, and sees the matching prices and buy
 * buttons. setData copies the colour/SKU list and configures every price label, child picker and
 * bottom button for the chosen SKU. Each child picker reports back through a private handler,
 * which forwards the event to the ProductChooseListener and usually calls refreshPrice to rebuild
 * the total. The selected SKU is read everywhere as
 * colorEntities[getColorPos()].skus[getStoragePos()], so the colour and storage views hold the
 * shared selection. The button click handlers decide what to do by comparing each button's visible
 * text with string resources, so the texts written by updateButtons, updateCountdown, onSkuError
 * and setData also act as the button state.
 */
package com.rm.store.buy.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.ArrowView;
import com.rm.base.widget.RmDialog;
import com.lanmenix.base.widget.TextSizeSpan;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.SkuAccessoriesEntity;
import com.rm.store.buy.model.entity.SkuCoinsExchangeEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.view.widget.AppointExclusivePopup;
import com.rm.store.buy.view.widget.ProductChooseAccessoriesView;
import com.rm.store.buy.view.widget.ProductChooseBuyWayView;
import com.rm.store.buy.view.widget.ProductChooseColorView;
import com.rm.store.buy.view.widget.ProductChooseComboView;
import com.rm.store.buy.view.widget.ProductChooseDiscountView;
import com.rm.store.buy.view.widget.ProductChooseGiftView;
import com.rm.store.buy.view.widget.ProductChooseProtectionsView;
import com.rm.store.buy.view.widget.ProductChooseQuantityView;
import com.rm.store.buy.view.widget.ProductChooseStorageView;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品加购弹窗
 */
public class ProductChooseDialog extends InsetsDialog {

    //当前按钮类型 1: 加购+立即购买, 2: 仅加购, 3: 仅购买, 4: 众筹
    private int buttonType;

    /**
     * Created lazily by showLabelPopup on the first gift-label tap and reused for later taps, so
     * only one label popup exists per dialog.
     */
    private AppointExclusivePopup labelPopup;

    /**
     * Set from setData's blueMagicCode argument. When it is non-empty, the dialog uses the single
     * buyOnly button, hides the mrp info icon and marks storages as blind-matched. Its button text
     * then becomes the check-with-rPass, exchange or pay-the-balance label.
     */
    private String realmeCode = "";

    //盲发
    private String blindNo = "";
    //当前商品所有数据
    private List<SpuColorEntity> colorEntities = new ArrayList<>();

    /**
     * A non-null value changes refreshPrice in three ways: it subtracts depositExpandAmount from
     * the total, it picks the deposit-paid hint texts, and it reports through onPriceChanged
     * instead of onPriceInfoUpdated. In the code/blind flows it also turns the buyOnly label into
     * pay-the-balance.
     */
    private BalanceCheckEntity balanceCheck;

    //购买Way类型 11: 金币兑换, 12: 众筹
    private int purchaseType;

    //是否是DH类型
    private boolean exchangeMode;

    /**
     * Installed by setChangeListener2. Most handlers skip it when it is null, but
     * onCrowdfundingBuyClick and onRemindConfirm call it directly, so it must be set before the
     * crowdfunding controls are used.
     */
    private ProductChooseListener changeListener;

    //选中dialog的loading
    private LoadBaseView loadView;

    private ImageView coverImage;
    /**
     * Main price label. setData writes the SKU price here, then may overwrite it with redeemPoints
     * for coin exchange or with newBookingShowContent when a new product's price is pending. A tap
     * reaches onCouponHintClick only when the coupon-price view applies to the selected SKU.
     */
    private TextView priceText;

    private ImageView coinsExchangeIcon;

    private TextView coinsExchangePriceText;
    /**
     * Strike-through is set once in initView. setData shows this label only when getOriginPrice
     * returns a value above zero, and hides it again for deposit presale and pending-price SKUs.
     */
    private TextView originalPriceText;

    private LinearLayout priceReductionLayout;
    private TextView priceReductionText;


    private ImageView mrpPriceInfoIcon;

    /**
     * Hidden at start. setData and updateReserveState show it only for non-deposit new-product
     * reservations whose isShowReserve is set and whose reserveCount is above zero.
     */
    private TextView reserveCountText;

    private LinearLayout couponPriceHintLayout;

    // 定金预售
    private TextView depositPriceText;

    private TextView depositDeductionText;

    private TextView depositPrePriceText;

    private LinearLayout depositReductionLayout;

    private TextView depositReductionText;

    private ImageView depositMrpInfoIcon;

    private TextView depositBalanceText;


    private TextView chooseText;
    private TextView offerForecastText;

    /**
     * Filled only in the coin-exchange branch of setData, where stockStatus 0, 1 or 2 selects a
     * label. Any other status leaves the text empty.
     */
    private TextView coinStockStatusText;

    private ScrollView contentScroll;


    /**
     * Lets the user switch between normal buying and exchange. showExchangeInfo makes it visible
     * only in the China region when asked. Its callback, onBuyWayChanged, sets exchangeMode from
     * the chosen consumer type.
     */
    private ProductChooseBuyWayView buyWayView;


    private LinearLayout exchangeHowWorkLayout;
    private TextView exchangeHowWorkText;

    private ProductChooseColorView colorView;
    private ProductChooseStorageView storageView;
    private ProductChooseQuantityView quantityView;
    private ProductChooseGiftView giftView;
    private ProductChooseDiscountView discountView;
    private ProductChooseAccessoriesView accessoriesView;
    private ProductChooseComboView comboView;
    private ProductChooseProtectionsView protectionsView;

    // 众筹升级
    private TextView fullSupportText;
    private TextView oneSupportText;
    private ImageView crowNumIcon;
    private TextView crowNumText;
    private ScrollView oneSupportExplainScroll;
    // 底部按钮
    private TextView bottomActivityText;
    private LinearLayout buyLayout;
    private TextView cartAddText;
    private TextView buyText;
    private FrameLayout buyOnlyFrame;
    private TextView buyOnlyText;
    /**
     * Also serves as a state marker: every click handler compares button text with this value to
     * route the tap to onNotifyClick. setData swaps it to the new-product variant when the
     * selected SKU is a new-product reservation, so comparisons follow whatever the last setData
     * chose.
     */
    private String notifyMeText = "";
    private FrameLayout crowdfundingBuyFrame;
    private LinearLayout crowdfundingBuyLayout;
    private TextView crowdfundingBuyText;
    private LinearLayout crowPushSwitchLayout;
    private ImageView crowPushSwitchIcon;
    private TextView crowPushSwitchHint;
    /**
     * Replaced on each setData and changed in place by the push-switch handlers, which flip
     * isReserveActStart or isReserveActAward. The crowdfunding handlers and updateButtons case 4
     * read actStatus without a null check, so it must be set whenever purchaseType is 12 or
     * buttonType is 4.
     */
    private ProductDetailCrowdfundingEntity crowdfundingEntity;
    private TextView subsidyRatioText;
    private ConstraintLayout subsidyReskinLayout;

    /**
     * dialog默认显示
     */
    public ProductChooseDialog(@NonNull Context context, int purchaseType) {
        // The window animation can be set only after the base dialog exists; getWindow may be
        // null, hence the guard. notifyMeText starts as the plain notify-me string until setData
        // picks the variant. initView runs last, through setContentView, so every view field is
        // bound before any public method is called.
        super(context);

        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);

        this.purchaseType = purchaseType;
        notifyMeText = getContext().getResources().getString(R.string.store_notify_me);
        setContentView(initView());
    }

    /**
     * Maps buttonType to the button whose text carries the state. For example, type 2 returns
     * cartAddText and type 4 returns crowdfundingBuyText. Types 1 and 3, and any other value
     * including the initial 0, fall back to buyText.
     */
    private TextView getActiveBuyButton() {
        switch (buttonType) {
            case 2:
                return cartAddText;
            case 1:
                return buyText;
            case 3:
                return buyText;
            case 4:
                return crowdfundingBuyText;
        }
        return buyText;
    }

    /**
     * 数量改变
     */
    private void onQuantityChanged(int quantity) {
        // The listener hears the new quantity even when no SKU data is loaded. The guard that
        // follows only protects the summary line and total from indexing an empty list.
        if (changeListener != null) {
            changeListener.onQuantityChanged(quantity);
        }
        if ((colorEntities == null) || (colorEntities.size() == 0) || (colorEntities.get(getColorPos()).skus == null) || (colorEntities.get(getColorPos()).skus.size() == 0)) {
            return;
        }
        SpuColorEntity colorEntity = colorEntities.get(getColorPos());
        SkuEntity skuEntity = colorEntity.skus.get(getStoragePos());
        // Rebuilds the "chosen" summary from colour name, SKU spec and the quantity read back from
        // quantityView. For example, colour "Blue", spec "8+128" and quantity 2 are formatted
        // through store_choose_choose_sku_hint.
        chooseText.setText(String.format(getContext().getResources().getString(R.string.store_choose_choose_sku_hint), colorEntity.getColorName(), skuEntity.spec, getQuantity()));
        refreshPrice();
    }

    private void onDiscountChanged() {
        if (changeListener != null) {
            changeListener.onDiscountChanged();
        }
        refreshPrice();
    }

    /**
     * Accessory picker changes reach the listener as onAccessoriesClick, while protection changes
     * below reach it as onAccessoriesChanged. A listener implementation has to follow this
     * pairing.
     */
    private void onAccessoriesChanged() {
        if (changeListener != null) {
            changeListener.onAccessoriesClick();
        }
        refreshPrice();
    }

    /**
     * Combo selections are only forwarded and do not trigger refreshPrice. The total built there
     * counts accessoriesView checks, not comboView ones.
     */
    private void onComboChanged(List<SkuComboEntity> comboInfo, int size) {
        if (changeListener != null) {
            changeListener.onComboChanged(comboInfo, size);
        }
    }

    private void onProtectionsChanged(Void v) {
        if (changeListener != null) {
            changeListener.onAccessoriesChanged();
        }
        refreshPrice();
    }

    /**
     * Switches the crowdfunding choice to full support; a second tap on the already selected
     * option is ignored. The push switch row shows only for actStatus 0. The buy layout and text
     * are marked selected only when actStatus is 1 and the selected SKU can be bought, and
     * onCrowdfundingBuyClick applies the same test.
     */
    private void onFullSupportClick(View v) {
        if (fullSupportText.isSelected()) {
            return;
        }
        fullSupportText.setSelected(true);
        oneSupportText.setSelected(false);

        oneSupportExplainScroll.setVisibility(View.GONE);
        crowPushSwitchLayout.setVisibility((crowdfundingEntity.actStatus == 0) ? View.VISIBLE : View.GONE);

        SkuEntity skuEntity = colorEntities.get(getColorPos()).skus.get(getStoragePos());
        crowdfundingBuyLayout.setSelected((crowdfundingEntity.actStatus == 1) && skuEntity.isCanBuy());
        crowdfundingBuyText.setSelected((crowdfundingEntity.actStatus == 1) && skuEntity.isCanBuy());
    }

    /**
     * Switches to one-support mode and shows its explanation. The push switch row is visible for
     * actStatus 0 or 1. The buy button is marked selected for actStatus 1 regardless of isCanBuy,
     * which matches the relaxed condition in onCrowdfundingBuyClick.
     */
    private void onOneSupportClick(View v) {
        if (oneSupportText.isSelected()) {
            return;
        }
        fullSupportText.setSelected(false);
        oneSupportText.setSelected(true);

        oneSupportExplainScroll.setVisibility(View.VISIBLE);
        crowPushSwitchLayout.setVisibility((crowdfundingEntity.actStatus == 0) ||
                (crowdfundingEntity.actStatus == 1) ? View.VISIBLE : View.GONE);

        crowdfundingBuyLayout.setSelected(crowdfundingEntity.actStatus == 1);
        crowdfundingBuyText.setSelected(crowdfundingEntity.actStatus == 1);
    }

    /**
     * Empty handler. Registering a click listener makes the explanation scroll view clickable, so
     * it consumes taps on itself.
     */
    private static void ignoreClick(View v) {
    }

    /**
     * Acts only when actStatus is 1 and either the SKU can be bought or one-support is chosen. In
     * one-support mode it also turns the push icon on before calling onBuyClick with true. The
     * first onBuyClick argument is the one-support selection, the second is exchangeMode.
     */
    private void onCrowdfundingBuyClick(View v) {
        if (crowPushSwitchIcon == null) {
            return;
        }
        SkuEntity skuEntity = colorEntities.get(getColorPos()).skus.get(getStoragePos());
        if (skuEntity == null) {
            return;
        }
        if ((crowdfundingEntity.actStatus == 1) && (skuEntity.isCanBuy() || oneSupportText.isSelected())) {
            if (oneSupportText.isSelected()) {
                crowPushSwitchIcon.setSelected(true);
            }
            changeListener.onBuyClick(oneSupportText.isSelected(), exchangeMode);
        }
    }

    /**
     * Bound to the RmDialog's cancel-button callback in onPushSwitchClick. It turns the icon off
     * and clears the reservation flag that matches actStatus (start flag for 0, award flag for 1),
     * then reports onPushSwitch(false). For any other actStatus no flag changes, but the listener
     * is still told.
     */
    private void onRemindConfirm(RmDialog dialog, View v) {
        dialog.cancel();
        crowPushSwitchIcon.setSelected(false);
        if (crowdfundingEntity.actStatus == 0) {
            crowdfundingEntity.isReserveActStart = false;
        } else if (crowdfundingEntity.actStatus == 1) {
            crowdfundingEntity.isReserveActAward = false;
        }
        changeListener.onPushSwitch(false);
    }

    /**
     * Bound to the RmDialog's confirm-button callback; it only dismisses the dialog, so the switch
     * stays on.
     */
    private static void onRemindCancel(RmDialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Turning the switch off goes through a confirmation RmDialog whose cancel button performs the
     * change. Turning it on happens at once: the icon is selected, isReserveActStart (actStatus 0)
     * or isReserveActAward (actStatus 1) is set, and onPushSwitch(true) is sent. Nothing happens
     * without a listener.
     */
    private void onPushSwitchClick(View v) {
        if (changeListener == null) {
            return;
        }
        if (crowPushSwitchIcon.isSelected()) {
            RmDialog dialog = new RmDialog(getContext());
            dialog.refreshView(getContext().getResources().getString(
                            R.string.store_crow_unreserve_push_hint),
                    getContext().getResources().getString(R.string.store_close),
                    getContext().getResources().getString(R.string.store_remind_me));
            dialog.setOnCancelClickListener(view -> onRemindConfirm(dialog, view));
            dialog.setOnConfirmClickListener(view -> onRemindCancel(dialog, view));
            dialog.show();
        } else {
            crowPushSwitchIcon.setSelected(true);
            if (crowdfundingEntity.actStatus == 0) {
                crowdfundingEntity.isReserveActStart = true;
            } else if (crowdfundingEntity.actStatus == 1) {
                crowdfundingEntity.isReserveActAward = true;
            }
            changeListener.onPushSwitch(true);
        }
    }

    private void onSubsidyClick(View view) {
        if (changeListener == null) {
            return;
        }
        changeListener.onSubsidyClick();
    }


    /**
     * buyWayView进行切换
     */
    private void onBuyWayChanged(Integer consumerType) {
        // 设置exchangeMode
        exchangeMode = consumerType == 1;
        if (changeListener != null) {
            changeListener.onStorageChanged(storageView.getCheckPos());
        }
        // 设置刷新按钮
        refreshPurchaseState(3, exchangeMode);
        refreshPrice();
    }

    private void onExchangeHowWorkClick(View v) {
        // Opens the web page behind the "how it works" link. refreshPurchaseState shows that link
        // only in India exchange mode.
        H5Activity.start(getOwnerActivity(), StoreUrlConfig.getInstance().getIndiaHomeUrl());
    }

    private void onStorageChanged(int pos) {
        if (changeListener != null) {
            changeListener.onStorageChanged(pos);
        }
        refreshPrice();
    }

    /**
     * Anchors the price-info popup on depositMrpInfoIcon. setData attaches this handler only in
     * the deposit-presale branch, while the regular mrp icon passes itself in initView.
     */
    private void onPriceInfoClick(View v) {
        if (changeListener != null) {
            changeListener.onPriceInfoClick(depositMrpInfoIcon);
        }
    }

    /**
     * getY is measured from the view's parent, so the scroll lands on the view when that parent is
     * the scroll content. A negative offset is clamped to 0.
     */
    private void scrollToView(View view) {
        int scrollTo = (int) (view.getY());
        contentScroll.scrollTo(0, scrollTo < 0 ? 0 : scrollTo);
    }

    /**
     * 刷新底部总价及活动提示
     */
    private void refreshPrice() {
        // Returns without touching any label when there is no data or the selected colour has no
        // SKUs, so callers can invoke it before setData.
        if ((colorEntities == null) || (colorEntities.size() == 0) || (colorEntities.get(getColorPos()).skus == null) || (colorEntities.get(getColorPos()).skus.size() == 0)) {
            return;
        }

        SkuEntity skuEntity = colorEntities.get(getColorPos()).skus.get(getStoragePos());
        // The unit price is chosen in priority order: limit-offer price first, then the deposit
        // amount for deposit presale, otherwise the SKU price. The full-presale branch keeps price
        // and exists only to make that case explicit.
        float itemPrice = skuEntity.price;
        if (skuEntity.actLimitOfferConfig != null) {
            // limit offer 活动价
            itemPrice = skuEntity.actLimitOfferConfig.actPrice;
        } else if (skuEntity.isDepositPresale()) {
            // 定金预售 - 定金
            itemPrice = skuEntity.depositPresaleSkuConfig.depositAmount;
        } else if (skuEntity.isFullPresale) {
            // 全款预售 - 全款
            itemPrice = skuEntity.price;
        }
        // Unit price times quantity through DecimalArithmetic. For example, a unit price of 100
        // with quantity 2 gives 200.
        float productPrice = DecimalArithmetic.multiplyFloat(itemPrice, getQuantity());

        // Despite the name, these are the checked accessories. Each contributes its realPrice, so
        // two accessories at 30 and 20 add 50.
        List<DetailsOrderPostSkuEntity> comboChecks = accessoriesView.getCheck();

        float comboPrice = 0;
        if (comboChecks != null && comboChecks.size() > 0) {
            for (DetailsOrderPostSkuEntity orderPostAccessories : comboChecks) {
                comboPrice = DecimalArithmetic.addFloat(comboPrice, orderPostAccessories.realPrice);
            }
        }

        // Both arrays share one layout, as read below: index 0 is the number of chosen items,
        // index 1 is the amount added to the total, and index 2 is the saving shown in the hint.
        float[] discountInfo = discountView.getCheckInfo();
        float[] protectionInfo = protectionsView.getCheckInfo();

        float protectionDiscountCount = discountInfo[0] + protectionInfo[0];
        float protectionDiscountSavePrice = DecimalArithmetic.addFloat(discountInfo[2], protectionInfo[2]);

        // Worked total: product 200, accessories 50, discount extra 15 and protection extra 25
        // give 290. If a balanceCheck with depositExpandAmount 40 is present, the next step lowers
        // it to 250 using plain float subtraction.
        float totalPrice = DecimalArithmetic.sumFloat(productPrice, comboPrice, discountInfo[1], protectionInfo[1]);
        if (balanceCheck != null) {
            totalPrice = totalPrice - balanceCheck.depositExpandAmount;
        }

        SpannableString str = FormatUtil.buildTotalPriceSpan(getOwnerActivity(), totalPrice, 12);
        // The red colour runs from a fixed character offset to the end: 4 when isChina, 7
        // otherwise. These offsets are tied to the text FormatUtil.buildTotalPriceSpan returns for
        // that region.
        str.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.store_color_fe122f)), RegionHelper.get().isChina() ? 4 : 7,
                str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without a balance check the bottom hint follows a priority: deposit presale end time,
        // then full presale end time, then the coupon-apply prompt. If none applies, the hint
        // hides when nothing is chosen; otherwise it shows the count and saving. For example, 2
        // discount items and 1 protection plan give count 3 with their combined savings.
        if (balanceCheck == null) {
            if (skuEntity.isShowDepositPresaleHintTime()) {
                bottomActivityText.setVisibility(View.VISIBLE);
                bottomActivityText.setText(String.format(getContext().getResources().getString(R.string.store_presale_notice_hint),
                        FormatUtil.formatDayMonthTimeAlt(skuEntity.preSaleHintConfig.preSaleHintEndTime)));
            } else if (skuEntity.isShowFullPresaleHintTime()) {
                bottomActivityText.setVisibility(View.VISIBLE);
                bottomActivityText.setText(String.format(getContext().getResources().getString(R.string.store_presale_notice_hint),
                        FormatUtil.formatDayMonthTimeAlt(skuEntity.fullBookHintConfig.preSaleHintEndTime)));
            } else if (skuEntity.isShowCouponPriceView(purchaseType, realmeCode)) {
                bottomActivityText.setVisibility(View.VISIBLE);
                String couponPriceBtnStr = getContext().getResources().getString(R.string.store_coupon_price_apply_format);
                bottomActivityText.setText(couponPriceBtnStr);
            } else if (protectionDiscountCount == 0) {
                bottomActivityText.setVisibility(View.GONE);
            } else {
                bottomActivityText.setVisibility(View.VISIBLE);
                String couponPriceApplyDoneStr = String.format(getContext().getResources().getString(R.string.store_product_discount_choice_hint),
                        (int) protectionDiscountCount,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(protectionDiscountSavePrice));
                bottomActivityText.setText(couponPriceApplyDoneStr);
            }
            // 更新价格面板
            if (changeListener != null) {
                changeListener.onPriceInfoUpdated(str, discountInfo, protectionInfo);
            }
        } else {
            // With a balance check, a zero depositAmount hides the hint. Otherwise the
            // paid-deposit text is used, with the discount appended only when
            // depositDiscountAmount is non-zero.
            if (balanceCheck.depositAmount == 0) {
                bottomActivityText.setVisibility(View.GONE);
            } else {
                bottomActivityText.setVisibility(View.VISIBLE);
                String bottomActivityStr = balanceCheck.depositDiscountAmount == 0 ?
                        String.format(getContext().getResources().getString(R.string.store_prebook_paid_hint), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(balanceCheck.depositAmount)) :
                        String.format(getContext().getResources().getString(R.string.store_prebook_paid_save_hint),
                                RegionConfig.getInstance().getCurrencySymbol(),
                                FormatUtil.formatPrice(balanceCheck.depositAmount),
                                RegionConfig.getInstance().getCurrencySymbol(),
                                FormatUtil.formatPrice(balanceCheck.depositDiscountAmount));
                bottomActivityText.setText(bottomActivityStr);
            }
            if (changeListener != null) {
                changeListener.onPriceChanged(str, balanceCheck);
            }
        }
    }

    /**
     * 根据商品信息刷新按钮状态
     */
    private void updateButtons(int type) {
        // Returns early, leaving buttonType unchanged, when the colour or storage index is out of
        // range for the loaded data.
        if (getColorPos() >= colorEntities.size()) {
            return;
        }
        SpuColorEntity colorEntity = colorEntities.get(getColorPos());
        if (getStoragePos() >= colorEntity.skus.size()) {
            return;
        }
        SkuEntity skuEntity = colorEntity.skus.get(getStoragePos());
        boolean isShowCouponPriceView = skuEntity.isShowCouponPriceView(purchaseType, realmeCode);
        buttonType = type;
        // 只显示单个购买按钮
        boolean showBuyOnly = (!TextUtils.isEmpty(realmeCode) || !TextUtils.isEmpty(blindNo) || skuEntity.isDepositPresale() || skuEntity.isFullPresale
                || purchaseType == 11 || purchaseType == 18
                || skuEntity.isNewProductReserve() || skuEntity.isShowNotifyMe());
        if (showBuyOnly) {
            buyLayout.setVisibility(View.GONE);
            buyOnlyFrame.setVisibility(View.VISIBLE);
            crowdfundingBuyFrame.setVisibility(View.GONE);
        } else {
            if (purchaseType == 12) {
                crowdfundingBuyFrame.setVisibility(View.VISIBLE);
            } else {
                buyLayout.setVisibility(View.VISIBLE);
                buyOnlyFrame.setVisibility(View.GONE);
                crowdfundingBuyFrame.setVisibility(View.GONE);
            }
        }
        // Only texts, visibility and backgrounds change here; the click handlers later read these
        // texts. Case 2 has no break and falls into the empty default.
        switch (buttonType) {
            case 4:
                if (crowdfundingEntity.actStatus == 0) {
                    crowdfundingBuyText.setText(String.format(getContext().getResources()
                            .getString(R.string.store_time_starts_on_format),
                            FormatUtil.formatDayMonthTimeOrdinal(crowdfundingEntity.startTime)));
                } else {
                    crowdfundingBuyText.setText(getContext().getResources().getString(R.string.store_support_now));
                }
                break;
            case 1:
                // In type 1 the cart button appears only when the SKU can be bought and
                // showCartButton is 1. The buy button then takes the half-width right background;
                // otherwise it takes the full-width one.
                cartAddText.setVisibility(skuEntity.isCanBuy() && skuEntity.showCartButton == 1 ? View.VISIBLE : View.GONE);
                cartAddText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large_half_l);
                cartAddText.setText(getContext().getResources().getString(R.string.store_add_to_cart));
                buyText.setVisibility(View.VISIBLE);
                buyText.setBackgroundResource(
                        skuEntity.isCanBuy() && skuEntity.showCartButton == 1 ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large_half_r : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                buyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                buyText.setText(skuEntity.isCanBuy() ? getContext().getResources().getString(isShowCouponPriceView ? R.string.store_grab_and_buy : R.string.store_buy_now) : notifyMeText);
                break;
            case 3:
                cartAddText.setVisibility(View.GONE);
                buyText.setVisibility(View.VISIBLE);
                buyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                buyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                // In type 3 the exchange label wins when exchange mode is on and the SKU supports
                // exchange. While a countdown is shown the text is left alone, so the countdown
                // written by updateCountdown survives.
                if (this.exchangeMode && skuEntity.isSupportExchange()) {
                    buyText.setText(skuEntity.isCanBuy()
                            ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                            : notifyMeText);
                } else if (!skuEntity.isShowCountDownTime()) {
                    buyText.setText(skuEntity.isCanBuy()
                            ? getContext().getResources().getString((isShowCouponPriceView) ? R.string.store_grab_and_buy : R.string.store_confirm)
                            : notifyMeText);
                }
                break;
            case 2:
                cartAddText.setVisibility(View.VISIBLE);
                cartAddText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                cartAddText.setText(skuEntity.isCanBuy() ?
                        getContext().getResources().getString(R.string.store_confirm) :
                        notifyMeText);
                buyText.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * Uses the given colour index, which may come from a colour-swatch zoom rather than the
     * checked colour, together with the current storage index. The storage index is bounds-checked
     * against that colour's SKU list before the picture viewer opens.
     */
    private void showSkuImages(int colorPos) {
        if ((colorEntities == null) || (colorEntities.size() == 0) || (colorPos < 0) || (colorPos >= colorEntities.size())) {
            return;
        }
        SpuColorEntity colorEntity = colorEntities.get(colorPos);
        if ((colorEntity.skus == null) || (colorEntity.skus.size() == 0)) {
            return;
        }
        int skuPos = getStoragePos();
        if ((skuPos >= 0) && (skuPos < colorEntity.skus.size())) {
            SkuEntity skuEntity = colorEntity.skus.get(skuPos);
            PictureViewerActivity.start(getOwnerActivity(), skuEntity.getSceneAndWindowPhoto());
        }
    }

    /**
     * 选中指定颜色
     */
    public void selectColor(int pos) {
        // Passes true to colorView.selectColor, whereas setData uses selectColorQuietly. Selection
        // changes that arrive through the colour listener reset storage to 0 and refresh the
        // price.
        colorView.selectColor(pos, true);
    }

    /**
     * 获取选中配件
     */
    public List<DetailsOrderPostSkuEntity> getCheckedCombos() {
        return accessoriesView.getCheck();
    }

    /**
     * getColorPos 获取颜色数组位置
     *
     * @return pos
     */
    public int getColorPos() {
        // Index into colorEntities; every SKU lookup in this class pairs it with getStoragePos.
        return colorView.getCheckPos();
    }

    /**
     * getCheckInfo 获取选中折扣信息
     */
    public float[] getCheckInfo() {
        return discountView.getCheckInfo();
    }

    /**
     * getCheckSkuMap 获取折扣集合
     */
    public Map<String, String> getCheckSkuMap() {
        return discountView.getCheckSkuMap();
    }

    /**
     * getProtectionCheck 获取保护
     */
    public Map<String, String> getProtectionCheck() {
        return protectionsView.getCheck();
    }

    public float getProtectionPrice() {
        return protectionsView.getCheckPrice();
    }

    /**
     * getQuantity 获取购买数量
     */
    public int getQuantity() {
        return quantityView.getNum();
    }

    /**
     * getStoragePos 获取选中容量index
     */
    public int getStoragePos() {
        return storageView.getCheckPos();
    }

    /**
     * Switches the buyOnly button between the cancel-remind and remind labels. The buyOnly click
     * handler later matches these exact texts to send onRemindMe(false) or onRemindMe(true).
     */
    public void coinRemindMeSuccess(boolean reserver) {
        if (reserver) {
            buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_cancel_remind_me));
            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
            buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
        } else {
            buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_remind_me));
            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
            buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
        }
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_view_product_choose, null, false);
        // A tap on the dimmed area around the sheet cancels the dialog. The empty listener on
        // cl_content consumes taps inside the sheet so they do not reach this one.
        contentView.setOnClickListener(v -> cancel());

        contentView.findViewById(R.id.cl_content).setOnClickListener(v -> {
        });
        loadView = contentView.findViewById(R.id.view_choose_base);
        loadView.setVisibility(View.GONE);
        // Makes the loading view's background transparent so the sheet stays visible behind the
        // progress state.
        loadView.getLoadingView().setBackgroundColor(0);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        coverImage = contentView.findViewById(R.id.iv_cover);
        coverImage.setOnClickListener(v -> showSkuImages(getColorPos()));
        priceText = contentView.findViewById(R.id.tv_sku_price);
        priceText.getPaint().setFakeBoldText(true);
        priceText.setOnClickListener(v -> {
            // Looks up the selected SKU directly, so tapping the price before setData has loaded
            // data indexes an empty list.
            SkuEntity skuEntity = colorEntities.get(getColorPos()).skus.get(getStoragePos());
            if (skuEntity == null) {
                return;
            }
            if (skuEntity.isShowCouponPriceView(purchaseType, realmeCode)) {
                if (changeListener != null) {
                    changeListener.onCouponHintClick();
                }
            }
        });
        coinsExchangeIcon = contentView.findViewById(R.id.iv_coins_exchange);
        coinsExchangePriceText = contentView.findViewById(R.id.tv_coins_exchange_price);
        coinsExchangePriceText.getPaint().setFakeBoldText(true);

        originalPriceText = contentView.findViewById(R.id.tv_sku_original_price);
        // setFlags replaces the paint flags, so only strike-through and anti-aliasing remain set
        // on this label.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceReductionLayout = contentView.findViewById(R.id.ll_price_reduction);
        priceReductionText = contentView.findViewById(R.id.tv_price_reduction);
        priceReductionText.getPaint().setFakeBoldText(true);
        mrpPriceInfoIcon = contentView.findViewById(R.id.iv_choose_dialog_mrp_price_info);
        mrpPriceInfoIcon.setOnClickListener(v -> {
            if (changeListener != null) {
                changeListener.onPriceInfoClick(mrpPriceInfoIcon);
            }
        });
        reserveCountText = contentView.findViewById(R.id.tv_new_product_reserve_count);
        reserveCountText.setVisibility(View.GONE);
        couponPriceHintLayout = contentView.findViewById(R.id.ll_choose_dialog_coupon_price_hint);
        couponPriceHintLayout.setOnClickListener(v -> {
            if (changeListener != null) {
                changeListener.onCouponHintClick();
            }
        });
        TextView couponPriceHintText = contentView.findViewById(R.id.tv_choose_dialog_coupon_price_arrow);
        couponPriceHintText.getPaint().setFakeBoldText(true);
        ArrowView couponPriceHintImage = contentView.findViewById(R.id.iv_choose_dialog_coupon_price_arrow);
        couponPriceHintImage.setColor(getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000));
        couponPriceHintImage.setLineWidth(getContext().getResources().getDimension(com.lanmenix.base.R.dimen.dp_1));

        // 定金预售
        depositPriceText = contentView.findViewById(R.id.tv_deposit_presale_deposit_price);
        depositPriceText.getPaint().setFakeBoldText(true);
        depositDeductionText = contentView.findViewById(R.id.tv_deposit_presale_deduction_price);
        depositPrePriceText = contentView.findViewById(R.id.tv_deposit_presale_pre_price);
        depositPrePriceText.getPaint().setFakeBoldText(true);
        depositReductionLayout = contentView.findViewById(R.id.ll_deposit_presale_price_reduction);
        depositReductionText = contentView.findViewById(R.id.tv_deposit_presale_price_reduction);
        depositMrpInfoIcon = contentView.findViewById(R.id.iv_deposit_presale_mrp_price_info);
        depositBalanceText = contentView.findViewById(R.id.tv_deposit_presale_balance_price);
        depositBalanceText.getPaint().setFakeBoldText(true);

        chooseText = contentView.findViewById(R.id.tv_choose);
        offerForecastText = contentView.findViewById(R.id.tv_offer_forecast);
        offerForecastText.setVisibility(View.GONE);
        coinStockStatusText = contentView.findViewById(R.id.tv_coin_store_stock_status);

        contentScroll = contentView.findViewById(R.id.sl_content);


        buyWayView = contentView.findViewById(R.id.view_buy_way);
        buyWayView.setChangeListener(this::onBuyWayChanged);

        exchangeHowWorkLayout = contentView.findViewById(R.id.ll_exchange_in_how_work);
        exchangeHowWorkText = contentView.findViewById(R.id.tv_exchange_in_how_work);
        exchangeHowWorkLayout.setVisibility(View.GONE);
        exchangeHowWorkText.getPaint().setUnderlineText(true);
        exchangeHowWorkText.setOnClickListener(this::onExchangeHowWorkClick);

        colorView = contentView.findViewById(R.id.view_colors);
        // On a colour change, storage is reset to index 0 before the listener and refreshPrice
        // run. Both therefore read the first SKU of the new colour instead of an index that may
        // not exist in its list.
        colorView.setChangeListener(new ProductChooseColorView.OnColorChangeListener() {
            @Override
            public void onZoomUp(int colorPos) {
                showSkuImages(colorPos);
            }

            @Override
            public void onColorChanged(int lastPos, int pos) {
                storageView.selectPos(0);
                if (changeListener != null) {
                    changeListener.onColorSwitched(lastPos, pos);
                }
                refreshPrice();
            }
        });

        storageView = contentView.findViewById(R.id.view_storage);
        storageView.setChangeListener(this::onStorageChanged);

        quantityView = contentView.findViewById(R.id.view_quantity);
        quantityView.setOnChangeListener(this::onQuantityChanged);

        giftView = contentView.findViewById(R.id.view_gift);
        giftView.setOnItemLabelListener(this::showLabelPopup);

        discountView = contentView.findViewById(R.id.view_discount);
        discountView.setOnChangeListener(this::onDiscountChanged);

        accessoriesView = contentView.findViewById(R.id.view_accessories);
        accessoriesView.setOnChangeListener(this::onAccessoriesChanged);

        comboView = contentView.findViewById(R.id.view_combo);
        comboView.setOnChangeListener(this::onComboChanged);
        protectionsView = contentView.findViewById(R.id.view_protections);
        protectionsView.setOnChangeListener(this::onProtectionsChanged);

        fullSupportText = contentView.findViewById(R.id.tv_crow_full_support);
        fullSupportText.setOnClickListener(this::onFullSupportClick);
        oneSupportText = contentView.findViewById(R.id.tv_crow_one_support);
        oneSupportText.setOnClickListener(this::onOneSupportClick);
        crowNumIcon = contentView.findViewById(R.id.iv_crow_num);
        crowNumText = contentView.findViewById(R.id.tv_crow_num);
        oneSupportExplainScroll = contentView.findViewById(R.id.sv_crow_one_support_explain);
        oneSupportExplainScroll.setOnClickListener(ProductChooseDialog::ignoreClick);


        bottomActivityText = contentView.findViewById(R.id.tv_bottom_common_activity);
        bottomActivityText.setVisibility(View.GONE);
        buyLayout = contentView.findViewById(R.id.ll_buy);
        cartAddText = contentView.findViewById(R.id.tv_cart_add);
        // Routes by the active button's text, not by this button's own text. In type 2 the active
        // button is this one; in type 1 it is buyText. A confirm, buy-now or grab label triggers
        // onGrabClick. The notify-me label triggers onNotifyClick plus onSkuConfirm with an empty
        // code and the selected skuId. Any other text, such as a countdown, does nothing.
        cartAddText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                TextView activeBUyButton = getActiveBuyButton();
                if (activeBUyButton.getText().toString().equals(getContext().getResources().getString(R.string.store_confirm)) ||
                        activeBUyButton.getText().toString().equals(getContext().getResources().getString(R.string.store_buy_now)) ||
                        activeBUyButton.getText().toString().equals(getContext().getResources().getString(R.string.store_grab_and_buy))) {
                    if (changeListener != null) {
                        changeListener.onGrabClick();
                    }
                } else if (activeBUyButton.getText().toString().equals(notifyMeText)) {
                    if (changeListener != null) {
                        changeListener.onNotifyClick();
                        changeListener.onSkuConfirm("", colorEntities.get(getColorPos()).skus.get(getStoragePos()).skuId);
                    }
                }
            }
        });
        buyText = contentView.findViewById(R.id.tv_buy);
        // Same routing as the cart button, but the accepted labels also include the exchange label
        // and the action is onBuyClick(false, exchangeMode). Taps on countdown text or unknown
        // labels are ignored.
        buyText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                TextView activeBUyButton = getActiveBuyButton();
                if (activeBUyButton.getText().toString().equals(getContext().getResources().getString(R.string.store_confirm)) ||
                        activeBUyButton.getText().toString().equals(getContext().getResources().getString(R.string.store_buy_now)) ||
                        activeBUyButton.getText().toString().equals(getContext().getResources().getString(R.string.store_grab_and_buy)) ||
                        activeBUyButton.getText().toString().equals(getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button))) {
                    if (changeListener != null) {
                        changeListener.onBuyClick(false, exchangeMode);
                    }
                } else if (activeBUyButton.getText().toString().equals(notifyMeText)) {
                    if (changeListener != null) {
                        changeListener.onNotifyClick();
                        changeListener.onSkuConfirm("", colorEntities.get(getColorPos()).skus.get(getStoragePos()).skuId);
                    }
                }
            }
        });
        buyOnlyFrame = contentView.findViewById(R.id.rl_buy_only);
        buyOnlyText = contentView.findViewById(R.id.tv_buy_only);
        // Checks run in order. The disabled coin states (insufficient coins, empty stock, level
        // not applicable) return at once. Notify-me or subscribed goes to onReserveClick for
        // new-product reservations, otherwise to the notify pair. The remind and cancel-remind
        // labels toggle onRemindMe. The discontinued label shows a toast. Any remaining text
        // without ":" counts as a purchase, while text containing ":" is treated as a running
        // countdown and ignored.
        buyOnlyText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SkuEntity skuEntity = colorEntities.get(getColorPos()).skus.get(getStoragePos());
                String text = buyOnlyText.getText().toString();
                if (text.equals(getContext().getResources().getString(R.string.store_insufficient_coins)) || text
                        .equals(getContext().getResources().getString(R.string.store_coins_store_stock_empty_text)) || text
                        .equals(getContext().getResources().getString(R.string.store_membership_coin_level_not_apply_text))) {
                    return;
                }
                if (text.equals(notifyMeText) || text.equals(getContext().getResources().getString(R.string.store_new_product_subscribed))) {
                    if (changeListener != null) {
                        if (skuEntity.isNewProductReserve()) {
                            changeListener.onReserveClick(skuEntity);
                        } else {
                            changeListener.onNotifyClick();
                            changeListener.onSkuConfirm("", skuEntity.skuId);
                        }
                    }
                } else if (text.equals(getContext().getResources().getString(R.string.store_coins_remind_me))) {
                    if (changeListener != null) {
                        changeListener.onRemindMe(true);
                    }
                } else if (text.equals(getContext().getResources().getString(R.string.store_coins_cancel_remind_me))) {
                    if (changeListener != null) {
                        changeListener.onRemindMe(false);
                    }
                } else if (text.equals(getOwnerActivity().getResources().getString(R.string.store_discontinued))) {
                    ToastUtil.show(getOwnerActivity().getResources().getString(R.string.store_discontinued_hint));
                } else if (!text.contains(":")) {
                    if (changeListener != null) {
                        changeListener.onBuyClick(false, exchangeMode);
                    }
                }
            }
        });
        crowdfundingBuyFrame = contentView.findViewById(R.id.fl_buy_crowdfunding);
        crowdfundingBuyFrame.setOnClickListener(this::onCrowdfundingBuyClick);
        crowdfundingBuyLayout = contentView.findViewById(R.id.ll_buy_crowdfunding);
        crowdfundingBuyText = contentView.findViewById(R.id.tv_buy_crowdfunding);
        crowPushSwitchLayout = contentView.findViewById(R.id.ll_crow_push_switch);
        crowPushSwitchIcon = contentView.findViewById(R.id.iv_crow_push_switch);
        crowPushSwitchIcon.setOnClickListener(this::onPushSwitchClick);
        crowPushSwitchHint = contentView.findViewById(R.id.tv_crow_push_switch_hint);
        subsidyRatioText = contentView.findViewById(R.id.tv_subsidy_ratio);
        subsidyReskinLayout = contentView.findViewById(R.id.cl_subsidy_reskin);
        subsidyReskinLayout.setOnClickListener(this::onSubsidyClick);
        return contentView;
    }

    /**
     * 更新新品预约人数以及按钮状态
     */
    public void updateReserveState(SkuEntity info) {
        if (info == null) {
            return;
        }
        // 新品预约
        if (info.isNewProductReserve() && info.isReserve) {
            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
            buyOnlyText.setTextColor(getOwnerActivity().getResources().getColor(R.color.store_color_999999));
            buyOnlyText.setText(getOwnerActivity().getResources().getString(R.string.store_new_product_subscribed));
        } else {
            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
            buyOnlyText.setTextColor(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.white));
            buyOnlyText.setText(notifyMeText);
        }
        reserveCountText.setVisibility(!info.isDepositPresale() && info.isNewProductReserve() && info.isShowReserve && info.reserveCount > 0 ? View.VISIBLE : View.GONE);
        int id = info.reserveCount > 1 ? R.string.store_reserve_counts_format : R.string.store_reserve_count_format;
        reserveCountText.setText(String.format(getOwnerActivity().getResources().getString(id), String.valueOf(info.reserveCount)));
    }

    /**
     * refreshAccessories 配件选中状态更新
     */
    public void refreshAccessories() {
        // Re-renders the accessory rows and then rebuilds the total, so price changes from the
        // listener side appear in the bottom summary.
        accessoriesView.refreshItems();
        refreshPrice();
    }

    /**
     * 根据打开的入口，刷新页面样式
     */
    public void refreshPurchaseState(int buttonType, boolean chooseChinaExchangeMode) {
        // Compares against the old exchangeMode before overwriting it; isChangeChinaMode gates the
        // presale label rewrite below. updateButtons then applies the requested buttonType.
        if ((colorEntities == null) || (colorEntities.size() == 0)) {
            return;
        }
        boolean isChangeChinaMode = this.exchangeMode != chooseChinaExchangeMode;
        this.exchangeMode = chooseChinaExchangeMode;
        updateButtons(buttonType);
        SkuEntity skuEntity = colorEntities.get(getColorPos()).skus.get(getStoragePos());
        boolean isChinaExchange = exchangeMode && skuEntity.isSupportExchange();
        List<SkuAccessoriesEntity> fittingList = skuEntity.fittingDetail;
        // Entering exchange mode with accessories visible re-binds the SKU's fitting list, hides
        // the view and recomputes the total. Leaving exchange mode re-shows accessories only when
        // the SKU has fittings.
        if (isChinaExchange && accessoriesView.getVisibility() == View.VISIBLE) {
            accessoriesView.setAccessories(fittingList);
            accessoriesView.setVisibility(View.GONE);
            refreshAccessories();
        } else if (!isChinaExchange && accessoriesView.getVisibility() == View.GONE) {
            accessoriesView.setVisibility((fittingList == null) || (fittingList.size() == 0) ? View.GONE : View.VISIBLE);
        }
        // 设置状态
        buyWayView.setBuyWay(RegionHelper.get().isChina() && chooseChinaExchangeMode ? 1 : 0);
        // Only in China and only when the exchange mode actually changed is the presale buyOnly
        // label rewritten. Text containing ":" is treated as a running countdown and left alone.
        if (RegionHelper.get().isChina() && isChangeChinaMode) {
            // 倒计时中不处理
            String buyOnlyTxt = buyOnlyText.getText().toString().trim();
            if (!buyOnlyTxt.contains(":")) {
                if (skuEntity.isDepositPresale()) {
                    if (RegionHelper.get().isChina() && exchangeMode && skuEntity.isSupportExchange()) {
                        buyOnlyText.setText(skuEntity.isCanBuy()
                                ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                                : notifyMeText);
                    } else {
                        buyOnlyText.setText(skuEntity.isCanBuy()
                                ? getContext().getResources().getString(R.string.store_pay_deposit)
                                : notifyMeText);
                    }
                } else if (skuEntity.isFullPresale) {
                    if (exchangeMode && skuEntity.isSupportExchange()) {
                        buyOnlyText.setText(skuEntity.isCanBuy()
                                ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                                : notifyMeText);
                    } else {
                        buyOnlyText.setText(skuEntity.isCanBuy()
                                ? getContext().getResources().getString(R.string.store_pre_order)
                                : notifyMeText);
                    }
                }
            }
        }
        // 限购逻辑
        int maxQuantity = (RegionHelper.get().isIndia() && exchangeMode)
                ? 1 : skuEntity.maxQuantity;
        quantityView.setRange(1, maxQuantity, exchangeMode);
        exchangeHowWorkLayout.setVisibility(RegionHelper.get().isIndia() && exchangeMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示兑换信息
     */
    public void showExchangeInfo(boolean isShowDHExchangeView, DHExchangeInfoEntity info) {
        // Outside China, or when the caller does not ask for it, the buy-way toggle is hidden and
        // the exchange info is not bound.
        if (!RegionHelper.get().isChina() || !isShowDHExchangeView) {
            buyWayView.setVisibility(View.GONE);
            return;
        }
        buyWayView.setVisibility(View.VISIBLE);
        buyWayView.setExchangeInfo(info);
    }

    /**
     * 更新底部倒计时部分
     */
    public void updateCountdown(String countdownStr, boolean countdownEnd) {
        // Called per tick with a preformatted countdown string, and once more with countdownEnd
        // true. At the end the selected SKU is mutated to saleStatus 1, stockStatus 1 and an empty
        // countdownWithin, so later SKU checks see it as on sale. serverNowTime is refreshed on
        // every call.
        SkuEntity skuEntity = colorEntities.get(getColorPos()).skus.get(getStoragePos());
        boolean isShowCouponPriceView = skuEntity.isShowCouponPriceView(purchaseType, realmeCode);
        if (countdownEnd) { // 倒计时结束
            skuEntity.saleStatus = 1;
            skuEntity.stockStatus = 1;
            skuEntity.countdownWithin = "";
        }
        skuEntity.serverNowTime = ServerTimeSync.getInstance().getServerTime();
        // 盲发等场景只显示buyOnlyText
        boolean showBuyOnly = !TextUtils.isEmpty(realmeCode) || !TextUtils.isEmpty(blindNo) || skuEntity.isDepositPresale()
                || skuEntity.isFullPresale || purchaseType == 11 || purchaseType == 18
                || skuEntity.isNewProductReserve() || skuEntity.isShowNotifyMe();

        if (showBuyOnly) {
            // When the countdown ends, the buyOnly label is restored by the same rules setData
            // uses. The storage list is then re-bound and the previous position re-selected, so
            // storage items re-render from the updated SKU state.
            if (countdownEnd) {
                if (purchaseType == 11) {
                    buyOnlyText.setText(getContext().getResources().getString(R.string.store_redeem));
                } else {
                    if (TextUtils.isEmpty(realmeCode) && TextUtils.isEmpty(blindNo)) {
                        if (skuEntity.isNewProductReserve() || skuEntity.isShowNotifyMe()) {
                            boolean discontinuedTag = skuEntity.isShowNotifyMe() && skuEntity.noStockDisplayType == 1;
                            if (skuEntity.isNewProductReserve() && skuEntity.isReserve) {
                                buyOnlyText.setText(getOwnerActivity().getResources().getString(R.string.store_new_product_subscribed));
                            } else if (discontinuedTag) {
                                buyOnlyText.setText(getOwnerActivity().getResources().getString(R.string.store_discontinued));
                            } else {
                                buyOnlyText.setText(notifyMeText);
                            }
                        } else if (skuEntity.isDepositPresale()) {
                            boolean isChinaExchange = RegionHelper.get().isChina() && exchangeMode && skuEntity.isSupportExchange();
                            buyOnlyText.setText(getContext().getResources().getString(isChinaExchange ? R.string.store_exchange_product_choose_dialog_button : R.string.store_pay_deposit));
                        } else if (skuEntity.isFullPresale) {
                            boolean isChinaExchange = exchangeMode && skuEntity.isSupportExchange();
                            buyOnlyText.setText(getContext().getResources().getString(isChinaExchange ? R.string.store_exchange_product_choose_dialog_button : R.string.store_pre_order));
                        } else if (purchaseType == 18) {
                            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                            buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                            buyOnlyText.setText(getContext().getResources().getString(R.string.store_buy_now));
                        }
                    } else {
                        if (balanceCheck == null) {
                            boolean isIndiaExchange = RegionHelper.get().isIndia() && exchangeMode && skuEntity.isSupportExchange();
                            buyOnlyText.setText(getContext().getResources().getString(isIndiaExchange ? R.string.store_exchange_product_choose_dialog_button : R.string.store_check_with_my_rPass));
                        } else {
                            buyOnlyText.setText(getContext().getResources().getString(R.string.store_pay_the_balance));
                        }
                    }
                }
                int pos = getStoragePos();
                boolean isBlindMatch = !TextUtils.isEmpty(realmeCode) || !TextUtils.isEmpty(blindNo);
                storageView.setStorages(colorEntities.get(getColorPos()).skus, isBlindMatch);
                storageView.selectPos(pos);
            } else {
                // While ticking, coin exchange (purchaseType 11) keeps its own label. Other flows
                // show the countdown string, for example "02:15:30", whose ":" makes the click
                // handlers ignore taps.
                if (purchaseType != 11) {
                    buyOnlyText.setText(countdownStr);
                }
            }
        } else {
            TextView activeButton = getActiveBuyButton();
            // In the regular bar the countdown end restores the type-specific label, and type 1
            // re-shows the cart button when showCartButton is 1. While ticking, type 1 hides the
            // cart button and the active button shows the countdown text.
            if (countdownEnd) {
                if (this.buttonType == 1) {
                    cartAddText.setVisibility(skuEntity.showCartButton == 1 ? View.VISIBLE : View.GONE);
                    activeButton.setText(getContext().getResources().getString(isShowCouponPriceView ? R.string.store_grab_and_buy : R.string.store_buy_now));
                } else {
                    if (this.buttonType == 3 && this.exchangeMode && skuEntity.isSupportExchange()) {
                        getActiveBuyButton().setText(skuEntity.isCanBuy()
                                ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                                : notifyMeText);
                    } else {
                        activeButton.setText(getContext().getResources()
                                .getString(isShowCouponPriceView && this.buttonType == 3 ? R.string.store_grab_and_buy : R.string
                                        .store_confirm));
                    }
                }
                int pos = getStoragePos();
                boolean isBlindMatch = !TextUtils.isEmpty(realmeCode) || !TextUtils.isEmpty(blindNo);
                storageView.setStorages(colorEntities.get(getColorPos()).skus, isBlindMatch);
                storageView.selectPos(pos);
            } else {
                if (buttonType == 1) {
                    cartAddText.setVisibility(View.GONE);
                }
                activeButton.setText(countdownStr);
            }
        }
    }

    /**
     * Main entry point: binds data, selection and purchase context, then configures every label,
     * picker and bottom button for the SKU at colorPos/storagePos. The listener should be set
     * first, because onSkuShown and onCountdownStart are sent from here. Passing null or an empty
     * list leaves the previous state untouched.
     */
    public void setData(List<SpuColorEntity> colorEntities, int colorPos, int storagePos, String blueMagicCode,
                        String blindNo, BalanceCheckEntity balanceCheckEntity,
                        ProductDetailCrowdfundingEntity crowdfundingEntity) {
        if ((colorEntities != null) && (colorEntities.size() != 0)) {
            // The dialog keeps its own list, so later changes to the caller's list do not alter
            // the loaded colours; the entity objects themselves are shared.
            this.colorEntities.clear();
            this.colorEntities.addAll(colorEntities);
            this.crowdfundingEntity = crowdfundingEntity;
            if ((this.colorEntities == null) || (this.colorEntities.size() == 0) || (this.colorEntities.get(colorPos).skus == null) || (this.colorEntities.get(colorPos).skus.size() == 0)) {
                return;
            }
            SpuColorEntity colorEntity = this.colorEntities.get(colorPos);
            // storagePos is used without a bounds check against the colour's SKU list.
            SkuEntity skuEntity = colorEntity.skus.get(storagePos);
            this.realmeCode = blueMagicCode;
            this.blindNo = blindNo;
            this.balanceCheck = balanceCheckEntity;
            // Chosen before any button text is written, because every notify-me label and
            // comparison below uses this field.
            notifyMeText = getContext().getResources().getString(skuEntity.isNewProductReserve() ? R.string.store_new_product_notify_me : R.string.store_notify_me);
            boolean isShowCouponPriceView = skuEntity.isShowCouponPriceView(purchaseType, this.realmeCode);

            List<CycleEntity> images = skuEntity.getWindowPhoto();
            if ((images != null) && (images.size() > 0)) {
                ImageLoader2.getInstance().loadUrl(getOwnerActivity(), images.get(0).getImage(), coverImage);
            }

            priceText.setVisibility(View.VISIBLE);
            priceText.setText(String.format(getContext().getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil
                    .formatPrice(skuEntity.getPrice(purchaseType))));

            // The larger special size is used when the coupon view, a limit offer or coin exchange
            // applies.
            priceText.setTextSize((isShowCouponPriceView || skuEntity.isLimitOffer() || skuEntity.isCoinsExchange(purchaseType))
                    ? TextSizeConfig.SPECIAL_PRICE_SIZE : TextSizeConfig.DEFAULT_PRICE_SIZE);
            if (skuEntity.getOriginPrice(purchaseType, this.realmeCode, true) > 0) {
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText(String.format(getContext().getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil
                        .formatPrice(skuEntity.getOriginPrice(purchaseType, this.realmeCode, true))));
            } else {
                originalPriceText.setVisibility(View.GONE);
            }
            // The reduction badge needs a visible original price and is suppressed for deposit
            // presale, which has its own reduction row below.
            if (skuEntity.hasPriceReduction() && !skuEntity.isDepositPresale() && originalPriceText.getVisibility() != View.GONE) {
                priceReductionLayout.setVisibility(View.VISIBLE);
                priceReductionText.setText(skuEntity.getPriceReductionSpan());
            } else {
                priceReductionLayout.setVisibility(View.GONE);
            }
            // The mrp info icon needs a positive mrpPrice and a visible price. It is hidden for
            // code or blind purchases, deposit presale and coin exchange.
            if ((skuEntity.mrpPrice <= 0) || (priceText.getVisibility() == View.GONE)
                    || !TextUtils.isEmpty(this.realmeCode) || !TextUtils.isEmpty(this.blindNo) || skuEntity.isDepositPresale() || purchaseType == 11) {
                mrpPriceInfoIcon.setVisibility(View.GONE);
            } else {
                mrpPriceInfoIcon.setVisibility(View.VISIBLE);
            }

            couponPriceHintLayout.setVisibility(isShowCouponPriceView ? View.VISIBLE : View.GONE);

            // Deposit presale replaces the normal price row with deposit, worth, presale price,
            // reduction and balance rows. The normal price views are hidden again here because the
            // checks above may have shown them.
            if (skuEntity.isDepositPresale()) {
                // 定金预售
                priceText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
                priceReductionLayout.setVisibility(View.GONE);
                depositPriceText.setVisibility(View.VISIBLE);
                String priceStr = String.format(getContext().getResources().getString(R.string.store_sku_price),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuEntity.depositPresaleSkuConfig.depositAmount));
                String depositPriceStr = String.format(getContext().getResources().getString(R.string.store_deposit_price),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuEntity.depositPresaleSkuConfig.depositAmount));
                // Locates the formatted amount inside the deposit label so only the amount is
                // enlarged. This depends on store_deposit_price containing exactly the same
                // currency and price text.
                int index = depositPriceStr.indexOf(priceStr);
                SpannableString str = new SpannableString(depositPriceStr);
                TextSizeSpan fixedSizeSpan = new TextSizeSpan(DensityUtil.spToPx(TextSizeConfig.SPECIAL_PRICE_SIZE));
                str.setSpan(fixedSizeSpan, index, index + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                depositPriceText.setText(str);

                // The worth-brackets row hides when depositAmount equals depositWorthAmount under
                // exact float equality. For example, a deposit of 100 worth 150 shows the row, and
                // 100 worth 100 hides it.
                depositDeductionText.setVisibility(skuEntity.depositPresaleSkuConfig.depositAmount
                        == skuEntity.depositPresaleSkuConfig.depositWorthAmount
                        ? View.GONE : View.VISIBLE);
                depositDeductionText.setText(String.format(getContext().getResources().getString(R.string.store_worth_brackets_format),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(skuEntity.depositPresaleSkuConfig.depositWorthAmount)));

                depositPrePriceText.setVisibility(View.VISIBLE);
                depositPrePriceText.setText(String.format(getContext().getResources().getString(R.string.store_pre_order_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(skuEntity.depositPresaleSkuConfig.presalePrice)));

                if (skuEntity.hasPriceReduction()) {
                    depositReductionLayout.setVisibility(View.VISIBLE);
                    depositReductionText.setText(skuEntity.getPriceReductionSpan());
                } else {
                    depositReductionLayout.setVisibility(View.GONE);
                }

                depositMrpInfoIcon.setVisibility(skuEntity.mrpPrice > 0 ? View.VISIBLE : View.GONE);
                depositMrpInfoIcon.setOnClickListener(this::onPriceInfoClick);

                depositBalanceText.setVisibility(View.VISIBLE);
                depositBalanceText.setText(String.format(
                        getContext().getResources().getString(R.string.store_pre_order_balance_payment),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(skuEntity.depositPresaleSkuConfig.balanceAmount)));
            } else {
                depositPriceText.setVisibility(View.GONE);
                depositDeductionText.setVisibility(View.GONE);
                depositPrePriceText.setVisibility(View.GONE);
                depositReductionLayout.setVisibility(View.GONE);
                depositMrpInfoIcon.setVisibility(View.GONE);
                depositBalanceText.setVisibility(View.GONE);
            }

            chooseText.setText(String.format(getContext().getResources().getString(R.string.store_choose_choose_sku_hint),
                    colorEntity.getColorName(), skuEntity.spec, getQuantity()));

            // Limit-offer text: with actStatus 0 and noticeTime ≤ server time < startTime, a
            // forecast with the bold offer price is shown. With actStatus 1 and the countdown not
            // hidden, the offer end time is shown. Every other case hides it.
            if (skuEntity.actLimitOfferConfig == null) {
                offerForecastText.setVisibility(View.GONE);
            } else {
                // 预告
                if ((skuEntity.actLimitOfferConfig.actStatus == 0)
                        && (skuEntity.actLimitOfferConfig.noticeTime <= ServerTimeSync
                        .getInstance().getServerTime()) && (skuEntity.actLimitOfferConfig.startTime
                        > ServerTimeSync.getInstance().getServerTime())) {
                    offerForecastText.setVisibility(View.VISIBLE);
                    String priceStr = String.format(getContext().getResources().getString(R.string.store_sku_price),
                            RegionConfig.getInstance().getCurrencySymbol(),
                            FormatUtil.formatPrice(skuEntity.actLimitOfferConfig.actPrice));
                    String hintText = String.format(getContext().getResources().getString(R.string.store_offer_forecast_hint),
                            skuEntity.actLimitOfferConfig.getOfferStartTime(),
                            RegionConfig.getInstance().getCurrencySymbol(),
                            FormatUtil.formatPrice(skuEntity.actLimitOfferConfig.actPrice));
                    int index = hintText.indexOf(priceStr);
                    SpannableString str = new SpannableString(hintText);
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    str.setSpan(boldSpan, index, index + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    offerForecastText.setText(str);
                } else if ((skuEntity.actLimitOfferConfig.actStatus == 1)
                        && !skuEntity.actLimitOfferConfig.isHideCountdown) {
                    offerForecastText.setVisibility(View.VISIBLE);
                    offerForecastText
                            .setText(String.format(getContext().getResources().getString(R.string.store_offer_date_end_hint),
                                    skuEntity.actLimitOfferConfig.getOfferEndTime()));
                } else {
                    offerForecastText.setVisibility(View.GONE);
                }
            }

            // For coin exchange, priceText is overwritten with redeemPoints and no currency
            // symbol. The shipping line shows activityPrice with the currency.
            if (skuEntity.isCoinsExchange(purchaseType)) {
                coinsExchangeIcon.setVisibility(View.VISIBLE);
                coinsExchangePriceText.setVisibility(View.VISIBLE);
                priceText.setText(FormatUtil.formatPrice(skuEntity.integralConfigItemConfig.redeemPoints));

                coinsExchangePriceText.setText(String.format(getContext().getResources().getString(R.string.store_shipping_price),
                        RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(skuEntity.integralConfigItemConfig.activityPrice)));
            } else {
                coinsExchangeIcon.setVisibility(View.GONE);
                coinsExchangePriceText.setVisibility(View.GONE);
            }

            // 新品价格待定时展示文案字段信息
            if (skuEntity.isNewProductReserve() && skuEntity.isPricePendingDisplay) {
                priceText.setTextSize(TextSizeConfig.PENDING_PRICE_SIZE);
                priceText.setText(skuEntity.newBookingShowContent);
                couponPriceHintLayout.setVisibility(View.GONE);
                coinsExchangeIcon.setVisibility(View.GONE);
                coinsExchangePriceText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
                mrpPriceInfoIcon.setVisibility(View.GONE);
            }
            // 新品预约人数
            reserveCountText.setVisibility(!skuEntity.isDepositPresale() && skuEntity.isNewProductReserve() && skuEntity.isShowReserve && skuEntity.reserveCount > 0 ? View.VISIBLE : View.GONE);
            int id = skuEntity.reserveCount > 1 ? R.string.store_reserve_counts_format : R.string.store_reserve_count_format;
            reserveCountText.setText(String.format(getOwnerActivity().getResources().getString(id), String.valueOf(skuEntity.reserveCount)));
            // Colour and storage selections are applied before refreshPurchaseState and
            // refreshPrice run below, because both read getColorPos and getStoragePos.
            colorView.setColors(this.colorEntities);
            colorView.selectColorQuietly(colorPos);
            storageView.setStorages(colorEntity.skus, !TextUtils.isEmpty(blueMagicCode) || !TextUtils.isEmpty(blindNo));
            storageView.selectPos(storagePos);
            // 限购逻辑
            int maxQuantity = (RegionHelper.get().isIndia() && exchangeMode)
                    ? 1 : skuEntity.maxQuantity;
            // Unlike refreshPurchaseState, this passes true as the third setRange argument. The
            // India exchange cap of 1 still applies.
            quantityView.setRange(1, maxQuantity, true);
            giftView.bindGifts(skuEntity.gifts);
            discountView.bindEntities(skuEntity.productPackages);

            accessoriesView.setVisibility(exchangeMode && skuEntity.isSupportExchange() ? View.GONE : View.VISIBLE);
            accessoriesView.setAccessories(skuEntity.fittingDetail);
            comboView.bindCombos(skuEntity.productComboConfigList);
            protectionsView.setProtectionGroups(skuEntity.protectionGroups);

            // All crowdfunding views are reset to hidden here. They are shown again below only in
            // the crowdfunding branch.
            fullSupportText.setVisibility(View.GONE);
            oneSupportText.setVisibility(View.GONE);
            crowNumIcon.setVisibility(View.GONE);
            crowNumText.setVisibility(View.GONE);
            oneSupportExplainScroll.setVisibility(View.GONE);

            if (skuEntity.isHideSubsidyReskinView()) {
                subsidyReskinLayout.setVisibility(View.GONE);
            } else {
                subsidyReskinLayout.setVisibility(View.VISIBLE);
                // 百分比数值，如 50.25%，结果为 50.25
                double subsidyRatioDouble = (1 - skuEntity.subsidyDetailDto.discountRate) * 100;
                // 保留两位小数
                BigDecimal bigDecimal = new BigDecimal(subsidyRatioDouble);
                BigDecimal roundedValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                // 去掉末尾的0后转换为字符串
                String subsidyRatioStr = roundedValue.stripTrailingZeros().toPlainString();
                subsidyRatioText.setText(String.format(getOwnerActivity().getResources().getString(R.string.store_subsidy_reskin_ratio),
                        subsidyRatioStr));
            }
            // Re-applies the current buttonType field, which stays 0 until refreshPurchaseState or
            // onBuyWayChanged sets it. With 0, getActiveBuyButton falls back to buyText.
            refreshPurchaseState(buttonType, exchangeMode);
            refreshPrice();
            // This condition is the negation of the buyOnly test, so this branch configures the
            // regular cart and buy buttons.
            if ((TextUtils.isEmpty(this.realmeCode) && TextUtils.isEmpty(this.blindNo))
                    && !skuEntity.isDepositPresale() && !skuEntity.isFullPresale
                    && purchaseType != 11 && purchaseType != 18
                    && !skuEntity.isNewProductReserve()&& !skuEntity.isShowNotifyMe()) {
                // Crowdfunding shows its own panel. performClick on full support initialises the
                // option and buy-button selection. Counts use the singular format up to 1, so 1
                // participant reads singular and 2 reads plural. The method returns here, so
                // onSkuShown is not sent for crowdfunding.
                if (purchaseType == 12) {
                    fullSupportText.setVisibility(View.VISIBLE);
                    oneSupportText.setVisibility(crowdfundingEntity.smallAmountSupport ? View.VISIBLE : View.GONE);
                    fullSupportText.performClick();
                    crowNumIcon.setVisibility(View.VISIBLE);
                    crowNumText.setVisibility(View.VISIBLE);
                    if (crowdfundingEntity.actStatus == 0) {
                        crowNumText.setText(String.format(getContext().getResources().getString(
                                        crowdfundingEntity.reserveUserCount <= 1
                                                ? R.string.store_subscriber_format
                                                : R.string.store_subscribers_format),
                                crowdfundingEntity.reserveUserCount));
                        crowdfundingBuyText.setText(String.format(getContext().getResources()
                                        .getString(R.string.store_time_starts_on_format),
                                FormatUtil.formatDayMonthTimeOrdinal(crowdfundingEntity.startTime)));
                        crowPushSwitchLayout.setVisibility(View.VISIBLE);
                        crowPushSwitchIcon.setSelected(crowdfundingEntity.isReserveActStart);
                    } else {
                        crowNumText.setText(String.format(getContext().getResources().getString(
                                crowdfundingEntity.supportUserCount <= 1
                                        ? R.string.store_participant_format
                                        : R.string.store_participants_format),
                                crowdfundingEntity.supportUserCount));
                        crowdfundingBuyText.setText(getContext().getResources()
                                .getString(R.string.store_support_now));
                        crowPushSwitchLayout.setVisibility(View.GONE);
                        crowPushSwitchIcon.setSelected(crowdfundingEntity.isReserveActAward);
                    }
                    crowdfundingBuyLayout.setSelected(
                            (crowdfundingEntity.actStatus == 1) && skuEntity.isCanBuy());
                    crowdfundingBuyText.setSelected(
                            (crowdfundingEntity.actStatus == 1) && skuEntity.isCanBuy());
                    return;
                }
                // While a sale countdown is pending, only onCountdownStart with saleStartTime is
                // sent and button texts are left for updateCountdown. onSkuShown is skipped.
                if (skuEntity.isShowCountDownTime()) {
                    if (changeListener != null) {
                        changeListener.onCountdownStart(skuEntity.saleStartTime);
                    }
                    return;
                }
                if (changeListener != null) {
                    changeListener.onSkuShown();
                }
                switch (buttonType) {
                    case 1:
                        cartAddText.setVisibility((skuEntity.isCanBuy() && skuEntity.showCartButton == 1) ? View.VISIBLE : View.GONE);
                        getActiveBuyButton().setText(skuEntity.isCanBuy()
                                ? getContext().getResources().getString((isShowCouponPriceView) ? R.string.store_grab_and_buy : R.string.store_buy_now)
                                : notifyMeText);
                        break;
                    default:
                        if (this.buttonType == 3 && this.exchangeMode && skuEntity.isSupportExchange()) {
                            getActiveBuyButton().setText(skuEntity.isCanBuy()
                                    ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                                    : notifyMeText);
                        } else {
                            getActiveBuyButton().setText(skuEntity.isCanBuy()
                                    ? getContext().getResources().getString((isShowCouponPriceView && this.buttonType == 3) ? R.string
                                            .store_grab_and_buy : R.string.store_confirm)
                                    : notifyMeText);
                        }
                        break;
                }
            } else {
                if (changeListener != null) {
                    changeListener.onSkuShown();
                }
                // Coin exchange label cascade. A future exchangeTime gives remind or
                // cancel-remind. After that time: empty stock, then a level that does not apply,
                // then too few coins, otherwise redeem. For example, redeemPoints 500 with 300
                // coins shows insufficient coins. A negative coin balance or a missing config also
                // shows it.
                if (purchaseType == 11) {
                    SkuCoinsExchangeEntity integralConfigItemConfig = skuEntity.integralConfigItemConfig;
                    buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                    buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
                    if (StoreUserSession.getInstance().getCoins() >= 0 && integralConfigItemConfig != null) {
                        if (integralConfigItemConfig.exchangeTime > ServerTimeSync.getInstance().getServerTime()) {
                            if (integralConfigItemConfig.hadReserve()) {
                                buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_cancel_remind_me));
                                buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                                buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                            } else {
                                buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_remind_me));
                            }
                        } else {
                            if (integralConfigItemConfig.isEmptyStock()) {
                                buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_store_stock_empty_text));
                                buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                                buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                            } else if (!integralConfigItemConfig.isApplyLevel()) {
                                buyOnlyText.setText(getContext().getResources().getString(R.string.store_membership_coin_level_not_apply_text));
                                buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                                buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                            } else {
                                if (StoreUserSession.getInstance().getCoins() >= 0 && integralConfigItemConfig.redeemPoints > StoreUserSession.getInstance().getCoins()) {
                                    buyOnlyText.setText(getContext().getResources().getString(R.string.store_insufficient_coins));
                                    buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                                    buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
                                } else {
                                    buyOnlyText.setText(getContext().getResources().getString(R.string.store_redeem));
                                }
                            }
                        }
                    } else {
                        buyOnlyText.setText(getContext().getResources().getString(R.string.store_insufficient_coins));
                        buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                        buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                    }
                    if (integralConfigItemConfig != null) {
                        coinStockStatusText.setVisibility(integralConfigItemConfig.isEmptyStock() ? View.GONE : View.VISIBLE);
                        String status = "";
                        switch (integralConfigItemConfig.stockStatus) {
                            case 0:
                                status = getContext().getResources().getString(R.string.store_coins_store_stock_status_text_0);
                                break;
                            case 1:
                                status = getContext().getResources().getString(R.string.store_coins_store_stock_status_text_1);
                                break;
                            case 2:
                                status = getContext().getResources().getString(R.string.store_coins_store_stock_status_text_2);
                                break;
                            default:
                                break;
                        }
                        coinStockStatusText.setText(status);
                    }
                } else {
                    // Without a code or blind number the label depends on the SKU state:
                    // reservation or notify-me, then deposit presale, then full presale, then
                    // purchaseType 18. Each has its own background and colour because the button
                    // may still carry a previous style.
                    if (TextUtils.isEmpty(this.realmeCode) && TextUtils.isEmpty(this.blindNo)) {
                        if (skuEntity.isNewProductReserve() || skuEntity.isShowNotifyMe()) {
                            boolean discontinuedTag = skuEntity.isShowNotifyMe() && skuEntity.noStockDisplayType == 1;
                            if (skuEntity.isNewProductReserve() && skuEntity.isReserve) {
                                buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                                buyOnlyText.setTextColor(getOwnerActivity().getResources().getColor(R.color.store_color_999999));
                                buyOnlyText.setText(getOwnerActivity().getResources().getString(R.string.store_new_product_subscribed));
                            } else if (discontinuedTag) {
                                buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                                buyOnlyText.setTextColor(getOwnerActivity().getResources().getColor(R.color.store_color_999999));
                                buyOnlyText.setText(getOwnerActivity().getResources().getString(R.string.store_discontinued));
                            } else {
                                buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                                buyOnlyText.setTextColor(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
                                buyOnlyText.setText(notifyMeText);
                            }
                        } else if (skuEntity.isDepositPresale()) {
                            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                            buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                            if (RegionHelper.get().isChina() && exchangeMode && skuEntity.isSupportExchange()) {
                                buyOnlyText.setText(skuEntity.isCanBuy()
                                        ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                                        : notifyMeText);
                            } else {
                                buyOnlyText.setText(skuEntity.isCanBuy()
                                        ? getContext().getResources().getString(R.string.store_pay_deposit)
                                        : notifyMeText);
                            }
                        } else if (skuEntity.isFullPresale) {
                            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                            buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                            if (exchangeMode && skuEntity.isSupportExchange()) {
                                buyOnlyText.setText(skuEntity.isCanBuy()
                                        ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                                        : notifyMeText);
                            } else {
                                buyOnlyText.setText(skuEntity.isCanBuy()
                                        ? getContext().getResources().getString(R.string.store_pre_order)
                                        : notifyMeText);
                            }
                        } else if (purchaseType == 18) {
                            buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                            buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                            buyOnlyText.setText(getContext().getResources().getString(R.string.store_buy_now));
                        }
                    } else {
                        // Code or blind flows show the exchange or rPass label, or pay-the-balance
                        // when a balance check exists. Any stockStatus other than 1 then replaces
                        // that label with notify-me.
                        buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                        buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                        if (balanceCheck == null) {
                            boolean isIndiaExchange = RegionHelper.get().isIndia() && exchangeMode && skuEntity.isSupportExchange();
                            buyOnlyText.setText(getContext().getResources().getString(isIndiaExchange ? R.string.store_exchange_product_choose_dialog_button : R.string.store_check_with_my_rPass));
                        } else {
                            buyOnlyText.setText(getContext().getResources().getString(R.string.store_pay_the_balance));
                        }
                        if (skuEntity.stockStatus != 1) {
                            buyOnlyText.setText(notifyMeText);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
        if (purchaseType == 12 && crowPushSwitchIcon != null && crowdfundingEntity != null) {
            crowPushSwitchIcon.setSelected(
                    (crowdfundingEntity.actStatus == 0) || crowdfundingEntity.isReserveActAward);
        }
    }

    /**
     * showErrorView 显示错误LoadingView
     */
    public void showErrorView(String msg) {
        // Hides the loading overlay after setting it to state 4, the same state showSuccessView
        // uses, and reports the message as a toast.
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    /**
     * showLoadingView 显示LoadingView
     */
    public void showLoadingView() {
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(1);
    }

    /**
     * showSuccessView 隐藏LoadingView
     */
    public void showSuccessView() {
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
    }

    /**
     * setDataDefaultSelection 默认选中第一个sku
     */
    public void setDataDefaultSelection(List<SpuColorEntity> colorEntities, String realmecode,
                                        String blindNo, BalanceCheckEntity balanceCheckEntity,
                                        ProductDetailCrowdfundingEntity info) {
        // Opens on the first colour and its first SKU; with no data it does nothing.
        if ((colorEntities == null) || (colorEntities.size() == 0)) {
            return;
        }
        setData(colorEntities, 0, 0, realmecode, blindNo, balanceCheckEntity, info);
    }

    /**
     * refreshDiscount 更新折扣信息
     */
    public void refreshDiscount() {
        // Re-renders the discount rows' states and then rebuilds the total.
        discountView.refreshItemStates();
        refreshPrice();
    }

    /**
     * sku校验失败后刷新
     */
    public void onSkuError(SkuEntity skuEntity, List<String> realVersionNos, String realmeCode, String blindNo, int errorCode) {
        // Re-binds pickers with the corrected SKU from a failed check, through the update variants
        // and setRangeKeepNum, then rebuilds the total. The realmeCode and blindNo parameters
        // affect only the storage blind flag; the button logic reads the fields stored by setData.
        if (skuEntity == null) {
            return;
        }
        if ((colorEntities == null) || (colorEntities.size() == 0) || (colorEntities.get(colorView.getCheckPos()).skus == null) || (colorEntities.get(colorView.getCheckPos()).skus.size() == 0)) {
            return;
        }
        boolean isShowCouponPriceView = skuEntity.isShowCouponPriceView(purchaseType, this.realmeCode);
        storageView.updateStorages(this.colorEntities.get(colorView.getCheckPos()).skus, !TextUtils.isEmpty(realmeCode) || !TextUtils.isEmpty(blindNo));

        int maxQuantity = skuEntity.maxQuantity;
        quantityView.setRangeKeepNum(1, maxQuantity);

        giftView.bindGifts(skuEntity.gifts);
        accessoriesView.updateAccessories(skuEntity.fittingDetail);
        discountView.updateEntities(skuEntity.productPackages);
        protectionsView.updateProtectionGroups(skuEntity.protectionGroups);

        refreshPrice();

        boolean showBuyOnly = !TextUtils.isEmpty(this.realmeCode)
                || !TextUtils.isEmpty(this.blindNo) || skuEntity.isDepositPresale()
                || skuEntity.isFullPresale
                || purchaseType == 11
                || purchaseType == 18
                || skuEntity.isNewProductReserve()
                || skuEntity.isShowNotifyMe();

        // The regular bar gets the same type-specific labels setData would write.
        if (!showBuyOnly) {
            switch (buttonType) {
                case 1:
                    cartAddText.setVisibility(
                            (skuEntity.isCanBuy() && skuEntity.showCartButton == 1) ?
                                    View.VISIBLE : View.GONE);
                    getActiveBuyButton().setText(skuEntity.isCanBuy()
                            ? getContext().getResources().getString(
                            (isShowCouponPriceView) ?
                                    R.string.store_grab_and_buy :
                                    R.string.store_buy_now) :
                            notifyMeText);
                    break;
                default:
                    if (this.buttonType == 3 && this.exchangeMode && skuEntity.isSupportExchange()) {
                        getActiveBuyButton()
                                .setText(skuEntity.isCanBuy()
                                        ? getContext().getResources().getString(R.string.store_exchange_product_choose_dialog_button)
                                        : notifyMeText);
                    } else {
                        getActiveBuyButton()
                                .setText(skuEntity.isCanBuy()
                                ? getContext().getResources().getString(
                                (isShowCouponPriceView && this.buttonType == 3) ?
                                        R.string.store_grab_and_buy :
                                        R.string.store_confirm) :
                                notifyMeText);
                    }
                    break;
            }
            return;
        }
        if (purchaseType == 11) {
            SkuCoinsExchangeEntity integralConfigItemConfig = skuEntity.integralConfigItemConfig;
            // For coin exchange, errorCode 20235 or a missing coin config forces the
            // insufficient-coins label. Otherwise the exchange-time, stock and level cascade from
            // setData is repeated, without the coin-balance check.
            if (errorCode == 20235 || integralConfigItemConfig == null) {
                buyOnlyText.setText(getContext().getResources().getString(R.string.store_insufficient_coins));
                buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.white));
            } else {
                if (integralConfigItemConfig.exchangeTime > ServerTimeSync.getInstance().getServerTime()) {
                    if (integralConfigItemConfig.hadReserve()) {
                        buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_cancel_remind_me));
                        buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                        buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                    } else {
                        buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_remind_me));
                    }
                } else {
                    if (integralConfigItemConfig.isEmptyStock()) {
                        buyOnlyText.setText(getContext().getResources().getString(R.string.store_coins_store_stock_empty_text));
                        buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                        buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                    } else if (!integralConfigItemConfig.isApplyLevel()) {
                        buyOnlyText.setText(getContext().getResources().getString(R.string.store_membership_coin_level_not_apply_text));
                        buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
                        buyOnlyText.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
                    } else {
                        buyOnlyText.setText(getContext().getResources().getString(R.string.store_redeem));
                        buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
                        buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
                    }
                }
            }
        } else {
            // Other buyOnly flows mirror setData's labels. Here a reservation or notify-me SKU
            // shows discontinued or notify-me and never the subscribed label.
            if (TextUtils.isEmpty(this.realmeCode) && TextUtils.isEmpty(this.blindNo)) {
                if (skuEntity.isNewProductReserve() || skuEntity.isShowNotifyMe()) {
                    boolean discontinuedTag = skuEntity.isShowNotifyMe() && skuEntity.noStockDisplayType == 1;
                    buyOnlyText.setText(discontinuedTag ? getOwnerActivity().getResources().getString(R.string.store_discontinued) : notifyMeText);
                } else if (skuEntity.isDepositPresale()) {
                    boolean isChinaExchange = RegionHelper.get().isChina() && exchangeMode && skuEntity.isSupportExchange();
                    buyOnlyText.setText(getContext().getResources().getString(isChinaExchange ? R.string.store_exchange_product_choose_dialog_button : R.string.store_pay_deposit));
                } else if (skuEntity.isFullPresale) {
                    boolean isChinaExchange = exchangeMode && skuEntity.isSupportExchange();
                    buyOnlyText.setText(getContext().getResources().getString(isChinaExchange ? R.string.store_exchange_product_choose_dialog_button : R.string.store_pre_order));
                } else if (purchaseType == 18) {
                    buyOnlyText.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                    buyOnlyText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                    buyOnlyText.setText(getContext().getResources().getString(R.string.store_buy_now));
                }
            } else {
                if (balanceCheck == null) {
                    boolean isIndiaExchange = RegionHelper.get().isIndia() && exchangeMode && skuEntity.isSupportExchange();
                    buyOnlyText.setText(getContext().getResources().getString(isIndiaExchange ? R.string.store_exchange_product_choose_dialog_button : R.string.store_check_with_my_rPass));
                } else {
                    buyOnlyText.setText(getContext().getResources().getString(R.string.store_pay_the_balance));
                }
            }
        }
    }

    /**
     * Type 1 targets the accessories block and 2 the discount block; any other type or a hidden
     * target does nothing. The scroll is posted to the view's queue so it runs after pending
     * layout, when getY reflects the laid-out position.
     */
    public void scrollToPurchaseView(int adapterType) {
        View childView = null;
        switch (adapterType) {

            case 1:
                childView = accessoriesView;
                break;
            case 2:
                childView = discountView;
                break;
            default:
                break;
        }
        if (childView != null && childView.getVisibility() == View.VISIBLE) {
            final View scrollToView = childView;
            childView.post(() -> scrollToView(scrollToView));
        }
    }

    /**
     * Must be called before setData for its onSkuShown and onCountdownStart calls to be delivered.
     */
    public void setChangeListener2(ProductChooseListener listener) {
        this.changeListener = listener;
    }

    public interface ProductChooseListener {
        /**
         * In the shown calls the first argument is the crowdfunding one-support selection, false
         * outside crowdfunding, and the second is the current exchangeMode.
         */
        void onBuyClick(boolean chooseDHMode, boolean chooseChinaBalanceUpMode);

        void onGrabClick();

        void toLogin();

        void onNotifyClick();

        /**
         * Every call in this class passes an empty string as the first argument, together with the
         * selected SKU's id.
         */
        void onSkuConfirm(String blueMagicCode, String skuId);

        void onSkuShown();

        /**
         * Sent by refreshPrice instead of onPriceInfoUpdated when a balance check is loaded.
         */
        void onPriceChanged(SpannableString productPriceSpan, BalanceCheckEntity balanceCheckEntity);

        void onCouponHintClick();


        void onColorSwitched(int lastPos, int pos);


        void onAccessoriesChanged();

        void onComboChanged(List<SkuComboEntity> accessories, int quantity);

        void onDiscountChanged();

        void onRemindMe(boolean reserve);

        void onQuantityChanged(int quantity);

        void onAccessoriesClick();

        /**
         * 更新价格面板
         */
        void onPriceInfoUpdated(SpannableString mrpPriceInfo, float[] discountInfo, float[] protectionInfo);

        /**
         * @param view mrp价格说明
         */
        void onPriceInfoClick(View view);


        void onStorageChanged(int pos);

        /**
         * Receives the SKU's saleStartTime when setData finds a pending sale countdown.
         */
        void onCountdownStart(long alldayCountTime);

        void onSubsidyClick();

        void onReserveClick(SkuEntity skuEntity);


        // 众筹升级
        void onPushSwitch(boolean isOn);
    }

    /**
     * Ignores the request while the popup is showing, so repeated taps do not re-anchor it.
     * Otherwise it sets the title and label and shows it at the tapped view with no offset.
     */
    public void showLabelPopup(View view, String title, String label) {
        if (labelPopup == null) {
            labelPopup = new AppointExclusivePopup(getContext());
        }
        if (labelPopup.isPopupShowing()) {
            return;
        }
        labelPopup.setLabels(title, label);
        labelPopup.showAtView(view, 0, 0);
    }
}
