/*
 * Shows a caller-supplied content view in its own floating window, either at a fixed position in a
 * window (showAtLocation) or as a drop-down tied to an anchor view (showAsDropDown). Showing
 * builds WindowManager layout params from the stored size, flags and window type, and wraps the
 * content in a background-carrying container when a background is set. For drop-downs it computes
 * a position below the anchor, or above it when the popup does not fit below and there is more
 * room above. While anchored, a scroll listener on the anchor's view tree recomputes that position
 * and pushes it through update, which calls updateViewLayout only when a parameter actually
 * changed. dismiss removes the window, drops the anchor listener, unwraps the content and then
 * notifies the dismiss listener.
 */
package color.support.v7.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import color.support.v4.view.ViewElevationCompat;
import color.support.v7.appcompat.R;

import java.lang.ref.WeakReference;

public class ColorBasePopupWindow {

	public static final int ALIGN_START = 0;

	public static final int ALIGN_CENTER = 1;

	public static final int ALIGN_END = 2;

	/**
	 * When true, computeFlags adds FLAG_NOT_TOUCH_MODAL; setTouchModal stores the negation of its
	 * argument.
	 */
	private boolean touchModal;
	private float elevation;

	/**
	 * Offsets last passed to registerAnchor or updateInternal; the scroll listener and offset-less
	 * updates reuse them with anchorGravity.
	 */
	private int anchorXOffset;
	private int anchorYOffset;


	private boolean dither;

	private boolean anchored;

	private boolean overlapAnchor;
	private View.OnTouchListener touchInterceptor;

	/**
	 * Held weakly so the popup does not keep the anchor alive; null when not anchored, and cleared
	 * by unregisterAnchorListener.
	 */
	private WeakReference<View> anchorRef;

	/**
	 * When true, computePosition asks the anchor to scroll the popup's area on screen before
	 * deciding whether to flip.
	 */
	private boolean allowScrollingAnchorParent;

	private int arrowX, arrowY;

	/**
	 * One instance per popup, so the exact listener added in registerAnchor can be removed again
	 * later.
	 */
	private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

	private boolean watchOutsideTouch;

	private Rect backgroundPadding;
	private int windowType;

	/**
	 * Popup height as laid out at show time; computePosition uses it for the fit and flip checks,
	 * and updateInternal replaces it when given a new height.
	 */
	private int layoutHeight;

	/**
	 * Height actually written to the layout params, which may differ from height when
	 * requestedHeight is negative.
	 */
	private int resolvedHeight;

	private int layoutWidth;

	private int resolvedWidth;

	/**
	 * Scratch buffer overwritten by computePosition (window location) and by getMaxAvailableHeight
	 * (screen location).
	 */
	private int[] anchorLocation;

	private WindowManager windowManager;

	/**
	 * -1 means unset, in which case isLayoutInsetDecor derives the answer from the target SDK;
	 * setLayoutInsetDecor stores 1 or 0.
	 */
	private int layoutInsetDecorMode ;

	private boolean layoutNoLimits;

	/**
	 * Once true, setContentView2 stops deriving layoutNoLimits from the target SDK.
	 */
	private boolean layoutNoLimitsSet ;

	private int inputMethodMode = 0;

	/**
	 * When true, computePosition pulls the popup back inside the visible display frame.
	 */
	private boolean clippedToScreen;

	private boolean inputNotFocusable;

	private boolean splitTouchEnabled = false;
	/**
	 * Captured in preparePopup; when true, updateLayoutDirection copies the anchor's layout
	 * direction onto the popup.
	 */
	private boolean layoutRtl;

	private boolean fitsSystemWindows ;

	private boolean altFocusable = true;

	private int softInputMode = 1;

	private int width;

	private int height;

	private boolean touchable = true;

	/**
	 * The view actually added to the window manager, either contentView or a PopupViewContainer
	 * wrapping it; set to null by dismiss.
	 */
	private View popupView;

	private OnDismissListener dismissListener;

	/**
	 * -1 selects the automatic choice in computeAnimationStyle.
	 */
	private int animationStyle;

	private View contentView;

	private boolean showing;

	private Context context;

	private Drawable background;

	/**
	 * Negative requested sizes override width and height in the layout params at show time and in
	 * update; zero or positive values leave those sizes in charge.
	 */
	private int requestedWidth;

	private int requestedHeight;

	/**
	 * Optional per-side backgrounds swapped in by updateAboveAnchorBackground; setBackground
	 * clears them for state-list backgrounds, which react to STATE_ABOVE_ANCHOR instead.
	 */
	private Drawable aboveAnchorBackground;
	private Drawable belowAnchorBackground;
	private int[] screenLocation;
	private boolean aboveAnchor;
	private int anchorGravity;
	private static final int DEFAULT_GRAVITY = Gravity.TOP|Gravity.START ;
	/**
	 * Merged into the container's drawable state while aboveAnchor is true.
	 */
	private static final int[] STATE_ABOVE_ANCHOR = new int[] {
			android.R.attr.state_above_anchor };

	public ColorBasePopupWindow(Context context) {
		this(context, null);
	}

	public ColorBasePopupWindow(Context context, AttributeSet paramAttributeSet) {
		this(context, paramAttributeSet, R.attr.supportPopupWindowStyle);
	}

	public ColorBasePopupWindow(Context context1, AttributeSet attributeset, int i) {
		this(context1, attributeset, i, 0);
	}

	/**
	 * Reads the popup background, elevation, overlap-anchor flag and animation style from the
	 * themed attributes; no content view is set, so setContentView2 must be called before showing.
	 */
	public ColorBasePopupWindow(Context context1, AttributeSet attributeset, int i, int j) {
		layoutInsetDecorMode = -1;
		allowScrollingAnchorParent = true;
		fitsSystemWindows = false;
		layoutNoLimits = true;
		layoutNoLimitsSet = false;
		anchorLocation = new int[2];
		screenLocation = new int[2];
		backgroundPadding = new Rect();
		windowType = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		dither = false;
		animationStyle = -1;
		// Runs on every scroll of the anchor's view tree; it recomputes the position with the
		// stored offsets and gravity and forces a window update while keeping the size, hence the
		// two -1 arguments.
		scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				View view = anchorRef != null ? anchorRef.get() : null;
				if (view != null && popupView != null) {
					WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
					updateAboveAnchorBackground(computePosition(view, p, anchorXOffset, anchorYOffset, anchorGravity));
					update(p.x, p.y, -1, -1, true);
				}
			}
		};


		this.context = context1;
		windowManager = (WindowManager) context1.getSystemService(Context.WINDOW_SERVICE);
		TypedArray typedarray1 = context1.obtainStyledAttributes(attributeset, R.styleable.PopupWindow, i, j);
		TypedArray typedarray2 = context1.obtainStyledAttributes(attributeset, R.styleable.PopupWindowCompat, i, j);


		Drawable background = typedarray1.getDrawable(R.styleable.PopupWindow_android_popupBackground);
		elevation = typedarray2.getDimension(R.styleable.PopupWindowCompat_supportPopupElevation, 0);
		overlapAnchor = typedarray1.getBoolean(R.styleable.PopupWindow_supportOverlapAnchor, false);
		int k = typedarray2.getResourceId(R.styleable.PopupWindowCompat_android_popupAnimationStyle, -1);
		// The library's own default popup animation resource maps to -1, so computeAnimationStyle
		// can choose between the drop-down up and down animations.
		animationStyle = k != R.style.Animation_ColorSupport_PopupWindow ? k : -1;

		typedarray2.recycle();
		typedarray1.recycle();
		// Called after both arrays are recycled, with a drawable that was already read out of
		// them.
		setBackground(background);
	}

	/**
	 * With no content view, context and windowManager stay null until setContentView2 receives a
	 * view; preparePopup throws otherwise.
	 */
	public ColorBasePopupWindow() {
		this(null, 0, 0);
	}

	public ColorBasePopupWindow(View contentView) {
		this(contentView, 0, 0);
	}

	public ColorBasePopupWindow(int width, int height) {
		this(null, width, height);
	}

	public ColorBasePopupWindow(View contentView, int width, int height) {
		this(contentView, width, height, false);
	}

	/**
	 * Field defaults match the attribute-based constructor, but the context and window manager
	 * come from the content view, so a null view leaves them unset.
	 */
	public ColorBasePopupWindow(View contentView, int width, int height, boolean inputNotFocusable) {
		layoutInsetDecorMode = -1;
		allowScrollingAnchorParent = true;
		fitsSystemWindows = false;
		layoutNoLimits = true;
		layoutNoLimitsSet = false;
		anchorLocation = new int[2];
		screenLocation = new int[2];
		backgroundPadding = new Rect();
		windowType = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		dither = false;
		animationStyle = -1;
		scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				View view = anchorRef != null ? anchorRef.get() : null;
				if (view != null && popupView != null) {
					WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
					updateAboveAnchorBackground(computePosition(view, p, anchorXOffset, anchorYOffset, anchorGravity));
					update(p.x, p.y, -1, -1, true);
				}
			}
		};

		if (contentView != null) {
			this.context = contentView.getContext();
			windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		}
		setContentView2(contentView);
		setWidth(width);
		setHeight(height);
		setInputNotFocusable(inputNotFocusable);
	}

	/**
	 * Clears a fixed set of bits from the incoming flags with a mask, then ORs back one bit per
	 * enabled option, so switching an option off removes its bit on the next refresh. The
	 * input-method bit is added for a focusable popup in mode 1, or for a non-focusable popup in
	 * mode 2; any other combination leaves it clear.
	 */
	private int computeFlags(int paramInt) {
		paramInt &= 0xFF797DE7;
		if (dither)
			paramInt |= 32768;
		if (!inputNotFocusable) {
			paramInt |= 8;
			if (inputMethodMode == 1)
				paramInt |= 131072;
		} else if (inputMethodMode == 2) {
			paramInt |= 131072;
		}
		if (!touchable)
			paramInt |= 16;
		if (splitTouchEnabled)
			paramInt |= 262144;
		if (!altFocusable)
			paramInt |= 512;
		if (isLayoutInsetDecor()) {
			paramInt |= 8388608;
		}
		if (watchOutsideTouch) {
			paramInt |= 256;
		}
		if (fitsSystemWindows) {
			paramInt |= 65536;
		}
		if (touchModal) {
			paramInt |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		}
		if (layoutNoLimits)
			paramInt |= 1073741824;
		return paramInt;
	}

	/**
	 * An explicit style always wins. With -1, an anchored popup gets the up animation when shown
	 * above its anchor and the down animation otherwise, while an unanchored popup gets 0.
	 */
	private int computeAnimationStyle() {
		int i = animationStyle;
		if (i == -1) {
			if (anchored) {
				i = aboveAnchor ? R.style.Animation_ColorSupport_DropDownUp : R.style.Animation_ColorSupport_DropDownDown;
			} else {
				i = 0;
			}
		}
		return i;
	}

	/**
	 * Acts only while an anchor is still reachable and the popup was laid out right-to-left;
	 * popupView must be non-null.
	 */
	@SuppressLint("NewApi")
	private void updateLayoutDirection() {
		WeakReference<View> anchorRef = this.anchorRef;
		if (anchorRef != null) {
			View anchor = anchorRef.get();
			if (anchor != null && layoutRtl) {
				popupView.setLayoutDirection(anchor.getLayoutDirection());
			}
		}
	}
	/**
	 * Detaches the currently attached scroll listeners.
	 */
	private void unregisterAnchorListener() {
		final View anchor = anchorRef != null ? anchorRef.get() : null;

		if (anchor != null) {
			final ViewTreeObserver vto = anchor.getViewTreeObserver();
			vto.removeOnScrollChangedListener(scrollChangedListener);
		}

		// Cleared even when the anchor has already been collected, so later updates treat the
		// popup as unanchored.
		anchorRef = null;
	}

	public void setLayoutInsetDecor(boolean use) {
		layoutInsetDecorMode = (use ? 1 : 0);
	}


	public int getWindowType() {
		return windowType;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public boolean isLayoutNoLimits() {
		return layoutNoLimits;
	}

	public boolean isAltFocusable() {
		return altFocusable;
	}

	public boolean isInputNotFocusable() {
		return inputNotFocusable;
	}

	public boolean isWatchOutsideTouch() {
		return watchOutsideTouch;
	}

	public boolean isSplitTouchEnabled() {
		return splitTouchEnabled;
	}

	public boolean isShowing() {
		return showing;
	}

	public boolean isLayoutInsetDecor() {
		// With the mode unset and a context, the answer follows whether the target SDK is at least
		// 11; with no context it returns false, because -1 is not 1.
		if (layoutInsetDecorMode < 0 && context != null) {
			return context.getApplicationInfo().targetSdkVersion >= 11;
		} else {
			return layoutInsetDecorMode == 1;
		}
	}

	public boolean isTouchable() {
		return touchable;
	}

	public void enableDither() {
		dither = true;
	}


	/**
	 * Recomputes only the animation and flags against the live params, and calls updateViewLayout
	 * only when one of them differs; oldAnchor just records that a change happened.
	 */
	public void refreshWindow() {
		if (!isShowing() || contentView == null)
			return;
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();

		boolean oldAnchor = false;
		int g = computeAnimationStyle();
		if (g != p.windowAnimations) {
			p.windowAnimations = g;
			oldAnchor = true;
		}
		final int flags = computeFlags(p.flags);
		if (flags != p.flags) {
			p.flags = flags;
			oldAnchor = true;
		}
		if (oldAnchor) {
			updateLayoutDirection();
			windowManager.updateViewLayout(popupView, p);
		}
	}

	public Drawable getBackground() {
		return background;
	}

	public View getContentView() {
		return contentView;
	}

	public float getElevation() {
		return elevation;
	}

	public int getHeight2() {
		return height;
	}

	public void setAltFocusable(boolean paramBoolean) {
		altFocusable = paramBoolean;
	}

	public void setAnimationStyle(int paramInt) {
		animationStyle = paramInt;
	}

	public void setBackground(Drawable paramDrawable) {
		this.background = paramDrawable;
		// A state-list background draws itself differently above and below through drawable state,
		// so separate per-side drawables would conflict with it.
		if (this.background instanceof StateListDrawable) {
			belowAnchorBackground = null;
			aboveAnchorBackground = null;
		}
	}

	public void setClippedToScreen(boolean paramBoolean) {
		clippedToScreen = paramBoolean;
		// Clipping also makes the popup not alt-focusable, and unclipping makes it alt-focusable
		// again.
		setAltFocusable(!paramBoolean);
	}

	public void setContentView2(View paramView) {
		// Ignored while the popup is showing, because popupView may already wrap the current
		// content.
		if (isShowing())
			return;
		this.contentView = paramView;
		if ((context == null) && (this.contentView != null))
			this.context = paramView.getContext();
		if ((windowManager == null) && (this.contentView != null)) {
			windowManager = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE));
		}
		// Derives layoutNoLimits from whether the target SDK is at least 22; this goes through
		// setLayoutNoLimits, which marks the value as set, so only the first call that has a
		// context performs the derivation.
		if ((context != null) && (!layoutNoLimitsSet)) {
			boolean bool = context.getApplicationInfo().targetSdkVersion >= 22;
			setLayoutNoLimits(bool);
		}
	}

	public void setHeight(int paramInt) {
		height = paramInt;
	}

	public void setInputMethodMode(int paramInt) {
		inputMethodMode = paramInt;
	}

	public void setInputNotFocusable(boolean paramBoolean) {
		inputNotFocusable = paramBoolean;
	}

	public void setWindowType(int type) {
		windowType = type;
	}
	public void setFitsSystemWindows(boolean paramBoolean) {
		fitsSystemWindows = paramBoolean;
	}

	public void setSoftInputMode(int paramInt) {
		softInputMode = paramInt;
	}

	public void setSplitTouchEnabled(boolean paramBoolean) {
		splitTouchEnabled = paramBoolean;
	}

	public int getWidth2() {
		return width;
	}

	public void setWidth(int paramInt) {
		width = paramInt;
	}

	public void setRequestedSize(int width, int height) {
		requestedWidth = width;
		requestedHeight = height;
	}
	/**
	 * <p>Sets the layout-no-limits option and marks it as explicitly set, so that
	 * setting the content view no longer changes it.</p>
	 *
	 * <p>Default value is true.</p>
	 */
	public void setLayoutNoLimits(boolean enabled) {
		layoutNoLimits = enabled;
		layoutNoLimitsSet = true;
	}


	public void setTouchInterceptor(View.OnTouchListener touchInterceptor) {
		this.touchInterceptor = touchInterceptor;
	}

	public void setElevation(float c){
		elevation = c;
	}

	/**
	 * The flag is stored inverted: passing true leaves touchModal false, so computeFlags does not
	 * add FLAG_NOT_TOUCH_MODAL.
	 */
	public void setTouchModal(boolean touchModal) {
		this.touchModal = !touchModal;
	}

	public void setWatchOutsideTouch(boolean watchOutsideTouch) {
		this.watchOutsideTouch = watchOutsideTouch;
	}

	void setAllowScrollingAnchorParent(boolean enabled) {
		allowScrollingAnchorParent = enabled;
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.dismissListener = onDismissListener;
	}

	public boolean isAboveAnchor() {
		return aboveAnchor;
	}

	public int getAnimationStyle() {
		return animationStyle;
	}

	public int getInputMethodMode() {
		return inputMethodMode;
	}

	public int getSoftInputMode() {
		return softInputMode;
	}

	/**
	 * Does nothing when already showing or without content. It drops any listener left from an
	 * earlier drop-down and clears anchored before computing the animation, so the default style
	 * -1 resolves to 0. Gravity 0 falls back to DEFAULT_GRAVITY, and negative requested sizes
	 * override the stored size.
	 */
	public void showAtLocation(IBinder paramIBinder, int paramInt1, int paramInt2, int paramInt3) {
		if (isShowing() || contentView == null)
			return;
		unregisterAnchorListener();
		showing = true;
		anchored = false;
		WindowManager.LayoutParams p = createLayoutParams(paramIBinder);
		p.windowAnimations = computeAnimationStyle();
		preparePopup(p);
		p.gravity = paramInt1 == 0 ? DEFAULT_GRAVITY : paramInt1;
		p.x = paramInt2;
		p.y = paramInt3;
		if (requestedHeight < 0) {
			resolvedHeight = requestedHeight;
			p.height = resolvedHeight;
		}
		if (requestedWidth < 0) {
			resolvedWidth = requestedWidth;
			p.width = resolvedWidth;
		}

		invokePopup(p);
	}

	public void showAtLocation(View paramView, int paramInt1, int paramInt2, int paramInt3) {
		showAtLocation(paramView.getWindowToken(), paramInt1, paramInt2, paramInt3);
	}

	/**
	 * Throws unless content, context and window manager are all present. With a background, the
	 * content goes into a PopupViewContainer, keeping WRAP_CONTENT height when the content asks
	 * for it and otherwise using MATCH_PARENT. The param size is recorded into layoutWidth and
	 * layoutHeight for later computePosition calls.
	 */
	private void preparePopup(WindowManager.LayoutParams paramLayoutParams) {
		if ((contentView == null) || (context == null) || (windowManager == null))
			throw new IllegalStateException("You must specify a valid content view by calling setContentView() before attempting to show the popup.");
		if (background != null) {
			ViewGroup.LayoutParams params = contentView.getLayoutParams();
			int h = ViewGroup.LayoutParams.MATCH_PARENT;
			if ((params != null) && (params.height == ViewGroup.LayoutParams.WRAP_CONTENT))
				h = ViewGroup.LayoutParams.WRAP_CONTENT;
			PopupViewContainer popupViewContainer = new PopupViewContainer(context);
			FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, h);
			popupViewContainer.setBackgroundDrawable(background);
			popupViewContainer.addView(contentView, listParams);
			popupView = popupViewContainer;
		} else {
			popupView = contentView;
		}
		ViewElevationCompat.setElevation(popupView, elevation);

		// Records the popup's layout direction as reported by the compat helper.
		layoutRtl = color.support.v4.view.ViewLayoutDirectionCompat.getLayoutDirection(popupView) == 2;

		layoutWidth = paramLayoutParams.width;
		layoutHeight = paramLayoutParams.height;
	}

	public void showAsDropDown(View anchor) {
		showAsDropDown(anchor, 0, 0);
	}
	public void showAsDropDown(View anchor, int xOff, int yOff) {
		showAsDropDown(anchor, xOff, yOff, DEFAULT_GRAVITY);
	}

	/**
	 * The anchor is registered before showing, so scrolling tracks it at once. anchored is set and
	 * computePosition runs before computeAnimationStyle, because the chosen up or down animation
	 * depends on the aboveAnchor value that computePosition returns.
	 */
	public void showAsDropDown(View paramView, int paramInt1, int paramInt2, int paramInt3) {
		if (isShowing() || contentView == null) {
			return;
		}
		registerAnchor(paramView, paramInt1, paramInt2, paramInt3);

		showing = true;
		anchored = true;

		WindowManager.LayoutParams p = createLayoutParams(paramView.getWindowToken());
		preparePopup(p);
		updateAboveAnchorBackground(computePosition(paramView, p, paramInt1, paramInt2, paramInt3));
		if (requestedHeight < 0) {
			resolvedHeight = requestedHeight;
			p.height = resolvedHeight;
		}
		if (requestedWidth < 0) {
			resolvedWidth = requestedWidth;
			p.width = resolvedWidth;
		}

		p.windowAnimations = computeAnimationStyle();
		invokePopup(p);
	}

	/**
	 * Acts only when the side changes. Separate per-side drawables are swapped in directly;
	 * otherwise refreshDrawableState makes the container rebuild its state with or without
	 * STATE_ABOVE_ANCHOR. popupView must be non-null whenever a background is set.
	 */
	private void updateAboveAnchorBackground(boolean paramBoolean) {
		if (paramBoolean != this.aboveAnchor) {
			this.aboveAnchor = paramBoolean;
			if (background != null) {
				if (aboveAnchorBackground != null) {
					if (paramBoolean) {
						popupView.setBackgroundDrawable(aboveAnchorBackground);
					} else {
						popupView.setBackgroundDrawable(belowAnchorBackground);
					}
				} else {
					popupView.refreshDrawableState();
				}
			}
		}
	}

	/**
	 * Keeps the current position and changes only the size; popupView must exist, which means the
	 * popup is showing.
	 */
	public void update(int paramInt1, int paramInt2) {
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
		update(p.x, p.y, paramInt1, paramInt2, false);
	}

	public void update(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		update(paramInt1, paramInt2, paramInt3, paramInt4, false);
	}

	/**
	 * -1 for a dimension leaves it untouched, and other values are stored even when not showing.
	 * While showing, each param is compared and the window is updated only if something differs or
	 * force is true. For example, with requestedWidth -2, update(x, y, 300, -1) targets width -2,
	 * so the width changes only if the params hold something else, and height is skipped.
	 */
	public void update(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
		boolean bool = true;
		if (paramInt3 != -1) {
			resolvedWidth = paramInt3;
			setWidth(paramInt3);
		}
		if (paramInt4 != -1) {
			resolvedHeight = paramInt4;
			setHeight(paramInt4);
		}
		if (isShowing() && contentView != null) {
			WindowManager.LayoutParams localLayoutParams = (WindowManager.LayoutParams)popupView.getLayoutParams();
			int i = requestedWidth < 0 ? requestedWidth : resolvedWidth;
			if ((paramInt3 != -1) && (localLayoutParams.width != i)) {
				resolvedWidth = i;
				localLayoutParams.width = i;
				paramBoolean = bool;
			}
			i = requestedHeight < 0 ? requestedHeight : resolvedHeight;
			if ((paramInt4 != -1) && (localLayoutParams.height != i))
			{
				resolvedHeight = i;
				localLayoutParams.height = i;
				paramBoolean = bool;
			}
			if (localLayoutParams.x != paramInt1)
			{
				localLayoutParams.x = paramInt1;
				paramBoolean = bool;
			}
			if (localLayoutParams.y != paramInt2)
			{
				localLayoutParams.y = paramInt2;
				paramBoolean = bool;
			}
			paramInt1 = computeAnimationStyle();
			if (paramInt1 != localLayoutParams.windowAnimations)
			{
				localLayoutParams.windowAnimations = paramInt1;
				paramBoolean = bool;
			}
			paramInt1 = computeFlags(localLayoutParams.flags);
			if (paramInt1 != localLayoutParams.flags)
			{
				localLayoutParams.flags = paramInt1;
				paramBoolean = bool;
			}
			if (paramBoolean)
			{
				updateLayoutDirection();
				windowManager.updateViewLayout(popupView, localLayoutParams);
			}
		}
	}

	/**
	 * Starts from DEFAULT_GRAVITY and the stored size. The pixel format follows the background's
	 * opacity, or a fixed constant when there is no background. The title carries the hash code in
	 * hex, which tells the windows of different popups apart.
	 */
	private WindowManager.LayoutParams createLayoutParams(IBinder token) {
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
		localLayoutParams.gravity = DEFAULT_GRAVITY;
		this.resolvedWidth = this.width;
		localLayoutParams.width = this.resolvedWidth;
		this.resolvedHeight = this.height;
		localLayoutParams.height = this.resolvedHeight;
		if (this.background != null) {
			localLayoutParams.format = this.background.getOpacity();
		} else {
			localLayoutParams.format = -3;
		}
		localLayoutParams.flags = computeFlags(localLayoutParams.flags);
		localLayoutParams.type = this.windowType;
		localLayoutParams.token = token;
		localLayoutParams.softInputMode = this.softInputMode;
		localLayoutParams.setTitle("PopupWindow:" + Integer.toHexString(hashCode()));
		return localLayoutParams;
	}

	/**
	 * Places the popup below the anchor in window coordinates, so x = anchor x + xOff and y =
	 * anchor y + anchor height + yOff. overlapAnchor subtracts the anchor height so the popup
	 * starts at the anchor's top. Right gravity, resolved against layout direction, aligns the
	 * right edges: for an anchor at x 100 and 80 wide with a popup 200 wide, x = 100 - 120 = -20.
	 * The method returns whether the popup was flipped above the anchor.
	 */
	@SuppressLint("NewApi")
	private boolean computePosition(View paramView, WindowManager.LayoutParams paramLayoutParams, int paramInt1, int paramInt2, int paramInt3) {
		int i = paramView.getHeight();
		int j = paramView.getWidth();
		if (overlapAnchor) {
			paramInt2 -= i;
		}
		paramView.getLocationInWindow(anchorLocation);
		paramLayoutParams.x = (anchorLocation[0] + paramInt1);
		paramLayoutParams.y = (anchorLocation[1] + i + paramInt2);
		int k = Gravity.getAbsoluteGravity(paramInt3, paramView.getLayoutDirection()) & 0x7;
		if (k == Gravity.RIGHT)
			paramLayoutParams.x -= layoutWidth - j;
		paramLayoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
		paramView.getLocationOnScreen(screenLocation);
		Rect rect = new Rect();
		paramView.getWindowVisibleDisplayFrame(rect);
		// The popup's top edge on screen if it were placed below the anchor.
		int m = screenLocation[1] + i + paramInt2;
		View view = paramView.getRootView();
		boolean flip;
		// Keeps the below placement only if the popup's bottom fits inside the visible frame and
		// its right edge stays within the root view's width.
		if (m + layoutHeight <= rect.bottom && paramLayoutParams.x + layoutWidth - view.getWidth() <= 0 ) {
			flip = false;
		} else {

			if (allowScrollingAnchorParent) {
				int n = paramView.getScrollX();
				int i1 = paramView.getScrollY();
				// Rectangle in the anchor's scroll coordinates that covers the popup's size plus
				// offsets and the anchor height; it is requested on screen immediately.
				Rect localRect = new Rect(n, i1, n + layoutWidth + paramInt1, i1 + layoutHeight + i + paramInt2);
				paramView.requestRectangleOnScreen(localRect, true);
			}

			// Now recompute with the new offset.
			paramView.getLocationInWindow(anchorLocation);
			paramLayoutParams.x = (anchorLocation[0] + paramInt1);
			paramLayoutParams.y = (anchorLocation[1] + i + paramInt2);
			if (k == Gravity.RIGHT)
				paramLayoutParams.x -= layoutWidth - j;

			// Flip the popup upwards when there is more room above the anchor than below it.
			paramView.getLocationOnScreen(screenLocation);
			// Example: with a frame from 0 to 1000 and an anchor at screen y 700, 50 tall, yOff 0,
			// there are 250 px below and 700 above, so the popup flips.
			flip = rect.bottom - screenLocation[1] - i - paramInt2 < screenLocation[1] - paramInt2 - rect.top;
			if (flip) {
				paramLayoutParams.gravity = (Gravity.BOTTOM | Gravity.LEFT);
				// With bottom gravity, y is measured upward from the window's bottom to the
				// anchor's top.
				paramLayoutParams.y = (view.getHeight() - anchorLocation[1] + paramInt2);
			} else {
				paramLayoutParams.y = (anchorLocation[1] + i + paramInt2);
			}
		}

		// Shifts the popup left when its right edge passes the frame width, then pins it to the
		// frame's left edge. A flipped popup whose top would go above 0 is pushed down by the
		// overflow; otherwise y is kept at or below the frame top.
		if (clippedToScreen) {
			int screenWidth = rect.right - rect.left;
			int right= paramLayoutParams.x + paramLayoutParams.width;
			if (right > screenWidth) {
				paramLayoutParams.x -= right - screenWidth;
			}

			if (paramLayoutParams.x < rect.left) {
				paramLayoutParams.x = rect.left;
				paramLayoutParams.width = Math.min(paramLayoutParams.width,
						screenWidth);
			}

			if (flip) {
				int popupTop = screenLocation[1] + paramInt2;

				final int absoluteBottom = popupTop - layoutHeight;
				if (absoluteBottom < 0) {
					paramLayoutParams.y += absoluteBottom;
				}
			} else {
				paramLayoutParams.y = Math.max(paramLayoutParams.y, rect.top);
			}
		}
		paramLayoutParams.gravity = (paramLayoutParams.gravity | Gravity.DISPLAY_CLIP_VERTICAL);


		arrowX = (anchorLocation[0] - paramLayoutParams.x + i / 2);
		arrowY = (anchorLocation[1] - paramLayoutParams.y + j / 2);
		return flip;
	}

	public int getMaxAvailableHeight(View paramView) {
		return getMaxAvailableHeight(paramView, 0);
	}

	public int getMaxAvailableHeight(View paramView, int paramInt) {
		return getMaxAvailableHeight(paramView, paramInt, false);
	}

	/**
	 * Returns the larger of the space below the anchor (less the offset) and the space above it
	 * (plus the offset), minus the background's vertical padding. Example: a frame from 0 to 1000
	 * and an anchor at y 300, 50 tall, give 650 below and 300 above, so 650; padding of 10 and 10
	 * leaves 630. When bool is true, the full display height replaces the frame bottom.
	 */
	public int getMaxAvailableHeight(View paramView, int paramInt, boolean bool) {
		Rect localRect = new Rect();
		paramView.getWindowVisibleDisplayFrame(localRect);
		int[] arrayOfInt = anchorLocation;
		paramView.getLocationOnScreen(arrayOfInt);
		int i = localRect.bottom;
		if (bool)
			i = paramView.getContext().getResources().getDisplayMetrics().heightPixels;
		i = Math.max(i - (arrayOfInt[1] + paramView.getHeight()) - paramInt, arrayOfInt[1] - localRect.top + paramInt);
		if (background != null) {
			this.background.getPadding(backgroundPadding);
			i -= (backgroundPadding.top + backgroundPadding.bottom);
		}
		return i;
	}
	/**
	 * Layout direction and fitsSystemWindows are applied before addView, so the first layout
	 * already uses them.
	 */
	void invokePopup(WindowManager.LayoutParams p) {
		if (context != null)
			p.packageName = context.getPackageName();


		popupView.setFitsSystemWindows(fitsSystemWindows);
		updateLayoutDirection();

		windowManager.addView(popupView, p);
	}

	/**
	 * showing is cleared first. The finally block still detaches the content from its container if
	 * removal throws, so the next preparePopup can wrap it again. The listener runs only after
	 * popupView is null.
	 */
	public void dismiss() {
		if (isShowing() && this.popupView != null) {
			showing = false;
			unregisterAnchorListener();
			try {
				windowManager.removeViewImmediate(popupView);
			} finally {
				if (popupView != contentView && popupView instanceof ViewGroup) {
					((ViewGroup) this.popupView).removeView(contentView);
				}
				popupView = null;
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}

		}
	}
	public interface OnDismissListener{
		public void onDismiss();
	}
	/**
	 * Wraps the content whenever a background is set, adding dismissal on back and outside touches
	 * plus the above-anchor drawable state.
	 */
	private class PopupViewContainer extends FrameLayout {
		private static final String TAG = "PopupWindow.PopupViewContainer";

		public PopupViewContainer(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Back is consumed on its first down press and tracked; the matching up dismisses the
			// popup only if it was tracked and not canceled. With no dispatcher state, the event
			// passes through.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				KeyEvent.DispatcherState state = getKeyDispatcherState();
				if (state == null)
					return super.dispatchKeyEvent(event);
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					if (state != null)
						state.startTracking(event, this);
					return true;
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					if (state != null
							&& state.isTracking(event)
							&& !event.isCanceled()) {
						dismiss();
						return true;
					}
				}
				return super.dispatchKeyEvent(event);
			}
			return super.dispatchKeyEvent(event);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// A touch interceptor that returns true consumes the event before the container or its
			// content sees it.
			if (touchInterceptor != null && touchInterceptor.onTouch(this, ev)) {
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			if (aboveAnchor) {
				final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
				mergeDrawableStates(drawableState, STATE_ABOVE_ANCHOR);
				return drawableState;
			}
			return super.onCreateDrawableState(extraSpace);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();

			// A down press outside the container's bounds, or an ACTION_OUTSIDE event, dismisses
			// the popup and is consumed.
			if ((event.getAction() == MotionEvent.ACTION_DOWN)
					&& ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
				dismiss();

				return true;
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				dismiss();

				return true;
			} else {

				return super.onTouchEvent(event);
			}
		}

		@Override
		public void sendAccessibilityEvent(int eventType) {
			// Accessibility events are reported from the content rather than from the wrapper.
			if (contentView != null) {
				contentView.sendAccessibilityEvent(eventType);
			} else {
				super.sendAccessibilityEvent(eventType);
			}
		}
	}
	/**
	 * Moves the popup to new offsets from the given anchor and resizes it; -1 for a size keeps the
	 * current layout size.
	 */
	public void update(View anchor, int xOffset, int yOffset, int width, int height) {
		updateInternal(anchor, true, xOffset, yOffset, true, width, height, anchorGravity);
	}
	/**
	 * Resizes against the given anchor while keeping the stored offsets and gravity.
	 */
	public void update(View anchor, int width, int height) {
		updateInternal(anchor, false, 0, 0, true, width, height, anchorGravity);
	}

	private void updateInternal(View anchor, boolean updateLocation, int xOffset,
								int yOffset, boolean updateDimension, int width, int height, int gravity) {
		if (!isShowing() || contentView == null) {
			return;
		}

		final WeakReference<View> oldAnchor = anchorRef;
		final boolean needsUpdate = updateLocation
				&& (anchorXOffset != xOffset || anchorYOffset != yOffset);
		// Re-registers when the anchor changed or was collected, or when new offsets arrive for an
		// unanchored popup. Otherwise, changed offsets are just stored.
		if (oldAnchor == null || oldAnchor.get() != anchor || (needsUpdate && !anchored)) {
			registerAnchor(anchor, xOffset, yOffset, gravity);
		} else if (needsUpdate) {
			anchorXOffset =xOffset ;
			anchorYOffset = yOffset;
			anchorGravity = gravity;
		}

		final WindowManager.LayoutParams p =
				(WindowManager.LayoutParams) popupView.getLayoutParams();

		// -1 keeps the current layout size; any other value becomes the new size that
		// computePosition fits against.
		if (updateDimension) {
			if (width == -1) {
				width = layoutWidth;
			} else {
				layoutWidth = width;
			}

			if (height == -1) {
				height = layoutHeight;
			} else {
				layoutHeight = height;
			}
		}

		final int oldX = p.x;
		final int oldY = p.y;

		if (updateLocation) {
			updateAboveAnchorBackground(computePosition(anchor, p, xOffset, yOffset, gravity));
		} else {
			updateAboveAnchorBackground(computePosition(anchor, p, anchorXOffset, anchorYOffset, anchorGravity));
		}

		// Forces the window update when computePosition moved the popup, even if the size is
		// unchanged.
		update(p.x, p.y, width, height, oldX != p.x || oldY != p.y);
	}
	/**
	 * The old listener is removed first, so a popup never listens to two view trees; the tree's
	 * null check guards the add.
	 */
	private void registerAnchor(View anchor, int xOffset, int yOffset, int gravity) {
		unregisterAnchorListener();

		anchorRef = new WeakReference<View>(anchor);

		final ViewTreeObserver vto = anchor.getViewTreeObserver();
		if (vto != null) {
			vto.addOnScrollChangedListener(scrollChangedListener);
		}
		anchorXOffset = xOffset;
		anchorYOffset = yOffset;
		anchorGravity = gravity;
	}
}
