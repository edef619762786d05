/*
 * Supplies drawable resource IDs for emoticon pickers. getCommonEmoticons gathers four groups from
 * private builders, and getLocalPictureRes returns a separate eight-entry list. There is no shared
 * state, and every call builds new lists.
 */
package com.android.realme.utils;

import com.lanmenix.community.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiUtils {

    /**
     * The outer list follows the order of the add calls. Index 0 holds the ten-entry group and
     * indices 1 to 3 hold twelve entries each. The outer list is a mutable ArrayList, but each
     * inner list is fixed-size.
     */
    public static List<List<Integer>> getCommonEmoticons() {
        List<List<Integer>> imageRes = new ArrayList<>();
        imageRes.add(getFirstEmoticons());
        imageRes.add(getSecondEmoticons());
        imageRes.add(getThirdEmoticons());
        imageRes.add(getFourthEmoticons());
        return imageRes;
    }

    private static List<Integer> getFirstEmoticons() {
        // Arrays.asList gives a fixed-size list, so callers adding to or removing from this group
        // get UnsupportedOperationException. Replacing an element with set is allowed.
        return Arrays.asList(R.drawable.emoticon_first_01, R.drawable.emoticon_first_02,
                R.drawable.emoticon_first_03, R.drawable.emoticon_first_04, R.drawable.emoticon_first_05,
                R.drawable.emoticon_first_06, R.drawable.emoticon_first_07, R.drawable.emoticon_first_08,
                R.drawable.emoticon_first_09, R.drawable.emoticon_first_10);
    }

    private static List<Integer> getSecondEmoticons() {
        return Arrays.asList(R.drawable.emoticon_second_01, R.drawable.emoticon_second_02,
                R.drawable.emoticon_second_03, R.drawable.emoticon_second_04, R.drawable.emoticon_second_05,
                R.drawable.emoticon_second_06, R.drawable.emoticon_second_07, R.drawable.emoticon_second_08,
                R.drawable.emoticon_second_09, R.drawable.emoticon_second_10, R.drawable.emoticon_second_11,
                R.drawable.emoticon_second_12);
    }

    private static List<Integer> getThirdEmoticons() {
        return Arrays.asList(R.drawable.emoticon_third_01, R.drawable.emoticon_third_02,
                R.drawable.emoticon_third_03, R.drawable.emoticon_third_04, R.drawable.emoticon_third_05,
                R.drawable.emoticon_third_06, R.drawable.emoticon_third_07, R.drawable.emoticon_third_08,
                R.drawable.emoticon_third_09, R.drawable.emoticon_third_10, R.drawable.emoticon_third_11,
                R.drawable.emoticon_third_12);
    }

    private static List<Integer> getFourthEmoticons() {
        return Arrays.asList(R.drawable.emoticon_fourth_01, R.drawable.emoticon_fourth_02,
                R.drawable.emoticon_fourth_03, R.drawable.emoticon_fourth_04, R.drawable.emoticon_fourth_05,
                R.drawable.emoticon_fourth_06, R.drawable.emoticon_fourth_07, R.drawable.emoticon_fourth_08,
                R.drawable.emoticon_fourth_09, R.drawable.emoticon_fourth_10, R.drawable.emoticon_fourth_11,
                R.drawable.emoticon_fourth_12);
    }


    /**
     * 表情列表
     */
    public static List<Integer> getLocalPictureRes() {
        // Unlike the grouped lists, this is a new ArrayList on each call, so a caller may add or
        // remove entries without affecting later calls.
        List<Integer> datas = new ArrayList<>();
        datas.add(R.drawable.emoji_01);
        datas.add(R.drawable.emoji_02);
        datas.add(R.drawable.emoji_03);
        datas.add(R.drawable.emoji_04);
        datas.add(R.drawable.emoji_05);
        datas.add(R.drawable.emoji_06);
        datas.add(R.drawable.emoji_07);
        datas.add(R.drawable.emoji_08);
        return datas;
    }


}
