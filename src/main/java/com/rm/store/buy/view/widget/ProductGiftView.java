/*
 * Shows one gift thumbnail above a fixed bold gift label, stacked and centred. bindGifts hides the
 * view in the China region or when the list is null or empty. Otherwise it loads the image of the
 * gift with the highest origin price.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuGiftEntity;

import java.util.List;

/**
 * 赠品
 */
@Deprecated
public class ProductGiftView extends LinearLayout {

    private ImageFilterView imageView;
    private TextView giftLabel;

    public ProductGiftView(Context context) {
        this(context, null);
    }

    public ProductGiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureLayout();
        createViews();
    }

    private void configureLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    private void createViews() {
        // 创建赠品图片视图
        imageView = new ImageFilterView(getContext());
        // The thumbnail is a 36 dp square drawn with 4 dp rounded corners, and the image is
        // stretched to fill it.
        LayoutParams params = new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp_36),
                getResources().getDimensionPixelOffset(R.dimen.dp_36)
        );
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setRound(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        addView(imageView);

        // 创建赠品标签
        giftLabel = new TextView(getContext());
        giftLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        giftLabel.setTextSize(TextSizeConfig.labelSize);
        giftLabel.getPaint().setFakeBoldText(true);
        giftLabel.setTextColor(getResources().getColor(R.color.black));
        giftLabel.setText(getResources().getString(com.rm.store.R.string.store_gift));
        giftLabel.setAllCaps(true);
        addView(giftLabel);
    }

    /**
     * 绑定赠品
     */
    public void bindGifts(List<SkuGiftEntity> skuGiftEntityList) {
        // The region check comes before the list, so the view stays hidden in China whatever gifts
        // are passed.
        if (RegionHelper.get().isChina()) {
            setVisibility(GONE);
            return;
        }
        int size = skuGiftEntityList == null ? 0 : skuGiftEntityList.size();
        if (size == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            //找赠品中金额最高的一个显示
            SkuGiftEntity skuGiftEntity = skuGiftEntityList.get(0);
            // A linear scan that replaces the pick only on a strictly higher price, so ties keep
            // the earlier gift; e.g. origin prices 30, 50, 50 pick index 1.
            if (size > 1) {
                for (int i = 1; i < size; i++) {
                    SkuGiftEntity otherSkuGiftEntity = skuGiftEntityList.get(i);
                    if (otherSkuGiftEntity.getOriginPrice() > skuGiftEntity.getOriginPrice()) {
                        skuGiftEntity = otherSkuGiftEntity;
                    }
                }
            }
            ImageLoader2.getInstance().loadUrl(getContext(), skuGiftEntity.imageUrl, imageView);
        }
    }
}
