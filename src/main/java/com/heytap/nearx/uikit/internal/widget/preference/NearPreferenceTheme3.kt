/*
 * Styles one preference row for theme 3. loadAttributes reads colors, sub summary text, the end
 * icon choice, force dark flags, background and horizontal padding from the NearPreference
 * styleable into fields, and onBindViewHolder later pushes those fields onto the row's views. The
 * setters only overwrite the same fields, so a change reaches the screen on the next bind. Colors
 * left unset fall back at bind time to library color resources, and an unset end icon type shows
 * no icon.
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
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.DrawableUtil

/**
 * @Description: 主题 3
 **/
internal class NearPreferenceTheme3 : NearPreferenceDelegate() {

    // 标题字体颜色
    private var titleColor: ColorStateList? = null
    // 副标题字体颜色
    private var summaryColor: ColorStateList? = null
    // 子副标题字体颜色
    private var subSummaryColor: ColorStateList? = null
    // 背景资源 ID
    private var backgroundResId: Int? = null

    /**
     * Horizontal padding in pixels for the nx_preference container; its top and bottom padding are
     * kept from the layout.
     */
    private var paddingStart = 0
    private var paddingEnd = 0


    // 自定义右侧图标
    private var customEndIcon: Drawable? = null

    // 子副标题文本
    private var subSummary: String? = null

    // 显示哪个类型的右侧图标
    private var endIcon = 0

    /**
     * Passed to setForceDarkAllowed on the title and summary views, but only on Android Q and
     * later.
     */
    private var mTitleForceDarkAllowed = true
    private var mSummaryForceDarkAllowed = true

    /**
     * Context.getColorStateList exists from API 23 (M); older devices go through the deprecated
     * Resources method, which is why the deprecation warning is suppressed. It is used only for
     * default colors when no attribute or setter supplied one.
     */
    @Suppress("DEPRECATION")
    private fun resolveColorStateList(context: Context, @ColorRes colorRes: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorRes)
        } else {
            context.resources.getColorStateList(colorRes)
        }
    }

    /**
     * Calls the base class first, then reads every attribute from one TypedArray; recycle must
     * stay last because the array cannot be read after it. getColorStateList yields null for an
     * absent color, which onBindViewHolder treats as "use the default", and nxEndIcon defaults to
     * 0, meaning no end icon.
     */
    override fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        super.loadAttributes(context, attrs, defStyleAttr, defStyleRes)
        val array = context.obtainStyledAttributes(attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)
        subSummary = array.getString(R.styleable.NearPreference_nxSubSummary)
        customEndIcon = DrawableUtil.getTypedArrayDrawable(context, array, R.styleable.NearPreference_nxCustomEndIcon)
        endIcon = array.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleColor = array.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        mTitleForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed,true)
        mSummaryForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed,true)
        summaryColor = array.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = array.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        backgroundResId = array.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        // When android:paddingStart or paddingEnd is absent, the nx_preference_padding_theme1
        // dimension is used, already converted to whole pixels.
        paddingStart = array.getDimensionPixelSize(R.styleable.NearPreference_android_paddingStart, context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        paddingEnd = array.getDimensionPixelSize(R.styleable.NearPreference_android_paddingEnd, context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        array.recycle()
    }

    /**
     * Rows are recycled, so each branch below writes its view in both cases (a default color,
     * GONE, a null image) rather than leaving a value from an earlier preference.
     */
    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        super.onBindViewHolder(preference, view)
        // Only a nonzero resource id reaches setBackgroundResource. A value of 0, read when
        // itemBackgroundResource is absent, leaves the layout's background in place, and null
        // (loadAttributes not yet run) does nothing.
        if (backgroundResId == null || backgroundResId != 0){
            backgroundResId?.let { resId ->
                view.itemView.setBackgroundResource(resId)
            }
        }
        // Any of these ids may be missing from a given layout, so each lookup is nullable and
        // every use below checks the view's type first.
        val subSummaryView: View? = view.findViewById(R.id.sub_summary)
        val endTypeIconView: View? = view.findViewById(R.id.double_row_widget)
        val titleView: View? = view.findViewById(android.R.id.title)
        val summaryView: View? = view.findViewById(android.R.id.summary)
        val nxPreferenceView: View? = view.findViewById(R.id.nx_preference)


        nxPreferenceView?.let {
            it.setPaddingRelative(paddingStart, it.paddingTop, paddingEnd, it.paddingBottom)
        }

        val context = preference.context
        if (titleView is TextView) {
            if (titleColor != null) {
                titleView.setTextColor(titleColor)
            } else {
                titleView.setTextColor(resolveColorStateList(context, R.color.nx_color_preference_title_color))
            }
            // setForceDarkAllowed was added in API 29; calling it on older versions would fail at
            // runtime.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                titleView.setForceDarkAllowed(mTitleForceDarkAllowed)
            }
        }

        if (summaryView is TextView) {
            if (summaryColor != null) {
                summaryView.setTextColor(summaryColor)
            } else { // 默认 ColorStateList
                summaryView.setTextColor(resolveColorStateList(context, R.color.nx_preference_secondary_text_color))
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                summaryView.setForceDarkAllowed(mSummaryForceDarkAllowed)
            }

        }

        // Sub Summary
        if (subSummaryView is TextView) {
            // isEmpty is true for both null and an empty string, so either one hides the line and
            // removes its space.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryView.visibility = View.GONE
            } else {
                subSummaryView.visibility= View.VISIBLE
                subSummaryView.text = subSummary
                if (subSummaryColor != null) {
                    subSummaryView.setTextColor(subSummaryColor)
                } else { // 默认 ColorStateList
                    subSummaryView.setTextColor(resolveColorStateList(context, R.color.nx_preference_sub_summary_text_color))
                }
            }
        }
        if (endTypeIconView is ImageView) {
            // Custom EndIcon (first priority)
            if (customEndIcon != null) {
                // A custom icon is shown as it is; its layout params are not touched here, so the
                // ones from the layout or an earlier bind remain.
                endTypeIconView.setImageDrawable(customEndIcon)
            } else {
                // Margins for built-in icons are 16dp before the icon and none after. dp is
                // converted with the display density and truncated, so 16dp at density 2.75 gives
                // 44 px.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics).toInt()
                params.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
                endTypeIconView.layoutParams = params
                if (endIcon == 1) {
                    endTypeIconView.setImageDrawable(DrawableUtil.getDrawable(context, R.drawable.nx_color_btn_next))
                }else if (endIcon == 2) {
                    endTypeIconView.setImageDrawable(DrawableUtil.getDrawable(context, R.drawable.nx_color_btn_more))
                    // The "more" icon gets the same 16dp start margin but a -4dp end margin,
                    // pulling it 4dp toward the edge; at density 3.0 that is -12 px.
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4f, context.resources.displayMetrics).toInt()
                    params.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
                    endTypeIconView.layoutParams = params
                } else {
                    // Any other endIcon value, including the default 0, clears the image so that a
                    // recycled row shows no icon.
                    endTypeIconView.setImageDrawable(null)
                }
            }
        }
    }

    // 设置Preference文字部分的边距
    override fun setPadding(left: Int, right: Int) {
        // The values are only stored; the padding is applied to nx_preference on the next bind.
        paddingStart = left
        paddingEnd = right
    }

    // 设置Preference最右侧的图标
    override fun setEndIconType(endIcon: Int) {
        this.endIcon = endIcon
    }

    @Deprecated("")
    override fun setEndIconRes(@DrawableRes drawableRes: Int) {}

    override fun setSubSummary(summary: String?) {
        subSummary = summary
    }

    /**
     * A non-null color here replaces the default title color from the next bind onward.
     */
    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleColor = titleColor
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        mTitleForceDarkAllowed = darkAllowed
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        mSummaryForceDarkAllowed = darkAllowed
    }
}
