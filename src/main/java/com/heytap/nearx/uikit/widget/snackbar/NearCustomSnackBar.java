/*
 * Builds a rounded snackbar card with a title, optional subtitle, action button, animated icon and
 * close button, and hosts it inside an ancestor container of the view passed to make. make finds
 * that container by walking up the view tree, inflates a new bar, sets its title and bottom
 * margin, and adds it unless a visible bar of this type is already a child there. show fades and
 * scales the card in, then plays any raw icon animation set with setIconRawDrawable. dismiss can
 * be reached from the close button, a clicked action or the caller; it fades the bar out or hides
 * it at once, then removes it from the remembered parent. Text layout is rechecked on every layout
 * pass, so subtitle visibility follows the title's line count.
 */
package com.heytap.nearx.uikit.widget.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.heytap.nearx.uikit.widget.shape.NearShapeDrawable;
import com.oplus.anim.EffectiveAnimationView;

public class NearCustomSnackBar extends FrameLayout {

    private static final String TAG = "NearCustomSnackBar";
    /**
     * Container found by make; dismiss removes the bar from it. It is cleared on detach, so a
     * later dismiss no longer touches the hierarchy.
     */
    private ViewGroup parentView;
    /**
     * Set from FrameLayout.inflate with this as the root, which returns the root itself, so it
     * refers to this bar; the animations and the removal act on the whole bar.
     */
    private View rootView;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * 关闭 action 动作 返回点
     */
    private TextView actionView;
    /**
     * 图标
     */
    private EffectiveAnimationView iconView;
    /**
     * 关闭 x
     */
    private ImageView closeView;
    /**
     * Static, so one value is shared by every instance: each construction from XML attributes and
     * each make call overwrites it.
     */
    private static int bottomMargin;
    /**
     * 默认标志位
     */
    private static final int DEFAULT_FLAG = 0;

    /**
     * 弹出动画时长 ms
     */
    private static final int SHOW_DURATION = 250;

    /**
     * 隐藏动画时长 ms
     */
    private static final int HIDE_DURATION = 180;
    private static final String ALPHA_PROPERTY = "alpha";
    private static final String SCALE_X_PROPERTY = "scaleX";
    private static final String SCALE_Y_PROPERTY = "scaleY";

    /**
     * 消失动画插值器
     */
    private static final Interpolator FADE_OUT_INTERPOLATOR = PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1f);

    /**
     * 弹出动画插值器
     */
    private static final Interpolator FADE_IN_INTERPOLATOR = PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1f);

    private int unusedValue;

    /**
     * 显示图标资源
     */
    @RawRes
    private int iconRawRes = -1;

    /**
     * 是否支持动画返回
     */
    private boolean dismissWithAnim = true;

    public NearCustomSnackBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public NearCustomSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Makes the bar visible and clears the offset make applied, then runs alpha 0 to 1 and both
     * scales 0.8 to 1 together for 250 ms.
     */
    private void playShowAnimation() {
        setVisibility(VISIBLE);
        setTranslationY(0f);

        ObjectAnimator headUpAnim = ObjectAnimator.ofFloat(rootView, ALPHA_PROPERTY, 0f, 1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rootView, SCALE_X_PROPERTY, 0.8f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rootView, SCALE_Y_PROPERTY, 0.8f, 1f);
        AnimatorSet headUpAnimSet = new AnimatorSet();

        headUpAnimSet.play(headUpAnim).with(scaleXAnim).with(scaleYAnim);
        headUpAnimSet.setDuration((long) SHOW_DURATION);
        headUpAnimSet.setInterpolator(FADE_IN_INTERPOLATOR);

        headUpAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon animation starts only after the card reaches full opacity and size;
                // with the default -1 the icon view keeps whatever setIconDrawable gave it.
                if (iconRawRes != -1) {
                    iconView.setAnimation(iconRawRes);
                    iconView.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        headUpAnimSet.start();
    }

    /**
     * Fades the bar from opaque to transparent over 180 ms. Only when the fade ends is it set GONE
     * and detached, so it stays in the parent while fading.
     */
    private void playDismissAnimation() {
        ObjectAnimator headUpAnim = ObjectAnimator.ofFloat(this.rootView, ALPHA_PROPERTY, 1f, 0f);
        headUpAnim.setInterpolator(FADE_OUT_INTERPOLATOR);
        headUpAnim.setDuration((long) HIDE_DURATION);
        headUpAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(GONE);
                if (null != parentView) {
                    parentView.removeView(rootView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        headUpAnim.start();
    }

    /**
     * Walks from view up through its ancestors. A CoordinatorLayout, or the FrameLayout with id
     * android.R.id.content, ends the walk at once. Any other FrameLayout is kept as a fallback,
     * and later ones overwrite it, so the outermost such FrameLayout wins. Example: a view inside
     * FrameLayout A, inside a LinearLayout, inside the content frame, returns the content frame.
     * If the parents run out without a match, the result is A, or null when no FrameLayout was
     * met.
     */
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

            // The parent chain ends at a ViewParent that is not a View, such as the view root, and
            // that stops the loop.
            if (view != null) {
                final ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        return fallback;
    }

    private void initViews(Context context, AttributeSet attrs) {
        rootView = FrameLayout.inflate(context, R.layout.nx_snack_custom_bar_item, this);
        titleView = rootView.findViewById(R.id.tv_title);
        subTitleView = rootView.findViewById(R.id.tv_sub_title);
        actionView = rootView.findViewById(R.id.tv_action);

        iconView = rootView.findViewById(R.id.iv_icon);
        closeView = rootView.findViewById(R.id.iv_close);
        // Reads any bottom margin given by the XML attributes. A null attrs set yields 0.
        bottomMargin = attrs == null ? 0 : new MarginLayoutParams(context, attrs).bottomMargin;

        // The action button gets a rounded solid background in the theme's primary color, built in
        // code.
        NearShapeDrawable drawable = new NearShapeDrawable();
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.nx_snack_custom_bar_action_radius));
        drawable.setSolidColor(NearThemeColorUtils.getAttrColor(context, R.attr.nxColorPrimary));
        actionView.setBackground(drawable);

        this.setBackgroundResource(R.drawable.nx_custom_snack_background);
        // Starts hidden; make adds the bar while it is GONE, and only show makes it visible.
        setVisibility(GONE);

        // Routed through dismiss, so the close button honours dismissWithAnim.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean hasIcon() {
        return iconView.getDrawable() != null;
    }


    /**
     * Searches for a parent only to read the default bottom margin from its resources; the
     * three-argument make repeats the search.
     */
    @NonNull
    public static NearCustomSnackBar make(@NonNull View view,
                                          @NonNull String content) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            // Thrown when no CoordinatorLayout or FrameLayout lies on the path from view to the
            // root.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return make(view, content, parent.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_margin_bottom));
    }

    @NonNull
    public static NearCustomSnackBar make(@NonNull View view,
                                          @NonNull String content,
                                          int marginBottom) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Passing the parent with attachToRoot false makes the inflater build layout params from
        // the parent. These are MarginLayoutParams for both CoordinatorLayout and FrameLayout,
        // which the cast below relies on. The layout's root must be a NearCustomSnackBar.
        NearCustomSnackBar customSnackBar = (NearCustomSnackBar) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.nx_snack_custom_bar_show_layout, parent, false);

        customSnackBar.setTitleText(content);
        customSnackBar.setParent(parent);

        MarginLayoutParams params = (MarginLayoutParams) customSnackBar.getLayoutParams();
        params.bottomMargin = marginBottom;
        NearCustomSnackBar.bottomMargin = marginBottom;
        // The new bar has not been measured, so getHeight() is 0 here and the offset equals
        // marginBottom; show resets it to 0.
        customSnackBar.setTranslationY(customSnackBar.getHeight() + marginBottom);

        // The flag ends up holding the visibility of the last bar of this type among the parent's
        // children. If that bar is not GONE, the new bar is returned without being added to the
        // parent.
        boolean hasAddVis = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NearCustomSnackBar) {
                hasAddVis = parent.getChildAt(i).getVisibility() == GONE ? false : true;
            }
        }
        if (!hasAddVis) {
            parent.addView(customSnackBar, params);
        }
        return customSnackBar;
    }

    /**
     * Runs after each layout pass, when the title's line count is known. The subtitle shows only
     * when it has text and the title fits on one line. A title of 2 or more lines is held to
     * exactly 2 lines and hides the subtitle.
     */
    private void updateTextLayout() {
        if (TextUtils.isEmpty(subTitleView.getText())) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(VISIBLE);
        }

        if (titleView.getLineCount() >= 2) {
            titleView.setLines(2);
            subTitleView.setVisibility(GONE);
        } else {
            titleView.setLines(1);
        }
    }

    private void setActionText(String actionText) {
        actionView.setText(actionText);
    }

    private void setParent(ViewGroup viewGroup) {
        parentView = viewGroup;
    }

    public void dismiss() {
        if (dismissWithAnim) {
            playDismissAnimation();
        } else {
            rootView.setVisibility(GONE);
            if (null != parentView) {
                parentView.removeView(rootView);
            }
        }
    }

    public String getActionText() {
        return String.valueOf(actionView.getText());
    }

    public TextView getActionView() {
        return actionView;
    }

    public void setActionRes(@StringRes int actionRes, @Nullable final View.OnClickListener listener) {
        setAction(this.getResources().getString(actionRes), listener);
    }

    /**
     * Empty or null text hides the action and drops its listener. Otherwise the text is shown, and
     * a non-null listener is wrapped so the bar dismisses after the caller's handler runs. A null
     * listener leaves any earlier one in place.
     */
    public void setAction(String actionText, @Nullable final View.OnClickListener listener) {
        if (TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(VISIBLE);
            setActionText(actionText);

            if (listener != null) {
                actionView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        listener.onClick(v);
                        NearCustomSnackBar.this.dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without the parent reference, a dismiss after detachment only hides the bar.
        parentView = null;
        iconView.clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateTextLayout();
    }

    /**
     * Call after make; until then the bar stays GONE inside its parent.
     */
    public void show() {
        playShowAnimation();
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        this.dismissWithAnim = dismissWithAnim;
    }

    /**
     * Null hides the icon view; otherwise the icon is shown with the given drawable.
     */
    public void setIconDrawable(Drawable drawable) {
        if (drawable == null) {
            this.iconView.setVisibility(GONE);
        } else {
            this.iconView.setVisibility(VISIBLE);
            this.iconView.setImageDrawable(drawable);
        }
    }

    public void setIconDrawable(@DrawableRes int resId) {
        setIconDrawable(AppCompatResources.getDrawable(getContext(), resId));
    }

    /**
     * Only stored; it takes effect at the end of the next show animation.
     */
    public void setIconRawDrawable(@RawRes int resId) {
        this.iconRawRes = resId;
    }

    public void setSubTitleText(String text) {
        this.subTitleView.setText(text);
    }

    public void setSubTitleText(@StringRes int resId) {
        setSubTitleText(this.getResources().getString(resId));
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    public void setTitleText(@StringRes int resId) {
        setTitleText(this.getResources().getString(resId));
    }
}
