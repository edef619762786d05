/*
 * A FrameLayout that hosts a bottom navigation bar. It builds a menu, a presenter and one of three
 * menu views, picked by a styled type attribute, and then passes styling, tip and selection calls
 * on to that menu view. A tap on a menu item goes from the menu into menuCallback, which checks
 * the reselect and select listeners before it moves the selection in the menu view. Init binds the
 * presenter to the menu view and the menu before any menu is inflated, and it sets the menu
 * callback and the alpha animators last. The menu resource id is kept so the items can be rebuilt
 * after a configuration change, and SavedState carries the presenter state across save and
 * restore.
 */
package com.heytap.nearx.uikit.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter
import com.heytap.nearx.uikit.internal.widget.navigation.TabNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.ToolNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.TintHelper

import java.util.HashMap

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * NearBottomNavigationView for displaying selectable items.
 *
 * <p>NearBottomNavigationView can use {@link #setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener) }
 * to set an item selection listener.
 *
 * <p>nxIconColor , nxTextColor , nxBackground can be used to custom the icon, text and background respectively.
 *
 * <p>NearBottomNavigationView can use {@link #setTipNumber(int, int, int)} and {@link #setTipText(int, String, int)}
 * to custom the tip of  item.
 *
 * <p>Developers can use {@link #setAnimationType(int)} to set animation about NearBottomNavigationView,
 * used by {@link #ANIMATION_SHOW} and {@link #ANIMATION_HIDE}.
 */
@Suppress("NAME_SHADOWING")
open class NearBottomNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These are the alpha end points of the show and hide animators. They are read only once, in
     * createAlphaAnimators, so changing hiddenAlpha afterwards has no effect on animators that
     * already exist.
     */
    private val shownAlpha: Float = 1.0f
    private var hiddenAlpha: Float = 0.0f

    private val presenter: NavigationPresenter = NavigationPresenter()

    /**
     * If the navigation delegate is not a TintHelper, this cast throws a ClassCastException during
     * construction. The helper supplies the default icon text space, icon tint and text color when
     * the attributes leave them unset.
     */
    private val tintHelper: TintHelper =
        Delegates.getNavigationDelegate() as TintHelper

    /**
     * The inflater is created on the first inflateMenu call and uses the view's own context.
     */
    private val menuInflater: MenuInflater by lazy { MenuInflater(context) }

    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null
    private var bitmap: Bitmap? = null
    var onConfigChangedListener: OnConfigChangedListener? = null

    private var pendingCount = 0

    private var dividerView: ImageView? = null

    /**
     * This map is created on first use by findViewCached and emptied by clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null


    interface OnNavigationItemSelectedListener {
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    interface OnNavigationItemReselectedListener {
        fun onNavigationItemReselected(item: MenuItem)
    }

    interface OnAnimatorListener {
        fun onShowAnimationEnd()
        fun onHideAnimationEnd()
    }

    private var onNavigationItemSelectedListener: OnNavigationItemSelectedListener? = null
    private var onNavigationItemReselectedListener: OnNavigationItemReselectedListener? = null
    private var onAnimatorListener: OnAnimatorListener? = null


    interface OnConfigChangedListener {
        fun onConfigChanged(config: Configuration?)
    }

    /**
     * The menu calls this for every item action, including the ones selectedItemId triggers
     * through performItemAction. Returning true means the action was handled, and false lets the
     * caller mark the item checked.
     */
    private val menuCallback: MenuBuilder.Callback = object : MenuBuilder.Callback {
        override fun onMenuItemSelected(
            menu: MenuBuilder,
            item: MenuItem
        ): Boolean {
            // Reselection is checked first. When a reselect listener exists and the tapped item is
            // already selected, the tap is consumed here and the select listener is never asked.
            onNavigationItemReselectedListener?.let {
                if (item.itemId == selectedItemId) {
                    it.onNavigationItemReselected(item)
                    return true
                }
            }

            onNavigationItemSelectedListener?.let {
                // A false answer from the selected listener returns true to the menu, which
                // reports the item action as performed, so the setter of selectedItemId does not
                // mark the item checked, and the menu view selection stays where it was.
                if (!it.onNavigationItemSelected(item)) {
                    return true
                }
            }
            // This line is reached only when there is no select listener or the listener accepted
            // the item. Returning false then lets the selectedItemId setter check the item.
            mMenuView.updateSelectedItem(item)

            return false
        }

        override fun onMenuModeChange(menu: MenuBuilder) = Unit

    }

    @MenuRes
    private var menuResId = -1

    /**
     * This is assigned once in init from navigationType. A value of 0 gives the tool view, 1 gives
     * the tab view and any other value gives the enlarge view. Every styling, tip and selection
     * call on this class ends up here.
     */
    val mMenuView: BottomNavigationMenuView

    var itemBackgroundResource: Int
        @DrawableRes get() = mMenuView.getItemBackgroundRes()
        set(@DrawableRes resId) = mMenuView.setItemBackgroundRes(resId)

    /**
     * This is a var because bindMenu can swap in a menu supplied by the caller.
     */
    private var menu: MenuBuilder

    var itemIconTintList: ColorStateList?
        get() = mMenuView.getIconTintList()
        set(tint) = mMenuView.setIconTintList(tint)

    var itemTextColor: ColorStateList?
        get() = mMenuView.getItemTextColor()
        set(textColor) = mMenuView.setItemTextColor(textColor)

    /**
     * The getter reads the selection from the menu view. The setter runs the item through the
     * menu, which calls menuCallback, and checks the item only if the callback returns false. An
     * id with no matching item does nothing. If a select listener rejects the item, the callback
     * returns true and the item stays unchecked.
     */
    @get:IdRes
    var selectedItemId: Int
        get() = mMenuView.getSelectedItemId()
        set(@IdRes itemId) {
            val item = menu.findItem(itemId)
            if (item != null && !menu.performItemAction(item, presenter, 0)) {
                item.setChecked(true)
            }
        }

    /**
     * This is nullable, and updateItemHeight treats null the same as any type other than 0.
     */
    private var navigationType: Int? = null

    init {
        // FrameLayout skips onDraw by default, so this flag lets the view draw itself.
        setWillNotDraw(false)
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearBottomNavigationView,
            defStyleAttr,
            0
        )

        // The default comes from the companion value 1, so a layout without the attribute gets the
        // tab view.
        navigationType =
                attributes.getInt(R.styleable.NearBottomNavigationView_nxNavigationType, defaultNavigationType)

        // This value is read for every type, but only the tab view receives it, below.
        val navigationIconTextSpace = attributes.getDimension(
            R.styleable.NearBottomNavigationView_nxNavigationIconTextSpace,
            tintHelper.getNavigationIconTextSpace(context).toFloat()
        ).toInt()

        menu = BottomNavigationMenu(getContext())
        mMenuView = when (navigationType) {
            0 -> ToolNavigationMenuView(context)
            1 -> TabNavigationMenuView(context)
            else -> EnlargeNavigationMenuView(context)
        }

        if (mMenuView is TabNavigationMenuView) {
            mMenuView.setNavigationIconTextSpace(navigationIconTextSpace)
        }

        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        mMenuView.setLayoutParams(params)
        // The presenter is wired to the menu view and the menu before initForMenu and before any
        // inflation, so the first updateMenuView already has a view to fill. MenuBuilder stores
        // and restores presenter state by presenter id, so the id set here links
        // onSaveInstanceState with onRestoreInstanceState.
        presenter.setMenuView(mMenuView)
        presenter.setId(defaultPresenterType)

        mMenuView.setPresenter(presenter)

        menu.addMenuPresenter(presenter)

        val context2 = getContext()

        presenter.initForMenu(context2, menu)
        // Turning off clipping lets the children draw outside their own bounds and outside this
        // view's padding.
        setClipChildren(false)
        setClipToPadding(false)

        //set itemIconTint and itemTextColor
        if (attributes.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            mMenuView.setIconTintList(
                attributes.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxIconColor
                )
            )
        } else {
            // When the nxIconColor attribute is missing, the tint helper applies its default icon
            // tint. The text color below falls back the same way.
            tintHelper.applyIconTint(mMenuView)
        }

        if (attributes.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            mMenuView.setItemTextColor(
                attributes.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxTextColor
                )
            )
        } else {
            tintHelper.applyTextColor(mMenuView)
        }

        // Type 0, the tool view, uses its own item height dimension, and every other type uses the
        // shared one. updateItemHeight repeats this choice after a configuration change.
        val itemHeight: Int = if (navigationType == 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        }

        // When nxTextSize is not set, the item text size falls back to the tip text size
        // dimension.
        val defaultValue = resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
        val itemTextSize =
            attributes.getDimensionPixelSize(R.styleable.NearBottomNavigationView_nxTextSize, defaultValue)

        val displayScreen = resources
        val fontScale = displayScreen.configuration.fontScale

        val itemBackgroundRes = attributes.getResourceId(
            R.styleable.NearBottomNavigationView_nxBackground, if (navigationType == 0)
                R.drawable.nx_color_bottom_tool_navigation_item_bg
            else
                0
        )

        // The tip type (default -1) and tip number (default 0) are applied only after a menu is
        // inflated from nxMenu, because the tips attach to existing items.
        val tipType = attributes.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)

        val tipNumber = attributes.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)

        mMenuView.setItemTextSize(itemTextSize)
        mMenuView.setItemHeight(itemHeight)
        if (navigationType == 0) {
            mMenuView.setItemBackgroundRes(itemBackgroundRes)
        }
        // This inflation runs before the menu callback is set at the end of init.
        if (attributes.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            this.inflateMenu(attributes.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0))
            mMenuView.initTips(tipNumber, tipType)
        }

        val toolViewBackgroundResource =
            attributes.getResourceId(R.styleable.NearBottomNavigationView_nxToolNavigationViewBg, 0)

        val tabViewBackgroundResource =
            attributes.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg, 0)

        // The per-type background and the divider are added only when no background came from the
        // layout or style. If one was supplied, no divider is created and setDividerColor does
        // nothing.
        if (background == null) {
            if (navigationType == 0) {
                setBackgroundResource(toolViewBackgroundResource)
            } else {
                setBackgroundResource(tabViewBackgroundResource)
            }
            addDividerView(context)
        }
        attributes.recycle()
        menu.setCallback(this.menuCallback)
        // The menu view is added after the divider, so it is drawn on top of it. It reuses the
        // centered wrap-content params built above.
        addView(mMenuView, params)
        createAlphaAnimators()
    }

    /**
     * The divider is a full-width ImageView whose image is a color resource, sized to the shadow
     * height dimension. With default FrameLayout params it sits at the top edge.
     */
    private fun addDividerView(context: Context) {
        dividerView = ImageView(context)
        dividerView!!.setImageResource(R.color.NXcolor_navigation_divider)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            dividerView!!.resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_shadow_height)
        )
        this.addView(dividerView, params)
    }

    /**
     * This builds one animator for fading in and one for fading out on this view's alpha. Both are
     * linear and take their duration from the menu view companion. Android also calls
     * onAnimationEnd after a cancel, so the listener callbacks below run for cancelled animations
     * too.
     */
    private fun createAlphaAnimators() {
        val config = BottomNavigationMenuView.Companion
        showAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, hiddenAlpha, shownAlpha)

        showAnimator!!.interpolator = LinearInterpolator()
        showAnimator!!.duration = config.getAnimationDuration()
        showAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                onAnimatorListener?.onShowAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit

        })

        hideAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, shownAlpha, hiddenAlpha)
        hideAnimator!!.interpolator = LinearInterpolator()
        hideAnimator!!.duration = config.getAnimationDuration()
        hideAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                onAnimatorListener?.onHideAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit

        })
    }

    /**
     * The item height is chosen as in init, using the current resources, so it can change after a
     * configuration change.
     */
    private fun updateItemHeight() {
        val height: Int = if (navigationType == null || navigationType != 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        }

        mMenuView.setItemHeight(height)
    }

    /**
     * Set item tip number with size and margin
     *
     * @param position    the index of item
     * @param tips        the tip number
     * @param tipsType    the tip type
     * @param width       tip width
     * @param height      tip height
     * @param marginStart margin start
     * @param marginTop   margin top
     * @param textSize    tip text size
     * @param radius      tip radius
     */
    fun setTipWithSizeMargin(
        position: Int, tips: Int, tipsType: Int, width: Int, height: Int,
        marginStart: Int, marginTop: Int, textSize: Int, radius: Int
    ) {
        // position is the item index. The menu view handles both the range check and the drawing.
        mMenuView.setTipsNumberWithSize(
            position,
            tips,
            tipsType,
            width,
            height,
            marginStart,
            marginTop,
            textSize,
            radius
        )
    }

    /**
     * set tip text
     * @param position position
     * @param tips tip text
     * @param tipsType tip type
     */
    fun setTipText(position: Int, tips: String, tipsType: Int) {
        // This is the text version of setTipNumber, and it passes through to the menu view
        // unchanged.
        mMenuView.setTipsText(position, tips, tipsType)
    }

    /**
     * set tip number
     * @param position position
     * @param tips tip number
     * @param tipsType tip type
     */
    fun setTipNumber(position: Int, tips: Int, tipsType: Int) {
        mMenuView.setTipsNumber(position, tips, tipsType)
    }

    /**
     * set tip with margin
     * @param position position
     * @param tips tip number
     * @param tipsType tip type
     * @param marginStart margin start
     * @param marginTop margin top
     * @param textSize tip text size
     * @param radius tip radius
     */
    fun setTipWithMargin(position: Int, tips: Int, tipsType: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        mMenuView.setTipsNumberWithMargin(
            position,
            tips,
            tipsType,
            marginStart,
            marginTop,
            textSize,
            radius
        )

    }

    /**
     * set tip text with margin
     * @param position position
     * @param tips tip text
     * @param tipsType tip type
     * @param marginStart margin start
     * @param marginTop  margin top
     * @param textSize tip text size
     * @param radius tip radius
     */
    fun setTipTextWithMargin(position: Int, tips: String, tipsType: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        mMenuView.setTipsTextWithMargin(
            position,
            tips,
            tipsType,
            marginStart,
            marginTop,
            textSize,
            radius
        )
    }

    /**
     * set tip text with size and margin
     * @param position position
     * @param tips tip text
     * @param tipsType tip type
     * @param width tip width
     * @param height tip height
     * @param marginStart margin start
     * @param marginTop margin top
     * @param textSize tip text size
     * @param radius tip radius
     */
    fun setTipTextWithSize(position: Int, tips: String, tipsType: Int, width: Int, height: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        mMenuView.setTipsTextWithSize(
            position,
            tips,
            tipsType,
            width,
            height,
            marginStart,
            marginTop,
            textSize,
            radius
        )
    }


    /**
     * The limit comes from BottomNavigationMenu, not from this instance's current menu.
     */
    fun getMaxItemCount(): Int {
        return BottomNavigationMenu.getMaxItemCount()
    }

    /**
     * This returns the current menu, which is the one passed to bindMenu if that has been called.
     */
    fun getMenu(): Menu {
        return menu
    }

    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        onNavigationItemSelectedListener = listener
    }

    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        onNavigationItemReselectedListener = listener
    }

    /**
     * The parameter is non-null, so this setter can replace the animation listener but cannot
     * clear it.
     */
    fun setOnAnimatorListener(listener: OnAnimatorListener) {
        onAnimatorListener = listener
    }

    /**
     * This takes an item index, while selectedItemId takes an item id.
     */
    fun selectItem(itemPosition: Int) {
        mMenuView.selectItem(itemPosition)
    }

    fun refreshItems() {
        mMenuView.refreshItems()
    }

    fun findItemView(item: MenuItem): MenuView.ItemView? {
        return mMenuView.findItemView(item)
    }

    /**
     * The steps run in order: the item height is recomputed, then the menu is re-inflated from the
     * stored resource id, and only then is the listener told. So the listener sees the rebuilt
     * items. Nothing is re-inflated if inflateMenu has never run.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateItemHeight()
        reloadMenu()
        onConfigChangedListener?.onConfigChanged(newConfig)
    }

    /**
     * Presenter updates are suspended while the old items are cleared and the new ones inflated,
     * and then one forced update rebuilds the menu view. Clearing first keeps a second inflation
     * from adding items twice. Calling this always leaves updates resumed, even if
     * setUpdateSuspended(true) was called before.
     */
    fun inflateMenu(resId: Int) {
        menuResId = resId
        presenter.setUpdateSuspended(true)
        if (menu.size() > 0) {
            menu.clear()
            mMenuView.clearItems()
        }

        menuInflater.inflate(resId, menu)

        presenter.setUpdateSuspended(false)
        presenter.updateMenuView(true)
    }

    /**
     * A state that is not a SavedState goes straight to super. Any exception during restore,
     * including a missing presenter bundle reaching the !!, is caught and printed rather than
     * thrown.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
                return
            }
            super.onRestoreInstanceState(state.superState)
            menu.restorePresenterStates(state.menuPresenterState!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Presenter state is saved only when the superclass returns a state. Otherwise this returns
     * null and nothing is saved.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        if (superState != null) {
            val state = SavedState(superState)
            state.menuPresenterState = Bundle()
            menu.savePresenterStates(state.menuPresenterState!!)
            return state
        }
        return null
    }

    /**
     * The callback is attached only to a BottomNavigationMenu that has none. Any other MenuBuilder
     * keeps whatever callback it has. menuResId is left as it is, so a later reloadMenu inflates
     * into the bound menu.
     */
    fun bindMenu(context: Context, menu: MenuBuilder) {
        if (menu is BottomNavigationMenu) {
            if (menu.getCallback() == null) {
                menu.setCallback(menuCallback)
            }
        }

        this.menu = menu
        presenter.initForMenu(context, menu)
        mMenuView.setPresenter(presenter)
        this.menu.addMenuPresenter(this.presenter)
        presenter.updateMenuView(true)
    }

    /**
     * The default argument is the last id passed to inflateMenu. The value -1 means no menu was
     * ever inflated, and then the call does nothing.
     */
    fun reloadMenu(@MenuRes menuResId: Int = this.menuResId) {
        if (menuResId != -1) {
            inflateMenu(menuResId)
        }
    }

    /**
     * Value 1 starts the fade-in and value 2 starts the fade-out. Other values are ignored, and
     * neither animator cancels the other.
     */
    fun setAnimationType(animationType: Int) {
        if (animationType == ANIMATION_SHOW) {
            showAnimator!!.start()
        } else if (animationType == ANIMATION_HIDE) {
            hideAnimator!!.start()
        }
    }

    /**
     * The divider exists only when init added it, which happens only if the view had no
     * background.
     */
    fun setDividerColor(dividerColorRes: Int) {
        if (dividerView != null) {
            dividerView!!.setImageResource(dividerColorRes)
        }
    }


    /**
     * The index goes to both enlarge setters on the menu view. Views of other types ignore the
     * call.
     */
    fun setEnlargeIndex(enlargeIndex: Int) {
        if (mMenuView is EnlargeNavigationMenuView) {
            mMenuView.setEnlargeIndex(enlargeIndex)
            mMenuView.setEnlargeItemIndex(enlargeIndex)
        }
    }

    fun setNeedTextAnim(needTextAnim: Boolean) {
        mMenuView.setNeedTextAnim(needTextAnim)
    }

    /**
     * While updates are suspended, the presenter does not rebuild the menu view. inflateMenu
     * resumes updates regardless of this setting.
     */
    fun setUpdateSuspended(updateSuspended: Boolean) {
        presenter.setUpdateSuspended(updateSuspended)
    }

    fun setItemBackgroundAt(@DrawableRes imgRes: Int, position: Int) {
        mMenuView.setItemBackgroundAt(imgRes, position)
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        private val DISABLED_STATE_SET = intArrayOf(-android.R.attr.state_enabled)

        /**
         * These defaults choose the presenter id (3) and the menu view type (1, the tab view) used
         * in init.
         */
        private var defaultPresenterType = 3
        private var defaultNavigationType = 1

        /**
         * Outside code reads these codes through getAnimationShowType and getAnimationHideType, to
         * pass them to setAnimationType.
         */
        private var ANIMATION_SHOW = 1

        private var ANIMATION_HIDE = 2

        fun getAnimationShowType(): Int {
            return ANIMATION_SHOW
        }

        fun getAnimationHideType(): Int {
            return ANIMATION_HIDE
        }
    }

    /**
     * This adds the presenter state bundle on top of the superclass state held by AbsSavedState.
     */
    class SavedState : AbsSavedState {
        var menuPresenterState: Bundle? = null

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel) : super(source)

        constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
            readFromParcel(source, loader)
        }

        private fun readFromParcel(`in`: Parcel, loader: ClassLoader) {
            // The bundle is read from the same position where writeToParcel wrote it, right after
            // the super state.
            this.menuPresenterState = `in`.readBundle(SavedState::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeBundle(this.menuPresenterState)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun createFromParcel(`in`: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(`in`, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The map is keyed by view id. For example, the first call for an id runs findViewById and
     * stores the result, and later calls return the stored view without a search. A null result is
     * stored too, but it counts as a miss, so the next call searches again. Cached views stay in
     * the map until clearViewCache, even after they leave the hierarchy.
     */
    fun findViewCached(id : Int) : View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    /**
     * This does nothing if findViewCached has never created the map.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }


}
