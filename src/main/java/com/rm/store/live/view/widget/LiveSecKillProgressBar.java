/*
 * Draws a progress bar whose percentage label changes colour where the fill covers it. The three
 * constructors all call initPaint to set up the shared paint, rects and offscreen canvas, and
 * onDraw calls drawProgress on top of the normal ProgressBar drawing. Progress is kept in its own
 * field, set directly by setCurrentProgress or stepped from 0 to a target by animateToProgress
 * through a one-second linear ValueAnimator; drawProgress reads that field, not the ProgressBar's
 * own value.
 */
package com.rm.store.live.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;

/**
 * @描述 直播-用户进度条
 */
public class LiveSecKillProgressBar extends ProgressBar {

    private static final int TEXT_SIZE_DP = 9;

    /**
     * Percentage from 0 to 100 used both for the label text and for the fill width.
     */
    private int progress;
    private int textMarginX;
    private int textColor;
    private int targetProgress;
    private String progressText;
    private Rect textBounds;
    private RectF progressRect;
    private Paint paint;
    private PorterDuffXfermode xfermode;
    private Canvas bitmapCanvas;

    public LiveSecKillProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public LiveSecKillProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LiveSecKillProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 绘制进度
     *
     * @param canvas 画布
     */
    private void drawProgress(Canvas canvas) {
        // 设置文字展示
        String showText = String.format(progressText, progress);
        paint.getTextBounds(showText, 0, showText.length(), textBounds);
        // textBounds is measured relative to the baseline, so its centerY is negative for text
        // above it; subtracting it puts the middle of the text at the view's vertical centre.
        int baseLineY = getHeight() / 2 - textBounds.centerY();
        // 绘制底部文字
        canvas.drawText(showText, textMarginX, baseLineY, paint);
        // 绘制前景文字
        Bitmap textBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The same text is drawn again into a fresh full-size bitmap, which then acts as a mask
        // for the fill.
        bitmapCanvas.setBitmap(textBitmap);
        bitmapCanvas.drawText(showText, textMarginX, baseLineY, paint);
        // With SRC_IN the white rect keeps only pixels where text already exists, so the part of
        // the label inside the fill turns white while the rest keeps textColor from the first
        // draw.
        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        // 绘制进度
        int rectWidth = getWidth() * progress / 100;
        // Fill width scales with progress: a 200 px wide bar at 30 gives a 60 px rect.
        progressRect.set(0, 0, rectWidth, getHeight());
        bitmapCanvas.drawRect(progressRect, paint);
        // 画出文字图像
        canvas.drawBitmap(textBitmap, 0, 0, null);
        // 回复画笔
        paint.setXfermode(null);
        // Xfermode and colour are reset so the next frame's plain text draw is neither white nor
        // masked; the bitmap is freed because a new one is created every frame.
        paint.setColor(textColor);
        if (!textBitmap.isRecycled()) {
            textBitmap.recycle();
        }
    }

    private void initPaint() {
        // 创建画笔
        paint = new Paint();
        paint.setDither(true);// 开起去抖动
        paint.setAntiAlias(true);// 开启抗锯齿
        paint.setStyle(Paint.Style.FILL_AND_STROKE);// 设置样式
        paint.setTextAlign(Paint.Align.LEFT);// 设置文本对齐方式
        paint.setTextSize(DensityUtil.sp2px(TEXT_SIZE_DP));// 设置文本大小
        textColor = getResources().getColor(R.color.rmbase_color_fe122f);
        paint.setColor(textColor);// 设置颜色

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);// 设置文本绘制模式

        textBounds = new Rect();
        progressRect = new RectF(0, 0, 0, 0);
        bitmapCanvas = new Canvas();

        progressText = getResources().getString(R.string.store_live_sec_kill_progress_text);
        textMarginX = DensityUtil.dp2px(8);
    }

    private void onAnimatedProgress(ValueAnimator animation) {
        // Each frame writes the animated value into the field and the ProgressBar, then
        // invalidates so drawProgress repaints the label.
        progress = (int) animation.getAnimatedValue();// 获取当前进度值
        setProgress(progress);
        invalidate();
    }

    private void startAnimation() {
        // The animation always starts from 0 whatever the current progress; for a target of 80 the
        // value rises by about 8 every 100 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, targetProgress);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onAnimatedProgress(animation));
        animator.start();
    }

    /**
     * @param progress 当前进度值
     * @描述 设置当前进度
     */
    public void setCurrentProgress(int progress) {
        // Sets the field without any animation; the bar shows it on its next draw.
        this.progress = progress;
        setProgress(progress);
    }

    /**
     * @param progress 进度值
     * @描述 动画改变大小
     */
    public void animateToProgress(int progress) {
        targetProgress = progress;
        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }
}
