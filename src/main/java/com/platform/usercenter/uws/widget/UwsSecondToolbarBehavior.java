/*
 * Tracks how far the content under a NearAppBarLayout has scrolled and restyles the bar to match.
 * On the first qualifying vertical nested scroll, onStartNestedScroll caches the bar's measured
 * size, its divider and the scrolling view, then installs a scroll listener. Each scroll event
 * runs onListScroll, which reads the content's on-screen Y. onListScrollInner turns that Y into
 * divider alpha and width in the old style, and onListScrollShadow turns it into bar elevation
 * when OsHelper.isNewOsStyle() is true.
 */
package com.platform.usercenter.uws.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.R;

import util.OsHelper;

/**
 * {@link CoordinatorLayout.Behavior} for a {@link NearAppBarLayout} that follows the scrolling view:
 * it fades and widens the app bar's divider line, or raises the app bar's elevation, as the
 * content scrolls under it.
 */
@Keep
public class UwsSecondToolbarBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements
    AbsListView.OnScrollListener {

  /**
   * Pixels removed from each side of the divider at its narrowest: with factor 0 the width is
   * mMaxWidth - 2 * mMarginLeftRight.
   */
  private int mMarginLeftRight;
  /**
   * Scroll span in pixels; its first half ramps alpha and elevation, its second half ramps the
   * divider width.
   */
  private int mStandardScroll;
  private int mMinHeight;
  private int mMaxHeight;
  /**
   * Equals mMaxHeight - mStandardScroll / 2; while the content's Y is above this, alpha and
   * elevation stay at their maximum.
   */
  private int mAlphaMinHeight;
  private int mMaxWidth;
  private int mNewOffset;
  private int mCurrentOffset;
  private int mLocationY;
  private int[] mLocation = new int[2];
  private View mChild;
  private View mScrollView;
  private View mDivider;
  private NearAppBarLayout mAppBarLayout;
  private ViewGroup.LayoutParams mDividerParams;
  private Context mContext;

  /**
   * Does not call init, so mMarginLeftRight and mStandardScroll stay 0 when this constructor is
   * used.
   */
  public UwsSecondToolbarBehavior() {
  }


  /**
   * CoordinatorLayout uses this constructor when the behavior is named in layout XML.
   */
  public UwsSecondToolbarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
    mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.uc_100_dp);
    mMinHeight = 0;
  }

  /**
   * Measures from the first visible child, or from the scrolling view itself when it is not a
   * ViewGroup or has no visible child, so the Y follows the top of the shown content.
   */
  private void onListScroll() {
    mChild = null;
    if (mScrollView instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) mScrollView;
      if (vg.getChildCount() > 0) {
        for (int i = 0; i < vg.getChildCount(); i++) {
          if (vg.getChildAt(i).getVisibility() == View.VISIBLE) {
            mChild = vg.getChildAt(i);
            break;
          }
        }
      }
    }
    if (mChild == null) {
      mChild = mScrollView;
    }

    mChild.getLocationOnScreen(mLocation);
    mLocationY = mLocation[1];

    mNewOffset = 0;
    onListScrollInner();
  }

  private void onListScrollInner() {
    if (mDivider != null && !OsHelper.isNewOsStyle()) {
      // Example with mMaxHeight 200 and mStandardScroll 100: Y 250 gives offset 0 and alpha 0; Y
      // 175 gives 25 and alpha 0.5; Y 100 gives 50 and alpha 1.
      if (mLocationY < mAlphaMinHeight) {
        mNewOffset = mStandardScroll / 2;
      } else if (mLocationY > mMaxHeight) {
        mNewOffset = 0;
      } else {
        mNewOffset = mMaxHeight - mLocationY;
      }
      mCurrentOffset = mNewOffset;

      float alpha = Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
      mDivider.setAlpha(alpha);
    }

    if (mDivider != null && !OsHelper.isNewOsStyle()) {
      // With the same sizes, Y 150 or more gives offset 0; Y 125 gives 25 and factor 0.5; Y 100
      // gives 50 and factor 1.
      if (mLocationY < mMinHeight) {
        mNewOffset = mStandardScroll - mStandardScroll / 2;
      } else if (mLocationY > mMaxHeight - mStandardScroll / 2) {
        mNewOffset = 0;
      } else {
        mNewOffset = mMaxHeight - mStandardScroll / 2 - mLocationY;
      }

      mCurrentOffset = mNewOffset;
      float factor = Math.abs(mCurrentOffset)
          / (float) (mStandardScroll - mStandardScroll / 2);
      // With mMaxWidth 1080 and margin 48, factor 0 gives 984, factor 0.5 gives 1032 and factor 1
      // gives the full 1080.
      mDividerParams.width = (int) (mMaxWidth - 2 * mMarginLeftRight * (1.0f - factor));
      mDivider.setLayoutParams(mDividerParams);
    }

    onListScrollShadow();
  }

  private void onListScrollShadow() {
    if (OsHelper.isNewOsStyle()) {
      if (mLocationY < mAlphaMinHeight) {
        mNewOffset = mStandardScroll / 2;
      } else if (mLocationY > mMaxHeight) {
        mNewOffset = 0;
      } else {
        mNewOffset = mMaxHeight - mLocationY;
      }
      mCurrentOffset = mNewOffset;

      float alpha = Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        // Elevation is in pixels, so alpha 0.5 gives 4.
        mAppBarLayout.setElevation(alpha * 8.0f);
      }
    }
  }

  /**
   * On a vertical nested scroll, remembers the app bar's sizes and divider once and hooks a scroll
   * listener on the scrolling view. Never takes the nested scroll itself.
   *
   * @return always {@code false}.
   */
  @Override
  public boolean onStartNestedScroll(
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull NearAppBarLayout child,
      @NonNull View directTarget,
      @NonNull View target,
      int nestedScrollAxes,
      int type) {

    // Reacts only to vertical scrolls whose direct target leaves no more room in the coordinator
    // than the bar's own height.
    boolean startScroll =
        (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0
            && (coordinatorLayout.getHeight() - directTarget.getHeight()) <= child.getHeight();

    if (startScroll) {
      // Caches sizes and views only once; while the measured height is still 0, a later scroll
      // retries.
      if (mMaxHeight <= 0) {
        mContext = coordinatorLayout.getContext();
        mMaxHeight = child.getMeasuredHeight();
        mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
        mScrollView = target;

        mDivider = child.findViewById(R.id.divider_line);
        if (mDivider != null) {
          mDividerParams = mDivider.getLayoutParams();
        }

        mMaxWidth = child.getMeasuredWidth();
        mAppBarLayout = child;
      }

      // Installs the listener on every start. From API 23 any view can report scroll changes;
      // below that only an AbsListView can, through this class's onScroll.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        target
            .setOnScrollChangeListener(
                new View.OnScrollChangeListener() {
                  @Override
                  public void onScrollChange(
                      View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onListScroll();
                  }
                });
      } else if (target instanceof AbsListView){
        ((AbsListView) target).setOnScrollListener(this);
      }
    }

    // Returning false means the coordinator sends this behavior no further nested-scroll callbacks
    // for this gesture.
    return false;
  }

  /**
   * Scroll state is not needed; only position changes, reported through onScroll, restyle the bar.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    onListScroll();
  }
}
