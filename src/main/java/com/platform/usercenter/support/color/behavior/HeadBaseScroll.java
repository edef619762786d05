/*
 * Coordinator behavior for an app bar that collapses a large title as a list scrolls and sets a
 * spring target when nested scrolling stops. onListScroll picks the first visible child of
 * mScrollView and reads its on-screen y; the two inner steps map that y, between mMinHeight and
 * mMaxHeight, to the large title's height and top padding, the title and divider alphas, the
 * divider width and the toolbar title's opacity. Apart from the dimensions init reads, the views,
 * heights and title sizes these steps use are public fields that must be assigned before
 * onListScroll runs.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.ui.R;

import util.OsHelper;

public class HeadBaseScroll extends CoordinatorLayout.Behavior<NearAppBarLayout> {
    private static final String TAG = "HeadScaleListBh";

    public int mMaxHeight = 0;
    public int mMinHeight = 0;
    public int mTotalScaleRange = 0;

    /**
     * Top padding scales by 1 - ratio * 3.7, so it reaches zero once the collapse ratio hits about
     * 0.27 (1 / 3.7).
     */
    public static final float TITLE_PADDING_RATIO = 3.7f;
    public int mTitlePaddingTop;
    public ViewGroup.LayoutParams mLargeTitleParams;
    public int mLargeTitleHeight;
    public int mTitleInitHeight;
    public int mPaddingFifty;
    public int mPaddingSixty;
    public int mDividerOffset;
    public int mDividerLineMargin;
    public int mStandardScroll;
    public NearAppBarLayout mAppBarLayout;
    public NearToolbar mToolbar;
    public boolean mScaleEnable = true;
    public TextView mTextView;
    public View mChild;
    public View mDividerLine;
    public View mScrollView;
    public Context mContext;

    public int mCurrentOffset;
    public int mOriginLocationY;

    public SpringSystem mSpringSystem = SpringSystem.create();
    /**
     * One spring per behavior instance; each target set in onStopNestedScroll restarts it from 0.
     */
    public Spring mSpring = mSpringSystem.createSpring();

    public double mTempLocationY = 0;

    public Rect mAppBarFrame = new Rect();
    public int[] mLocation = new int[2];

    public HeadBaseScroll() {
        super();
    }

    public HeadBaseScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        mContext = context;
        // init runs only from the inflation constructor; the no-argument constructor leaves these
        // dimensions at 0.
        mPaddingFifty = res.getDimensionPixelOffset(R.dimen.usercenter_ui_fifty_dp_below_max_height);
        mDividerLineMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_common_margin);
        mStandardScroll = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_standard_scroll_height);
        mPaddingSixty = res.getDimensionPixelOffset(R.dimen.usercenter_ui_sixty_dp_below_max_height);
    }


    public void onListScroll() {
        mChild = null;
        // Picks the first VISIBLE child so hidden children don't drive the offset, falling back to
        // the scroll view itself when it is not a ViewGroup or has no visible child.
        if (mScrollView instanceof ViewGroup) {
            ViewGroup scrollViewChild = (ViewGroup) mScrollView;
            if (scrollViewChild.getChildCount() > 0) {
                for (int i = 0; i < scrollViewChild.getChildCount(); i++) {
                    if (scrollViewChild.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = scrollViewChild.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView;
        }
        mAppBarLayout.getLocalVisibleRect(mAppBarFrame);
        onListScrollInner1();
    }

    public void onListScrollInner1() {
        int loc[] = new int[2];
        mChild.getLocationOnScreen(loc);
        int scroll = 0;
        // Example with mMaxHeight 400, mMinHeight 200, mStandardScroll 150: y 500 gives scroll 0,
        // y 350 gives 50, giving ratio 0.333 and a title height of two thirds of
        // mLargeTitleHeight, and y 150 gives 150.
        if (loc[1] < mMinHeight) {
            scroll = mStandardScroll;
        } else if (loc[1] > mMaxHeight) {
            scroll = 0;
        } else {
            scroll = mMaxHeight - loc[1];
        }
        mCurrentOffset = scroll;
        //最大可滑动的距离是mStandardScroll，计算当前滑出的距离和mStandardScroll的比值，这个用来计算大标题的高度和padding
        float alphaRatio = (float) Math.abs(scroll) / mStandardScroll;
        mLargeTitleParams.height = (int) (mLargeTitleHeight * (1 - alphaRatio));
        mTextView.setPadding(mTextView.getPaddingLeft(), (int)(mTitlePaddingTop * (1 - alphaRatio * TITLE_PADDING_RATIO)),
                mTextView.getPaddingRight(), mTextView.getPaddingBottom());
        // With a divider line and the older style, the large title fades out and the divider fades
        // in over a shorter range, completing once y reaches mMinHeight + mPaddingFifty.
        if (mDividerLine != null && !OsHelper.isNewOsStyle()) {
            if (loc[1] < mMinHeight + mPaddingFifty) {
                scroll = mMaxHeight - mMinHeight - mPaddingFifty;
            } else if (loc[1] <= mMaxHeight) {
                scroll = mMaxHeight - loc[1];
            } else {
                scroll = 0;
            }
            mCurrentOffset = scroll;
            //最大可滑动的距离是mMaxHeight - mMinHeight -50dp，计算当前滑出的距离和mMaxHeight - mMinHeight - 50dp的比值
            float dividerLineRatio = Math.abs(scroll) / (float) (mMaxHeight - mMinHeight - mPaddingFifty);
            // Re-applying the params makes the height computed above take effect in layout.
            mTextView.setLayoutParams(mLargeTitleParams);
            mTextView.setAlpha(1 - dividerLineRatio);
            mDividerLine.setAlpha(dividerLineRatio);
        }
        // Passes the raw y, because the next step derives its own offsets from it.
        onListScrollInner2(loc[1], scroll, alphaRatio);
    }

    public void onListScrollInner2(int y, int scroll, float alphaRatio) {
        if (mDividerLine != null && !OsHelper.isNewOsStyle()) {
            // The divider grows from the app-bar width minus twice mDividerLineMargin to the full
            // width as y moves from mMaxHeight - mPaddingSixty up to mMinHeight.
            if (y < mMinHeight) {
                scroll = mMaxHeight - mPaddingSixty - mMinHeight;
            } else if (y >= mMaxHeight - mPaddingSixty) {
                scroll = 0;
            } else {
                scroll = mMaxHeight - mPaddingSixty - y;
            }
            mCurrentOffset = scroll;
            float dividerLineRatio = Math.abs(scroll) / (float) (mMaxHeight - mPaddingSixty - mMinHeight);
            ViewGroup.LayoutParams lineLp = mDividerLine.getLayoutParams();
            mDividerOffset = (int) ((mDividerLineMargin * 2) * (1 - dividerLineRatio));
            lineLp.width = mAppBarLayout.getWidth() - mDividerOffset;
            mDividerLine.setLayoutParams(lineLp);
        }
        // The toolbar title fades in as y moves from mMaxHeight - mPaddingFifty to mMaxHeight - 2
        // * mPaddingFifty; for example mMaxHeight 400, mPaddingFifty 100 and y 240 give scroll 60,
        // ratio 0.6 and alpha 153.
        if (y < mMinHeight) {
            scroll = mMaxHeight - mPaddingFifty - mMinHeight;
        } else if (y > mMaxHeight - mPaddingFifty) {
            scroll = 0;
        } else {
            scroll = mMaxHeight - mPaddingFifty - y;
        }
        mCurrentOffset = scroll;
        float titleTextRatio = Math.abs(scroll) / (float) (mPaddingFifty);
        // Only the opacity changes; the color stays black, with alpha 255 * ratio truncated to an
        // int.
        mToolbar.setTitleTextColor(Color.argb((int) (255 * titleTextRatio), 0, 0, 0));
        // Sends the title's collapse ratio from onListScrollInner1, not the toolbar ratio computed
        // here.
        mAppBarLayout.dispatchScaleRangeChanged(alphaRatio);
    }

    public void setScaleEnable(boolean scaleEnable) {
        mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }


    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View target, int type) {
        // Requires mScrollView to be a ViewGroup with at least one child; the position is read
        // from child 0, not from the visible child chosen in onListScroll.
        ViewGroup scrollViewChild = (ViewGroup) mScrollView;
        scrollViewChild.getChildAt(0).getLocationOnScreen(mLocation);
        // A title between half and fully open springs by the list child's distance from
        // mOriginLocationY.
        if (mLargeTitleParams.height < mTitleInitHeight && mLargeTitleParams.height >= mTitleInitHeight / 2) {
            mTempLocationY = 0;
            mSpring.setCurrentValue(0);
            mSpring.setEndValue(mLocation[1] - mOriginLocationY);
        }
        // A title less than half open that is still visible, or whose divider is narrower than the
        // app bar, springs by the distance to mMinHeight; the two height ranges don't overlap, so
        // at most one target is set.
        if (mLargeTitleParams.height < mTitleInitHeight / 2 && (mLargeTitleParams.height > 0 ||
                mDividerLine.getLayoutParams().width < mAppBarLayout.getWidth())) {
            mTempLocationY = 0;
            mSpring.setCurrentValue(0);
            mSpring.setEndValue(mLocation[1] - mMinHeight);
        }
    }
}
