package com.garberex.appcompat.pressfeedback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.garberex.appcompat.animation.TranslationInterpolator;

/**
 * Controller implementing press-and-drag feedback behavior.
 *
 * <p>The component supports:
 * <ul>
 *   <li>Press scaling animation on touch down / release.</li>
 *   <li>Drag translation animation with directional constraints.</li>
 *   <li>Elastic resistance near the boundary.</li>
 *   <li>Direction locking strategy.</li>
 * </ul>
 *
 * <p>This implementation only operates on a {@link View}.
 */
public class PressFeedbackController {

    /** No direction */
    public static final int DIRECTION_NONE = 0;
    /** Left direction */
    public static final int DIRECTION_LEFT = 1 << 0;
    /** Right direction */
    public static final int DIRECTION_RIGHT = 1 << 1;
    /** Up direction */
    public static final int DIRECTION_UP = 1 << 2;
    /** Down direction */
    public static final int DIRECTION_DOWN = 1 << 3;
    /** Vertical axis: Up + Down */
    public static final int DIRECTION_VERTICAL = DIRECTION_UP | DIRECTION_DOWN;
    /** Horizontal axis: Left + Right */
    public static final int DIRECTION_HORIZONTAL = DIRECTION_LEFT | DIRECTION_RIGHT;
    /** All directions allowed: vertical + horizontal */
    public static final int DIRECTION_ALL = DIRECTION_VERTICAL | DIRECTION_HORIZONTAL;

    /**
     * Press and release durations are in milliseconds. They can be replaced per controller through
     * the matching setters.
     */
    private static final long PRESS_DURATION = 200L;
    private static final long RELEASE_DURATION = 340L;
    private static final long TRANSLATION_DURATION = 300L;
    private static final float DEFAULT_PRESS_SCALE = 0.98f;
    private static final float DEFAULT_RELEASE_SCALE = 1.0f;
    private static final float DEFAULT_RESISTANCE = 0.5f;
    private static final float UNIT_FACTOR = 1.0f;
    private static final float DEFAULT_MAX_TRANSLATION_DP = 70f;
    /**
     * Sentinel for "not yet recorded" touch coordinates and base translations. It is compared with
     * == throughout, so any real coordinate equal to Float.MAX_VALUE would be treated as unset.
     */
    private static final float UNSET_VALUE = Float.MAX_VALUE;
    private static final Interpolator PRESS_INTERPOLATOR =
            new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    private static final Interpolator RELEASE_INTERPOLATOR =
            new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);

    // ===== target view =====
    private final View view;

    // ===== animators =====
    private final ValueAnimator pressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(PRESS_DURATION);
    private final ValueAnimator releaseAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(RELEASE_DURATION);
    private final ValueAnimator translationAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(TRANSLATION_DURATION);

    // ===== feedback configuration =====
    private int direction = DIRECTION_NONE;
    /**
     * DIRECTION_ALL here means no single-axis lock has been chosen yet. It is reset to this value
     * when the return animation ends.
     */
    private int lockedDirection = DIRECTION_ALL;

    private float pressScale = DEFAULT_PRESS_SCALE;
    /**
     * Overwritten from the view's current scale before every press or release animation. Each
     * animation therefore starts from wherever the previous one left off.
     */
    private float startScaleX = Float.MAX_VALUE;
    private float startScaleY = Float.MAX_VALUE;
    private float resistance = DEFAULT_RESISTANCE;
    /**
     * A ratio of 1.0 means the allowed axis must move at least as far as the other axis for the
     * first move to be accepted.
     */
    private float directionLockRatio = UNIT_FACTOR;

    private boolean enabled = true;
    private boolean animateTranslationBack = true;
    private boolean freeMove = true;

    // ===== translation limits =====
    private float translationRangeX;
    /**
     * Stored in pixels. Each value is the distance the view may travel on each side of its base
     * translation.
     */
    private float translationRangeY;

    // ===== touch state =====
    private boolean dragging = false;
    /**
     * downX and downY stay UNSET_VALUE outside an accepted gesture. Move and drag-end handling
     * check them to ignore events that have no matching down.
     */
    private float downX;
    private float downY;
    /**
     * moveX and moveY stay unset until the first accepted move. The direction gate in onTouchMove
     * runs only while they are unset, so it judges just the first movement.
     */
    private float moveX;
    private float moveY;
    /**
     * lastX and lastY hold the previous raw pointer position. Each move applies only the delta
     * from this position.
     */
    private float lastX;
    private float lastY;

    // ===== animation base values =====
    private float baseTranslationX = UNSET_VALUE;
    /**
     * Base translation is the view's translation when dragging first begins. Drag limits and the
     * return animation are measured from it.
     */
    private float baseTranslationY = UNSET_VALUE;
    private float startTranslationX;
    private float startTranslationY;

    // ===== listeners =====
    private Runnable onDragEndListener;
    private Runnable afterUpdateListener;
    private Runnable onDragStartListener;
    private Runnable beforeUpdateListener;

    /**
     * Creates a new press-and-drag controller bound to the given view.
     *
     * @param view the target view to apply transformations to
     */
    public PressFeedbackController(@NonNull View view) {
        // Setting interpolators before any animator is started means the first press already uses
        // them.
        this.view = view;

        pressAnimator.setInterpolator(PRESS_INTERPOLATOR);
        releaseAnimator.setInterpolator(RELEASE_INTERPOLATOR);
        translationAnimator.setInterpolator(new TranslationInterpolator());

        initPressAnimator();
        initReleaseAnimator();
        initTranslationAnimator();

        resetTouchState();

        // The default range of 70dp is converted to whole pixels. For example, at density 2.0 the
        // range becomes 140px on each axis.
        translationRangeX = translationRangeY =
                dpToPx(view.getContext(), DEFAULT_MAX_TRANSLATION_DP) * UNIT_FACTOR;
    }

    // ===================== animator setup =====================

    private void initPressAnimator() {
        pressAnimator.addUpdateListener(this::onPressAnimationUpdate);
    }

    private void initReleaseAnimator() {
        releaseAnimator.addUpdateListener(this::onReleaseAnimationUpdate);
    }

    private void initTranslationAnimator() {
        translationAnimator.addUpdateListener(this::onTranslationAnimationUpdate);
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { /* no-op */ }
            @Override public void onAnimationCancel(Animator animation) { /* no-op */ }
            @Override public void onAnimationRepeat(Animator animation) { /* no-op */ }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the base means the next drag captures the view's current translation as
                // its new base.
                baseTranslationX = UNSET_VALUE;
                baseTranslationY = UNSET_VALUE;
                // Releasing the axis lock here lets the next drag, when free move is off, choose
                // its axis again.
                lockedDirection = DIRECTION_ALL;
            }
        });
    }

    private void onPressAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        if (beforeUpdateListener != null) {
            beforeUpdateListener.run();
        }

        // The scale is linearly interpolated from the captured start scale to pressScale. For
        // example, with start 1.0, press scale 0.98 and value 0.5, the scale is 0.99.
        view.setScaleX(startScaleX - (startScaleX - pressScale) * value);
        view.setScaleY(startScaleY - (startScaleY - pressScale) * value);

        if (afterUpdateListener != null) {
            afterUpdateListener.run();
        }
    }

    private void onReleaseAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        if (beforeUpdateListener != null) {
            beforeUpdateListener.run();
        }

        // The scale is interpolated back toward 1.0 from wherever the press animation stopped.
        view.setScaleX(startScaleX + (DEFAULT_RELEASE_SCALE - startScaleX) * value);
        view.setScaleY(startScaleY + (DEFAULT_RELEASE_SCALE - startScaleY) * value);

        if (afterUpdateListener != null) {
            afterUpdateListener.run();
        }
    }

    private void onTranslationAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        if (beforeUpdateListener != null) {
            beforeUpdateListener.run();
        }

        // The translation runs from the release position back to the base translation. At value 1
        // the view sits exactly at the base.
        view.setTranslationX(startTranslationX - (startTranslationX - baseTranslationX) * value);
        view.setTranslationY(startTranslationY - (startTranslationY - baseTranslationY) * value);

        if (afterUpdateListener != null) {
            afterUpdateListener.run();
        }
    }

    // ===================== utils =====================

    private static int dpToPx(Context context, float dp) {
        // The dp value is rounded to the nearest pixel, so ranges are always whole pixel counts.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The finger delta is scaled by the resistance factor and shrinks linearly as the view nears
     * the edge of its range. For example, with resistance 0.5, a 210px range and the view already
     * 105px from base, a 10px finger move gives 10 × 0.5 × (1 − 105/210) = 2.5px. At the full
     * range the factor is 0.
     */
    private float computeResistedOffset(float offset, float base, float translation, float maxRange) {
        return offset * resistance * (DEFAULT_RELEASE_SCALE - Math.abs(translation - base) / maxRange);
    }

    private void resetTouchState() {
        downX = UNSET_VALUE;
        downY = UNSET_VALUE;
        moveX = UNSET_VALUE;
        moveY = UNSET_VALUE;
        lastX = UNSET_VALUE;
        lastY = UNSET_VALUE;
    }

    /**
     * Pauses the press, release and translation animators if they are running.
     */
    public void cancelAnimations() {
        // These animators are paused, not cancelled, so their end listeners do not run.
        if (pressAnimator.isRunning()) {
            pressAnimator.pause();
        }
        if (releaseAnimator.isRunning()) {
            releaseAnimator.pause();
        }
        if (translationAnimator.isRunning()) {
            translationAnimator.pause();
        }
    }

    /**
     * Sets the allowed translation directions.
     *
     * @param direction combination of {@code DIRECTION_*} flags, e.g.
     *                  {@link #DIRECTION_ALL},
     *                  {@link #DIRECTION_HORIZONTAL},
     *                  {@link #DIRECTION_VERTICAL},
     *                  or {@link #DIRECTION_NONE}
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Sets the maximum translation range along X and Y axes.
     *
     * <p>Values are given in dp and converted to pixels using the current display metrics.
     *
     * @param x maximum translation in X direction
     * @param y maximum translation in Y direction
     */
    public void setTranslationRange(float x, float y) {
        // The arguments are in dp. Ranges are recomputed with the current display metrics on every
        // call.
        translationRangeX = dpToPx(view.getContext(), x) * UNIT_FACTOR;
        translationRangeY = dpToPx(view.getContext(), y) * UNIT_FACTOR;
    }

    /**
     * Sets the resistance factor applied to the finger movement while dragging.
     *
     * <p>A smaller value makes the view follow the finger less closely.
     *
     * @param resistance resistance factor (default is 0.5)
     */
    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    /**
     * Sets the ratio used to reject gestures along the disallowed axis.
     *
     * <p>When only one axis is allowed, the first move is rejected if the movement
     * along the allowed axis is smaller than this ratio times the movement along the other axis.
     *
     * @param ratio axis dominance ratio (default is 1.0)
     */
    public void setDirectionLockRatio(float ratio) {
        directionLockRatio = ratio;
    }

    /**
     * Enables or disables free movement mode.
     *
     * <p>In free move mode, translation can follow both axes simultaneously.
     * When disabled, the controller locks motion to a single dominant axis.
     *
     * @param freeMove {@code true} to enable free movement,
     *                 {@code false} to enable single-axis locking
     */
    public void setFreeMove(boolean freeMove) {
        this.freeMove = freeMove;
    }

    /**
     * Controls whether the view animates back to its original position after release.
     *
     * @param animateTranslationBack {@code true} to animate back to the base position,
     *                               {@code false} to keep the current translation
     */
    public void setAnimateTranslationBack(boolean animateTranslationBack) {
        this.animateTranslationBack = animateTranslationBack;
    }

    /**
     * Enables or disables the press and release scale animations.
     *
     * @param enabled {@code true} to enable the scale animations, {@code false} to disable them
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the scale factor applied when the view is pressed.
     *
     * @param pressScale target scale value while pressed (default: 0.98)
     */
    public void setPressScale(float pressScale) {
        this.pressScale = pressScale;
    }

    /**
     * Sets the duration of the translation animation when returning to the base position.
     *
     * @param duration animation duration in milliseconds
     */
    public void setTranslationDuration(long duration) {
        // This replaces the 300ms default used for the return-to-base animation.
        translationAnimator.setDuration(duration);
    }

    /**
     * Sets the interpolator used by the translation animation.
     *
     * @param interpolator interpolator used for the translation animation
     */
    public void setTranslationInterpolator(Interpolator interpolator) {
        translationAnimator.setInterpolator(interpolator);
    }

    /**
     * Sets the duration of the press animation.
     *
     * @param duration animation duration in milliseconds
     */
    public void setPressDuration(long duration) {
        pressAnimator.setDuration(duration);
    }

    /**
     * Sets the interpolator used by the press animation.
     *
     * @param interpolator interpolator used for the press animation
     */
    public void setPressInterpolator(Interpolator interpolator) {
        pressAnimator.setInterpolator(interpolator);
    }

    /**
     * Sets the duration of the release animation.
     *
     * @param duration animation duration in milliseconds
     */
    public void setReleaseDuration(long duration) {
        releaseAnimator.setDuration(duration);
    }

    /**
     * Sets the interpolator used by the release animation.
     *
     * @param interpolator interpolator used for the release animation
     */
    public void setReleaseInterpolator(Interpolator interpolator) {
        releaseAnimator.setInterpolator(interpolator);
    }

    /**
     * Adds a listener to the translation animator.
     *
     * @param listener animator listener to observe translation animation events
     */
    public void addTranslationListener(Animator.AnimatorListener listener) {
        translationAnimator.addListener(listener);
    }

    /**
     * Adds an update listener to the translation animator.
     *
     * @param listener callback invoked on each translation animation update
     */
    public void addTranslationUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        translationAnimator.addUpdateListener(listener);
    }

    /**
     * Adds a listener to the press animator.
     *
     * @param listener animator listener to observe press animation events
     */
    public void addPressListener(Animator.AnimatorListener listener) {
        pressAnimator.addListener(listener);
    }

    /**
     * Adds an update listener to the press animator.
     *
     * @param listener callback invoked on each press animation update
     */
    public void addPressUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        pressAnimator.addUpdateListener(listener);
    }

    /**
     * Adds a listener to the release animator.
     *
     * @param listener animator listener to observe release animation events
     */
    public void addReleaseListener(Animator.AnimatorListener listener) {
        releaseAnimator.addListener(listener);
    }

    /**
     * Adds an update listener to the release animator.
     *
     * @param listener callback invoked on each release animation update
     */
    public void addReleaseUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        releaseAnimator.addUpdateListener(listener);
    }

    /**
     * Sets a callback invoked after a drag gesture ends.
     *
     * @param listener callback invoked when drag end occurs
     */
    public void setOnDragEndListener(Runnable listener) {
        this.onDragEndListener = listener;
    }

    /**
     * Sets a callback executed after each scale or translation update.
     *
     * @param listener callback invoked after each update phase
     */
    public void setAfterUpdateListener(Runnable listener) {
        this.afterUpdateListener = listener;
    }

    /**
     * Sets a callback invoked when a drag gesture starts.
     *
     * @param listener callback invoked when drag begins
     */
    public void setOnDragStartListener(Runnable listener) {
        this.onDragStartListener = listener;
    }

    /**
     * Sets a callback executed before each scale or translation update.
     *
     * @param listener callback invoked before each update phase
     */
    public void setBeforeUpdateListener(Runnable listener) {
        this.beforeUpdateListener = listener;
    }

    /**
     * Returns the currently configured direction flags.
     *
     * @return direction flags, e.g. {@link #DIRECTION_ALL}
     */
    public int getDirection() {
        return direction;
    }

    // ===================== touch logic =====================

    private void startTranslation(float x, float y) {
        // The drag-start callback fires once per gesture. It fires on the first move that reaches
        // translation, not on touch down.
        if (!dragging) {
            dragging = true;
            if (onDragStartListener != null) {
                onDragStartListener.run();
            }
        }

        // The base is captured only when unset. A drag that interrupts a return animation keeps
        // the original base instead of the paused position.
        if (baseTranslationX == UNSET_VALUE || baseTranslationY == UNSET_VALUE) {
            baseTranslationX = view.getTranslationX();
            baseTranslationY = view.getTranslationY();
        }

        // When a direction flag is absent, that side's limit collapses to the base. For example,
        // with only DIRECTION_RIGHT set, X stays within [base, base + range].
        float minX = (direction & DIRECTION_LEFT) != 0
                ? baseTranslationX - translationRangeX : baseTranslationX;
        float maxX = (direction & DIRECTION_RIGHT) != 0
                ? baseTranslationX + translationRangeX : baseTranslationX;
        float minY = (direction & DIRECTION_UP) != 0
                ? baseTranslationY - translationRangeY : baseTranslationY;
        float maxY = (direction & DIRECTION_DOWN) != 0
                ? baseTranslationY + translationRangeY : baseTranslationY;

        // UNSET_VALUE marks an axis that is not allowed in the current direction flags. Such an
        // axis is never written to the view.
        float newX = UNSET_VALUE;
        float newY = UNSET_VALUE;

        if ((direction & DIRECTION_HORIZONTAL) != 0) {
            float offsetX = computeResistedOffset(
                    x - lastX,
                    baseTranslationX,
                    view.getTranslationX(),
                    translationRangeX
            );
            // Clamping keeps the result inside the limits even when resistance or the finger delta
            // would overshoot them.
            newX = Math.max(minX, Math.min(maxX, view.getTranslationX() + offsetX));
        }

        if ((direction & DIRECTION_VERTICAL) != 0) {
            float offsetY = computeResistedOffset(
                    y - lastY,
                    baseTranslationY,
                    view.getTranslationY(),
                    translationRangeY
            );
            newY = Math.max(minY, Math.min(maxY, view.getTranslationY() + offsetY));
        }

        // With free move off, the axis is chosen once, on the first translation step, by whichever
        // axis moved farther from base. On a tie, vertical wins.
        if (!freeMove && lockedDirection == DIRECTION_ALL) {
            if (newX != UNSET_VALUE && newY != UNSET_VALUE) {
                lockedDirection = Math.abs(baseTranslationX - newX) > Math.abs(baseTranslationY - newY)
                        ? DIRECTION_HORIZONTAL
                        : DIRECTION_VERTICAL;
            }
            if (newX != UNSET_VALUE && newY == UNSET_VALUE) {
                lockedDirection = DIRECTION_HORIZONTAL;
            }
            if (newX == UNSET_VALUE && newY != UNSET_VALUE) {
                lockedDirection = DIRECTION_VERTICAL;
            }
        }

        if (beforeUpdateListener != null) {
            beforeUpdateListener.run();
        }
        // When free move is on, lockedDirection stays DIRECTION_ALL, so both allowed axes are
        // applied.
        if (newX != UNSET_VALUE && (lockedDirection & DIRECTION_HORIZONTAL) != 0) {
            view.setTranslationX(newX);
        }
        if (newY != UNSET_VALUE && (lockedDirection & DIRECTION_VERTICAL) != 0) {
            view.setTranslationY(newY);
        }
        if (afterUpdateListener != null) {
            afterUpdateListener.run();
        }
    }

    private void endTranslation() {
        // A gesture without a recorded down, or one that never started dragging, only resumes a
        // paused return animation.
        if (downX == UNSET_VALUE || downY == UNSET_VALUE || !dragging) {
            if (!dragging && translationAnimator.isPaused()) {
                translationAnimator.resume();
            }
            return;
        }
        dragging = false;
        if (onDragEndListener != null) {
            onDragEndListener.run();
        }
        // When animateTranslationBack is false, the view keeps its dragged translation. The base
        // also stays set, so the next drag is still limited around the old base.
        if (!animateTranslationBack) {
            return;
        }

        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
        // No animation is started when the view is already at its base on both axes, so the
        // translation end listener does not run in that case.
        if ((startTranslationX == baseTranslationX || baseTranslationX == UNSET_VALUE)
                && (startTranslationY == baseTranslationY || baseTranslationY == UNSET_VALUE)) {
            return;
        }

        translationAnimator.start();
    }

    private void startPressAnimation() {
        if (!enabled) {
            return;
        }
        // Pausing the release animation stops it from fighting the press animation over the view's
        // scale.
        if (releaseAnimator.isRunning()) {
            releaseAnimator.pause();
        }

        startScaleX = view.getScaleX();
        startScaleY = view.getScaleY();

        // Skipping the press animation when the view is already at pressScale means no press
        // listeners fire.
        if (startScaleX == pressScale && startScaleY == pressScale) {
            return;
        }

        pressAnimator.start();
    }

    private void startReleaseAnimation() {
        if (!enabled) {
            return;
        }
        // Pausing the press animation lets the release animation start from the partially pressed
        // scale.
        if (pressAnimator.isRunning()) {
            pressAnimator.pause();
        }

        startScaleX = view.getScaleX();
        startScaleY = view.getScaleY();

        // The release animation is skipped when the scale is already exactly 1.0.
        if (startScaleX == DEFAULT_RELEASE_SCALE && startScaleY == DEFAULT_RELEASE_SCALE) {
            return;
        }

        releaseAnimator.start();
    }

    /**
     * Notifies the controller that a touch-down event occurred.
     *
     * <p>This method should be called from the view's
     * {@link View#onTouchEvent(MotionEvent)} handler when
     * {@link MotionEvent#ACTION_DOWN} is detected.
     *
     * @param event the motion event
     */
    public void onTouchDown(MotionEvent event) {
        // A new touch halts the return animation at its current position. The next drag then
        // continues from there.
        if (translationAnimator.isRunning()) {
            translationAnimator.pause();
        }
        resetTouchState();

        // Raw screen coordinates are used so that the view's own translation does not shift the
        // measured finger position.
        downX = event.getRawX();
        downY = event.getRawY();
        lastX = downX;
        lastY = downY;

        startPressAnimation();
    }

    /**
     * Notifies the controller that a touch-move event occurred.
     *
     * <p>This method should be called from the view's
     * {@link View#onTouchEvent(MotionEvent)} handler when
     * {@link MotionEvent#ACTION_MOVE} is detected.
     *
     * <p>The controller evaluates the movement direction, applies directional constraints,
     * and updates the translation accordingly.
     *
     * @param event the motion event
     * @return {@code true} if the event was handled by the controller,
     *         {@code false} otherwise
     */
    public boolean onTouchMove(MotionEvent event) {
        // A move also halts a running return animation, in case no down event was delivered first.
        if (translationAnimator.isRunning()) {
            translationAnimator.pause();
        }

        if (downX == UNSET_VALUE || downY == UNSET_VALUE) {
            return false;
        }

        // This gate runs only for the first move after touch down, while moveX and moveY are still
        // unset.
        if (moveX == UNSET_VALUE && moveY == UNSET_VALUE) {
            float offsetX = Math.abs(event.getRawX() - downX);
            float offsetY = Math.abs(event.getRawY() - downY);

            // A move with zero travel from the down point is ignored and leaves the gate open for
            // the next move.
            if (offsetX == 0 && offsetY == 0) {
                return false;
            }

            // With no direction flags set, moves are never consumed.
            if ((this.direction & DIRECTION_ALL) == 0) {
                return false;
            }

            // For a horizontal-only setting, the first move is rejected when it is not horizontal
            // enough. For example, with ratio 1.0, offsetX 3 and offsetY 5, it is rejected.
            // Resetting the touch state clears downX, so every later move in this gesture also
            // returns false.
            if ((direction & DIRECTION_HORIZONTAL) != 0
                    && (direction & DIRECTION_VERTICAL) == 0
                    && offsetX < directionLockRatio * offsetY) {
                resetTouchState();
                return false;
            }

            // This is the vertical-only counterpart of the check above. It is rejected when
            // offsetY < offsetX × ratio.
            if ((direction & DIRECTION_HORIZONTAL) == 0
                    && (direction & DIRECTION_VERTICAL) != 0
                    && offsetY < offsetX * directionLockRatio) {
                resetTouchState();
                return false;
            }
        }

        moveX = event.getRawX();
        moveY = event.getRawY();

        // startTranslation reads lastX and lastY as the previous position, so they must be updated
        // only after this call.
        startTranslation(moveX, moveY);

        lastX = moveX;
        lastY = moveY;

        return true;
    }

    /**
     * Notifies the controller that a touch-up (or cancel) event occurred.
     *
     * <p>This method should be called from the view's
     * {@link View#onTouchEvent(MotionEvent)} handler when
     * {@link MotionEvent#ACTION_UP} or
     * {@link MotionEvent#ACTION_CANCEL} is detected.
     *
     * <p>This will end any drag gesture and optionally animate the view back
     * to its original translation position.
     */
    public void onTouchUp() {
        // The release animation runs even when no drag happened, so a simple tap presses and then
        // releases.
        startReleaseAnimation();
        // endTranslation must run before resetTouchState because it needs downX and downY to still
        // be set.
        endTranslation();
        resetTouchState();
    }
}
