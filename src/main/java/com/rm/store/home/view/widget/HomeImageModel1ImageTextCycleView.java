/*
 * A carousel whose pages are each inflated from a layout holding an image, the text overlay and a
 * reserve view, all bound from the same HomeItemContentEntity. createItemView sizes the image to
 * the carousel's item size and applies the item background colour. It forwards page taps to the
 * page click listener, using the page index stored as the view tag. Entities of any other type
 * fall back to the base CycleView page.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.cycleview.CycleView;
import com.rm.store.R;
import com.rm.store.home.model.entity.HomeItemContentEntity;

/**
 * desc   : 首页模块1图文轮播控件，也包括预约等状态
 */
public class HomeImageModel1ImageTextCycleView extends CycleView {
    public HomeImageModel1ImageTextCycleView(Context context) {
        this(context, null);
    }

    public HomeImageModel1ImageTextCycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImageModel1ImageTextCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createItemView(CycleEntity cycleEntity, int position) {
        if (cycleEntity instanceof HomeItemContentEntity) {
            HomeItemContentEntity itemContentEntity = (HomeItemContentEntity) cycleEntity;
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(
                    R.layout.store_item_home_image_model1_image_text_cycle, viewPager, false);
            rootView.setBackgroundColor(itemBackgroundColor);
            // The position is kept in the tag so the click handler reports the index this page was
            // created for.
            rootView.setTag(position);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick((Integer) v.getTag());
                    }
                }
            });
            ImageView imageView = rootView.findViewById(R.id.iv_content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    itemWidth, itemHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(params);
            // defaultImg is passed in both image slots, and the entity's gif loop count is passed
            // along.
            ImageLoader2.getInstance().loadUrlWithOptions(context,
                    itemContentEntity.getImage(),
                    imageView, defaultImg, defaultImg, itemContentEntity.gifLoopCount);
            HomeImageModel1ImageTextChildView textChildView = rootView.findViewById(R.id.view_image_text);
            // The overlay and reserve views both get itemWidth so they can scale to the page
            // width.
            textChildView.bindData(itemContentEntity, itemWidth);
            HomeImageModel1ReserveView reserveView = rootView.findViewById(R.id.view_reserve);
            reserveView.bind(itemContentEntity, itemWidth);
            return rootView;
        }
        return super.createItemView(cycleEntity, position);
    }
}
