/*
 * A date dialog that lets the user pick a year, month and day and passes the choice to a listener
 * as strings. The constructor sets a slide-from-bottom window animation and builds its content
 * through initView. initView starts the DatePicker at 1 January 1990, copies every change into the
 * year, month and day fields, and recolours the spinner dividers. The confirm button reads those
 * fields, so setDateSelectedListener must be called before the user can confirm.
 */
package com.rm.store.membership.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * 年月日选择框
 */
public class BirthdayPickerDialog extends InsetsDialog {
    private DateSelectedListener dateSelectedListener;

    private int year = 1990;

    /**
     * Holds the month 1-based (1 to 12), unlike the DatePicker's 0-based month.
     */
    private int month = 1;

    private int day = 1;

    public BirthdayPickerDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }

    private void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        // DatePicker reports January as 0, so 0 + 1 stores 1 and the listener receives "1".
        this.month = monthOfYear + 1;
        this.day = dayOfMonth;
    }

    /**
     * 设置分割线颜色
     */
    private void setDividerColor(NumberPicker picker) {
        // Scans NumberPicker's own declared fields for the private divider drawable; if no field
        // has that name, the loop ends and the picker is left unchanged.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getContext().getResources().getColor(R.color.store_color_e2e2e2)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();

                }
                // Only one field matches, so the scan stops once it has been handled.
                break;
            }
        }
    }

    public void applyPickerDividers(DatePicker datePicker) {
        Resources systemResources = Resources.getSystem();

        // Looks up the platform's ids for the day, month and year spinners inside DatePicker's
        // layout, so that each spinner's divider can be recoloured.
        int dayId = systemResources.getIdentifier("day", "id", "android");
        int monthId = systemResources.getIdentifier("month", "id", "android");
        int yearId = systemResources.getIdentifier("year", "id", "android");
        NumberPicker dayPicker = datePicker.findViewById(dayId);
        NumberPicker monthPicker = datePicker.findViewById(monthId);
        NumberPicker yearPicker = datePicker.findViewById(yearId);

        setDividerColor(dayPicker);
        setDividerColor(monthPicker);
        setDividerColor(yearPicker);
    }

    public void setDateSelectedListener(DateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_membership_select_birthday, null, false);
        // A tap on the root view that no child consumes dismisses the dialog.
        rootView.setOnClickListener(v -> cancel());
        DatePicker datePicker = rootView.findViewById(R.id.date_picker);
        // Month 0 is January, which matches the field defaults. Confirming without changing
        // anything therefore yields "1990", "1", "1".
        datePicker.init(1990, 0, 1, (view, year, monthOfYear, dayOfMonth) -> onDateChanged(view, year, monthOfYear, dayOfMonth));
        applyPickerDividers(datePicker);
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(v -> {
            // Values are not zero-padded. For example, March 5 arrives as "3" and "5".
            dateSelectedListener.onDateSelected(String.valueOf(year), String.valueOf(month), String.valueOf(day));
            cancel();
        });
        tvCancel.setOnClickListener(v -> cancel());
        return rootView;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface DateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }
}
