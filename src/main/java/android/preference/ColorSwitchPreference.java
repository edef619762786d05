/*
 * Provides a switch preference row with a background and divider chosen by its place in a group,
 * and a switch whose toggles the change listener can reject. onCreateView inflates the row and
 * places the widget layout into its widget frame, hiding the frame when there is no widget layout.
 * onBindView finds the switch and syncs it with the stored checked state without firing its
 * listener. It then applies the superclass's on and off texts and sets the background and divider
 * from position, groupMode, showDivider and dividerDrawable. The private listener sends each
 * toggle through dispatchCheckedChange and then either stores it or reverts it.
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

import color.support.v7.appcompat.R;
import androidx.appcompat.widget.SwitchCompat;

public class ColorSwitchPreference extends SwitchPreference {
    /**
     * Values 0 to 3 index BACKGROUND_RES, so these constants and that array must stay in the same
     * order.
     */
    public static final int POSITION_HEAD = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_TAIL = 2;
    public static final int POSITION_FULL = 3;
    /**
     * For example, position 0 selects the head drawable and 3 the full drawable.
     */
    private static final int[] BACKGROUND_RES = {R.drawable.color_listitem_backgroud_head,
            R.drawable.color_listitem_backgroud_middle, R.drawable.color_listitem_backgroud_tail,
            R.drawable.color_listitem_backgroud_full};

    /**
     * One instance, attached to whichever switch is bound.
     */
    private final CheckedChangeListener checkListener = new CheckedChangeListener();

    private CharSequence textOn;
    private CharSequence textOff;
    /**
     * The constructor replaces -1, using POSITION_FULL when the attribute is absent.
     */
    private int position = -1;
    private boolean showDivider = true;
    private boolean groupMode = false;

    private Drawable dividerDrawable;

    public ColorSwitchPreference(Context context) {
        this(context, null);
    }

    public void setShowDivider(boolean show) {
        // Only a real change triggers notifyChanged and a redraw.
        if (showDivider != show) {
            showDivider = show;
            notifyChanged();
        }
    }

    private boolean dispatchCheckedChange(Object newValue) {
        // No listener means the toggle is accepted. Otherwise the listener's boolean decides.
        if (getOnPreferenceChangeListener() == null) {
            return true;
        }
        return getOnPreferenceChangeListener().onPreferenceChange(this, newValue);
    }

    @Override
    protected void onBindView(View view) {
        // Looked up on each bind rather than cached, because the bound view can differ between
        // calls.
        final View switchView = view.findViewById(R.id.switchWidget);
        if (switchView != null && switchView instanceof Checkable) {
            final boolean isSwitchCompat = (switchView instanceof SwitchCompat);
            // Detaching first keeps the state sync below from reaching checkListener as a user
            // toggle.
            if (isSwitchCompat) {
                ((SwitchCompat) switchView).setOnCheckedChangeListener(null);
            }
            ((Checkable) switchView).setChecked(isChecked());
            if (isSwitchCompat) {
                SwitchCompat clickableView = (SwitchCompat) switchView;
                clickableView.setTextOn(getSwitchTextOn());
                clickableView.setTextOff(getSwitchTextOff());
                clickableView.setOnCheckedChangeListener(checkListener);
            }
        }
        final int pos = getPosition();
        getContext().getResources().getDimensionPixelSize(R.dimen.oppo_preference_group_padding);
        // Group mode or any position outside 0..3, such as setPosition(5), uses the group
        // selector. Other values index BACKGROUND_RES.
        if (groupMode || pos < POSITION_HEAD || pos > POSITION_FULL) {
            view.setBackgroundResource(R.drawable.color_group_list_selector_item);
        } else {
            view.setBackgroundResource(BACKGROUND_RES[pos]);
        }
        final View divider = view.findViewById(R.id.color_preference_divider);
        if (divider != null) {
            // A custom drawable overrides both default drawables.
            if (dividerDrawable != null) {
                divider.setBackgroundDrawable(dividerDrawable);
            } else {
                if (groupMode) {
                    divider.setBackgroundResource(R.drawable.color_divider_preference_group);
                } else {
                    divider.setBackgroundResource(R.drawable.color_divider_preference_default);
                }
            }
            // The divider shows only for head and middle rows when showDivider is set. INVISIBLE
            // keeps its layout space.
            final boolean enabled = ((pos == POSITION_MIDDLE || pos == POSITION_HEAD) && showDivider);
            divider.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        super.onBindView(view);
    }

    @Override
    protected void onClick() {
        super.onClick();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(getLayoutResource(), parent, false);
        final ViewGroup widgetFrame = (ViewGroup) layout.findViewById(android.R.id.widget_frame);
        final int layoutResource = getWidgetLayoutResource();
        if (widgetFrame != null) {
            // A zero widget layout resource hides the frame instead of inflating anything.
            if (layoutResource != 0) {
                layoutInflater.inflate(layoutResource, widgetFrame);
            } else {
                widgetFrame.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    public ColorSwitchPreference(Context context, AttributeSet attrs) {
        // Uses the platform switchPreferenceStyle attribute as the default style.
        this(context, attrs, android.R.attr.switchPreferenceStyle);
    }

    public ColorSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads the ColorPreference attributes with the given style attribute as fallback, then
        // recycles the TypedArray.
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPreference, defStyleAttr, 0);
        position = a.getInt(R.styleable.ColorPreference_colorPreferencePosition, POSITION_FULL);
        showDivider = a.getBoolean(R.styleable.ColorPreference_colorShowDivider, showDivider);
        groupMode = a.getBoolean(R.styleable.ColorPreference_colorIsGroupMode, false);
        dividerDrawable = a.getDrawable(R.styleable.ColorPreference_colorDividerDrawable);
        a.recycle();
    }

    /**
     * Does not call notifyChanged; the new position applies at the next bind.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setDividerDrawable(Drawable d) {
        // Null is ignored, so once set, the custom divider cannot be cleared here.
        if (d != null) {
            dividerDrawable = d;
            notifyChanged();
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A rejected change reverts the button to its previous state
            final boolean changed = !(dispatchCheckedChange(isChecked));
            // True when the listener rejected the value. An accepted value is stored through
            // setChecked.
            if (changed) {
                buttonView.setChecked(!isChecked);
            } else {
                setChecked(isChecked);
            }
        }
    }

    /**
     * Takes effect at the next bind, since no notifyChanged is called.
     */
    public void setGroupMode(boolean mode) {
        this.groupMode = mode;
    }
}
