/*
 * Shows a list of CycleEntity images as a horizontally paged banner that wraps from the last page
 * to the first and can advance itself on a timer. setData builds one inflated view per entry. When
 * there are two or more entries, it adds a copy of the last entry in front and a copy of the first
 * at the end, then hands the views to the inner adapter. The page change listener then jumps off
 * those copies, without animation, onto the real pages they duplicate. Auto scroll is a Runnable
 * that reposts itself on a main-thread Handler, gated by mIsNeedCycle and mIsRun; touches,
 * lifecycle events and destroy stop or restart it. Size, background, placeholder and click
 * settings are read when item views are built, so they must be set before setData to affect its
 * pages.
 */
package com.rm.base.widget.cycleview;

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

import com.rm.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless, optionally auto-scrolling banner built on a ViewPager.
 */

public class CycleView extends FrameLayout implements LifecycleObserver {

    private final String TAG = CycleView.class.getName();
    protected CycleViewPager mViewPager;
    protected Context mContent;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private CyclePageAdapter mPageAdapter;
    /**
     * Main-thread handler that only ever carries mRun. destroy sets it to null, after which start,
     * stop and the runnable all return at once, so auto scroll cannot be restarted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRun;
    //delay between automatic page switches
    private int mDelayMillis = 3000;
    /**
     * True while a run of mRun is pending. start checks it so repeated calls never queue a second
     * runnable, and the runnable stops rescheduling once stop clears it.
     */
    private boolean mIsRun = false;
    /**
     * Auto scroll stays off until setIsNeedCycle(true); start and the runnable both return early
     * while this is false.
     */
    private boolean mIsNeedCycle = false;
    /**
     * Pager position the runnable last moved to. onPageSelected also overwrites it, so after a
     * user swipe the timer continues from the page now shown.
     */
    private int mCurrentPage;
    private int mDefaultBackgroundColor;
    private boolean mIsDestroy;
    protected int mDefaultImg = R.drawable.rmbase_cycle_place;
    /**
     * Size of each item's ImageView unless the entry's type is 2. Both default to the screen
     * width, giving square items, and the pager height follows mItemHeight.
     */
    protected int mItemHeight;
    protected int mItemWidth;
    protected OnPageClickListener mOnPageClickListener;
    //page count including the two padding pages
    private int mSize;
    private OnCyclePageChangeListener mCyclePageListener;

    public CycleView(@NonNull Context context) {
        this(context, null);
    }

    public CycleView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData must run first because initView reads mItemHeight and uses the adapter and listener
     * it creates; initRun must follow so that mRun exists before start can post it.
     */
    public CycleView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        initView();
        initRun();
    }

    private void initData(Context context) {
        this.mContent = context;
        mDefaultBackgroundColor = getResources().getColor(R.color.transparent);
        // The adapter starts with no views, so getCount is 0 until setData. Because it is never
        // null afterwards, setData always takes the refresh path.
        mPageAdapter = new CyclePageAdapter(null);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                if (mCyclePageListener == null) {
                    return;
                }
                //map pager positions (with padding pages) to data positions
                if (position == 0 && mSize > 1) {
                    mCyclePageListener.onPageSelected(mSize - 3);
                } else if (position == mSize - 1) {
                    mCyclePageListener.onPageSelected(0);
                } else {
                    mCyclePageListener.onPageSelected(position - 1);
                }
            }

            /**
             * Jumps from a padding page to the matching real page so the pager can wrap around.
             * @param state
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                if (mViewPager == null) {
                    return;
                }
                // State 0 is ViewPager's idle state and 1 its dragging state. Once a scroll
                // settles on a copy page, the pager jumps to the real page showing the same entry.
                // Doing the same when a drag starts means a swipe that begins on a copy already
                // moves from the real page and can continue in either direction.
                if (state == 0) {
                    if (mViewPager.getCurrentItem() == 0) {
                        // The copy of the last entry sits at 0 and the real last entry at mSize -
                        // 2; with five pages, 0 goes to 3 and 4 goes to 1.
                        mViewPager.setCurrentItem(mSize - 2, false);

                    } else if (mViewPager.getCurrentItem() == mSize - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                } else if (state == 1) {
                    if (mViewPager.getCurrentItem() == mSize - 1) {
                        mViewPager.setCurrentItem(1, false);
                    } else if (mViewPager.getCurrentItem() == 0) {
                        mViewPager.setCurrentItem(mSize - 2, false);
                    }
                }
            }
        };
        mItemWidth = ScreenUtils.getScreenWidth();
        mItemHeight = ScreenUtils.getScreenWidth();
    }

    /**
     * Each run advances one page and schedules the next. It quits without rescheduling if the view
     * was destroyed, has no pager, has cycling disabled, was stopped or has no pages.
     */
    private void initRun() {
        mRun = new Runnable() {
            @Override
            public void run() {
                if (mHandler == null) {
                    return;
                }
                if (mViewPager == null) {
                    return;
                }
                if (!mIsNeedCycle) {
                    return;
                }
                if (!mIsRun) {
                    return;
                }
                if (mSize <= 0) {
                    return;
                }
                if (mSize == 1) {
                    mCurrentPage = 1;

                } else {
                    // Steps through positions 1 to mSize - 1 and wraps to 1. Example with five
                    // pages: from 4, 4 % 4 + 1 = 1; then 2, 3 and 4. Page 4 is the copy of the
                    // first entry, so the wrap to 1 shows the same image.
                    mCurrentPage = (mCurrentPage % (mSize - 1)) + 1;
                }
                if (mCurrentPage == 1) {
                    //wrapped around: jump without animation and continue right away
                    mViewPager.setCurrentItem(mCurrentPage, false);
                    // Page 1 is not held on screen, because the copy at mSize - 1 already stood
                    // for it for a full delay; the next run therefore animates straight on to page
                    // 2.
                    mHandler.post(mRun);
                } else {
                    mViewPager.setCurrentItem(mCurrentPage);
                    // mDelayMillis is read each time the step is posted, so setDelayMillis takes
                    // effect from the next step.
                    mHandler.postDelayed(mRun, mDelayMillis);
                }
            }
        };
    }

    private void initView() {
        initViewPager();
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void initViewPager() {
        mViewPager = new CycleViewPager(mContent);
        // The height comes from mItemHeight, which initData has already set to the screen width,
        // so initData must run before initView.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
        mViewPager.setLayoutParams(lp);
        // The replacement scroller makes every animated page change take 800 ms, whatever duration
        // ViewPager asks for.
        ViewPagerScroller scroller = new ViewPagerScroller(mViewPager.getContext());
        scroller.setScrollDuration(800);
        scroller.initViewPagerScroll(mViewPager);
        addView(mViewPager);
    }

    /**
     * These callbacks only fire once this view is added as an observer to a LifecycleOwner's
     * Lifecycle. Pause stops the timer, resume restarts it, and destroy releases the handler for
     * good.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        destroy();
    }

    /**
     * Stops the auto scroll and releases the handler.
     */
    public void destroy() {
        // Removes any queued mRun before the handler and runnable references are dropped.
        mHandler.removeCallbacksAndMessages(null);
        mIsRun = false;
        mHandler = null;
        mRun = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getChildCount counts this layout's own children, which include the pager once
        // initViewPager has added it. The touch is left unhandled only when there are none and the
        // pager is at item 0.
        if (mViewPager != null && mViewPager.getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        // Pressing stops auto scroll and lifting or cancelling restarts it. Because start posts
        // with the full delay, the next automatic step comes mDelayMillis after the finger is
        // lifted.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                start();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds one page. position is the entry's index in the caller's list and is stored as the
     * view tag, so a click on a copy page reports the index of the entry it copies.
     */
    public View getItemView(CycleEntity data, int position) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.rmbase_item_cycle_vp, mViewPager, false);
        view.setBackgroundColor(mDefaultBackgroundColor);
        view.setTag(position);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPageClickListener == null) {
                    return;
                }
                mOnPageClickListener.onPageClick((Integer) v.getTag());
            }
        });
        ImageView iv_content = view.findViewById(R.id.iv_content);
        // Entries of type 2 fill the item view; all others use the configured item size, centred
        // horizontally.
        int width = data.type == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : mItemWidth;
        int height = data.type == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : mItemHeight;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv_content.setLayoutParams(lp);

        ImageLoader2.getInstance().loadUrlWithOptions(mContent, data.getImage(), iv_content,
                mDefaultImg, mDefaultImg, data.gifLoopCount);
        return view;
    }

    public CycleViewPager getViewPager() {
        return mViewPager;
    }

    public boolean isIsRun() {
        return mIsRun;
    }

    /**
     * Sets the pages; with more than one page, copies of the last and first page
     * are added at the ends so the pager can cycle.
     *
     * @param pageEntities
     */
    public void setData(List<CycleEntity> pageEntities) {
        if (mViewPager == null) {
            return;
        }
        // A null or empty list leaves the current pages and the timer untouched.
        if (pageEntities == null || pageEntities.size() == 0) {
            return;
        }
        stop();
        mCurrentPage = 1;
        mViewPager.setCurrentItem(1, false);
        // Works on a copy, so the padding inserts do not change the caller's list.
        List<CycleEntity> data = new ArrayList<>(pageEntities);
        if (data.size() > 1) {
            // After the last entry is inserted at index 0, index 1 holds the original first entry,
            // which is then appended. Example: [A, B, C] becomes [C, A, B, C, A].
            data.add(0, data.get(data.size() - 1));
            data.add(data.get(1));
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // indexOf compares with equals and returns the first match, so copies get their source
            // index: 2 for the front copy of C and 0 for the end copy of A. Equal entries at
            // different indexes all get the first one.
            views.add(getItemView(data.get(i), pageEntities.indexOf(data.get(i))));
        }
        mSize = views.size();
        if (mPageAdapter == null) {
            mPageAdapter = new CyclePageAdapter(views);
            mViewPager.setAdapter(mPageAdapter);
        } else {
            mPageAdapter.refresh(views);
        }
        // Keeping mSize - 1 pages on each side keeps every page instantiated, so jumps between
        // copy and real pages never need to build views.
        mViewPager.setOffscreenPageLimit(mSize - 1);
        // Starts on the last page, the copy of the first entry, so the first timed step wraps to
        // page 1 without animation and continues from there; with one entry this is page 0.
        mCurrentPage = mSize - 1;
        mViewPager.setCurrentItem(mCurrentPage, false);
        start();
    }

    public void setDefaultImg(int defaultImg) {
        this.mDefaultImg = defaultImg;
    }

    public void setDelayMillis(int delayMillis) {
        this.mDelayMillis = delayMillis;
    }

    public void setIsNeedCycle(boolean isNeedCycle) {
        this.mIsNeedCycle = isNeedCycle;
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.mDefaultBackgroundColor = itemBackgroundColor;
    }

    /**
     * Resizes the pager at once, but item image sizes only change for views built by later setData
     * calls.
     */
    public void setItemWidthHeight(int width, int height) {
        this.mItemWidth = width;
        this.mItemHeight = height;
        ViewGroup.LayoutParams vpLayoutParams = mViewPager.getLayoutParams();
        if (vpLayoutParams == null) {
            vpLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
        } else {
            vpLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vpLayoutParams.height = mItemHeight;
        }
        mViewPager.setLayoutParams(vpLayoutParams);
    }

    public void setOnCyclePageChangeListener(OnCyclePageChangeListener cycleListener) {
        this.mCyclePageListener = cycleListener;
    }

    public void setOnPageClickListener(OnPageClickListener cycleListener) {
        this.mOnPageClickListener = cycleListener;
    }

    /**
     * When true, getItemPosition always reports POSITION_NONE, so every notifyDataSetChanged
     * removes and re-adds all pages.
     */
    public void setPageItemDestroyModel(boolean isDestroy) {
        this.mIsDestroy = isDestroy;
    }

    /**
     * Does nothing after destroy or while cycling is disabled; otherwise the first step comes
     * mDelayMillis later.
     */
    public void start() {
        if (mHandler == null) {
            return;
        }
        if (!mIsNeedCycle) {
            return;
        }
        if (!mIsRun) {
            mIsRun = true;
            mHandler.postDelayed(mRun, mDelayMillis);
        }
    }

    public void stop() {
        if (mHandler == null) {
            return;
        }
        if (mIsRun) {
            mIsRun = false;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adapter over prebuilt views: instantiateItem attaches the stored view and destroyItem
     * detaches it, so the same view objects are reused rather than recreated.
     */
    class CyclePageAdapter extends PagerAdapter {

        private List<View> mViews;

        //number of pages still to be recreated after a refresh
        private int mChildCount = 0;

        public CyclePageAdapter(List<View> views) {
            this.mViews = views;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return o == view;
        }

        @Override
        public int getCount() {
            return mViews == null ? 0 : mViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View item = mViews.get(position);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // After refresh, the next mChildCount calls each report POSITION_NONE, so
            // notifyDataSetChanged drops up to that many existing pages and instantiates the new
            // views in their place. Later calls fall back to the default unless mIsDestroy is set.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            if (mIsDestroy) {
                return PagerAdapter.POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public void refresh(List<View> views) {
            if (mViews == null) {
                mViews = new ArrayList<>();
            }
            // The new views are copied into the adapter's own list rather than keeping the
            // caller's list.
            mViews.clear();
            mViews.addAll(views);
            mChildCount = getCount();
            notifyDataSetChanged();
        }

    }

    public interface OnPageClickListener {
        void onPageClick(int page);
    }

    public interface OnCyclePageChangeListener {
        void onPageSelected(int page);
    }
}
