/*
 * Builds a bottom action bar from an inflated layout that holds a positive button, a negative
 * button, two icon buttons and a progress view. Setters record texts, backgrounds and a progress
 * request in fields. The mode methods (setPositiveOnly, setBothButtonTexts, showProgress and their
 * icon variants) set icon visibility and then call refreshVisibility, which runs updateButtons to
 * push that state into the views and choose a layout. updateButtons encodes which buttons have
 * text as a flag sum. applyButtonLayout then sizes and spaces each shown view, depending on
 * whether one view or two are shown and on the left icon's visibility.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.ViewUtils;
import com.calvofen.support.util.ColorLog;

public class ColorBottomBarView extends LinearLayout {
    /**
     * In the two-button layout, the positive button gets this as its left (or start) margin,
     * leaving a gap beside the negative button.
     */
    private int rightButtonMarginLeft = 0;
    /**
     * This and the sizes below are read from dimension resources in the constructor and truncated
     * to whole pixels.
     */
    private int multiButtonWidth = 0;
    private int singleButtonWidth = 0;
    private int multiButtonPadding;
    private int singleButtonWithIconPadding;
    private int singleButtonPadding;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private Drawable positiveBackground;
    private Drawable negativeBackground;
    /**
     * All three defaults load the same drawable resource; they fill in when no custom background
     * has been recorded.
     */
    private Drawable positiveDefaultBackground;
    private Drawable negativeDefaultBackground;
    private Drawable negativeIconBackground;
    /**
     * The constructor replaces this with the C12 color resource. In the two-button-with-icons
     * layout it takes negativeTextColor once that is set, and is then applied to the negative
     * button.
     */
    private int defaultTextColor = 0xFFFFFFFF;
    /**
     * Null until setNegativeButtonTextColor succeeds; boxed so that null can mean no color was
     * chosen.
     */
    private Integer negativeTextColor;
    /**
     * One-shot flag, set by setProgressButton, showProgress and showProgressWithIcons, and cleared
     * by the next updateButtons.
     */
    private boolean progressRequested;
    private Context context;
    private ViewGroup rootView;
    private ViewGroup buttonPanel;
    private Button positiveButton;
    private Button negativeButton;
    private ImageButton leftIcon;
    private ImageButton rightIcon;
    private ColorInstallLoadProgress progressView;

    public ColorBottomBarView(Context context) {
        this(context, null);
    }

    public ColorBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children that were just attached.
        rootView = (ViewGroup) inflater.inflate(R.layout.color_bottom_bar_view, this, true);
        buttonPanel = (ViewGroup)rootView.findViewById(R.id.buttonPanel);
        positiveButton = (Button)rootView.findViewById(R.id.positive);
        negativeButton = (Button)rootView.findViewById(R.id.negative);
        leftIcon = (ImageButton) rootView.findViewById(R.id.send);
        rightIcon = (ImageButton) rootView.findViewById(R.id.favorite_add);
        progressView = (ColorInstallLoadProgress) rootView.findViewById(R.id.progress);
        defaultTextColor = getResources().getColor(R.color.C12);
        singleButtonPadding = (int) getResources().getDimension(R.dimen.color_bottom_bar_single_button_padding);
        singleButtonWithIconPadding = (int) getResources().getDimension(R.dimen.color_bottom_bar_single_button_with_icon_padding);
        multiButtonPadding = (int) getResources().getDimension(R.dimen.color_bottom_bar_multi_button_padding);
        positiveDefaultBackground = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        negativeDefaultBackground = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        negativeIconBackground = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        singleButtonWidth = (int) getResources().getDimension(R.dimen.color_bottom_bar_single_button_width);
        multiButtonWidth = (int) getResources().getDimension(R.dimen.color_bottom_bar_multi_button_width);
        rightButtonMarginLeft = (int) getResources().getDimension(R.dimen.color_bottom_bar_right_button_margin_left);
        // Stays hidden until a refreshVisibility call finds at least one view to show.
        buttonPanel.setVisibility(View.GONE);
    }

    public ColorBottomBarView setPositiveButton(int textId, View.OnClickListener listener, Drawable backgroundResId) {
        return setPositiveButton(context.getText(textId), listener, backgroundResId);
    }

    /**
     * The listener is attached at once, but the text and background are only stored until
     * refreshVisibility runs. A null background keeps the previous one instead of clearing it.
     */
    public ColorBottomBarView setPositiveButton(CharSequence text, View.OnClickListener listener, Drawable background) {
        positiveText = text;
        positiveButton.setOnClickListener(listener);
        if (null != background) {
            positiveBackground = background;
        }
        return this;
    }

    /**
     * A size of -1 means none given, and the call is ignored while no positive text is recorded.
     * The size is in sp, and applyButtonLayout resets the text size on each refresh.
     */
    public void setPositiveButtonTextSize(int size) {
        if (size == -1 || TextUtils.isEmpty(positiveText) || positiveButton == null) {
            return;
        } else {
            positiveButton.setTextSize(size);
        }
    }

    /**
     * Unlike setPositiveButton, this applies the drawable to the view at once and also stores it
     * for later refreshes.
     */
    public void setPositiveButtonBackround(Drawable background) {
        if (null != background) {
            positiveBackground = background;
            positiveButton.setBackgroundDrawable(background);
        }
    }

    public void setPositiveButtonTextColor(int color) {
        if (TextUtils.isEmpty(positiveText) || positiveButton == null) {
            return;
        } else {
            positiveButton.setTextColor(color);
        }
    }

    /**
     * The text is stored even when empty; an empty value only hides the button at the next
     * refreshVisibility, and until then the view keeps its old text.
     */
    public void setPositiveButtonText(CharSequence text) {
        positiveText = text;
        if (!TextUtils.isEmpty(positiveText) && positiveButton != null) {
            positiveButton.setText(positiveText);
        }
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public ColorBottomBarView setNegativeButton(int textId, View.OnClickListener listener, Drawable background) {
        return setNegativeButton(context.getText(textId), listener, background);
    }

    public ColorBottomBarView setNegativeButton(CharSequence text, View.OnClickListener listener, Drawable background) {
        negativeText = text;
        negativeButton.setOnClickListener(listener);
        if (null != background) {
            negativeBackground = background;
        }
        return this;
    }

    public void setNegativeButtonTextSize(int size) {
        if (size == -1 || TextUtils.isEmpty(negativeText) || negativeButton == null) {
            return;
        } else {
            negativeButton.setTextSize(size);
        }
    }

    public void setNegativeButtonBackround(Drawable background) {
        if (null != background) {
            negativeBackground = background;
            negativeButton.setBackgroundDrawable(background);
        }
    }

    /**
     * The color is also kept in negativeTextColor, so the two-button-with-icons layout can apply
     * it again after it sets the negative text color.
     */
    public void setNegativeButtonTextColor(int color) {
        if (TextUtils.isEmpty(negativeText) || negativeButton == null) {
            return;
        } else {
            negativeButton.setTextColor(color);
            negativeTextColor = color;
        }
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeText = text;
        if (!TextUtils.isEmpty(negativeText) && negativeButton != null) {
            negativeButton.setText(negativeText);
        }
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setLeftIconListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setRightIconListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    /**
     * A null drawable hides the icon and leaves its listener unchanged. applyButtonLayout reads
     * the left icon's visibility, so refreshVisibility must run afterwards for the buttons to be
     * laid out again.
     */
    public ColorBottomBarView setLeftIcon(Drawable background, View.OnClickListener listener) {
        if (null == background) {
            leftIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setBackgroundDrawable(background);
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setOnClickListener(listener);
        }
        return this;
    }

    public ColorBottomBarView setLeftIconDescription(int sourceID) {
        String description = getResources().getString(sourceID);
        return setLeftIconDescription(description);
    }

    /**
     * Installs a delegate that sets the content description each time accessibility node info is
     * built; a later call replaces the delegate. A null description leaves the default description
     * in place.
     */
    public ColorBottomBarView setLeftIconDescription(final String description) {
        if (leftIcon != null) {
            ViewCompat.setAccessibilityDelegate(leftIcon, new AccessibilityDelegateCompat(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (description != null) info.setContentDescription((CharSequence) description);
                }
            });
        }
        return this;
    }

    /**
     * applyButtonLayout never reads the right icon's visibility, so showing or hiding only this
     * icon does not change how the buttons are sized.
     */
    public ColorBottomBarView setRightIcon(Drawable background, View.OnClickListener listener) {
        if (null == background) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setBackgroundDrawable(background);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(listener);
        }
        return this;
    }

    public ColorBottomBarView setRightIconDescription(int sourceID) {
        String description = getResources().getString(sourceID);
        return setRightIconDescription(description);
    }

    public ColorBottomBarView setRightIconDescription(final String description) {
        if (rightIcon != null) {
            ViewCompat.setAccessibilityDelegate(rightIcon, new AccessibilityDelegateCompat(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (description != null) info.setContentDescription((CharSequence) description);
                }
            });
        }
        return this;
    }

    /**
     * Only arms the flag and sets the listener; unlike showProgress it neither changes the icons
     * nor refreshes, so the progress view appears at the next refreshVisibility.
     */
    public ColorBottomBarView setProgressButton(View.OnClickListener onClickListener) {
        progressRequested = true;
        progressView.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Null or empty text becomes a single space, so the button still counts as present and shows.
     * Clearing negativeText makes updateButtons hide the negative button, and any custom positive
     * background is replaced by the green resource. A pending progress request still takes
     * precedence.
     */
    public ColorBottomBarView setPositiveOnly(CharSequence positiveText) {
        this.positiveText = TextUtils.isEmpty(positiveText) ? " " : positiveText;
        this.positiveBackground = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        negativeText = null;
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        refreshVisibility();
        return this;
    }

    /**
     * A null drawable keeps that icon's current background, but the icon is made visible anyway.
     */
    public ColorBottomBarView setPositiveWithIcons(CharSequence positiveText,Drawable rightIconDrawable, Drawable leftIconDrawable) {
        this.positiveText = TextUtils.isEmpty(positiveText) ? " " : positiveText;
        this.positiveBackground = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        negativeText = null;
        if(null != leftIconDrawable) {
            leftIcon.setBackgroundDrawable(leftIconDrawable);
        }
        if(null != rightIconDrawable) {
            rightIcon.setBackgroundDrawable(rightIconDrawable);
        }
        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        refreshVisibility();
        return this;
    }

    /**
     * The unit is passed through to setTextSize, for example TypedValue.COMPLEX_UNIT_PX; a size of
     * -1 is skipped.
     */
    public void setPositiveButtonTextSize2(int unit, int size) {
        if (size == -1 || TextUtils.isEmpty(positiveText) || positiveButton == null) {
            return;
        } else {
            positiveButton.setTextSize(unit, size);
        }
    }

    public void setNegativeButtonTextSize2(int unit, int size) {
        if (size == -1 || TextUtils.isEmpty(negativeText) || negativeButton == null) {
            return;
        } else {
            negativeButton.setTextSize(unit, size);
        }
    }

    /**
     * The panel shows only when updateButtons reports at least one button or the progress view.
     */
    public void refreshVisibility() {
        if (updateButtons()) {
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            buttonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The left text goes to the negative button and the right text to the positive one. Empty
     * texts become a space so that both buttons always show, and both backgrounds revert to their
     * defaults.
     */
    public ColorBottomBarView setBothButtonTexts(CharSequence leftButtonText, CharSequence rightButtonText) {
        negativeText = TextUtils.isEmpty(leftButtonText) ? " " : leftButtonText;
        positiveText = TextUtils.isEmpty(rightButtonText) ? " " : rightButtonText;
        positiveBackground = positiveDefaultBackground;
        negativeBackground = negativeDefaultBackground;
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        refreshVisibility();
        return this;
    }

    /**
     * Same as setBothButtonTexts, except that the negative button takes the icon-variant
     * background and both icons become visible.
     */
    public ColorBottomBarView setBothButtonsWithIcons(CharSequence leftButtonText, CharSequence rightButtonText, Drawable rightIconDrawable, Drawable leftIconDrawable) {
        negativeText = TextUtils.isEmpty(leftButtonText) ? " " : leftButtonText;
        positiveText = TextUtils.isEmpty(rightButtonText) ? " " : rightButtonText;
        if(null != leftIconDrawable) {
            leftIcon.setBackgroundDrawable(leftIconDrawable);
        }
        if(null != rightIconDrawable) {
            rightIcon.setBackgroundDrawable(rightIconDrawable);
        }
        positiveBackground = positiveDefaultBackground;
        negativeBackground = negativeIconBackground;
        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        refreshVisibility();
        return this;
    }

    /**
     * Shows both icons and arms the progress request. At refresh the progress view replaces both
     * buttons and gets the single-view layout with icon padding.
     */
    public ColorBottomBarView showProgressWithIcons(View.OnClickListener progressClickListener,Drawable rightIconDrawable, Drawable leftIconDrawable) {
        progressRequested = true;
        if(null != leftIconDrawable) {
            leftIcon.setBackgroundDrawable(leftIconDrawable);
        }
        if(null != rightIconDrawable) {
            rightIcon.setBackgroundDrawable(rightIconDrawable);
        }
        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        progressView.setOnClickListener(progressClickListener);
        refreshVisibility();
        return this;
    }

    /**
     * The icons are hidden, so at refresh the progress view gets the single-view padding that
     * applies without icons.
     */
    public ColorBottomBarView showProgress(View.OnClickListener onClickListener) {
        progressRequested = true;
        progressView.setOnClickListener(onClickListener);
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        refreshVisibility();
        return this;
    }

    // Bit flags: 1 = positive, 2 = negative; 8 = progress only
    private boolean updateButtons() {
        // The flags add up as follows: positive text alone gives 1, negative alone 2, and both 3.
        // A progress request forces the value to 8 whatever the texts are, and no text and no
        // request gives 0.
        int whichButtons = 0;
        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setVisibility(View.GONE);
        } else {
            this.positiveButton.setText(this.positiveText);
            this.positiveButton.setVisibility(View.VISIBLE);
            if (null != this.positiveBackground) {
                this.positiveButton.setBackgroundDrawable(this.positiveBackground);
            }
            ++whichButtons;
        }


        if (TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setVisibility(View.GONE);
        } else {
            this.negativeButton.setText(this.negativeText);
            this.negativeButton.setVisibility(View.VISIBLE);
            if (null != this.negativeBackground) {
                this.negativeButton.setBackgroundDrawable(this.negativeBackground);
            }
            whichButtons += 2;
        }

        // Clearing the flag here means the progress view shows only for the refresh right after a
        // request. A later refreshVisibility without a new request hides it and falls back to the
        // buttons.
        if (progressRequested) {
            whichButtons = 8;
            this.positiveButton.setVisibility(View.GONE);
            this.negativeButton.setVisibility(View.GONE);
            this.progressView.setVisibility(View.VISIBLE);
            progressRequested = false;
        } else {
            this.progressView.setVisibility(View.GONE);
        }

        if (whichButtons == 1) {
            applyButtonLayout(positiveButton, true);
        } else if (whichButtons == 2) {
            applyButtonLayout(negativeButton, true);
        } else if (whichButtons == 8) {
            applyButtonLayout(this.progressView, true);
        } else if (whichButtons != 0) {
            applyButtonLayout(positiveButton, false);
            applyButtonLayout(negativeButton, false);
        }

        return (whichButtons != 0);

    }

    /**
     * Resets the margins and gravity, then picks a single-view layout, with or without the left
     * icon, or the two-button layout, which also supplies default backgrounds and per-button
     * margins. The cast requires the view's layout params to be LinearLayout.LayoutParams. A
     * single view with the left icon INVISIBLE falls through to the two-button branch.
     */
    private void applyButtonLayout(Button button, boolean single) {
        if (null == button) {
            return;
        }
        if (null != button) {
            // The TD08 pixel size is scaled by the current font scale through
            // ColorLog.getScaledTextSize and applied in pixels, which overwrites any size set
            // earlier with the setTextSize methods.
            float fontScale = getResources().getConfiguration().fontScale;
            int defaultSize = getResources().getDimensionPixelSize(R.dimen.TD08);
            int textSize = (int) ColorLog.getScaledTextSize(defaultSize, fontScale, 4);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        final LinearLayout.LayoutParams p;
        p = (LinearLayout.LayoutParams) button.getLayoutParams();
        p.leftMargin = 0;
        p.rightMargin = 0;
        p.gravity = Gravity.CENTER;
        // With one view shown, its width is fixed at singleButtonWidth and the side margins come
        // from the icon or no-icon padding.
        if (single && leftIcon.getVisibility() == View.VISIBLE) {
            p.rightMargin = p.leftMargin = singleButtonWithIconPadding;
            p.width = singleButtonWidth;
        } else if (single && leftIcon.getVisibility() == View.GONE) {
            p.rightMargin = p.leftMargin = singleButtonPadding;
            p.width = singleButtonWidth;
        } else {
            p.width = multiButtonWidth;
            if(null == positiveBackground) positiveButton.setBackgroundDrawable(positiveDefaultBackground);
            if (leftIcon.getVisibility() == View.VISIBLE) {
               if(null == negativeBackground) negativeButton.setBackgroundDrawable(negativeIconBackground);
                // Once a negative color has been set, it replaces defaultTextColor for good, so
                // later layouts keep using it.
                if(null != negativeTextColor) defaultTextColor = negativeTextColor;
                negativeButton.setTextColor(defaultTextColor);
                if (button == positiveButton) {
                    // In right-to-left layouts the same gap is also set as the start margin, so it
                    // stays on the button's leading side.
                    if (ViewUtils.isLayoutRtl(this)) {
                        p.setMarginStart(rightButtonMarginLeft);
                    }
                    p.leftMargin = rightButtonMarginLeft;
                }
            } else {
                if(null == negativeBackground) negativeButton.setBackgroundDrawable(negativeDefaultBackground);
                // Without icons, the negative button gets multiButtonPadding on its left. The
                // positive button gets rightButtonMarginLeft on its left and multiButtonPadding on
                // its right, or the matching start and end margins in right-to-left layouts.
                if (button == negativeButton) {
                    if (ViewUtils.isLayoutRtl(this)) {
                        p.setMarginStart(multiButtonPadding);
                    } else {
                        p.leftMargin = multiButtonPadding;
                    }
                }
                if (button == positiveButton) {
                    if (ViewUtils.isLayoutRtl(this)) {
                        p.setMarginStart(rightButtonMarginLeft);
                        p.setMarginEnd(multiButtonPadding);
                    } else {
                        p.rightMargin = multiButtonPadding;
                        p.leftMargin = rightButtonMarginLeft;
                    }
                }
            }
        }
        // Setting the params again makes the changed margins and width take effect in the next
        // layout pass.
        button.setLayoutParams(p);
    }

    public ImageButton getLeftIcon() {
        return leftIcon != null ? leftIcon : null;
    }

    public ImageButton getRightIcon() {
        return rightIcon != null ? rightIcon : null;
    }

    public Button getPositiveButton() {
        return positiveButton != null ? positiveButton : null;
    }

    public Button getNegativeButton() {
        return negativeButton != null ? negativeButton : null;
    }

    /**
     * Returns null unless the progress view is currently visible, so callers can tell whether the
     * bar is in progress mode.
     */
    public View getProgressView() {
        return progressView != null && progressView.getVisibility() == View.VISIBLE ? progressView : null;
    }

    /**
     * Always reports the event as handled, so touches on the bar, including its empty areas, do
     * not reach the parent's onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
