/*
 * Caps text sizes that the system font scale has enlarged. The size is brought back to the level's
 * cap. For example, at level 2 with fontScale 1.3 and textSize 26, the result is 26 / 1.3 × 1.15 =
 * 23.
 */
package com.heytap.nearx.uikit.internal.utils;

/**
 * Suitable font sizes: a text level caps how far the system font scale may enlarge a text.
 * Level 1 keeps the size of font scale 1; each level above allows 15% more, level 5 and up 60%.
 */
public class ChangeTextUtil {
    private static final float[] LEVEL_CAPS = {1f, 1.15f, 1.3f, 1.45f, 1.6f};

    /** The size for a text of the given size (already scaled by fontScale) at the given level. */
    public static float getSuitableFontSize(float textSize, float fontScale, int level) {
        // A level below 1, or a non-positive scale, leaves the size unchanged and keeps the
        // division below away from zero.
        if (level < 1 || fontScale <= 0f) {
            return textSize;
        }
        // Levels above 5 clamp to the last cap, so level 9 uses 1.6.
        float cap = LEVEL_CAPS[Math.min(level, LEVEL_CAPS.length) - 1];
        return fontScale <= cap ? textSize : textSize / fontScale * cap;
    }
}
