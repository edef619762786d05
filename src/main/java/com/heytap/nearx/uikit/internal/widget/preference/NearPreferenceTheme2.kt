/*
 * Applies per-preference styling to an androidx Preference row. Attribute values are read once in
 * initAttributes into fields, and every onBindViewHolder copies them onto the title, summary,
 * sub-summary, end icon, background and horizontal padding. Here the superclass bind runs first
 * and the styling follows, so these values are the last ones written to the shared views. The
 * setters store values only, and nothing redraws until the next bind. initAttributes has to
 * precede the first bind, or the fields keep their bare initial values.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.DrawableUtil

class NearPreferenceTheme2: NearPreferenceDelegate() {


    /**
     * After initAttributes this is never null, and 0 stands for no background attribute.
     */
    private var itemBackgroundRes: Int? = null

    /**
     * Pixel padding applied as start and end of the nx_preference view, set by XML or
     * setPaddingRange.
     */
    private var paddingStart = 0

    private var paddingEnd = 0

    private var subSummary: String? = null
    private var customEndIcon: Drawable? = null
    /**
     * Used only when no custom end icon exists: 1 selects the next drawable, 2 the more drawable,
     * and other values clear the image.
     */
    private var endIconType = 0
    private var titleColor: ColorStateList? = null
    private var summaryColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null

    /**
     * true by default, and applied to the title and summary only on API 29 and later.
     */
    private var titleForceDarkAllowed = true
    private var summaryForceDarkAllowed = true


    override fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Lets the superclass read its attributes before this class reads the NearPreference
        // styleable with the same style defaults.
        super.initAttributes(context, attrs, defStyleAttr, defStyleRes)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearPreference,
            defStyleAttr,
            defStyleRes
        )
        // A missing attribute gives null, which makes bind hide the sub-summary.
        subSummary = typedArray.getString(R.styleable.NearPreference_nxSubSummary)

        customEndIcon = DrawableUtil.getTypedArrayDrawable(context, typedArray, R.styleable.NearPreference_nxCustomEndIcon)

        endIconType = typedArray.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleColor = typedArray.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        titleForceDarkAllowed = typedArray.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        summaryForceDarkAllowed = typedArray.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryColor = typedArray.getColorStateList(R.styleable.NearPreference_nxSummaryColor)


        subSummaryColor = typedArray.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        // An absent attribute yields 0 rather than null, and bind ignores 0.
        itemBackgroundRes = typedArray.getResourceId(
                R.styleable.NearPreference_itemBackgroundResource,
                0)

        // Without android:paddingStart in XML or style, this falls back to the
        // nx_preference_padding_theme1 dimension. The same applies to the end.
        paddingStart = typedArray.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )

        paddingEnd = typedArray.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        // The TypedArray is released here and must not be read afterwards.
        typedArray.recycle()
    }

    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        // Running the superclass bind first means the styling below overwrites anything it set on
        // the same views.
        super.onBindViewHolder(preference, view)
        // With id 0 the background is not touched, so the row keeps its current one.
        if (itemBackgroundRes != null && itemBackgroundRes != 0) {
            itemBackgroundRes?.let {
                view.itemView.setBackgroundResource(it)
            }

        }

        // findViewById returns null for ids missing from the layout, and the type checks below
        // then skip that view.
        val subSummaryView = view.findViewById(R.id.sub_summary)
        val doubleRowWidget = view.findViewById(R.id.double_row_widget)
        val titleView = view.findViewById(android.R.id.title)
        val summaryView = view.findViewById(android.R.id.summary)
        val preferenceView = view.findViewById(R.id.nx_preference)


        // Only start and end change, and they flip sides in right-to-left layouts.
        preferenceView?.setPaddingRelative(
            paddingStart,
            preferenceView.paddingTop,
            paddingEnd,
            preferenceView.paddingBottom
        )

        val context: Context = preference.context
        // The fallback color is also set whenever titleColor is null, so a reused view does not
        // keep a previous preference's color.
        if (titleView is TextView) {
            if (titleColor != null) {
                titleView.setTextColor(titleColor)
            } else {
                titleView.setTextColor(resolveColorStateList(context,R.color.nx_color_preference_title_color))
            }
            // The force-dark flag requires API 29, so it is skipped below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                titleView.setForceDarkAllowed(titleForceDarkAllowed)
            }
        }
        if (summaryView is TextView) {
            if (summaryColor != null) {
                summaryView.setTextColor(summaryColor)
            } else {
                summaryView.setTextColor(resolveColorStateList(context,R.color.nx_preference_secondary_text_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryView.setForceDarkAllowed(summaryForceDarkAllowed)
            }
        }
        if (subSummaryView is TextView) {
            // Null and "" both count as empty. GONE removes the view from layout instead of
            // leaving a blank gap.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryView.setVisibility(View.GONE)
            } else {
                subSummaryView.setVisibility(View.VISIBLE)
                subSummaryView.setText(subSummary)
                if (subSummaryColor != null) {
                    subSummaryView.setTextColor(subSummaryColor)
                } else {
                    subSummaryView.setTextColor(resolveColorStateList(context,R.color.nx_preference_sub_summary_text_color))
                }
            }
        }

        if (doubleRowWidget is ImageView) {
            // A custom drawable skips endIconType and keeps the existing layout params.
            if (customEndIcon != null) {
                doubleRowWidget.setImageDrawable(customEndIcon)
            } else {
                // No custom icon: use the built-in end icon chosen by endIconType (1 = next, 2 = more)
                val doubleRowWidgetParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The dp values become pixels and toInt truncates them. At density 3.0, 0dp gives
                // 0 px and 16dp gives 48 px.
                doubleRowWidgetParams.marginEnd = (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f, context.resources.displayMetrics
                )).toInt()
                doubleRowWidgetParams.marginStart = (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f, context.resources.displayMetrics
                )).toInt()
                doubleRowWidget.layoutParams = doubleRowWidgetParams
                // Values other than 1 or 2 clear the drawable but still get the 16dp start
                // margin.
                if (endIconType == 1) {
                    doubleRowWidget.setImageDrawable(
                        DrawableUtil.getDrawableCompat(
                        context, R.drawable.nx_color_btn_next)
                    )
                } else if (endIconType == 2) {
                    doubleRowWidget.setImageDrawable(
                        DrawableUtil.getDrawableCompat(
                        context, R.drawable.nx_color_btn_more)
                    )
                    // The more icon replaces the params with a -4dp end margin, moving it 4dp
                    // toward the end edge. At density 2.0 that is -8 px end and 32 px start.
                    val moreApDoubleRowWidgetParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    moreApDoubleRowWidgetParams.marginEnd =
                        (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            -4f, context.resources.displayMetrics
                        )).toInt()
                    moreApDoubleRowWidgetParams.marginStart =
                        (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f, context.resources.displayMetrics
                        )).toInt()
                    doubleRowWidget.layoutParams = moreApDoubleRowWidgetParams
                } else {
                    doubleRowWidget.setImageDrawable(null)
                }
            }
        }
    }


    @Deprecated("")
     override fun setDrawableRes(drawableRes: Int) {
    }

    override fun setEndIcon(endIcon: Int) {
        endIconType = endIcon
    }

    /**
     * left maps to start padding and right to end padding, in pixels, shown at the next bind.
     */
    override fun setPaddingRange(left: Int, right: Int) {
        paddingStart = left
        paddingEnd = right
    }

     /**
      * null or empty hides the sub-summary from the next bind on.
      */
     override fun setSubSummary(summary: String?) {
        this.subSummary = summary
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        this.summaryForceDarkAllowed = darkAllowed
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleColor = titleColor
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        this.titleForceDarkAllowed = darkAllowed
    }

    /**
     * API 23 and later use the theme-aware Context call. Earlier devices fall back to the
     * Resources call, which takes no theme.
     */
    private fun resolveColorStateList(context: Context, colorResId: Int): ColorStateList {
        val colorsStateListCompat: ColorStateList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorResId)
        } else {
            context.resources.getColorStateList(colorResId)
        }
        return colorsStateListCompat
    }

}
