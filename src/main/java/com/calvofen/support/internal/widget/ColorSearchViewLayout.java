/*
 * Rebuilds the child tree of an inflated search view when the color style is on. The constructor
 * resolves the view ids and loads sizes, colors and an icon drawable from resources.
 * onFinishInflate uses them to insert a new weighted row at the front of the search plate. That
 * row holds a new icon button and the existing query TextView, moved out of the plate. It also
 * restyles the close button and edit frame margins, clears the search button background, and
 * appends a hidden, focusable search icon to the plate. The plate, query text, close button, edit
 * frame and search button are used without null checks, so the inflated layout must contain each
 * of them under those ids.
 */
package com.calvofen.support.internal.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.ViewUtils;

import com.calvofen.support.util.ColorStyleUtil;

public class ColorSearchViewLayout extends LinearLayout {

	private static final String TAG = "ColorSearchViewLayout";
	private static final boolean DEBUG = false;

	private final boolean enabled;

	/**
	 * Kept so onFinishInflate can construct new views.
	 */
	private Context context;
	private int searchButtonId = -1;
	private int editFrameId = -1;
	private int srcTextId = -1;
	private int closeButtonId = -1;
	private int searchIconId = -1;

	private int srcIconId = -1;
	private int plateId = -1;
	private int srcId = -1;
	private int searchBarHeight = 0;
	private int editFrameMargin = 0;
	private ColorStateList hintColor = null;
	private int textColor = 0;
	private int closePaddingStart = 0;
	private int closePaddingEnd = 0;
	private Drawable iconDrawable = null;
	private int paddingRight = 0;

	public ColorSearchViewLayout(Context context) {
		this(context, null);
	}

	public ColorSearchViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Decided once; when false the ids stay -1 and onFinishInflate returns before it reads
		// them.
		enabled = ColorStyleUtil.isColorStyle(context);
		this.context = context;
		if (!enabled)
			return;

		searchButtonId = R.id.search_button;
		editFrameId = R.id.search_edit_frame;
		srcTextId = R.id.search_src_text;
		closeButtonId = R.id.search_close_btn;
		searchIconId = R.id.search_icon;

		plateId = R.id.search_plate;

		srcIconId = R.id.search_src_icon;
		srcId = R.id.search_src;

		// Resource values are read once here and applied only during onFinishInflate.
		searchBarHeight = getResources().getDimensionPixelSize(
				R.dimen.color_search_bar_height);
		editFrameMargin = getResources().getDimensionPixelSize(
				R.dimen.color_search_edit_frame_margin);
		hintColor = getResources().getColorStateList(
				R.color.color_search_src_text_hint_color);
		textColor = getResources().getColor(
				R.color.color_searchview_text_color_normal);
		closePaddingStart = getResources().getDimensionPixelSize(
				R.dimen.color_close_btn_padding_start);
		closePaddingEnd = getResources().getDimensionPixelSize(
				R.dimen.color_close_btn_padding_end);
		iconDrawable = getResources().getDrawable(
				R.drawable.color_searchview_icon);
		paddingRight = getResources().getDimensionPixelSize(
				R.dimen.color_search_view_limit_padding_right);
	}

	@SuppressLint("NewApi")
	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (!enabled)
			return;

		// The plate must be a LinearLayout, since views are inserted into it by index.
		LinearLayout plate = (LinearLayout) findViewById(plateId);

		LinearLayout editLinearLayout = new LinearLayout(context);
		// Gives the new row the search_src id so other code can look it up like an inflated view.
		editLinearLayout.setId(srcId);

		// Width 0 with weight 1 makes the row take whatever width the plate's other children
		// leave.
		LinearLayout.LayoutParams editLinearLP = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		editLinearLP.weight = 1.0f;

		editLinearLP.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		editLinearLayout.setLayoutParams(editLinearLP);
		editLinearLayout.setPadding(0, 0, paddingRight, 0);

		// Index 0 places the row before every existing child of the plate.
		plate.addView(editLinearLayout, 0);

		editLinearLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

		ImageButton searchSrcIconButton = new ImageButton(context);
		searchSrcIconButton.setId(srcIconId);
		searchSrcIconButton.setBackgroundDrawable(iconDrawable);

		LinearLayout.LayoutParams searchSrcIconLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		searchSrcIconLP.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		searchSrcIconButton.setLayoutParams(searchSrcIconLP);

		// The icon button goes first in the row, so the query text is added after it at index 1.
		editLinearLayout.addView(searchSrcIconButton, 0);

		TextView textView = (TextView) findViewById(srcTextId);
		// A view can have only one parent, so the TextView must be detached here before it is
		// added to the row below.
		plate.removeView(textView);

		LinearLayout.LayoutParams textViewLP = (LinearLayout.LayoutParams) textView
				.getLayoutParams();
		// The existing LinearLayout params are reused in the new row: full row width, the search
		// bar height, and the plate's weight cleared.
		if (textViewLP != null) {
			textViewLP.gravity = (Gravity.START | Gravity.CENTER_VERTICAL);
			textViewLP.height = searchBarHeight;
			textViewLP.weight = 0;
			textViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		textView.setPadding(0, 0, 0, 0);
		textView.setHintTextColor(hintColor);
		// The text view itself no longer takes focus.
		textView.setFocusable(false);
		textView.setTextColor(textColor);

		editLinearLayout.addView(textView, 1);

		ImageView closeButton = (ImageView) findViewById(closeButtonId);

		// In RTL the relative setter puts the start padding on the right side; in LTR plain left
		// and right values mean the same thing.
		if (ViewUtils.isLayoutRtl(this)) {
			closeButton
					.setPaddingRelative(closePaddingStart, 0, closePaddingEnd,
							0);
		} else {
			closeButton.setPadding(closePaddingStart, 0, closePaddingEnd, 0);
		}

		// Hidden after padding, so it takes no space until shown.
		closeButton.setVisibility(View.GONE);

		LinearLayout editLinearLayoutFrame = (LinearLayout) findViewById(editFrameId);
		LinearLayout.LayoutParams editLinearLayoutFrameLP = (LinearLayout.LayoutParams) editLinearLayoutFrame
				.getLayoutParams();

		if (editLinearLayoutFrameLP != null) {

			// All four margins are set first; on API 17 and above the relative start and end
			// margins are set too, so RTL resolution uses the same value on both ends.
			editLinearLayoutFrameLP.setMargins(editFrameMargin,
					editFrameMargin, editFrameMargin, editFrameMargin);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				editLinearLayoutFrameLP.setMarginStart(editFrameMargin);
				editLinearLayoutFrameLP.setMarginEnd(editFrameMargin);
			}
		}

		ImageView searchButton = (ImageView) findViewById(searchButtonId);
		searchButton.setBackgroundDrawable(null);

		ImageView searchIcon = new ImageView(context);
		searchIcon.setId(searchIconId);
		LinearLayout.LayoutParams searchIconLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		searchIconLP.gravity = Gravity.CENTER_VERTICAL;
		searchIcon.setLayoutParams(searchIconLP);
		// Reuses the close button's padding so the two icons share spacing.
		searchIcon
				.setPadding(closePaddingStart, 0, closePaddingEnd,
						0);
		// Appended after every other plate child, including the new row.
		plate.addView(searchIcon);

		searchIcon.setFocusable(true);
		// Created focusable but GONE, so it takes no space until something makes it visible.
		searchIcon.setVisibility(View.GONE);
	}
}
