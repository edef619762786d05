/*
 * Full-screen image pager. start packs the images and a start index into the intent, and init
 * reads them back and clamps the index. initViews builds a ViewPager whose pages are plain
 * ImageViews that close the screen when tapped. A counter label shows position plus one over the
 * total and is refreshed on every page change.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看图片，点击图片关闭
 */
public class PictureViewerActivity extends StoreBaseActivity {

    private ArrayList<CycleEntity> mEntities;
    private int mIndex;
    private TextView mIndexTv;

    public static void start(Activity activity, List<CycleEntity> entities) {
        start(activity, entities, 0);
    }

    public static void start(Activity activity, List<CycleEntity> entities, int index) {
        // Null or empty lists are dropped here, so the viewer only opens with images to show. The
        // list is copied into an ArrayList because the parcelable extra needs that type.
        if (activity == null || entities == null || entities.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PictureViewerActivity.class);
        intent.putParcelableArrayListExtra("entities", new ArrayList<>(entities));
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * 评论图片预览
     */
    public static void startPreview(Activity activity, ArrayList<CycleEntity> entities, int index) {
        start(activity, entities, index);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mEntities = getIntent().getParcelableArrayListExtra("entities");
        if (mEntities == null || mEntities.isEmpty()) {
            finish();
            return;
        }
        // Clamps the index to 0..size-1; for example, with 3 images an index of 5 becomes 2 and -1
        // becomes 0.
        mIndex = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), mEntities.size() - 1));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_pircture_viewer);
    }

    @Override
    public void initViews() {
        // init may already have called finish on an empty list, and this guard keeps initViews
        // from building a pager over it.
        if (mEntities == null || mEntities.isEmpty()) {
            return;
        }
        mIndexTv = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.vp_content);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndex(position);
            }
        });
        // Setting the pager to the position it already holds does not fire onPageSelected, as with
        // index 0, so the label is set directly as well.
        viewPager.setCurrentItem(mIndex);
        refreshIndex(mIndex);
    }

    private void refreshIndex(int position) {
        // For example, position 0 of 4 images shows 1/4.
        mIndexTv.setText((position + 1) + "/" + mEntities.size());
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a plain identity
            // check matches view and key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            ImageLoader2.getInstance().loadUrl(PictureViewerActivity.this, mEntities.get(position).getImage(), imageView);
            // The page is added to the container here and removed again in destroyItem, so pages
            // are built only as the pager asks for them.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
