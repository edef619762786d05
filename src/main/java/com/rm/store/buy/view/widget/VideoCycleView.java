/*
 * Carousel whose pages are image or video views built from CycleEntity items and shown in a
 * CycleViewPager. The constructor first creates the adapter, the page-change listener and a
 * default page size of screen width by screen width, and only then builds the pager, since the
 * pager reads that size. setData creates one view per image or video entity and passes the list to
 * the adapter, which forces the pager to recreate all its pages. The playerView field holds the
 * player of the most recently created video page, and page selection, clicks, onPause and onResume
 * all act on it. Clicks are reported through OnPageClickListener with the entity index stored in
 * each page's tag.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.base.widget.cycleview.CycleEntity;
import com.rm.base.widget.cycleview.CycleViewPager;
import com.rm.base.widget.cycleview.ViewPagerScroller;
import com.rm.store.R;
import com.rm.store.common.other.AppNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 支持视频的轮播图
 */
public class VideoCycleView extends FrameLayout implements LifecycleObserver {
    private final String TAG = VideoCycleView.class.getName();
    private CycleViewPager viewPager;
    private CycleAdapter pagerAdapter;
    private Context context;
    /**
     * Placeholder passed to the image loader when each page is created, so setDefaultImg affects
     * only pages built afterwards.
     */
    private int defaultImgRes = R.drawable.rmbase_cycle_place;//默认图片
    private OnPageClickListener pageClickListener;
    private OnCyclePageChangeListener cyclePageChangeListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Player of the last video page created by setData; null until a video page exists, and with
     * several video entries only the last one is reachable here.
     */
    private WindowPlayerView playerView;
    /**
     * Width and height used for the pager and for non-type-2 images; both default to the screen
     * width in init.
     */
    private int itemWidth;
    private int itemHeight;

    public VideoCycleView(Context context) {
        this(context, null);
    }

    public VideoCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setupViewPager();
    }

    private void init(Context context) {
        this.context = context;
        pagerAdapter = new CycleAdapter(null);
        // Pausing happens only when a cyclePageChangeListener is set, because the method returns
        // early otherwise; selecting any page other than 0 pauses a playing video, and returning
        // to 0 does not resume it.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (cyclePageChangeListener == null) {
                    return;
                }
                if (position != 0 && playerView != null && playerView.isPlaying()) {
                    playerView.pause();
                }
                cyclePageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        itemWidth = ScreenUtils.getScreenWidth();
        itemHeight = ScreenUtils.getScreenWidth();
    }

    private void setupViewPager() {
        createViewPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Reads itemWidth and itemHeight once; setItemSize called later changes image sizes in later
     * setData calls but not this pager's layout params.
     */
    private void createViewPager() {

        viewPager = new CycleViewPager(context);
        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        viewPager.setLayoutParams(layoutParams);
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getContext());
        // Slows the page-change scroll animation to 800 ms.
        viewPagerScroller.setScrollDuration(800);
        viewPagerScroller.initViewPagerScroll(viewPager);
        addView(viewPager);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            if (getChildCount() == 0) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public CycleViewPager getViewPager() {
        return viewPager;
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    /**
     * A null or empty list is ignored and the previous pages are kept. Entities that are neither
     * image nor video are dropped, so a page's position can differ from its tag: [image, other,
     * video] gives two pages tagged 0 and 2, and indexOf returns the first equal entity.
     */
    public void setData(List<CycleEntity> data) {
        if (viewPager == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            return;
        }
        List<View> views = new ArrayList<>();

        for (int index = 0; index < data.size(); index++) {
            CycleEntity item = data.get(index);
            if (item.isImageType()) {
                views.add(createImageItem(item, data.indexOf(item)));
            } else if (item.isVideoType()) {
                views.add(createVideoItem(item, data.indexOf(item)));
            }

        }
        // init always creates the adapter, so this normally takes the refresh branch, which swaps
        // the content of the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new CycleAdapter(views);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.refresh(views);
        }
        // Keeps every page alive, since instantiateItem reinserts the same view instances rather
        // than building new ones.
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.setCurrentItem(0, false);

    }

    /**
     * The tag holds the entity index that onItemClick reports. Type 2 images get no rounding and
     * fill the parent; all others use dp_8 corners and itemWidth by itemHeight.
     */
    private View createImageItem(CycleEntity data, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rmbase_item_cycle_vp, viewPager, false);
        itemView.setTag(position);
        itemView.setOnClickListener(view -> onItemClick(view));
        LinearLayout parentLayout = itemView.findViewById(R.id.ll_parent_layout);
        parentLayout.setGravity(Gravity.CENTER);
        ImageFilterView cycleVpImg = itemView.findViewById(R.id.iv_content);
        // 视频类型不加圆角
        float rectus = getResources().getDimension(R.dimen.dp_8);
        if (data.type == 2) {
            rectus = 0;
        }
        cycleVpImg.setRound(rectus);

        int width = data.type == 2 ? LinearLayout.LayoutParams.MATCH_PARENT : itemWidth;
        int height = data.type == 2 ? LinearLayout.LayoutParams.MATCH_PARENT : itemHeight;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        cycleVpImg.setLayoutParams(layoutParams);

        ImageLoader2.getInstance().loadUrlSized(context, data.getImage(), cycleVpImg, defaultImgRes, defaultImgRes);
        return itemView;
    }

    /**
     * Starts with the player hidden and the cover and play icon visible; onPlayEnd restores that
     * state. The player and cover are always square at screen width, whatever setItemSize set, and
     * this call overwrites playerView.
     */
    private View createVideoItem(CycleEntity data, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.store_item_video_cycle_vp, viewPager, false);
        itemView.setTag(position);
        playerView = itemView.findViewById(R.id.iv_content);
        playerView.initPlayer();
        playerView.setVisibility(View.GONE);
        ImageView cycleVpImg = itemView.findViewById(R.id.iv_cover_image);
        ImageView ivPlay = itemView.findViewById(R.id.iv_play);
        cycleVpImg.setOnClickListener(view -> onVideoCoverClick(cycleVpImg, ivPlay, data, view));
        playerView.setPlayerListener(new playback.PlayerListener() {

            @Override
            public void onPlayEnd() {
                playerView.setVisibility(GONE);
                cycleVpImg.setVisibility(VISIBLE);
                ivPlay.setVisibility(VISIBLE);
            }
        });
        itemView.setOnClickListener(v -> onVideoItemClick(v));
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        playerView.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        cycleVpImg.setLayoutParams(layoutParams);
        ImageLoader2.getInstance().loadUrlSized(context, data.getImage(), cycleVpImg, defaultImgRes, defaultImgRes);
        return itemView;
    }

    private void onItemClick(View view) {
        if (pageClickListener != null) {
            pageClickListener.onPageClick((int) view.getTag());
        }
    }

    private void onVideoCoverClick(ImageView cycleVpImg, ImageView ivPlay, CycleEntity data, View view) {
        // Nothing plays when the navigator intercepts; the cast needs the view's context to be an
        // Activity, or it throws ClassCastException.
        if (AppNavigator.getInstance().interceptIfNeeded((Activity) getContext())) {
            return;
        }
        // A cover click while the player is playing does nothing.
        if (!playerView.isPlaying()) {
            cycleVpImg.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            playerView.setVisibility(VISIBLE);
            String url = data.videoURL;
            playerView.play(url);
        }
    }

    /**
     * Clicking the page replays a stopped video, toggles the player controls and then reports the
     * click like an image page.
     */
    private void onVideoItemClick(View view) {
        if (!playerView.isPlaying()) {
            playerView.replay();
        }
        playerView.toggleControls();
        if (pageClickListener != null) {
            pageClickListener.onPageClick((int) view.getTag());
        }
    }

    /**
     * onPause and onResume forward to the current playerView only and must be called by the host.
     */
    public void onPause() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void onResume() {
        if (playerView != null) {
            playerView.resume();
        }
    }

    public void setDefaultImg(int defaultImgRes) {
        this.defaultImgRes = defaultImgRes;
    }

    /**
     * The value goes to setBackgroundColor, so it is a color, not a resource id; only pages
     * currently attached to the pager change.
     */
    public void setItemBackgroundColor(int id) {
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            viewPager.getChildAt(i).setBackgroundColor(id);
        }
    }

    public void setOnCyclePageChangeListener(OnCyclePageChangeListener listener) {
        this.cyclePageChangeListener = listener;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.pageClickListener = onPageClickListener;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public interface OnCyclePageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Holds the page views themselves; instantiateItem attaches the stored instance and
     * destroyItem only detaches it, so the same view is reused.
     */
    class CycleAdapter extends PagerAdapter {
        private List<View> views;
        /**
         * Number of getItemPosition calls still to answer POSITION_NONE; refresh sets it to the
         * page count, so after 3 pages the next 3 calls return NONE and later ones fall back to
         * the default.
         */
        private int pendingRefreshCount = 0;

        public CycleAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 刷新后强制重建已有页面
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                return PagerAdapter.POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // A null list, as at construction, means zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        /**
         * Copies into the adapter's own list, creating it when the adapter was built with null.
         */
        public void refresh(List<View> views) {
            if (this.views == null) {
                this.views = new ArrayList<>();
            }
            this.views.clear();
            this.views.addAll(views);
            pendingRefreshCount = getCount();
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
