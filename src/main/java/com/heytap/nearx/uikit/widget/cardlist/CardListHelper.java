/*
 * Works out a row's place in its group and paints a card background for that place.
 * getPositionInGroup maps a count and an index to a position constant. getItemPosition takes that
 * count and index from a preference's visible siblings. setItemCardBackground turns a constant
 * into a drawable with rounded corners for that place.
 */
package com.heytap.nearx.uikit.widget.cardlist;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.heytap.nearx.uikit.utils.NearDarkModeUtils;

/**
 * Rows of a card list: each row is the head, a middle row, the tail or the only row of its group,
 * and gets the card background with the corners rounded for that place.
 */
public class CardListHelper {
    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;

    private static final float RADIUS_DP = 12f;
    private static final int CARD_COLOR = 0xFFFFFFFF;
    private static final int CARD_COLOR_DARK = 0xFF1F1F1F;

    public static int getPositionInGroup(int count, int position) {
        // Out-of-range input gives NONE; with 3 rows, positions 0, 1 and 2 give HEAD, MIDDLE and
        // TAIL, and a single row is FULL.
        if (count <= 0 || position < 0 || position >= count) {
            return NONE;
        }
        if (count == 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        return position == count - 1 ? TAIL : MIDDLE;
    }

    public static void setItemCardBackground(View view, int position) {
        // NONE leaves the view's background untouched; any other place replaces it with a new
        // drawable on every call.
        if (view == null || position == NONE) {
            return;
        }
        float r = RADIUS_DP * view.getResources().getDisplayMetrics().density;
        float top = position == HEAD || position == FULL ? r : 0f;
        float bottom = position == TAIL || position == FULL ? r : 0f;
        GradientDrawable card = new GradientDrawable();
        card.setColor(NearDarkModeUtils.isNightMode(view.getContext()) ? CARD_COLOR_DARK : CARD_COLOR);
        // GradientDrawable takes x and y radii per corner, from top-left going clockwise, so the
        // first four values round the top corners and the last four the bottom ones; at 12 dp and
        // density 2.75 the radius is 33 px.
        card.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        view.setBackground(card);
    }

    /** The preference's place among the visible preferences of its group. */
    public static int getItemPosition(Preference preference) {
        PreferenceGroup group = preference == null ? null : preference.getParent();
        // A preference with no parent group is treated as a lone card.
        if (group == null) {
            return FULL;
        }
        int count = 0;
        int index = -1;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference child = group.getPreference(i);
            // Hidden siblings are skipped, so only shown rows count: among four preferences with
            // the second hidden, the fourth is visible index 2 of 3, a TAIL. A hidden preference
            // keeps index -1 and gets NONE.
            if (!child.isVisible()) {
                continue;
            }
            if (child == preference) {
                index = count;
            }
            count++;
        }
        return getPositionInGroup(count, index);
    }

    public static void setItemPosition(View view, int position) {
        setItemCardBackground(view, position);
    }

    public static int getCardItemPosition(Preference preference) {
        return getItemPosition(preference);
    }

    public static void setCardItemPosition(View view, int position) {
        setItemCardBackground(view, position);
    }
}
