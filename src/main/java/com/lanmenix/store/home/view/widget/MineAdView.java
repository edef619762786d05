/*
 * Shows one full-width advertising image inside a frame. bindAd clears any earlier child, hides
 * the frame when the entity is null or has no image URL, and otherwise adds the ImageView built by
 * createAdView. A click on that image sends the entity's redirect type, resource and extra through
 * the shared activity-start helper with the source tag "advertise".
 */
package com.lanmenix.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.home.model.entity.MineAdEntity;

public class MineAdView extends FrameLayout {

    public MineAdView(Context context) {
        this(context, null);
    }

    public MineAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
    }

    /**
     * 初始化LayoutParams
     */
    private void initLayoutParams() {
        // The frame fills the parent's width but wraps its height, so its height comes from the
        // single image child that createAdView sizes.
        setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 广告点击
     *
     * @param item 广告 {@link MineAdEntity}
     * @param v    {@link View}
     */
    private void onAdClick(MineAdEntity item, View v) {
        if (item == null) {
            return;
        }
        // The context is cast to Activity, so this view must be created with an Activity context.
        RmActivityStartHelper.get().start((Activity) getContext(), item.redirectType, item.resource,
            item.getExtra(), "advertise");
    }

    public View createAdView(MineAdEntity adEntity) {
        ImageView imageView = new ImageView(getContext());
        // The dp_8 subtracted twice matches the left and right margins set below, so the image
        // plus margins span the screen width.
        int width = ScreenUtils.getScreenWidth() - 2 * getResources().getDimensionPixelOffset(R.dimen.dp_8);

        int height;
        // When both image dimensions are positive, height is width times the entity's imageHeight
        // / imageWidth expression.
        if (adEntity.imageWidth > 0 && adEntity.imageHeight > 0) {
            height = (int) (width * (adEntity.imageHeight / adEntity.imageWidth));
        } else {
            // Fallback ratio of 120:516; for a 1000 px width this gives (int)(1000 * 0.2326) = 232
            // px.
            height = (int) (width * ((float) 120 / 516));
        }
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(getContext(), adEntity.adImage, imageView);
        imageView.setOnClickListener(v -> onAdClick(adEntity, v));
        return imageView;
    }

    public void bindAd(MineAdEntity adEntity) {
        // Old children are removed first so that rebinding never stacks a second image.
        removeAllViews();
        if (adEntity == null || TextUtils.isEmpty(adEntity.adImage)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            addView(createAdView(adEntity));
        }
    }
}
