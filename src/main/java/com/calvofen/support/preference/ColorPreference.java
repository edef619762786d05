/*
 * A plain preference row whose background and divider depend on its place in a grouped list. The
 * constructor reads position, divider visibility, group mode and an optional divider drawable from
 * XML attributes, using the given default style and style resource. onBindView lets the base class
 * bind first, then picks the row background from the position and sets the divider's drawable and
 * visibility. setDividerDrawable and setShowDivider rebind through notifyChanged, while
 * setPosition and setGroupMode only store the value for the next bind.
 */
package com.calvofen.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import color.support.v7.appcompat.R;

/**
 * Preference whose background depends on its position in a list, with an
 * optional divider.
 * 
 */
public class ColorPreference extends Preference {
    public static final int POSITION_HEAD = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_TAIL = 2;
    public static final int POSITION_FULL = 3;

    /**
     * Indexed by the POSITION_* values: POSITION_MIDDLE (1) selects the middle background.
     */
    private static final int[] BACKGROUNDS = { R.drawable.color_listitem_backgroud_head,
            R.drawable.color_listitem_backgroud_middle, R.drawable.color_listitem_backgroud_tail,
            R.drawable.color_listitem_backgroud_full };

    private Context context;
    private int position = -1;
    private boolean showDivider = true;
    private boolean groupMode = false;
    private Drawable dividerDrawable;

    public ColorPreference(Context context) {
        this(context, null);
    }

    public ColorPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public ColorPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ColorPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPreference, defStyle, defStyleRes);
        // Without the attribute, the row is styled as a standalone full item.
        position = a.getInt(R.styleable.ColorPreference_colorPreferencePosition, POSITION_FULL);
        showDivider = a.getBoolean(R.styleable.ColorPreference_colorShowDivider, showDivider);
        groupMode = a.getBoolean(R.styleable.ColorPreference_colorIsGroupMode, false);
        dividerDrawable = a.getDrawable(R.styleable.ColorPreference_colorDividerDrawable);
        a.recycle();
    }

    public void setPosition(int position) {
        this.position = position;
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
        // Null is ignored, so this cannot clear a custom divider back to the defaults.
        if (dividerDrawable != null) {
            this.dividerDrawable = dividerDrawable;
            notifyChanged();
        }
    }

    public boolean isShowDivider() {
        return this.showDivider;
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

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        int position = getPosition();
        // Group mode, or a position outside 0..3 such as -1, uses the group selector instead of
        // BACKGROUNDS, which also keeps the array index in range.
        if (groupMode || position < 0 || position > 3) {
            view.setBackgroundResource(R.drawable.color_group_list_selector_item);
        } else {
            view.setBackgroundResource(BACKGROUNDS[position]);
        }

        View divider = view.findViewById(R.id.color_preference_divider);
        if (divider != null) {
            // A custom divider drawable takes precedence over both defaults. Without one, group
            // mode picks the group divider and other rows the default divider.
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
            // The divider shows only for head and middle rows with showDivider on. Tail, full and
            // out-of-range rows get INVISIBLE, which keeps the divider's space in the layout.
            if ((position == ColorPreference.POSITION_MIDDLE || position == ColorPreference.POSITION_HEAD)
                    && showDivider) {
                visible = true;
            } else {
                visible = false;
            }
            divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
