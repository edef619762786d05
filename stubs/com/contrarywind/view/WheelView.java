// Stand-in for the contrarywind wheel view (the picker library is not served here): it shows the
// selected one of its items, with a label, and a tap on its upper or lower half steps to the item
// before or after it.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends TextView {
    private final List<Integer> items = new ArrayList<>();
    private int currentItem;
    private String label = "";
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
    }

    /** The numbers from {@code from} to {@code to}, both included. */
    public void setRange(int from, int to) {
        items.clear();
        for (int i = from; i <= to; i++) {
            items.add(i);
        }
        setCurrentItem(Math.min(currentItem, items.size() - 1));
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        show();
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        show();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** The selected number, or -1 with no items. */
    public int getCurrentValue() {
        return items.isEmpty() ? -1 : items.get(currentItem);
    }

    /** Selects the given number when the wheel holds it. */
    public void setCurrentValue(int value) {
        int index = items.indexOf(value);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap steps one item, wraps at both ends and reports at once; the real wheel is dragged
        // or flung and reports when it settles.
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int step = event.getY() < getHeight() / 2f ? -1 : 1;
            setCurrentItem((currentItem + step + items.size()) % items.size());
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        }
        return true;
    }

    private void show() {
        setText(items.isEmpty() ? "" : String.format("%02d%s", items.get(currentItem), label));
    }
}
