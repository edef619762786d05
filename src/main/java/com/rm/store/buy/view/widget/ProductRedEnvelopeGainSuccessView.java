/*
 * Shows the prize won from a red-envelope draw as either a coupon card or a coins card, over a
 * background with a use button. The background and button images come from the receive-style
 * entity. Construction inflates the layout and scales child sizes and margins to the screen width
 * against a 360-unit design width. showRedEnvelope stores both entities and hides the view when
 * the images or prize data are missing or the card type is unknown. Otherwise it fills the
 * matching card and fades the view in. The use button navigates by card type and then clicks the
 * close button, so the caller's close listener also runs after use.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeGainResultEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeReceiveStyleEntity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.common.network.ImageDownloader;

import java.io.File;
import java.util.HashMap;

/**
 * @Description 红包翻利成功view
 */
public class ProductRedEnvelopeGainSuccessView extends FrameLayout {

    /**
     * Sized in adjustLayoutSizes to a square one screen width on each side.
     */
    private View contentRoot;

    //  背景图
    private ImageView backgroundImage;

    // 使用按钮
    private ImageView useButton;

    // 翻牌类型为优惠券时展示
    private LinearLayout couponContainer;

    /**
     * Coupon value text, filled from gainResult when the card type is 1.
     */
    private TextView couponContentText;

    // 下方名称
    private TextView prizeNameText;

    // 翻牌类型为积分时展示
    private LinearLayout coinContainer;

    /**
     * Coins text, filled from gainResult when the card type is 2.
     */
    private TextView coinContentText;

    // 关闭
    private ImageView closeButton;

    /**
     * Visible only for coupon prizes with a non-empty maxDiscountDesc.
     */
    private TextView maxDeductionText;

    /**
     * Set by showRedEnvelope before its validity checks.
     */
    private ProductDetailRedEnvelopeReceiveStyleEntity receiveStyle;

    /**
     * Read by onUseClick at tap time; null until the first showRedEnvelope call.
     */
    private ProductDetailRedEnvelopeGainResultEntity gainResult;

    public ProductRedEnvelopeGainSuccessView(@NonNull Context context) {
        this(context, null);
    }

    public ProductRedEnvelopeGainSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductRedEnvelopeGainSuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepare();
        // Inflates the layout, attaches the use listener and scales all children to the screen.
        initViews();
    }

    private void prepare() {
    }

    private void initViews() {
        // Inflated against this view without attaching, then added explicitly below.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_detail_red_envelope_gain_success, this, false);
        // 全部布局
        contentRoot = contentView.findViewById(R.id.cl_content_all_red_envelope_gain_success);
        // 背景图
        backgroundImage = contentView.findViewById(R.id.iv_bg_red_envelope_gain_success);
        // 积分
        coinContainer = contentView.findViewById(R.id.ll_coin_content_red_envelope_gain_success);
        // 积分标题
        TextView coinTitleText = contentView.findViewById(R.id.tv_coin_title_red_envelope_gain_success);
        coinTitleText.getPaint().setFakeBoldText(true);
        // 积分内容
        coinContentText = contentView.findViewById(R.id.tv_coin_content_red_envelope_gain_success);
        coinContentText.getPaint().setFakeBoldText(true);
        // 优惠券
        couponContainer = contentView.findViewById(R.id.ll_coupon_content_red_envelope_gain_success);
        // 优惠券标题
        TextView couponTitleText = contentView.findViewById(R.id.tv_coupon_title_red_envelope_gain_success);
        couponTitleText.getPaint().setFakeBoldText(true);
        // 优惠券内容
        couponContentText = contentView.findViewById(R.id.tv_coupon_content_red_envelope_gain_success);
        couponContentText.getPaint().setFakeBoldText(true);
        // 优惠券最高抵扣
        maxDeductionText = contentView.findViewById(R.id.tv_coupon_maximum_deduction_red_envelope_gain_success);
        // 奖品名称
        prizeNameText = contentView.findViewById(R.id.tv_name_red_envelope_gain_success);
        // 使用按钮
        useButton = contentView.findViewById(R.id.iv_use_red_envelope_gain_success);
        // Only the use button gets a listener here; the close button's listener comes from
        // setOnCloseClickListener.
        useButton.setOnClickListener(this::onUseClick);
        // 关闭
        closeButton = contentView.findViewById(R.id.iv_close_red_envelope_gain_success);
        addView(contentView);
        // Runs after addView, working on the params each child got from the inflated layout.
        adjustLayoutSizes();
    }

    /**
     * Does nothing without a result. Card type 2 opens the coins screen, and type 1 opens a
     * product list filtered by template code, prize type and category. Any other type only
     * triggers the close below.
     */
    private void onUseClick(View view) {
        if (gainResult == null) {
            return;
        }
        if (gainResult.prizeCardType == 2) {
            // 积分类型，去积分中心
            CoinsActivity.start((Activity) getContext());
        } else if (gainResult.prizeCardType == 1) {
            ProductListActivity.start((Activity) getContext(),
                    gainResult.prizeTplCode,
                    String.valueOf(gainResult.prizeType),
                    String.valueOf(gainResult.applyCategory));
        }
        // Runs the caller's close listener, if one is set, so using the prize dismisses the view
        // the same way as the close button.
        closeButton.performClick();
    }

    /**
     * Success path: the map is keyed by the URLs passed to loadImages, and each value is a local
     * file path.
     */
    private void loadLocalImages(ProductDetailRedEnvelopeReceiveStyleEntity receiveStyle,HashMap map){
        Context context=getContext();
        ImageLoader2.getInstance().loadFile(context, new File((String) map.get(receiveStyle.bgUrl)),backgroundImage);
        ImageLoader2.getInstance().loadFile(context, new File((String) map.get(receiveStyle.btnUrl)),useButton);
    }

    /**
     * Error path: loads the same background and button URLs directly into the views.
     */
    private void loadRemoteImages(ProductDetailRedEnvelopeReceiveStyleEntity receiveStyle, Throwable errorInfo){
        Context context=getContext();
        ImageLoader2.getInstance().loadUrl(context,receiveStyle.bgUrl,backgroundImage);
        ImageLoader2.getInstance().loadUrl(context,receiveStyle.btnUrl,useButton);
    }

    /**
     * 自适应成比例
     */
    private void adjustLayoutSizes() {
        // Scale factor from the 360-unit design width. For example, a 1080px screen gives 3.0, so
        // the use button becomes 792 by 180 px with a 204 px bottom margin.
        float ration = ScreenUtils.getScreenWidth() / 360f;
        // use 264 60
        ViewGroup.LayoutParams layoutParams = useButton.getLayoutParams();
        // Each block skips a child whose params are null. The margin casts assume the parent
        // layouts give MarginLayoutParams.
        if (layoutParams != null) {
            layoutParams.width = (int) (264f * ration);
            layoutParams.height = (int) (60f * ration);
            ((MarginLayoutParams) layoutParams).bottomMargin = (int) (68f * ration);
            useButton.setLayoutParams(layoutParams);
        }
        // prize name 192
        layoutParams = prizeNameText.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) (192f * ration);
            ((MarginLayoutParams) layoutParams).bottomMargin = (int) (6f * ration);
            prizeNameText.setLayoutParams(layoutParams);
        }
        // coupon content 内容topMargin 12
        layoutParams = couponContentText.getLayoutParams();
        if (layoutParams != null) {
            ((MarginLayoutParams) layoutParams).topMargin = (int) (12f * ration);
            couponContentText.setLayoutParams(layoutParams);
        }
        // coupon container 192 96 topMargin 52
        layoutParams = couponContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) (192f * ration);
            layoutParams.height = (int) (96f * ration);
            ((MarginLayoutParams) layoutParams).topMargin = (int) (52f * ration);
            couponContainer.setLayoutParams(layoutParams);
        }
        // coin content 12
        layoutParams = coinContentText.getLayoutParams();
        if (layoutParams != null) {
            ((MarginLayoutParams) layoutParams).topMargin = (int) (12f * ration);
            coinContentText.setLayoutParams(layoutParams);
        }
        // coin container 192 96 get top margin 52
        layoutParams = coinContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) (192f * ration);
            layoutParams.height = (int) (96f * ration);
            ((MarginLayoutParams) layoutParams).topMargin = (int) (52f * ration);
            coinContainer.setLayoutParams(layoutParams);
        }
        // content 全屏
        layoutParams = contentRoot.getLayoutParams();
        if (layoutParams != null) {
            // Screen width is used directly for both sides rather than scaled.
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenWidth();
            contentRoot.setLayoutParams(layoutParams);
        }
        // close 36 36 top margin
        layoutParams = closeButton.getLayoutParams();
        if (layoutParams != null) {
            // The close button is 36 by 36 design units with a top margin of 40.
            layoutParams.width = layoutParams.height = (int) (36f * ration);
            ((MarginLayoutParams) layoutParams).topMargin = (int) (40f * ration);
            closeButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示红包，图片地址为空或者礼品信息无效则隐藏并不展示
     */
    public void showRedEnvelope(ProductDetailRedEnvelopeReceiveStyleEntity receiveStyle,
                                ProductDetailRedEnvelopeGainResultEntity gainResult) {

        // Stored before the checks, so onUseClick sees the latest result even when the view ends
        // up hidden.
        this.receiveStyle = receiveStyle;
        this.gainResult = gainResult;
        // The background and button image URLs are both required; if either is missing, the view
        // is hidden.
        if (receiveStyle == null || TextUtils.isEmpty(receiveStyle.bgUrl)
                || TextUtils.isEmpty(receiveStyle.btnUrl)) {
            setVisibility(GONE);
            return;
        }
        // 判断礼品信息是否有效，无效不展示
        if (gainResult == null || (gainResult.integral <= 0 && TextUtils.isEmpty(gainResult.prizeTplCode))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Starts transparent so the fade at the end begins from 0.
        setAlpha(0f);
        // 加载图片资源
        ImageDownloader.getInstance()
                .loadImages((hashMap) -> loadLocalImages(receiveStyle,hashMap),
                        (e)->loadRemoteImages(receiveStyle,e),
                        receiveStyle.bgUrl, receiveStyle.btnUrl);
        // 展示翻利成功结果
        if (gainResult.prizeCardType == 1) {
            // 优惠券
            coinContainer.setVisibility(GONE);
            couponContainer.setVisibility(VISIBLE);
            couponContentText.setText(gainResult.getCouponText(getContext()));
            prizeNameText.setVisibility(VISIBLE);
            prizeNameText.setText(gainResult.prizeName);
            if (!TextUtils.isEmpty(gainResult.maxDiscountDesc)) {
                maxDeductionText.setText(gainResult.maxDiscountDesc);
                maxDeductionText.setVisibility(VISIBLE);
            } else {
                maxDeductionText.setVisibility(GONE);
            }
        } else if (gainResult.prizeCardType == 2) {
            // 积分
            coinContainer.setVisibility(VISIBLE);
            couponContainer.setVisibility(GONE);
            maxDeductionText.setVisibility(GONE);
            coinContentText.setText(gainResult.getCoinsText(getContext()));
            prizeNameText.setVisibility(GONE);
        } else {
            // Any other card type hides the view before the fade-in runs.
            setVisibility(GONE);
            return;
        }
        // 展示动画
        animate().alpha(1f)
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    /**
     * The listener also runs after a use-button tap, through performClick in onUseClick.
     */
    public void setOnCloseClickListener(OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }
}
