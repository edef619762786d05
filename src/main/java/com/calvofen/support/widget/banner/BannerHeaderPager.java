/*
 * Pages banner images horizontally while tracking the vertical scroll of a surrounding header:
 * updateHeaderPosition reads the header's window position and either shifts the pager's content up
 * or resizes the pager to follow it. Once the page indicator is laid out, scrollTo adjusts
 * vertical scrolls against the indicator's window position, so setPagePointView needs to run
 * before the pager scrolls. Touches below the indicator's top are left to the children. The nested
 * adapter builds one mirrored image view per bitmap up front and reuses those views.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import color.support.v7.appcompat.R;

import com.calvofen.support.widget.ColorPagerAdapter;
import com.calvofen.support.widget.ColorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner header pager for the banner header view.
 */
public class BannerHeaderPager extends ColorViewPager {

    private static final String TAG = "ColorViewPagerBanner";

    /**
     * Both sizes stay -1 until the constructor reads them from dimension resources. bannerHeight
     * is the window y that the scroll offsets below are measured against.
     */
    int contentHeaderMenuContainerHeight = -1;
    int bannerHeight = -1;

    PagePointView pagePointView = null;

    public BannerHeaderPager(Context context) {
        this(context, null);
    }

    public BannerHeaderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentHeaderMenuContainerHeight = getResources().getDimensionPixelSize(R.dimen.content_header_menu_container_height);
        bannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_height_default);
    }

    /**
     * Updates the header position according to the scroll value.
     * @param diff
     *            content view scroll value relative to the last scroll original
     *            position
     * @param headerHeight
     *            the last header original height.
     */
    public void updateHeaderPosition(int diff, int headerHeight, View headerView) {
        // The header's top in window coordinates drives both branches. With diff above 0, the
        // content shifts up by how far the header top lies above bannerHeight, and never below 0:
        // bannerHeight 600 and a header top of 450 give scrollY 150, while a top of 700 gives 0.
        int pos[] = new int[2];
        headerView.getLocationInWindow(pos);
        int currTop = pos[1];
        if (diff > 0) {
            scrollTo(getScrollX(), Math.max(bannerHeight - currTop, 0));
        } else {
            // Otherwise any offset is reset when a header height is given, and the pager height
            // follows the header: a top of 400 plus a 120 container gives a height of 520.
            if (headerHeight > 0) {
                scrollTo(getScrollX(), 0);
            }
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = currTop + contentHeaderMenuContainerHeight;
            setLayoutParams(layoutParams);
        }
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        if (pagePointView != null) {
            int pos[] = new int[2];
            pagePointView.getLocationInWindow(pos);
            int selfPos[] = new int[2];
            getLocationInWindow(selfPos);

            // The threshold is the indicator's top relative to this view, since getY is
            // view-relative. An indicator at window y 500 and a pager at 100 give 400, so a touch
            // at y 450 is not intercepted and no page swipe starts.
            if (e.getY() > pos[1] - selfPos[1]) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override public void scrollTo(int x, int y) {
        int pos[] = new int[2];
        pagePointView.getLocationInWindow(pos);
        // A zero y or height means the indicator isn't laid out yet, and the requested y passes
        // through. Otherwise a positive gap between bannerHeight and the indicator's bottom
        // replaces y: bannerHeight 600, an indicator top of 520 and a height of 40 give y 40,
        // whatever the caller asked.
        if (pos[1] != 0 && pagePointView.getHeight() != 0) {
            final int currTop = pos[1] + pagePointView.getHeight();
            final int shouldY = bannerHeight - currTop;
            y = shouldY > 0 ? shouldY : y;
        }
        super.scrollTo(x, y);
    }

    public void setPagePointView(PagePointView pagePointView) {
        this.pagePointView = pagePointView;
    }

    /**
     * Banner pager adapter for the banner view.
     */
    public static class BannerPagerAdapter extends ColorPagerAdapter {

        private List<Bitmap> bitmaps = null;
        private Context context = null;

        private List<BannerMirroGradientView> views;

        public BannerPagerAdapter(List<Bitmap> iamges, Context context) {
            super();
            this.context = context;
            bitmaps = iamges;
            // Views are created once, in bitmap order, so a page position indexes both lists. The
            // image list must be non-null.
            views = new ArrayList<>(bitmaps.size());
            for (int i = 0; i < bitmaps.size(); i++) {
                BannerMirroGradientView view = new BannerMirroGradientView(this.context);
                view.setimage(bitmaps.get(i));
                views.add(i, view);
            }
        }

        @Override public int getCount() {
            return bitmaps.size();
        }

        /**
         * The prebuilt view itself is the page key, which is why isViewFromObject compares by
         * identity.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the view; it stays in the list and is added again when the page
            // returns.
            container.removeView(views.get(position));
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
