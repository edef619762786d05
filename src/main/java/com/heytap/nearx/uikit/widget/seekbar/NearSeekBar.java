/*
 * Draws a horizontal seek bar (a rounded background track, an optional secondary bar, a primary
 * progress bar and a round thumb) and keeps an integer progress in 0..max. Touches, accessibility
 * scroll actions and programmatic calls all change that value. onTouchEvent records velocity and
 * hands each event to onTouchDown, onTouchMove or onTouchUp. onTouchMove starts a drag once the
 * finger passes the touch slop, then moves progress in spring or linear mode; onTouchUp either
 * flings through the physics objects or animates to a tapped point. progress and progressRatio are
 * shared by every path and read by onDraw, while the press and release animators change
 * animatePadding, progressRadius and backgroundRadius. The physics body depends on the track
 * width, so it is rebuilt in onSizeChanged.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.google.android.material.internal.DescendantOffsetUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDarkModeUtils;
import com.heytap.nearx.uikit.utils.NearVibratorUtils;
import com.oplus.os.LinearmotorVibrator;
import com.oplus.physicsengine.engine.a_2;
import com.oplus.physicsengine.engine.b_2;
import com.oplus.physicsengine.engine.c_2;
import com.oplus.physicsengine.engine.e_2;
import com.oplus.physicsengine.engine.j;
import com.oplus.physicsengine.engine.l_2;
import com.oplus.physicsengine.engine.m_2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two implemented interfaces bring in the onAnimationStart, onAnimationCancel, onAnimationEnd
 * and onAnimationUpdate callbacks that take an e_2 argument. initPhysics registers this view with
 * the physics world and the physics body through them.
 */
public class NearSeekBar extends View implements b_2, c_2 {

    /**
     * The progress bar's half-height grows to three times its base while pressed, and thumbRadius
     * is always three times baseProgressRadius.
     */
    private static final float PRESS_SCALE = 3.0f;
    private static final int PROGRESS_ANIMATION_DURATION = 183;
    /**
     * Compared against velocity computed with VELOCITY_COMPUTE_UNITS, so the threshold is 95
     * pixels per 100 ms.
     */
    private static final int FLING_VELOCITY_THRESHOLD = 95;
    private static final int VELOCITY_COMPUTE_UNITS = 100;
    /**
     * The moveType values that onTouchMove switches on once a drag is active; any other value
     * makes drag moves do nothing.
     */
    public static final int MOVE_TYPE_SPRING = 0;
    public static final int MOVE_TYPE_LINEAR = 1;
    protected static final int RELEASE_ANIMATION_DURATION = 183;

    private SeekBarAccessibilityHelper accessibilityHelper;
    private String progressContentDescription;


    protected final static int HALF_CIRCLE_DEGREES = 180;
    protected final static int QUARTER_CIRCLE_DEGREES = 90;
    private static final int FULL_CIRCLE_DEGREES = 360;
    /**
     * The adaptive path in performHaptic runs only when enableAdaptiveVibrator is set and
     * hasVibrator is true. vibrator is fetched lazily and cast to LinearmotorVibrator only at the
     * point of use.
     */
    protected boolean enableAdaptiveVibrator = false;
    protected boolean hasVibrator = true;
    protected Object vibrator = null;
    protected int touchSlop = 0;
    /**
     * Kept within 0..max by clampProgress, or by the equivalent Math.max/Math.min in
     * setProgressInternal, on every path except setProgressDirect and the per-frame update in
     * animateToProgress.
     */
    protected int progress = 0;
    protected int max = 100;
    /**
     * Colour lists are resolved against the current drawable state into progressColor,
     * backgroundColor and thumbColor; setEnabled resolves them again.
     */
    ColorStateList progressColorStateList = null;
    ColorStateList backgroundColorStateList = null;
    ColorStateList thumbColorStateList = null;
    /**
     * dragging and touchActive are set together by onDragStart and cleared together by endDrag.
     * onTouchMove treats the gesture as a drag only while both are true.
     */
    protected boolean dragging = false;
    protected RectF progressRect = new RectF();
    protected RectF endRect = new RectF();

    /**
     * Used only in startFromMiddle mode, as the dead zone in pixels that keeps the thumb at the
     * centre.
     */
    private static final int HORIZONTAL_SLOP = 20;
    /**
     * Animated seeks last |delta| / max * 483 ms, but never less than 150 ms.
     */
    private static final int MAX_DURATION_FACTOR = 483;
    private static final int MIN_ANIMATION_DURATION = 150;

    /**
     * Press animation built in initSpring. It grows the track and the progress bar, and
     * restartProgressAnimation replays it on every drag start.
     */
    protected AnimatorSet progressAnimator = new AnimatorSet();
    protected Interpolator fastInterpolator = PathInterpolatorCompat.create(0.33f, 0, 0.67f, 1);
    protected Interpolator seekInterpolator = PathInterpolatorCompat.create(0.3f, 0, 0.1f, 1);
    protected boolean showProgress = false;
    protected float downX;
    /**
     * Current half-height of the progress bar. It starts at baseProgressRadius and is animated up
     * on press and back down on release.
     */
    protected float progressRadius;

    /**
     * Rebound spring whose end value is set to -1, 0 or 1 by settleSpring and reset to 0 on touch
     * up.
     */
    protected Spring spring = SpringSystem.create().createSpring();

    private float springValue;
    /**
     * Step for accessibility scroll actions. setIncrement stores it as an absolute value.
     */
    private int increment = 1;

    protected SeekBarChangeListener listener;
    protected boolean touchActive = false;
    private RectF shadowRect = new RectF();
    private int moveType = MOVE_TYPE_LINEAR;
    /**
     * Origami tension 500 and friction 30 for the Rebound spring.
     */
    private SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(500, 30);
    /**
     * When true, onDraw draws progress outward from the horizontal centre of the view instead of
     * from the track start.
     */
    protected boolean startFromMiddle = false;
    /**
     * minScale is the lower bound that computeScale returns, so dragged motion is never damped
     * below 40 percent.
     */
    private float backgroundRadius, minScale = 0.4f;

    protected static final float MAX_RATIO = 1.0f;
    protected static final float MIN_RATIO = 0.0f;
    /**
     * A fling only pushes the spring while progress lies between 5 and 95 percent of max.
     */
    private static final float UPPER_LIMIT_RATIO = 0.95F;
    private static final float LOWER_LIMIT_RATIO = 0.05F;
    /**
     * ACTION_UP velocity is measured in pixels per second and capped at 8000.
     */
    private static final int MIN_VELOCITY = 8000;
    private static final int VELOCITY_UNITS = 1000;
    /**
     * The background radius grows to five times its base during the press animation.
     */
    private static final float SPRING_SCALE_FACTOR = 5.0f;
    private Interpolator scaleInterpolator = PathInterpolatorCompat.create(0.3f, 0, 0.1f, 1f);
    /**
     * Single-threaded executor for haptic calls made while dragging. It is created on demand and
     * shut down in onDetachedFromWindow.
     */
    private ExecutorService executor;
    /**
     * Records the fromUser flag of the current animateToProgress run. The shared animator listener
     * reports it and decides with it whether tracking callbacks fire.
     */
    private boolean animateFromUser = true;
    /**
     * progress / max as a float that positions the drawing. During animations and physics updates
     * it is set from pixel offsets, so it can be finer than progress.
     */
    protected float progressRatio = 0.0f;
    /**
     * Read from an attribute that defaults to true. It decides whether physicsWorld and
     * physicsSpring are created, and guards every physics call.
     */
    protected boolean physicsEnable = false;
    private float flingVelocity = 0.0f;
    /**
     * Defaults for tension, friction and damping. initPhysics applies them to each newly built
     * body.
     */
    private float physicsTension = 5.5f;
    private float physicsFriction = 1.1f;
    private float flingDamping = 15.0f;
    protected float thumbRadius;
    protected int secondaryProgress = 0;
    ColorStateList secondaryProgressColorStateList = null;
    protected RectF tempRect = new RectF();
    protected boolean vibrate = false;
    /**
     * When true, onSizeChanged leaves touchActive as it is instead of clearing it.
     */
    protected boolean variableSeekbar = false;

    /**
     * physicsWorld and physicsSpring are created once in the constructor. physicsBody is built in
     * initPhysics on each size change because it takes the track width.
     */
    private m_2 physicsWorld;
    private j physicsBody;
    private l_2 physicsSpring;


    private VelocityTracker velocityTracker;

    /**
     * Lets ACTION_MOVE record a movement even when no ACTION_DOWN has created the tracker.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Must run after the constructor has read the attributes. It sets the touch slop that
     * onTouchMove compares against, installs the accessibility helper and creates the shared
     * paint.
     */
    private void initView() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        accessibilityHelper = new SeekBarAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
        // setImportantForAccessibility is called only on API 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            ViewCompat.setImportantForAccessibility(this,
                    ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        accessibilityHelper.invalidateRoot();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }


    /**
     * Exposes the whole view as a single virtual child with id 0. It advertises range info and
     * scroll actions, and steps progress by increment.
     */
    private final class SeekBarAccessibilityHelper extends ExploreByTouchHelper {

        private Rect bounds = new Rect();

        public SeekBarAccessibilityHelper(View forChild) {
            super(forChild);
        }

        /**
         * virtualViewId is ignored, since id 0 is the only child; the Rect is reused and set to
         * the view's own size.
         */
        private Rect getBoundsForVirtualView(int virtualViewId) {
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = getWidth();
            bounds.bottom = getHeight();
            return bounds;
        }

        @Override
        protected int getVirtualViewAt(float x, float y) {
            // Any point inside the view maps to the single child; points outside fall back to the
            // host.
            if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
                return 0;
            }
            return  ExploreByTouchHelper.HOST_ID;
        }

        @Override
        protected void getVisibleVirtualViews(List<Integer> ids) {
            // The loop runs once, so only id 0 is reported.
            for (int i = 0; i < 1; i++) {
                ids.add(i);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // ACTION_SET_PROGRESS is offered only from API 24. Range info reports a float range
            // from 0 to max holding the current progress.
            if (Build.VERSION.SDK_INT >= 24) {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
            }
            info.setRangeInfo(AccessibilityNodeInfoCompat.RangeInfoCompat.obtain(
                    AccessibilityNodeInfoCompat.RangeInfoCompat.RANGE_TYPE_FLOAT,
                    0, getMax(), progress));
            // Backward is offered only above 0 and forward only below max, so a service never sees
            // an action that would be clamped away to nothing.
            if (isEnabled()) {
                int value = getProgress();
                if (value > 0) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                }
                if (value < getMax()) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }

        @Override
        protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            // The child gets an empty content description and this view's class name.
            node.setContentDescription("");
            node.setClassName(NearSeekBar.class.getName());
            node.setBoundsInParent(getBoundsForVirtualView(virtualViewId));
        }

        @Override
        protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // Every action sends TYPE_VIEW_SELECTED for the child and returns false, so actions on
            // the child are reported as unhandled.
            switch (action) {
                default:
                    sendEventForVirtualView(virtualViewId,
                            AccessibilityEvent.TYPE_VIEW_SELECTED);
                    return false;
            }
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onPopulateAccessibilityEvent(host, event);
        }

        @Override
        protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            // The event text is the helper's simple class name. Item count and index carry max and
            // progress, so services can voice a position such as 30 of 100.
            String name = SeekBarAccessibilityHelper.class.getSimpleName();
            event.getText().add(name);
            event.setItemCount(max);
            event.setCurrentItemIndex(progress);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // The base helper gets the first chance, for its own focus actions, and a disabled bar
            // refuses the rest.
            if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            if (!isEnabled()) {
                return false;
            }
            switch (action) {
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                    // The step goes through setProgressInternal without animation and with
                    // fromUser true, so it is clamped, notifies the listener and triggers haptics.
                    // For example, progress 98 with max 100 and increment 5 becomes 100.
                    setProgressInternal(getProgress() + increment, false, true);
                    // Announces whatever text setProgressContentDescription last stored. That text
                    // is not regenerated from the new progress here.
                    announceForAccessibility(progressContentDescription);
                    return true;
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                    setProgressInternal(getProgress() - increment, false, true);
                    announceForAccessibility(progressContentDescription);
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    public NearSeekBar(Context context) {
        this(context, null);
    }

    public NearSeekBar(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors fall back to the nxSeekBarStyle theme attribute.
        this(context, attrs, R.attr.nxSeekBarStyle);
    }

    public NearSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The default style resource is chosen by night mode, because force-dark is turned off for
        // this view in the four-argument constructor.
        this(context, attrs, defStyleAttr, NearDarkModeUtils.isNightMode(context) ?  R.style.NearSeekBar_Dark : R.style.NearSeekBar);
    }

    /**
     * Style reference taken from the XML style attribute, or from defStyleAttr when absent.
     * updateStyleColors later resolves it as either an attr or a style.
     */
    private int styleResId;
    /**
     * Subtracted from touch x when mapping a tap to progress, and subtracted twice from the track
     * width in linear drag.
     */
    protected float scaleRadius;
    protected int progressColor;
    private float baseProgressRadius;
    protected int backgroundColor;
    protected int thumbColor;
    protected float baseBackgroundRadius;
    protected int horizontalPadding;
    private int minHeight;
    private int maxWidth;
    private int shadowSize;
    private int shadowColor;
    /**
     * Multiplier applied to horizontalPadding while pressed. applyAnimatedValues moves
     * animatePadding toward horizontalPadding * pressedPaddingScale.
     */
    protected float pressedPaddingScale;

    public NearSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The style from the XML tag is preferred over defStyleAttr when later colours are
        // reloaded.
        if(null != attrs){
            styleResId = attrs.getStyleAttribute();
        }
        if (styleResId == 0) {
            styleResId = defStyleAttr;
        }
        // Force-dark is disabled so the colours come only from the night or day style picked
        // above.
        NearDarkModeUtils.setForceDarkAllow(this, false);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.NearSeekBar,
                defStyleAttr,
                defStyleRes
        );

        scaleRadius = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarProgressScaleRadius, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_progress_scale_radius));
        showProgress = a.getBoolean(R.styleable.NearSeekBar_nxSeekBarShowProgress, true);
        progressColorStateList = MaterialResources.getColorStateList(context, a, R.styleable.NearSeekBar_nxSeekBarProgressColor);
        backgroundColorStateList = MaterialResources.getColorStateList(context, a, R.styleable.NearSeekBar_nxSeekBarBackgroundColor);
        thumbColorStateList = MaterialResources.getColorStateList(context, a, R.styleable.NearSeekBar_nxSeekBarThumbColor);
        // Each colour is resolved against the drawable state at construction. The ColorStateLists
        // are kept so setEnabled can resolve them again.
        progressColor = resolveColor(this, progressColorStateList, getContext().getResources().getColor(R.color.nx_seekbar_progress_color_normal));
        baseProgressRadius = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarProgressRadius, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_progress_radius));
        backgroundColor = resolveColor(this, backgroundColorStateList, getResources().getColor(R.color.nx_seekbar_background_color_normal));
        thumbColor = resolveColor(this, thumbColorStateList, getContext().getResources().getColor(R.color.nx_seekbar_progress_color_normal));

        baseBackgroundRadius = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarBackgroundRadius, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_background_radius));
        // The secondary colour list may be null, in which case drawProgress uses
        // DEFAULT_SECONDARY_COLOR.
        secondaryProgressColorStateList = a.getColorStateList(R.styleable.NearSeekBar_nxSeekBarSecondaryProgressColor);
        horizontalPadding = a.getDimensionPixelOffset(R.styleable.NearSeekBar_nxSeekBarProgressPaddingHorizontal, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_progress_padding_horizontal));
        minHeight = a.getDimensionPixelOffset(R.styleable.NearSeekBar_nxSeekBarMinHeight, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_view_min_height));
        // A maxWidth of 0 means no cap, because onMeasure applies it only when positive.
        maxWidth = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarMaxWidth, 0);
        physicsEnable = a.getBoolean(R.styleable.NearSeekBar_nxSeekBarPhysicsEnable, true);
        shadowSize = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarShadowSize, 0);
        shadowColor = a.getColor(R.styleable.NearSeekBar_nxSeekBarShadowColor, 0xFF000000);
        enableAdaptiveVibrator = a.getBoolean(R.styleable.NearSeekBar_nxSeekBarAdaptiveVibrator, false);
        hasVibrator = NearVibratorUtils.hasLinearMotorVibrator(context);
        a.recycle();
        // Must follow the reads of baseBackgroundRadius and horizontalPadding. For example,
        // background radius 3, pressed padding dimension 9 and horizontalPadding 12 give (15 + 9)
        // / 12 = 2, so the pressed inset reaches 24.
        pressedPaddingScale = (baseBackgroundRadius * 5.0f + getResources().getDimensionPixelSize(R.dimen.nx_seekbar_progress_pressed_padding_horizontal))/ horizontalPadding;
        label = new SeekBarLabel(getContext());
        // Setup order matters. initView creates the paint, saveStartState seeds the radii and
        // padding from the dimensions read above, and initSpring builds the press animator from
        // baseBackgroundRadius.
        initView();
        saveStartState();
        initSpring();
        // Only the world and the spring are made here; the body needs a measured width and is
        // built in onSizeChanged.
        if (physicsEnable) {
            physicsWorld = m_2.l(context);
            physicsSpring = new l_2(0.0f);
        }
    }

    public boolean isRtl() {
        // Below API 17 the bar is always laid out left to right.
        return Build.VERSION.SDK_INT > 16 && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public boolean isVariableSeekbar() {
        return variableSeekbar;
    }

    public boolean isVibrate() {
        return vibrate;
    }


    /**
     * Called on each frame of the press animation. backgroundRadius follows the animated value,
     * base to five times base, while progressRadius and animatePadding move linearly with the
     * fraction f. For example, base progress radius 2 at f = 0.5 gives 2 + (6 - 2) * 0.5 = 4.
     */
    protected void applyAnimatedValues(ValueAnimator animation) {
        backgroundRadius = (float) animation.getAnimatedValue();
        float f = animation.getAnimatedFraction();
        progressRadius = baseProgressRadius + (baseProgressRadius * PRESS_SCALE - baseProgressRadius) * f;
        animatePadding = (int) (horizontalPadding + f * (horizontalPadding * pressedPaddingScale - horizontalPadding));
    }

    /**
     * Sets both drag flags before notifying, so a listener that reads state during
     * onStartTrackingTouch sees an active drag.
     */
    void onDragStart() {
        dragging = true;
        touchActive = true;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    void onDragEnd() {
        endDrag(true);
    }

    /**
     * isDraggingProgress false clears the flags without onStopTrackingTouch; animateToProgress
     * uses this for programmatic animations.
     */
    protected void endDrag(boolean isDraggingProgress) {
        dragging = false;
        touchActive = false;
        if (isDraggingProgress) {
            if (listener != null) {
                listener.onStopTrackingTouch(this);
            }
        }
    }

    /**
     * Returns false when no linear-motor vibrator can be obtained, so performHaptic can fall back
     * to platform feedback. hasVibrator is updated to match the lookup.
     */
    protected boolean performVibrate() {
        if (vibrator == null) {
            vibrator = NearVibratorUtils.getLinearMotorVibrator(getContext());
            hasVibrator = vibrator != null;
        }
        if (vibrator == null) {
            return false;
        }
        // Between the ends the vibration runs on the executor and only if the drag is still active
        // when the task runs. At 0 or max it runs at once with different arguments.
        if (progress != getMax() && progress != 0) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (dragging) {
                        NearVibratorUtils.vibrateLinearMotor((LinearmotorVibrator) vibrator, 152, progress, max, 200,2400);
                    }
                }
            });
        } else {
            NearVibratorUtils.vibrateLinearMotor((LinearmotorVibrator) vibrator, 154, progress, max, 800,1200);
        }
        return true;
    }

    /**
     * Tries the adaptive vibrator first and returns if it handled the call. Otherwise it gives
     * platform haptic feedback only when vibrate is set, with the same split between interior
     * values, sent through the executor, and the end values.
     */
    protected void performHaptic() {
        if (hasVibrator && enableAdaptiveVibrator) {
            if (performVibrate()) {
                return;
            }
        }
        if (!vibrate) {
            return;
        }
        if (progress != getMax() && progress != 0) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (dragging) {
                        performHapticFeedback(305,0);
                    }
                }
            });
        } else {
            performHapticFeedback(306,0);
        }
    }


    /**
     * A null list yields the default. Otherwise the colour matching the view's current drawable
     * state is used, falling back to the default when no state matches.
     */
    private int resolveColor(View view, ColorStateList color, int def) {
        if (color == null) {
            return def;
        }
        return color.getColorForState(view.getDrawableState(), def);
    }

    /**
     * Wires the Rebound spring listener and builds the press animator. The animator runs from
     * baseBackgroundRadius to five times it over 183 ms with fastInterpolator.
     */
    private void initSpring() {
        spring.setSpringConfig(springConfig);
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Once springValue equals the spring's end value, further updates are ignored; a
                // disabled view forces the value to 0.
                if (springValue == spring.getEndValue()) {
                    return;
                }
                springValue = isEnabled() ? (float) spring.getCurrentValue() : 0;
                invalidate();
            }

            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringAtRest(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }
        });

        progressAnimator.setInterpolator(fastInterpolator);
        ValueAnimator anim = ValueAnimator.ofFloat(baseBackgroundRadius, baseBackgroundRadius * SPRING_SCALE_FACTOR);
        anim.setDuration(PROGRESS_ANIMATION_DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimatedValues(animation);
                invalidate();
            }
        });
        progressAnimator.play(anim);
    }

    /**
     * Cancelling first makes a repeated drag start replay the press growth from the base values
     * instead of ignoring the start call.
     */
    protected void restartProgressAnimation() {
        if (progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator.start();
    }

    /**
     * Animates from the current, possibly half-grown, radii and padding back to their base values,
     * so a release during the press animation reverses from where it stands.
     */
    protected void startReleaseAnimation() {
        ValueAnimator animator = new ValueAnimator();
        animator.setValues(
                PropertyValuesHolder.ofFloat("progress", progressRadius, baseProgressRadius),
                PropertyValuesHolder.ofFloat("backgroundRadius", backgroundRadius, baseBackgroundRadius),
                PropertyValuesHolder.ofInt("animatePadding", animatePadding, horizontalPadding)
        );
        animator.setDuration(RELEASE_ANIMATION_DURATION);
        // The interpolator is set only on API levels above 21; older levels keep the animator's
        // default.
        if (Build.VERSION.SDK_INT > 21) {
            animator.setInterpolator(fastInterpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressRadius = (float) animation.getAnimatedValue("progress");
                backgroundRadius = (float) animation.getAnimatedValue("backgroundRadius");
                animatePadding = (int) animation.getAnimatedValue("animatePadding");
                invalidate();
            }
        });
        // Cancelling the press animator stops its update listener from overwriting the same fields
        // while the release runs.
        progressAnimator.cancel();
        animator.cancel();
        animator.start();
    }

    /**
     * Reloads progress and background colours from the current theme using styleResId. An attr id
     * is passed as defStyleAttr and a style id as defStyleRes; any other type leaves the colours
     * unchanged. styleResId must be a valid resource id, since getResourceTypeName throws
     * NotFoundException otherwise. The thumb colour and the stored lists are not touched.
     */
    public void updateStyleColors() {
        TypedArray a = null;
        String typeName = getResources().getResourceTypeName(styleResId);
        if (TextUtils.equals(typeName, "attr")) {
            a = getContext().getTheme().obtainStyledAttributes(null, R.styleable.NearSeekBar, styleResId, 0);
        } else if (TextUtils.equals(typeName, "style")) {
            a = getContext().getTheme().obtainStyledAttributes(null, R.styleable.NearSeekBar, 0, styleResId);
        }
        if (a != null) {
            int progressDefaultColor = getResources().getColor(R.color.nx_seekbar_progress_color_normal);
            ColorStateList progressCsl = MaterialResources.getColorStateList(getContext(), a, R.styleable.NearSeekBar_nxSeekBarProgressColor);
            progressColor = resolveColor(NearSeekBar.this,progressCsl, progressDefaultColor);
            int bgDefaultColor = getResources().getColor(R.color.nx_seekbar_background_color_normal);
            ColorStateList bgCsl = MaterialResources.getColorStateList(getContext(), a, R.styleable.NearSeekBar_nxSeekBarBackgroundColor);
            backgroundColor = resolveColor(NearSeekBar.this,bgCsl, bgDefaultColor);
            invalidate();
            a.recycle();
        }
    }

    public void setIncrement(int increment) {
        // A negative step such as -5 is stored as 5. A step of 0 makes scroll actions leave
        // progress unchanged.
        this.increment = Math.abs(increment);
    }

    /**
     * The list is resolved once and not stored, so a later setEnabled resolves thumbColor again
     * from thumbColorStateList.
     */
    public void setThumbColor(@NonNull ColorStateList color) {
        if (color != null) {
            thumbColor = resolveColor(NearSeekBar.this, color, getContext().getResources().getColor(R.color.nx_seekbar_progress_color_normal));
            invalidate();
        }
    }


    /**
     * Accepts points between the left and right padding horizontally and anywhere within the full
     * height vertically.
     */
    protected boolean isTouchInView(MotionEvent event, View view) {
        boolean flag = event.getX() >= (float) view.getPaddingLeft()
                &&
                event.getX() <= (float) (view.getWidth() - view.getPaddingRight())
                && event.getY() >= 0
                && event.getY() <= (float) view.getHeight();
        return flag;
    }

    /**
     * Relative drag. The finger delta since touchStartX, negated for RTL, is damped by
     * computeScale and converted to progress units. For example, width 400, max 100, dx 20 and
     * scale 0.5 give 10 / 400 * 100 = 2.5, which rounds to 3. touchStartX moves only when progress
     * changes, so small deltas add up until they produce a step.
     */
    protected void onDragMoveSpring(MotionEvent event) {
        float x0 = event.getX();
        float dx = x0 - touchStartX;
        if (isRtl()) {
            dx = -dx;
        }
        float dragX = computeScale(x0) * dx;
        float w = getSeekBarWidth();
        int newProgress = clampProgress(progress + Math.round((dragX / w) * max));
        int lastProgress = progress;
        progress = newProgress;
        progressRatio = (float) progress / max;
        invalidate();
        if (lastProgress != progress) {
            touchStartX = x0;
            if (listener != null) {
                listener.onProgressChanged(this, progress, true);
            }
            performHaptic();
        }
        // Velocity here is per 100 ms, which is the unit FLING_VELOCITY_THRESHOLD is stated in.
        velocityTracker.computeCurrentVelocity(VELOCITY_COMPUTE_UNITS);
        settleSpring(velocityTracker.getXVelocity());
    }

    /**
     * Absolute drag. itemStartX is the finger pulled toward touchStartX by computeScale, and its
     * offset from the left padding is divided by the track width less 2 * scaleRadius. For
     * example, left padding 20, width 360 and itemStartX 200 give 180 / 360 = 0.5, so progress 50
     * of 100. Positions before the start keep ratio 0, positions past the far padding give 1, and
     * RTL mirrors the measurement.
     */
    protected void onDragMoveLinear(MotionEvent event) {
        float progressRatio = 0;
        int itemStartX = Math.round(touchStartX + (event.getX() - touchStartX) * computeScale(event.getX()));
        int contentWidth = getWidth();
        int itemWidth = Math.round(getSeekBarWidth() - 2 * scaleRadius);
        if (isRtl()) {
            if (itemStartX <= contentWidth - getPaddingRight()) {
                if (itemStartX < getPaddingLeft()) {
                    progressRatio = 1;
                } else {
                    progressRatio = (float) (itemWidth - itemStartX + getPaddingLeft()) / itemWidth;
                }
            }
        } else {
            if (itemStartX >= getPaddingLeft()) {
                if (itemStartX > contentWidth - getPaddingRight()) {
                    progressRatio = 1;
                } else {
                    progressRatio = (float) (itemStartX - getPaddingLeft()) / itemWidth;
                }
            }
        }
        // Only the upper bound is enforced on the ratio; progress itself is clamped on the next
        // line.
        this.progressRatio = Math.min(progressRatio, MAX_RATIO);
        int lastProgress = progress;
        progress = clampProgress(Math.round(MIN_RATIO + progressRatio * getMax()));
        invalidate();
        if (lastProgress != progress) {
            // Re-anchoring only on a change means the next move is damped relative to the last
            // point that produced a step.
            touchStartX = itemStartX;
            if (listener != null) {
                listener.onProgressChanged(this, progress, true);
            }
            performHaptic();
        }
    }


    /**
     * Acts only when the spring is at rest, meaning its current value equals its end value. A
     * velocity of at least 95 sets the end to 1 and at most -95 sets it to -1, both only while
     * progress is inside the 5 to 95 percent band. Slower motion sets it to 0. With max 100, the
     * band is 5..95.
     */
    private void settleSpring(float velocityX) {
        if (spring.getCurrentValue() == spring.getEndValue()) {
            if (velocityX >= FLING_VELOCITY_THRESHOLD) {
                if ((progress <= max * UPPER_LIMIT_RATIO) && (progress >= max * LOWER_LIMIT_RATIO)) {
                    spring.setEndValue(1);
                }
            } else if (velocityX <= -FLING_VELOCITY_THRESHOLD) {
                if ((progress <= max * UPPER_LIMIT_RATIO) && (progress >= max * LOWER_LIMIT_RATIO)) {
                    spring.setEndValue(-1);
                }
            } else {
                spring.setEndValue(0);
            }
        }
    }

    /**
     * Once a drag begins, a scrolling parent can no longer intercept the gesture.
     */
    private void disallowParentIntercept() {

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
        }
    }

    protected void startTouch() {
        setPressed(true);
        onDragStart();
        disallowParentIntercept();
    }


    /**
     * The thumb radius is fixed at three times the base progress radius, for example 2 becomes 6.
     * The animated fields start at rest.
     */
    private void saveStartState() {
        thumbRadius = (progressRadius = baseProgressRadius) * PRESS_SCALE;
        backgroundRadius = baseBackgroundRadius;
        animatePadding = horizontalPadding;
    }


    /**
     * Converts progress into a pixel offset along the track, progress * width / max, measured from
     * the mirrored end in RTL. For example, width 400, max 100 and progress 25 give 100, or 300 in
     * RTL. The offset goes to physicsSpring and the release velocity to physicsBody.
     */
    private void notifyPhysicsFling(float velocity) {
        float itemWidth = getSeekBarWidth();
        float ratio = (float) itemWidth / max;
        if (isRtl()) {
            physicsSpring.d((max - progress) * ratio);
        } else {
            physicsSpring.d(progress * ratio);
        }
        physicsBody.r0(velocity);
    }


    /**
     * Reuses the tracker between gestures by clearing it, and obtains a new one after a recycle.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }


    /**
     * Setting the field to null lets ensureVelocityTracker and resetVelocityTracker obtain a fresh
     * tracker for the next gesture.
     */
    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Builds the body from 0 and the current track width, attaches physicsSpring, applies the
     * stored tension, friction and damping, and registers the body and this view with the world.
     * It needs a laid-out width, which is why onSizeChanged calls it.
     */
    private void initPhysics() {
        if (!physicsEnable) {
            return;
        }
        int itemWidth = getSeekBarWidth();
        physicsBody = (j) ((j) new j(0.0f, itemWidth).M(physicsSpring)).E(physicsTension, physicsFriction).c(this);
        physicsBody.p0(flingDamping);
        physicsWorld.e(physicsBody);
        physicsWorld.b(physicsBody, this);
        physicsWorld.d(physicsBody, this);
    }

    /**
     * Does nothing when physics is disabled. The values are stored for the next rebuilt body and
     * also applied to the current one if it exists.
     */
    public void setPhysicsTension(float tension, float frication) { //Spring弹簧的硬度
        if (!physicsEnable) {
            return;
        }
        this.physicsTension = tension;
        this.physicsFriction = frication;
        if (physicsWorld != null && physicsBody != null) {
            physicsBody.E(tension, frication);
        }
    }

    /**
     * Same pattern as setPhysicsTension: the damping is stored for later bodies and pushed to the
     * live one when present.
     */
    public void setFlingLinearDamping(float linearDamping) {  //滑行气垫阻力
        if (!physicsEnable) {
            return;
        }
        this.flingDamping = linearDamping;
        if (physicsWorld != null && physicsBody != null) {
            physicsBody.p0(linearDamping);
        }
    }


    /**
     * The list is stored, so setEnabled can resolve it again later; passing the same instance
     * again does nothing.
     */
    public void setProgressColorStateList(ColorStateList color) {
        if (this.progressColorStateList != color) {
            this.progressColorStateList = color;
            progressColor = resolveColor(NearSeekBar.this, progressColorStateList, getResources().getColor(R.color.nx_seekbar_progress_color_normal));
            invalidate();
        }
    }


    /**
     * Unlike setProgressColorStateList, the list is not stored, so a later setEnabled resolves
     * again from progressColorStateList.
     */
    public void setProgressColor(@NonNull ColorStateList color) {
        if (color != null) {
            progressColor = resolveColor(NearSeekBar.this, color, getResources().getColor(R.color.nx_seekbar_progress_color_normal));
            invalidate();
        }
    }

    public ColorStateList getProgressColorStateList() {
        return progressColorStateList;
    }

    /**
     * The list is resolved once and not kept; setEnabled later resolves backgroundColorStateList
     * instead.
     */
    public void setSeekBarBackgroundColor(@NonNull ColorStateList color) {
        if (color != null) {
            backgroundColor = resolveColor(NearSeekBar.this, color, getResources().getColor(R.color.nx_seekbar_background_color_normal));
            invalidate();
        }
    }

    public void setBackgroundColorStateList(ColorStateList color) {
        if (this.backgroundColorStateList != color) {
            this.backgroundColorStateList = color;
            backgroundColor = resolveColor(this, backgroundColorStateList, getResources().getColor(R.color.nx_seekbar_background_color_normal));
            invalidate();
        }
    }

    public ColorStateList getBackgroundColorStateList() {
        return backgroundColorStateList;
    }

    public void setStartFromMiddle(boolean startFromMiddle) {
        // The view is not invalidated here; the new mode shows on the next draw.
        this.startFromMiddle = startFromMiddle;
    }

    /**
     * 设置播放进度
     *
     * @param progress 播放进度
     */

    public void setProgress(int progress) {
        // Jumps without animation and reports fromUser as false.
        setProgressAnimated(progress, false);
    }


    public void setProgressAnimated(int progress, boolean animate) {
        setProgressInternal(progress, animate, false);
    }


    public void setProgressInternal(int progress, boolean animate, boolean fromUser) {
        int oldProgress = this.progress;
        // The value is clamped before comparing, so 150 with max 100 becomes 100, and a call that
        // resolves to the current value does nothing, not even haptics.
        progress = Math.max(0, Math.min(progress, max));
        if (oldProgress != progress) {
            // The animated path leaves progress to animateToProgress, whose listener notifies at
            // the end. The direct path sets progress and ratio and notifies at once.
            if (animate) {
                animateToProgress(progress, fromUser);
            } else {
                this.progress = progress;
                this.progressRatio = (float) progress / max;
                if (listener != null) {
                    listener.onProgressChanged(this, progress, fromUser);
                }
                invalidate();
            }
            performHaptic();
        }
    }


    public interface SeekBarChangeListener {

        /**
         * Notification that the progress level has changed. Clients can use the fromUser parameter
         * to distinguish user-initiated changes from those that occurred programmatically.
         *
         * @param seekBar  The SeekBar whose progress has changed
         * @param progress The current progress level. It will be between zero and the value set via
         *                 {@link NearSeekBar#setMax(int)}.
         * @param fromUser True if the progress change was initiated by the user.
         */
        void onProgressChanged(NearSeekBar seekBar, int progress, boolean fromUser);

        /**
         * Notification that the user has started a touch gesture. Clients may want to use this to
         * disable advancing the seekbar.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        void onStartTrackingTouch(NearSeekBar seekBar);

        /**
         * Notification that the user has finished a touch gesture. Clients may want to use this to
         * re-enable advancing the seekbar.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        void onStopTrackingTouch(NearSeekBar seekBar);
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A negative max is treated as 0. Lowering max pulls progress down to it, and the ratio
     * becomes 0 when max is 0 to avoid dividing by zero. The view is redrawn even when max is
     * unchanged.
     */
    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (max != this.max) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            progressRatio = max > 0 ? (float) progress / max : 0;
        }
        invalidate();
    }

    /**
     * Only MOVE_TYPE_SPRING and MOVE_TYPE_LINEAR have effect in onTouchMove.
     */
    public void setMoveType(int moveType) {
        this.moveType = moveType;
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Enabling changes the drawable state, so all three colours are resolved again from their
        // stored lists.
        super.setEnabled(enabled);
        progressColor = resolveColor(NearSeekBar.this, progressColorStateList, getContext().getResources().getColor(R.color.nx_seekbar_progress_color_normal));
        backgroundColor = resolveColor(NearSeekBar.this, backgroundColorStateList, getContext().getResources().getColor(R.color.nx_seekbar_background_color_normal));
        thumbColor = resolveColor(NearSeekBar.this, thumbColorStateList, getContext().getResources().getColor(R.color.nx_seekbar_progress_color_normal));
    }


    /**
     * Calls t0 on the body only when physics is enabled and both world and body exist. It runs
     * before a rebuild and on detach.
     */
    public void releasePhysics() {
        if (physicsEnable && physicsWorld != null && physicsBody != null) {
            physicsBody.t0();
        }
    }

    /**
     * This text is announced after each accessibility scroll step.
     */
    public void setProgressContentDescription(String contentDescription) {
        this.progressContentDescription = contentDescription;
    }


    public int getMax() {
        return max;
    }

    /**
     * 获取播放进度
     *
     */

    public int getProgress() {
        return progress;
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        // Negative values are ignored entirely rather than clamped; larger ones are clamped to
        // max, so 150 with max 100 becomes 100.
        if (secondaryProgress >= 0) {
            this.secondaryProgress = Math.max(0, Math.min(secondaryProgress, max));
            invalidate();
        }
    }

    public ColorStateList getSecondaryProgressColor() {
        return secondaryProgressColorStateList;
    }

    public void setSecondaryProgressColor(ColorStateList color) {
        if (this.secondaryProgressColorStateList != color) {
            this.secondaryProgressColorStateList = color;
            invalidate();
        }
    }

    @Override
    public void onAnimationStart(e_2 animation) {
        a_2.c(this, animation);
    }

    /**
     * For a physics fling, onTouchUp does not end the drag itself; the stop-tracking callback
     * arrives here when the physics animation ends or is cancelled.
     */
    @Override
    public void onAnimationCancel(e_2 animation) {
        onDragEnd();
    }

    @Override
    public void onAnimationEnd(e_2 animation) {
        onDragEnd();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Physics is released and the haptic executor is shut down with shutdownNow, which
        // discards queued tasks. The next haptic call creates a new executor.
        super.onDetachedFromWindow();
        releasePhysics();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Maps the physics value, a pixel offset on the track, back to a ratio, mirrored for RTL and
     * clamped to 0..1. For example, width 400 and value 100 give 0.25, or 75 percent in RTL, so
     * progress 25 or 75 of 100.
     */
    @Override
    public void onAnimationUpdate(e_2 animation) {
        float currentValue = (Float) animation.o();
        int itemWidth = getSeekBarWidth();
        if (isRtl()) {
            progressRatio = (float) (itemWidth - currentValue) / itemWidth;
        } else {
            progressRatio = (float) currentValue / itemWidth;
        }
        progressRatio = Math.max(MIN_RATIO, Math.min(progressRatio, MAX_RATIO));
        int oldProgress = progress;
        progress = clampProgress(Math.round(max * progressRatio));
        invalidate();
        if (oldProgress != progress) {
            // The anchor is re-set in view coordinates, track offset plus start padding, so a drag
            // that follows picks up from the thumb.
            touchStartX = currentValue + getStart();
            if (null != listener) {
                listener.onProgressChanged(NearSeekBar.this, progress, true);
            }
        }
    }

    /**
     * Subtracts using the decimal strings of both floats, so 0.3f and 0.1f are taken as 0.3 and
     * 0.1. Their difference 0.2 is then converted back to float.
     */
    protected float subtractPrecise(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * Centres the label on thumbCenterX from the last drawThumb, with its bottom edge at the
     * view's top. It then offsets the bounds into the content view's coordinates and adds the
     * label to that view's overlay. Before the first draw, thumbCenterX is 0.
     */
    private void showLabel(SeekBarLabel label, String labelText) {
        label.setText(labelText);
        int left = (int) thumbCenterX - label.getIntrinsicWidth() / 2;
        label.setBounds(left, 0 - label.getIntrinsicHeight(), left + label.getIntrinsicWidth(), 0);
        Rect locatedFrame = new Rect(label.getBounds());
        DescendantOffsetUtils.offsetDescendantRect(ViewUtils.getContentView(this), this, locatedFrame);
        label.setBounds(locatedFrame);
        ViewUtils.getContentViewOverlay(this).add(label);
    }

    public void showCurrentLabel() {
        showLabel(label, Integer.toString(progress));
    }

    public void showLabelText(String labelText) {
        showLabel(label, labelText);
    }

    /**
     * Removes the label from the same content-view overlay that showLabel adds it to.
     */
    public void hideLabel() {
        ViewUtils.getContentViewOverlay(this).remove(label);
    }

    public int getLabelHeight() {
        return label.getIntrinsicHeight();
    }

    private SeekBarLabel label;
    /**
     * Written by every drawThumb call and read by showLabel.
     */
    protected float thumbCenterX;
    /**
     * Drag anchor in view coordinates. It is set on down and at drag start, and moved when a drag
     * or physics step changes progress.
     */
    protected float touchStartX;
    protected Paint paint;
    /**
     * Current horizontal inset of the track on each side. It is horizontalPadding at rest, grows
     * during the press animation and returns on release.
     */
    protected int animatePadding;

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn back to front so the thumb sits over the progress bar and the progress bar over
        // the track.
        float itemWidth = getSeekBarWidth();
        drawBackground(canvas);
        drawProgress(canvas, itemWidth);
        drawThumb(canvas);
    }


    /**
     * In startFromMiddle mode the thumb is offset from the view centre by (ratio - 0.5) * width.
     * For example, view width 600, track 400 and ratio 0.75 give 300 + 100 = 400. Otherwise it
     * starts at left padding plus animatePadding, mirrored in RTL.
     */
    protected void drawThumb(Canvas canvas) {
        int itemWidth = getSeekBarWidth();
        float thumbLeft, thumbRight;
        float currentX;
        int centerYInView = getSeekBarCenterY();
        if (startFromMiddle) {
            if (isRtl()) {
                currentX = getWidth() / 2.0f - (progressRatio - 0.5f) * itemWidth;
            } else {
                currentX = getWidth() / 2.0f + (progressRatio - 0.5f) * itemWidth;
            }
        } else {
            if (isRtl()) {
                currentX = getStart() + animatePadding + itemWidth - progressRatio * itemWidth;
            } else {
                currentX = getStart() + animatePadding + progressRatio * itemWidth;
            }
        }
        thumbLeft = (currentX - thumbRadius);
        thumbRight = (currentX + thumbRadius);
        paint.setColor(thumbColor);
        // A round rect whose corner radius equals its half-size draws a circle of thumbRadius.
        canvas.drawRoundRect(thumbLeft, centerYInView - thumbRadius, thumbRight, centerYInView + thumbRadius, thumbRadius, thumbRadius, paint);
        thumbCenterX = thumbLeft + (thumbRight - thumbLeft) / 2.0f;
    }

    protected void drawProgress(Canvas canvas, float itemWidth) {
        if (!showProgress) {
            return;
        }
        // startX and endX use baseBackgroundRadius rather than the animated radius; only the RTL
        // caps and the full-secondary caps read them.
        float startX = getStart() + horizontalPadding - baseBackgroundRadius;
        int centerYInView = getSeekBarCenterY();
        float endX = getWidth() - getEnd() - animatePadding + baseBackgroundRadius;
        // st..et spans the primary bar and st2..et2 the secondary bar.
        float st = startX, et = startX, st2 = startX, et2 = startX;// start & end
        if (startFromMiddle) {
            if (isRtl()) {
                st = getWidth() / 2.0f;
                et = st - (progressRatio - 0.5f) * itemWidth;
            } else {
                et = getWidth() / 2.0f;
                st = et + (progressRatio - 0.5f) * itemWidth;
            }
            st2 = st;
            et2 = et;
        } else {
            if (isRtl()) {
                st = getStart() + animatePadding + itemWidth - progressRatio * itemWidth;
                // The secondary bar is scaled directly from secondaryProgress. For example, 30 of
                // 100 on a 400 px track covers 120 px from the track start.
                st2 = getStart() + animatePadding + itemWidth - secondaryProgress * itemWidth / max;
                et2 = et = (float) getStart() + animatePadding + itemWidth;
            } else {
                st = et = getStart() + animatePadding;
                et += progressRatio * itemWidth;
                et2 = st2 = st;
                et2 += secondaryProgress * itemWidth / max;
            }
        }

        // The secondary bar is drawn first so the primary bar covers it. DEFAULT_SECONDARY_COLOR
        // is used when there is no list or no state matches.
        paint.setColor(resolveColor(this, secondaryProgressColorStateList, DEFAULT_SECONDARY_COLOR));
        tempRect.set(st2 - progressRadius, centerYInView - progressRadius, et2 + progressRadius, centerYInView + progressRadius);
        canvas.drawRoundRect(tempRect, progressRadius, progressRadius, paint);

        if(Build.VERSION.SDK_INT >= 23){
            progressRect.set(st, centerYInView - progressRadius, et, centerYInView + progressRadius);
        } else {
            if(st<et){
                progressRect.set(st, centerYInView - progressRadius, et, centerYInView + progressRadius);
            }else{
                progressRect.set(et, centerYInView - progressRadius, st, centerYInView + progressRadius);
            }
        }
        paint.setColor(progressColor);
        // This last set decides the rect. In middle mode either end can be on the left, so it
        // swaps them to keep left at or below right; in normal mode st is never past et.
        if(startFromMiddle && et < st){
            progressRect.set(et, centerYInView - progressRadius, st, centerYInView + progressRadius);
        }else{
            progressRect.set(st, centerYInView - progressRadius, et, centerYInView + progressRadius);
        }
        canvas.drawRect(progressRect, paint);

        // Normal mode caps the fixed start of the bar with a half disc: start angle 90 with sweep
        // 180 gives a left half, and -90 gives a right half. When secondaryProgress equals max, a
        // cap sized by baseBackgroundRadius is also drawn at the far end.
        if (!startFromMiddle) {
            if (isRtl()) {
                //绘制进度条的圆角端点
                endRect.set(endX - baseBackgroundRadius - progressRadius, progressRect.top,
                        endX - baseBackgroundRadius + progressRadius, progressRect.bottom);
                canvas.drawArc(endRect, -QUARTER_CIRCLE_DEGREES, HALF_CIRCLE_DEGREES, true, paint);
                if (secondaryProgress == max) {
                    endRect.set(startX, centerYInView - progressRadius,
                            startX + baseBackgroundRadius * 2, centerYInView + progressRadius);
                    canvas.drawArc(endRect, QUARTER_CIRCLE_DEGREES,
                            HALF_CIRCLE_DEGREES, true, paint);
                }
            } else {
                endRect.set(st - progressRadius, progressRect.top,
                        st + progressRadius, progressRect.bottom);
                canvas.drawArc(endRect, QUARTER_CIRCLE_DEGREES,
                        HALF_CIRCLE_DEGREES, true, paint);
                if (secondaryProgress == max) {
                    endRect.set(endX - baseBackgroundRadius * 2, centerYInView - progressRadius,
                            endX, centerYInView + progressRadius);
                    canvas.drawArc(endRect, -QUARTER_CIRCLE_DEGREES,
                            HALF_CIRCLE_DEGREES, true, paint);
                }
            }
        } else {
            // In middle mode a full disc of progressRadius is drawn at the view's centre, where st
            // or et sits.
            if (isRtl()) {
                endRect.set(st - progressRadius, progressRect.top,
                        st + progressRadius, progressRect.bottom);
                canvas.drawArc(endRect, -QUARTER_CIRCLE_DEGREES,
                        FULL_CIRCLE_DEGREES, true, paint);
            } else {
                endRect.set(et - progressRadius, progressRect.top, et + progressRadius, progressRect.bottom);
                canvas.drawArc(endRect, QUARTER_CIRCLE_DEGREES,
                        FULL_CIRCLE_DEGREES, true, paint);
            }
        }
    }

    protected void drawBackground(Canvas canvas) {
        //背景
        int centerYInView = getSeekBarCenterY();
        // The track runs from start plus animatePadding to the far padding minus animatePadding,
        // extended by backgroundRadius on each side so its rounded ends lie outside the progress
        // range.
        float startX = getStart() + animatePadding - backgroundRadius;
        float endX = getWidth() - getEnd() - animatePadding + backgroundRadius;
        if (shadowSize > 0) {
            // The shadow is cast by a transparent stroke with a shadow layer, drawn half a shadow
            // size larger on each side. The layer is cleared and FILL restored before the solid
            // fill.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0);
            paint.setColor(Color.TRANSPARENT);
            paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
            shadowRect.set(startX - shadowSize / 2,
                    centerYInView - backgroundRadius - shadowSize / 2,
                    endX + shadowSize / 2,
                    centerYInView + backgroundRadius + shadowSize / 2);
            canvas.drawRoundRect(shadowRect, backgroundRadius, backgroundRadius, paint);
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(backgroundColor);
        shadowRect.set(startX, centerYInView - backgroundRadius, endX, centerYInView + backgroundRadius);
        canvas.drawRoundRect(shadowRect, backgroundRadius, backgroundRadius, paint);
    }

    /**
     * Vertical centre of the content area between the paddings. For example, height 40 with top 4
     * and bottom 8 gives 4 + (28 >> 1) = 18.
     */
    protected int getSeekBarCenterY() {
        return getPaddingTop() + ((getHeight() - getPaddingBottom() - getPaddingTop()) >> 1);
    }

    public void setVariableSeekbar(boolean variableSeekbar) {
        this.variableSeekbar = variableSeekbar;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setEnableAdaptiveVibrator(boolean enableAdaptiveVibrator) {
        this.enableAdaptiveVibrator = enableAdaptiveVibrator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to minHeight plus vertical padding unless the spec is EXACTLY and at
        // least that large. For example, minHeight 30 with 5 + 5 padding turns an exact 20 into
        // 40. Width takes the spec size in any mode, capped by a positive maxWidth.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int minHeightWithPadding = minHeight + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.EXACTLY != mode || heightSize < minHeightWithPadding) {
            heightSize = minHeightWithPadding;
        }
        if (maxWidth > 0 && widthSize > maxWidth) {
            widthSize = maxWidth;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The body is rebuilt because it was created from the old track width; touchActive is
        // cleared unless the bar is variable.
        super.onSizeChanged(w, h, oldw, oldh);
        if (!variableSeekbar) {
            touchActive = false;
        }
        releasePhysics();
        initPhysics();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the events are not consumed; otherwise every event is
        // consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (physicsEnable){
                    // On down, t0 is called on the existing body, the same call releasePhysics
                    // makes; this relies on onSizeChanged having built the body.
                    physicsBody.t0();
                }
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                dragging = false;
                touchActive = false;
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                velocityTracker.addMovement(event);
                onTouchMove(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The fling velocity is read in pixels per second, capped at 8000, before the
                // tracker is recycled, because onTouchUp uses flingVelocity afterwards.
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS, MIN_VELOCITY);
                flingVelocity = velocityTracker.getXVelocity();
                recycleVelocityTracker();
                onTouchUp(event);
                break;
        }
        return true;
    }

    protected void onTouchDown(MotionEvent event) {
        // downX is the reference for the slop check; touchStartX is the drag anchor that later
        // moves.
        downX = event.getX();
        touchStartX = event.getX();
    }

    protected void onTouchMove(MotionEvent event) {
        float itemWidth = getSeekBarWidth();
        // Centre dead zone. With max 100 and progress 50, xPosition equals half the track, so
        // moves under 20 px from the anchor are ignored and the thumb stays centred.
        float xPosition = progress * itemWidth / max;
        if (startFromMiddle && xPosition == itemWidth / 2.0f && Math.abs(event.getX() - touchStartX) < HORIZONTAL_SLOP) {
            return;
        }
        // Before a drag starts, the move must be inside the view and farther than the touch slop
        // from downX. The drag then begins with the press animation and an absolute jump of
        // progress to the finger.
        if (!dragging || !touchActive) {
            if (!isTouchInView(event, NearSeekBar.this)) {
                return;
            }
            float x = event.getX();
            if (Math.abs(x - downX) > touchSlop) {
                startTouch();
                restartProgressAnimation();
                touchStartX = x;
                updateProgressFromTouch(event);
            }
        } else {
            // Once dragging, the moveType picks a relative spring move or an absolute linear move.
            switch (moveType) {
                case MOVE_TYPE_SPRING:
                    onDragMoveSpring(event);
                    break;
                case MOVE_TYPE_LINEAR:
                    onDragMoveLinear(event);
                    break;
            }
        }
    }

    protected void onTouchUp(MotionEvent event) {
        // The spring is always sent back to 0 on release.
        spring.setEndValue(0);
        if (dragging) {
            // With physics enabled, the stop-tracking callback is left to the physics animation
            // callbacks instead of being called here.
            if (physicsEnable) {
                notifyPhysicsFling(flingVelocity);  //松开手，触发onanimation执行滑块位移
            } else {
                onDragEnd();
            }
            setPressed(false);
            startReleaseAnimation();
        } else if (isTouchInView(event, NearSeekBar.this)) {
            setProgressFromTouchX(event.getX());
        }
    }

    /**
     * Created on first use and replaced on each later call, carrying its listeners over.
     */
    protected AnimatorSet animatorSet;

    /**
     * The listener is made once and copied to each new set. A running set is ended first, so its
     * end callback still reports the old animateFromUser before the flag is overwritten. Each
     * frame then turns the pixel offset back into progress and ratio.
     */
    protected void animateToProgress(int targetProgress, boolean fromUser) {
        if (null == animatorSet) {
            animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (animateFromUser) {
                        onDragStart();
                    } else {
                        dragging = true;
                        touchActive = true;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != listener) {
                        listener.onProgressChanged(NearSeekBar.this, progress, animateFromUser);
                    }
                    endDrag(animateFromUser);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (null != listener) {
                        listener.onProgressChanged(NearSeekBar.this, progress, animateFromUser);
                    }
                    endDrag(animateFromUser);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            if (animatorSet.isRunning()) {
                animatorSet.end();
            }
            animatorSet.cancel();
            List<Animator.AnimatorListener> listeners = animatorSet.getListeners();
            animatorSet = new AnimatorSet();
            if (listeners != null) {
                for (Animator.AnimatorListener l : listeners) {
                    animatorSet.addListener(l);
                }
            }
        }
        animateFromUser = fromUser;
        int oldProgress = progress;
        int itemWidth = getSeekBarWidth();
        // A track width of 0 gives a ratio of 0, so no animator starts and progress keeps its old
        // value.
        float ratio = (float) itemWidth / max;
        BigDecimal bigRatio = new BigDecimal(ratio);
        BigDecimal bigItemWidth = new BigDecimal(itemWidth);
        if (ratio > 0) {
            ValueAnimator anim = ValueAnimator.ofFloat(oldProgress * ratio, targetProgress * ratio);
            anim.setInterpolator(seekInterpolator);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float val = (float) animation.getAnimatedValue();
                    BigDecimal tempVal = new BigDecimal(val);
                    // For example, ratio 4 (width 400, max 100) and value 102.6 give 25.65,
                    // truncated by intValue to 25; progressRatio becomes 0.2565.
                    progress = tempVal.divide(bigRatio, 2, RoundingMode.HALF_EVEN).intValue();
                    progressRatio = tempVal.divide(bigItemWidth, 7, RoundingMode.HALF_EVEN).floatValue();
                    invalidate();
                }
            });
            // For example, max 100 and a move from 0 to 50 last 0.5 * 483 = 241 ms, while 0 to 10
            // gives 48 and is raised to 150.
            long duration = (long) (((float) Math.abs(targetProgress - oldProgress) / max) * MAX_DURATION_FACTOR);
            duration = (duration < MIN_ANIMATION_DURATION) ? MIN_ANIMATION_DURATION : duration;
            animatorSet.setDuration(duration);
            animatorSet.play(anim);
            animatorSet.start();
        }
    }

    /**
     * Absolute mapping used when a drag starts: (x - start padding - scaleRadius) / width * max,
     * rounded, mirrored for RTL and clamped. For example, padding 20, scaleRadius 0, width 400 and
     * x 120 give 25, or 75 in RTL. The listener and haptics fire only on a change.
     */
    private void updateProgressFromTouch(MotionEvent event) {
        int oldProgress = progress;
        float itemWidth = getSeekBarWidth();
        if (isRtl()) {
            progress = max - Math.round(max * (event.getX() - getStart() - scaleRadius) / itemWidth);
        } else {
            progress = Math.round(max * (event.getX() - getStart() - scaleRadius) / itemWidth);
        }
        progress = clampProgress(progress);
        if (oldProgress != progress) {
            if (listener != null) {
                listener.onProgressChanged(this, progress, true);
            }
            performHaptic();
        }
        invalidate();
    }

    /**
     * Same mapping as updateProgressFromTouch, but the result is animated through
     * animateToProgress.
     */
    protected void setProgressFromTouchX(float touchX) {
        int progress;
        int itemWidth = getSeekBarWidth();
        if (isRtl()) {
            progress = max - Math.round((((float) max) * (touchX - getStart() - scaleRadius) / itemWidth));
        } else {
            progress = Math.round((((float) max) * (touchX - getStart() - scaleRadius) / itemWidth));
        }
        progress = clampProgress(progress);
        animateToProgress(progress, true);
    }

    protected int clampProgress(int progress) {
        return Math.max(0, Math.min(progress, max));
    }

    /**
     * getStart and getEnd return left and right padding even in RTL; the drawing code mirrors
     * positions itself.
     */
    protected int getEnd() {
        return getPaddingRight();
    }

    protected int getStart() {
        return getPaddingLeft();
    }

    /**
     * Shrinks while pressed because animatePadding grows. For example, width 480, paddings 20 and
     * 20 and animatePadding 20 give 480 - 40 - 40 = 400.
     */
    protected int getSeekBarWidth() {
        return getWidth() - getStart() - getEnd() - (animatePadding << 1);
    }

    /**
     * Does not clamp, update progressRatio or invalidate; callers pass a value already in 0..max
     * and redraw themselves.
     */
    protected void setProgressDirect(int progressValue) {
        if (progress != progressValue) {
            progress = progressValue;
            if (listener != null) {
                listener.onProgressChanged(NearSeekBar.this, progress, true);
            }
            performHaptic();
        }
    }

    /**
     * Distance from the track's centre is normalised to 0 at the centre and 1 at the ends, and the
     * scale is 1 minus the interpolated distance. It is floored at minScale and forced to it
     * outside the horizontal padding. For example, width 400: touchX 200 gives 1, and touchX 400
     * gives 0, raised to 0.4.
     */
    protected float computeScale(float touchX) {
        float seekBarWidth = getSeekBarWidth();
        float normalized = Math.abs(touchX - seekBarWidth / 2.0f) / (seekBarWidth / 2.0f);
        float scale = 1 - scaleInterpolator.getInterpolation(normalized);
        if (touchX > seekBarWidth - getPaddingRight() || touchX < getPaddingLeft() || scale < minScale) {
            scale = minScale;
        }
        return scale;
    }

    /**
     * Secondary bar colour used when no colour list is set or no state in the list matches.
     */
    protected static final int DEFAULT_SECONDARY_COLOR = Color.argb(76, 255, 255, 255);

}
