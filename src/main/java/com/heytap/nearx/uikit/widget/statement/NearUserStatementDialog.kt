/*
 * Shows a statement dialog as a bottom sheet that cannot be cancelled by touching outside and
 * cannot be dragged. The constructor inflates the layout, binds the views and works out two layout
 * modes from the smallest screen width and the orientation, then calls initView to wire
 * everything. There are two button sets: a stacked confirm button with an exit text, and a
 * side-by-side row for small landscape screens. Setters write text to both sets, and every click
 * goes to one OnStatementButtonListener. onAttachedToWindow and updateLayoutWhileConfigChange
 * re-check the modes and change views only when a mode flips.
 */
package com.heytap.nearx.uikit.widget.statement

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearButtonHelper
import com.heytap.nearx.uikit.utils.NearDarkModeUtils
import com.heytap.nearx.uikit.utils.NearTextSizeUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.panel.PanelConfigUtils

/**
 * 用户声明弹窗
 * 依托[NearBottomSheetDialog]实现，关闭点击外部取消和拖动等功能
 */
open class NearUserStatementDialog(context: Context) : NearBottomSheetDialog(
    context,
    R.style.NXDefaultBottomSheetDialog
) {
    /**
     * These lateinit views are all bound in init before initView runs, so any method that reads
     * them must not be called earlier.
     */
    private lateinit var statementView: TextView
    private lateinit var confirmButton: NearButton
    private lateinit var exitTextView: TextView
    private lateinit var titleView: TextView
    private lateinit var protocolView: TextView
    private lateinit var scrollView: NearMaxHeightScrollView
    /**
     * These hold the last values passed to the setters, and the getters return them instead of
     * reading the views.
     */
    private var titleText: CharSequence? = null
    private var bottomButtonText: CharSequence? = null
    private var exitText: CharSequence? = null
    private var statementText: CharSequence? = null
    private var protocolText: CharSequence? = null
    private var onButtonClickListener: OnStatementButtonListener? = null
    /**
     * Cached mode flags, so updateLayoutForConfig can change visibility or width only when a mode
     * actually changes.
     */
    private var isInSmallLand: Boolean = false
    private var isLargeButtonMode: Boolean = false
    private lateinit var smallLandButtonLayout: LinearLayout
    private lateinit var smallLandConfirmButton: NearButton
    private lateinit var smallLandExitButton: NearButton

    init {
        // With a null root, the root element's layout_* attributes are ignored until
        // setContentView attaches the view.
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.nx_component_full_page_statement_with_protocol, null)
        // The !! throws NullPointerException if the layout lacks this id.
        statementView = inflate.findViewById(R.id.txt_statement)!!
        confirmButton = inflate.findViewById(R.id.btn_confirm)!!
        scrollView = inflate.findViewById(R.id.scroll_text)!!
        NearDarkModeUtils.setForceDarkAllow(scrollView, false)
        exitTextView = inflate.findViewById(R.id.txt_exit)!!
        titleView = inflate.findViewById(R.id.txt_title)!!
        protocolView = inflate.findViewById(R.id.statement_protocol)!!

        smallLandButtonLayout = inflate.findViewById(R.id.small_land_button_layout)!!
        smallLandConfirmButton = inflate.findViewById(R.id.small_land_btn_confirm)!!
        smallLandExitButton = inflate.findViewById(R.id.small_land_btn_exit)!!

        setContentView(inflate)
        // 关闭点击外部取消功能
        super.setCanceledOnTouchOutside(false)

        // 检测小屏断点和横竖屏，确认是否显示小屏横屏按钮以及确认按钮宽度
        val isSmallScreen: Boolean = isSmallScreenWidth(context.resources.configuration)
        // Example: smallest width 400dp in landscape gives isInSmallLand true and
        // isLargeButtonMode false; 600dp in either orientation gives both false.
        isInSmallLand = isSmallScreen && !PanelConfigUtils.isPortrait(context)
        isLargeButtonMode = isSmallScreen && PanelConfigUtils.isPortrait(context)

        // 关闭拖动功能
        behavior.setDraggable(false)
        // 隐藏把手
        dragableLinearLayout.dragView.visibility = View.INVISIBLE
        // This must come after the two flags are set, because initView reads both of them.
        initView()
    }

    // 最小宽度小于480dp视为小屏
    private fun isSmallScreenWidth(configuration: Configuration): Boolean {
        // smallestScreenWidthDp does not change with rotation, so 479 counts as small and 480 does
        // not.
        return configuration.smallestScreenWidthDp < 480
    }

    private fun initView() {
        // setForceDarkAllowed exists only from API 29 (Q), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            statementView.setForceDarkAllowed(false)
        }
        statementView.setTextColor(NearThemeUtil.getAttrColor(statementView.context, R.attr.nxColorSecondNeutral))
        NearTextSizeUtil.adaptTextSize(statementView, 2)
        // Both text views share the single ProtocolLinkMovement instance to handle clickable
        // spans.
        statementView.movementMethod = ProtocolLinkMovement.INSTANCE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            protocolView.setForceDarkAllowed(false)
        }
        protocolView.visibility = View.VISIBLE
        protocolView.setTextColor(NearThemeUtil.getAttrColor(protocolView.context, R.attr.nxColorSecondNeutral))
        NearTextSizeUtil.adaptTextSize(protocolView, 2)
        protocolView.setMovementMethod(ProtocolLinkMovement.INSTANCE)

        // 重设Scroll最大高度，需要减去协议和内边距的高度
        protocolView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Example: a max-height dimension of 300px, a measured protocol height of 40px and top
        // padding of 8px give a scroll height cap of 252px. The protocol view is measured once,
        // here, using its content at construction.
        scrollView.maxHeight =
            scrollView.context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_max_height) - protocolView.measuredHeight - protocolView.paddingTop
        scrollView.setProtocolFixed(true)

        NearTextSizeUtil.adaptTextSize(exitTextView, 4)
        // If no listener is set, the click does nothing.
        exitTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onButtonClickListener?.let {
                    it.onExitButtonClick()
                }
            }

        })
        NearButtonHelper.applyStyle(exitTextView)

        val mLayoutParamsBtnMore: ViewGroup.LayoutParams = confirmButton.layoutParams
        // Small portrait screens get nx_component_statement_button_width; every other case gets
        // nx_component_statement_large_button_width. updateLayoutForConfig repeats this choice.
        mLayoutParamsBtnMore.width =
            if (isLargeButtonMode) confirmButton.context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_button_width) else confirmButton.context.resources.getDimensionPixelOffset(
                R.dimen.nx_component_statement_large_button_width
            )
        // The params object is changed in place, and setting it again asks for a new layout with
        // the new width.
        confirmButton.setLayoutParams(mLayoutParamsBtnMore)
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onButtonClickListener?.let {
                    it.onBottomButtonClick()
                }
            }
        })

        // The small-landscape buttons fire the same callbacks as the main pair, so the listener
        // sees the same events whichever set is showing.
        smallLandConfirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onButtonClickListener?.let {
                    it.onBottomButtonClick()
                }
            }
        })
        smallLandExitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onButtonClickListener?.let {
                    it.onExitButtonClick()
                }
            }
        })
        // 切换按钮显示
        applySmallLandVisibility(isInSmallLand)
    }

    /**
     * Only one set is visible at a time: either the main confirm button with the exit text, or the
     * side-by-side row.
     */
    private fun applySmallLandVisibility(isInSmallLandMode: Boolean) {
        exitTextView.visibility = if (isInSmallLandMode) View.GONE else View.VISIBLE
        confirmButton.visibility = if (isInSmallLandMode) View.GONE else View.VISIBLE
        smallLandButtonLayout.visibility = if (isInSmallLandMode) View.VISIBLE else View.GONE
    }

    /**
     * This reads the configuration it is given rather than the context's, so it can use the new
     * configuration during a change.
     */
    private fun updateLayoutForConfig(configuration: Configuration) {
        // 确认是否需要修改返回按钮和确认按钮
        val inSmallLand = isSmallScreenWidth(configuration) && !PanelConfigUtils.isPortraitConfiguration(configuration)
        // Visibility is changed only when the mode flips, which avoids relayouts when rotation
        // keeps the same mode.
        if (isInSmallLand != inSmallLand) {
            isInSmallLand = inSmallLand;
            applySmallLandVisibility(inSmallLand)
        }
        // 确认确认按钮大小
        val largeButtonMode =
            isSmallScreenWidth(configuration) && PanelConfigUtils.isPortraitConfiguration(configuration)
        // The same width rule as in initView, applied only when large-button mode changes.
        if (isLargeButtonMode != largeButtonMode) {
            isLargeButtonMode = largeButtonMode
            val mLayoutParamsBtnMore: ViewGroup.LayoutParams = confirmButton.layoutParams
            mLayoutParamsBtnMore.width =
                if (isLargeButtonMode) confirmButton.context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_button_width) else confirmButton.context.resources.getDimensionPixelOffset(
                    R.dimen.nx_component_statement_large_button_width
                )
            confirmButton.setLayoutParams(mLayoutParamsBtnMore)
        }
    }


    /**
     * This returns the stored value, which is null until the matching setter has been called.
     */
    public fun getBottomButtonText(): CharSequence? {
        return bottomButtonText
    }

    fun getExitText(): CharSequence? {
        return exitText
    }

    fun getOnButtonClickListener(): OnStatementButtonListener? {
        return onButtonClickListener
    }

    fun getProtocolText(): CharSequence? {
        return protocolText
    }

    fun getStatementText(): CharSequence? {
        return statementText
    }

    fun getTitleText(): CharSequence? {
        return titleText
    }

    /**
     * Each resource-id overload looks up the string through the dialog context and then calls the
     * CharSequence overload.
     */
    fun setBottomButtonText(s: Int) {
        setBottomButtonText(this.context.getString(s))
    }

    /**
     * Both button sets get the text, so switching modes never shows a stale or empty label.
     */
    fun setBottomButtonText(s: CharSequence?) {
        bottomButtonText = s
        confirmButton.setText(s)
        smallLandConfirmButton.setText(s)
    }

    fun setExitText(exitText: Int) {
        setExitText(this.context.getString(exitText))
    }

    /**
     * The exit text goes both to the text view and to the small-landscape exit button.
     */
    fun setExitText(exitText: CharSequence?) {
        this.exitText = exitText
        exitTextView.setText(exitText)
        smallLandExitButton.setText(exitText)
    }

    fun setProtocolText(protocolText: Int) {
        setProtocolText(this.context.getString(protocolText))
    }

    fun setProtocolText(protocolText: CharSequence?) {
        this.protocolText = protocolText
        // Setting the text does not recompute the scroll height cap set in initView.
        protocolView.setText(protocolText)
    }

    fun setStatementText(statementText: Int) {
        setStatementText(this.context.getString(statementText))
    }

    /**
     * The modes are re-checked on attach, because the configuration may have changed between
     * construction and showing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLayoutForConfig(this.context.resources.configuration)
    }

    fun setStatementText(statementText: CharSequence?) {
        this.statementText = statementText
        statementView.text = statementText
    }

    fun setTitleText(titleText: Int) {
        setTitleText(this.context.getString(titleText))
    }

    fun setTitleText(titleText: CharSequence?) {
        this.titleText = titleText
        titleView.text = titleText
    }

    fun setOnButtonClickListener(onButtonClickListener: OnStatementButtonListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    /**
     * The parent's handling runs first, then the button modes are re-checked against the new
     * configuration.
     */
    override fun updateLayoutWhileConfigChange(configuration: Configuration) {
        super.updateLayoutWhileConfigChange(configuration)
        updateLayoutForConfig(configuration)
    }

    /**
     * The listener gets confirm and exit clicks from either button set; the dialog does not
     * dismiss itself on these clicks.
     */
    interface OnStatementButtonListener {

        /**
         * 点击了底部确认按钮后的回调
         */
        fun onBottomButtonClick()

        /**
         * 点击了退出按钮后的回调
         */
        fun onExitButtonClick()

    }
}
