/*
 * Draws a tiled, semi-transparent text watermark over the whole view, rotated about the view's
 * centre. The constructors load the two warning lines, the spacing dimensions and the paint once.
 * updateUserInfo later fills the user line and a timestamp, then requests a redraw. onDraw
 * measures all four strings on every pass, derives one block's width and height, and stamps that
 * two-column block across an oversized grid through drawInfoLines and drawWarningLines. Until
 * updateUserInfo runs, the first column is drawn from empty strings, so only the warnings appear.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.rm.store.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义水印 View，用于绘制带交错排列的水印背景。
 * <p>
 * - 第一列显示信息（用户信息、时间）
 * - 第二列显示警告信息（两行）
 * - 水印以斜角度（-15度）重复绘制，覆盖整个 View
 */
public class AlternatingWatermarkView extends View {
    // 用户信息
    private String userInfoText = "";
    // 时间信息
    private String timeText = "";
    // 警告信息行1
    private String warningLine1 = "";
    // 警告信息行2
    private String warningLine2 = "";
    // 文本画笔
    private TextPaint paint;
    // 水印块之间的间距（像素）
    private float horizontalSpacing;
    // 行间距（像素）
    private float lineSpacing;
    // 旋转角度（负角度表示逆时针旋转）
    private float rotationAngle = -15F;

    public AlternatingWatermarkView(Context context) {
        this(context, null);
    }

    public AlternatingWatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlternatingWatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains to this one, so the paint, spacings and warning texts are set
        // up once per instance before any draw can happen.
        initPaintAndText();
    }

    /**
     * 初始化画笔和文本内容（颜色、字号、间距等）。
     */
    private void initPaintAndText() {
        warningLine1 = getContext().getResources().getString(R.string.store_internal_purchase_watermark_view_warning_content1);
        warningLine2 = getContext().getResources().getString(R.string.store_internal_purchase_watermark_view_warning_content2);

        // Both spacings are resolved to whole pixels here. horizontalSpacing separates blocks and
        // the two columns of a block; lineSpacing separates the two lines of a column and is also
        // added into a block's width and height in onDraw.
        horizontalSpacing = getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_48);
        lineSpacing = getResources().getDimensionPixelSize(com.lanmenix.base.R.dimen.dp_30);

        int textColor = getContext().getResources().getColor(R.color.store_color_ff8533);

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.font_12));
        paint.setFakeBoldText(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(textColor);
        // An alpha of 102 out of 255 gives 40% opacity; it is applied after setColor because
        // setColor also replaces the alpha channel.
        paint.setAlpha(102);
    }

    /**
     * 更新用户信息和时间。
     *
     * @param userName 用户名
     * @param userId   用户ID
     */
    public void updateUserInfo(String userName, String userId) {
        String dateTimeFormatStr = "yyyy-MM-dd HH:mm";
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimeFormatStr);
        // The timestamp is taken once per call, in the device's default locale and time zone, and
        // does not advance on later redraws until this method runs again.
        timeText = dateTimeFormat.format(new Date());
        String userInfoFormat = getContext().getResources().getString(R.string.store_internal_purchase_watermark_view_user_info);
        // The format string receives the id first and the name second, so its placeholders must
        // expect them in that order.
        this.userInfoText = String.format(userInfoFormat, userId, userName);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 获取字体度量信息
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so with an ascent of -11 and a descent of 3 the line is 14 pixels
        // tall and the baseline sits 11 pixels below the line top.
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        float baseLineOffset = -fontMetrics.ascent;  // 从行顶部到基线的偏移量

        // 测量每种文本内容的宽度
        float userInfoWidth = paint.measureText(userInfoText);
        float timeWidth = paint.measureText(timeText);
        float warning1Width = paint.measureText(warningLine1);
        float warning2Width = paint.measureText(warningLine2);

        // 第一列宽度 = 用户信息和时间中的较大值（因为它们会垂直堆叠）
        float firstColumnWidth = Math.max(userInfoWidth, timeWidth);
        // 第二列宽度 = 警告信息中的较大值
        float secondColumnWidth = Math.max(warning1Width, warning2Width);
        // 单个水印块总宽度（两列宽度之和 + 间距）
        float watermarkWidth = firstColumnWidth + secondColumnWidth + lineSpacing;
        // 单个水印块总高度（两行文字 + 行间距）
        float watermarkHeight = lineHeight * 2 + lineSpacing;

        // 保存画布状态
        canvas.save();

        // 绕画布中心旋转（使水印呈斜角度）
        canvas.rotate(rotationAngle, (float) viewWidth / 2, (float) viewHeight / 2);

        // 计算需要绘制的水印块数量（确保旋转后能覆盖整个区域）
        int cols = (int) (viewWidth / watermarkWidth) + 4;  // 多绘制4列
        // With a 1080-pixel-wide view and a 250-pixel block, cols is 4 + 4 = 8, and rows follows
        // the same rule from the height. The extra rows and columns, plus the one-block shift back
        // in startX and startY, keep the corners filled once the rotation tilts the grid.
        int rows = (int) (viewHeight / watermarkHeight) + 4; // 多绘制4行

        // 网格排列水印块
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // 计算当前水印块的位置（从左上角开始，向左上移动以确保覆盖边缘）
                float startX = j * (watermarkWidth + horizontalSpacing) - watermarkWidth;
                // Each block advances by its own size plus horizontalSpacing in both directions.
                // With watermarkWidth 250 and a spacing of 48, column j starts at 298j - 250, so
                // column 0 begins off-screen at -250.
                float startY = i * (watermarkHeight + horizontalSpacing) - watermarkHeight;

                // 绘制第一列：用户信息和时间（垂直堆叠）
                drawInfoLines(canvas, startX, startY, baseLineOffset, lineHeight);

                // 绘制第二列：警告信息（堆叠两行，x坐标偏移第一列宽度 + 间距）
                drawWarningLines(canvas, startX + firstColumnWidth + horizontalSpacing,
                        startY, baseLineOffset, lineHeight);
            }
        }

        // 恢复画布状态
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A redraw is requested on resize because the block counts and the rotation pivot both
        // depend on the current width and height.
        invalidate();
    }

    /**
     * 绘制警告信息（两行垂直堆叠）。(第二列)
     *
     * @param canvas           画布
     * @param startX           起始X坐标（第二列）
     * @param startY           起始Y坐标
     * @param baseLineOffset   基线偏移量
     * @param singleLineHeight 单行高度
     */
    private void drawWarningLines(Canvas canvas, float startX, float startY, float baseLineOffset, float singleLineHeight) {
        // The first baseline is the block top plus the ascent offset, so the tops of the glyphs
        // line up with startY rather than their baseline.
        float line1Y = startY + baseLineOffset;
        canvas.drawText(warningLine1, startX, line1Y, paint);
        // The second baseline is one line height plus lineSpacing lower, which makes the two lines
        // together exactly watermarkHeight tall.
        float line2Y = line1Y + singleLineHeight + lineSpacing;
        canvas.drawText(warningLine2, startX, line2Y, paint);
    }

    /**
     * 绘制信息列（用户信息和时间，垂直堆叠）。(第一列)
     *
     * @param canvas           画布
     * @param startX           起始X坐标
     * @param startY           起始Y坐标
     * @param baseLineOffset   基线偏移量
     * @param singleLineHeight 单行高度
     */
    private void drawInfoLines(Canvas canvas, float startX, float startY, float baseLineOffset, float singleLineHeight) {
        // This uses the same stacking as drawWarningLines, so both columns of a block share the
        // same two baselines.
        float line1Y = startY + baseLineOffset;
        canvas.drawText(userInfoText, startX, line1Y, paint);
        float line2Y = line1Y + singleLineHeight + lineSpacing;
        canvas.drawText(timeText, startX, line2Y, paint);
    }
}
