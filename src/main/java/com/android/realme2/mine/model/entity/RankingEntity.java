/*
 * Describes one rank level with its point range, images, medal and color strings, and turns those
 * strings into color ints on demand. Each getter parses its string once through parseColor, stores
 * the result in a transient field that Gson skips, and returns the stored value on later calls.
 * Colors that are empty after normalizing, or that cannot be parsed, fall back to the class
 * defaults.
 */
package com.android.realme2.mine.model.entity;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.utils.ColorDealUtils;

public class RankingEntity {
    public int rank ;
    public String rankName = "";
    /**
     * The point bounds are kept as strings and default to "0" when the JSON omits them.
     */
    public String startPoint = "0";
    public String endPoint = "0";
    public String background1 = "";
    public String background2 = "";
    public String topBackground = "";
    public String foregroundImage = "";
    public String backgroundColorOne = "";
    public String backgroundColorTwo = "";
    public String textColor = "";
    public String textButtonOne = "";
    public String textButtonTwo = "";
    public int growthValue ;
    public int userCurrentRank;
    public MedalEntity medal;

    /**
     * Null means the color has not been parsed yet. Once the cache is set, later changes to the
     * matching string field are not seen by the getter.
     */
    private transient Integer mBackgroundColorOneInt;
    private transient Integer mBackgroundColorTwoInt;
    private transient Integer mTextColorInt;
    private transient Integer mTextButtonOneInt;
    private transient Integer mTextButtonTwoInt;

    public static final int DEFAULT_BACKGROUND_COLOR_ONE = 0xFFFFCFA9;
    public static final int DEFAULT_BACKGROUND_COLOR_TWO = 0xFFEB864B;
    public static final int DEFAULT_TEXT_COLOR = 0xFFCC6A29;
    public static final int DEFAULT_TEXT_BUTTON_ONE = 0xFFFFE4CC;
    public static final int DEFAULT_TEXT_BUTTON_TWO = 0xFFFFB38D;

    /**
     * Normalizes the value with ColorDealUtils first. An empty result returns defValue, and so
     * does a string that Color.parseColor rejects with IllegalArgumentException, so a malformed
     * color falls back instead of failing.
     */
    private static @ColorInt int parseColor(@Nullable String colorValue, @ColorInt int defValue) {
        String colorHex = ColorDealUtils.dealColor(colorValue);
        if (TextUtils.isEmpty(colorHex)) {
            return defValue;
        }
        try {
            return Color.parseColor(colorHex);
        } catch (IllegalArgumentException ignored) {
        }
        return defValue;
    }

    public @ColorInt int getBackgroundColorOne() {
        // The first call fills the cache. The four getters below repeat the same pattern, each
        // paired with its own default.
        if (mBackgroundColorOneInt == null) {
            mBackgroundColorOneInt = parseColor(backgroundColorOne, DEFAULT_BACKGROUND_COLOR_ONE);
        }
        return mBackgroundColorOneInt;
    }

    public @ColorInt int getBackgroundColorTwo() {
        if (mBackgroundColorTwoInt == null) {
            mBackgroundColorTwoInt = parseColor(backgroundColorTwo, DEFAULT_BACKGROUND_COLOR_TWO);
        }
        return mBackgroundColorTwoInt;
    }

    public @ColorInt int getTextColor() {
        if (mTextColorInt == null) {
            mTextColorInt = parseColor(textColor, DEFAULT_TEXT_COLOR);
        }
        return mTextColorInt;
    }

    public @ColorInt int getTextButtonOne() {
        if (mTextButtonOneInt == null) {
            mTextButtonOneInt = parseColor(textButtonOne, DEFAULT_TEXT_BUTTON_ONE);
        }
        return mTextButtonOneInt;
    }

    public @ColorInt int getTextButtonTwo() {
        if (mTextButtonTwoInt == null) {
            mTextButtonTwoInt = parseColor(textButtonTwo, DEFAULT_TEXT_BUTTON_TWO);
        }
        return mTextButtonTwoInt;
    }
}
