/*
 * Shows a bottom-sheet choice between two exchange options for an old device, with a price
 * summary, an agreement checkbox and a button that hands the chosen option to the presenter to
 * place the order. The constructor inflates and wires every view through initView. setData then
 * stores the SKU, the exchange response and the order post data, fills both option cards and may
 * preselect one. Card clicks write mSelectType and refresh both cards, which then share the
 * summary rows. The presenter reports back through the contract methods below for loading, errors,
 * login and opening the order screen.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmSingleDialog;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.contract.ProductExchangeDetailContract;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductExchangeDetailEntity;
import com.rm.store.buy.model.entity.ProductExchangeDetailItemEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.present.ProductExchangeDetailPresent;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

/**
 * 产品换购详情弹框
 */
public class ProductExchangeDetailDialog extends InsetsDialog implements ProductExchangeDetailContract.View {

    /**
     * Created in the constructor with this dialog as its view. Released in cancel(). buy() is
     * called on it from both the exchange button and the error dialog's confirm button.
     */
    private ProductExchangeDetailPresent mPresent;

    private ImageView mAgreementIv;
    private TextView mAgreementTv;

    private TextView mExchangeNowTv;
    private TextView mDeviceOldTv;

    /**
     * Holds the response given to setData. While it is null, both card refreshers treat the
     * options as absent and hide the cards.
     */
    private ProductExchangeDetailEntity mDetailEntity;

    private LinearLayout mInstantInfoLl;
    private TextView mInstantInfoValueTv;
    private TextView mInstantInfoDiscountTv;
    private LinearLayout mInstantStepLl;

    private LinearLayout mDeferredInfoLl;
    private TextView mDeferredInfoValueTv;
    private TextView mDeferredInfoDiscountTv;
    private LinearLayout mDeferredStepLl;

    private TextView mDeviceValueTv;
    private TextView mDiscountValueTitleTv;
    private TextView mDiscountValueTv;

    private TextView mFinalValueTv;

    private RmSingleDialog mRmSingleDialog;

    private RmDialog mRmDialog;

    private LoadBaseView mBaseView;

    /**
     * Selected option: 0 means none, 1 means the instant card (exchangeInstantDetailRsp), 2 means
     * the deferred card (exchangeDeferredDetailRsp). It starts at 0. Card clicks and setData set
     * it, and no shown path sets it back to 0.
     */
    private byte mSelectType;

    /**
     * Kept from setData only to be passed unchanged to mPresent.buy together with
     * mOrderPostEntity.
     */
    private SkuEntity mSkuEntity;
    private DetailsOrderPostEntity mOrderPostEntity;
    private TextView mGuideAndroidTv;
    private TextView mGuideIosTv;

    /**
     * Order matters here: the presenter must exist before initView wires the listeners that call
     * it. initView reads strings and colours through getOwnerActivity(), so the dialog's owner
     * activity must already be reachable at this point.
     */
    public ProductExchangeDetailDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        mPresent = new ProductExchangeDetailPresent(this);
        setContentView(initView());
    }

    /**
     * 手机数据备份指南
     */
    private final String ANDROID_URL = "https://ocs.eswop.in/guide/androidH5.html";
    /**
     * Opened in H5Activity by the two clickable spans that initView builds for the backup-guide
     * texts.
     */
    private final String IOS_URL = "https://ocs.eswop.in/guide/iosH5.html";

    /**
     * 刷新延期换购选项
     */
    private void refreshViewWithSelectDeferredExchange() {
        // Styles the deferred card and, only when it is the selected one, rewrites the shared
        // price summary. The card is hidden if the response has no deferred option.
        ProductExchangeDetailItemEntity deferredItemEntity = mDetailEntity == null ? null : mDetailEntity.exchangeDeferredDetailRsp;
        mDeferredInfoLl.setVisibility(deferredItemEntity == null ? View.GONE : View.VISIBLE);
        // The selected card gets the highlighted outline and shows its step block. The other card
        // returns to the plain outline with its steps hidden.
        mDeferredInfoLl.setBackgroundResource(mSelectType == 2 ? R.drawable.store_common_radius8_fff9e7_stroke_ffc915 : R.drawable.store_common_radius8_stroke_e2e2e2);
        mDeferredStepLl.setVisibility(mSelectType == 2 ? View.VISIBLE : View.GONE);

        // 更新详情
        if (mSelectType == 2 && deferredItemEntity != null) {
            String formatValue = getOwnerActivity().getString(R.string.store_sku_price);
            String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
            mDeviceValueTv.setText(String.format(formatValue, currencySymbol, FormatUtil.formatPrice(deferredItemEntity.devicePrice)));
            mDiscountValueTv.setText(String.format(formatValue, currencySymbol, FormatUtil.formatPrice(deferredItemEntity.actPrice)));
            // Both the discount title and its value are hidden unless actPrice is above 0. A zero
            // or negative bonus leaves only the device value and the total.
            mDiscountValueTitleTv.setVisibility(deferredItemEntity.actPrice > 0 ? View.VISIBLE : View.GONE);
            mDiscountValueTv.setVisibility(deferredItemEntity.actPrice > 0 ? View.VISIBLE : View.GONE);
            // The total is devicePrice plus actPrice. For example, 100 and 20 give 120, which is
            // passed through DecimalArithmetic.sumFloat before it is rendered by buildPriceSpan
            // with 12 as its last argument.
            mFinalValueTv.setText(FormatUtil.buildPriceSpan(getOwnerActivity(),
                    DecimalArithmetic.sumFloat(deferredItemEntity.devicePrice + deferredItemEntity.actPrice), 12));
        }
    }

    /**
     * 刷新即时换购选项
     */
    private void refreshViewWithSelectInstantExchange() {
        // Mirror of the deferred refresher for the instant option, which is selection value 1. It
        // writes the shared summary only when this card is the selected one.
        ProductExchangeDetailItemEntity instantItemEntity = mDetailEntity == null ? null : mDetailEntity.exchangeInstantDetailRsp;
        mInstantInfoLl.setVisibility(instantItemEntity == null ? View.GONE : View.VISIBLE);
        mInstantInfoLl.setBackgroundResource(mSelectType == 1 ? R.drawable.store_common_radius8_fff9e7_stroke_ffc915 : R.drawable.store_common_radius8_stroke_e2e2e2);
        mInstantStepLl.setVisibility(mSelectType == 1 ? View.VISIBLE : View.GONE);

        // 更新详情
        if (mSelectType == 1 && instantItemEntity != null) {
            String formatValue = getOwnerActivity().getString(R.string.store_sku_price);
            String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
            mDeviceValueTv.setText(String.format(formatValue, currencySymbol, FormatUtil.formatPrice(instantItemEntity.devicePrice)));
            mDiscountValueTv.setText(String.format(formatValue, currencySymbol, FormatUtil.formatPrice(instantItemEntity.actPrice)));
            mDiscountValueTitleTv.setVisibility(instantItemEntity.actPrice > 0 ? View.VISIBLE : View.GONE);
            mDiscountValueTv.setVisibility(instantItemEntity.actPrice > 0 ? View.VISIBLE : View.GONE);
            mFinalValueTv.setText(FormatUtil.buildPriceSpan(getOwnerActivity(),
                    DecimalArithmetic.sumFloat(instantItemEntity.devicePrice + instantItemEntity.actPrice), 12));
        }
    }

    /**
     * Resets both cards to unselected styling and the summary to zero amounts. It does nothing if
     * an option is already selected, so it cannot wipe a chosen option's prices.
     */
    private void refreshViewWithUncheck() {
        if (mSelectType > 0) {
            return;
        }

        mInstantInfoLl.setBackgroundResource(R.drawable.store_common_radius8_stroke_e2e2e2);
        mInstantStepLl.setVisibility(View.GONE);
        mDeferredInfoLl.setBackgroundResource(R.drawable.store_common_radius8_stroke_e2e2e2);
        mDeferredStepLl.setVisibility(View.GONE);
        // 更新详情
        String formatValue = getOwnerActivity().getString(R.string.store_sku_price);
        String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
        mDeviceValueTv.setText(String.format(formatValue, currencySymbol, "0"));
        mDiscountValueTv.setText(String.format(formatValue, currencySymbol, "0"));
        mDiscountValueTitleTv.setVisibility(View.GONE);
        mDiscountValueTv.setVisibility(View.GONE);
        // The total is rendered from 0.0 in the same span style as a real total, so the layout
        // stays consistent before a choice is made.
        mFinalValueTv.setText(FormatUtil.buildPriceSpan(getOwnerActivity(), 0.0, 12));
    }

    @Override
    public void cancel() {
        // The presenter is told to finish only after the dialog has been cancelled. Because
        // cancel() is the only place that calls onDestroy, merely dismissing the dialog leaves the
        // presenter alive.
        super.cancel();
        mPresent.onDestroy(null);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_exchange_detail, null, false);
        // The close icon does not dismiss this dialog itself. It posts the same bus key that
        // toPlaceOrderActivity posts, and whatever listens for that key handles ending the flow.
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            RxBus.getInstance().postKey("store_exchange_order_create_end");
        });
        TextView titleTv = contentView.findViewById(R.id.tv_title);
        titleTv.getPaint().setFakeBoldText(true);
        mDeviceOldTv = contentView.findViewById(R.id.tv_device_old);

        TextView titleSelectTv = contentView.findViewById(R.id.tv_title_select);
        titleSelectTv.getPaint().setFakeBoldText(true);
        mInstantInfoLl = contentView.findViewById(R.id.ll_info_instant);
        // Both refreshers run so the newly chosen card is highlighted and the other one loses its
        // highlight and steps. After that, the button's selected state is recomputed.
        mInstantInfoLl.setOnClickListener(v -> {
            mSelectType = 1;
            refreshViewWithSelectInstantExchange();
            refreshViewWithSelectDeferredExchange();
            // The button's selected state acts as its enabled flag: it is true only with a chosen
            // option and a ticked agreement. The button's click handler checks this flag.
            mExchangeNowTv.setSelected(mSelectType > 0 && mAgreementIv.isSelected());
        });

        TextView instantTitleTv = contentView.findViewById(R.id.tv_title_info_instant);
        instantTitleTv.getPaint().setFakeBoldText(true);
        mInstantInfoValueTv = contentView.findViewById(R.id.tv_value_info_instant);
        mInstantInfoDiscountTv = contentView.findViewById(R.id.tv_discount_info_instant);
        mDeferredInfoLl = contentView.findViewById(R.id.ll_info_deferred);
        mDeferredInfoLl.setOnClickListener(v -> {
            mSelectType = 2;
            refreshViewWithSelectInstantExchange();
            refreshViewWithSelectDeferredExchange();
            mExchangeNowTv.setSelected(mSelectType > 0 && mAgreementIv.isSelected());
        });

        TextView deferredTitleTv = contentView.findViewById(R.id.tv_title_info_deferred);
        deferredTitleTv.getPaint().setFakeBoldText(true);
        mDeferredInfoValueTv = contentView.findViewById(R.id.tv_value_info_deferred);
        mDeferredInfoDiscountTv = contentView.findViewById(R.id.tv_discount_info_deferred);
        mInstantStepLl = contentView.findViewById(R.id.ll_step_instant);
        TextView instantStepTitleTv = contentView.findViewById(R.id.tv_title_step_instant);
        instantStepTitleTv.getPaint().setFakeBoldText(true);

        mDeferredStepLl = contentView.findViewById(R.id.ll_step_deferred);
        TextView deferredStepTitleTv = contentView.findViewById(R.id.tv_title_step_deferred);
        deferredStepTitleTv.getPaint().setFakeBoldText(true);

        TextView tvGuideTitle = contentView.findViewById(R.id.tv_title_mobile);
        tvGuideTitle.getPaint().setFakeBoldText(true);

        mGuideAndroidTv = contentView.findViewById(R.id.tv_guide_android);
        mGuideIosTv = contentView.findViewById(R.id.tv_guide_ios);

        String androidBackupStep1Content = getOwnerActivity().getString(R.string.store_exchange_mobile_android_backup_to);
        String androidBackupLinkMobile = getOwnerActivity().getString(R.string.store_exchange_mobile_android_backup_guide);
        // The clickable region runs from the first occurrence of the guide phrase to the end of
        // the text. For example, with content "Back up via guide" and phrase "guide", the span
        // covers indices 12 to 17.
        SpannableString androidBackupSpannableString = new SpannableString(androidBackupStep1Content);
        ClickableSpan androidBackupClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                H5Activity.start(getOwnerActivity(), ANDROID_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the link colour is set, without calling super. The default underline of a
                // ClickableSpan is therefore not applied.
                ds.setColor(getOwnerActivity().getResources().getColor(R.color.store_color_347cff));
            }
        };

        androidBackupSpannableString.setSpan(androidBackupClickableSpan, androidBackupStep1Content.indexOf(androidBackupLinkMobile), androidBackupStep1Content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mGuideAndroidTv.setText(androidBackupSpannableString);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        mGuideAndroidTv.setMovementMethod(LinkMovementMethod.getInstance());

        String bIOSBackupStep1Content = getOwnerActivity().getString(R.string.store_exchange_mobile_ios_backup_to);
        String iosBackupLinkMobile = getOwnerActivity().getString(R.string.store_exchange_mobile_ios_backup_guide);
        SpannableString iosBackupSpannableString = new SpannableString(bIOSBackupStep1Content);
        ClickableSpan iosBackupClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                H5Activity.start(getOwnerActivity(), IOS_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getOwnerActivity().getResources().getColor(R.color.store_color_347cff));
            }
        };

        // The end index here is the spannable's length, which equals the source string's length,
        // so the span again reaches the end of the text.
        iosBackupSpannableString.setSpan(iosBackupClickableSpan, bIOSBackupStep1Content.indexOf(iosBackupLinkMobile), iosBackupSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mGuideIosTv.setText(iosBackupSpannableString);
        mGuideIosTv.setMovementMethod(LinkMovementMethod.getInstance());

        TextView titleValueTv = contentView.findViewById(R.id.tv_title_value);
        titleValueTv.getPaint().setFakeBoldText(true);
        mDeviceValueTv = contentView.findViewById(R.id.tv_value_device_value);
        mDiscountValueTitleTv = contentView.findViewById(R.id.tv_title_discount_value);
        mDiscountValueTv = contentView.findViewById(R.id.tv_value_discount_value);
        TextView finalValueTv = contentView.findViewById(R.id.tv_title_final_value);
        finalValueTv.getPaint().setFakeBoldText(true);
        mFinalValueTv = contentView.findViewById(R.id.tv_value_final_value);

        mAgreementIv = contentView.findViewById(R.id.iv_agreement_exchange);
        mAgreementIv.setOnClickListener(v -> {
            // The checkbox state lives in the ImageView's selected flag. The icon is swapped to
            // match, and the exchange button is re-evaluated after each toggle.
            mAgreementIv.setSelected(!mAgreementIv.isSelected());
            mAgreementIv.setImageResource(mAgreementIv.isSelected() ? R.drawable.store_common_square_check : R.drawable.store_common_square_uncheck);
            mExchangeNowTv.setSelected(mSelectType > 0 && mAgreementIv.isSelected());
        });
        mAgreementTv = contentView.findViewById(R.id.tv_agreement_exchange);

        String agreementContent = getOwnerActivity().getString(R.string.store_exchange_agreement_description);
        // The "know more" text is lowercased so that indexOf can find it inside the agreement
        // sentence. The link span then runs from that point to the end of the sentence.
        String knowMore = getOwnerActivity().getString(R.string.store_know_more).toLowerCase();
        SpannableString agreementSs = new SpannableString(agreementContent);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                H5Activity.start(getOwnerActivity(), StoreUrlConfig.getInstance().getExchangeUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getOwnerActivity().getResources().getColor(R.color.store_color_347cff));
            }
        };
        agreementSs.setSpan(clickableSpan, agreementContent.indexOf(knowMore), agreementContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mAgreementTv.setText(agreementSs);
        mAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        mExchangeNowTv = contentView.findViewById(R.id.tv_exchange_now);
        mExchangeNowTv.getPaint().setFakeBoldText(true);

        mExchangeNowTv.setOnClickListener(v -> {
            // The click is ignored unless the button was enabled by both a selected option and a
            // ticked agreement.
            if (!mExchangeNowTv.isSelected()) {
                return;
            }

            // Chooses the response item that matches mSelectType. Any other value yields null and
            // stops the purchase.
            ProductExchangeDetailItemEntity itemEntity = mSelectType == 1 ?
                    mDetailEntity.exchangeInstantDetailRsp :
                    (mSelectType == 2 ? mDetailEntity.exchangeDeferredDetailRsp : null);
            if (itemEntity == null) {
                return;
            }

            // 记录选择的换购方式
            itemEntity.chooseSupportType = mSelectType;
            mPresent.buy(mSkuEntity, mOrderPostEntity, itemEntity);
        });

        mBaseView = contentView.findViewById(R.id.view_base);
        // The loading overlay gets a transparent background and starts hidden. showLoadingView
        // shows it, and showSuccessView, showEmptyView and showErrorView hide it again.
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    public void refreshData(Void data) {
    }

    /**
     * If any argument is null or the SKU has no exchangeConfig, the method returns before any
     * field is stored. In that case show() keeps refusing to open unless an earlier call had
     * succeeded.
     */
    public void setData(SkuEntity skuEntity, ProductExchangeDetailEntity response, DetailsOrderPostEntity orderPostEntity) {
        if (skuEntity == null || skuEntity.exchangeConfig == null || response == null || orderPostEntity == null) {
            return;
        }
        mSkuEntity = skuEntity;
        mDetailEntity = response;
        mOrderPostEntity = orderPostEntity;

        // 高亮旧设备名称
        String deviceOldText = String.format(getOwnerActivity().getString(R.string.store_exchange_old_device_format), response.deviceName);
        SpannableString ss = new SpannableString(deviceOldText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getOwnerActivity().getResources().getColor(R.color.store_color_ff882c));
        // The highlight covers the last deviceName.length() characters, so it only works when the
        // formatted string ends with the name. For example, "Old device: X1" has length 14 and
        // "X1" has length 2, so characters 12 to 14 are coloured.
        ss.setSpan(colorSpan, deviceOldText.length() - response.deviceName.length(),
                deviceOldText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mDeviceOldTv.setText(ss);

        // 仅支持一种方式时默认选中该方式
        if (response.exchangeInstantDetailRsp != null && response.exchangeDeferredDetailRsp == null) {
            mSelectType = 1;
        } else if (response.exchangeInstantDetailRsp == null && response.exchangeDeferredDetailRsp != null) {
            mSelectType = 2;
        }

        // 即时换购更新
        refreshViewWithSelectInstantExchange();
        if (response.exchangeInstantDetailRsp != null) {
            mInstantInfoValueTv.setText(String.format(getOwnerActivity().getString(R.string.store_instant_exchange_value_format),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(response.exchangeInstantDetailRsp.devicePrice)));
            mInstantInfoDiscountTv.setText(String.format(getOwnerActivity().getString(R.string.store_limited_time_bonus_format),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(response.exchangeInstantDetailRsp.actPrice)));
            // The bonus line on the card is hidden when actPrice is 0 or below, which matches the
            // hiding rule used in the summary rows.
            mInstantInfoDiscountTv.setVisibility(response.exchangeInstantDetailRsp.actPrice > 0 ? View.VISIBLE : View.GONE);
        }

        // 延期换购更新
        refreshViewWithSelectDeferredExchange();
        if (response.exchangeDeferredDetailRsp != null) {
            mDeferredInfoValueTv.setText(String.format(getOwnerActivity().getString(R.string.store_deferred_exchange_value_format),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(response.exchangeDeferredDetailRsp.devicePrice)));
            mDeferredInfoDiscountTv.setText(String.format(getOwnerActivity().getString(R.string.store_limited_time_bonus_format),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(response.exchangeDeferredDetailRsp.actPrice)));
            mDeferredInfoDiscountTv.setVisibility(response.exchangeDeferredDetailRsp.actPrice > 0 ? View.VISIBLE : View.GONE);
        }

        // With nothing selected, neither refresher wrote the summary, so it is reset to zero here.
        if (mSelectType <= 0) {
            refreshViewWithUncheck();
        }
    }

    @Override
    public void show() {
        // Opening is blocked until setData has stored all three entities. This keeps the click
        // handlers from reading a null mDetailEntity.
        if (mSkuEntity == null || mDetailEntity == null || mOrderPostEntity == null) {
            return;
        }
        super.show();
    }

    @Override
    public void showEmptyView() {
        // The overlay's state is set before it is hidden. showLoadingView does the opposite,
        // making it visible first and then setting state 1.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showRmDialog(String errorMsg, OrderCheckErrorEntity errorEntity) {
        // Any earlier confirm dialog is cancelled and replaced, so at most one is held at a time.
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        mRmDialog = new RmDialog(getOwnerActivity());
        mRmDialog.setOnCancelClickListener(v -> mRmDialog.cancel());
        // Confirming repeats the purchase with the same option selection logic, this time also
        // passing the error entity to the four-argument buy overload.
        mRmDialog.setOnConfirmClickListener(v -> {
            mRmDialog.cancel();

            ProductExchangeDetailItemEntity itemEntity = mSelectType == 1 ?
                    mDetailEntity.exchangeInstantDetailRsp :
                    (mSelectType == 2 ? mDetailEntity.exchangeDeferredDetailRsp : null);
            if (itemEntity == null) {
                return;
            }
            mPresent.buy(mSkuEntity, mOrderPostEntity, itemEntity, errorEntity);
        });
        mRmDialog.refreshView(errorMsg, null, null);
        mRmDialog.show();
    }

    @Override
    public void showRmSingleDialog(String errorMsg, OrderCheckErrorEntity errorEntity) {
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        mRmSingleDialog = new RmSingleDialog(getOwnerActivity());
        // The single-button dialog only closes itself and offers no retry, unlike showRmDialog.
        mRmSingleDialog.setOnConfirmClickListener(v -> mRmSingleDialog.cancel());
        mRmSingleDialog.refreshView(errorMsg, null);
        mRmSingleDialog.show();
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter Presenter) {
    }

    @Override
    public void toLoginActivity() {
        RmStoreActivityStartHelper.get().startLogin(getOwnerActivity());
    }

    @Override
    public void toPlaceOrderActivity(String mainSkuId, int purchaseType) {
        // Opens the order screen with the SKU id and purchase type from the presenter, passing an
        // empty string as the last argument.
        PlaceOrderActivity.start(getOwnerActivity(),
                mainSkuId,
                purchaseType,
                "");
        // Posting the bus key after starting the order screen is the same signal the close icon
        // sends, so the same handler ends the flow on both paths.
        RxBus.getInstance().postKey("store_exchange_order_create_end");
    }
}
