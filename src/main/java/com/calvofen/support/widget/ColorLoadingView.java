/*
 * Draws a custom loading spinner in place of ProgressBar's own progress drawable, since onDraw
 * never calls the superclass. Each onDraw calls advanceAnimation, which measures elapsed time from
 * startTime, rebuilds arcPath or the dot angles and alphas, then posts an invalidate so the next
 * frame draws again. Default and medium types loop a growing and shrinking arc every 1500 ms. The
 * large type uses a 3000 ms cycle: an arc in the first half, three rotating dots in the second.
 * initPaints and initBounds read strokeWidth, strokeColor and the view size, so those must be set
 * before either runs.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.calvofen.support.internal.widget.ViewExplorerHelper;

import androidx.core.view.ViewCompat;
import color.support.v7.appcompat.R;

public class ColorLoadingView extends ProgressBar {
    private RectF arcBounds;
    private Paint arcPaint;
    private Path arcPath;
    private float centerX;
    private float centerY;
    private float currentAngle;
    private float dotAngle;
    private Paint dotPaint;
    /**
     * MODE_ONE draws arcPath and MODE_NONE draws the three dots; advanceAnimation sets it on every
     * frame before onDraw switches on it.
     */
    private int drawMode;
    private LinearInterpolator interpolator;
    /**
     * Set by initPaints so the first animated frame resets startTime, making the cycle count from
     * the first draw rather than from construction.
     */
    private boolean startPending;
    private long startTime;
    private int strokeColor;
    private int strokeWidth;
    private float secondAlpha;
    private float thirdAlpha;
    private float secondArcAngle;
    private float thirdArcAngle;
    /**
     * Sweep of the arc in degrees; the arc ends at currentAngle and starts lastSweep degrees
     * behind it.
     */
    private float lastSweep;
    private int viewHeight;
    private int viewWidth;
    private int loadingType;
    private final int mediumType;
    private final int largeType;
    private Context context;
    private boolean typeChanged;
    private String accessibilityLabel;
    private final int smallStrokeWidth;
    private final int largeStrokeWidth;
    private ViewExplorerHelper.VirtualViewCallback accessibilityHelper;
    private ViewExplorerHelper touchHelper;

    /**
     * Calling this restarts the animation, because initPaints resets startTime. Any value other
     * than TYPE_MEDIUM or TYPE_LARGE falls back to TYPE_DEFAULT with the small stroke and keeps
     * the current size. Only the large type replaces strokeColor; the other types keep the color
     * already set.
     */
    public void setLoadingViewType(int type) {
        int measureWidth = -1;
        int measureHeight = -1;
        typeChanged = true;
        loadingType = TYPE_DEFAULT;
        strokeWidth = smallStrokeWidth;
        if (type == mediumType) {
            loadingType = mediumType;
            measureWidth = context.getResources().getDimensionPixelSize(R.dimen.color_loading_view_medium_width);
            measureHeight = context.getResources().getDimensionPixelSize(R.dimen.color_loading_view_medium_height);
        }
        if (type == largeType) {
            loadingType = largeType;
            strokeWidth = largeStrokeWidth;
            strokeColor = context.getResources().getColor(R.color.C04);
            measureWidth = context.getResources().getDimensionPixelSize(R.dimen.color_loading_view_large_width);
            measureHeight = context.getResources().getDimensionPixelSize(R.dimen.color_loading_view_large_height);
        }
        // A value of -1 means no size resource was chosen for the type, so the previous viewWidth
        // and viewHeight stay in place.
        if (measureWidth != -1) {
            viewWidth = measureWidth;
        }
        if (measureWidth != -1) {
            viewHeight = measureHeight;
        }
        // Paints and bounds depend on the strokeWidth and size just chosen, so both are rebuilt
        // after them.
        initPaints();
        initBounds();
    }

    public ColorLoadingView(Context context) {
        this(context, null);
    }

    public ColorLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorLoadingViewStyle);
    }
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_LARGE = 2;

    /**
     * The arc cycle is half the large cycle, so the large type spends 1500 ms on the arc and 1500
     * ms on the dots.
     */
    private static final long LARGE_CYCLE_DURATION = 3000;
    private static final long CYCLE_DURATION = LARGE_CYCLE_DURATION / 2;
    private static final long FULL_ANGLE = 360;
    private static final long RIGHT_ANGLE = FULL_ANGLE / 4;
    /**
     * The head of the arc travels 495 degrees while the sweep grows, then 225 more while it
     * shrinks. That makes 720 degrees, two full turns, so the end of a cycle lines up with its
     * start.
     */
    private static final long SWEEP_PHASE_BOUNDARY = 495;
    private static final long SECOND_SWEEP_ANGLE = 225;


    private static final int STYLE_NONE = 0;
    private static final int ALIGN_NONE = 0;
    private static final int MODE_NONE = 0;
    private static final int MODE_ONE = 1;

    public ColorLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mediumType = TYPE_MEDIUM;
        largeType = TYPE_LARGE;
        strokeWidth = STYLE_NONE;
        strokeColor = STYLE_NONE;
        lastSweep = 0;
        currentAngle = 0;
        loadingType = 0;
        viewWidth = ALIGN_NONE;
        viewHeight = ALIGN_NONE;
        this.context = null;
        typeChanged = false;
        accessibilityLabel = null;
        // Exposes the whole view to accessibility as one virtual item at index 0. A hit test
        // inside the view, edges included, returns that item, and anything outside returns -1.
        accessibilityHelper = new ViewExplorerHelper.VirtualViewCallback() {
            private int hoverPosition = -1;

            @Override
            public CharSequence getItemDescription(int mHoverPosition) {
                if(accessibilityLabel != null) {
                    return accessibilityLabel;
                }
                // Used until accessibilityLabel is assigned at the end of the constructor.
                return ColorLoadingView$LoadingItem.class.getSimpleName();
            }

            @Override
            public void getItemBounds(int hoverPosition, Rect bound) {
                if(hoverPosition == STYLE_NONE) {
                    bound.set(ALIGN_NONE, ALIGN_NONE, viewWidth, viewHeight);
                }
            }

            @Override
            public int getVirtualViewAt(float x, float y) {
                if((x>=0 && x<=viewWidth) && (y>=0 && y<=viewHeight)) {
                    return STYLE_NONE;
                }
                return -1;
            }

            @Override
            public int getCurrentPosition() {
                return -1;
            }

            @Override
            public int getDisabledIndex() {
                return -1;
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public CharSequence getClassName() {
                return ProgressBar.class.getName();
            }

            @Override
            public void performAction(int paramInt1, int paramInt2, boolean paramBoolean) {
            }
        };
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.colorLoadingView, defStyle, 0);
        int defaultWidth = getResources().getDimensionPixelSize(R.dimen.color_loading_view_default_length);
        // Width and height share the same default, so a view without size attributes is square.
        viewWidth = a.getDimensionPixelSize(R.styleable.colorLoadingView_colorLoadingViewWidth, defaultWidth);
        viewHeight = a.getDimensionPixelSize(R.styleable.colorLoadingView_colorLoadingViewHeight, defaultWidth);
        loadingType = a.getInteger(R.styleable.colorLoadingView_colorLoadingViewType, TYPE_DEFAULT);

        smallStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.color_circle_loading_strokewidth);
        largeStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.color_circle_loading_large_strokewidth);
        strokeWidth = smallStrokeWidth;
        // Here the XML type only affects the stroke width; size and color still come from the
        // attributes, unlike setLoadingViewType.
        if (TYPE_LARGE == loadingType) {
            strokeWidth = largeStrokeWidth;
        }

        int defaultColor = context.getResources().getColor(R.color.color_circle_loading_paintcolor);
        strokeColor = a.getColor(R.styleable.colorLoadingView_colorLoadingViewColor, defaultColor);
        a.recycle();

        initPaints();
        // typeChanged was cleared above, so the bounds are built here from the attribute size.
        if(!typeChanged) {
            initBounds();
        }

        interpolator = new LinearInterpolator();
        touchHelper = new ViewExplorerHelper(this);
        touchHelper.setVirtualViewCallback(accessibilityHelper);
        ViewCompat.setAccessibilityDelegate(this,this.touchHelper);
        // The value 1 is the ViewCompat flag for IMPORTANT_FOR_ACCESSIBILITY_YES, so the view is
        // reported to accessibility services even though it has no text.
        ViewCompat.setImportantForAccessibility(this, 1);
        accessibilityLabel = context.getString(R.string.color_loading_view_access_string);
    }

    /**
     * Both paints share the current strokeWidth and strokeColor. Setting startPending means the
     * next frame restarts the cycle from zero.
     */
    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(strokeColor);
        startTime = System.currentTimeMillis();

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(strokeWidth);
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setColor(strokeColor);
        // A round cap makes drawPoint render a filled circle whose diameter equals the stroke
        // width.
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        startPending = true;
    }

    private void advanceAnimation() {
        if (startPending) {
            startTime = System.currentTimeMillis();
            startPending = false;
        }
        long sweepTime;
        // Elapsed time wraps into one cycle. For example, 2000 ms elapsed on the default type
        // gives 2000 % 1500 = 500.
        if (TYPE_LARGE != loadingType) {
            sweepTime = (System.currentTimeMillis()
                    - startTime)
                    % CYCLE_DURATION;
        } else {
            sweepTime = (System.currentTimeMillis()
                    - startTime)
                    % LARGE_CYCLE_DURATION;
        }
        // The path is cleared every frame; otherwise each new arc would be added to the ones
        // before it.
        arcPath.reset();
        float f;
        if (TYPE_LARGE != loadingType) {
            drawMode = MODE_ONE;
            // Tracing 500 ms: progress 0.333 gives a head angle of 330, a sweep of 180 and a start
            // of 330 - 180 - 90 = 60. The -90 puts angle zero at the top of the circle.
            f = interpolateProgress(clamp(0, 1,
                    (((float) sweepTime) / ((float) CYCLE_DURATION))));
            currentAngle = f;
            f = computeArcSweep(currentAngle);
            lastSweep = f;
            arcPath.arcTo(arcBounds, (currentAngle - f) - 90,
                    lastSweep);
        }
        // The large type draws the arc in the first half of its cycle and three dots in the second half.
        if (TYPE_LARGE == loadingType && sweepTime <= CYCLE_DURATION) {
            drawMode = MODE_ONE;
            f = interpolateProgress(clamp(0, 1,
                    (((float) sweepTime) / ((float) CYCLE_DURATION))));
            currentAngle = f;
            f = computeArcSweep(currentAngle);
            lastSweep = f;
            arcPath.arcTo(arcBounds, (currentAngle - f) - 90,
                    lastSweep);
        }

        // A sweepTime of exactly 1500 still falls in the arc branch above, with progress clamped
        // to 1.
        if (TYPE_LARGE == loadingType && sweepTime > CYCLE_DURATION) {
            drawMode = MODE_NONE;
            float sweepTimeTem =((float) (sweepTime-CYCLE_DURATION));
            // For example, sweepTime 2250 gives 750 / 1500 = 0.5, so dotAngle is 180. The second
            // dot sits at 165 and the third at 150, both fully opaque.
            f = (clamp(0, 1,
                    ((sweepTimeTem)
                            / ((float) CYCLE_DURATION))));
            dotAngle = interpolator.getInterpolation(f) * FULL_ANGLE;
            secondArcAngle = computeSecondArcAngle(dotAngle);
            thirdArcAngle = computeThirdArcAngle(dotAngle);
            secondAlpha = computeSecondAlpha(dotAngle);
            thirdAlpha = computeThirdAlpha(dotAngle);
        }
        ViewCompat.postOnAnimation(ColorLoadingView.this, new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    /**
     * The second dot trails the lead by 15 degrees up to 330, then moves 1.5 times as fast. At 360
     * it reaches 1.5 * 30 + 315 = 360, meeting the lead dot.
     */
    private float computeSecondArcAngle(float dotAngle) {
        float startAngle;
        float tempStartAngle;
        if(dotAngle <= FULL_ANGLE - FULL_ANGLE / 12) {
            tempStartAngle = dotAngle - FULL_ANGLE / 24;
            startAngle = tempStartAngle;
        } else {
            tempStartAngle = (float) (FULL_ANGLE - FULL_ANGLE / 12);
            float interpAngle = dotAngle - tempStartAngle;
            interpAngle *= 3;
            startAngle = (float) (interpAngle * 1.0 / 2 + tempStartAngle - FULL_ANGLE / 24);
        }
        return startAngle;
    }

    /**
     * The third dot trails by 30 degrees, but between 270 and 300 it moves 1.5 times as fast. For
     * example, 290 gives 1.5 * 20 + 240 = 270. Above 300 computeThirdAlpha returns 0, so it is not
     * visible there.
     */
    private float computeThirdArcAngle(float dotAngle) {
        float startAngle;
        float tempStartAngle;
        if(dotAngle <= FULL_ANGLE * 3 / 4  || dotAngle > FULL_ANGLE - FULL_ANGLE / 6 ) {
            tempStartAngle = dotAngle  - FULL_ANGLE / 12;
            startAngle = tempStartAngle;
        } else {
            tempStartAngle = FULL_ANGLE * 3 / 4;
            float interpAngle = dotAngle - tempStartAngle;
            interpAngle *= 3;
            startAngle = (float) (interpAngle * 1.0 / 2 + tempStartAngle - FULL_ANGLE / 12);
        }
        return startAngle;
    }

    /**
     * Zero up to 30 degrees, a linear fade-in from 30 to 60 (45 gives 0.5), fully opaque up to
     * 330, then a fade-out to 0 at 360.
     */
    private float computeSecondAlpha(float angle) {
        float alpha;
        if (angle <= FULL_ANGLE / 12) {
            alpha = 0;
        } else if(angle > FULL_ANGLE / 6 && angle <= (FULL_ANGLE - FULL_ANGLE / 12)) {
            alpha = 1;
        } else if (angle > FULL_ANGLE / 12 && angle <= FULL_ANGLE / 6) {
            alpha = (float) (1 *1.0 * (angle - FULL_ANGLE / 12) / (FULL_ANGLE / 12));
        } else {
            alpha = (float) (1 - (1 * 1.0) * (angle - (FULL_ANGLE - FULL_ANGLE / 12)) / (FULL_ANGLE / 12));
        }
        return alpha;
    }

    /**
     * Zero up to 90 and above 300, a fade-in from 90 to 120 (105 gives 0.5), opaque up to 270,
     * then a fade-out from 270 to 300.
     */
    private float computeThirdAlpha(float angle) {
        float alpha;
        if (angle <= FULL_ANGLE / 4 || angle > FULL_ANGLE - FULL_ANGLE / 6) {
            alpha = 0;
        } else if((FULL_ANGLE / 4 + FULL_ANGLE / 12) < angle  && angle <= FULL_ANGLE * 3/ 4) {
            alpha = 1;
        } else if (angle > FULL_ANGLE / 4 && angle <= (FULL_ANGLE / 4 + FULL_ANGLE / 12)) {
            alpha = (float) (1 *1.0 * (angle - FULL_ANGLE / 4) / (FULL_ANGLE / 12));
        } else {
            alpha = (float) (1 - (1 * 1.0) * (angle - FULL_ANGLE * 3/ 4) / (FULL_ANGLE / 12));
        }
        return alpha;
    }

    /**
     * Insets the arc rectangle by the whole stroke width on every side. For example, a 48 px view
     * with a 4 px stroke gives (4, 4, 44, 44) with its center at (24, 24).
     */
    private void initBounds() {
        int widthInset = 0 + strokeWidth;
        int heightInset = 0 + strokeWidth;
        int width = viewWidth - strokeWidth;
        int height = viewHeight - strokeWidth;
        arcBounds = new RectF((float) widthInset, (float) heightInset, (float)width, (float)height);
        centerX = ((float) (width - widthInset) / 2) + ((float) widthInset);
        centerY = ((float) (height - heightInset) / 2) + ((float) heightInset);
        arcPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        advanceAnimation();
        switch (drawMode) {
            case MODE_ONE:
                canvas.drawPath(arcPath, arcPaint);
                break;
            case MODE_NONE:
                // Each dot is drawn in its own save/restore, so translations and rotations don't
                // build up from one dot to the next. The lead dot is always fully opaque.
                for (int i = STYLE_NONE; i < 3; i++) {
                    canvas.save();
                    canvas.translate(centerX, centerY);
                    switch (i) {
                        case STYLE_NONE:
                            canvas.rotate(dotAngle);
                            dotPaint.setAlpha(255);
                            break;
                        case MODE_ONE:
                            canvas.rotate(secondArcAngle);
                            dotPaint.setAlpha((int)(255 * secondAlpha));
                            break;
                        case 2:
                            canvas.rotate(thirdArcAngle);
                            dotPaint.setAlpha((int)(255 * thirdAlpha));
                            break;
                        default:
                            break;
                    }

                    // After translating to the center, this point sits one radius straight above
                    // it, at (0, 4 - 24 = -20) in the example above. The rotation then moves it
                    // clockwise by the dot's angle.
                    canvas.drawPoint(0.0f, arcBounds.top - centerY, dotPaint);
                    canvas.restore();
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs from the parent and always reports the size set from
        // attributes or setLoadingViewType.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Limits value to the range from low to high; for example, clamp(0, 1, 1.2) returns 1.
     */
    public static float clamp(float low, float high, float value) {
        return Math.max(low, Math.min(high, value));
    }

    /**
     * Maps cycle progress from 0 to 1 onto a head angle from 0 to 720. The first half covers 0 to
     * 495 and the second 495 to 720; for example, 0.75 gives 495 + 0.5 * 225 = 607.5.
     */
    private float interpolateProgress(float progress) {
        float sweepProgress;
        if (progress <= 0.5f) {
            sweepProgress = progress / 0.5f;
            return SWEEP_PHASE_BOUNDARY * interpolator.getInterpolation(sweepProgress);
        }
        sweepProgress = (progress - 0.5f) / 0.5f;
        return SWEEP_PHASE_BOUNDARY + (SECOND_SWEEP_ANGLE * interpolator.getInterpolation(sweepProgress));
    }

    /**
     * The sweep grows from 0 to 270 as the head goes from 0 to 495, then shrinks back to 0 at 720.
     * For example, 607.5 gives 270 - 112.5 * 270 / 225 = 135.
     */
    private float computeArcSweep(float progress) {
        if (progress <= SWEEP_PHASE_BOUNDARY) {
            return (float) ((progress * (FULL_ANGLE * 3 / 4)) * 1.0 / SWEEP_PHASE_BOUNDARY);
        }
        return (float) ((FULL_ANGLE *3 /4) - ((progress - SWEEP_PHASE_BOUNDARY) * (FULL_ANGLE *3 /4)) * 1.0 / SECOND_SWEEP_ANGLE);
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // The accessibility helper gets hover events first, and ProgressBar handles any hover
        // event the helper does not consume.
        if(touchHelper != null && touchHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

}
