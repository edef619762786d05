/*
 * Draws a two-state toggle itself: a rounded track filled with currentColor and a white circular
 * thumb at thumbCenterX. onMeasure falls back to 50 by 25 dp on any side not given exactly.
 * onSizeChanged derives the radii and the two thumb positions, then snaps the thumb and color to
 * the checked flag. A click starts an animation set that slides the thumb and blends the color,
 * flips checked and notifies the listener. setChecked instead jumps straight to the new state
 * without notifying anyone.
 */
package com.rm.store.taskcenter.view.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rm.store.R;

public class SwitchButton extends View {
    // 圆形背景的颜色
    private int currentColor;
    /**
     * Colors for the two states; currentColor is either set to one of them directly or blended
     * between them by a color animator.
     */
    private int checkedColor;
    private int uncheckedColor;
    /**
     * Gap in pixels between the thumb and the track edge, read from sb_circle_bg_margin or
     * defaulting to 3 dp.
     */
    private int circleMargin;
    // 默认的高度与宽度
    private int defaultWidth;
    private int defaultHeight;
    /**
     * Logical state, read by onSwitchClick to pick an animation and by syncThumbState to pick the
     * rest position.
     */
    private boolean checked;
    private Paint backgroundPaint;
    private Paint thumbPaint;

    /**
     * Derived in onSizeChanged, like the fields below, and zero until the first layout.
     */
    private int thumbRadius;

    private float cornerRadius;


    // 位置坐标
    private int thumbCenterX;
    private int thumbCenterY;
    /**
     * Thumb centers for the two states: a quarter and three quarters of the width.
     */
    private int uncheckedThumbX;
    private int checkedThumbX;

    // 动画
    private AnimatorSet uncheckedAnimator;
    /**
     * The set built on the last click in each direction; onSwitchClick checks both to ignore
     * clicks made mid-animation.
     */
    private AnimatorSet checkedAnimator;

    // 开关监听
    private CheckedChangeListener checkedChangeListener;

    /**
     * Blends two ARGB ints channel by channel for a fraction from 0 to 1.
     */
    final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    // View的实际宽高
    private int viewWidth;
    private int viewHeight;

    /**
     * Built once on the first draw from the size at that time; a later size change does not
     * rebuild it.
     */
    private RectF backgroundRect;

    /**
     * Milliseconds for the color fades and for the thumb slide started from the checked state; the
     * other slide uses 300 ms.
     */
    private static final int ANIMATION_DURATION = 200;
    private static final int INITIAL_VALUE = 0;

    /**
     * These constructors chain to the four-argument View constructor, which exists from API 21,
     * hence the annotation on each.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwitchButton(Context context) {
        this(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes fall back to blue, gray, unchecked and a 3 dp margin; the TypedArray is
        // recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyleAttr, defStyleRes);
        checkedColor = typedArray.getColor(R.styleable.SwitchButton_sb_checked_bg, Color.BLUE);
        uncheckedColor = typedArray.getColor(R.styleable.SwitchButton_sb_unchecked_bg, Color.GRAY);
        checked = typedArray.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        circleMargin = (int) typedArray.getDimension(R.styleable.SwitchButton_sb_circle_bg_margin, dpToPx(getContext(), 3.0F));
        typedArray.recycle();
        if (checked) {
            currentColor = checkedColor;
        } else {
            currentColor = uncheckedColor;
        }
        // 默认的宽度与高度 这里是dp
        defaultWidth = dpToPx(getContext(), 50.0F);
        defaultHeight = dpToPx(getContext(), 25.0F);
        // 初始化画笔
        initPaints();
    }

    /**
     * Fills the whole view as a pill shape: cornerRadius is half the height, so both ends are
     * semicircles.
     */
    private void drawBackground(Canvas canvas, Paint paint) {
        backgroundPaint.setColor(currentColor);
        if(backgroundRect == null) {
            backgroundRect = new RectF(0, 0, viewWidth, viewHeight);
        }
        // 绘制圆角矩形
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
    }

    private void drawThumb(Canvas canvas, Paint paint) {
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, paint);
    }

    /**
     * The thumb color is set only here. The click listener is installed here too, so replacing it
     * through setOnClickListener would stop toggling.
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true); // 抗锯齿
        backgroundPaint.setStyle(Paint.Style.FILL);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getResources().getColor(android.R.color.white));
        setOnClickListener(view -> {
            SwitchButton.this.onSwitchClick(view);
        });
    }

    private void onSwitchClick(View v) {
        // Clicks are ignored while either animation is still running. The checked flag flips
        // only after an animation has started.
        if((checkedAnimator != null && checkedAnimator.isRunning())
                || (uncheckedAnimator != null && uncheckedAnimator.isRunning())) {
            return;
        }
        // When checked, animateToChecked moves the thumb from checkedThumbX to uncheckedThumbX and
        // fades toward uncheckedColor. When unchecked, animateToUnchecked does the reverse, so
        // each animation starts from the current state's position.
        if(checked) {
            if(checkedAnimator != null && checkedAnimator.isRunning()) {
                return;
            }
            animateToChecked();
        } else {
            if(uncheckedAnimator != null && uncheckedAnimator.isRunning()) {
                return;
            }
            animateToUnchecked();
        }
        checked = !checked;
        // The listener receives the new value while the animation is still running.
        if(checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(SwitchButton.this, checked);
        }
    }

    /**
     * Update callback for the slide started by animateToUnchecked; it redraws on every frame.
     */
    private void onThumbAnimate(ValueAnimator valueAnimator) {
        int currentThumbX = (Integer) valueAnimator.getAnimatedValue();
        this.thumbCenterX = currentThumbX;
        invalidate();
    }

    /**
     * Fraction 0 maps to uncheckedColor and 1 to checkedColor, so at 0.5 each ARGB channel is
     * halfway between them.
     */
    private void onColorAnimate(ValueAnimator valueAnimator) {
        Float fraction = (Float) valueAnimator.getAnimatedValue();
        this.currentColor = (int) argbEvaluator.evaluate(fraction, uncheckedColor, checkedColor);
        invalidate();
    }

    /**
     * Slides the thumb from the checked position to the unchecked one over 200 ms, while the color
     * goes from checked to unchecked under an accelerating curve, so the fade starts slowly and
     * ends fast.
     */
    private void animateToChecked() {
        final int[] coords = new int[]{checkedThumbX, uncheckedThumbX};
        checkedAnimator = new AnimatorSet();
        ValueAnimator thumbAnimator = ValueAnimator.ofInt(coords);
        thumbAnimator.setDuration(ANIMATION_DURATION);
        thumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentThumbX = (Integer) animation.getAnimatedValue();
                thumbCenterX = currentThumbX;
                invalidate();
            }
        });
        // 颜色的渐变效果
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0, 1f);
        colorAnimator.setStartDelay(0);
        colorAnimator.setDuration(ANIMATION_DURATION);
        colorAnimator.setInterpolator(new AccelerateInterpolator());
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                // 根据插值进行改变
                currentColor = (int) argbEvaluator.evaluate(fraction, checkedColor, uncheckedColor);
                invalidate();
            }
        });
        checkedAnimator.playTogether(thumbAnimator, colorAnimator);
        checkedAnimator.start();
    }

    /**
     * Slides the thumb from uncheckedThumbX to checkedThumbX over 300 ms while the color fade
     * takes 200 ms, so the track reaches checkedColor before the thumb stops.
     */
    private void animateToUnchecked() {
        final int[] coords = new int[]{uncheckedThumbX, checkedThumbX};
        uncheckedAnimator = new AnimatorSet();
        ValueAnimator pointAnimator = ValueAnimator.ofInt(coords);
        pointAnimator.setDuration(300);
        pointAnimator.addUpdateListener(valueAnimator -> {
            this.onThumbAnimate(valueAnimator);
        });

        // 背景颜色的渐变效果
        ValueAnimator bgAnimator = ValueAnimator.ofFloat(0, 1f);
        bgAnimator.setStartDelay(0);
        bgAnimator.setDuration(ANIMATION_DURATION);
        bgAnimator.setInterpolator(new AccelerateInterpolator());
        bgAnimator.addUpdateListener(valueAnimator -> {
            this.onColorAnimate(valueAnimator);
        });
        uncheckedAnimator.playTogether(pointAnimator, bgAnimator);
        uncheckedAnimator.start();
    }

    /**
     * The track is drawn first and the thumb second, so the thumb is painted over the track.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas, backgroundPaint);
        drawThumb(canvas, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super records a measurement first, which setMeasuredDimension below overwrites.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 未指定确切尺寸的一边使用默认尺寸
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = defaultWidth;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = defaultHeight;
        }
        // Only EXACTLY keeps the given size; AT_MOST and UNSPECIFIED both use the defaults. For
        // example, wrap_content on a density-2 screen measures 100 by 50 px, even where AT_MOST
        // allows less.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        this.viewHeight = height;
        // At 100 by 50 px with a 6 px margin: thumbRadius (50 - 12) / 2 = 19, cornerRadius 25,
        // thumbCenterY 25, thumb x 25 unchecked and 75 checked. Integer division happens first, so
        // a width of 102 also gives 25 and 75.
        thumbRadius = (height - circleMargin * 2) / 2;
        cornerRadius = height / 2;
        thumbCenterY = height / 2;
        uncheckedThumbX = width / 4;
        checkedThumbX = width / 4 * 3;
        // Snapping after the geometry changes keeps the thumb on the right side after a resize.
        syncThumbState();
    }

    /**
     * Puts the thumb and color at the rest state for checked without animating.
     */
    private void syncThumbState() {
        if (checked) {
            thumbCenterX = checkedThumbX;
            currentColor = checkedColor;
        } else {
            thumbCenterX = uncheckedThumbX;
            currentColor = uncheckedColor;
        }
    }

    /**
     * Does not call the listener or stop an animation; a running animation keeps writing position
     * and color on later frames. postInvalidate also works off the UI thread.
     */
    public void setChecked(final boolean checked) {
        this.checked = checked;
        syncThumbState();
        postInvalidate();
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public CheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public static DisplayMetrics getDisplayMetricsOf(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 25 dp at density 1.5 gives 37.5
     * + 0.5 = 38.
     */
    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
