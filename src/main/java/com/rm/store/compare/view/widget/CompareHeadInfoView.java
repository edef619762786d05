/*
 * Renders three heat comparison rows for two products: release month and year, a best-selling
 * index and a view index. bindHeatInfo requires both entities and turns each value into display
 * text, using --/-- for missing or non-positive values. It passes text, size, colour and boldness
 * to bindRow for each row view. Valid indices are drawn bold in the highlight colour, and
 * everything else in the default colour; the view starts GONE.
 */
package com.rm.store.compare.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.util.TextSizeConfig;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.compare.model.entity.CompareHeatInfoEntity;

public class CompareHeadInfoView extends FrameLayout {
    /**
     * Row containers from the inflated layout; each holds left and right key and value text views
     * that bindRow fills.
     */
    private View trendsView;
    private View bestSellingView;
    private View releaseTimeView;
    private int defaultColor;
    private int highlightColor;

    public CompareHeadInfoView(@NonNull Context context) {
        this(context, null);
    }

    public CompareHeadInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareHeadInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matchWidth();
        initViews();
        setVisibility(GONE);
        // Colours are resolved once here; only bindHeatInfo reads them, so reading them after
        // initViews changes nothing.
        defaultColor = context.getResources().getColor(R.color.store_color_333333);
        highlightColor = context.getResources().getColor(R.color.store_color_ff8533);
    }

    private void initViews() {
        // Inflated with a null root, so the layout's own root size attributes are ignored and
        // addView applies FrameLayout's default params instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_compare_head_info, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        releaseTimeView = view.findViewById(R.id.view_release_time);
        bestSellingView = view.findViewById(R.id.view_best_selling_index_time);
        trendsView = view.findViewById(R.id.view_days_trends);
        addView(view);
    }

    private void matchWidth() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    public void bindHeatInfo(CompareHeatInfoEntity entityLeft, CompareHeatInfoEntity entityRight) {
        // Both sides are needed; one missing entity hides all three rows.
        if (entityLeft == null || entityRight == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        //上市时间
        String title = getContext().getString(R.string.store_compare_release_time);
        String releaseTimeLeft = "--/--";
        String releaseTimeRight = "--/--";
        // Zero or a negative timeToMarket keeps the placeholder instead of being formatted.
        if (entityLeft.timeToMarket > 0) {
            releaseTimeLeft = FormatUtil.formatMonthYear(entityLeft.timeToMarket);
        }
        if (entityRight.timeToMarket > 0) {
            releaseTimeRight = FormatUtil.formatMonthYear(entityRight.timeToMarket);
        }
        // Release dates always use the default colour and normal weight, whatever their value.
        bindRow(releaseTimeView, title, releaseTimeLeft, releaseTimeRight, TextSizeConfig.DATE_TEXT_SIZE, TextSizeConfig.DATE_TEXT_SIZE,
                defaultColor, defaultColor, false, false);

        //下单指数
        title = getContext().getString(R.string.store_compare_best_selling_index);
        // Only a positive index counts as present. For example, a left hotHeat of 120 and a right
        // of 0 shows 120 bold in the highlight colour, and --/-- not bold in the default colour.
        boolean isValidLeftHotHeat = entityLeft.hotHeat > 0;
        boolean isValidRightHotHeat = entityRight.hotHeat > 0;
        String heatLeftValue = isValidLeftHotHeat ? String.valueOf(entityLeft.hotHeat) : "--/--";
        String heatRightValue = isValidRightHotHeat ? String.valueOf(entityRight.hotHeat) : "--/--";
        bindRow(bestSellingView, title, heatLeftValue, heatRightValue, TextSizeConfig.INDEX_TEXT_SIZE, TextSizeConfig.INDEX_TEXT_SIZE,
                isValidLeftHotHeat ? highlightColor : defaultColor, isValidRightHotHeat ? highlightColor : defaultColor, isValidLeftHotHeat, isValidRightHotHeat);

        //浏览指数
        title = getContext().getString(R.string.store_compare_best_view);
        boolean isValidLeftPopularityHeat = entityLeft.popularityHeat > 0;
        boolean isValidRightPopularityHeat = entityRight.popularityHeat > 0;
        String popularityLeftValue = isValidLeftPopularityHeat ? String.valueOf(entityLeft.popularityHeat) : "--/--";
        String popularityRightValue = isValidRightPopularityHeat ? String.valueOf(entityRight.popularityHeat) : "--/--";
        bindRow(trendsView, title, popularityLeftValue, popularityRightValue, TextSizeConfig.INDEX_TEXT_SIZE, TextSizeConfig.INDEX_TEXT_SIZE,
                isValidLeftPopularityHeat ? highlightColor : defaultColor, isValidRightPopularityHeat ? highlightColor : defaultColor, isValidLeftPopularityHeat, isValidRightPopularityHeat);
    }

    /**
     * Sets every style property on each call, so a reused row carries no bold or colour left from
     * earlier data; the same title fills both key views.
     */
    public void bindRow(View rowView, String title, String valueLeft, String valueRight, int txtSizeValueLeft, int txtSizeValueRight, int colorValueLeft, int colorValueRight,
                        boolean boldValueLeft, boolean boldValueRight) {
        TextView tvTitleLeft = rowView.findViewById(R.id.tv_key_left);
        TextView tvValueLeft = rowView.findViewById(R.id.tv_value_left);
        TextView tvTitleRight = rowView.findViewById(R.id.tv_key_right);
        TextView tvValueRight = rowView.findViewById(R.id.tv_value_right);
        tvTitleLeft.getPaint().setFakeBoldText(true);
        tvTitleRight.getPaint().setFakeBoldText(true);
        // setTextSize with a single number uses scaled pixels, so the TextSizeConfig values are
        // read as sp.
        tvValueLeft.setTextSize(txtSizeValueLeft);
        tvValueRight.setTextSize(txtSizeValueRight);
        tvValueLeft.getPaint().setFakeBoldText(boldValueLeft);
        tvValueRight.getPaint().setFakeBoldText(boldValueRight);
        tvValueLeft.setTextColor(colorValueLeft);
        tvValueRight.setTextColor(colorValueRight);
        tvTitleLeft.setText(title);
        tvTitleRight.setText(title);
        tvValueLeft.setText(valueLeft);
        tvValueRight.setText(valueRight);
    }
}
