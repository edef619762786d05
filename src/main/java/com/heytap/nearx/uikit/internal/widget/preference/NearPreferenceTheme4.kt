/*
 * Styles a preference row for theme 4 using the same flow as theme 3. loadAttributes fills fields
 * from the NearPreference styleable, the setters overwrite single fields, and onBindViewHolder
 * copies the fields onto whichever of the title, summary, sub summary, end icon and nx_preference
 * views the row layout contains. Nothing is redrawn when a setter runs; the values appear on the
 * next bind. Unset colors resolve to library color resources, and an unset end icon type shows no
 * icon.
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
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.DrawableUtil

/**
 * @Description: 主题 4
 **/
internal class NearPreferenceTheme4 : NearPreferenceDelegate() {

    // 标题字体颜色
    private var titleColor: ColorStateList? = null
    // 副标题字体颜色
    private var summaryColor: ColorStateList? = null
    // 子副标题字体颜色
    private var subSummaryColor: ColorStateList? = null
    // 背景资源 ID
    private var backgroundResId: Int? = null

    /**
     * Padding in pixels applied with setPaddingRelative, so start and end follow the layout
     * direction (right and left in a right-to-left layout).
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
     * Force dark flags for the title and summary. They default to true and are applied only on API
     * 29 and above.
     */
    private var titleForceDarkAllowed = true
    private var summaryForceDarkAllowed = true

    /**
     * Resolves a default color resource. The M check picks the Context method where it exists and
     * falls back to the deprecated Resources method below API 23.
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
     * Must run before the first bind: until then backgroundResId is null and the other fields keep
     * their initial defaults. The TypedArray is recycled after the last read.
     */
    override fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        super.loadAttributes(context, attrs, defStyleAttr, defStyleRes)
        val array = context.obtainStyledAttributes(attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)
        subSummary = array.getString(R.styleable.NearPreference_nxSubSummary)
        customEndIcon = DrawableUtil.getTypedArrayDrawable(context, array, R.styleable.NearPreference_nxCustomEndIcon)
        // A missing nxEndIcon gives 0, which the bind treats as no icon.
        endIcon = array.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleColor = array.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        titleForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed,true)
        summaryForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed,true)
        summaryColor = array.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = array.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        // The result is 0 when the attribute is absent, and the bind then keeps the existing
        // background.
        backgroundResId = array.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        // The fallback, used for both sides, is the nx_preference_padding_theme1 dimension in
        // pixels.
        paddingStart = array.getDimensionPixelSize(R.styleable.NearPreference_android_paddingStart, context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        paddingEnd = array.getDimensionPixelSize(R.styleable.NearPreference_android_paddingEnd, context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        array.recycle()
    }

    /**
     * Calls the base bind first, then restyles the row from the stored fields. Because holders are
     * recycled, every path assigns a value.
     */
    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        super.onBindViewHolder(preference, view)
        if (backgroundResId == null || backgroundResId != 0){
            backgroundResId?.let { resId ->
                view.itemView.setBackgroundResource(resId)
            }
        }
        // The lookups are nullable because a layout may omit any of these views.
        val subSummaryView : View? = view.findViewById(R.id.sub_summary)
        val endTypeIconView : View? = view.findViewById(R.id.double_row_widget)
        val titleView : View? = view.findViewById(android.R.id.title)
        val summaryView : View? = view.findViewById(android.R.id.summary)
        val nxPreferenceView : View? = view.findViewById(R.id.nx_preference)


        nxPreferenceView?.let {
            it.setPaddingRelative(paddingStart, it.paddingTop, paddingEnd, it.paddingBottom)
        }

        val context = preference.context
        if (titleView is TextView) {
            // A color from the setter or attribute wins; otherwise the library title color
            // resource is used.
            if (titleColor != null) {
                titleView.setTextColor(titleColor)
            } else {
                (titleView as TextView).setTextColor(resolveColorStateList(context, R.color.nx_color_preference_title_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                titleView.setForceDarkAllowed(titleForceDarkAllowed)
            }
        }

        if (summaryView is TextView) {
            if (summaryColor != null) {
                (summaryView as TextView).setTextColor(summaryColor)
            } else { // 默认 ColorStateList
                summaryView.setTextColor(resolveColorStateList(context, R.color.nx_preference_secondary_text_color))
            }

            // Guarded because View.setForceDarkAllowed does not exist before Android Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                summaryView.setForceDarkAllowed(summaryForceDarkAllowed)
            }

        }


        // Sub Summary
        if (subSummaryView is TextView) {
            // Null or empty text hides the view as GONE; otherwise the view is shown with the
            // stored color or the sub summary default.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryView.visibility = View.GONE
            } else {
                subSummaryView.visibility = View.VISIBLE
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
                // A custom drawable takes priority over endIcon and leaves the view's layout
                // params as they are.
                endTypeIconView.setImageDrawable(customEndIcon)
            } else {
                // Built-in icons first get a 16dp start margin and a 0dp end margin; at density
                // 2.0 that is 32 px and 0 px after truncation to Int.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics).toInt()
                params.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
                endTypeIconView.layoutParams = params
                if (endIcon == 1) {
                    endTypeIconView.setImageDrawable(DrawableUtil.getDrawable(context,R.drawable.nx_color_btn_next))
                }else if (endIcon == 2) {
                    // The "more" icon replaces those params with a -4dp end margin (for example,
                    // -8 px at density 2.0) and keeps the 16dp start margin.
                    endTypeIconView.setImageDrawable(DrawableUtil.getDrawable(context,R.drawable.nx_color_btn_more))
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4f, context.resources.displayMetrics).toInt()
                    params.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
                    endTypeIconView.layoutParams = params
                } else {
                    // Covers 0 and any unknown type; clearing the drawable keeps an icon from a
                    // previously bound row from showing.
                    endTypeIconView.setImageDrawable(null)
                }
            }
        }
    }

    // 设置Preference文字部分的边距
    override fun setPadding(left: Int, right: Int) {
        // Only stores the values; nx_preference receives them on the next onBindViewHolder.
        paddingStart = left
        paddingEnd = right
    }

    // 设置Preference最右侧的图标
    // 0 不显示 1 箭头 2 更多
    override fun setEndIconType(endIcon: Int) {
        this.endIcon = endIcon
    }

    @Deprecated("")
    override fun setEndIconRes(drawableRes: Int) {}

    /**
     * An empty or null value hides the sub summary line on the next bind.
     */
    override fun setSubSummary(summary: String?) {
        subSummary = summary
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleColor = titleColor
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        titleForceDarkAllowed = darkAllowed
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        summaryForceDarkAllowed = darkAllowed
    }


}
