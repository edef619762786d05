/*
 * Shows the images of one review as a vertical column of inflated image rows. setData replaces the
 * held review and builds one row per CycleEntity, loading its image URL with ImageLoader2. Tapping
 * an image marks its entity selected, opens the review viewer activity with the held review list,
 * and then clears the mark.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.view.ReviewsViewerActivity;

import java.util.ArrayList;

/**
 * 商详 - 评价内容图片列表
 */
public class ReviewsContentImageView extends LinearLayout {
    /**
     * Holds at most one review, the last non-null one given to setData, wrapped in a list so it
     * can be handed to the viewer.
     */
    private ArrayList<ReviewsEntity> reviews = new ArrayList<>();

    public ReviewsContentImageView(Context context) {
        super(context);
        initView();
    }

    private void addImageItem(String url, ArrayList<CycleEntity> cycleEntities, int position) {
        View imageView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_reviews_content_image_view, this, false);
        ImageView ivContent = imageView.findViewById(R.id.iv_content);
        ImageLoader2.getInstance().loadUrl(getContext(), url, ivContent);
        // The click captures the shared list and this row's index, so it changes the entity that
        // belongs to the tapped image.
        ivContent.setOnClickListener(view -> onImageClicked(cycleEntities, position, view));
        addView(imageView);
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    private void onImageClicked(ArrayList cycleEntities, int position, View view) {
        CycleEntity cycleEntity = ((CycleEntity) cycleEntities.get(position));
        // isSelected is true only while the viewer's start call runs and is reset right after it
        // returns.
        cycleEntity.isSelected = true;
        // The context is cast to Activity, so this works only when the view lives in an Activity.
        ReviewsViewerActivity.start((Activity) getContext(), reviews);
        cycleEntity.isSelected = false;
    }

    public void setData(ReviewsEntity reviewsEntity) {
        // A null review leaves the previous images in place, because clearing happens after this
        // check; a review without images clears them and returns at the image list's check below.
        if (reviewsEntity == null) {
            return;
        }
        reviews.clear();
        removeAllViews();
        reviews.add(reviewsEntity);
        if (reviews.size() <= 0) {
            return;
        }
        // Images come from the single held review; each entity's image field is the URL loaded for
        // its row.
        ArrayList<CycleEntity> cycleEntities = reviews.get(0).getCycleEntities();
        if (cycleEntities == null) {
            return;
        }
        for (int i = 0; i < cycleEntities.size(); i++) {
            addImageItem(cycleEntities.get(i).image, cycleEntities, i);
        }
    }

    public ReviewsContentImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReviewsContentImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
