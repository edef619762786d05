/*
 * The base styling hooks for preference rows. The three final entry points each fan out to fixed
 * open hooks in a fixed order. A theme subclass overrides only the hooks it needs, because every
 * hook here does nothing by default. The remaining setters are also no-ops unless a theme
 * overrides them.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

/**
 * Styles a kit preference row. A preference calls [initialize], [bindView] and
 * [setHorizontalPadding]; each theme overrides the hooks those run (themes name some hooks
 * differently, so both names are called).
 */
open class NearPreferenceDelegate {

    /**
     * initAttributes always runs before loadAttributes, so a theme may read in the second what it
     * set up in the first.
     */
    fun initialize(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        initAttributes(context, attrs, defStyleAttr, defStyleRes)
        loadAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Called for each bind of the row, so overrides run again whenever the row is recycled.
     */
    fun bindView(preference: Preference, view: PreferenceViewHolder) {
        onBindViewHolder(preference, view)
    }

    /**
     * Both padding hooks get the same values. A theme that overrides both applies the padding
     * twice.
     */
    fun setHorizontalPadding(left: Int, right: Int) {
        setPaddingRange(left, right)
        setPadding(left, right)
    }

    open fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {}

    open fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {}

    open fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {}

    open fun setPaddingRange(left: Int, right: Int) {}

    open fun setPadding(left: Int, right: Int) {}

    open fun setDrawableRes(drawableRes: Int) {}

    open fun setEndIconRes(drawableRes: Int) {}

    open fun setEndIcon(endIcon: Int) {}

    open fun setEndIconType(endIcon: Int) {}

    open fun setSubSummary(summary: String?) {}

    open fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {}

    open fun setTitleColor(titleColor: ColorStateList) {}

    open fun setTitleForceDarkAllowed(darkAllowed: Boolean) {}
}
