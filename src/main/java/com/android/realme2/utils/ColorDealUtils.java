/*
 * Small colour helpers. dealColor normalizes "#"-prefixed colour strings by length alone, and the
 * other methods build GradientDrawables: two-colour gradients, and a rounded rectangle whose alpha
 * is set from a 0 to 1 fraction and whose radius is given in dp.
 */
package com.android.realme2.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.lanmenix.base.util.DensityUtil;

public class ColorDealUtils {

    /**
     * Only the length is checked, not whether the characters are hex digits. "#RRGGBB" and
     * "#AARRGGBB" pass unchanged, "#abc" becomes "#aabbcc", and anything else, including strings
     * without "#", returns "".
     */
    public static String dealColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return "";
        }
        if (color.startsWith("#")) {
            if (color.length() == 7 || color.length() == 9) {
                return color;
            } else if (color.length() == 4) {
                char one = color.charAt(1);
                char two = color.charAt(2);
                char three = color.charAt(3);
                return "#" + one + one + two + two + three + three;
            } else {
                return "";
            }
        } else {
            return "";
        }

    }

    /**
     * 从左对角线的角度渐变
     */
    public static GradientDrawable createDiagonalGradientDrawable(@ColorInt int startColor, @ColorInt int endColor){
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR,new int[]{startColor,endColor});
    }

    /**
     * 从左到右的角度渐变
     */
    public static GradientDrawable createLeftToRightGradientDrawable(@ColorInt int leftColor, @ColorInt int rightColor){
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{leftColor,rightColor});
    }


    /** 创建圆角矩形积片
     *
     * @param rgb 积片底色
     * @param alpha 透明度
     * @param radiusDp  圆角半径,dp单位
     */
    public static GradientDrawable createRoundDrawable(Context mContext, @ColorInt int rgb, @FloatRange(from = 0,to = 1) float alpha, float radiusDp){
        // Alpha is clamped to the range 0 to 1 and scaled to 0 to 255; for example, 0.5 gives
        // Math.round(127.5) = 128.
        int realAlpha=Math.round(Math.max(0,Math.min(1,alpha))*255);
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Any alpha already in rgb is dropped and replaced; 0xFF336699 with alpha 0.5 becomes
        // 0x80336699.
        gradientDrawable.setColor((rgb & 0x00FFFFFF) | (realAlpha << 24));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(radiusDp));
        return gradientDrawable;
    }
}
