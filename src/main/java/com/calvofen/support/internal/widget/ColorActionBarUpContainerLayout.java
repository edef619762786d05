/*
 * Places the parts of an action bar's home-and-title area itself, but only when the color style is
 * on. After super.onLayout has placed the children in a line, onLayout scans the children by id
 * and moves them. It finds the home view, the expanded home view and the title layout, then
 * vertically centers both home views at the start edge. The title is centered across the whole
 * width only when no home view is visible and the parent ColorActionBarView's getMainActionBar()
 * is not true. Otherwise the title is placed in the space after the home view.
 */
package com.calvofen.support.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.ColorActionBarView;
import color.support.v7.internal.widget.ViewUtils;

import com.calvofen.support.util.ColorStyleUtil;

public class ColorActionBarUpContainerLayout extends LinearLayout {

	private static final String TAG = "ColorActionBarUpContainerLayout";
	private static final boolean DEBUG = false;

	/**
	 * Filled by findChildViews on each layout pass and read by onLayout right after.
	 */
	private View homeView = null;
	private View expandedHomeView = null;
	private View titleLayout = null;
	private final boolean enabled;

	public ColorActionBarUpContainerLayout(Context context) {
		this(context, null);
	}

	public ColorActionBarUpContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// An explicit value from XML is kept; only the default AUTO is turned off.
		if(ViewCompat.getImportantForAccessibility(this) == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			ViewCompat.setImportantForAccessibility(this, IMPORTANT_FOR_ACCESSIBILITY_NO);
		}

		setContentDescription(null);

		enabled = ColorStyleUtil.isColorStyle(context);
	}

	private void findChildViews() {
		int childCount = getChildCount();
		for(int i = 0; i < childCount; ++i) {
			View v = getChildAt(i);
			if(v.getId() == R.id.color_title_layout) {
				titleLayout = v;
			} else if(v.getId() == R.id.color_home_view) {
				homeView = v;
			} else if(v.getId() == R.id.color_expanded_home_view) {
				expandedHomeView = v;
			}
		}
	}

	/**
	 * Keeps the child's measured size and centers it vertically. The child goes at start, or
	 * against end when the child itself is RTL. Example: end 720 and width 96 in RTL gives left
	 * 624.
	 */
	private void layoutAligned(View child, int start, int top, int end, int bottom) {
		if(child != null) {
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if(ViewUtils.isLayoutRtl(child)) {
				start = end - childWidth;
			}

			// Callers pass top 0 and bottom as the full height. Example: height 112 and child 48
			// gives childTop 32.
			int childTop = top + (bottom - childHeight) / 2;
			child.layout(start, childTop, start + childWidth, childTop + childHeight);
		}

	}

	private void layoutEnd(View child, int start, int top, int end, int bottom) {
		if(child != null) {
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			int childTop = top + (bottom - childHeight) / 2;
			child.layout(end - childWidth, childTop, end, childTop + childHeight);
		}

	}

	private void layoutCenter(View child, int start, int top, int end, int bottom) {
		if(child != null) {
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			if(childWidth == 0 && childHeight == 0) {
				/****
				 * Child has not been measured yet, let it take the size it wants.
				 */
				final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				childWidth = child.getMeasuredWidth();
				childHeight = child.getMeasuredHeight();
			}

			// Centers horizontally, with start passed as 0. Example: width 720 and child 300 gives
			// left 210.
			int childLeft = start + (end - childWidth) / 2;
			int childTop = top + (bottom - childHeight) / 2;
			child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The linear positions come first and are overwritten below; with the style off they are
		// kept.
		super.onLayout(changed, l, t, r, b);

		if(!enabled) return;

		// Scanned again on every pass, so children added or swapped later are picked up.
		findChildViews();

		final int width = r - l;
		final int height = b - t;

		layoutAligned(homeView, 0, 0, width, height);
		layoutAligned(expandedHomeView, 0, 0, width, height);
		if(titleLayout != null) {
			boolean hasNavButton = (homeView != null && homeView.getVisibility() == VISIBLE);
			// getWidth reads the size layoutAligned just gave homeView, so the home views must be
			// laid out before this line.
			final int navWidth = hasNavButton ? homeView.getWidth() : 0;
			boolean isTabHeight = getParent() instanceof ColorActionBarView
					&& ((ColorActionBarView) getParent()).getMainActionBar();
			if(!hasNavButton && !isTabHeight) {
				layoutCenter(titleLayout, 0, 0, width, height);
			} else {
				// In LTR the title spans navWidth to width; in RTL it spans 0 to width minus
				// navWidth, and layoutAligned puts its right edge at end. Example: width 720 and
				// nav 96 gives start 96 in LTR and end 624 in RTL.
				int start = ViewUtils.isLayoutRtl(this) ? 0 : navWidth;
				int end = ViewUtils.isLayoutRtl(this) ? width - navWidth : width;
				layoutAligned(titleLayout, start, 0, end, height);
			}
		}
	}

}
