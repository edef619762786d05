/*
 * AppCompatButton that lets SuitableFontHook adjust its text size from its layout attributes when
 * the button is built from XML.
 */
package com.platform.usercenter.verify.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.platform.usercenter.support.widget.SuitableFontHook

/**
 * The verify pages' button, whose text size follows the SuitableFontView textLevel attribute.
 */
class VerifySuitableFontButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val mSuitableFontHook = SuitableFontHook()

    init {
        // Only inflated buttons have attributes; a button made in code keeps its default text
        // size.
        if (attrs != null) {
            mSuitableFontHook.hookConstruction(this, context, attrs, defStyleAttr)
        }
    }
}
