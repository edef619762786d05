/*
 * Builds a floating snackbar card with a title, subtitle, action button, round icon and close
 * button, hosted in an ancestor container of the view given to make. make finds that container,
 * inflates a bar and records the bottom margin in a static field. It then adds the bar unless a
 * visible bar of this type is already a child there. show fades, scales and lifts the card into
 * place by that margin. dismiss can be reached from the close button, the action button, a
 * whole-card click set by setOnAllAction or the caller; it fades the card out, optionally sliding
 * it down, then removes it. Presses on the card, title, subtitle and icon drive a press-feedback
 * effect on the card.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.heytap.nearx.uikit.utils.NearButtonHelper;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

public class NearIntentFloatSnackBar extends FrameLayout {

    private static final String DEFAULT_TAG = "NearCustomSnackBar";

    /**
     * Container found by make and used by dismiss to remove the bar. It is cleared on detach, so a
     * later dismiss only hides the bar.
     */
    private ViewGroup parentView;
    /**
     * FrameLayout.inflate with this as the root returns the root, so this refers to the bar
     * itself; every animation moves and fades the whole bar.
     */
    private View rootView;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * 关闭 action 动作 返回点
     */
    private NearButton actionView;
    /**
     * 图标
     */
    private NearRoundImageView iconView;
    /**
     * 关闭 x
     */
    private ImageView closeView;
    /**
     * 显示 container
     */
    private RelativeLayout displayLayout;

    /**
     * Static and shared by all instances, and overwritten by each XML construction and each make
     * call. It sets how far the show animation lifts the card, and it is part of the slide-out
     * distance.
     */
    private static int bottomMargin;
    /**
     * 默认标志位
     */
    private static final int DEFAULT_FLAG = 0;

    /**
     * Shown by setIconDrawable when it is given null.
     */
    private static final int DEFAULT_ICON_RES_ID = R.drawable.ic_float_snack_bar;
    /**
     * 弹出动画时长 ms
     */
    private static final int SHOW_DURATION = 267;

    /**
     * 消失下滑动画时长 ms
     */
    private static final int SLIDE_DURATION = 170;

    /**
     * 主动取消触发动画时长 ms
     */
    private static final int HIDE_DURATION = 420;
    private static final String ALPHA_PROPERTY = "alpha";
    private static final String SCALE_X_PROPERTY = "scaleX";
    private static final String SCALE_Y_PROPERTY = "scaleY";

    /**
     * 消失动画插值器
     */
    private static final Interpolator FADE_OUT_INTERPOLATOR = PathInterpolatorCompat.create(0.3f, 0f, 1f, 1f);

    /**
     * 弹出动画插值器
     */
    private static final Interpolator FADE_IN_INTERPOLATOR = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f);

    private static final Interpolator SLIDE_INTERPOLATOR = PathInterpolatorCompat.create(0.4f, 0.01f, 0.2f, 1.01f);

    /**
     * 显示图标资源
     */
    @RawRes
    private int iconRawRes = -1;

    /**
     * 是否支持动画返回
     */
    private boolean dismissWithAnim = true;

    /**
     * 消失时是否下滑
     */
    private boolean slideOut = false;

    public NearIntentFloatSnackBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public NearIntentFloatSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Clears the offset make applied, then runs several animations together for 267 ms: alpha 0 to
     * 1, both scales 0.8 to 1, and translationY from bottomMargin to 0. For example, with
     * bottomMargin 48 px the card rises 48 px while it grows in.
     */
    private void playShowAnimation() {
        setVisibility(VISIBLE);
        setTranslationY(0f);

        ObjectAnimator headUpAnim = ObjectAnimator.ofFloat(rootView, ALPHA_PROPERTY, 0f, 1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rootView, SCALE_X_PROPERTY, 0.8f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rootView, SCALE_Y_PROPERTY, 0.8f, 1f);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(rootView, "translationY", bottomMargin, 0f);
        AnimatorSet headUpAnimSet = new AnimatorSet();
        headUpAnimSet.setDuration((long) SHOW_DURATION);
        headUpAnimSet.setInterpolator(FADE_IN_INTERPOLATOR);
        headUpAnimSet.play(headUpAnim).with(scaleXAnim).with(scaleYAnim).with(translationYAnim);

        headUpAnimSet.addListener(new Animator.AnimatorListener() {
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
        headUpAnimSet.start();
    }

    /**
     * Fades over SHOW_DURATION (267 ms). With slideOut it also moves the bar down by bottomMargin
     * plus its current height; for example, 48 + 120 = 168 px. The bar is set GONE and detached
     * only when the animation ends.
     */
    private void playDismissAnimation() {
        ObjectAnimator headUpAnim = ObjectAnimator.ofFloat(this.rootView, ALPHA_PROPERTY, 1f, 0f);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this.rootView, "translationY",0f, (bottomMargin + getHeight()));
        AnimatorSet headUpAnimSet = new AnimatorSet();
        headUpAnimSet.setDuration((long) SHOW_DURATION);
        headUpAnimSet.setInterpolator(FADE_OUT_INTERPOLATOR);
        if (slideOut) {
            headUpAnimSet.play(headUpAnim).with(translationYAnim);
        } else {
            headUpAnimSet.play(headUpAnim);
        }
        headUpAnimSet.addListener(new Animator.AnimatorListener() {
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
        headUpAnimSet.start();
    }

    /**
     * Climbs the ancestors from view. A CoordinatorLayout or the android.R.id.content frame is
     * returned at once. Otherwise the function returns the outermost other FrameLayout seen,
     * because each one found overwrites the fallback, or null if there was none.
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

            // A ViewParent that is not a View, such as the view root, ends the loop.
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
        rootView = FrameLayout.inflate(context, R.layout.nx_snack_bar_float_item, this);
        displayLayout = rootView.findViewById(R.id.rl_float_display);
        titleView = rootView.findViewById(R.id.tv_float_title);
        subTitleView = rootView.findViewById(R.id.tv_float_sub_title);
        actionView = rootView.findViewById(R.id.nb_float_action);
        iconView = rootView.findViewById(R.id.iv_float_icon);
        closeView = rootView.findViewById(R.id.iv_float_close);
        //  记录margin值，形变/动画需要
        bottomMargin = attrs == null ? 0 : new MarginLayoutParams(context, attrs).bottomMargin;

        // The background goes on the inner display container, not on this frame.
        displayLayout.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);
        // Starts hidden; only show makes the bar visible.
        setVisibility(GONE);
        //  绑定按压反馈
        bindTouchFeedback(DEFAULT_FLAG, displayLayout, displayLayout);
        // Each of the four views gets its own touch listener, and each listener drives a helper
        // bound to displayLayout. Pressing the title, subtitle or icon therefore shows the same
        // pressed state on the card.
        bindTouchFeedback(DEFAULT_FLAG, displayLayout, titleView);
        bindTouchFeedback(DEFAULT_FLAG, displayLayout, subTitleView);
        bindTouchFeedback(DEFAULT_FLAG, displayLayout, iconView);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Creates a new press helper for displayLayout with the given flag and sends finalView's touch
     * events to it.
     */
    private static void bindTouchFeedback(int flag, View displayLayout, View finalView) {
        NearPressFeedbackHelper finalTouchHelper = new NearPressFeedbackHelper(displayLayout, flag);
        finalView.setOnTouchListener((v, event) -> handleTouch(finalTouchHelper, v, event));
    }

    /**
     * The press starts on ACTION_DOWN only if the touched view is clickable or long-clickable, but
     * it ends on any UP or CANCEL. Returning false leaves the event unconsumed, so the view's own
     * click handling still runs.
     */
    private static boolean handleTouch(NearPressFeedbackHelper finalTouchHelper, View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (v.isClickable() || v.isLongClickable()) {
                    finalTouchHelper.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                finalTouchHelper.setPressed(false);
                break;
            default:
                break;
        }
        return false;
    }

    private boolean hasIcon() {
        return iconView.getDrawable() != null;
    }


    /**
     * Searches for a parent only to read the float-specific default bottom margin; the
     * three-argument make searches again.
     */
    @NonNull
    public static NearIntentFloatSnackBar make(@NonNull View view,
                                               @NonNull String content) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return make(view, content, parent.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_float_margin_bottom));
    }

    @NonNull
    public static NearIntentFloatSnackBar make(@NonNull View view,
                                               @NonNull String content,
                                               int marginBottom) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Inflating against the parent without attaching gives parent-built MarginLayoutParams,
        // which the cast below needs. The layout's root must be a NearIntentFloatSnackBar.
        NearIntentFloatSnackBar customSnackBar = (NearIntentFloatSnackBar) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.nx_snack_bar_float_show_layout, parent, false);

        customSnackBar.setTitleText(content);
        customSnackBar.setParent(parent);

        MarginLayoutParams params = (MarginLayoutParams) customSnackBar.getLayoutParams();
        params.bottomMargin = marginBottom;
        NearIntentFloatSnackBar.bottomMargin = marginBottom;
        // Height is still 0 before measurement, so the offset equals marginBottom until show
        // resets it.
        customSnackBar.setTranslationY(customSnackBar.getHeight() + marginBottom);

        // The flag holds the visibility of the last bar of this type among the children. If that
        // bar is not GONE, the new bar is returned without being added.
        boolean hasAddVis = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NearIntentFloatSnackBar) {
                hasAddVis = parent.getChildAt(i).getVisibility() == GONE ? false : true;
            }
        }
        if (!hasAddVis) {
            parent.addView(customSnackBar, params);
        }
        return customSnackBar;
    }

    /**
     * Runs after every layout pass. The subtitle shows only when it has text and the title stays
     * on one line. A title of 2 or more lines is held to exactly 2 lines and hides the subtitle.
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

    /**
     * Chooses between the animated dismissal and an immediate hide-and-remove, based on
     * dismissWithAnim.
     */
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

    public boolean isSlideOut() {
        return slideOut;
    }

    public void setActionRes(@StringRes int actionRes, @Nullable final View.OnClickListener listener) {
        setAction(this.getResources().getString(actionRes), listener);
    }

    /**
     * Empty or null text hides the button and drops its listener. Otherwise the text is set. Only
     * with a non-null listener is the button styled by NearButtonHelper and given a click that
     * runs the listener and then dismisses the bar.
     */
    public void setAction(String actionText, @Nullable final View.OnClickListener listener) {
        if (TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(GONE);
            actionView.setOnClickListener(null);
        } else {
            setActionText(actionText);

            if (listener != null) {
                NearButtonHelper.initButton(actionView);
                actionView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        listener.onClick(v);
                        NearIntentFloatSnackBar.this.dismiss();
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

    public void show() {
        playShowAnimation();
    }

    /**
     * Read when dismiss starts its animation, so it can be changed up to that moment.
     */
    public void setAnimationSlideOut(boolean slideOut) {
        this.slideOut = slideOut;
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        this.dismissWithAnim = dismissWithAnim;
    }

    /**
     * Null falls back to the default float icon. The icon view's visibility is changed only when a
     * drawable is given.
     */
    public void setIconDrawable(Drawable drawable) {
        if (drawable == null) {
            this.iconView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DEFAULT_ICON_RES_ID));
        } else {
            this.iconView.setVisibility(VISIBLE);
            this.iconView.setImageDrawable(drawable);
        }
    }

    public void setIconDrawable(@DrawableRes int resId) {
        setIconDrawable(AppCompatResources.getDrawable(getContext(), resId));
    }

    public void setIconRawDrawable(@RawRes int resId) {
        this.iconRawRes = resId;
    }

    /**
     * A click on the display card runs the listener and then dismisses the bar; a null listener
     * leaves any earlier one in place. Setting a listener also makes the card clickable, which
     * lets handleTouch show its pressed state.
     */
    public void setOnAllAction(final @Nullable View.OnClickListener listener) {
        if (listener != null) {
            this.displayLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    listener.onClick(v);
                    NearIntentFloatSnackBar.this.dismiss();
                }
            });
        }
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
