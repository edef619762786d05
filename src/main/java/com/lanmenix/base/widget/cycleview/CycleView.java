/*
 * Image carousel on a ViewPager that wraps around and can advance by itself. setData adds a copy
 * of the last item at the front and of the first at the back, and the page change listener jumps
 * silently from either copy to its real page. While playing is true, a main-thread Handler reposts
 * cycleRunnable every delayMillis; touches, lifecycle pause/resume and startCycle/stopCycle turn
 * this on and off, and release stops it for good. Every page view is built up front and tagged
 * with its index in the caller's list for click callbacks.
 */
package com.lanmenix.base.widget.cycleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.base.widget.cycleview.CycleViewPager;
import com.rm.base.widget.cycleview.ViewPagerScroller;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环图
 */
public class CycleView extends FrameLayout implements LifecycleObserver {
    private final String TAG = CycleView.class.getName();

    protected Context context;
    protected OnPageClickListener pageClickListener;
    protected CycleViewPager viewPager;
    // 无限循环
    private Handler handler = new Handler(Looper.getMainLooper());
    private int delayMillis = 3000;
    private boolean playing = false;
    /**
     * Off by default; while false, startCycle does nothing and a pending run stops without
     * reposting.
     */
    private boolean needCycle = false;
    // 当前页码
    private int currentPosition;
    // 总条目数
    private int realCount;

    protected int itemWidth;
    protected int itemHeight;
    protected int itemBackgroundColor = 0;
    protected int defaultImg = R.drawable.rmbase_cycle_place;
    private CycleViewPagerAdapter pagerAdapter;
    private OnCyclePageChangeListener cyclePageChangeListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Runnable cycleRunnable;
    private boolean pageItemDestroyModel;

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        initViewPager();
        initRunnable();
    }

    private void initData(Context context) {
        this.context = context;
        itemBackgroundColor =
                getResources().getColor(com.lanmenix.base.R.color.transparent);
        // Starts with no views, so getCount is 0 until setData fills it through refresh.
        pagerAdapter = new CycleViewPagerAdapter(null);
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

                if (cyclePageChangeListener == null) {
                    return;
                }
                if (position == 0 && realCount > 1) {
                    cyclePageChangeListener.onPageSelected(realCount - 3);
                } else if (position == realCount - 1) {
                    cyclePageChangeListener.onPageSelected(0);
                } else {
                    cyclePageChangeListener.onPageSelected(position - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (viewPager == null) {
                    return;
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(realCount - 2, false);
                        } else if (viewPager.getCurrentItem() == realCount - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (viewPager.getCurrentItem() == realCount - 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(realCount - 2, false);
                        }
                        break;
                }
            }
        };
        itemWidth = ScreenUtils.getScreenWidth();
        itemHeight = ScreenUtils.getScreenWidth();
    }

    private void initRunnable() {
        cycleRunnable = new Runnable() {

            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                if (viewPager == null) {
                    return;
                }
                if (!needCycle) {
                    return;
                }
                if (playing && realCount > 0) {
                    if (realCount == 1) {
                        currentPosition = 1;
                    } else {
                        currentPosition = currentPosition % (realCount - 1) + 1;
                    }
                    if (currentPosition == 1) {
                        viewPager.setCurrentItem(currentPosition, false);
                        handler.post(cycleRunnable);
                        return;
                    }
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(cycleRunnable, delayMillis);
                }
            }
        };
    }

    private void initViewPager() {
        initPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initPager() {
        viewPager = new CycleViewPager(context);
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        viewPager.setLayoutParams(layoutParams);
        ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
        int duration = 800;
        scroller.setScrollDuration(duration);
        scroller.initViewPagerScroll(viewPager);
        addView(viewPager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewPager != null
                && viewPager.getCurrentItem() == 0
                && getChildCount() == 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopCycle();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                startCycle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public CycleViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        playing = false;
        handler = null;
        cycleRunnable = null;
    }

    /**
     * The tag holds the index in the caller's list, so a padded copy reports the index of its real
     * item when clicked. Type 2 images fill the page; all others use itemWidth by itemHeight,
     * which default to a square of the screen width. defaultImg serves as both placeholder and
     * error image.
     */
    public View createItemView(CycleEntity info, int originalPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.rmbase_item_cycle_vp, viewPager, false);
        view.setBackgroundColor(itemBackgroundColor);

        view.setTag(originalPosition);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick((Integer) view.getTag());
                }
            }
        });
        ImageView iv = view.findViewById(R.id.iv_content);
        LinearLayout.LayoutParams layoutParams = null;
        if (info.type == 2) {
            layoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
        } else {
            layoutParams =
                    new LinearLayout.LayoutParams(itemWidth, itemHeight);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(layoutParams);

        ImageLoader2.getInstance().loadUrlWithOptions(context, info.getImage(), iv, defaultImg, defaultImg,
                info.gifLoopCount);
        return view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        stopCycle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        startCycle();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only pages built afterwards use the new size, so call this before setData; the pager's own
     * height follows the new height at once.
     */
    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
        ViewGroup.LayoutParams viewPagerLayoutParams = viewPager.getLayoutParams();
        if (viewPagerLayoutParams == null) {
            viewPagerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        } else {
            viewPagerLayoutParams.width = LayoutParams.MATCH_PARENT;
            viewPagerLayoutParams.height = itemHeight;
        }
        viewPager.setLayoutParams(viewPagerLayoutParams);
    }

    /**
     * 滚动
     */
    public void startCycle() {
        if (handler == null) {
            return;
        }
        if (!needCycle) {
            return;
        }
        if (!playing) {
            playing = true;
            handler.postDelayed(cycleRunnable, delayMillis);
        }
    }

    /**
     * 设置数据源
     */
    public void setData(final List<CycleEntity> images) {
        if (viewPager == null) {
            return;
        }
        if (images == null
                || images.size() == 0) {
            return;
        }

        stopCycle();
        currentPosition = 1;
        viewPager.setCurrentItem(currentPosition, false);

        // The caller's list is copied, so the padding never touches it; padding and its real item
        // share the same entity but each gets its own View.
        List<CycleEntity> entities = new ArrayList(images);
        // 无限循环
        if (entities.size() > 1) {
            // The first item is at index 1 after the insert at 0, so [A,B,C] becomes [C,A,B,C,A].
            entities.add(0, entities.get(entities.size() - 1));
            entities.add(entities.get(1));
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            View view = this.createItemView(entities.get(i), images.indexOf(entities.get(i)));
            views.add(view);
        }
        realCount = views.size();
        if (pagerAdapter == null) {
            pagerAdapter = new CycleViewPagerAdapter(views);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.refresh(views);
        }
        // Keeps every page alive so the silent jump between a copy and its real page never shows
        // an image that is still loading.
        viewPager.setOffscreenPageLimit(realCount - 1);//无限循环回切流程预加载无限循环的所有图片
        // Starts on the trailing copy of the first item; the first timer run moves to page 1 with
        // no animation and immediately animates on to page 2.
        currentPosition = realCount - 1;
        viewPager.setCurrentItem(currentPosition, false);

        startCycle();
    }

    /**
     * 设置默认图片
     */
    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    /**
     * 设置循环延时时间
     */
    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * 是否需要定时切换数据
     */
    public void setIsNeedCycle(boolean isNeedCycle) {
        this.needCycle = isNeedCycle;
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    public void setOnCyclePageChangeListener(OnCyclePageChangeListener cyclePageChangeListener) {
        this.cyclePageChangeListener = cyclePageChangeListener;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.pageClickListener = onPageClickListener;
    }

    public void setPageItemDestroyModel(boolean destroyModel) {
        this.pageItemDestroyModel = destroyModel;
    }

    /**
     * 停止滚动
     */
    public void stopCycle() {
        if (handler == null) {
            return;
        }
        if (playing) {
            playing = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds prebuilt views instead of creating them on demand; destroyItem only detaches a view,
     * and it stays in the list for reuse.
     */
    class CycleViewPagerAdapter extends PagerAdapter {
        private List<View> views;
        private int positionResetCount = 0;

        public CycleViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 刷新
         */
        public void refresh(List<View> views) {
            if (this.views == null) {
                this.views = new ArrayList();
            }
            this.views.clear();
            this.views.addAll(views);
            this.positionResetCount = getCount();
            notifyDataSetChanged();
        }

        /**
         * 刷新后的条目及销毁模式下返回POSITION_NONE，使条目重建
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            if (positionResetCount > 0) {
                positionResetCount--;
                return POSITION_NONE;
            }
            if (pageItemDestroyModel) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Positions passed here are indices in the list given to setData, never padded pager
     * positions.
     */
    public interface OnCyclePageChangeListener {
        /**
         * 页面被选中
         */
        void onPageSelected(int position);
    }

    /**
     * 条目点击
     */
    public interface OnPageClickListener {
        /**
         * 点击item
         */
        void onPageClick(int position);
    }
}
