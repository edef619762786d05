package com.lanmenix.base.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Text painted with a two-colour gradient.
 */
public class GradientTextUtil {

    /**
     * Direction 2 runs the gradient left to right across the text, every other value top to
     * bottom, as in {@link GradientDrawableUtil}.
     */
    public static CharSequence getGradientText(String text, int startColor, int endColor, int direction) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new GradientSpan(text, startColor, endColor, direction), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private static class GradientSpan extends CharacterStyle implements UpdateAppearance {
        private final String text;
        private final int startColor;
        private final int endColor;
        private final int direction;

        GradientSpan(String text, int startColor, int endColor, int direction) {
            this.text = text;
            this.startColor = startColor;
            this.endColor = endColor;
            this.direction = direction;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            float x1 = direction == 2 ? paint.measureText(text) : 0f;
            float y1 = direction == 2 ? 0f : paint.getTextSize();
            paint.setShader(new LinearGradient(0f, 0f, x1, y1, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
