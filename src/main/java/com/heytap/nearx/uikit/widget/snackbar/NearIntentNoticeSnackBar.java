/*
 * A bottom notice bar view that inflates its own card layout into itself, shows it with a combined
 * fade, scale and slide-up, and takes it away after a timeout, a close tap, an action tap or a
 * drag. The static factories walk up from a given view to pick a host ViewGroup, inflate the bar
 * against that host, and add it only when no visible bar of this class is already there. The
 * bottom inset is kept in a static field, so every instance shares the value last written. show()
 * posts the dismiss task on the view's message queue when the duration is nonzero, then starts the
 * enter animation. dismiss() cancels that task and either animates out or hides at once, removing
 * the bar from the host recorded by the factory. Touch handlers on the card pause the timer on
 * press, move the card while dragging, and on release either dismiss after a drag or restart the
 * timer.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.heytap.nearx.uikit.utils.NearDisplayUtils;
import com.heytap.nearx.uikit.utils.NearButtonHelper;
import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;
import com.heytap.nearx.uikit.widget.shape.NearShapeDrawable;
import com.oplus.anim.EffectiveAnimationView;

public class NearIntentNoticeSnackBar extends FrameLayout {

    private static final String TAG = "NearIntentCustomSnackBar";

    /**
     * Enter time in milliseconds, applied to the whole set and again to the slide animator.
     */
    private static final int ENTER_DURATION = 350;

    private static final int EXIT_DURATION = 300;

    /**
     * Values that setContentIconDrawable compares its size argument against; any other value hides
     * the content icon.
     */
    private static final int ICON_SIZE_NONE = 0;

    private static final int ICON_SIZE_SMALL = 1;

    private static final int ICON_SIZE_LARGE = 2;

    private static final String ALPHA_PROPERTY = "alpha";

    private static final String SCALE_X_PROPERTY = "scaleX";

    private static final String SCALE_Y_PROPERTY = "scaleY";

    /**
     * Cubic bezier control points for the slide-down exit curve.
     */
    private static final Interpolator EXIT_INTERPOLATOR = PathInterpolatorCompat.create(0.4f, 0f, 0.4f, 1f);

    private static final Interpolator ENTER_INTERPOLATOR = PathInterpolatorCompat.create(0.22f, 0.34f, 0.05f, 1f);

    @RawRes
    private int iconRawRes = -1;

    private boolean dismissWithAnim = true;

    private Runnable dismissTask;

    private int duration;

    /**
     * Static, so creating a second bar overwrites the inset the first one uses. initView writes it
     * from layout attributes and makeWithMargin overwrites it. It serves as the extra slide
     * distance in both animations and as the drag threshold in handleTouch.
     */
    private static int bottomMargin;

    private TextView actionView;

    private TextView contentText;

    private EffectiveAnimationView contentIcon;

    private ImageView closeIcon;

    private TextView titleText;

    private ImageView titleIcon;

    private LinearLayout titleLayout;

    private boolean titleLayoutVisible;

    private RelativeLayout rootLayout;

    /**
     * View.inflate with a root returns that root, so this is the bar itself; animations move the
     * whole bar, and removeView detaches the bar from container.
     */
    private View noticeView;

    /**
     * Host set by makeWithMargin and cleared on detach; when null, dismiss only hides the bar.
     */
    private ViewGroup container;

    /**
     * Y of the last ACTION_DOWN, in the touched child's own coordinates.
     */
    int touchDownY = 0;

    /**
     * Written on each ACTION_MOVE and read on release, so only the last move decides whether
     * release dismisses.
     */
    boolean dragging = false;

    public NearIntentNoticeSnackBar(Context context) {
        super(context);
        initView(context, null);
    }

    public NearIntentNoticeSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * All four animators run together for 350 ms. Alpha goes 0 to 1, scale goes 0.8 to 1, and the
     * bar slides up from bottomMargin plus its height. With an inset of 48 and a height of 120, it
     * starts 168 px below its resting place. Before the first layout, getHeight is 0 and the slide
     * covers only the inset. Translation is reset first so a bar left offset by an earlier exit
     * starts from the right place.
     */
    private void animateIn() {
        this.setVisibility(VISIBLE);
        this.setTranslationY(0);
        ObjectAnimator scaleXAnimator;
        ObjectAnimator scaleYAnimator;
        ObjectAnimator alphaAnimator;
        alphaAnimator = ObjectAnimator.ofFloat(noticeView, ALPHA_PROPERTY, 0, 1);
        scaleXAnimator = ObjectAnimator.ofFloat(noticeView, SCALE_X_PROPERTY, 0.8f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(noticeView, SCALE_Y_PROPERTY, 0.8f, 1.0f);
        int height = getHeight();
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", bottomMargin + height, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ENTER_DURATION);
        animatorSet.setInterpolator(ENTER_INTERPOLATOR);
        translateYAnimator.setDuration(ENTER_DURATION);
        animatorSet.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator).with(translateYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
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
        animatorSet.start();
    }

    /**
     * Cancelling the pending task first keeps a later timeout from running dismiss a second time.
     */
    public void dismiss() {
        if (dismissTask != null) {
            removeCallbacks(dismissTask);
        }
        if (dismissWithAnim) {
            animateOut();
        } else {
            noticeView.setVisibility(GONE);
            if (container != null) {
                container.removeView(noticeView);
            }
        }
    }

    /**
     * The exit only slides, with no fade: it goes from 0 down by bottomMargin plus the height over
     * 300 ms. Android also calls onAnimationEnd after a cancel, so the hide-and-remove step runs
     * in both cases.
     */
    private void animateOut() {
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", 0,
                bottomMargin + getHeight());
        translateYAnimator.setInterpolator(EXIT_INTERPOLATOR);
        translateYAnimator.setDuration(EXIT_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                noticeView.setVisibility(GONE);
                if (container != null) {
                    container.removeView(noticeView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * 创建一个NearIntentNoticeSnackBar
     * @param bindView snackBar添加相对于的view
     * @param text 消息内容
     * @param duration 显示时长
     * @return NearIntentNoticeSnackBar
     */
    @NonNull
    public static NearIntentNoticeSnackBar make(@NonNull View bindView, @NonNull String text, int duration) {
        // findSuitableParent returns null only when neither bindView nor any ancestor is a
        // CoordinatorLayout or FrameLayout.
        ViewGroup suitableParent = findSuitableParent(bindView);
        if (suitableParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Uses the library's default bottom inset when the caller gives none.
        int bottomMargin = suitableParent.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_margin_bottom);
        return makeWithMargin(bindView, text, duration, bottomMargin);
    }

    /**
     * 创建一个NearIntentNoticeSnackBar
     *
     * @param bindView    snackBar添加相对于的view
     * @param text        消息内容
     * @param duration    显示时长
     * @param bottomInset 距离view底部距离
     * @return NearIntentNoticeSnackBar
     */
    @NonNull
    public static NearIntentNoticeSnackBar makeWithMargin(@NonNull View bindView, @NonNull String text, int duration, int bottomInset) {
        ViewGroup suitableParent = findSuitableParent(bindView);
        if (suitableParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        LayoutInflater inflater = LayoutInflater.from(suitableParent.getContext());
        // Inflated against the host only to get matching layout params, not attached. The cast
        // needs the layout's root to be this class.
        NearIntentNoticeSnackBar snackbar = (NearIntentNoticeSnackBar) inflater.inflate(R.layout.nx_snack_bar_notice_show_layout, suitableParent, false);
        snackbar.setContentText(text);
        snackbar.setDuration(duration);
        snackbar.setParent(suitableParent);
        // The cast holds for CoordinatorLayout and FrameLayout hosts, whose LayoutParams both
        // extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackbar.getLayoutParams();
        layoutParams.bottomMargin = bottomInset;
        bottomMargin = bottomInset;
        boolean isVisible = false;
        // isVisible ends up reflecting only the last bar of this class among the children, since
        // each match overwrites it. For example, a visible first bar followed by a GONE one yields
        // false, and the new bar is added.
        for (int i = 0; i < suitableParent.getChildCount(); i++) {
            if (suitableParent.getChildAt(i) instanceof NearIntentNoticeSnackBar) {
                isVisible = suitableParent.getChildAt(i).getVisibility() != View.GONE;
            }
        }
        // When a visible bar is already present, the new one is returned without being added to
        // the host.
        if (!isVisible) {
            suitableParent.addView(snackbar, layoutParams);
        }
        return snackbar;
    }

    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // 返回最佳选择
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // 返回次选
                    return (ViewGroup) view;
                } else {
                    // 返回较差的选择，如果我们找不到android.R.id.content
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                // 找到最顶层View
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        // 如果适当的候选一个也找不到，则返回fallback
        return fallback;
    }

    /**
     * Card children are looked up once here, and the other methods use these references without
     * further lookups.
     */
    private void initView(Context context, AttributeSet attrs) {
        noticeView = inflate(context, R.layout.nx_snack_bar_notice_item, this);
        rootLayout = noticeView.findViewById(R.id.rl_notice);
        titleLayout = noticeView.findViewById(R.id.ll_notice_title);
        titleIcon = noticeView.findViewById(R.id.iv_notice_title);
        titleText = noticeView.findViewById(R.id.tv_notice_title);
        closeIcon = noticeView.findViewById(R.id.iv_notice_title_close);
        contentIcon = noticeView.findViewById(R.id.iv_notice_content);
        contentText = noticeView.findViewById(R.id.tv_notice_content);
        actionView = noticeView.findViewById(R.id.tv_notice_operate);
        // Only layout_marginBottom from the XML is used here; without attributes the inset starts
        // at 0.
        MarginLayoutParams params = attrs != null ? new MarginLayoutParams(context, attrs) : new MarginLayoutParams(0, 0);
        bottomMargin = params.bottomMargin;
        rootLayout.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);
        // Starts GONE so nothing shows until animateIn makes the bar visible.
        setVisibility(GONE);
        dismissTask = new DismissRunnable();
        // All five touch targets give press feedback on rootLayout, so touching any of them
        // presses the whole card.
        bindTouchListener(0, rootLayout, rootLayout);
        bindTouchListener(0, rootLayout, titleIcon);
        bindTouchListener(0, rootLayout, titleText);
        bindTouchListener(0, rootLayout, contentIcon);
        bindTouchListener(0, rootLayout, contentText);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindTouchListener(int feedbackStyle, View feedbackView, View v) {
        final NearPressFeedbackHelper feedBackHelper = new NearPressFeedbackHelper(feedbackView, feedbackStyle);
        // The handler always returns true, so the touched view keeps the whole gesture.
        v.setOnTouchListener((v1, event) -> handleTouch(feedBackHelper, v1, event));
    }

    /**
     * 判断当前的 snackBar 是否有内容图表。
     * @return 有图标则返回 true，否则返回 false。
     */
    private boolean hasContentDrawable() {
        return contentIcon.getDrawable() != null;
    }

    /**
     * On press, the pending timeout is cancelled so the bar cannot vanish while it is held.
     */
    private boolean handleTouch(NearPressFeedbackHelper feedBackHelper, View v1, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                feedBackHelper.setPressed(true);
                touchDownY = (int) event.getY();
                //拖拽
                if (dismissTask != null) {
                    removeCallbacks(dismissTask);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveEventY = (int) event.getY();
                int dragDistance = moveEventY - touchDownY;

                // Compares the screen height with the bar's bottom in parent coordinates to tell
                // whether the bar is still at rest. With a screen of 2400, a bottom of 2352 and an
                // inset of 48, the distance is 48, which meets the inset, so an upward or zero
                // drag is ignored. A 30 px downward drag relays the bar with its bottom at 2382.
                int screenHeight = NearDisplayUtils.getScreenSize(getContext())[1];
                int distanceBottom = screenHeight - this.noticeView.getBottom();
                if (distanceBottom >= bottomMargin && dragDistance <= 0) {
                    //已在原位时，再向上拖拽则不处理
                    dragging = false;
                } else {
                    int top = this.noticeView.getTop() + dragDistance;
                    int bottom = this.noticeView.getBottom() + dragDistance;
                    // Moves the bar by calling layout directly instead of setting a translation,
                    // shifting top and bottom by the same amount.
                    this.noticeView.layout(this.noticeView.getLeft(), top, this.noticeView.getRight(), bottom);
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                feedBackHelper.setPressed(false);
                // A release after a drag dismisses the bar. Otherwise the timer restarts with the
                // full duration; a duration of 0 leaves the bar with no timer.
                if (dragging) {
                    dismiss();
                } else {
                    if (this.dismissTask != null && getDuration() != 0) {
                        removeCallbacks(this.dismissTask);
                        postDelayed(this.dismissTask, getDuration());
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 获取 snackBar 当前的点击按钮的颜色值。
     *
     * @return Int 类型的按钮颜色值。
     */
    public int getActionColor() {
        // Returns the colour currently applied to the action text, which may differ from the
        // colour list that was set.
        return actionView.getCurrentTextColor();
    }

    /**
     * 获取文本框中的内容。
     *
     * @return String 类型的文本信息。
     */
    public String getActionText() {
        return String.valueOf(actionView.getText());
    }

    /**
     * 获取点击按钮的组件。
     *
     * @return TextView 类型的点击按钮组件。
     */
    public TextView getActionView() {
        return actionView;
    }

    /**
     * 获取显示时间长度的值。
     *
     * @return Int 类型的值，以毫秒（ms）为单位。
     */
    public int getDuration() {
        return duration;
    }

    public String getNoticeTitleText() {
        return String.valueOf(titleText.getText());
    }

    /**
     * 获取当前标题是否可见。
     *
     * @return 可见则返回 true，否则返回 false。
     */
    public boolean isTitleLayoutVisible() {
        return titleLayoutVisible;
    }



    /**
     * Cancels the pending timeout and drops the host reference, so a dismiss after detaching only
     * hides the bar.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(dismissTask);
        container = null;
        contentIcon.clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void setActionColor(int color) {
        actionView.setTextColor(color);
    }

    private void setActionText(String text) {
        actionView.setText(text);
    }

    public void setAction(@StringRes int textId, @Nullable final View.OnClickListener listener) {
        setAction(getResources().getString(textId), listener);
    }

    /**
     * 设置操作按钮的文本内容及点击事件。
     *
     * @param text     按钮的文本内容。
     * @param listener 按钮点击事件的监听器。可以为 null。
     */
    public void setAction(String text, @Nullable final View.OnClickListener listener) {
        // Empty or null text hides the button and clears its listener. It also cancels the pending
        // timeout, which a later show(), setEnabled or touch release posts again.
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(GONE);
            actionView.setOnClickListener(null);
            if (dismissTask != null) {
                removeCallbacks(dismissTask);
            }
        } else {
            actionView.setVisibility(VISIBLE);
            setActionText(text);
            // With a null listener, the button shows the text but gets neither the button style
            // nor a new click handler, and any earlier handler stays in place.
            if (listener != null) {
                NearButtonHelper.applyStyle(actionView);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs before the bar dismisses itself.
                        listener.onClick(v);
                        removeCallbacks(dismissTask);
                        dismiss();
                    }
                });
            }
        }
    }

    public void setContentIcon(@DrawableRes int drawableId, int iconWidthSize) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableId);
        setContentIconDrawable(drawable, iconWidthSize);
    }

    /**
     * @param drawable      图标图片
     * @param iconWidthSize 要显示的图标的尺寸或样式。它可以是已定义的常量值之一：
     *                      ICON_SIZE_NONE（无图标）、ICON_SIZE_SMALL（小尺寸图标）、ICON_SIZE_LARGE（大尺寸图标）、
     *                      或者其他自定义值。
     */
    public void setContentIconDrawable(Drawable drawable, int iconWidthSize) {
        // A small size makes the icon a square of the min-width dimension. A large size keeps that
        // height but uses the max-width dimension for the width. Any other size hides the icon.
        if (iconWidthSize == ICON_SIZE_SMALL) {
            ViewGroup.LayoutParams layoutParams = contentIcon.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            contentIcon.setLayoutParams(layoutParams);
        } else if (iconWidthSize == ICON_SIZE_LARGE) {
            ViewGroup.LayoutParams layoutParams = contentIcon.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_max_width);
            contentIcon.setLayoutParams(layoutParams);
        } else {
            contentIcon.setVisibility(GONE);
        }
        // A null drawable falls back to a built-in image for the small and large sizes without
        // changing visibility. A non-null drawable always makes the icon visible, even after the
        // hide above, and keeps its current size.
        if (drawable == null) {
            if (iconWidthSize == ICON_SIZE_SMALL) {
                contentIcon.setImageResource(R.drawable.ic_intent_notice_small);
            } else if (iconWidthSize == ICON_SIZE_LARGE) {
                contentIcon.setImageResource(R.drawable.ic_intent_notice_big);
            } else {
                contentIcon.setVisibility(GONE);
            }
        } else {
            contentIcon.setVisibility(VISIBLE);
            contentIcon.setBackgroundResource(R.drawable.nx_snack_bar_item_image_content);
            contentIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Builds a rounded shape filled with the theme's disabled neutral colour and sized to the
     * given rect.
     */
    private void setDefaultImage(Rect contentIconRect) {
        NearShapeDrawable drawable = new NearShapeDrawable();
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_action_radius));
        drawable.setSolidColor(NearThemeColorUtils.getAttrColor(getContext(), R.attr.nxColorDisabledNeutral));
        drawable.setBounds(contentIconRect);
        contentIcon.setImageDrawable(drawable);
    }

    public void setContentText(@StringRes int textId){
        setContentText(getResources().getString(textId));
    }

    /**
     * Empty text hides the view and cancels the pending timeout. Non-empty text does not make a
     * previously hidden view visible again.
     */
    public void setContentText(String text) {
        if (TextUtils.isEmpty(text)) {
            contentText.setVisibility(GONE);
            if (dismissTask != null) {
                removeCallbacks(dismissTask);
            }
        } else {
            contentText.setText(text);
        }
        contentText.setText(text);
    }

    private void setParent(ViewGroup container) {
        this.container = container;
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        this.dismissWithAnim = dismissWithAnim;
    }

    /**
     * Milliseconds before the automatic dismiss; 0 means the bar stays until it is dismissed
     * another way.
     */
    public void setDuration(@Nullable int duration) {
        this.duration = duration;
    }

    /**
     * Only the action, close and content icon children follow the enabled state; the title views
     * do not. A nonzero duration restarts the timer from its full length.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        actionView.setEnabled(enabled);
        closeIcon.setEnabled(enabled);
        contentIcon.setEnabled(enabled);
        if (getDuration() != 0) {
            if (dismissTask != null) {
                removeCallbacks(dismissTask);
                postDelayed(dismissTask, getDuration());
            }
        }
    }

    /**
     * 设置标题图标
     *
     * @param iconId 图标 id
     */
    public void setIconNoticeTitle(@DrawableRes int iconId) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), iconId);
        // A null drawable hides the title icon instead of leaving the previous image.
        if (drawable == null) {
            titleIcon.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            titleIcon.setImageDrawable(drawable);
        }
    }

    public void setIconRawDrawable(@RawRes int animResId) {
        // Only stored.
        this.iconRawRes = animResId;
    }

    /**
     * 设置标题布局是否可见。
     *
     * @param titleLayoutVisible 设为 true 表示可见，设为 false 表示不可见。
     */
    public void setNoticeTitleLayout(boolean titleLayoutVisible) {
        // The flag is kept so isTitleLayoutVisible reports the last requested state instead of
        // reading the view.
        this.titleLayoutVisible = titleLayoutVisible;
        titleLayout.setVisibility(titleLayoutVisible ? VISIBLE : GONE);
    }

    /**
     * 直接通过 StringRes 直接设置 title title。
     *
     * @param titleId String 格式的 title 资源 id。
     */
    public void setNoticeTitleText(@StringRes int titleId) {
        setNoticeTitleText(getResources().getString(titleId));
    }

    /**
     * 直接通过字符串直接设置 title title。
     *
     * @param title String 格式的 title title。
     */
    public void setNoticeTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * The timer is posted before the enter animation starts, so the duration counts from this call
     * and includes the 350 ms entrance. With 3000, the exit starts 3000 ms after show() and lasts
     * another 300 ms.
     */
    public void show() {
        if (getDuration() != 0) {
            if (dismissTask != null) {
                removeCallbacks(dismissTask);
                postDelayed(dismissTask, getDuration());
            }
        }
        animateIn();
    }

    /**
     * One instance is created per bar in initView, and every removeCallbacks call relies on being
     * passed that same object.
     */
    private class DismissRunnable implements Runnable {
        @Override
        public void run() {
            dismiss();
        }
    }
}
