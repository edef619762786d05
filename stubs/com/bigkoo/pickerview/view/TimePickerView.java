// Stand-in for the pickerview library's time picker (the library is not served here): shows the
// builder's layout at the bottom of the decor view, with one wheel per shown field set to the
// range's start, and hands the wheels' time (kept within the range) to the listener.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final FrameLayout root;
    private final WheelView[] wheels = new WheelView[WHEEL_IDS.length];

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        root = new FrameLayout(options.context);
        root.setClickable(true);
        View content = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
        content.setBackgroundColor(options.bgColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(content, params);
        root.setOnClickListener(v -> dismiss());
        Calendar start = options.startDate != null ? options.startDate : Calendar.getInstance();
        Calendar end = options.endDate != null ? options.endDate : start;
        // The month and day wheels always span 1 to 12 and 1 to 31, whatever the range or month.
        // The real picker trims them at the range's ends and to the month's length, so this stub
        // clamps in returnData instead.
        int[] from = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] to = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < WHEEL_IDS.length; i++) {
            int id = options.context.getResources().getIdentifier(WHEEL_IDS[i], "id",
                    options.context.getPackageName());
            View view = id == 0 ? null : content.findViewById(id);
            if (!(view instanceof WheelView)) {
                continue;
            }
            WheelView wheel = (WheelView) view;
            wheel.setRange(from[i], to[i]);
            wheel.setLabel(options.labels[i]);
            wheel.setTextColor(options.textColorCenter);
            int value = start.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            wheel.setCurrentValue(value);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
        }
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
    }

    public void show() {
        if (!isShowing() && options.decorView != null) {
            options.decorView.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    /** Hands the wheels' time, kept within the range, to the listener. */
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar time = options.startDate != null ? (Calendar) options.startDate.clone() : Calendar.getInstance();
        // The day is set after the month; starting from the 1st keeps a long month from rolling over.
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] == null || !options.type[i]) {
                continue;
            }
            int value = wheels[i].getCurrentValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                value = Math.min(value, time.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            time.set(FIELDS[i], value);
        }
        if (options.startDate != null && time.before(options.startDate)) {
            time = (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && time.after(options.endDate)) {
            time = (Calendar) options.endDate.clone();
        }
        Date date = time.getTime();
        // Passes the root view; the real picker passes the view given to show(View), which this
        // stub lacks.
        options.timeSelectListener.onTimeSelect(date, root);
    }
}
