/*
 * Lays out action-bar menu items in a color-styled mode, which the constructor picks once from the
 * context; when that mode is off, every overridden method defers to ActionMenuView. In that mode,
 * setMenu or getMenu records the MenuBuilder, and onMeasure needs it. onMeasure keeps items of
 * special view classes out of the inherited measure, sets the side padding and picks fixed or
 * flexible spacing from the parent type. onLayout reads that spacing choice to pin any overflow
 * button to the end edge and to place up to five vertically centered items in the leftover width.
 */
package color.support.v7.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import color.support.v7.appcompat.R;
import color.support.v7.internal.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import color.support.v7.internal.widget.ColorActionBarView;
import color.support.v7.internal.widget.OppoActionBarContextView;
import color.support.v7.internal.widget.ViewUtils;

import com.calvofen.support.widget.SpecialMenuItemView;

import java.util.ArrayList;
import java.util.List;

public class ColorActionMenuView extends ActionMenuView {

	private final static String TAG = "ColorActionMenuView";

	/**
	 * Set only in the constructor; when false, every override falls through to the inherited
	 * behavior and the other fields keep their defaults.
	 */
	private boolean mUseColorLayout = false;

	/**
	 * Max centered items num limitation
	 */
	private static final int MAX_CENTERED_ITEMS = 5;

	/**
	 * Recorded by setMenu and getMenu only in color mode; while it is null, onMeasure runs the
	 * inherited measure.
	 */
	private MenuBuilder mMenu = null;

	/**
	 * View classes whose items onMeasure detaches from the menu during the inherited measure;
	 * filled only in color mode.
	 */
	private List<Class<?>> mSpecialViewClasses = new ArrayList<>();

	/**
	 * Written by onMeasure from the parent type and read by onLayout; keeps its last value when
	 * the parent is neither bar type.
	 */
	private boolean mUseFixedSpacing = true;

	/**
	 * Side padding used instead of mItemSpacing when the last child is an ActionMenuItemView
	 * showing text.
	 */
	private int mMenuPadding = 0;

	/**
	 * Gap between items in fixed spacing, the default side padding, and the unit of the
	 * per-position corrections in getSpacingAdjustment.
	 */
	private int mItemSpacing;

	@Override
	public void setMenu(MenuBuilder menu) {
		if (mUseColorLayout) {
			mMenu = menu;
		}

		super.setMenu(menu);
	}

	@Override
	void layoutMenuItems(int widthSpec, int heightSpec) {
		if (!mUseColorLayout) {
			super.layoutMenuItems(widthSpec, heightSpec);
			return;
		}

		// Remove actionMenuView child margins
		int count = getChildCount();
		// Zeroing margins first means the measure pass and the margin terms in onLayout add
		// nothing beyond the measured widths.
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.leftMargin = 0;
			lp.rightMargin = 0;
		}

		// Measures with LinearLayout's own orientation passes instead of the inherited item
		// measurement.
		layoutByOrientation(widthSpec, heightSpec);
	}

	public ColorActionMenuView(Context context) {
		this(context, null);
	}

	public ColorActionMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mUseColorLayout = com.calvofen.support.util.ColorContextUtil.isColorStyle(context);
		// Without color style the dimensions are never read, mItemSpacing stays 0 and no special
		// classes are registered.
		if (!mUseColorLayout) {
			return;
		}

		Resources res = getResources();
		mMenuPadding = res.getDimensionPixelSize(R.dimen.color_actionbar_menuview_padding);
		mItemSpacing = res.getDimensionPixelSize(R.dimen.color_actionbar_menuitemview_item_spacing);

		// Add special supported view classes
		mSpecialViewClasses.add(SpecialMenuItemView.class);
	}

	@Override
	public Menu getMenu() {
		if (!mUseColorLayout) {
			return super.getMenu();
		}

		// Caching here lets onMeasure use a menu that was built through getMenu rather than passed
		// to setMenu.
		mMenu = (MenuBuilder) super.getMenu();
		return mMenu;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// mFormatItems comes from the superclass; when it is false the inherited layout is kept.
		if (!mUseColorLayout || !mFormatItems) {
			super.onLayout(changed, l, t, r, b);
			return;
		}

		// Count the visible children
		int visibleActionItemCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			visibleActionItemCount++;
		}

		if (visibleActionItemCount > MAX_CENTERED_ITEMS) {
			// Too many items to center, forward to the original layout.
			super.onLayout(changed, l, t, r, b);
			return;
		}

		final int childCount = getChildCount();
		final int midVertical = (t + b) / 2;
		final int dividerWidth = getDividerWidth();
		int nonOverflowCount = 0;
		// Width inside the padding; the first pass subtracts every visible child, and what is left
		// becomes the space distributed between items.
		int widthRemaining = r - l - getPaddingRight() - getPaddingLeft();
		// Set only when an overflow button is found and pinned, not when items are centered.
		boolean centered = false;
		boolean isRtl = ViewUtils.isLayoutRtl(this);

		// Do one layout pass to figure out the widthRemaining
		// and nonOverflowCount.
		for (int i = 0; i < childCount; i++) {
			final View v = getChildAt(i);
			if (v.getVisibility() == GONE) {
				continue;
			}

			final LayoutParams p = (LayoutParams) v.getLayoutParams();
			if (p.isOverflowButton) {
				// Overflows have no contextual padding or size; the divider
				// will be a separator.
				final int size = v.getMeasuredWidth();
				int width = size;

				if (hasSupportDividerBeforeChildAt(i)) {
					width += dividerWidth;
				}

				final int height = v.getMeasuredHeight();
				int l_tmp, r_tmp = 0;
				// The overflow sits at the end edge: against the left padding in RTL, otherwise
				// against the right padding, offset by its margin.
				if (isRtl) {
					l_tmp = getPaddingLeft() + p.leftMargin;
					r_tmp = l_tmp + width;
				} else {
					r_tmp = getWidth() - getPaddingRight() - p.rightMargin;
					l_tmp = r_tmp - width;
				}

				final int vCenter = midVertical;
				final int t_tmp = vCenter - height / 2;
				final int b_tmp = t_tmp + height;
				v.layout(l_tmp, t_tmp, r_tmp, b_tmp);

				widthRemaining -= width;
				centered = true;
			} else {
				// Regular items are only measured here; the second pass places them.
				final int size = v.getMeasuredWidth() + p.leftMargin + p.rightMargin;
				widthRemaining -= size;
				hasSupportDividerBeforeChildAt(i);
				nonOverflowCount++;
			}
		}

		if (childCount == 1 && !centered) {
			// Only one child didn't find the overflow button, probably because
			// it collapsed. Declare it as the overflow button.
			final View v = getChildAt(0);
			final int width = v.getMeasuredWidth();
			final int height = v.getMeasuredHeight();
			final int vCenter = midVertical;
			final int t_tmp = vCenter - height / 2;
			final int b_tmp = t_tmp + height;

			LayoutParams p_tmp = (LayoutParams) v.getLayoutParams();
			if (isRtl) {
				int leftOffset = getPaddingLeft() + p_tmp.leftMargin;
				v.layout(leftOffset, t_tmp, leftOffset + width, b_tmp);
			} else {
				int rightOffset = getWidth() - getPaddingRight() - p_tmp.rightMargin;
				v.layout(rightOffset - width, t_tmp, rightOffset, b_tmp);
			}
			return;
		}
		// With no overflow, the last regular item has no gap after it, so one is subtracted: one
		// such item gets 0 space, while three get all of widthRemaining, clamped to at least 0.
		final int expandDistributeSpace = Math.max(0, (nonOverflowCount - (centered ? 0 : 1)) <= 0 ? 0
				: widthRemaining);
		if (isRtl) {
			int startRight = getWidth() - getPaddingRight();
			// Mirror of the left-to-right start below, measured back from the right padding.
			if (mUseFixedSpacing) {
				startRight = (getWidth() - getPaddingRight())
						- (expandDistributeSpace - mItemSpacing * (childCount - 1));
			}
			for (int i = 0; i < childCount; i++) {
				final View v = getChildAt(i);
				final LayoutParams lp = (LayoutParams) v.getLayoutParams();
				// Overflow buttons were already placed in the first pass, and gone children take
				// no space.
				if (v.getVisibility() == GONE || lp.isOverflowButton) {
					continue;
				}

				startRight -= lp.rightMargin;
				final int width = v.getMeasuredWidth();
				final int h = v.getMeasuredHeight();
				final int t_tmp = midVertical - h / 2;
				if (mUseFixedSpacing) {
					v.layout(startRight - width, t_tmp, startRight, t_tmp + h);
					startRight -= width + lp.leftMargin + mItemSpacing;
				} else {
					v.layout(startRight - width, t_tmp, startRight, t_tmp + h);
					// index and childCount include gone and overflow children, so the corrections
					// line up only when every child is a visible regular item.
					startRight -= width + lp.leftMargin
							+ getSpacingAdjustment(i, childCount, expandDistributeSpace);
				}
			}

		} else {
			int startLeft = getPaddingLeft();
			if (mUseFixedSpacing) {
				// Leftover width minus the gaps goes before the first item, so the items sit
				// mItemSpacing apart against the end edge; e.g. with 300 left, spacing 20 and 4
				// visible regular children with zero margins, the first item starts 240 past the
				// padding and the last ends at the right padding.
				startLeft = getPaddingLeft() + (expandDistributeSpace - mItemSpacing * (childCount - 1));
			}
			for (int i = 0; i < childCount; i++) {
				final View v = getChildAt(i);
				final LayoutParams lp = (LayoutParams) v.getLayoutParams();
				if (v.getVisibility() == GONE || lp.isOverflowButton) {
					continue;
				}

				startLeft += lp.leftMargin;
				final int width = v.getMeasuredWidth();
				final int h = v.getMeasuredHeight();
				final int t_tmp = midVertical - h / 2;
				if (mUseFixedSpacing) {
					v.layout(startLeft, t_tmp, startLeft + width, t_tmp + h);
					startLeft += width + lp.rightMargin + mItemSpacing;

				} else {
					v.layout(startLeft, t_tmp, startLeft + width, t_tmp + h);

					startLeft += width + lp.rightMargin
							+ getSpacingAdjustment(i, childCount, expandDistributeSpace);
				}
			}
		}
	}

	// Spacing after the item at index: the free space goes to the middle item,
	// then per-position corrections for 3 to 5 items.
	private int getSpacingAdjustment(int index, int itemCount, int expandDistributeSpace) {
		final int spacing = expandDistributeSpace;
		// d equals itemCount or itemCount + 1 only at index ceil(itemCount / 2) - 1: index 0 for 3
		// items (d = 4), index 1 for 4 items (d = 4) or 5 items (d = 6). All free space goes into
		// the gap after that item.
		final int d = (itemCount - index - 1) * 2;
		final int adjustment = (d == itemCount) || (d == (itemCount + 1)) ? spacing : 0;
		// For each count, the corrections sum to zero across the gaps, e.g. -s then +s for 3
		// items, so the last item still ends at the same edge; other counts and the last index get
		// only the adjustment.
		if (itemCount == 3) {
			if (index == 0) {
				return adjustment - mItemSpacing;
			}
			if (index == 1) {
				return adjustment + mItemSpacing;
			}
		}
		if (itemCount == 4) {
			if (index == 0) {
				return adjustment + mItemSpacing;
			}
			if (index == 1) {
				return adjustment - mItemSpacing * 2;
			}
			if (index == 2) {
				return adjustment + mItemSpacing;
			}
		}
		if (itemCount == 5) {
			if (index == 0) {
				return adjustment + mItemSpacing;
			}
			if (index == 1) {
				return adjustment - mItemSpacing * 3;
			}
			if (index == 2) {
				return adjustment + mItemSpacing;
			}
			if (index == 3) {
				return adjustment + mItemSpacing;
			}
		}
		return adjustment;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Needs mMenu from setMenu or getMenu; until one of them runs in color mode, the inherited
		// measure runs unchanged.
		if (!mUseColorLayout || mMenu == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// Items shown by the special classes are left out of the inherited measure only and are
		// put back right after it.
		List<MenuItemImpl> specialViews = mMenu.detachItems(mSpecialViewClasses);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mMenu.attachItems(specialViews);

		// Update paddings
		int paddingStartEnd = mItemSpacing;
		final int childCount = getChildCount();
		// Side padding is mItemSpacing unless the last child is an ActionMenuItemView showing
		// text, in which case it is mMenuPadding; top and bottom padding are kept.
		if (childCount > 0) {
			final View lastChild = getChildAt(childCount - 1);
			if (lastChild instanceof ActionMenuItemView) {
				if (((ActionMenuItemView) lastChild).hasText()) {
					paddingStartEnd = mMenuPadding;
				}
			}
		}
		setPadding(paddingStartEnd, getPaddingTop(), paddingStartEnd, getPaddingBottom());

		// The spacing mode chosen here takes effect in the next onLayout; a main or split bar gets
		// fixed gaps and any other ColorActionBarView gets flexible ones.
		if (getParent() instanceof ColorActionBarView) {
			ColorActionBarView actionBarView = (ColorActionBarView) getParent();
			if (actionBarView.getMainActionBar() || actionBarView.isSplitActionBar()) {
				mUseFixedSpacing = true;
			} else {
				mUseFixedSpacing = false;
			}
		} else if (getParent() instanceof OppoActionBarContextView) {
			// Context bar uses flexible spacing
			mUseFixedSpacing = false;
		}
	}

	private void layoutByOrientation(int widthSpec, int heightSpec) {
		if (getOrientation() == LinearLayout.VERTICAL) {
			measureVertical(widthSpec, heightSpec);
			return;
		}

		measureHorizontal(widthSpec, heightSpec);
	}
}
