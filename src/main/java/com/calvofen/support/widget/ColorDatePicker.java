/*
 * Date picker made of three ColorNumberPicker wheels for day, month and year, with the selection
 * held in currentCalendar and kept between minCalendar and maxCalendar. Most changes, whether from
 * a wheel, setDate or restored state, pass through setCurrentDate to clamp into range and then
 * updatePickers to recompute each wheel's range, wrapping and value. Wheel moves and setDate then
 * call notifyDateChanged, which sends an accessibility event and calls the listener.
 * setCurrentLocale must run before any calendar is used, because it creates all four calendars.
 * tempCalendar is shared scratch space for parsing, bound checks and wheel arithmetic.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.support.v7.appcompat.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class ColorDatePicker extends FrameLayout {
    /**
     * Used by dateFormat both to parse the minDate and maxDate attributes and to format the
     * accessibility announcement, for example "01/31/2000".
     */
    private static final String DATE_PATTERN = "MM/dd/yyyy";

    /**
     * The minimal year the picker allows inputting.
     */
    private static final int MIN_YEAR = 1900;

    /**
     * The maximal year the picker allows inputting.
     */
    private static final int MAX_YEAR = 2100;

    /**
     * Passed to setOnLongPressUpdateInterval; the day and year wheels use the fast value and the
     * month wheel uses the slow one.
     */
    private static final int FAST_UPDATE_INTERVAL = 100;
    private static final int SLOW_UPDATE_INTERVAL = 200;

    private static final boolean DEFAULT_SPINNERS_SHOWN = true;

    private static final boolean DEFAULT_CALENDAR_VIEW_SHOWN = true;

    private static final boolean DEFAULT_ENABLED = true;

    private static final int MONTH_COUNT = 12;

    private static final String LOG_TAG = ColorDatePicker.class.getSimpleName();

    /**
     * Fixed day, month, year order that reorderPickers lays out; it is not read from the locale.
     */
    private static char[] DATE_ORDER = new char[] {'d', 'M', 'y'};

    /**
     * Holds the three wheels; reorderPickers refills it, and its visibility is what
     * setSpinnersShown changes and getSpinnersShown reports.
     */
    private final LinearLayout pickersLayout;

    private final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);

    /**
     * Only the day and month wheels get their formatter in updatePickers; the year wheel's
     * formatter is set there too, so every wheel is reformatted on each refresh.
     */
    private final ColorNumberPicker monthPicker, dayPicker, yearPicker;
    /**
     * The numberpicker_input child of each wheel; hideSoftInput uses them to find which wheel owns
     * the soft keyboard.
     */
    private final EditText monthInput, dayInput, yearInput;

    private Locale locale;

    private OnDateChangedListener onDateChangedListener;

    /**
     * setCurrentLocale replaces all four calendar objects when the locale changes, so a reference
     * kept elsewhere would go stale.
     */
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar currentCalendar;
    private Calendar tempCalendar;

    private boolean enabled = DEFAULT_ENABLED;
    /**
     * -1 means no color was given, and applyColors skips it; an opaque white, whose int value is
     * also -1, is therefore treated as unset.
     */
    private int normalColor = -1;
    private int focusColor = -1;
    private Context context;
    private final AccessibilityManager accessibilityManager;
    /**
     * Number of months in the current locale's calendar, which is 12 for Gregorian; it sets the
     * month wheel's first maximum in the constructor.
     */
    private int monthCount;

    /**
     * Indexed by the 0-based month, both in updatePickers and in LabelFormatter for English.
     */
    private String[] monthNames;
    private Drawable background;
    private LabelFormatter monthFormatter, yearFormatter, dayFormatter;

    public ColorDatePicker(Context context) {
        this(context, null);
    }

    /**
     * Acts only when the default language is "en". It empties pickersLayout and re-adds the wheels
     * in DATE_ORDER. The number of passes is the length of the system's date format order. With 3
     * passes, the day wheel comes first with NEXT, the month wheel second with NEXT, and the year
     * wheel last with DONE. For any other language, the order from the inflated layout is left as
     * is.
     */
    private void reorderPickers() {
        final int orderCount = android.text.format.DateFormat.getDateFormatOrder(
                getContext()).length;
        char[] order = DATE_ORDER;
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals("en")) {
            pickersLayout.removeAllViews();
            for(int i = 0; i < orderCount; i++){
                switch(order[i]){
                    case 'y':
                        pickersLayout.addView(yearPicker);
                        yearPicker.setAlignPosition(1);
                        setImeOption(yearPicker, orderCount, i);
                        break;
                    case 'M':
                        pickersLayout.addView(monthPicker);
                        setImeOption(monthPicker, orderCount, i);
                        break;
                    case 'd':
                        pickersLayout.addView(dayPicker);
                        dayPicker.setAlignPosition(2);
                        setImeOption(dayPicker, orderCount, i);
                        break;
                    default:
                        // DATE_ORDER holds only 'd', 'M' and 'y', so this branch is reached only
                        // if that array changes.
                        throw new IllegalArgumentException();
                }
            }
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores this view's own state only and skips the children, so the wheels get their
        // values from onRestoreInstanceState through updatePickers rather than from their own
        // saved state.
        dispatchThawSelfOnly(container);
    }

    /**
     * Sets the date fields and then clamps to the bounds. The time of day already in
     * currentCalendar is kept. When clamping, the exact millisecond value of the bound is copied,
     * which lets updatePickers' equals checks match. With the default lenient calendar, an
     * out-of-range day rolls over, so (2023, 1, 31) becomes 3 March 2023. For example, if the
     * minimum is 1 Jan 2000, then (1999, 5, 10) becomes 1 Jan 2000.
     */
    private void setCurrentDate(int year, int month, int day) {
        currentCalendar.set(year, month, day);
        if (currentCalendar.before(minCalendar)) {
            currentCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (currentCalendar.after(maxCalendar)) {
            currentCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
    }

    /**
     * Only the first input found to be active has its focus cleared and the keyboard hidden from
     * this window.
     */
    private void hideSoftInput(){
        InputMethodManager manager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            if (manager.isActive(yearInput)) {
                yearInput.clearFocus();
                manager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (manager.isActive(monthInput)) {
                monthInput.clearFocus();
                manager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (manager.isActive(dayInput)) {
                dayInput.clearFocus();
                manager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * Pushes any set colors to all three wheels; it runs from the constructor and from each color
     * setter.
     */
    private void applyColors(){
        if(this.normalColor != -1){
            this.dayPicker.setPickerNormalColor(this.normalColor);
            this.monthPicker.setPickerNormalColor(this.normalColor);
            this.yearPicker.setPickerNormalColor(this.normalColor);
        }
        if(this.focusColor != -1){
            this.dayPicker.setPickerFocusColor(this.focusColor);
            this.monthPicker.setPickerFocusColor(this.focusColor);
            this.yearPicker.setPickerFocusColor(this.focusColor);
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returning true after filling in the date text means the children do not add their own
        // text to the event.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    /**
     * The calendar view is not supported by this picker.
     *
     * @return Always {@code null}.
     */
    public CalendarView getCalendarView() {
        return null;
    }

    /**
     * Whether this {@link ColorDatePicker} uses a spinner for
     * inputting the date.
     *
     * @return Whether spinners are shown.
     */
    public boolean getSpinnersShown() {
        // View.isShown also needs every ancestor to be visible and the view to be attached, so
        // this can be false before attach even after setSpinnersShown(true).
        return pickersLayout.isShown();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreates the calendars for the new locale, keeping their instants; the wheels are not
        // refreshed here.
        setCurrentLocale(newConfig.locale);
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Builds a spoken date with the year from currentCalendar, so the event carries the whole
        // selected date.
        final int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        String selectedDateUtterance = DateUtils.formatDateTime(this.context,
                currentCalendar.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes that state came from this class's onSaveInstanceState.
        ColorDatePicker.SavedState ss = (ColorDatePicker.SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The restored date is clamped against the current bounds, and no listener is notified.
        setCurrentDate(ss.year, ss.month, ss.day);
        updatePickers();
        updateView();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only year, month and day are saved; the time of day is not.
        return new ColorDatePicker.SavedState(superState, getYear(), getMonth(), getDayOfMonth());
    }

    @Override
    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Compares against this class's own flag, so repeated calls with the same value do not
        // touch the wheels.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        this.dayPicker.setEnabled(enabled);
        this.monthPicker.setEnabled(enabled);
        this.yearPicker.setEnabled(enabled);
        this.enabled = enabled;
    }

    public void setFocusColor(int color) {
        this.focusColor = color;
        applyColors();
    }

    /**
     * Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR, so a new maximum on the same calendar day
     * as the old one returns early, even if its time differs. Otherwise the bound is stored, the
     * current date is pulled down if it lies past the bound, and the wheels are refreshed without
     * notifying the listener.
     */
    public void setMaxDate(long maxDate) {
        this.tempCalendar.setTimeInMillis(maxDate);
        if (this.tempCalendar.get(1) == this.maxCalendar.get(1)
                && this.tempCalendar.get(6) == this.maxCalendar.get(6)) {
            return;
        }
        this.maxCalendar.setTimeInMillis(maxDate);
        if (this.currentCalendar.after(this.maxCalendar)) {
            this.currentCalendar.setTimeInMillis(this.maxCalendar.getTimeInMillis());
            updateView();
        }
        updatePickers();
    }

    /**
     * Mirror of setMaxDate. A new minimum on the same year and day of year returns early;
     * otherwise a current date before the bound is raised to it and the wheels are refreshed.
     */
    public void setMinDate(long minDate) {
        this.tempCalendar.setTimeInMillis(minDate);
        if (this.tempCalendar.get(1) == this.minCalendar.get(1)
                && this.tempCalendar.get(6) == this.minCalendar.get(6)) {
            return;
        }
        this.minCalendar.setTimeInMillis(minDate);
        if (this.currentCalendar.before(this.minCalendar)) {
            this.currentCalendar.setTimeInMillis(this.minCalendar.getTimeInMillis());
            updateView();
        }
        updatePickers();
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        applyColors();
    }

    public void setSpinnersShown(boolean shown) {
        // GONE also removes the wheels from layout, not just from view.
        pickersLayout.setVisibility( shown ? VISIBLE : GONE);
    }

    /**
     * The calendar view is not supported by this picker; this call has no effect.
     *
     * @param shown Ignored.
     */
    public void setCalendarViewShown(boolean shown) {

    }

    /**
     * The calendar view is not supported by this picker.
     *
     * @return Always {@code false}.
     */
    public boolean getCalendarViewShown() {
        return false;
    }

    public ColorDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.oppoDatePickerStyle);
    }

    public ColorDatePicker(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // locale starts as null, so this call always runs and creates all four calendars through
        // localizeCalendar.
        setCurrentLocale(Locale.getDefault());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorDatePicker, defStyle, 0);
        boolean spinnersShown = a.getBoolean(R.styleable.ColorDatePicker_spinnerShown, DEFAULT_SPINNERS_SHOWN);
        boolean showCalendar = a.getBoolean(R.styleable.ColorDatePicker_calendarViewShown, DEFAULT_CALENDAR_VIEW_SHOWN);
        // These fallback years are used only when the minDate or maxDate string is missing or
        // cannot be parsed.
        int startYear = a.getInt(R.styleable.ColorDatePicker_beginYear, MIN_YEAR);
        int endYear = a.getInt(R.styleable.ColorDatePicker_endYear, MAX_YEAR);
        String minDate = a.getString(R.styleable.ColorDatePicker_minDate);
        String maxDate = a.getString(R.styleable.ColorDatePicker_maxDate);
        // Reloaded from resources whenever setCurrentLocale runs again for a different locale.
        monthNames = getResources().getStringArray(R.array.color_solor_mounth);
        normalColor = a.getColor(R.styleable.ColorDatePicker_calendarTextColor, -1);
        focusColor = a.getColor(R.styleable.ColorDatePicker_calendarSelectedTextColor, -1);
        background = a.getDrawable(R.styleable.ColorDatePicker_background);
        final int viewId;
        viewId = R.layout.oppo_date_picker;
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be attached before the findViewById calls below, which look up the
        // wheels in it.
        inflater.inflate(viewId, this, true);

        if(background != null)
            setBackground(background);

        // A single listener is shared by all three wheels and tells them apart by identity.
        ColorNumberPicker.OnValueChangeListener onChangeListener = new ColorNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(ColorNumberPicker picker, int oldVal, int newVal) {
                hideSoftInput();
                // Does the arithmetic on a copy, so currentCalendar changes only through the
                // clamping setCurrentDate call.
                tempCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
                // take care of wrapping of days and months to update greater fields
                if (picker == ColorDatePicker.this.dayPicker) {
                    int maxDayOfMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // A wrap from the last day to 1, or back, sets the day directly. Any other
                    // move adds the difference, so a step from 14 to 15 adds 1.
                    if (oldVal == maxDayOfMonth && newVal == 1) {
                        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                        tempCalendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
                    } else {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                    }
                } else if (picker == monthPicker) {
                    // Wrapping between December and January sets the month directly. Other moves
                    // use add, which pins the day to the new month's length, so 31 Jan plus 1
                    // becomes 28 Feb in a non-leap year.
                    if (oldVal == 11 && newVal == 0) {
                        tempCalendar.set(Calendar.MONTH, 0);
                    } else if (oldVal == 0 && newVal == 11) {
                        tempCalendar.set(Calendar.MONTH, 11);
                    } else {
                        tempCalendar.add(Calendar.MONTH, newVal - oldVal);
                    }
                } else if (picker == yearPicker) {
                    // A lenient set rolls an invalid day forward, so changing 29 Feb 2024 to 2023
                    // gives 1 Mar 2023.
                    tempCalendar.set(Calendar.YEAR, newVal);
                } else {
                    throw new IllegalArgumentException();
                }
                // The clamped result becomes the selection, and the wheels are then rebuilt around
                // it, since their ranges depend on how close it is to the bounds.
                setCurrentDate(tempCalendar.get(Calendar.YEAR),
                        tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH));
                updatePickers();
                updateView();
                notifyDateChanged();
                // announceForAccessibility exists from API 16, so the announcement is made only
                // there and only while touch exploration is on.
                if (accessibilityManager != null && accessibilityManager.isEnabled() &&
                        accessibilityManager.isTouchExplorationEnabled() && Build.VERSION.SDK_INT >= 16){
                    String announcement = ColorDatePicker.this.dateFormat.format(tempCalendar.getTime());
                    announceForAccessibility(announcement);
                }
            }
        };
        pickersLayout = (LinearLayout)findViewById(R.id.pickers);
        // The "MONTH" mode makes this formatter show month names in English and a numbered label
        // otherwise; the other two formatters append their label to the raw value.
        monthFormatter = new LabelFormatter(R.string.color_month, "MONTH");
        yearFormatter = new LabelFormatter(R.string.color_year, "");
        dayFormatter = new LabelFormatter(R.string.color_day, "");

        dayPicker = (ColorNumberPicker) findViewById(R.id.day);
        dayPicker.setFormatter(ColorNumberPicker.NUMBER_FORMATTER);
        dayPicker.setOnLongPressUpdateInterval(FAST_UPDATE_INTERVAL);
        dayPicker.setOnValueChangedListener(onChangeListener);
        dayInput = (EditText) dayPicker.findViewById(R.id.numberpicker_input);

        monthPicker = (ColorNumberPicker) findViewById(R.id.month);
        monthPicker.setMinValue(0);
        // monthCount was set by setCurrentLocale earlier in this constructor.
        monthPicker.setMaxValue(monthCount - 1);
        monthPicker.setOnLongPressUpdateInterval(SLOW_UPDATE_INTERVAL);
        monthPicker.setOnValueChangedListener(onChangeListener);
        monthInput = (EditText) monthPicker.findViewById(R.id.numberpicker_input);

        yearPicker = (ColorNumberPicker) findViewById(R.id.year);
        yearPicker.setOnLongPressUpdateInterval(FAST_UPDATE_INTERVAL);
        yearPicker.setOnValueChangedListener(onChangeListener);
        yearInput = (EditText) yearPicker.findViewById(R.id.numberpicker_input);
        applyColors();
        // If both flags are false, the spinners are forced visible so the picker is never empty.
        if (!(spinnersShown || showCalendar)) {
            setSpinnersShown(true);
        } else {
            setSpinnersShown(spinnersShown);
            setCalendarViewShown(showCalendar);
        }
        // Clearing first leaves the time fields at zero, so the bound falls at midnight of its
        // date.
        this.tempCalendar.clear();
        if (!TextUtils.isEmpty(minDate)) {
            if (!parseDate(minDate, this.tempCalendar)) {
                // If parsing fails, the bound falls back to 1 January of startYear.
                this.tempCalendar.set(startYear, 0, 1);
            }
        } else {
            this.tempCalendar.set(startYear, 0, 1);
        }
        // The minimum is set before the maximum, and both before the initial date, so that
        // setDateWithListener clamps against the final bounds.
        setMinDate(this.tempCalendar.getTimeInMillis());
        this.tempCalendar.clear();
        if (!TextUtils.isEmpty(maxDate)) {
            if (!parseDate(maxDate, this.tempCalendar)) {
                // If parsing fails, the bound falls back to 31 December of endYear.
                this.tempCalendar.set(endYear, 11, 31);
            }
        } else {
            this.tempCalendar.set(endYear, 11, 31);
        }
        setMaxDate(this.tempCalendar.getTimeInMillis());
        // Starts from today; setDateWithListener then clamps it, builds the wheels and sets a null
        // listener.
        this.currentCalendar.setTimeInMillis(System.currentTimeMillis());
        setDateWithListener(this.currentCalendar.get(Calendar.YEAR),
                this.currentCalendar.get(Calendar.MONTH),
                this.currentCalendar.get(Calendar.DAY_OF_MONTH), null);

        // Runs last, once the wheels are configured, because it only rearranges and sets IME
        // actions on them.
        reorderPickers();

    }

    /**
     * Returns a calendar for the locale at the same instant, or one at the current time if there
     * is no old calendar.
     */
    private Calendar localizeCalendar(Calendar oldCalendar, Locale locale) {
        if(oldCalendar == null)
            return Calendar.getInstance(locale);
        final long currentTimeMillis = oldCalendar.getTimeInMillis();
        final Calendar newCalendar = Calendar.getInstance(locale);
        newCalendar.setTimeInMillis(currentTimeMillis);
        return newCalendar;
    }

    private void setCurrentLocale(Locale locale){
        // An unchanged locale returns early, so calendars and month names are only rebuilt on a
        // real change.
        if(locale.equals(this.locale))
            return;
        this.locale = locale;
        this.tempCalendar = localizeCalendar(this.tempCalendar, locale);
        this.minCalendar = localizeCalendar(this.minCalendar, locale);
        this.maxCalendar = localizeCalendar(this.maxCalendar, locale);
        this.currentCalendar = localizeCalendar(this.currentCalendar, locale);
        // Computed from the newly localized tempCalendar, so it matches that locale's calendar.
        this.monthCount = this.tempCalendar.getActualMaximum(Calendar.MONTH) + 1;
        this.monthNames = getResources().getStringArray(R.array.color_solor_mounth);
    }

    /**
     * A call with the same year, month and day returns before notifying. Otherwise the date is
     * clamped, the wheels are refreshed and the listener is called.
     */
    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        if (!isDateChanged(year, monthOfYear, dayOfMonth))
            return;
        setCurrentDate(year, monthOfYear, dayOfMonth);
        updatePickers();
        updateView();
        notifyDateChanged();
    }

    /**
     * Picks wheel ranges by where the date sits. If it equals the minimum exactly, days run from
     * the current day to month end and months from the current month, with no wrap. If it shares
     * the minimum's year and month, days run 1 to month end with wrap and months start at the
     * minimum's month. If it equals the maximum exactly, days and months end at the current
     * values. In all other cases the wheels use full wrapping ranges.
     */
    private void updatePickers() {
        if (this.currentCalendar.equals(this.minCalendar)) {
            this.dayPicker.setMinValue(this.currentCalendar.get(Calendar.DAY_OF_MONTH));
            this.dayPicker.setMaxValue(this.currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.dayPicker.setWrapSelectorWheel(false);
            this.monthPicker.setFormatter(monthFormatter);
            this.monthPicker.setMinValue(this.currentCalendar.get(Calendar.MONTH));
            this.monthPicker.setMaxValue(this.currentCalendar.getActualMaximum(Calendar.MONTH));
            this.monthPicker.setWrapSelectorWheel(false);
        } else if (this.currentCalendar.get(Calendar.YEAR) == this.minCalendar.get(Calendar.YEAR)
                && this.currentCalendar.get(Calendar.MONTH) == this.minCalendar.get(Calendar.MONTH)) {
            this.dayPicker.setMinValue(1);
            this.dayPicker.setMaxValue(this.currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.dayPicker.setWrapSelectorWheel(true);
            this.monthPicker.setFormatter(monthFormatter);
            this.monthPicker.setMinValue(this.minCalendar.get(Calendar.MONTH));
            this.monthPicker.setMaxValue(this.minCalendar.getActualMaximum(Calendar.MONTH));
            this.monthPicker.setWrapSelectorWheel(false);
        } else if (this.currentCalendar.equals(this.maxCalendar)) {
            this.dayPicker.setMinValue(this.currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            this.dayPicker.setMaxValue(this.currentCalendar.get(Calendar.DAY_OF_MONTH));
            this.dayPicker.setWrapSelectorWheel(false);
            this.monthPicker.setFormatter(monthFormatter);
            this.monthPicker.setMinValue(this.currentCalendar.getActualMinimum(Calendar.MONTH));
            this.monthPicker.setMaxValue(this.currentCalendar.get(Calendar.MONTH));
            this.monthPicker.setWrapSelectorWheel(false);
        } else {
            this.dayPicker.setMinValue(1);
            this.dayPicker.setMaxValue(this.currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.dayPicker.setWrapSelectorWheel(true);
            this.monthPicker.setFormatter(monthFormatter);
            this.monthPicker.setMinValue(0);
            this.monthPicker.setMaxValue(11);
            this.monthPicker.setWrapSelectorWheel(true);
        }

        String[] displayedValues = Arrays.copyOfRange(this.monthNames, this.monthPicker.getMinValue(), this.monthPicker.getMaxValue() + 1);

        // The year wheel spans the minimum year to the maximum year and wraps at the ends.
        this.yearPicker.setMinValue(this.minCalendar.get(Calendar.YEAR));
        this.yearPicker.setMaxValue(this.maxCalendar.get(Calendar.YEAR));
        this.yearPicker.setWrapSelectorWheel(true);
        this.yearPicker.setFormatter(yearFormatter);

        // Values are set after the ranges so that each value falls inside its wheel's new bounds.
        this.yearPicker.setValue(this.currentCalendar.get(Calendar.YEAR));
        this.monthPicker.setValue(this.currentCalendar.get(Calendar.MONTH));
        this.dayPicker.setValue(this.currentCalendar.get(Calendar.DAY_OF_MONTH));

        this.dayPicker.setFormatter(dayFormatter);
        if(this.dayPicker.getValue() > 27){
            this.dayPicker.invalidate();
        }

    }

    /**
     * Resource-id overload; the drawable is looked up through the context's resources.
     */
    public void setBackground(int background){
        setBackgroundDrawable(getContext().getResources().getDrawable(background));
    }

    /**
     * Does not notify. The listener is replaced only after the wheels are updated, so even this
     * call's change is not reported, and passing null removes any listener.
     */
    public void setDateWithListener(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener onDateChangedListener) {
        setCurrentDate(year, monthOfYear, dayOfMonth);
        updatePickers();
        updateView();
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * On failure, a warning is logged and outDate is left as it was. A lenient SimpleDateFormat
     * accepts "13/01/2000" and rolls it into January 2001.
     */
    private boolean parseDate(String date, Calendar outDate) {
        try {
            outDate.setTime(this.dateFormat.parse(date));
            return true;
        } catch (ParseException e) {
            Log.w(LOG_TAG, "Date: " + date + " not in format: " + DATE_PATTERN);
        }
        return false;
    }

    /**
     * True if any of year, 0-based month or day differs from currentCalendar.
     */
    private boolean isDateChanged(int year, int monthOfYear, int dayOfMonth) {
        return (this.currentCalendar.get(Calendar.YEAR) != year || this.currentCalendar
                .get(Calendar.MONTH) != monthOfYear || this.currentCalendar
                .get(Calendar.DAY_OF_MONTH) != dayOfMonth);
    }

    private void notifyDateChanged() {
        // The listener receives the values after clamping, read back from currentCalendar.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (this.onDateChangedListener != null) {
            this.onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * Every wheel except the last in layout order gets NEXT, and the last gets DONE; with length
     * 3, index 2 gets DONE.
     */
    private void setImeOption(ColorNumberPicker picker, int length, int index){
        final int imeOption;
        if (index < length - 1){
            imeOption = EditorInfo.IME_ACTION_NEXT;
        }else{
            imeOption = EditorInfo.IME_ACTION_DONE;
        }
        TextView input = (TextView) picker.findViewById(R.id.numberpicker_input);
        input.setImeOptions(imeOption);
    }

    private void updateView() {
    }

    /**
     * Day of month from the selection, starting at 1.
     */
    public int getDayOfMonth() {
        return this.currentCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gets the maximal date supported by this {@link ColorDatePicker} in
     * milliseconds since January 1, 1970 00:00:00 in
     * {@link java.util.TimeZone#getDefault()} time zone.
     * <p>
     * Note: The default maximal date is 2100.<p>
     *
     * @return The maximal supported date.
     */
    public long getMaxDate() {
        return maxCalendar.getTimeInMillis();
    }

    /**
     * Gets the minimal date supported by this {@link ColorDatePicker} in
     * milliseconds since January 1, 1970 00:00:00 in
     * {@link java.util.TimeZone#getDefault()} time zone.
     * <p>
     * Note: The default minimal date is 1900.<p>
     *
     * @return The minimal supported date.
     */
    public long getMinDate() {
        return minCalendar.getTimeInMillis();
    }

    /**
     * Month from the selection, 0-based, so January is 0.
     */
    public int getMonth() {
        return this.currentCalendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return this.currentCalendar.get(Calendar.YEAR);
    }

    /**
     * Holds year, 0-based month and day for restoring the selection; the time of day is not kept.
     */
    private static class SavedState extends View.BaseSavedState {
        private final int year;
        private final int month;
        private final int day;

        public static final Creator<ColorDatePicker.SavedState> CREATOR = new Creator<ColorDatePicker.SavedState>() {
            @Override
            public ColorDatePicker.SavedState createFromParcel(Parcel in) {
                return new ColorDatePicker.SavedState(in);
            }

            @Override
            public ColorDatePicker.SavedState[] newArray(int size) {
                return new ColorDatePicker.SavedState[size];
            }
        };

        private SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them; changing one order
         * without the other would mix up the fields.
         */
        private SavedState(Parcel in) {
            super(in);
            this.year = in.readInt();
            this.month = in.readInt();
            this.day = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.year);
            dest.writeInt(this.month);
            dest.writeInt(this.day);
        }
    }

    /**
     * monthOfYear is 0-based, as in Calendar.
     */
    public interface OnDateChangedListener {
        void onDateChanged(ColorDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Non-static, so it reads the outer picker's monthNames and resources at format time. It
     * checks Locale.getDefault on each call rather than the picker's locale field.
     */
    class LabelFormatter implements ColorNumberPicker.NumberFormatter{
        int labelResId;
        String mode;

        LabelFormatter(int labelResId, String modeString){
            this.labelResId = labelResId;
            this.mode = modeString;
        }

        @Override
        public String format(int value){
            // In month mode, English returns monthNames[value] with value 0-based; other languages
            // return value plus 1 followed by the label, so 0 becomes "1" and the label.
            if(mode.equals("MONTH")){
                Locale locale = Locale.getDefault();
                if(locale.getLanguage().equals("en")){
                    return monthNames[value];
                }else{
                    return String.valueOf(value+1) + getResources().getString(labelResId);
                }
            }else{
                // Year and day values are shown as is followed by their label, for example 2024
                // with the year label.
                return String.valueOf(value) + getResources().getString(labelResId);
            }

        }
    }

}
