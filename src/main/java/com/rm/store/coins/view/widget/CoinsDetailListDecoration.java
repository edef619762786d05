/*
 * Item decoration for a coins-detail list grouped by date: it adds small gaps between ordinary
 * rows and paints a sticky date header over the top of the list. Both callbacks act only when the
 * RecyclerView's adapter is a CoinsDetailListAdapter, and they query it by position through
 * isTitleAt and getDateAt. Sizes, colors and text size are resolved once from the application
 * context when the decoration is built. When the next row is a date title, the sticky header is
 * pushed upward so the incoming title appears to shove the old one out.
 */
package com.rm.store.coins.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.coins.view.CoinsDetailListFragment;

/**
 * 获取积分详情 日期标签 和吸顶分割线等
 */
public class CoinsDetailListDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "CoinsDetailListDecoration";

    // 吸顶头 高度
    private final int headerHeight = AppContextHolder.getContext().getResources().getDimensionPixelOffset(
            R.dimen.dp_36);

    // 文字坐标 左上 左边距
    private final int textPaddingLeft = AppContextHolder.getContext().getResources().getDimensionPixelOffset(
            R.dimen.dp_16);

    /**
     * Gap placed above a row that is neither a title nor directly after a title.
     */
    private final int itemTopOffset = AppContextHolder.getContext().getResources().getDimensionPixelOffset(
            R.dimen.dp_4);

    // 文字边框
    private final Rect textBounds = new Rect();

    // 背景画笔
    private final Paint backgroundPaint;

    // 大标题文字 画笔
    private final Paint textPaint;

    public CoinsDetailListDecoration() {
        // 背景色
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(AppContextHolder.getContext().getResources().getColor(com.rm.store.R.color.store_color_f5f5f5));

        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The size is given in sp from TextSizeConfig.textSize and converted to pixels with the
        // display metrics, so it follows the system font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                                        TextSizeConfig.textSize,
                                                        AppContextHolder.getContext().getResources().getDisplayMetrics()));
        textPaint.setColor(AppContextHolder.getContext().getResources().getColor(com.rm.store.R.color.store_color_666666));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 不是详情 adapter 则不处理
        if (!(parent.getAdapter() instanceof CoinsDetailListFragment.CoinsDetailListAdapter)) {
            return;
        }

        int topOffset = 0;

        CoinsDetailListFragment.CoinsDetailListAdapter adapter = (CoinsDetailListFragment.CoinsDetailListAdapter) parent.getAdapter();
        RecyclerView.LayoutManager layoutmanager = parent.getLayoutManager();
        // A value of -1 means the view has no layout position, and then no offset is added.
        int itemPos = layoutmanager.getPosition(view);

        if (itemPos == -1) {
            return;
        }

        // 日期布局 上偏移 高度
        if (!adapter.isTitleAt(itemPos)) {
            // For rows T, A, B where T is a title, T gets 0, A gets 0 because it follows a title,
            // and B gets itemTopOffset.
            if (!adapter.isTitleAt(itemPos - 1)) {
                topOffset = itemTopOffset;
            }
        }

        outRect.top = topOffset;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // 不是详情 adapter 则不处理
        if (!(parent.getAdapter() instanceof CoinsDetailListFragment.CoinsDetailListAdapter)) {
            return;
        }

        // The cast below requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException.
        CoinsDetailListFragment.CoinsDetailListAdapter adapter = (CoinsDetailListFragment.CoinsDetailListAdapter) parent.getAdapter();
        // 线型布局管理器
        LinearLayoutManager layoutmanager = (LinearLayoutManager) parent.getLayoutManager();

        // 第一个显示的位置
        int firstPosition = layoutmanager.findFirstVisibleItemPosition();
        if (firstPosition == -1) {
            return;
        }
        // A missing holder, or one that is not the base ViewHolder, skips drawing for this frame
        // because its convert view is needed.
        if (!(parent.findViewHolderForAdapterPosition(firstPosition) instanceof ViewHolder)) {
            return;
        }
        View firstVisibleItemView = ((ViewHolder) parent.findViewHolderForAdapterPosition(firstPosition)).getConvertView();
        // If the row after the first visible one is a title, the sticky header must give way to
        // it.
        boolean nextTitle = adapter.isTitleAt(firstPosition + 1);
        int topPadding = parent.getPaddingTop();
        int leftPadding = parent.getPaddingLeft();
        int rightPadding = parent.getWidth() - parent.getPaddingRight();
        int titleBottom;

        // Trace with headerHeight 100 px. If the first visible row's bottom is at 40, titleBottom
        // is 40, so the background ends 40 px below the top padding and the text baseline moves up
        // by 60 px. Once that bottom is 100 or more, the header sits in its normal place.
        if (nextTitle) {
            // 实现大标题 推动移动
            titleBottom = Math.min(headerHeight, firstVisibleItemView.getBottom());
            c.drawRect(leftPadding, firstVisibleItemView.getTop() + topPadding - headerHeight, rightPadding, topPadding + titleBottom, backgroundPaint);
            // The measured text height is used below to center the date vertically in the header.
            textPaint.getTextBounds(adapter.getDateAt(firstPosition), 0, adapter.getDateAt(firstPosition).length(), textBounds);
            c.drawText(adapter.getDateAt(firstPosition), leftPadding + textPaddingLeft, topPadding + headerHeight / 2.0f + textBounds.height() / 2.0f -
                            (headerHeight - titleBottom),
                    textPaint);

        } else {
            // 背景
            c.drawRect(leftPadding, topPadding, rightPadding, topPadding + headerHeight, backgroundPaint);
            // 文字
            textPaint.getTextBounds(adapter.getDateAt(firstPosition), 0, adapter.getDateAt(firstPosition).length(), textBounds);
            // The baseline is the header middle plus half the text height, so the glyphs sit
            // roughly centered. For example, a 100 px header and 30 px text put the baseline 65 px
            // below the top padding.
            c.drawText(adapter.getDateAt(firstPosition), leftPadding + textPaddingLeft, topPadding + headerHeight / 2.0f + textBounds.height() / 2.0f, textPaint);
        }

        c.save();
    }
}
