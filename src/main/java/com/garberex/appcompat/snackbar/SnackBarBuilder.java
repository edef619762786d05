/*
 * Builds a snack bar from fluent settings and attaches it under a container found above an anchor
 * view. Each setter only records a value in one private SnackBarParams. build() fills per-type
 * defaults for bottom margin, width and height, and creates the bar through createSnackBar. It has
 * SnackBarViewBinder inflate the type's content into params.customView, then pushes params onto
 * the bar and wires listeners and show/dismiss animator sets. The installed dismiss, click and
 * show-animation callbacks read params when they fire, so later edits to the same builder still
 * reach them.
 */
package com.garberex.appcompat.snackbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.support.nearx.R;

import java.util.ArrayList;
import java.util.List;

public class SnackBarBuilder {

    /**
     * Type values read by build(): 0, the SnackBarParams default, binds the custom layout and this
     * value binds the float layout. TYPE_NOTICE and 3 bind the notice layout, with 3 also hiding
     * its title row. Any other value binds no content.
     */
    public static final int TYPE_FLOAT = 1;

    public static final int TYPE_NOTICE = 2;

    /**
     * Resolves the container with findParentGroup and throws IllegalArgumentException when there
     * is none, which includes a null anchor. It builds an empty wrap_content bar with the given
     * bottom margin, centred at the bottom when the parent is a CoordinatorLayout or FrameLayout.
     * build() passes a resolved margin, never the Integer.MIN_VALUE sentinel.
     */
    @NonNull
    public static COUICustomSnackBar createSnackBar(@NonNull SnackBarParams snackBarParams,
            int marginBottom) {
        View view = snackBarParams.anchorView;
        ViewGroup parent = findParentGroup(view);

        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        COUICustomSnackBar customSnack = new COUICustomSnackBar(view.getContext());
        customSnack.setParent(parent);
        ViewGroup.MarginLayoutParams layoutParams = null;
        // The layout params class must match the parent so its gravity field is honoured; any
        // other parent gets plain margins and no gravity.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams temp =
                    new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            temp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams = temp;
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams temp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            temp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams = temp;
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = marginBottom;
        int type = snackBarParams.type;
        // Types 1, 2 and 3 clear the bar's own background because SnackBarViewBinder puts the
        // intent background on their inner container; type 0 and unknown types use the custom
        // snack background.
        if (type == TYPE_FLOAT || type == TYPE_NOTICE || type == 3) {
            customSnack.setBackground(null);
        } else {
            customSnack.setBackgroundResource(R.drawable.coui_custom_snack_background);
        }
        // Starting GONE also means a later createSnackBar on the same parent skips this bar in the
        // scan below until it becomes visible.
        customSnack.setVisibility(View.GONE);
        // A visible snack bar is already attached, so this one is not added
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if ((child instanceof COUICustomSnackBar)) {
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                // Returns a configured bar without calling addView, so the caller still gets an
                // object but it is not placed in parent.
                return customSnack;
            }
        }
        parent.addView(customSnack, layoutParams);
        return customSnack;
    }

    /**
     * Walks from inputView itself up through View parents. It stops at the first CoordinatorLayout
     * or at the FrameLayout whose id is android.R.id.content. Otherwise it returns the outermost
     * plain FrameLayout seen, or null when the input is null or nothing matches. Example: anchor
     * in FrameLayout A in FrameLayout B with no content id gives B.
     */
    @Nullable
    public static ViewGroup findParentGroup(View inputView) {
        View targetView = inputView;
        ViewGroup parent = null;
        while (true) {
            if (targetView instanceof CoordinatorLayout) {
                parent = (ViewGroup) targetView;
                break;
            }
            if (targetView instanceof FrameLayout) {
                if (targetView.getId() == android.R.id.content) {
                    parent = (ViewGroup) targetView;
                    break;
                } else {
                    // A plain FrameLayout is only a fallback; the walk goes on, so an outer
                    // FrameLayout or a CoordinatorLayout replaces it.
                    parent = (ViewGroup) targetView;
                }
            }
            if (targetView != null) {
                ViewParent newParent = targetView.getParent();
                // The root view's parent is not a View, which ends the walk with whatever fallback
                // was found.
                targetView = (newParent instanceof View) ? (View) newParent : null;
            }
            if (targetView == null) {
                break;
            }
        }
        return parent;
    }

    /**
     * Installed as the bar's dismiss listener in build(). It forwards to the user's listener, then
     * for type 0 clears the animation on the custom layout's iv_icon. The type is read at dismiss
     * time.
     */
    private void onBarDismiss(SnackBarContract bar) {
        if (params.dismissListener != null) {
            params.dismissListener.onDismiss(bar);
        }
        if (params.type == 0) {
            EffectiveAnimationView animationView =
                    ((View) bar).findViewById(R.id.iv_icon);
            animationView.clearAnimation();
        }
    }

    /**
     * Target of the click listener build() puts on the whole content view; clickListener is looked
     * up at click time, so null just ignores the click.
     */
    private void onCustomViewClick(View view) {
        if (params.clickListener != null) {
            params.clickListener.onClick(view);
        }
    }

    /**
     * Mutable settings shared by the builder, SnackBarViewBinder and SnackBarAnimHelper through
     * package-visible fields. For types 0 to 3, build() and the binders overwrite customView,
     * maxWidth and height, so the matching setters only matter for other types.
     */
    protected static class SnackBarParams {

        /**
         * Applied by the float and custom binders to the close button, not to the bar itself.
         */
        Drawable background;

        CharSequence content;

        View customView;

        SnackBarContract.OnDismissAnimListener dismissAnimListener;

        SnackBarContract.OnDismissListener dismissListener;

        SnackBarContract.OnShowListener showListener;

        /**
         * Reset to WRAP_CONTENT by build() for types 0 to 3.
         */
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Drawable icon;

        /**
         * Used by the custom layout only when greater than 0; it then wins over icon.
         */
        @RawRes
        int animRes;

        /**
         * Default 0 selects the custom layout.
         */
        int type = 0;

        boolean showWithAnim = true;

        boolean dismissWithAnim = true;

        /**
         * Integer.MIN_VALUE marks the margin as unset; build() replaces it with the type's
         * dimension read through anchorView's resources.
         */
        int marginBottom = Integer.MIN_VALUE;

        boolean dismissable = true;

        boolean autoDismiss = false;

        /**
         * Passed unchanged to setAutoDismissTime.
         */
        long duration = 2000;

        // float type params
        CharSequence title;

        CharSequence subTitle;

        CharSequence actionText;

        // notice type params
        boolean hideTitle = false;

        Drawable titleIcon;

        View.OnClickListener actionListener;

        View.OnClickListener clickListener;

        SnackBarContract.OnShowAnimListener showAnimListener;

        boolean pressFeedBack = true;

        /**
         * Notice content icon: 1 square small icon, 2 wider big icon, any other value hides it.
         */
        int noticeIconMode = 1;

        /**
         * Start of the parent search and, when marginBottom is unset, the source of resources for
         * the default margin.
         */
        View anchorView;

        /**
         * Replaced by a width dimension for types 0 to 3.
         */
        int maxWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        /**
         * A non-empty list replaces the default show animation; an empty one counts as none.
         */
        List<ValueAnimator> showAnimators;

        List<ValueAnimator> dismissAnimators;

        boolean touchSlidable = false;

    }


    /**
     * One params instance per builder that build() mutates. A second build() reuses the first
     * call's resolved marginBottom, forced hideTitle and bound customView.
     */
    private final SnackBarParams params = new SnackBarParams();

    public SnackBarBuilder setActionListener(View.OnClickListener actionListener) {
        this.params.actionListener = actionListener;
        return this;
    }

    public SnackBarBuilder setActionText(CharSequence text) {
        this.params.actionText = text;
        return this;
    }

    public SnackBarBuilder setAnchorView(View anchorView) {
        this.params.anchorView = anchorView;
        return this;
    }

    /**
     * Creates the list on first use; animators accumulate across calls with no duplicate check.
     */
    public SnackBarBuilder addDismissAnimator(ValueAnimator animator) {
        if (params.dismissAnimators == null) {
            this.params.dismissAnimators = new ArrayList<>();
        }
        this.params.dismissAnimators.add(animator);
        return this;
    }

    /**
     * Same lazy list as the dismiss animators; every call appends.
     */
    public SnackBarBuilder addShowAnimator(ValueAnimator animator) {
        if (params.showAnimators == null) {
            this.params.showAnimators = new ArrayList<>();
        }
        this.params.showAnimators.add(animator);
        return this;
    }

    public SnackBarBuilder setDismissable(boolean dismissable) {
        this.params.dismissable = dismissable;
        return this;
    }

    public SnackBarBuilder setDuration(long duration) {
        this.params.duration = duration;
        return this;
    }

    public SnackBarBuilder setBackground(Drawable background) {
        this.params.background = background;
        return this;
    }

    public SnackBarBuilder setContent(CharSequence content) {
        this.params.content = content;
        return this;
    }

    /**
     * Ignored for types 0 to 3, whose binders replace customView.
     */
    public SnackBarBuilder setCustomView(View customView) {
        this.params.customView = customView;
        return this;
    }

    public SnackBarBuilder setDismissAnimListener(
            SnackBarContract.OnDismissAnimListener dismissAnimListener) {
        this.params.dismissAnimListener = dismissAnimListener;
        return this;
    }

    public SnackBarBuilder setShowListener(SnackBarContract.OnShowListener showListener) {
        this.params.showListener = showListener;
        return this;
    }

    public SnackBarBuilder setDismissListener(
            SnackBarContract.OnDismissListener dismissListener) {
        this.params.dismissListener = dismissListener;
        return this;
    }

    /**
     * Only kept for types outside 0 to 3; build() resets height otherwise.
     */
    public SnackBarBuilder setHeight(int height) {
        this.params.height = height;
        return this;
    }

    public SnackBarBuilder setIcon(Drawable iconDrawable) {
        this.params.icon = iconDrawable;
        return this;
    }

    public SnackBarBuilder setAnimRes(@RawRes int raw) {
        this.params.animRes = raw;
        return this;
    }

    public SnackBarBuilder setAutoDismiss(boolean autoDismiss) {
        this.params.autoDismiss = autoDismiss;
        return this;
    }

    public SnackBarBuilder setClickListener(
            View.OnClickListener clickListener) {
        this.params.clickListener = clickListener;
        return this;
    }

    public SnackBarBuilder setDismissWithAnim(boolean dismissWithAnim) {
        this.params.dismissWithAnim = dismissWithAnim;
        return this;
    }

    public SnackBarBuilder setPressFeedBack(boolean pressFeedBack) {
        this.params.pressFeedBack = pressFeedBack;
        return this;
    }

    public SnackBarBuilder setShowAnimListener(
            SnackBarContract.OnShowAnimListener showAnimListener) {
        this.params.showAnimListener = showAnimListener;
        return this;
    }

    public SnackBarBuilder setShowWithAnim(boolean showWithAnim) {
        this.params.showWithAnim = showWithAnim;
        return this;
    }

    public SnackBarBuilder setSubTitle(CharSequence subTitle) {
        this.params.subTitle = subTitle;
        return this;
    }

    public SnackBarBuilder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }

    public SnackBarBuilder setHideTitle(boolean hideTitle) {
        this.params.hideTitle = hideTitle;
        return this;
    }

    public SnackBarBuilder setTitleIcon(Drawable iconDrawable) {
        this.params.titleIcon = iconDrawable;
        return this;
    }

    /**
     * 1 gives a small square icon, 2 a wider one and any other value hides the notice content
     * icon.
     */
    public SnackBarBuilder setNoticeIconMode(int iconMode) {
        this.params.noticeIconMode = iconMode;
        return this;
    }

    public SnackBarBuilder setTouchSlidable(boolean slidable) {
        this.params.touchSlidable = slidable;
        return this;
    }

    /**
     * Pass Integer.MIN_VALUE to fall back to the type's default margin dimension.
     */
    public SnackBarBuilder setMarginBottom(int marginBottom) {
        this.params.marginBottom = marginBottom;
        return this;
    }

    public SnackBarBuilder setType(int type) {
        this.params.type = type;
        return this;
    }

    /**
     * Only kept for types outside 0 to 3; build() replaces it otherwise.
     */
    public SnackBarBuilder setMaxWidth(int maxWidth) {
        this.params.maxWidth = maxWidth;
        return this;
    }

    /**
     * Creates the bar before binding because the binders need its Context and dismiss it from
     * close and action clicks. Width and height are set after binding, and the bar gets its
     * sizing, content, flags, listeners and animator sets in that order.
     */
    public COUICustomSnackBar build() {
        COUICustomSnackBar bar = null;
        if (params.type == 0) {
            if (params.marginBottom == Integer.MIN_VALUE) {
                params.marginBottom = params.anchorView.getResources()
                        .getDimensionPixelSize(R.dimen.coui_snack_bar_margin_bottom);
            }
            bar = createSnackBar(params, params.marginBottom);
            SnackBarViewBinder.bindCustomLayout(params, bar);
            params.maxWidth = bar.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (params.type == TYPE_FLOAT) {
            if (params.marginBottom == Integer.MIN_VALUE) {
                params.marginBottom = params.anchorView.getResources()
                        .getDimensionPixelSize(R.dimen.coui_snack_bar_float_margin_bottom);
            }
            bar = createSnackBar(params, params.marginBottom);
            SnackBarViewBinder.bindFloatLayout(params, bar);
            params.maxWidth = bar.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_intent_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (params.type == TYPE_NOTICE) {
            if (params.marginBottom == Integer.MIN_VALUE) {
                params.marginBottom = params.anchorView.getResources()
                        .getDimensionPixelSize(R.dimen.coui_snack_bar_notice_margin_bottom);
            }
            bar = createSnackBar(params, params.marginBottom);
            SnackBarViewBinder.bindNoticeLayout(params, bar);
            params.maxWidth = bar.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_intent_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (params.type == 3) {
            if (params.marginBottom == Integer.MIN_VALUE) {
                params.marginBottom = params.anchorView.getResources()
                        .getDimensionPixelSize(R.dimen.coui_snack_bar_notice_margin_bottom);
            }
            bar = createSnackBar(params, params.marginBottom);
            // Type 3 writes hideTitle into params before binding, so the flag stays set on this
            // builder.
            params.hideTitle = true;
            SnackBarViewBinder.bindNoticeLayout(params, bar);
            params.maxWidth = bar.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_intent_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (params.marginBottom == Integer.MIN_VALUE) {
                params.marginBottom = params.anchorView.getResources()
                        .getDimensionPixelSize(R.dimen.coui_snack_bar_margin_bottom);
            }
            // Unknown types bind nothing: the bar uses setCustomView's view and the setters' width
            // and height as given.
            bar = createSnackBar(params, params.marginBottom);
        }

        bar.setTouchSlidable(params.touchSlidable);
        bar.setWidth(params.maxWidth);
        bar.setHeight(params.height);
        bar.setView(params.customView);
        bar.initView();
        // Only called when true, so false leaves the bar's own setting untouched; the two anim
        // flags below work the same way.
        if (params.autoDismiss) {
            bar.setAutoDismiss(true);
        }
        bar.setPressFeedBack(params.pressFeedBack);
        bar.setAutoDismissTime(params.duration);
        // Clicks anywhere on the content go through onCustomViewClick rather than directly to
        // clickListener.
        bar.getCustomView().setOnClickListener((v) -> onCustomViewClick(v));
        if (!params.dismissWithAnim) {
            bar.setDismissWithAnim(false);
        }
        if (!params.showWithAnim) {
            bar.setShowWithAnim(false);
        }
        if (params.showListener != null) {
            bar.setOnShowListener(params.showListener);
        }
        // Always installed, wrapping the user's listener, so type 0 can call D() on iv_icon as the
        // show animation starts.
        bar.setOnShowAnimListener(new SnackBarContract.OnShowAnimListener() {

            @Override
            public void onShowAnimEnd(SnackBarContract bar, Animator animation) {
                if (params.showAnimListener != null) {
                    params.showAnimListener.onShowAnimEnd(bar, animation);
                }
            }

            @Override
            public void onShowAnimStart(SnackBarContract bar, Animator animation) {
                if (params.showAnimListener != null) {
                    params.showAnimListener.onShowAnimStart(bar, animation);
                }
                if (params.type == 0) {
                    EffectiveAnimationView iconView =
                            ((View) bar).findViewById(R.id.iv_icon);
                    iconView.D();
                }
            }
        });
        // Always installed so onBarDismiss can forward to dismissListener and clear the type 0
        // icon animation.
        bar.setOnDismissListener((bar1) -> {
            onBarDismiss(bar1);
        });
        if (params.dismissAnimListener != null) {
            bar.setOnDismissAnimListener(params.dismissAnimListener);
        }
        // Caller-supplied animators replace the default show set; null and empty lists both fall
        // back to the default built from params.
        if (params.showAnimators != null && params.showAnimators.size() > 0) {
            bar.setShowAnimSet(SnackBarAnimHelper.createAnimSet(params.showAnimators, bar));
        } else {
            bar.setShowAnimSet(SnackBarAnimHelper.createDefaultShowAnimSet(params, bar));
        }
        if (params.dismissAnimators != null && params.dismissAnimators.size() > 0) {
            bar.setDismissAnimSet(SnackBarAnimHelper.createAnimSet(params.dismissAnimators, bar));
        } else {
            bar.setDismissAnimSet(SnackBarAnimHelper.createDefaultDismissAnimSet(params, bar));
        }
        return bar;
    }

}
