/*
 * Builds a switch preference row whose switch can be swapped for a progress spinner, with a
 * background and divider chosen by the row's place in a group. onCreateView inflates the row,
 * fills the widget frame and caches the progress bar and switch view. setLoading then toggles
 * which of the two is shown, so it only has an effect once a view exists. onBindView syncs the
 * switch with the stored checked state, picks the background and divider, and attaches a listener
 * that lets the change listener approve each toggle before it is stored.
 */
package android.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import color.support.v7.appcompat.R;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Provides a View with a Switch
 */
public class ColorSwitchLoadingPreference extends SwitchPreference {
    /**
     * Position values 0 to 3 double as indexes into BACKGROUND_RES, so their order must match that
     * array.
     */
    public static final int POSITION_HEAD = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_TAIL = 2;
    public static final int POSITION_FULL = 3;
    /**
     * Indexed by position: for example POSITION_TAIL (2) selects the tail drawable.
     */
    private static final int[] BACKGROUND_RES = {R.drawable.color_listitem_backgroud_head,
            R.drawable.color_listitem_backgroud_middle, R.drawable.color_listitem_backgroud_tail,
            R.drawable.color_listitem_backgroud_full};
    /**
     * A single instance, attached again to the switch on every bind.
     */
    private final CheckedChangeListener checkListener = new CheckedChangeListener();
    private CharSequence textOff;
    private CharSequence textOn;
    /**
     * Starts out of range, but the constructor overwrites it from the style attribute, with
     * POSITION_FULL as the default.
     */
    private int position = -1;
    private boolean showDivider = true;
    private boolean groupMode = false;
    /**
     * Package-visible. onCreateView sets it, and each onBindView replaces it with whatever the
     * bound view holds, which may be null.
     */
    View switchWidget;
    private Drawable dividerDrawable;
    /**
     * Stays null until onCreateView finds it in the inflated widget layout.
     */
    private ProgressBar progressBar;

    public ColorSwitchLoadingPreference(Context context) {
        this(context, null);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setLoading(boolean loading) {
        // Does nothing until a view has been created and both views were found. GONE rather than
        // INVISIBLE means the hidden view takes no layout space.
        if (progressBar == null || switchWidget == null) return;
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            switchWidget.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            switchWidget.setVisibility(View.VISIBLE);
        }
    }

    private boolean dispatchCheckedChange(Object newValue) {
        // With no change listener every toggle is accepted. Otherwise the listener's return value
        // decides.
        if (getOnPreferenceChangeListener() == null) {
            return true;
        }
        return getOnPreferenceChangeListener().onPreferenceChange(this, newValue);
    }

    @Override
    protected void onBindView(View view) {
        // Looked up again on each bind because the preference may be bound to a different view.
        switchWidget = view.findViewById(R.id.colorswitchWidget);
        if (switchWidget != null && switchWidget instanceof Checkable) {
            // The listener is removed before syncing, so that setting the stored state does not
            // fire checkListener and report a change the user never made.
            if (switchWidget instanceof SwitchCompat) {
                ((SwitchCompat) switchWidget).setOnCheckedChangeListener(null);
            }
            ((Checkable) switchWidget).setChecked(isChecked());
            if (switchWidget instanceof SwitchCompat) {
                SwitchCompat clickableView = (SwitchCompat) switchWidget;
                clickableView.setTextOn(getSwitchTextOn());
                clickableView.setTextOff(getSwitchTextOff());
                // Attached only after the sync above, so from here on only real toggles reach it.
                clickableView.setOnCheckedChangeListener(checkListener);
            }
        }
        final int pos = getPosition();
        getContext().getResources().getDimensionPixelSize(R.dimen.oppo_preference_group_padding);
        // Group mode, or a position outside 0..3 (for example -1 or 5 passed to setPosition),
        // falls back to the group selector. Any other value indexes BACKGROUND_RES.
        if (groupMode || pos < POSITION_HEAD || pos > POSITION_FULL) {
            view.setBackgroundResource(R.drawable.color_group_list_selector_item);
        } else {
            view.setBackgroundResource(BACKGROUND_RES[pos]);
        }
        final View divider = view.findViewById(R.id.color_preference_divider);
        if (divider != null) {
            // A custom divider drawable takes precedence over both default drawables.
            if (dividerDrawable != null) {
                divider.setBackgroundDrawable(dividerDrawable);
            } else {
                if (groupMode) {
                    divider.setBackgroundResource(R.drawable.color_divider_preference_group);
                } else {
                    divider.setBackgroundResource(R.drawable.color_divider_preference_default);
                }
            }
            // Only head and middle rows show the divider, so POSITION_TAIL (2) and POSITION_FULL
            // (3) hide it. INVISIBLE keeps its layout space.
            final boolean enabled = ((pos == POSITION_MIDDLE || pos == POSITION_HEAD) && showDivider);
            divider.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        super.onBindView(view);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching; the parent is passed only so its layout params apply.
        View layout = layoutInflater.inflate(getLayoutResource(), parent, false);
        final ViewGroup widgetFrame = (ViewGroup) layout.findViewById(android.R.id.widget_frame);
        final int layoutResource = getWidgetLayoutResource();
        if (widgetFrame != null) {
            // A zero widget layout means no widget: the frame is hidden, progressBar stays null,
            // and setLoading does nothing.
            if (layoutResource != 0) {
                layoutInflater.inflate(layoutResource, widgetFrame);
                progressBar = (ProgressBar) widgetFrame.findViewById(R.id.colorProgressbarWidget);
                // Searched in the whole layout rather than only the widget frame.
                switchWidget = layout.findViewById(R.id.colorswitchWidget);
            } else {
                widgetFrame.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    public ColorSwitchLoadingPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorSwitchLoadPreferenceStyle);
    }

    public void setShowDivider(boolean show) {
        // notifyChanged runs only on a real change, so the row is redrawn with the new divider
        // visibility.
        if (showDivider != show) {
            showDivider = show;
            notifyChanged();
        }
    }

    public ColorSwitchLoadingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorSwitchLoadingPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // Reads position, divider and group settings from the ColorPreference attributes, using
        // the style attribute for defaults. The TypedArray is recycled once all values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPreference, defStyleAttr, 0);
        position = a.getInt(R.styleable.ColorPreference_colorPreferencePosition, POSITION_FULL);
        showDivider = a.getBoolean(R.styleable.ColorPreference_colorShowDivider, showDivider);
        groupMode = a.getBoolean(R.styleable.ColorPreference_colorIsGroupMode, false);
        dividerDrawable = a.getDrawable(R.styleable.ColorPreference_colorDividerDrawable);
        a.recycle();
    }

    /**
     * Does not call notifyChanged, so a new position shows only at the next bind.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setDividerDrawable(Drawable d) {
        // A null drawable is ignored, so the default divider cannot be restored through this
        // method.
        if (d != null) {
            dividerDrawable = d;
            notifyChanged();
        }
    }

    public View getSwitchWidget() {
        return switchWidget;
    }

    /**
     * Lets the change listener veto each user toggle before the preference value changes.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A rejected change reverts the button to its previous state
            final boolean changed = !(dispatchCheckedChange(isChecked));
            // changed is true when the listener rejected the value. Only an accepted value reaches
            // setChecked, which stores it.
            if (changed) {
                buttonView.setChecked(!isChecked);
            } else {
                setChecked(isChecked);
            }
        }
    }

    /**
     * Like setPosition, this takes effect only at the next bind.
     */
    public void setGroupMode(boolean mode) {
        this.groupMode = mode;
    }
}
