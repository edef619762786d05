/*
 * NearEditText is an AppCompatEditText that reads its styled attributes once, at construction, and
 * hands most of its behaviour to helper objects. UiAndHintHelper handles the hint, the stroke and
 * error-state drawing. At most one right-side helper is built from the attributes: a word-limit
 * counter, a quick-delete button or an operate button. Later setters can add a delete or operate
 * helper. Touch, key, hover and compound-drawable calls go to the delete helper when it exists and
 * to the base class otherwise. The public super* methods expose the base behaviour to such
 * helpers, and TextStateHelper tracks the enabled and hint state.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.EnableStateView;
import com.heytap.nearx.uikit.utils.DrawableUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtils;
import com.heytap.nearx.uikit.utils.NearThemeColorUtils;

public class NearEditText extends AppCompatEditText {

  /**
   * Values read by setRightButton; passing RIGHT_BUTTON_NONE makes that method do nothing.
   */
  public static final int RIGHT_BUTTON_NONE = 0;

  public static final int RIGHT_BUTTON_DELETE = 1;

  public static final int RIGHT_BUTTON_OPERATE = 2;

  public static final int RIGHT_BUTTON_DELETE_MODE = 1;

  // 监听接口 回调处理异常状态改变
  public interface OnErrorStateChangedListener {
    void onErrorStateSet(boolean errorEnabled);

    void onErrorStateChanged(boolean errorEnabled);
  }

  private boolean deletableDependOnFocus = false;  //是否根据焦点状态显示删除按钮
  /****************
   * delete logic.
   ***************/
  private boolean temporaryDetachCallbackEnabled = false; // just for onStartTemporaryDetach
  /**
   * Null unless quick delete is enabled by attribute, setQuickDeleteDrawable or setRightButton;
   * while it is non-null it takes over key, hover and compound-drawable handling, and touches
   * inside the delete rectangle.
   */
  private NearEditTextDeleteUtil deleteUtil;
  /**
   * Built in initAttributes only when neither a word limit nor quick delete is configured, or
   * later by setRightButton.
   */
  private OperateButtonHelper operateButtonHelper;
  /**
   * Exists only when a positive word limit was given; getMaxWords reports Integer.MAX_VALUE while
   * it is null.
   */
  private LimitedWordsHelper maxWordsHelper;
  private UiAndHintHelper uiAndHintUtil;
  /**
   * Custom delete icon that the getters prefer over deleteIconNormal; setDeleteDrawableVisible
   * overwrites it with the delete helper's drawable.
   */
  private Drawable quickDeleteDrawable;

  private EnableStateView textStateHelper;
  private boolean quickDeleteEnabled;

  private Drawable deleteIconNormal;
  private Drawable deleteIconPressed;

  /**
   * Gates both startActionMode overrides; when false, no selection or copy-paste action mode can
   * start.
   */
  private boolean actionModeEnabled = true;
  public NearEditText(Context context) {
    this(context, null);
  }
  public NearEditText(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.NearEditTextLineStyle);
  }

  /**
   * Returned by getNearEditTextNoEllipsisText instead of the live text only while the hint
   * helper's no-ellipsis option is on.
   */
  private String noEllipsisText = "";

  public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Must exist before initAttributes runs, because that method calls resolveStyle, init and
    // refresh on it.
    textStateHelper = new TextStateHelper();
    // A style given in the XML wins; otherwise the default style attribute is kept, e.g. the
    // two-argument constructor with no style yields R.attr.NearEditTextLineStyle.
    if (attrs != null) {
      this.refreshStyle = attrs.getStyleAttribute();
    }
    if ( this.refreshStyle == 0) {
      this.refreshStyle = defStyleAttr;
    }
    initAttributes(context, attrs, defStyleAttr);

  }

  /**
   * This method is called when deciding the compound drawable bounds.
   *
   */
  private boolean computeDeleteDrawableRect(Rect rect) {
    int deleteLeft;
    int deleteRight;
    int deleteTop;
    int deleteBottom;

    // In RTL the icon sits in the left padding, to the left of the compound padding and separated
    // by the drawable padding; in LTR it starts just past the right compound padding edge.
    if (isRtlLayout()) {
      deleteLeft = getCompoundPaddingLeft() - deleteIconNormal.getIntrinsicWidth()
          - getCompoundDrawablePadding();
    } else {
      // Example: width 600, right compound padding 80, drawable padding 8 and a 48 px icon give
      // left 528 and right 576.
      deleteLeft = getWidth() - getCompoundPaddingRight() + getCompoundDrawablePadding();
    }
    deleteRight = deleteLeft + deleteIconNormal.getIntrinsicWidth();
    // Centers a square whose side is the icon's intrinsic width inside the content height; height
    // 120 with top and bottom padding 20 gives top 20 + (120-40-48)/2 = 36 and bottom 84.
    deleteTop = getCompoundPaddingTop() + (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom()
        - deleteIconNormal.getIntrinsicWidth()) / 2;
    deleteBottom = deleteTop + deleteIconNormal.getIntrinsicWidth();

    rect.set(deleteLeft, deleteTop, deleteRight, deleteBottom);
    // The result is always true, so onTouchEvent always decides by testing whether the touch point
    // lies inside the rectangle.
    return true;
  }
  private int refreshStyle;
  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    // Turns off dark-mode recoloring for this view before any colors are read.
    NearDarkModeUtils.setDarkModeEnabled(this, false);
    // NXWidget_EditText_Line supplies values when neither the XML nor the theme's default style
    // attribute provides them.
    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NearEditText, defStyleAttr, R.style.NXWidget_EditText_Line);
    boolean enableTopHint = arr.getBoolean(R.styleable.NearEditText_nxEnableTopHint, true);

    // text limit
    int maxWords = arr.getInteger(R.styleable.NearEditText_nxLimitedWords, -1);
    int wordsTextColor = arr.getColor(R.styleable.NearEditText_nxLimitedWordsTextColor, Color.parseColor("#4b000000"));

    // operate button
    String text = arr.getString(R.styleable.NearEditText_nxOperateButtonText);
    int textColor = arr.getColor( R.styleable.NearEditText_nxOperateButtonTextColor, -1);
    // The default of 14 sp is converted to pixels with the current display metrics, so it scales
    // with the user's font size setting.
    int textSize = arr.getDimensionPixelSize(R.styleable.NearEditText_nxOperateButtonTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    int background = arr.getColor(R.styleable.NearEditText_nxOperateButtonBackground, NearThemeColorUtils.getAttrColor(context, R.attr.nxColorPrimary, 0));

    boolean operateButtonEnabled = arr.getBoolean(R.styleable.NearEditText_nxOperateButton, false);
    boolean bold = arr.getBoolean(R.styleable.NearEditText_nxOperateButtonBold, false);

    // delete
    quickDeleteEnabled = arr.getBoolean(R.styleable.NearEditText_nxQuickDelete, false);
    quickDeleteDrawable = DrawableUtil.getTypedArrayDrawable(context, arr, R.styleable.NearEditText_nxQuickDeleteDrawable);
    deleteIconNormal = DrawableUtil.getTypedArrayDrawable(context, arr, R.styleable.NearEditText_nxEditTextDeleteIconNormal);
    // Every attribute is read before recycle, since a TypedArray must not be used afterwards.
    arr.recycle();

    // Needs textStateHelper already constructed, because its resolved style is passed in.
    uiAndHintUtil = new UiAndHintHelper(this, attrs, defStyleAttr, enableTopHint, textStateHelper.resolveStyle(getContext()));

    // The chain is exclusive, with word limit before quick delete before operate button; e.g.
    // nxLimitedWords=20 with nxQuickDelete=true builds only LimitedWordsHelper, so deleteUtil
    // stays null and the delete setters do nothing.
    if (maxWords > 0) {
      maxWordsHelper = new LimitedWordsHelper(this, attrs, maxWords, wordsTextColor);
    } else if (quickDeleteEnabled) {
      deleteUtil = new NearEditTextDeleteUtil(this, quickDeleteEnabled);
    } else if (operateButtonEnabled) {
      operateButtonHelper = new OperateButtonHelper(this, attrs, operateButtonEnabled);

      // The button text is applied only when the attribute is present; color, weight, size and
      // background are always applied.
      if (text != null) operateButtonHelper.setText(text);
      operateButtonHelper.setTextColor(textColor);
      operateButtonHelper.setBold(bold);
      operateButtonHelper.setTextSize(textSize);
      operateButtonHelper.setBackgroundColor(background);
    }
    // Runs last so the text state starts from the fully configured view.
    textStateHelper.init(this, attrs, 0);
    textStateHelper.refresh();
  }

  private boolean isRtlLayout() {
    boolean isRTL = false;

    if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      isRTL = true;
    }

    return isRTL;
  }

  public boolean isTopHintShown() {
    return (uiAndHintUtil != null) && uiAndHintUtil.isTopHintShown();
  }

  public void setTopHintShown(boolean show) {
    if (uiAndHintUtil != null) {
      uiAndHintUtil.setTopHintShown(show, false);
    }
  }

  /**
   * Not null-guarded; it relies on uiAndHintUtil, which initAttributes always creates.
   */
  public void addOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
    uiAndHintUtil.getErrorStateHelper().addOnErrorStateChangedListener(listener);
  }

  /**
   * Once set, dispatchStartTemporaryDetach also calls onStartTemporaryDetach; nothing here turns
   * it back off.
   */
  public void enableTemporaryDetachCallback() {
    temporaryDetachCallbackEnabled = true;
  }

  public boolean isOperateButtonShowing() {
    if (operateButtonHelper != null) return operateButtonHelper.isShowing();
    else return false;
  }

  public boolean isErrorStateEnabled() {
    return uiAndHintUtil.getErrorStateHelper().isErrorState();
  }

  public boolean isStrokeEnabled() {
    if (uiAndHintUtil != null) return uiAndHintUtil.isStrokeEnabled();
    else return false;
  }

  public boolean isAnimationEnabled() {
    if (uiAndHintUtil != null) return uiAndHintUtil.isAnimationEnabled();
    else return false;
  }

  public boolean isDeleteEnabled() {
    if (deleteUtil != null) return deleteUtil.isDeleteEnabled();
    else return false;
  }

  public Rect getBackgroundRect() {
    if (uiAndHintUtil != null) return uiAndHintUtil.getBackgroundRect();
    else return null;
  }

  public int getBoxStrokeColor() {
    if (uiAndHintUtil != null) return uiAndHintUtil.getBoxStrokeColor();
    else return 0;
  }

  public Drawable getDeleteNormalDrawable()
  {
    // Checks the attribute flag, which only initAttributes sets, so a delete helper added later by
    // a setter does not change this result.
    if (quickDeleteEnabled == false) return null;
    return quickDeleteDrawable == null ? deleteIconNormal : quickDeleteDrawable;
  }

  public Drawable getDeletePressedDrawable() {
    if (quickDeleteEnabled == false) return null;
    return deleteIconPressed;
  }

  public boolean getHintAnimationEnabled() {
    if (uiAndHintUtil != null) return uiAndHintUtil.isHintAnimationEnabled();
    else return false;
  }

  public int getLabelMarginTop() {
    if (uiAndHintUtil != null) return uiAndHintUtil.getLabelMarginTop();
    else return 0;
  }

  public int getMaxWords() {
    if (maxWordsHelper != null) return maxWordsHelper.getMaxWords();
    else return Integer.MAX_VALUE;
  }

  /**
   * With the option off, this returns the string form of the current text instead of the stored
   * full text.
   */
  public String getNearEditTextNoEllipsisText() {
    if (uiAndHintUtil != null && uiAndHintUtil.isNoEllipsisTextEnabled()) {
      return noEllipsisText;
    } else {
      return String.valueOf(getText());
    }
  }

  @Deprecated
  public Drawable getQuickDeleteDrawable()
  {
    if (quickDeleteEnabled == false) return null;
    return quickDeleteDrawable == null ? deleteIconNormal : quickDeleteDrawable;
  }

  /**
   * The style chosen in the constructor: the XML style attribute, or the default style attribute
   * when none was given.
   */
  public int getRefreshStyle() {
    return this.refreshStyle;
  }

  public CharSequence getTopHint() {
    if (uiAndHintUtil != null) return uiAndHintUtil.getTopHint();
    else return null;
  }

  public UiAndHintHelper getUiAndHintUtil() {
    return this.uiAndHintUtil;
  }

  @Override
  public boolean dispatchHoverEvent(MotionEvent event) {
    // When a delete helper exists, its return value alone decides; superDispatchHoverEvent gives
    // it access to the base behaviour.
    if (deleteUtil != null) return deleteUtil.dispatchHoverEvent(event);
    else return super.dispatchHoverEvent(event);
  }

  @Override
  public void dispatchStartTemporaryDetach() {
    super.dispatchStartTemporaryDetach();

    // Runs after the base dispatch and only when enableTemporaryDetachCallback was called.
    if (temporaryDetachCallbackEnabled) onStartTemporaryDetach();
  }

  @Override
  public void draw(Canvas canvas) {
    // Helpers draw before super.draw, so the background, stroke and counter end up beneath the
    // text and cursor.
    if (uiAndHintUtil != null) uiAndHintUtil.draw(canvas);
    if (maxWordsHelper != null) maxWordsHelper.draw(canvas);

    super.draw(canvas);
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // The base call runs first so the helper sees the updated drawable state; the null check
    // covers calls made during the superclass constructor, before the helper exists.
    if (uiAndHintUtil != null) uiAndHintUtil.drawableStateChanged();
  }

  public void resetDeleteAndHint() {
    if (deleteUtil != null) deleteUtil.reset();
    if (uiAndHintUtil != null) uiAndHintUtil.reset();
  }

  public void resetTextState() {
    textStateHelper.reset();
  }

  public void setStrokeColor(int color, ColorStateList stateList) {
    if (uiAndHintUtil != null) uiAndHintUtil.setStrokeColor(color, stateList);
  }

  public void clearTextState() {
    textStateHelper.clear();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Drawn after the base onDraw, so the helper's output appears above the text.
    uiAndHintUtil.onDraw(canvas);
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction,
      Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (deleteUtil != null) deleteUtil.onFocusChanged(focused);
  }

  @Override
  public boolean onKeyDown(int event, KeyEvent keyEvent) {
    if (deleteUtil != null) return deleteUtil.onKeyDown(event, keyEvent);
    else return super.onKeyDown(event, keyEvent);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Called after the base layout so the helper works with the final bounds.
    if (uiAndHintUtil != null) uiAndHintUtil.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    boolean inDeleteButtonRange;
    Rect bounds = new Rect();
    // Bounds are recomputed on every event, so size, padding or layout-direction changes take
    // effect without caching.
    boolean deleteBtnRectRight = computeDeleteDrawableRect(bounds);
    if (deleteBtnRectRight) inDeleteButtonRange = bounds.contains((int) e.getX(), (int) e.getY());
    else inDeleteButtonRange = false;

    // Delete helper first: a touch at (550, 60) with the example rectangle from
    // computeDeleteDrawableRect goes to it when delete is enabled.
    if (deleteUtil != null && deleteUtil.isDeleteEnabled() && inDeleteButtonRange == true) return deleteUtil.onTouchEvent(e);

    // A showing operate button then receives every remaining touch, not only touches on the button
    // itself.
    if (operateButtonHelper != null && operateButtonHelper.isShowing()) return operateButtonHelper.onTouchEvent(e);

    return super.onTouchEvent(e);
  }

  /**
   * setDeleteDrawableVisible's calls come through this override and so reach the delete helper
   * when one exists.
   */
  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    // The delete helper handles compound drawables when present; otherwise the base
    // implementation is used.
    if (deleteUtil != null) deleteUtil.setCompoundDrawables(left, top, right, bottom);
    else super.setCompoundDrawables(left, top, right, bottom);
  }

  public void setDefaultStrokeColor(int color) {
    if (uiAndHintUtil != null) uiAndHintUtil.setDefaultStrokeColor(color);
  }

  /**
   * 设置设置删除按钮仅在获取焦点时显示
   */
  public void setDeletableDependOnFocus(boolean deletableDependOnFocus) {
    this.deletableDependOnFocus = deletableDependOnFocus;
  }

  /**
   * Requires a delete helper; hiding clears all four compound drawables, including any left, top
   * or bottom drawables set earlier.
   */
  public void setDeleteDrawableVisible(boolean isShow)
  {
    quickDeleteDrawable = deleteUtil.getDeleteDrawable();

    if (isShow) {
      deleteUtil.setDeleteDrawableVisible(true);
      setCompoundDrawables(null, null, quickDeleteDrawable, null);
    } else {
      deleteUtil.setDeleteDrawableVisible(false);
      setCompoundDrawables(null, null, null, null);
    }
  }


  public void setDisabledStrokeColor(int color) {
    if (uiAndHintUtil != null) uiAndHintUtil.setDisabledStrokeColor(color);
  }

  public void setEditTextDeleteIconNormal(Drawable drawable) {
    if (deleteUtil != null) deleteUtil.setDeleteIconNormal(drawable);
  }

  public void setEditTextDeleteIconPressed(Drawable drawable) {
    if (deleteUtil != null) deleteUtil.setDeleteIconPressed(drawable);
  }

  public void setEditTextErrorColor(int color) {
    if (uiAndHintUtil != null) uiAndHintUtil.setEditTextErrorColor(color);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // textStateHelper is assigned only after super(...) returns, so a call reaching this override
    // during superclass construction finds it null.
    if (textStateHelper != null) textStateHelper.setEnabled(enabled);
  }

  public void setErrorState(boolean enabled) {
    uiAndHintUtil.getErrorStateHelper().setErrorState(enabled);
  }

  public void setExpandedHintColor(ColorStateList stateList) {
    if (uiAndHintUtil != null) uiAndHintUtil.setExpandedHintColor(stateList);
  }

  public void setFastDeletable(boolean quickDeleteEnabled) {
    if (deleteUtil != null) deleteUtil.setFastDeletable(quickDeleteEnabled);
  }

  public void setFocusStrokeWidth(int width) {
    uiAndHintUtil.setFocusStrokeWidth(width);
  }

  public void setFocusedStrokeColor(int color) {
    if (uiAndHintUtil != null) uiAndHintUtil.setFocusedStrokeColor(color);
  }

  public void setHintEnabled(boolean enabled) {
    if (uiAndHintUtil != null) uiAndHintUtil.setHintEnabled(enabled);
    //Enabled or not the Hint
    textStateHelper.setHintEnabled(enabled);
  }

  public void setmHintAnimationEnabled(boolean enabled) {
    if (uiAndHintUtil != null) uiAndHintUtil.setHintAnimationEnabled(enabled);
  }

  public void setJumpStateChanged(boolean jumpStateChanged) {
    if (uiAndHintUtil != null) uiAndHintUtil.setJumpStateChanged(jumpStateChanged);
  }

  public void setLimitedWords(int max, int normalColor) {
    // Limits of zero or less are ignored.
    if (max <= 0) return;

    // A new counter is built only when there is no delete button, no showing operate button and no
    // existing counter; with delete enabled and no counter, the call does nothing.
    if (isDeleteEnabled() == false && isOperateButtonShowing() == false && maxWordsHelper == null) {
      maxWordsHelper = new LimitedWordsHelper(this, null, max, normalColor);
    } else {
      if (maxWordsHelper != null) {
        maxWordsHelper.setMaxWords(max);
        maxWordsHelper.setTextColor(normalColor);
      }
    }
  }

  public void setNearEditTextNoEllipsisText(String fullText) {
    this.noEllipsisText = fullText;
  }

  public void setOnTextDeletedListener(OnTextDeletedListener listener) {
    if (deleteUtil != null) deleteUtil.setOnTextDeletedListener(listener);
  }

  public void setOperateButtonBackgroundColor(int color) {
    if (operateButtonHelper != null) operateButtonHelper.setBackgroundColor(color);
  }

  public void setOperateButtonClickListener(OnClickListener listener) {
    if (operateButtonHelper != null) operateButtonHelper.setOnClickListener(listener);
  }

  public void setOperateButtonText(String text) {
    if (operateButtonHelper != null) operateButtonHelper.setText(text);
  }

  public void setOperateButtonTextColor(int color) {
    if (operateButtonHelper != null) operateButtonHelper.setTextColor(color);
  }

  public void setOperateButtonTextSize(int unit) {
    if (operateButtonHelper != null) operateButtonHelper.setTextSize(unit);
  }

  public void setQuickDeleteDrawable(Drawable drawable) {
    quickDeleteDrawable = drawable;
    // Creating the delete helper here also disables an existing operate button; an existing helper
    // instead gets the new icon and has fast delete switched back on.
    if (deleteUtil == null) {
      deleteUtil = new NearEditTextDeleteUtil(this, true);
      deleteUtil.setQuickDeleteDrawable(drawable);
      if (operateButtonHelper != null) operateButtonHelper.setEnabled(false);
    } else {
      deleteUtil.setQuickDeleteDrawable(drawable);
      deleteUtil.setFastDeletable(true);
    }
  }

  public void setQuickDeleteDrawable(int id) {
    // Resolves the resource through the context and then follows the Drawable overload.
    setQuickDeleteDrawable(DrawableUtil.getDrawable(getContext(), id));
  }

  /**
   * 配置EditText的右侧按钮
   */
  public void setRightButton(int rightButton) {
    // Only adds helpers and never removes one; requesting a button type whose helper already
    // exists does nothing.
    if (rightButton == RIGHT_BUTTON_DELETE && deleteUtil == null) {
      deleteUtil = new NearEditTextDeleteUtil(this, true);
      if (operateButtonHelper != null)
        operateButtonHelper.setEnabled(false);
    }
    if (rightButton == RIGHT_BUTTON_OPERATE && operateButtonHelper == null) {
      // Adding the operate button switches off fast delete on an existing delete helper so the two
      // do not compete for the right side.
      operateButtonHelper = new OperateButtonHelper(this, null, true);
      if (deleteUtil != null)
        deleteUtil.setFastDeletable(false);
    }

  }

  @Override
  public void setText(CharSequence charSequence, BufferType bufferType) {
    super.setText(charSequence, bufferType);
    // Every setText places the cursor at the end; setting "abc" leaves the selection at 3.
    Selection.setSelection(getText(), length());
  }

  @Override
  public void setTextCursorDrawable(int res) {
    super.setTextCursorDrawable(res);
  }

  public void setTextDeletedListener(TextDeletedListener listener) {
    if (deleteUtil != null) deleteUtil.setTextDeletedListener(listener);
  }

  public void setTopHint(CharSequence hint) {
    if (uiAndHintUtil != null) uiAndHintUtil.setTopHint(hint);
  }

  public void setUnFocusStrokeWidth(int width) {
    uiAndHintUtil.setUnFocusStrokeWidth(width);
  }

  public interface OnTextDeletedListener {
    boolean onTextDeleteRequested();
  }

  public interface TextDeletedListener {
    boolean onTextDeleted();
  }

  public void setActionModeEnable(Boolean actionModeEnabled) {
    this.actionModeEnabled = actionModeEnabled;
  }

  @Override
  public ActionMode startActionMode(ActionMode.Callback callback) {
    // Returning null means no action mode starts, so no selection toolbar appears.
    if (actionModeEnabled && getText() != null) {
      return super.startActionMode(callback);
    } else {
      return null;
    }
  }

  @Override
  public ActionMode startActionMode(ActionMode.Callback callback, int type) {
    // Same rule for the typed overload used by floating toolbars.
    if (actionModeEnabled && getText() != null) {
      return super.startActionMode(callback, type);
    } else {
      return null;
    }
  }

  public boolean superDispatchHoverEvent(MotionEvent event) {
    // Calls the base implementation directly, so a helper handling hover can fall back without
    // re-entering this class's override.
    return super.dispatchHoverEvent(event);
  }

  public void superDrawableStateChanged() {
    // Gives a helper the base drawable-state update without running
    // uiAndHintUtil.drawableStateChanged again.
    super.drawableStateChanged();
  }

  public void removeOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
    uiAndHintUtil.getErrorStateHelper().removeOnErrorStateChangedListener(listener);
  }

  public boolean superOnKeyDown(int event, KeyEvent keyEvent) {
    // Base key handling for the delete helper, bypassing this class's onKeyDown, which would route
    // the call back to the helper.
    return super.onKeyDown(event, keyEvent);
  }

  public void setBoxBackgroundMode(int mode) {
    if (uiAndHintUtil != null) uiAndHintUtil.setBoxBackgroundMode(mode);
  }

  public void setCollapsedHintColor(ColorStateList colorStateList) {
    if (uiAndHintUtil != null) uiAndHintUtil.setCollapsedHintColor(colorStateList);
  }

  public boolean superOnTouchEvent(MotionEvent event) {
    // Base touch handling for helpers, bypassing the delete and operate routing in onTouchEvent.
    return super.onTouchEvent(event);
  }

  /**
   * Passes the current focus state to the delete helper.
   */
  public void updateDeleteOnFocus() {
    // Passes the current focus, as given by hasFocus, to the delete helper.
    if (deleteUtil != null) deleteUtil.updateDeleteOnFocus(hasFocus());
  }
}
