/*
 * Draws divider lines over the grid after the children are drawn. Each visible cell gets a right
 * line and a bottom line, except where it lies in the right column or the last row. The column
 * count comes from the grid width divided by the first child's width. onMeasure passes a very
 * large AT_MOST height, so the grid takes the height of all its rows instead of scrolling.
 */
package com.lanmenix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.rm.store.R;

/**
 * 类描述：为GridView的格子绘制分割线。
 * <p>
 * 实现原理：
 * 1、格子的右方与下方会各添加一条分割线，所以要注意边界情况，即在GridView的最右侧与最下方：
 * 2、当格子为最右列时，格子的右侧分割线不需要添加；
 * 3、当格子为最后一行时，格子的下侧分割线不需要添加 ；
 * <p>
 * 使用方法：同GridView
 */
public class DividerGridView extends GridView {

    // 定义分割线画笔
    private Paint dividerPaint;
    // 分割线的宽度
    private int dividerHeight = 1;
    // 分割线的颜色
    private int dividerColor = R.color.rmbase_color_eeeeee;
    private Context context;

    public DividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.rmbase_gv_acusttrs);
        dividerHeight = (int) ta.getDimension(R.styleable.rmbase_gv_acusttrs_divierHeight, this.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_0_5));
        // Stored as a color resource id, not a color value; the paint resolves it once here.
        dividerColor = ta.getResourceId(R.styleable.rmbase_gv_acusttrs_divierColor, R.color.rmbase_color_eeeeee);
        ta.recycle();

        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, dividerColor));
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerHeight);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();//获取每个能够显示的GridView中的元素
        if (count <= 0) {
            return;
        }
        // For example, a 300px grid with 100px cells gives 3 columns.
        int colunm = getWidth() / getChildAt(0).getWidth();//获得列数
        for (int i = 0; i < count; i++) {//遍历可显示元素
            View cellView = getChildAt(i);
            int position = i + 1;
            if (position % colunm == 0) {//如果是最右边的一列，只需要画出底部的线
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), dividerPaint);
            } else if (position > count - count % colunm) {//判断是否是最后一行，只需要处理右边的线
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), dividerPaint);
            } else {//其他
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), dividerPaint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), dividerPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE shifted right by two fits
        // in the size bits; GridView then measures to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setDiverColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDiverHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        dividerPaint.setStrokeWidth(dividerHeight);
        invalidate();
    }
}
