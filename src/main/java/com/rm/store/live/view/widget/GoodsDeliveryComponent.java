/*
 * A single card shown during a live stream for a pushed product. bindData fills it from a
 * LiveProductDeliveryEntity and starts a 6-second timer that hides it. Buy-now hides the card and
 * opens the product dialog. A tap on the card opens product detail, passing first through an
 * overlay-permission flow when enabled, which can start a floating window of the stream. The host
 * must call setLiveInfo before any tap, set setShowWindowPermission to use the overlay path, and
 * forward activity results to onPermissionResult. The context must be an Activity because every
 * navigation casts it.
 */
package com.rm.store.live.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.base.widget.RmDialog;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductDetailDialogActivity;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveProductDeliveryEntity;
import com.rm.store.live.view.FloatingWindowService;
import com.rm.store.user.view.MyCouponsActivity;

/**
 * 直播产品投放组件
 */
public class GoodsDeliveryComponent extends LinearLayout {

    /**
     * These are target codes read by startTargetActivity; the chosen one is kept in
     * activityStartType so it survives the trip to system settings.
     */
    private static final int ACTIVITY_TYPE_CART = 1;

    private static final int ACTIVITY_TYPE_COUPON = 2;

    private static final int ACTIVITY_TYPE_PRODUCT = 3;

    private ImageView coverView;

    private TextView priceView;

    private TextView originPriceView;

    private TextView tagView;

    private TextView productTagView;

    private TextView titleView;

    private TextView descriptionView;

    private TextView buyNowView;

    private View itemView;

    /**
     * Non-null while the permission prompt exists, which stops a second prompt from being built.
     */
    private RmDialog permissionDialog;

    /**
     * When false, startActivityByType skips every overlay check and navigates directly.
     */
    private boolean showWindowPermission;

    private int countdown = 6;

    /**
     * The most recently requested target, opened again after the permission result returns.
     */
    private int activityStartType;

    private LiveProductDeliveryEntity deliveryEntity;

    private LiveDetailEntity liveInfo;

    /**
     * A format string that takes the currency symbol and then a formatted price.
     */
    private String priceFormat;

    /**
     * Non-null while the auto-hide countdown runs; it is cleared on finish or buy-now so a later
     * bindData can start a fresh one.
     */
    private CountDownTimer countDownTimer;

    /**
     * 直播产品投放组件
     *
     * @param context 上下文
     */
    public GoodsDeliveryComponent(Context context) {
        super(context);
        init();
    }

    /**
     * 直播产品投放组件
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public GoodsDeliveryComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 直播产品投放组件
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 样式属性
     */
    public GoodsDeliveryComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Either branch ends with a full-width, content-height card, whether or not params were
        // already attached.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);

        priceFormat = getContext().getResources().getString(R.string.store_sku_price);

        initViews();
    }

    private void initViews() {
        // The layout is inflated without attaching and then added explicitly as this layout's only
        // child.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_live_product_delivery_item, this, false);
        coverView = itemView.findViewById(R.id.iv_cover);
        tagView = itemView.findViewById(R.id.tv_tag);
        productTagView = itemView.findViewById(R.id.tv_product_tag);
        titleView = itemView.findViewById(R.id.tv_title);
        descriptionView = itemView.findViewById(R.id.tv_description);
        originPriceView = itemView.findViewById(R.id.tv_price_del);
        priceView = itemView.findViewById(R.id.tv_price);
        buyNowView = itemView.findViewById(R.id.tv_buy_it_now);
        // setFlags replaces all existing paint flags with just strike-through and anti-alias.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        addView(itemView);
    }

    /**
     * Each call shows the card and rebinds all fields, but the timer starts only if none is
     * running. For example, a bind at 0 s and a rebind at 4 s still hide the card at 6 s.
     */
    public void bindData(LiveProductDeliveryEntity data) {
        this.deliveryEntity = data;
        setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadUrl(getContext(), data.firstOverviewUrl, coverView);
        // The serial badge appears only for numbers above 0.
        tagView.setVisibility(data.serialNumber > 0 ? View.VISIBLE : View.GONE);
        tagView.setText(String.valueOf(data.serialNumber));
        productTagView.setText(data.tag);
        productTagView.setVisibility(TextUtils.isEmpty(data.tag) ? View.GONE : View.VISIBLE);
        titleView.setText(data.productName);
        descriptionView.setText(data.liveSkuDesc);
        descriptionView.setVisibility(TextUtils.isEmpty(data.liveSkuDesc) ? View.GONE : View.VISIBLE);
        // Both prices share one format; the original price is hidden when hasOriginPrice is false.
        priceView.setText(String.format(priceFormat,
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(data.nowPrice)));
        originPriceView.setText(String.format(priceFormat,
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(data.getOriginPrice())));
        originPriceView.setVisibility(data.hasOriginPrice() ? View.VISIBLE : View.GONE);

        buyNowView.setOnClickListener(this::onBuyNowClick);
        itemView.setOnClickListener(this::onItemClick);
        if (countDownTimer == null) {
            // Runs for 6000 ms in total and ticks every 1000 ms.
            countDownTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdown--;
                }

                @Override
                public void onFinish() {
                    // This checks that buy-now has not already cleared the timer, then nulls it so
                    // the next bindData can start another.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        setVisibility(GONE);
                    }
                }
            };
            countDownTimer.start();
        }

    }

    private void onBuyNowClick(View view) {
        // The card hides at once. The product dialog opens only when both the entity and liveInfo
        // are set, and the timer is stopped either way.
        setVisibility(GONE);
        if (deliveryEntity != null && liveInfo != null) {
            ImMessageHelper.sendGroupUserInfoMessage(liveInfo.groupId);
            ProductDetailDialogActivity.startFromLive((Activity) getContext(),
                    deliveryEntity.productId,
                    deliveryEntity.skuId,
                    liveInfo.liveBaseId,
                    "");
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void onItemClick(View view) {
        // liveInfo is dereferenced here, so setLiveInfo must have been called before the card can
        // be tapped.
        ImMessageHelper.sendGroupUserInfoMessage(liveInfo.groupId);
        startActivityByType(ACTIVITY_TYPE_PRODUCT);
    }

    private void onPermissionCancel(View view) {
        permissionDialog.cancel();
        permissionDialog = null;
    }

    /**
     * Opens the system overlay settings for this package; the result reaches the host Activity
     * under request code 1111.
     */
    private void onPermissionConfirm(View view) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getContext().getPackageName()));
        ((Activity) getContext()).startActivityForResult(intent, 1111);
    }

    private void startTargetActivity() {
        switch (activityStartType) {
            case ACTIVITY_TYPE_CART:
                CartActivity.start((Activity) getContext());
                break;
            case ACTIVITY_TYPE_COUPON:
                MyCouponsActivity.start((Activity) getContext());
                break;
            case ACTIVITY_TYPE_PRODUCT:
                // This needs deliveryEntity, and it also reads liveInfo.liveBaseId.
                if (deliveryEntity != null) {
                    ProductDetailActivity.startFromLive((Activity) getContext(), deliveryEntity.productId, deliveryEntity.skuId, liveInfo.liveBaseId, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * If the overlay path is disabled, the target opens directly. On Android 6.0 and later without
     * permission, the first attempt stores the flag and shows the prompt, while later attempts go
     * straight to the target. With permission, the floating window starts and then the target
     * opens.
     */
    private void startActivityByType(int activityStartType) {
        this.activityStartType = activityStartType;
        if (!showWindowPermission) {
            startTargetActivity();
            return;
        }
        // 6.0 及以上 android 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext())) {
                // The flag is stored before the dialog is shown, so once it is true this branch
                // never prompts again.
                if (!PreferenceHelper.getInstance().getBoolean("store_window_first_open")) {
                    if (permissionDialog == null) {
                        PreferenceHelper.getInstance().putBoolean("store_window_first_open", true);
                        permissionDialog = new RmDialog(getContext());
                        permissionDialog.refreshView(getContext().getResources().getString(R.string.store_live_open_floating_window_permission),
                                getContext().getResources().getString(R.string.store_live_cruel_refusal),
                                getContext().getResources().getString(R.string.store_to_open));
                        permissionDialog.setOnCancelClickListener(this::onPermissionCancel);
                        permissionDialog.setOnConfirmClickListener(this::onPermissionConfirm);
                        permissionDialog.show();
                    }
                } else {
                    startTargetActivity();
                }
            } else {
                FloatingWindowService.startFloatingWindow((Activity) getContext(), liveInfo);
                startTargetActivity();
            }
        }
    }

    public void onPermissionResult(int requestCode, int resultCode, @Nullable Intent data) {
        // This runs whatever resultCode says. It opens the stored target, cancels any prompt and,
        // 500 ms later, tries to start the floating window.
        if (requestCode == 1111) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startTargetActivity();
                if (permissionDialog != null) {
                    permissionDialog.cancel();
                }
                HandlerUtil.postDelayed(this::showFloatingWindow, 500L);
            }
        }
    }

    private void showFloatingWindow() {
        // The permission is checked again because the user may have left settings without granting
        // it.
        if (Settings.canDrawOverlays(getContext())) {
            FloatingWindowService.startFloatingWindow((Activity) getContext(), liveInfo);
        }
    }

    public void setLiveInfo(LiveDetailEntity liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * This must be true for taps to go through the overlay-permission and floating-window flow.
     */
    public void setShowWindowPermission(boolean showWindowPermission) {
        this.showWindowPermission = showWindowPermission;
    }
}
