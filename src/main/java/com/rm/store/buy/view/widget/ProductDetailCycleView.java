/*
 * Shows a square, swipeable product carousel. It builds one page View per CycleEntity (image or
 * scene, video, or reviews) and hands the list to an inner PagerAdapter that keeps those fixed
 * View instances. Video pages start as a cover image; tapping the cover starts the shared
 * WindowPlayerView and shows the sound toggle, and selecting any page other than index 0 pauses
 * it. Page taps are reported through PageClickListener using the position stored in each page's
 * tag, and page selection is forwarded to CyclePageChangeListener. setData can be called again,
 * and the adapter's refresh then makes the pager rebuild every page.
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

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.base.widget.cycleview.CycleViewPager;
import com.rm.base.widget.cycleview.ViewPagerScroller;
import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.rule.common.player.PlayerListenerAdapter;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详细页 cycleView
 */
public class ProductDetailCycleView extends FrameLayout implements LifecycleObserver {

    private final String tag = ProductDetailCycleView.class.getName();
    /**
     * 要用到这个context, 注意不要留有context的泄露
     */
    private Context context;
    private CycleViewPager viewPager;
    private ImageView albumSoundStateIv;
    /**
     * Shared by every video page but points only at the player of the last video page built;
     * pauseVideo, releaseVideo and the click handlers act on that one.
     */
    private WindowPlayerView videoPlayerView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int defaultImageRes;
    private CyclePageChangeListener cyclePageChangeListener;
    private PageClickListener pageClickListener;
    private CycleAdapter pagerAdapter;
    /**
     * Both default to the screen width, which makes a square. They size only image pages whose
     * type is not 2 or 3.
     */
    private int itemWidth;
    private int itemHeight;

    public ProductDetailCycleView(Context context) {
        this(context, null);
    }

    /**
     * initFields must run before setupViewPager, because the pager needs the adapter and page
     * listener it creates.
     */
    public ProductDetailCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultImageRes = R.drawable.rmbase_cycle_place;
        initFields(context);
        setupViewPager();
    }

    private void initFields(Context context) {
        this.context = context;
        // Starts with no views, so getCount is 0 until setData calls refresh.
        this.pagerAdapter = new CycleAdapter(null);
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (cyclePageChangeListener == null) return;
                if (position != 0) {
                    // 离开第一页时，停止视频播放
                    if (videoPlayerView != null && videoPlayerView.isPlaying()) {
                        videoPlayerView.pause();
                    }
                }
                cyclePageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        this.itemWidth = ScreenUtils.getScreenWidth();
        this.itemHeight = ScreenUtils.getScreenWidth();
    }

    private void setupViewPager() {
        createViewPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void createViewPager() {
        // The pager is a screen-width square, and its custom scroller makes each page change take
        // 800 ms.
        this.viewPager = new CycleViewPager(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        viewPager.setLayoutParams(params);
        ViewPagerScroller scroller = new ViewPagerScroller(ProductDetailCycleView.this.getContext());
        scroller.setScrollDuration(800);
        scroller.initViewPagerScroll(viewPager);
        addView(viewPager);
    }

    /**
     * The position is stored as the view tag for onItemClick. Types 2 and 3 fill the page with no
     * rounding; every other type gets 8 dp corners and the itemWidth × itemHeight size.
     */
    private View createImageItem(CycleEntity cycleEntity, int position) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.rmbase_item_cycle_vp, this.viewPager, false);
        view.setTag(position);
        view.setOnClickListener(this::onItemClick);
        LinearLayout parentLayout = view.findViewById(R.id.ll_parent_layout);
        parentLayout.setGravity(Gravity.CENTER);
        ImageFilterView contentImg = view.findViewById(R.id.iv_content);
        // 处理圆角
        contentImg.setRound(cycleEntity.type == 2 || cycleEntity.type == 3 ? 0 : getResources().getDimension(com.lanmenix.base.R.dimen.dp_8));
        // 设置宽度
        int width = cycleEntity.type == 2 || cycleEntity.type == 3 ? ViewGroup.LayoutParams.MATCH_PARENT : this.itemWidth;
        int height = cycleEntity.type == 2 || cycleEntity.type == 3 ? ViewGroup.LayoutParams.MATCH_PARENT : this.itemHeight;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentImg.setLayoutParams(params);
        ImageLoader2.getInstance().loadUrl(context, cycleEntity.getImage(), contentImg);
        return view;
    }

    /**
     * Overwrites the videoPlayerView and albumSoundStateIv fields, so when several video entries
     * exist only the last one built is reachable through them. The player stays hidden behind the
     * cover until the cover is tapped. The play and sound icons sit 34 dp above the bottom when
     * the navigation view is shown and 12 dp otherwise.
     */
    private View createVideoItem(CycleEntity cycleEntity, int position, boolean isShowNavigationView) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_item_video_cycle_vp, viewPager, false);
        view.setTag(position);

        videoPlayerView = view.findViewById(R.id.iv_content);
        videoPlayerView.init();
        videoPlayerView.setShowProgressBar(false);
        videoPlayerView.setVisibility(GONE);

        ImageView coverImageView = view.findViewById(R.id.iv_cover_image);
        ImageView playImageView = view.findViewById(R.id.iv_play);
        if (playImageView.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playImageView.getLayoutParams();
            marginLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(isShowNavigationView ? com.lanmenix.base.R.dimen.dp_34 : com.lanmenix.base.R.dimen.dp_12);
            playImageView.setLayoutParams(marginLayoutParams);
        }

        // 声音图标
        albumSoundStateIv = view.findViewById(R.id.iv_album_sound_state);
        albumSoundStateIv.setVisibility(INVISIBLE);
        // Selected means sound on. The icon starts selected, so the player starts unmuted, since
        // mute is set to !isSelected().
        albumSoundStateIv.setSelected(true);
        albumSoundStateIv.setImageResource(R.drawable.store_product_album_sound_on);
        videoPlayerView.setMuteState(!albumSoundStateIv.isSelected());
        if (albumSoundStateIv.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) albumSoundStateIv.getLayoutParams();
            marginLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(isShowNavigationView ? com.lanmenix.base.R.dimen.dp_34 : com.lanmenix.base.R.dimen.dp_12);
            albumSoundStateIv.setLayoutParams(marginLayoutParams);
        }
        albumSoundStateIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (videoPlayerView == null) {
                    return;
                }
                // A tap while the icon is selected (sound on) asks for mute = true. The icon
                // itself is only updated in onSoundMuteChange below.
                videoPlayerView.setMuteState(albumSoundStateIv.isSelected());
            }
        });
        coverImageView.setOnClickListener(v -> onCoverClick(coverImageView, playImageView, cycleEntity, v));
        videoPlayerView.setPlayerListener(new PlayerListenerAdapter() {
            @Override
            public void onStartPlay() {
                super.onStartPlay();
            }

            @Override
            public void onEnd() {
                // When playback ends, the cover and play button come back and the sound toggle is
                // hidden again.
                videoPlayerView.setVisibility(GONE);
                coverImageView.setVisibility(VISIBLE);
                playImageView.setVisibility(VISIBLE);
                albumSoundStateIv.setVisibility(INVISIBLE);
            }

            @Override
            public void onSoundMuteChange(boolean isMute) {
                super.onSoundMuteChange(isMute);
                albumSoundStateIv.setSelected(!isMute);
                albumSoundStateIv.setImageResource(isMute ? R.drawable.store_product_album_sound_mute : R.drawable.store_product_album_sound_on);
            }
        });
        view.setOnClickListener(this::onVideoItemClick);
        FrameLayout.LayoutParams playVideoParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        playVideoParams.gravity = Gravity.CENTER_HORIZONTAL;
        videoPlayerView.setLayoutParams(playVideoParams);

        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        coverParams.gravity = Gravity.CENTER_HORIZONTAL;
        coverImageView.setLayoutParams(coverParams);
        ImageLoader2.getInstance().loadUrl(context, cycleEntity.getImage(), coverImageView);

        return view;
    }

    /**
     * The tag holds the Integer position set when the page was created.
     */
    private void onItemClick(View view) {
        if (this.pageClickListener != null) {
            this.pageClickListener.onPageClick((int) view.getTag());
        }
    }

    /**
     * Needs an Activity context because of the cast. The video starts only when it is not already
     * playing and no agreement dialog was shown, and the cover and play button are hidden so the
     * player shows through.
     */
    private void onCoverClick(ImageView coverIv, ImageView playIv, CycleEntity cycleEntity, View v) {
        // 如果弹出了用户协议额外功能提示，不播放视频
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog((Activity) getContext())) {
            return;
        }
        // 播放视频
        if (!videoPlayerView.isPlaying()) {
            coverIv.setVisibility(GONE);
            playIv.setVisibility(GONE);
            videoPlayerView.setVisibility(VISIBLE);
            videoPlayerView.startPlay(cycleEntity.videoURL);
            // 开始播放则显示静音按钮
            albumSoundStateIv.setVisibility(VISIBLE);
        }
    }

    /**
     * Resumes a paused player, toggles its controls, then reports the page tap like an image page.
     */
    private void onVideoItemClick(View view) {
        if (!videoPlayerView.isPlaying()) {
            videoPlayerView.resume();
        }
        // 点击则隐藏或显示播放控制层
        videoPlayerView.toggleControllerVisibility();
        if (this.pageClickListener != null) {
            this.pageClickListener.onPageClick((int) view.getTag());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewPager != null &&
                viewPager.getCurrentItem() == 0 &&
                getChildCount() == 0) {

            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public ImageView getAlbumSoundStateIv() {
        return albumSoundStateIv;
    }

    public WindowPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    public CycleViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Acts only on the player of the last video page built.
     */
    public void pauseVideo() {
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
    }

    public void releaseVideo() {
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
    }

    /**
     * A null or empty list is ignored and keeps the current pages. Each page tag comes from
     * list.indexOf, which returns the first entry equal to the entity. Reviews entries are skipped
     * when entity or sku is null, so a page's index in the pager can then differ from its tag.
     */
    public void setData(List<CycleEntity> list, SpuEntity entity, SkuEntity sku, boolean isShowNavigationView, int current) {
        if (viewPager == null) {
            return;
        }

        if (list == null || list.size() == 0) return;
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CycleEntity cycleEntity = list.get(i);
            // 创建View -> Entity
            if (cycleEntity.isImageType() || cycleEntity.isSpuSceneType()) {
                viewList.add(createImageItem(cycleEntity, list.indexOf(cycleEntity)));
            } else if (cycleEntity.isVideoType()) {
                viewList.add(createVideoItem(cycleEntity, list.indexOf(cycleEntity), isShowNavigationView));
            } else if (entity != null && sku != null && cycleEntity.isReviewsType()) {
                ProductCycleReviewsView reviewsView = new ProductCycleReviewsView(getContext());
                reviewsView.bindScore(entity.reviewsScoreEntity);
                reviewsView.bindReviews(entity.albumReviewsEntities, sku);
                viewList.add(reviewsView);
            }

        }

        // The constructor already creates the adapter, so the refresh branch is the one normally
        // taken.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new CycleAdapter(viewList);
            viewPager.setAdapter(pagerAdapter);
        } else {
            this.pagerAdapter.refresh(viewList);
        }
        // Setting the limit to the page count keeps every page attached instead of destroying
        // pages away from the current one.
        viewPager.setOffscreenPageLimit(viewList.size());
        viewPager.setCurrentItem(current, false);
    }

    /**
     * 设置item的宽高（主要用于适配其他尺寸的宽高，比如1:1的图）
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImageRes = defaultImg;
    }

    public void setItemBackgroundColor(int colorRes) {
        // 设置item的背景（含view的margin间隙）
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            viewPager.getChildAt(i).setBackgroundColor(colorRes);
        }
    }

    public void setOnCyclePageChangeListener(CyclePageChangeListener cyclePageChangeListener) {
            this.cyclePageChangeListener = cyclePageChangeListener;
    }

    public void setOnPageClickListener(PageClickListener onPageClickListener) {
            this.pageClickListener = onPageClickListener;
    }

    public interface PageClickListener {
            void onPageClick(int position);
    }

    public interface CyclePageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * 轮播页的adapter
     */
    class CycleAdapter extends PagerAdapter {

        /**
         * Set to the page count by refresh and counted down on each getItemPosition call. The
         * value returned does not depend on it.
         */
        private int forceRefreshCount = 0;
        private List<View> views;

        public CycleAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in the list, so instantiateItem can
            // add the same instance again later.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (forceRefreshCount > 0) {
                forceRefreshCount--;
            }
            // Returning POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
            // each notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the same View instance for the position. This works because destroyItem has
            // already removed it from its earlier parent.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        /**
         * Copies the given views into this adapter's own list rather than keeping the caller's
         * list, then forces every page to be rebuilt.
         */
        public void refresh(List<View> list) {
            if (views == null) {
                views = new ArrayList<>();
            }
            views.clear();
            views.addAll(list);
            forceRefreshCount = getCount();
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, since instantiateItem returns the View itself as the
            // key.
            return view == object;
        }
    }
}
