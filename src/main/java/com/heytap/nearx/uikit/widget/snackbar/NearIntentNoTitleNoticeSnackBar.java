/*
 * Shows a floating notice bar with text, an optional icon and an optional action, placed inside an
 * ancestor found by walking up from a given view. The static factories inflate the bar, set its
 * text, duration and bottom margin, and add it to that ancestor unless the last bar already there
 * is still visible. show() fades and scales the bar in and, for a non-zero duration, posts a
 * runnable that calls dismiss() after that many milliseconds. dismiss() either fades the bar out
 * or hides it at once, then removes it from the recorded parent; clearing the text or action, and
 * detaching, cancel that pending runnable, while setEnabled reschedules it.
 */
package com.heytap.nearx.uikit.widget.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearThemeColorUtils;
import com.heytap.nearx.uikit.utils.NearButtonHelper;
import com.heytap.nearx.uikit.widget.shape.NearShapeDrawable;
import com.oplus.anim.EffectiveAnimationView;

public class NearIntentNoTitleNoticeSnackBar extends FrameLayout {

    private static final String TAG = "NearIntentCustomSnackBar";

    /**
     * A duration equal to this value means show() posts no auto-dismiss, so the bar stays until
     * dismiss() is called.
     */
    private static final int DURATION_NONE = 0;

    private static final int DEFAULT_HIDE_DURATION = 180;

    private static final int DEFAULT_SHOW_DURATION = 250;

    private static final int SIZE_SMALL = 1;

    private static final int SIZE_BIG = 2;

    @RawRes
    private int animationRes = -1;

    private static final String ALPHA_PROPERTY = "alpha";

    private static final String SCALE_X_PROPERTY = "scaleX";

    private static final String SCALE_Y_PROPERTY = "scaleY";

    private long hideDuration = DEFAULT_HIDE_DURATION;

    private long showDuration = DEFAULT_SHOW_DURATION;

    /**
     * Both interpolators use the same cubic curve, so showing and hiding ease alike and differ
     * only in length, 250 ms in versus 180 ms out.
     */
    private static final Interpolator hideInterpolator = PathInterpolatorCompat.create(0.1f, 0.0f, 0.1f, 1.0f);

    private static final Interpolator showInterpolator = PathInterpolatorCompat.create(0.1f, 0.0f, 0.1f, 1.0f);

    private ViewGroup parentView;

    /**
     * The inflate call in initViews passes this bar as root and attaches to it, so the returned
     * view is the bar itself; removing it from parentView removes the whole bar.
     */
    private View container;

    /**
     * Milliseconds handed to postDelayed by show() and setEnabled.
     */
    private int duration;

    private Runnable dismissRunnable;

    private boolean dismissWithAnim = true;

    /**
     * Static, so every instance shares it: each makeWithMargin call and each initViews call
     * overwrites the value for all bars.
     */
    private static int bottomMargin;

    private RelativeLayout contentLayout;

    private TextView contentView;

    private EffectiveAnimationView iconView;

    private TextView actionView;

    public NearIntentNoTitleNoticeSnackBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public NearIntentNoTitleNoticeSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * @param view 用于查找父布局的View
     * @param text 提示文本
     * @return 新建的SnackBar
     */
    @NonNull
    public static NearIntentNoTitleNoticeSnackBar make(@NonNull View view, @NonNull String text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        int margin = parent.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_margin_bottom);
        return makeWithMargin(view, text, duration, margin);
    }

    /**
     * @param view         用于查找父布局的View
     * @param text         提示文本
     * @param marginBottom 距离底部的边距
     * @return 新建的SnackBar
     */
    @NonNull
    public static NearIntentNoTitleNoticeSnackBar makeWithMargin(@NonNull View view, @NonNull String text, int duration, int marginBottom) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Inflating with the parent but without attaching gives the bar layout params generated by
        // that parent; the cast only holds if the layout's root element is this class.
        NearIntentNoTitleNoticeSnackBar customSnackBar = (NearIntentNoTitleNoticeSnackBar) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nx_snack_bar_no_title_notice_show_layout, parent, false);
        customSnackBar.setContentText(text);
        customSnackBar.setDuration(duration);
        customSnackBar.setParent(parent);

        // The cast relies on the chosen parent producing margin params, as both CoordinatorLayout
        // and FrameLayout do.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) customSnackBar.getLayoutParams();
        params.bottomMargin = marginBottom;
        bottomMargin = marginBottom;

        // Only the last snack bar child decides whether one is still showing
        boolean hasVisibleBar = false;
        // Example: children [bar GONE, bar VISIBLE] end with true, so the new bar is returned
        // without being added; [bar VISIBLE, bar GONE] end with false and it is added.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NearIntentNoTitleNoticeSnackBar) {
                if (parent.getChildAt(i).getVisibility() == View.GONE) {
                    hasVisibleBar = false;
                } else {
                    hasVisibleBar = true;
                }
            }
        }
        if (!hasVisibleBar) {
            parent.addView(customSnackBar, params);
        }
        return customSnackBar;
    }

    private void setActionColor(int color) {
        actionView.setTextColor(color);
    }

    private void setActionText(String text) {
        actionView.setText(text);
    }

    /**
     * Builds a rounded, disabled-neutral-coloured placeholder drawable sized to the given bounds
     * and puts it in the icon view.
     */
    private void setDefaultImage(Rect bounds) {
        NearShapeDrawable card = new NearShapeDrawable();
        card.setCornerRadius(getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_action_radius));
        card.setSolidColor(NearThemeColorUtils.getAttrColor(getContext(), R.attr.nxColorDisabledNeutral));
        card.setBounds(bounds);
        iconView.setImageDrawable(card);
    }

    private void setParent(ViewGroup parent) {
        this.parentView = parent;
    }

    /**
     * Posted with the bar's duration by show() and setEnabled, so a timed-out bar goes through the
     * same path as a manual dismiss.
     */
    private class DismissRunnable implements Runnable {
        @Override
        public void run() {
            dismiss();
        }
    }

    public void dismiss() {
        // Cancels any pending auto-dismiss first, so a manual dismiss is not followed by a second
        // one when the timer fires.
        if (dismissRunnable != null) {
            removeCallbacks(dismissRunnable);
        }
        if (dismissWithAnim) {
            playHideAnimation();
        } else {
            // Without animation the bar is hidden and removed at once; if the view has been
            // detached, parentView is null and only the visibility changes.
            container.setVisibility(GONE);
            if (parentView != null) {
                parentView.removeView(container);
            }
        }
    }

    public int getActionColor() {
        return actionView.getCurrentTextColor();
    }

    /**
     * String.valueOf turns a null text into the four-letter string rather than returning null.
     */
    public String getActionText() {
        return String.valueOf(actionView.getText());
    }

    public TextView getActionView() {
        return actionView;
    }

    public int getDuration() {
        return duration;
    }

    public void setIconRes(@DrawableRes int resId, int size) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), resId);
        setIcon(drawable, size);
    }

    /**
     * SIZE_SMALL makes the icon a square of the minimum width; SIZE_BIG keeps that height but
     * widens it to the maximum width; any other size hides the icon view.
     */
    public void setIcon(Drawable icon, int size) {
        if (size == SIZE_SMALL) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            iconView.setLayoutParams(layoutParams);
        } else if (size == SIZE_BIG) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_max_width);
            iconView.setLayoutParams(layoutParams);
        } else {
            iconView.setVisibility(GONE);
        }

        // With no drawable, a size-specific default background is used; for other sizes the view
        // stays hidden.
        if (icon == null) {
            if (size == SIZE_SMALL) {
                iconView.setBackgroundResource(R.drawable.ic_intent_notice_small);
            } else if (size == SIZE_BIG) {
                iconView.setBackgroundResource(R.drawable.ic_intent_notice_big);
            } else {
                iconView.setVisibility(GONE);
            }
        } else {
            // A non-null icon is made visible here even after an unrecognised size hid it above;
            // in that case it keeps its previous layout size.
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(R.drawable.nx_snack_bar_item_image_content);
            iconView.setImageDrawable(icon);
        }
    }

    private boolean hasIcon() {
        return iconView.getDrawable() != null;
    }

    public void setActionRes(@StringRes int resId, @Nullable final View.OnClickListener listener) {
        String actionText = getResources().getString(resId);
        setAction(actionText, listener);

    }

    public void setAction(String text, @Nullable final View.OnClickListener listener) {
        // An empty or null text hides the action and cancels the pending auto-dismiss, so the bar
        // then stays until dismiss() is called.
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(GONE);
            actionView.setOnClickListener(null);
            if (dismissRunnable != null) {
                removeCallbacks(dismissRunnable);
            }
        } else {
            actionView.setVisibility(VISIBLE);
            setActionText(text);
            // With a null listener the button shows text but no click handler is installed by this
            // call.
            if (listener != null) {
                NearButtonHelper.applyStyle(actionView);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                        // Clicking runs the caller's listener first, then cancels the timer and
                        // dismisses, so the bar always closes after its action.
                        removeCallbacks(dismissRunnable);
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending auto-dismiss from running against a detached view; clearing parentView
        // makes later dismiss paths skip removal.
        removeCallbacks(dismissRunnable);
        parentView = null;
        iconView.clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void show() {
        // Duration 0 skips the timer; any earlier pending dismiss is cancelled before re-posting,
        // so calling show() again restarts the countdown.
        if (getDuration() != DURATION_NONE) {
            if (dismissRunnable != null) {
                removeCallbacks(dismissRunnable);
                postDelayed(dismissRunnable, getDuration());
            }
        }
        // The animation runs even when no timer was posted.
        playShowAnimation();
    }

    public void setContentText(@StringRes int resId) {
        String content = getResources().getString(resId);
        setContentText(content);
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        this.dismissWithAnim = dismissWithAnim;
    }

    private void playShowAnimation() {

        // The bar starts GONE from initViews, so it must be made visible before animating; the
        // translation is reset so it appears at its laid-out spot.
        setVisibility(VISIBLE);
        setTranslationY(0f);


        // Alpha 0 to 1 and scale 0.8 to 1 run together on the same set, so the bar fades in while
        // growing to full size over showDuration.
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(container, ALPHA_PROPERTY, 0f, 1f);
        ObjectAnimator showScaleX = ObjectAnimator.ofFloat(container, SCALE_X_PROPERTY, 0.8f, 1f);
        ObjectAnimator showScaleY = ObjectAnimator.ofFloat(container, SCALE_Y_PROPERTY, 0.8f, 1f);
        AnimatorSet showAnimatorSet = new AnimatorSet();
        showAnimatorSet.play(showAlpha).with(showScaleX).with(showScaleY);
        showAnimatorSet.setDuration(showDuration);
        showAnimatorSet.setInterpolator(showInterpolator);
        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        showAnimatorSet.start();

    }

    private void playHideAnimation() {

        // Only alpha is animated out; scale stays at 1 while the bar fades over hideDuration.
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(container, ALPHA_PROPERTY, 1f, 0f);
        hideAlpha.setInterpolator(hideInterpolator);
        hideAlpha.setDuration(hideDuration);
        hideAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Hiding and removal wait for the fade to finish, so the bar stays in the hierarchy
            // for the whole 180 ms.
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(GONE);
                if (parentView != null) {
                    parentView.removeView(container);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        hideAlpha.start();

    }

    public void setDuration(@Nullable int duration) {
        this.duration = duration;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling also restarts the auto-dismiss countdown from the full duration
        // when one is set.
        actionView.setEnabled(enabled);
        iconView.setEnabled(enabled);
        if (getDuration() != DURATION_NONE) {
            if (dismissRunnable != null) {
                removeCallbacks(dismissRunnable);
                postDelayed(dismissRunnable, getDuration());
            }
        }
    }

    public void setContentText(String contentText) {
        // Empty text hides the content view and cancels the pending auto-dismiss, keeping the bar
        // up until dismissed.
        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(GONE);
            if (dismissRunnable != null) {
                removeCallbacks(dismissRunnable);
            }
        } else {
            contentView.setText(contentText);
        }
        contentView.setText(contentText);

    }

    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    private void initViews(Context context, AttributeSet attrs) {
        container = FrameLayout.inflate(context, R.layout.nx_snack_bar_no_title_notice_item, this);
        contentLayout = container.findViewById(R.id.rl_notice);
        iconView = container.findViewById(R.id.iv_notice_content);
        contentView = container.findViewById(R.id.tv_notice_content);
        actionView = container.findViewById(R.id.tv_notice_operate);
        // With attributes the margin params read the layout margin attributes; without them both
        // sizes are zero and the bottom margin is 0.
        final ViewGroup.MarginLayoutParams layoutParams = attrs != null
                ? new ViewGroup.MarginLayoutParams(context, attrs) : new ViewGroup.MarginLayoutParams(0, 0);
        bottomMargin = layoutParams.bottomMargin;
        contentLayout.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);

        // Starts hidden so the bar is not drawn until show() plays the entry animation.
        setVisibility(GONE);
        // Created once per instance, so removeCallbacks in the other methods always targets the
        // same runnable that show() posts.
        dismissRunnable = new NearIntentNoTitleNoticeSnackBar.DismissRunnable();
    }
}
