/*
 * Caps the scaled text size once, while the view is being constructed.
 */
package com.platform.usercenter.sdk.verifysystembasic.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view of the verify dialogs whose text follows the system font scale only up to
 * [MAX_FONT_SCALE], so large fonts don't push the dialog's text out of its space.
 */
class VerifySysSuitableFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val scale = resources.configuration.fontScale
        if (scale > MAX_FONT_SCALE) {
            // For sp text, textSize already includes the font scale, so this divides it out and
            // applies 1.3 instead: at scale 1.5, 30px becomes 30 / 1.5 * 1.3 = 26px. Later
            // setTextSize calls are not capped.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / scale * MAX_FONT_SCALE)
        }
    }

    companion object {
        const val MAX_FONT_SCALE = 1.3f
    }
}
