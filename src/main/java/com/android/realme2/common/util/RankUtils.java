/*
 * Maps a user level to one of four background drawables. The mini variant uses the same
 * thresholds.
 */
package com.android.realme2.common.util;

import androidx.annotation.DrawableRes;

import com.lanmenix.community.R;

public class RankUtils {
    /**
     * Levels 1 to 3 give the first background, 4 and 5 the second, 6 to 9 the third, and 10 or
     * more the fourth. Level 0 or a negative level fails the first test and gets the second
     * background.
     */
    @DrawableRes
    public static int getLevelBgRes(int level) {

        if (level > 0 && level < 4) {
            return R.drawable.comm_bg_account_first_level;
            //初级者
        } else if (level < 6) {
            return R.drawable.comm_bg_account_second_level;

        } else if (level < 10) {
            return R.drawable.comm_bg_account_third_level;

        } else {
            return R.drawable.comm_bg_account_forth_level;

        }
    }

    /**
     * Same bands as getLevelBgRes, so 0 or a negative level also maps to the second mini drawable.
     */
    @DrawableRes
    public static int getMiniLevelBgRes(int level) {

        if (level > 0 && level < 4) {
            return R.drawable.comm_bg_account_first_level_mini;
            //初级者
        } else if (level < 6) {
            return R.drawable.comm_bg_account_second_level_mini;

        } else if (level < 10) {
            return R.drawable.comm_bg_account_third_level_mini;

        } else {
            return R.drawable.comm_bg_account_forth_level_mini;

        }
    }
}
