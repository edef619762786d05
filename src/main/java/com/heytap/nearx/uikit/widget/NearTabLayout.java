/*
 * Wraps Material tabs in a custom view that holds a title text and a NearHintRedDot, and styles
 * that title from settings kept on the layout. wrap() builds one kit Tab per Material tab and
 * caches it in that tab's tag. The layout's text colours and pixel size are shared by every tab,
 * but they reach a title only when that tab's updateView() runs, so callers rerun it after
 * changing text, selection or styling.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * The kit's tab strip: Material's tab layout whose tabs show their title with a red hint beside
 * it; the selected title can turn bold.
 */
public class NearTabLayout extends TabLayout {
    private ColorStateList textColors;
    /**
     * Negative means no size was set, and updateView then leaves the title's size alone.
     */
    private float textSizePx = -1f;

    public NearTabLayout(Context context) {
        super(context);
    }

    public NearTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTabTextColors(int normalColor, int selectedColor) {
        super.setTabTextColors(normalColor, selectedColor);
        // The selected state comes first because a state list takes the first entry that matches
        // and the empty set matches every view; a selected title gets selectedColor and any other
        // gets normalColor.
        textColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor});
    }

    /** The titles' size in pixels. */
    public void setTabTextSize(float size) {
        textSizePx = size;
    }

    /** The kit tab standing for a Material tab of this layout. */
    public Tab wrap(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        // A tag already holding a kit Tab means the custom view exists, so the same wrapper comes
        // back instead of a second custom view; a tag of any other kind is replaced.
        if (tag instanceof Tab) {
            return (Tab) tag;
        }
        Tab nearTab = new Tab(this, tab);
        tab.setTag(nearTab);
        return nearTab;
    }

    /** One tab: its title (or icon), the red hint beside the title and the bold-when-selected switch. */
    public static class Tab {
        private final NearTabLayout parent;
        private final TabLayout.Tab tab;
        private final TextView title;
        private final NearHintRedDot hintRedDot;
        private boolean autoBold = true;

        Tab(NearTabLayout parent, TabLayout.Tab tab) {
            this.parent = parent;
            this.tab = tab;
            Context context = parent.getContext();
            LinearLayout custom = new LinearLayout(context);
            custom.setGravity(Gravity.CENTER);
            title = new TextView(context);
            // android.R.id.text1 is the id Material's tab view looks for in a custom view to use
            // as its title.
            title.setId(android.R.id.text1);
            title.setGravity(Gravity.CENTER);
            custom.addView(title);
            hintRedDot = new NearHintRedDot(context);
            custom.addView(hintRedDot);
            tab.setCustomView(custom);
        }

        public Tab setText(CharSequence text) {
            tab.setText(text);
            return this;
        }

        public Tab setIcon(int resId) {
            tab.setIcon(resId);
            return this;
        }

        public View getView() {
            return tab.view;
        }

        public void setAutoBold(boolean autoBold) {
            this.autoBold = autoBold;
        }

        public NearHintRedDot getHintRedDot() {
            return hintRedDot;
        }

        /** Applies the title, its colours, size and weight to the tab's view. */
        public void updateView() {
            title.setText(tab.getText());
            // A null or empty text hides the title, so it takes no room beside the red hint.
            title.setVisibility(tab.getText() == null || tab.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (parent.textColors != null) {
                title.setTextColor(parent.textColors);
            }
            if (parent.textSizePx >= 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.textSizePx);
            }
            title.setTypeface(autoBold && tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
