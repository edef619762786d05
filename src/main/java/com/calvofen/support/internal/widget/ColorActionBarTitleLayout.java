/*
 * Restyles an action bar title block, but only when ColorStyleUtil reports the color style for the
 * context; otherwise it behaves as a plain LinearLayout. The constructor sets the enabled flag
 * once, gives the view a fixed id and side padding, and resolves the title and subtitle ids.
 * onFinishInflate then centers the title text and removes the subtitle's top margin.
 */
package com.calvofen.support.internal.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import color.support.v7.appcompat.R;

import com.calvofen.support.util.ColorStyleUtil;

public class ColorActionBarTitleLayout extends LinearLayout {

	private static final String TAG = "ColorActionBarTitleLayout";
	private static final boolean DEBUG = false;

	private final boolean enabled;
	private int placeholderId = 0;
	/**
	 * Stays -1 when the style is off, but onFinishInflate returns before any lookup in that case.
	 */
	private int titleViewId = -1;
	private int subtitleViewId = -1;

	public ColorActionBarTitleLayout(Context context) {
		this(context, null);
	}

	public ColorActionBarTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this container is hidden from accessibility services; its TextView children stay
		// reachable.
		ViewCompat.setImportantForAccessibility(this, IMPORTANT_FOR_ACCESSIBILITY_NO);

		enabled = ColorStyleUtil.isColorStyle(context);
		if(!enabled) return;

		// ColorActionBarUpContainerLayout finds this child by this exact id when it lays out the
		// title.
		setId(R.id.color_title_layout);

		titleViewId = R.id.action_bar_title;
		subtitleViewId = R.id.action_bar_subtitle;

		int padding = getResources().getDimensionPixelSize(R.dimen.color_actionbar_title_padding);
		setPadding(padding, 0, padding, 0);
	}

	private void setTitleView(TextView titleView) {
		// A TextView only scrolls a MARQUEE ellipsis while it is selected, so selection must go
		// with the ellipsize setting.
		titleView.setSelected(true);
		titleView.setHorizontalFadingEdgeEnabled(true);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if(!enabled) return;

		// Center the title text.
		TextView title = (TextView) findViewById(titleViewId);
		if(title != null) {
			title.setGravity(Gravity.CENTER);
		}
		TextView subtitle = (TextView) findViewById(subtitleViewId);
		if(subtitle != null) {
			LayoutParams lp = (LayoutParams) subtitle.getLayoutParams();
			if(lp != null) {
				// Pulls the subtitle up flush under the title.
				lp.topMargin = 0;
			}
		}
	}

}
