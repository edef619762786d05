/*
 * A time-of-day picker view that inflates a layout holding an hour wheel, a minute wheel and an
 * AM/PM control, which is either a button or a two-value wheel. The constructor wires a
 * value-change listener on each control. Each change hides the soft keyboard, calls
 * notifyTimeChanged (an accessibility event plus a listener callback with hour 0–23 and minute)
 * and, under touch exploration, announces a spoken summary built from the cached lastHour,
 * lastMinute and lastAmPm. In 12-hour mode the hour lives in two places, the hour wheel value
 * (1–12) and the isAm flag; getCurrentHour and setCurrentHour convert between that pair and a 0–23
 * hour. Switching modes changes the hour range, AM/PM visibility and layout weights, and
 * SavedState carries the 24-hour hour and the minute across instance-state saves.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.support.v7.appcompat.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Extends FrameLayout so the inflated layout becomes its child; callers always see the hour as
 * 0–23, whatever the display mode.
 */
public class OppoTimePicker
  extends FrameLayout
{
  private static final boolean DEFAULT_FLAG = true;
  private static final int HOURS_PER_HALF_DAY = 12;
  private static final int LONG_PRESS_INTERVAL_MS = 100;
  /**
   * Installed by the constructor before the first setCurrentHour, so the early notifyTimeChanged
   * calls reach a listener that does nothing.
   */
  private static final OnTimeChangedListener NO_OP_LISTENER = new OnTimeChangedListener()
  {
    @Override
    public void onTimeChanged(OppoTimePicker paramAnonymousOppoTimePicker, int paramAnonymousInt1, int paramAnonymousInt2) {}
  };
  /**
   * May be null if the service is unavailable; every use below null-checks it first.
   */
  private AccessibilityManager accessibilityManager;
  /**
   * Exactly one of amPmButton and amPmPicker is non-null, chosen by the type of the amPm view in
   * the inflated layout; amPmInput is null together with the picker.
   */
  private final Button amPmButton;
  private final EditText amPmInput;
  private final ColorNumberPicker amPmPicker;
  /**
   * Indexed as 0 for AM and 1 for PM everywhere in this class, matching the AM/PM wheel's 0–1
   * range.
   */
  private final String[] amPmStrings;
  /**
   * Created by setCurrentLocale; supplies the initial time and is reused as scratch space when
   * building accessibility text.
   */
  private Calendar calendar;
  private Context context;
  private boolean enabled = true;
  private final ColorNumberPicker hourPicker;
  private final EditText hourInput;
  private TextView hourText;
  /**
   * Starts false, so the constructor sets up 12-hour mode with hours 1–12.
   */
  private boolean is24HourView;
  /**
   * Only meaningful in 12-hour mode, where it combines with the hour wheel value to give the hour
   * of day.
   */
  private boolean isAm;
  /**
   * lastHour, lastAmPm and lastMinute are cached parts of the spoken time; each listener refreshes
   * its own part and reuses the others.
   */
  private int lastHour;
  private String lastAmPm;
  private int lastMinute;
  private final ColorNumberPicker minutePicker;
  private final EditText minuteInput;
  private ViewGroup minuteLayout;
  private TextView minuteText;
  private Locale locale;
  private OnTimeChangedListener onTimeChangedListener;
  private int touchPadding;

  public OppoTimePicker(Context paramContext)
  {
    this(paramContext, null);
  }

  public OppoTimePicker(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, R.attr.oppoTimePickerStyle);
  }

  public OppoTimePicker(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    this.accessibilityManager = ((AccessibilityManager)paramContext.getSystemService(Context.ACCESSIBILITY_SERVICE));
    // Must run before the calendar is read further down, because this call is what creates it.
    setCurrentLocale(Locale.getDefault());
    this.touchPadding = paramContext.getResources().getDimensionPixelSize(R.dimen.color_numberpicker_padding);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.TimePicker, paramInt, 0);
    paramInt = R.layout.oppo_time_picker;
    localTypedArray.recycle();
    ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(paramInt, this, true);
    this.minuteText = ((TextView)findViewById(R.id.oppo_timepicker_minute_text));
    this.hourText = ((TextView)findViewById(R.id.oppo_timepicker_hour_text));
    this.minuteLayout = ((ViewGroup)findViewById(R.id.minute_layout));
    this.hourPicker = ((ColorNumberPicker)findViewById(R.id.hour));
    this.hourPicker.setOnValueChangedListener(new ColorNumberPicker.OnValueChangeListener()
    {
      @Override
      public void onValueChange(ColorNumberPicker paramAnonymousColorNumberPicker, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        OppoTimePicker.this.hideInputMethod();
        OppoTimePicker.this.notifyTimeChanged();
        // Announces only when accessibility and touch exploration are both on and the platform is
        // API 16 or later, where announceForAccessibility exists.
        if ((OppoTimePicker.this.accessibilityManager != null) && (OppoTimePicker.this.accessibilityManager.isEnabled()) && (OppoTimePicker.this.accessibilityManager.isTouchExplorationEnabled()) && (Build.VERSION.SDK_INT >= 16))
        {
          // Only the hour is read fresh here; the minute and AM/PM parts come from the cached
          // fields.
          OppoTimePicker.this.lastHour = paramAnonymousColorNumberPicker.getValue();
          // Spoken summary of the whole time for touch exploration
          String str;
          if (OppoTimePicker.this.is24HourView())
          {
            // When the unit labels are hidden (setTextVisibility(false) sets visibility 8), the
            // numbers are joined by a space. For example, hour 9 and minute 5 in 24-hour mode give
            // "9 5".
            if (OppoTimePicker.this.hourText.getVisibility() == 8) {
              str = OppoTimePicker.this.lastHour + " " + OppoTimePicker.this.lastMinute;
            } else {
              str = OppoTimePicker.this.lastHour + (String)OppoTimePicker.this.hourText.getText() + OppoTimePicker.this.lastMinute + OppoTimePicker.this.minuteText.getText();
            }
          }
          else
          {
            if (OppoTimePicker.this.hourText.getVisibility() == 8) {
              // 12-hour form puts the AM/PM string in front. For example, "PM", 9 and 5 with
              // labels hidden give "PM9 5".
              str = OppoTimePicker.this.lastAmPm + OppoTimePicker.this.lastHour + " " + OppoTimePicker.this.lastMinute;
            } else {
              str = OppoTimePicker.this.lastAmPm + OppoTimePicker.this.lastHour + (String)OppoTimePicker.this.hourText.getText() + OppoTimePicker.this.lastMinute + OppoTimePicker.this.minuteText.getText();
            }
          }
          OppoTimePicker.this.announceForAccessibility(str);
        }
      }
    });
    // setTextAlignment is only called above API 16, since that method is not available on older
    // platforms.
    if (Build.VERSION.SDK_INT > 16)
    {
      this.minuteText.setTextAlignment(5);
      this.hourText.setTextAlignment(5);
    }
    // Reaches into the number picker for its text field so hideInputMethod can tell whether the
    // keyboard is serving it.
    this.hourInput = ((EditText)this.hourPicker.findViewById(R.id.numberpicker_input));
    this.hourInput.setImeOptions(5);
    this.minutePicker = ((ColorNumberPicker)findViewById(R.id.minute));
    this.minutePicker.setMinValue(0);
    this.minutePicker.setMaxValue(59);
    // Holding the minute wheel steps it every 100 ms; values show with two digits, so 5 appears as
    // "05".
    this.minutePicker.setOnLongPressUpdateInterval(100L);
    this.minutePicker.setFormatter(ColorNumberPicker.TWO_DIGIT_FORMATTER);
    this.minutePicker.setOnValueChangedListener(new ColorNumberPicker.OnValueChangeListener()
    {
      @Override
      public void onValueChange(ColorNumberPicker paramAnonymousColorNumberPicker, int paramAnonymousInt1, int paramAnonymousInt2)
      {
        OppoTimePicker.this.hideInputMethod();
        OppoTimePicker.this.notifyTimeChanged();
        if ((OppoTimePicker.this.accessibilityManager != null) && (OppoTimePicker.this.accessibilityManager.isEnabled()) && (OppoTimePicker.this.accessibilityManager.isTouchExplorationEnabled()) && (Build.VERSION.SDK_INT >= 16))
        {
          // Mirrors the hour listener, but refreshes the cached minute instead.
          OppoTimePicker.this.lastMinute = paramAnonymousColorNumberPicker.getValue();
          String str;
          if (OppoTimePicker.this.is24HourView())
          {
            if (OppoTimePicker.this.hourText.getVisibility() == 8) {
              str = OppoTimePicker.this.lastHour + " " + OppoTimePicker.this.lastMinute;
            } else {
              str = OppoTimePicker.this.lastHour + (String)OppoTimePicker.this.hourText.getText() + OppoTimePicker.this.lastMinute + OppoTimePicker.this.minuteText.getText();
            }
          }
          else
          {
            if (OppoTimePicker.this.hourText.getVisibility() == 8) {
              str = OppoTimePicker.this.lastAmPm + OppoTimePicker.this.lastHour + " " + OppoTimePicker.this.lastMinute;
            } else {
              str = OppoTimePicker.this.lastAmPm + OppoTimePicker.this.lastHour + (String)OppoTimePicker.this.hourText.getText() + OppoTimePicker.this.lastMinute + OppoTimePicker.this.minuteText.getText();
            }
          }
          OppoTimePicker.this.announceForAccessibility(str);
        }
      }
    });
    this.minuteInput = ((EditText)this.minutePicker.findViewById(R.id.numberpicker_input));
    // Hour and minute use one IME action value; the AM/PM field, the last one, gets a different
    // value below.
    this.minuteInput.setImeOptions(5);
    this.amPmStrings = new DateFormatSymbols().getAmPmStrings();
    // The AM/PM control is either a button or a picker, depending on the layout
    View localView = findViewById(R.id.amPm);
    // The layout decides which AM/PM control exists, so both branches must assign all three final
    // AM/PM fields.
    if ((localView instanceof Button))
    {
      this.amPmPicker = null;
      this.amPmInput = null;
      this.amPmButton = ((Button)localView);
      this.amPmButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          paramAnonymousView.requestFocus();
          OppoTimePicker localOppoTimePicker = OppoTimePicker.this;
          boolean bool;
          // A click flips between AM and PM; updateAmPmVisibility then rewrites the button label
          // from amPmStrings.
          if (!OppoTimePicker.this.isAm) {
            bool = true;
          } else {
            bool = false;
          }
          localOppoTimePicker.isAm = bool;
          OppoTimePicker.this.updateAmPmVisibility();
          OppoTimePicker.this.notifyTimeChanged();
        }
      });
    }
    else
    {
      this.amPmButton = null;
      this.amPmPicker = ((ColorNumberPicker)localView);
      this.amPmPicker.setMinValue(0);
      this.amPmPicker.setMaxValue(1);
      // Two values, 0 and 1, shown as the locale's AM and PM strings.
      this.amPmPicker.setDisplayedValues(this.amPmStrings);
      this.amPmPicker.setOnValueChangedListener(new ColorNumberPicker.OnValueChangeListener()
      {
        @Override
        public void onValueChange(ColorNumberPicker paramAnonymousColorNumberPicker, int paramAnonymousInt1, int paramAnonymousInt2)
        {
          OppoTimePicker.this.hideInputMethod();
          paramAnonymousColorNumberPicker.requestFocus();
          OppoTimePicker localOppoTimePicker = OppoTimePicker.this;
          boolean bool;
          // With only two values, any change is a flip, so isAm is toggled rather than read;
          // updateAmPmVisibility then sets the wheel to match.
          if (!OppoTimePicker.this.isAm) {
            bool = true;
          } else {
            bool = false;
          }
          localOppoTimePicker.isAm = bool;
          OppoTimePicker.this.updateAmPmVisibility();
          OppoTimePicker.this.notifyTimeChanged();
          if ((OppoTimePicker.this.accessibilityManager != null) && (OppoTimePicker.this.accessibilityManager.isEnabled()) && (OppoTimePicker.this.accessibilityManager.isTouchExplorationEnabled()) && (Build.VERSION.SDK_INT >= 16))
          {
            // Reads the AM/PM text from the wheel's new value before building the announcement.
            OppoTimePicker.this.lastAmPm = OppoTimePicker.this.amPmStrings[paramAnonymousColorNumberPicker.getValue()];
            String str;
            if (OppoTimePicker.this.is24HourView())
            {
              if (OppoTimePicker.this.hourText.getVisibility() == 8) {
                str = OppoTimePicker.this.lastHour + " " + OppoTimePicker.this.lastMinute;
              } else {
                str = OppoTimePicker.this.lastHour + (String)OppoTimePicker.this.hourText.getText() + OppoTimePicker.this.lastMinute + OppoTimePicker.this.minuteText.getText();
              }
            }
            else
            {
              if (OppoTimePicker.this.hourText.getVisibility() == 8) {
                str = OppoTimePicker.this.lastAmPm + OppoTimePicker.this.lastHour + " " + OppoTimePicker.this.lastMinute;
              } else {
                str = OppoTimePicker.this.lastAmPm + OppoTimePicker.this.lastHour + (String)OppoTimePicker.this.hourText.getText() + OppoTimePicker.this.lastMinute + OppoTimePicker.this.minuteText.getText();
              }
            }
            OppoTimePicker.this.announceForAccessibility(str);
          }
        }
      });
      this.amPmInput = ((EditText)this.amPmPicker.findViewById(R.id.numberpicker_input));
      this.amPmInput.setImeOptions(6);
    }
    // Order matters: the hour range must be set before setCurrentHour so the wheel accepts the
    // value. For example, a calendar hour of 15 in 12-hour mode sets isAm false and the wheel to
    // 3.
    updateHourRange();
    updateAmPmVisibility();
    setOnTimeChangedListener(NO_OP_LISTENER);
    setCurrentHour(this.calendar.get(11));
    setCurrentMinute(this.calendar.get(12));
    if (!isEnabled()) {
      setEnabled(false);
    }
    alignAmPmForLocale();
    onLayoutFinished();
    // Seeds the cached announcement parts so the first announcement after a single change is
    // complete.
    if ((this.accessibilityManager != null) && (this.accessibilityManager.isEnabled()) && (this.accessibilityManager.isTouchExplorationEnabled()))
    {
      this.lastHour = this.hourPicker.getValue();
      this.lastMinute = this.minutePicker.getValue();
      if (!is24HourView()) {
        this.lastAmPm = this.amPmStrings[this.isAm ? 0 : 1];
      }
    }
  }

  /**
   * Acts only when the default language is English and the AM/PM control is a wheel; with a button
   * it does nothing.
   */
  private void alignAmPmForLocale()
  {
    if (!Locale.getDefault().getLanguage().equals("en")) {
      return;
    }
    if (this.amPmPicker != null)
    {
      // Re-add the AM/PM picker so it ends up last in its parent
      ViewGroup localViewGroup = (ViewGroup)this.amPmPicker.getParent();
      localViewGroup.removeView(this.amPmPicker);
      this.amPmPicker.setAlignPosition(1);
      localViewGroup.addView(this.amPmPicker);
    }
  }

  /**
   * Checks the hour, minute and AM/PM inputs in that order; at most one branch runs, clearing that
   * field's focus and hiding the keyboard for this window.
   */
  private void hideInputMethod()
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (localInputMethodManager != null) {
      if (localInputMethodManager.isActive(this.hourInput))
      {
        this.hourInput.clearFocus();
        localInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
      }
      else if (localInputMethodManager.isActive(this.minuteInput))
      {
        this.minuteInput.clearFocus();
        localInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
      }
      else if (localInputMethodManager.isActive(this.amPmInput))
      {
        this.amPmInput.clearFocus();
        localInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
      }
    }
  }

  /**
   * The hour passed on comes from getCurrentHour, so listeners get 0–23. For example, wheel 12
   * with isAm true reports 0.
   */
  private void notifyTimeChanged()
  {
    sendAccessibilityEvent(4);
    if (this.onTimeChangedListener != null) {
      this.onTimeChangedListener.onTimeChanged(this, getCurrentHour().intValue(), getCurrentMinute().intValue());
    }
  }

  private void onLayoutFinished() {}

  /**
   * The calendar is rebuilt only when the locale really changes; on the first call the stored
   * locale is null, so a calendar is always created.
   */
  private void setCurrentLocale(Locale paramLocale)
  {
    if (paramLocale.equals(this.locale)) {
      return;
    }
    this.locale = paramLocale;
    this.calendar = Calendar.getInstance(paramLocale);
  }

  /**
   * In 24-hour mode it hides whichever AM/PM control exists. In 12-hour mode it shows the control
   * set to the index from isAm, then refreshes layout weights and sends an accessibility event.
   */
  private void updateAmPmVisibility()
  {
    int i;
    if (is24HourView())
    {
      if (this.amPmPicker != null)
      {
        this.amPmPicker.setVisibility(8);
        updateLayoutWeights();
      }
      else
      {
        this.amPmButton.setVisibility(8);
      }
    }
    else
    {
      // Index into the AM/PM strings: 0 for AM, 1 for PM
      if (!this.isAm) {
        i = 1;
      } else {
        i = 0;
      }
      if (this.amPmPicker != null)
      {
        this.amPmPicker.setValue(i);
        this.amPmPicker.setVisibility(0);
        updateLayoutWeights();
      }
      else
      {
        this.amPmButton.setText(this.amPmStrings[i]);
        this.amPmButton.setVisibility(0);
      }
    }
    updateLayoutWeights();
    sendAccessibilityEvent(4);
  }

  /**
   * 24-hour mode uses 0–23 and 12-hour mode uses 1–12, both shown with two digits.
   */
  private void updateHourRange()
  {
    if (is24HourView())
    {
      this.hourPicker.setMinValue(0);
      this.hourPicker.setMaxValue(23);
      this.hourPicker.setFormatter(ColorNumberPicker.TWO_DIGIT_FORMATTER);
    }
    else
    {
      this.hourPicker.setMinValue(1);
      this.hourPicker.setMaxValue(12);
      this.hourPicker.setFormatter(ColorNumberPicker.TWO_DIGIT_FORMATTER);
    }
  }

  /**
   * Casts to LinearLayout params, so the hour wheel and minute layout must sit in a LinearLayout.
   * In 24-hour mode with left-to-right layout, both get weight 1. In 12-hour mode, English gives
   * hour 1 and minute 0, and other languages give hour 0 and leave the minute weight unchanged.
   */
  private void updateLayoutWeights()
  {
    LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams)this.hourPicker.getLayoutParams();
    LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams)this.minuteLayout.getLayoutParams();
    if (is24HourView())
    {
      if (!isLayoutRtl())
      {
        localLayoutParams1.weight = 1.0F;
        localLayoutParams2.weight = 1.0F;
      }
      this.hourPicker.setLayoutParams(localLayoutParams1);
      this.minuteLayout.setLayoutParams(localLayoutParams2);
    }
    else
    {
      if (!Locale.getDefault().getLanguage().equals("en"))
      {
        localLayoutParams1.weight = 0.0F;
        if ((is24HourView()) && (!isLayoutRtl())) {
          localLayoutParams2.weight = 1.0F;
        }
      }
      else
      {
        localLayoutParams1.weight = 1.0F;
        localLayoutParams2.weight = 0.0F;
      }
      this.hourPicker.setLayoutParams(localLayoutParams1);
      this.minuteLayout.setLayoutParams(localLayoutParams2);
    }
  }

  /**
   * Fills the event only with this view's own formatted time and returns true, so the child wheels
   * add no text of their own.
   */
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent)
  {
    onPopulateAccessibilityEvent(paramAccessibilityEvent);
    return true;
  }

  /**
   * Uses the hour wheel's baseline, so the picker lines up with baseline-aligned siblings.
   */
  public int getBaseline()
  {
    return this.hourPicker.getBaseline();
  }

  /**
   * Converts the 12-hour wheel value with isAm. Wheel 12 AM gives 0, 12 PM gives 12, and 7 PM
   * gives 7 % 12 + 12 = 19.
   */
  public Integer getCurrentHour()
  {
    int j = this.hourPicker.getValue();
    if (is24HourView()) {
      return Integer.valueOf(j);
    }
    int i;
    if (this.isAm) {
      i = j % 12;
    } else {
      i = j % 12 + 12;
    }
    return Integer.valueOf(i);
  }

  public Integer getCurrentMinute()
  {
    return Integer.valueOf(this.minutePicker.getValue());
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  /**
   * Based on the default locale rather than this view's layout direction, and false on API 16 and
   * lower.
   */
  public boolean isLayoutRtl()
  {
    return (Build.VERSION.SDK_INT > 16) && (1 == TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
  }

  public boolean is24HourView()
  {
    return this.is24HourView;
  }

  protected void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    setCurrentLocale(paramConfiguration.locale);
  }

  /**
   * Writes the current hour and minute into the shared calendar, keeping its date, then formats it
   * with DateUtils using the flag set for 12-hour or 24-hour display.
   */
  public void onPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent)
  {
    super.onPopulateAccessibilityEvent(paramAccessibilityEvent);
    int i = 65;
    if (this.is24HourView) {
      i = 129;
    }
    this.calendar.set(11, getCurrentHour().intValue());
    this.calendar.set(12, getCurrentMinute().intValue());
    String str = DateUtils.formatDateTime(this.context, this.calendar.getTimeInMillis(), i);
    paramAccessibilityEvent.getText().add(str);
  }

  /**
   * Expects the SavedState produced by onSaveInstanceState. The hour goes through setCurrentHour,
   * so isAm and the AM/PM control are rebuilt for the current mode.
   */
  protected void onRestoreInstanceState(Parcelable paramParcelable)
  {
    SavedState localSavedState = (SavedState)paramParcelable;
    super.onRestoreInstanceState(localSavedState.getSuperState());
    setCurrentHour(Integer.valueOf(localSavedState.getHour()));
    setCurrentMinute(Integer.valueOf(localSavedState.getMinute()));
  }

  protected Parcelable onSaveInstanceState()
  {
    // Saves the 24-hour hour, so restoring works whichever mode is active at that point.
    SavedState localSavedState = new SavedState(super.onSaveInstanceState(), getCurrentHour().intValue(), getCurrentMinute().intValue());
    return localSavedState;
  }

  /**
   * A null argument is ignored. In 12-hour mode, 0 becomes 12 AM, 1–11 stay AM, 12 stays 12 PM,
   * and 13–23 lose 12 and become PM. For example, 0 sets isAm true and the wheel to 12.
   */
  public void setCurrentHour(Integer paramInteger)
  {
    if ((paramInteger == null) || (paramInteger == getCurrentHour())) {
      return;
    }
    if (!is24HourView())
    {
      if (paramInteger.intValue() >= 12)
      {
        this.isAm = false;
        if (paramInteger.intValue() > 12) {
          paramInteger = Integer.valueOf(paramInteger.intValue() - 12);
        }
      }
      else
      {
        this.isAm = true;
        if (paramInteger.intValue() == 0) {
          paramInteger = Integer.valueOf(12);
        }
      }
      // Updates the AM/PM control before the wheel is set, so the control already shows the
      // half-day when the change is reported.
      updateAmPmVisibility();
    }
    this.hourPicker.setValue(paramInteger.intValue());
    // Refreshes the cached announcement parts whenever the hour is set from code.
    this.lastHour = this.hourPicker.getValue();
    if (!is24HourView()) {
      this.lastAmPm = this.amPmStrings[this.isAm ? 0 : 1];
    }
    notifyTimeChanged();
  }

  /**
   * The value goes straight onto the wheel, whose range is 0–59.
   */
  public void setCurrentMinute(Integer paramInteger)
  {
    if (paramInteger == getCurrentMinute()) {
      return;
    }
    this.minutePicker.setValue(paramInteger.intValue());
    notifyTimeChanged();
  }

  /**
   * Applies the enabled state to the hour, minute and AM/PM controls; it returns early when the
   * state is unchanged.
   */
  public void setEnabled(boolean paramBoolean)
  {
    if (this.enabled == paramBoolean) {
      return;
    }
    super.setEnabled(paramBoolean);
    this.minutePicker.setEnabled(paramBoolean);
    this.hourPicker.setEnabled(paramBoolean);
    if (this.amPmPicker != null) {
      this.amPmPicker.setEnabled(paramBoolean);
    } else {
      this.amPmButton.setEnabled(paramBoolean);
    }
    this.enabled = paramBoolean;
  }

  public void setIs24HourView(Boolean paramBoolean)
  {
    if (this.is24HourView == paramBoolean.booleanValue()) {
      return;
    }
    // The hour must be read before the mode flips, because getCurrentHour reads the wheel
    // according to the mode. For example, 7 PM gives 19, which the 0–23 wheel then shows as 19.
    int i = getCurrentHour().intValue();
    this.is24HourView = paramBoolean.booleanValue();
    updateHourRange();
    setCurrentHour(Integer.valueOf(i));
    // Hides or shows the AM/PM control for the new mode and resets the layout weights.
    updateAmPmVisibility();
    this.hourPicker.requestLayout();
  }

  public void setOnTimeChangedListener(OnTimeChangedListener paramOnTimeChangedListener)
  {
    this.onTimeChangedListener = paramOnTimeChangedListener;
  }

  /**
   * Shows or hides the unit labels; this also picks which spoken form the announcements use.
   */
  public void setTextVisibility(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.minuteText.setVisibility(0);
      this.hourText.setVisibility(0);
    }
    else
    {
      this.minuteText.setVisibility(8);
      this.hourText.setVisibility(8);
    }
  }

  /**
   * Called with the hour in 0–23 and the minute in 0–59 after every change made by the user or by
   * code.
   */
  public static abstract interface OnTimeChangedListener
  {
    public abstract void onTimeChanged(OppoTimePicker paramOppoTimePicker, int paramInt1, int paramInt2);
  }

  /**
   * Carries the hour and minute through a Parcel. The Parcel constructor must read them in the
   * same order writeToParcel writes them: hour first, then minute.
   */
  private static class SavedState
    extends View.BaseSavedState
  {
    /**
     * The platform uses this creator to rebuild saved state from a Parcel, through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
    {
      public OppoTimePicker.SavedState createFromParcel(Parcel paramAnonymousParcel)
      {
        return new OppoTimePicker.SavedState(paramAnonymousParcel);
      }

      public OppoTimePicker.SavedState[] newArray(int paramAnonymousInt)
      {
        return new OppoTimePicker.SavedState[paramAnonymousInt];
      }
    };
    private final int hour;
    private final int minute;

    private SavedState(Parcel paramParcel)
    {
      super(paramParcel);
      this.hour = paramParcel.readInt();
      this.minute = paramParcel.readInt();
    }

    private SavedState(Parcelable paramParcelable, int paramInt1, int paramInt2)
    {
      super(paramParcelable);
      this.hour = paramInt1;
      this.minute = paramInt2;
    }

    public int getHour()
    {
      return this.hour;
    }

    public int getMinute()
    {
      return this.minute;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
      super.writeToParcel(paramParcel, paramInt);
      paramParcel.writeInt(this.hour);
      paramParcel.writeInt(this.minute);
    }
  }
}
