/*
 * Shows a centred row of short service promises separated by thin vertical dividers. The set is
 * chosen once by region at construction: four texts and three dividers for China, three texts and
 * two dividers elsewhere. The children are not rebuilt afterwards. applyUiConfig only recolours
 * them, setting the text colour of TextViews and the background of dividers from one shared title
 * colour.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

/**
 * offer
 */
public class HomeOfferView extends LinearLayout {
    public HomeOfferView(Context context) {
        this(context, null);
    }

    public HomeOfferView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOfferView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs only from the constructor, so the region is read once when the view is created and
        // the items are not rebuilt later.
        addItemsByRegion();
    }

    private TextView createTextView(String title) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TextSizeConfig.CAPTION_SIZE);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(title);
        // applyUiConfig changes only the colour, so configured colours are also drawn at this 0.6
        // alpha.
        textView.setAlpha(0.6f);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void addChinaItems() {
        addView(createTextView(getResources().getString(com.rm.store.R.string.store_7_days_to_return)));
        // Dividers sit between texts and never at the ends, so children alternate text, divider,
        // text.
        addView(getLineView());
        addView(createTextView(getResources().getString(com.rm.store.R.string.store_15_days_exchange)));
        addView(getLineView());
        addView(createTextView(getResources().getString(com.rm.store.R.string.store_free_shipping_over_79)));
        addView(getLineView());
        addView(createTextView(getResources().getString(com.rm.store.R.string.store_genuine_security)));
    }

    private void addItemsByRegion() {
        if (RegionHelper.get().isChina()) {
            addChinaItems();
        } else {
            addGlobalItems();
        }
    }

    private void addGlobalItems() {
        addView(createTextView(getResources().getString(com.rm.store.R.string.store_free_shipping)));
        addView(getLineView());
        addView(createTextView(getResources().getString(com.rm.store.R.string.store_secure_payments)));
        addView(getLineView());
        addView(createTextView(getResources().getString(com.rm.store.R.string.store_cash_on_delivery)));
    }

    private View getLineView() {
        View lineView = new View(getContext());
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        // Each divider is 1dp wide and 8dp tall with 16dp margins on both sides. It is painted
        // black at 0.6 alpha until applyUiConfig repaints it.
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_1), getResources().getDimensionPixelOffset(R.dimen.dp_8));
        params.leftMargin = margin;
        params.rightMargin = margin;
        lineView.setLayoutParams(params);
        lineView.setBackgroundColor(getResources().getColor(R.color.black));
        lineView.setAlpha(0.6f);
        return lineView;
    }

    /**
     * 应用UI配置
     */
    public void applyUiConfig(HomeItemUiConfigEntity uiConfig) {
        // Walks every child built by addItemsByRegion. The only non-TextView children are
        // dividers, so texts and dividers end up the same colour.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child instanceof TextView) {
                // A null config falls back to black, matching the colours set at construction.
                if (uiConfig == null) {
                    ((TextView) child).setTextColor(getResources().getColor(R.color.black));
                } else {
                    ((TextView) child).setTextColor(Color.parseColor(uiConfig.getTitleColor()));
                }
            } else {
                if (uiConfig == null) {
                    child.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    child.setBackgroundColor(Color.parseColor(uiConfig.getTitleColor()));
                }
            }
        }
    }
}
