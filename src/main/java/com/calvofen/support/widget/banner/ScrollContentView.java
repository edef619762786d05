/*
 * Hosts a banner header and a custom content view in a sticky vertical scroller, and sends each
 * gesture either to a header pager or to the stick handling of StickScrollView. onFinishInflate
 * looks up the menu container, header info and sub container by id, so addCustomContent, onMeasure
 * and the tab strip methods need a layout that holds those ids. setBannerHeaderPage must supply a
 * pager before the first touch, because dispatchTouchEvent calls it without a null check.
 * onMeasure stretches the single child to fill the space under the header, works out limits from
 * the values given to setOffsets, and reports them to the callback passed with the content.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import color.support.v7.appcompat.R;

public class ScrollContentView extends StickScrollView {
    private static final String TAG = "ScrollContentView";
    public HeaderInfoView headerInfo;
    /**
     * Set once the header pager intercepts an event, then kept true until ACTION_UP so every later
     * event of that gesture goes to the pager.
     */
    boolean headerTouchActive = false;
    private BannerHeaderPager headerPager = null;
    private ViewGroup subContainer = null;
    private View customContent = null;
    private ScrollContentCallback sizeListener = null;
    private int stickOffset;
    private int contentMargin;
    private int menuContainerHeight;
    public View menuContainer;
    /**
     * Extra pixels added to the height computed for the child in onMeasure.
     */
    private int extraHeight = 15;

    public ScrollContentView(Context context) {
        this(context, null);
    }

    public ScrollContentView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public ScrollContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * The top margin keeps the content below the header: the default banner height when the header
     * has no menu view, otherwise the content header container height. Needs onFinishInflate to
     * have set headerInfo and subContainer.
     */
    public void addCustomContent(View childView, ScrollContentCallback l) {
        customContent = childView;
        sizeListener = l;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!headerInfo.hasMenuView()) {
            params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.banner_height_default);
        } else {
            params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.content_header_container_height);
        }
        subContainer.addView(customContent, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!headerTouchActive) {
            headerTouchActive = headerPager.onInterceptTouchEvent(ev);
        }
        if (headerTouchActive) {
            headerPager.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                headerTouchActive = false;
            }
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public View getCustomScrollContent() {
        return customContent;
    }

    @Override
    protected int getListLocationYInWindow() {
        int[] location = new int[2];
        customContent.getLocationInWindow(location);
        return location[1];
    }

    public int getTabStripMarginTop() {
        ViewGroup.LayoutParams layoutParams = menuContainer.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) layoutParams).topMargin;
        }
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuContainer = findViewById(R.id.header_view_menu_container);
        headerInfo = findViewById(R.id.scroll_content_header);
        subContainer = findViewById(R.id.scroll_content_sub_container);
        // Only an initial value; onMeasure refreshes it from the container's measured height.
        menuContainerHeight = menuContainer.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the formulas below use this pass's height.
        menuContainerHeight = menuContainer.getMeasuredHeight();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        // With no height limit, the ScrollView measurement stands and the callback is not called.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            return;
        }

        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            int tabStripMarginTop = getTabStripMarginTop();
            int headerInfoHeight = 0;
            ViewGroup.LayoutParams headerLayoutParams = headerInfo.getLayoutParams();
            if (headerLayoutParams != null) {
                headerInfoHeight = headerLayoutParams.height;
            }
            int height = this.getMeasuredHeight();
            int childHeight = 0;
            int maxHeight = 0;
            int childTopOffset = 0;
            int childBottomOffset = 0;
            // Worked example: height 1000, stickOffset 100, header height 300, tab strip margin
            // 20, menu height 60 and content margin 10 give childHeight 1220, maxHeight 840, top
            // offset 510 and bottom offset 830.
            if (this.getPaddingTop() == stickOffset) {
                childHeight = height - stickOffset + headerInfoHeight + tabStripMarginTop;
                maxHeight = childHeight - headerInfoHeight - (menuContainerHeight + tabStripMarginTop);
                childTopOffset = height - stickOffset - headerInfoHeight - (menuContainerHeight + tabStripMarginTop) - contentMargin;
                childBottomOffset = maxHeight - contentMargin;
            } else {
                // The same numbers in this branch give maxHeight 840, childHeight 1200, top offset
                // 630 and bottom offset 830, because the tab strip margin is left out here.
                maxHeight = height - stickOffset - menuContainerHeight;
                childHeight = height - stickOffset + headerInfoHeight;
                childTopOffset = height - headerInfoHeight - menuContainerHeight - contentMargin;
                childBottomOffset = maxHeight - contentMargin;
            }
            childHeight = childHeight + extraHeight;

            // The child is only ever grown. It is re-measured at exactly childHeight, and the
            // callback is told, only when its measured height is smaller.
            if (child.getMeasuredHeight() < childHeight) {
                // ScrollView is a FrameLayout, so its child carries FrameLayout params.
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

                final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight(), lp.width);
                final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

                if (sizeListener != null) {
                    sizeListener.setMaxHeight(maxHeight);
                    sizeListener.onContentOffsetChanged(childTopOffset, childBottomOffset);
                }

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    public void setBannerHeaderPage(BannerHeaderPager headerPager) {
        this.headerPager = headerPager;
    }

    public void setTabStripBgColor(int color) {
        menuContainer.setBackgroundColor(color);
    }

    /**
     * Only stores the values. They take effect on the next measure pass, where stickOffset is also
     * compared with the top padding to pick a formula.
     */
    public void setOffsets(int stickOffset, int contentMarginTop) {
        this.stickOffset = stickOffset;
        this.contentMargin = contentMarginTop;
    }

    /**
     * Receives the maximum height and content offsets worked out in onMeasure.
     */
    public interface ScrollContentCallback {
        void setMaxHeight(int maxHeight);

        void onContentOffsetChanged(int topOffset, int bottomOffset);
    }
}
