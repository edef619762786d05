/*
 * Shows search history as chips in a FloatLayout. In collapsed mode the chips are held to two
 * lines, with a trailing expand arrow when the entries do not fit; in expanded mode all lines
 * show, with a collapse arrow. setHistoryList stores the list and shows or hides the whole view,
 * and the arrows rebuild the chips from that stored list. Collapsed mode works in two posted
 * steps: after the first layout it inserts the arrow where the laid-out children end, and after
 * the next, addArrowView trims children so the arrow ends the last visible line. Chip taps and the
 * delete icon are passed to HistoryListener.
 */
package com.rm.store.search.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 *
 */
public class SearchHistoryView extends FrameLayout {

    private FloatLayout floatLayout;

    /**
     * List last passed to setHistoryList, kept by reference and reused by the expand and collapse
     * arrow clicks.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * Set in initViews; collapsed chips are narrower because the dp_74 dimension is subtracted
     * instead of dp_46.
     */
    private int collapsedTextMaxWidth;

    private int expandedTextMaxWidth;


    private HistoryListener historyListener;

    public SearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds a single-line chip of fixed height dp_28 whose text is cut with an ellipsis beyond
     * textMaxWidth; tapping it reports the text to the listener.
     */
    private View createHistoryItem(String historyName, int textMaxWidth) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp_28));
        tv.setLayoutParams(lp);
        tv.setMaxWidth(textMaxWidth);
        tv.setMinWidth(getResources().getDimensionPixelOffset(R.dimen.dp_28));
        tv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_12), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_12), 0);
        tv.setBackgroundResource(com.rm.store.R.drawable.store_common_radius100_f9f9f9);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TextSizeConfig.labelTextSize);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(1);
        tv.setText(historyName);
        tv.setOnClickListener(view -> onHistoryItemClick(historyName, view));
        return tv;
    }

    private void initViews() {
        // Hidden until setHistoryList gets a non-empty list.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(
                com.rm.store.R.layout.store_view_search_history, this, true);
        TextView tv = findViewById(com.rm.store.R.id.tv_history_search);
        tv.getPaint().setFakeBoldText(true);
        floatLayout = findViewById(com.rm.store.R.id.float_label);
        int dp8Id = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8);
        floatLayout.setChildHorizontalSpacing(dp8Id);
        floatLayout.setChildVerticalSpacing(dp8Id);
        View ivDelete = findViewById(com.rm.store.R.id.iv_history_delete);
        ivDelete.setOnClickListener(this::onDeleteClick);
        int screenWidth = ScreenUtils.getScreenWidth();
        int dp16 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16);
        int dp48 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_74);
        int dp46 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_46);
        // Example: on a 1080 px screen with dp_16, dp_74 and dp_46 at 48, 222 and 138 px,
        // collapsed chips max out at 810 px and expanded ones at 894 px.
        collapsedTextMaxWidth = screenWidth - dp16 - dp48;
        expandedTextMaxWidth = screenWidth - dp16 - dp46;
    }

    private void onHistoryItemClick(String historyName, View v) {
        if (null != historyListener) {
            historyListener.onHistoryClick(historyName);
        }
    }

    private void onDeleteClick(View v) {
        if (null != historyListener) {
            historyListener.clear();
        }
    }

    private void onCollapseClick(View v) {
        showCollapsedHistory(historyList);
    }

    private void onExpandClick(View v) {
        expandHistory(historyList);
    }

    /**
     * 添加展开箭头
     *
     * @param arrowView 展开箭头
     */
    private void addArrowView(ImageView arrowView) {
        // Runs one layout pass after the arrow was inserted. If the last laid-out child is already
        // the arrow, it fits and nothing changes. Otherwise every child from index childCount - 1
        // to the end is removed and the arrow appended: with 11 children and childCount 6, 11 - 6
        // + 1 = 6 views go (indices 5 to 10), leaving 5 chips, then the arrow.
        int childCount = floatLayout.getMeasuredChildCount();
        View lastView = floatLayout.getChildAt(childCount - 1);
        if (lastView instanceof ImageView) {
            return;
        }
        floatLayout.removeViews(childCount - 1,
                floatLayout.getChildCount() - childCount + 1);
        floatLayout.addView(arrowView);
    }

    private void addExpandArrow(List historyList) {
        ImageView tv = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_28),
                getResources().getDimensionPixelOffset(R.dimen.dp_28));
        tv.setLayoutParams(lp);
        tv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_6),
                getResources().getDimensionPixelOffset(R.dimen.dp_6),
                getResources().getDimensionPixelOffset(R.dimen.dp_6),
                getResources().getDimensionPixelOffset(R.dimen.dp_6));
        tv.setBackgroundResource(com.rm.store.R.drawable.store_common_oval10_f9f9f9);
        tv.setImageResource(com.rm.store.R.drawable.store_ic_arrow_down_black);
        tv.setOnClickListener(this::onExpandClick);
        // Read inside a post, after layout has run. The arrow is added only when fewer children
        // were laid out than there are entries and at least two lines are used; it goes right
        // after the last laid-out child, and a second post checks whether it fit.
        int childCount = floatLayout.getMeasuredChildCount();
        int lineCount = floatLayout.getLineCount();
        if (childCount < historyList.size() && lineCount >= 2) {
            floatLayout.addView(tv, childCount);
            floatLayout.post(() -> addArrowView(tv));
        }
    }

    public void expandHistory(List<String> historyList) {
        // Lifts the two-line limit set by showCollapsedHistory before rebuilding; the collapse
        // arrow is added last, after every entry.
        floatLayout.setMaxLines(Integer.MAX_VALUE);
        floatLayout.removeAllViews();
        for (String historyName : historyList) {
            View subView = createHistoryItem(historyName, expandedTextMaxWidth);
            floatLayout.addView(subView);
        }

        ImageView tv = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_28),
                getResources().getDimensionPixelOffset(R.dimen.dp_28));
        tv.setLayoutParams(lp);
        tv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_6),
                getResources().getDimensionPixelOffset(R.dimen.dp_6),
                getResources().getDimensionPixelOffset(R.dimen.dp_6),
                getResources().getDimensionPixelOffset(R.dimen.dp_6));
        tv.setBackgroundResource(com.rm.store.R.drawable.store_common_oval10_f9f9f9);
        tv.setImageResource(com.rm.store.R.drawable.store_ic_triangle_arrow_up);
        tv.setOnClickListener(this::onCollapseClick);
        floatLayout.addView(tv);
    }

    /**
     * A null or empty list hides the view; the list is still stored, so arrow clicks read whatever
     * was last passed.
     */
    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
        if (null != historyList && historyList.size() != 0) {
            setVisibility(VISIBLE);
            showCollapsedHistory(historyList);
        } else {
            setVisibility(GONE);
        }
    }

    public void showCollapsedHistory(List<String> historyList) {
        // Each call rebuilds all chips and then schedules the arrow check, so switching back from
        // expanded mode redoes the two-step trim.
        floatLayout.setMaxLines(2);
        floatLayout.removeAllViews();
        for (String historyName : historyList) {
            View subView = createHistoryItem(historyName, collapsedTextMaxWidth);
            floatLayout.addView(subView);
        }
        floatLayout.post(() -> addExpandArrow(historyList));
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    /**
     * onHistoryClick gets the tapped entry's text; clear is called by the delete icon, and the
     * view itself removes nothing.
     */
    public interface HistoryListener {
        void onHistoryClick(String historyName);

        void clear();
    }
}
