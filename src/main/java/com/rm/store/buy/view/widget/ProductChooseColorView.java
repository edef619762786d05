/*
 * Shows a color picker: a title above a wrapping grid of color cards, each about a third of the
 * screen wide, with a cover photo, a name and a zoom button. setColors builds one card per color
 * and marks the first as selected. selectColor moves the selected and bold state between cards by
 * index and reports the old and new positions to the listener, while selectColorQuietly does the
 * same without reporting. Each card's index is its view tag, and the container's children and
 * colorViews are added in the same order, so a position refers to the same card in both.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SpuColorEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductChooseColorView extends LinearLayout {

    /**
     * onColorChanged receives the previous and new positions; onZoomUp receives the position of a
     * card whose zoom button was tapped.
     */
    public interface OnColorChangeListener {

        void onColorChanged(int oldPos, int newPos);

        void onZoomUp(int pos);
    }

    // 颜色容器
    private FloatLayout colorContainer;

    // 颜色项目
    private List<View> colorViews;

    // 选中的颜色项目
    private int checkPos;

    // 颜色选择监听器
    private OnColorChangeListener changeListener;

    public ProductChooseColorView(Context context) {
        super(context);
        this.colorViews = new ArrayList<>();
        initLayout();
        initTitle();
        initContainer();
    }

    public ProductChooseColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.colorViews = new ArrayList<>();
        initLayout();
        initTitle();
        initContainer();
    }

    public ProductChooseColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.colorViews = new ArrayList<>();
        initLayout();
        initTitle();
        initContainer();
    }

    /**
     * Card width in pixels, a third of the screen width less 60 dp, computed once in initLayout;
     * for example a 1080 px screen at density 3 gives (1080 − 180) / 3 = 300.
     */
    private int itemWidth;

    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);

        // 颜色项目宽度
        try {
            // Any exception is swallowed and itemWidth keeps its default of 0.
            itemWidth = (int) ((ScreenUtils.getScreenWidth() - DensityUtil.dp2px(60)) / 3.0f);
        } catch (Exception exception) {
        }
    }

    private void initTitle() {
        TextView title = new TextView(getContext());
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        titleLayoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        title.setLayoutParams(titleLayoutParams);
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        title.setTextSize(TextSizeConfig.titleTextSize);
        title.setText(getResources().getString(R.string.store_color));
        addView(title);
    }

    private void initContainer() {
        colorContainer = new FloatLayout(getContext());
        colorContainer.setChildHorizontalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12));
        colorContainer.setChildVerticalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        LayoutParams colorLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        colorLayoutParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        colorLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        colorLayoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        colorContainer.setLayoutParams(colorLayoutParams);
        addView(colorContainer);
    }

    // 创建颜色View
    private View createColorView(SpuColorEntity color, int index) {
        // Inflated against colorContainer so the card gets the container's layout-param type; only
        // the width is then overridden.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_color, colorContainer, false);

        // 调整项目宽度
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
        }

        // Only the first card starts selected and bold, matching the checkPos of 0 that setColors
        // sets.
        itemView.setSelected(index == 0);

        // 封面
        ImageView coverImage = itemView.findViewById(R.id.iv_color_cover);
        // Each color needs at least one SKU; the cover is the first window photo of the first SKU
        // and is left unloaded when there are none.
        List<CycleEntity> photos = color.skus.get(0).getWindowPhoto();
        if (photos != null && photos.size() > 0) {
            ImageLoader2.getInstance().loadUrl(getContext(), photos.get(0).getImage(), coverImage);
        }

        // 名称
        TextView colorName = itemView.findViewById(R.id.tv_color_name);
        colorName.getPaint().setFakeBoldText(index == 0);
        colorName.setText(color.getColorName());

        // The tag carries the index that the click handlers pass to selectColor.
        itemView.setTag(index);
        itemView.setOnClickListener(v -> onColorClick(v));

        // 放大图
        itemView.findViewById(R.id.iv_zoom_up).setOnClickListener(v -> onZoomClick(itemView, v));
        return itemView;
    }

    private void onColorClick(View view) {
        int pos = (int) view.getTag();
        selectColor(pos, true);
    }

    /**
     * Does nothing without a listener; otherwise it selects the card, which calls onColorChanged
     * if the selection changed, then calls onZoomUp.
     */
    private void onZoomClick(View itemView, View view) {
        if (changeListener != null) {
            int pos = (int) itemView.getTag();
            selectColor(pos, true);
            changeListener.onZoomUp(pos);
        }
    }

    /**
     * Returns at once when pos is already selected, and positions outside the built cards are not
     * drawn but still become checkPos. For example, with checkPos 0, selectColor(2, true) clears
     * card 0's selected and bold state, sets both on card 2 and calls onColorChanged(0, 2).
     */
    public void selectColor(int pos, boolean notify) {
        if (checkPos == pos) {
            return;
        }
        if (checkPos >= 0 && checkPos < colorViews.size()) {
            colorContainer.getChildAt(checkPos).setSelected(false);
            TextView checkText = colorContainer.getChildAt(checkPos).findViewById(R.id.tv_color_name);
            checkText.getPaint().setFakeBoldText(false);
        }
        if (pos >= 0 && pos < colorViews.size()) {
            colorContainer.getChildAt(pos).setSelected(true);
            TextView checkText = colorContainer.getChildAt(pos).findViewById(R.id.tv_color_name);
            checkText.getPaint().setFakeBoldText(true);
        }
        int oldPos = checkPos;
        checkPos = pos;
        if (changeListener != null && notify) {
            changeListener.onColorChanged(oldPos, checkPos);
        }
    }

    /**
     * Ignores an empty picker or an out-of-range pos and never notifies the listener.
     */
    public void selectColorQuietly(int pos) {
        if (colorViews == null || colorViews.size() == 0) {
            return;
        }
        if (pos >= 0 && pos < colorViews.size()) {
            selectColor(pos, false);
        }
    }

    public int getCheckPos() {
        return checkPos;
    }

    // 设置颜色列表
    public void setColors(List<SpuColorEntity> colors) {
        // Clears old cards first; with a null or empty list the picker stays empty and checkPos
        // keeps its previous value.
        if (colorContainer.getChildCount() > 0) {
            colorContainer.removeAllViews();
            colorViews.clear();
        }
        if (colors == null || colors.size() == 0) {
            return;
        }
        checkPos = 0;
        for (int i = 0; i < colors.size(); i++) {
            View itemView = createColorView(colors.get(i), i);
            colorContainer.addView(itemView);
            colorViews.add(itemView);
        }
    }

    public void setChangeListener(OnColorChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
