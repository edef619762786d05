/*
 * Builds a summary of the current product choice in two rows. The first is a 40dp info row with a
 * bold title, color and spec tags, the quantity and a dimmed right arrow. Below it is a row of
 * small rounded color thumbnails. Both rows are created in code during construction, and the owner
 * fills them through setSkuInfo and setColorPhotos, which work independently of each other.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;

import java.util.List;

/**
 * R here refers to the base library's resources, so this module's own strings, colors and
 * drawables are named through com.rm.store.R in full.
 */
public class ProductChooseView extends LinearLayout {

    private TextView colorNameText;

    private TextView specText;

    private TextView numText;

    private LinearLayout photoLayout;

    public ProductChooseView(Context context) {
        this(context, null);
    }

    public ProductChooseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Children are added in call order: the info row first, then the photo row.
        super(context, attrs, defStyleAttr);
        initLayout();
        initInfoRow();
        initPhotoRow();
    }

    /**
     * Each thumbnail is a 32dp square with an 8dp right gap and 4dp rounded corners; the
     * background color shows until ImageLoader2 fills in the image from the URL.
     */
    private View createPhotoView(String url) {
        ImageFilterView photoView = new ImageFilterView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp_32),
                getResources().getDimensionPixelOffset(R.dimen.dp_32));
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        photoView.setLayoutParams(layoutParams);
        photoView.setBackgroundColor(getResources().getColor(com.rm.store.R.color.store_color_f7f7f7));
        photoView.setRound(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        ImageLoader2.getInstance().loadUrl(getContext(), url, photoView);
        return photoView;
    }

    private void initInfoRow() {
        LinearLayout infoRow = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_40));
        infoRow.setLayoutParams(layoutParams);
        infoRow.setOrientation(HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView chooseTitle = new TextView(getContext());
        chooseTitle.setTextSize(TextSizeConfig.titleTextSize);
        chooseTitle.setTextColor(getResources().getColor(R.color.color_000000));
        chooseTitle.setText(getResources().getString(com.rm.store.R.string.store_choose));
        chooseTitle.getPaint().setFakeBoldText(true);
        LayoutParams layoutParams1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        chooseTitle.setLayoutParams(layoutParams1);
        infoRow.addView(chooseTitle);
        int tagMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // The color and spec tags size to their text on a single line, ellipsized at the end, and
        // reuse the 4dp tag padding as the gap after each tag.
        colorNameText = new TextView(getContext());
        colorNameText.setTextSize(TextSizeConfig.contentTextSize);
        colorNameText.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_666666));
        colorNameText.setBackground(getResources().getDrawable(com.rm.store.R.drawable.store_common_radius4_f5f5f5));
        colorNameText.setPadding(tagMargin, 0, tagMargin, 0);
        colorNameText.setLines(1);
        colorNameText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = tagMargin;
        colorNameText.setLayoutParams(layoutParams2);
        infoRow.addView(colorNameText);
        specText = new TextView(getContext());
        specText.setTextSize(TextSizeConfig.contentTextSize);
        specText.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_666666));
        specText.setBackground(getResources().getDrawable(com.rm.store.R.drawable.store_common_radius4_f5f5f5));
        specText.setPadding(tagMargin, 0, tagMargin, 0);
        specText.setLines(1);
        specText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams3 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.rightMargin = tagMargin;
        specText.setLayoutParams(layoutParams3);
        infoRow.addView(specText);
        numText = new TextView(getContext());
        numText.setTextSize(TextSizeConfig.contentTextSize);
        numText.setTextColor(getResources().getColor(R.color.color_000000));
        numText.setLines(1);
        numText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the quantity text all remaining space, which keeps the
        // arrow at the far end of the row and lets a long count ellipsize instead of squeezing the
        // tags.
        LayoutParams layoutParams4 = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1);
        layoutParams4.rightMargin = tagMargin;
        numText.setLayoutParams(layoutParams4);
        infoRow.addView(numText);
        ImageView arrowIcon = new ImageView(getContext());
        arrowIcon.setLayoutParams(new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp_16),
                getResources().getDimensionPixelOffset(R.dimen.dp_16)));
        // The arrow is drawn at 30% opacity, and no click handling is set on it here.
        arrowIcon.setAlpha(0.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setImageResource(com.rm.store.R.drawable.store_product_details_arrow_right);
        infoRow.addView(arrowIcon);
        addView(infoRow);
    }

    private void initPhotoRow() {
        photoLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_44));
        photoLayout.setLayoutParams(layoutParams);
        photoLayout.setOrientation(HORIZONTAL);
        addView(photoLayout);
    }

    private void initLayout() {
        // Forces full width and wrap-content height, and adds 16dp of horizontal padding shared by
        // both rows.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setPadding(
                getResources().getDimensionPixelOffset(R.dimen.dp_16), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_16), 0);
        setOrientation(VERTICAL);
    }

    /**
     * 设置商品信息
     *
     * @param spuColorEntity
     * @param skuEntity
     * @param num
     */
    public void setSkuInfo(SpuColorEntity spuColorEntity, SkuEntity skuEntity, int num) {
        // A null color or SKU leaves the previous text in place. A quantity of zero or less is
        // shown as 1, so num 0 renders as x 1.
        if (spuColorEntity == null || skuEntity == null) {
            return;
        }
        if (num <= 0) {
            num = 1;
        }
        colorNameText.setText(spuColorEntity.getColorName());
        // The spec tag is hidden when the SKU has no spec, so the quantity follows the color tag
        // directly.
        specText.setVisibility(TextUtils.isEmpty(skuEntity.spec) ? GONE : VISIBLE);
        specText.setText(skuEntity.spec);
        numText.setText("x " + num);
    }

    /**
     * 设置颜色缩略图
     *
     * @param entities
     */
    public void setColorPhotos(List<SpuColorEntity> entities) {
        // A null or empty list returns before clearing, so the thumbnails already shown are kept;
        // any other list rebuilds the row from scratch.
        if (entities == null || entities.size() == 0) {
            return;
        }
        photoLayout.removeAllViews();
        for (SpuColorEntity color : entities) {
            // Each color adds at most one thumbnail, the first window photo of its first SKU.
            // Colors with no SKUs or no photos are skipped, so the row can hold fewer thumbnails
            // than there are colors.
            if (color == null || color.skus == null || color.skus.size() == 0) {
                continue;
            }
            List<CycleEntity> photos = color.skus.get(0).getWindowPhoto();
            if (photos == null || photos.size() == 0) {
                continue;
            }
            photoLayout.addView(createPhotoView(photos.get(0).getImage()));
        }
    }


}
