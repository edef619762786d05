/*
 * Shows a trade-in area that switches between two child layouts added to this frame: a default one
 * with a title and an action button, and a filled one with the chosen device's cover, name and
 * quote, a remove button and an optional hint row. setData stores the entity and picks the layout.
 * Passing null returns to the default layout, or hides the whole view when
 * setIsOnlyShowSelectView(true) was called. The overridden setVisibility lets the view appear only
 * when RegionHelper reports India; in any other region every visibility change, including those
 * from the constructor and setData, becomes GONE.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.base.app.helper.RegionHelper;
import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.buy.model.entity.TradeInsInfoEntity;
import com.rm.store.common.other.RegionConfig;

/**
 * 异业
 */
public class TradeInsView extends FrameLayout {

    /**
     * view
     */
    private View normalView;
    private TextView normalTitleView;
    private TextView availNowView;
    private View tradeInsView;
    private TextView tradeInsTitleView;
    private ImageView coverView;
    private TextView deviceView;
    private TextView quoteView;
    /**
     * Starts hidden; setEtaVisibility is the only method that changes it.
     */
    private LinearLayout hintLayout;

    /**
     * entity
     */
    private TradeInsInfoEntity tradeInsEntity;
    /**
     * 未选择时是否直接隐藏
     */
    private boolean onlyShowSelectView;

    public TradeInsView(@NonNull Context context) {
        this(context, null);
    }

    public TradeInsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeInsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // Hidden until setData runs, and in regions other than India it stays hidden regardless.
        setVisibility(View.GONE);
    }

    private void initViews() {
        initNormalView();
        initTradeInsView();
        // Both layouts stay in the frame and only one is visible at a time, starting with the
        // default one.
        normalView.setVisibility(VISIBLE);
        tradeInsView.setVisibility(GONE);
    }

    private void initNormalView() {
        normalView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_tradeins_normal, this, false);
        normalTitleView = normalView.findViewById(R.id.tv_title);
        availNowView = normalView.findViewById(R.id.tv_avail_now);
        addView(normalView);
    }


    private void initTradeInsView() {
        tradeInsView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_tradeins, this, false);
        tradeInsTitleView = tradeInsView.findViewById(R.id.tv_tradeins_title);
        coverView = tradeInsView.findViewById(R.id.iv_tradins_cover);
        deviceView = tradeInsView.findViewById(R.id.tv_tradeins_device);
        quoteView = tradeInsView.findViewById(R.id.tv_tradeins_quote);

        View removeView = tradeInsView.findViewById(R.id.tv_remove);
        // Remove goes through setData(null), so the stored entity is cleared and getTradeInsEntity
        // returns null afterwards.
        removeView.setOnClickListener(v -> setData(null));

        hintLayout = tradeInsView.findViewById(R.id.ll_hint);
        hintLayout.setVisibility(View.GONE);
        addView(tradeInsView);
    }

    /**
     * Null until setData receives an entity, and again after remove or setData(null).
     */
    public TradeInsInfoEntity getTradeInsEntity() {
        return tradeInsEntity;
    }

    /**
     * 设置ETA hint 可见
     */
    public void setEtaVisibility(int visibility) {
        hintLayout.setVisibility(visibility);
        // Title colours in both layouts follow the hint: black while it is VISIBLE, the 6a6a6a
        // grey for INVISIBLE or GONE.
        if (visibility == VISIBLE) {
            normalTitleView.setTextColor(getResources().getColor(R.color.color_000000));
            tradeInsTitleView.setTextColor(getResources().getColor(R.color.color_000000));
        } else {
            normalTitleView.setTextColor(getResources().getColor(R.color.color_6a6a6a));
            tradeInsTitleView.setTextColor(getResources().getColor(R.color.color_6a6a6a));
        }
    }

    /**
     * 设置 在未选择异业品时，是否直接隐藏整个视图
     */
    public void setIsOnlyShowSelectView(boolean isShow) {
        // Only read on later setData(null) calls; the current display does not change here.
        onlyShowSelectView = isShow;
    }

    public void setData(TradeInsInfoEntity info) {
        this.tradeInsEntity = info;
        // Requests visibility first, and the null branch may hide it again; each request goes
        // through the overridden setVisibility.
        setVisibility(View.VISIBLE);
        if (tradeInsEntity == null) {
            if (onlyShowSelectView) {
                setVisibility(GONE);
            } else {
                normalView.setVisibility(VISIBLE);
                tradeInsView.setVisibility(GONE);

                // Blanks the filled layout's image and texts, so a later entity is not shown
                // beside stale values.
                coverView.setImageResource(R.drawable.store_common_default_img_40x40);
                deviceView.setText("");
                quoteView.setText("");
            }
        } else {
            normalView.setVisibility(GONE);
            tradeInsView.setVisibility(VISIBLE);

            ImageLoader2.getInstance().loadUrlSized(getContext(), tradeInsEntity.imageUrl, coverView,
                    R.drawable.store_common_default_img_40x40, R.drawable.store_common_default_img_40x40);
            deviceView.setText(String.format(getResources().getString(R.string.store_exchange_device_colon), tradeInsEntity.deviceName));
            // The quote text joins the region currency symbol, a space and the quote value before
            // the format string is applied.
            quoteView.setText(String.format(getResources().getString(R.string.store_quote_colon), RegionConfig.getInstance().getCurrencySymbol() + " " + tradeInsEntity.quote));
        }
    }

    /**
     * 设置立即使用 按钮点击监听，未选中是有效
     */
    public void setOnAvailNowClickListener(OnClickListener listener) {
        // A null listener is ignored, so passing null cannot remove a listener that is already
        // set.
        if (availNowView != null && listener != null) {
            availNowView.setOnClickListener(listener);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Outside India the requested value is ignored and GONE is applied instead.
        if (RegionHelper.get().isIndia()) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(GONE);
        }
    }
}
