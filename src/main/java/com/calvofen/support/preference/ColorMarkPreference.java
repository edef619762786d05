/*
 * A check-box preference that shows its checked state through one of two mark views, at the tail
 * or the head of the row, and styles the row by its place in a list. The constructor reads the
 * mark style, position, divider and group settings from XML attributes. Each time the row is
 * bound, onBindView toggles the marks, picks a row background, and sets the divider's drawable and
 * visibility before the base class binds. setDividerDrawable and setShowDivider call notifyChanged
 * to force a rebind. setMarkStyle, setPosition and setGroupMode only store the value, so it takes
 * effect at the next bind.
 */
package com.calvofen.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import color.support.v7.appcompat.R;

public class ColorMarkPreference extends CheckBoxPreference {
    public static final int STYLE_TAIL = 0;
    public static final int STYLE_HEAD = 1;

    public static final int POSITION_HEAD = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_TAIL = 2;
    public static final int POSITION_FULL = 3;

    /**
     * Indexed by the POSITION_* values, so the order must match them: position 2 (POSITION_TAIL)
     * picks the tail background.
     */
    private static final int[] BACKGROUNDS = { R.drawable.color_listitem_backgroud_head,
            R.drawable.color_listitem_backgroud_middle, R.drawable.color_listitem_backgroud_tail,
            R.drawable.color_listitem_backgroud_full };

    private Drawable dividerDrawable;

    int markStyle = STYLE_TAIL;
    /**
     * Starts at -1, outside the 0..3 range, but the constructor replaces it with the attribute
     * value or POSITION_FULL.
     */
    private int position = -1;
    private boolean showDivider = true;
    private boolean groupMode = false;

    public ColorMarkPreference(Context context) {
        this(context, null);
    }

    public ColorMarkPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorMarkPreferenceStyle);
    }

    public ColorMarkPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ColorMarkPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorMarkPreference,
                defStyle, 0);
        markStyle = a.getInt(R.styleable.ColorMarkPreference_colorMarkStyle, STYLE_TAIL);
        a.recycle();

        // The default position comes from ColorPreference.POSITION_FULL, which has the same value,
        // 3, as this class's own POSITION_FULL.
        a = context.obtainStyledAttributes(attrs, R.styleable.ColorPreference, defStyle, 0);
        position = a.getInt(R.styleable.ColorPreference_colorPreferencePosition,
                ColorPreference.POSITION_FULL);
        showDivider = a.getBoolean(R.styleable.ColorPreference_colorShowDivider, showDivider);
        groupMode = a.getBoolean(R.styleable.ColorPreference_colorIsGroupMode, false);
        dividerDrawable = a.getDrawable(R.styleable.ColorPreference_colorDividerDrawable);
        a.recycle();

        // Every instance is constructed checked, so the visible mark starts out on.
        setChecked(true);
    }

    public void setMarkStyle(int style) {
        markStyle = style;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onBindView(View view) {
        View tailMark = view.findViewById(R.id.color_tail_mark);
        if (tailMark != null && tailMark instanceof Checkable) {
            if (markStyle == STYLE_TAIL) {
                tailMark.setVisibility(View.VISIBLE);
                ((Checkable) tailMark).setChecked(isChecked());
            } else {
                tailMark.setVisibility(View.GONE);
            }
        }
        View headMark = view.findViewById(R.id.color_head_mark);
        if (headMark != null && headMark instanceof Checkable) {
            if (markStyle == STYLE_HEAD) {
                headMark.setVisibility(View.VISIBLE);
                ((Checkable) headMark).setChecked(isChecked());
            } else {
                headMark.setVisibility(View.GONE);
            }
        }

        int position = getPosition();
        // Group mode, or any position outside 0..3 such as the initial -1, falls back to the group
        // selector. This also keeps the BACKGROUNDS index in range.
        if (groupMode || position < 0 || position > 3) {
            view.setBackgroundResource(R.drawable.color_group_list_selector_item);
        } else {
            view.setBackgroundResource(BACKGROUNDS[position]);
        }

        View divider = view.findViewById(R.id.color_preference_divider);
        if (divider != null) {
            if (dividerDrawable != null) {
                divider.setBackgroundDrawable(dividerDrawable);
            } else {
                if (groupMode) {
                    divider.setBackgroundResource(R.drawable.color_divider_preference_group);
                } else {
                    divider.setBackgroundResource(R.drawable.color_divider_preference_default);
                }
            }
            boolean visible = true;
            // Only head and middle rows show the divider, and only while showDivider is true.
            // Other rows get INVISIBLE rather than GONE, so the divider keeps its space in the
            // layout.
            if ((position == ColorMarkPreference.POSITION_MIDDLE || position == ColorMarkPreference.POSITION_HEAD)
                    && showDivider) {
                visible = true;
            } else {
                visible = false;
            }
            divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        super.onBindView(view);
    }

    public int getMarkStyle() {
        return markStyle;
    }

    /**
     * Get the position of this Preference in list.
     * 
     * @return The position
     */
    public int getPosition() {
        return position;
    }

    /**
     * 设置分割线
     * 
     * @param dividerDrawable 分割线Drawable资源
     */
    public void setDividerDrawable(Drawable dividerDrawable) {
        // A null drawable is ignored, so once a custom divider is set, this method cannot return
        // the row to the default group or plain divider.
        if (dividerDrawable != null) {
            this.dividerDrawable = dividerDrawable;
            notifyChanged();
        }
    }

    /**
     * 设置是否不显示分割栏
     * 
     * @param showDivider false 不显示分割线
     */
    public void setShowDivider(boolean showDivider) {
        if (this.showDivider != showDivider) {
            this.showDivider = showDivider;
            notifyChanged();
        }
    }

    /**
     * 设置显示样式是否为组模式
     * 
     * @param groupMode 显示样式true为在Group中
     */
    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }
}
