package com.heytap.nearx.uikit.widget.navigation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu

/**
 * @使用场景: 底部导航栏增加凸起控件
 *  1、在布局中使用 <com.heytap.nearx.uikit.widget.navigation.NearBottomNavigationEnlargeView
 *  menu
 *      iconColor
 *      textColor
 *      textSize
 *      tipsType
 *      tipsNumber
 *      tabNavigationViewBg
 *      enlargeNavigationViewBg
 *
 *
 *   2、在代码中设置
 *      setEnlargeIndex(...);
 *      setItemIconTintList(...);
 *      setItemTextColor(...);
 */

class NearBottomNavigationEnlargeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private var SHOW_ANIMATION_TYPE = 1
        private var HIDE_ANIMATION_TYPE = 2
        private val presenterMode = 3

        fun getShowAnimationType(): Int {
            return SHOW_ANIMATION_TYPE
        }

        fun getHideAnimationType(): Int {
            return HIDE_ANIMATION_TYPE
        }
    }


    private val maxAlpha = 1.0f
    private var minAlpha = 0.0f
    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null
    private var navigationItemSelectedListener: OnNavigationItemSelectedListener? = null
    private var dividerView: ImageView? = null
    private var navigationItemReselectedListener: OnNavigationItemReselectedListener? = null
    private var animatorListener: OnAnimatorListener? = null
    private var enlargeCheckListener: OnEnlargeCheckListener? = null
    private val presenter = NavigationPresenter()
    private var checkEnlarge = false
    private var contentLayout: FrameLayout? = null
    private val menuView: BottomNavigationMenuView
    private var menu: MenuBuilder
    private val menuCallback: MenuBuilder.Callback
    private val menuInflater: MenuInflater by lazy { MenuInflater(context) }

    @DrawableRes
    private var tabBgRes: Int? = null

    @DrawableRes
    private var enlargeBgRes: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.nx_bottom_navigation_enlarge, this)
        setWillNotDraw(false)

        contentLayout = findViewById(R.id.fl_content)
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.NearBottomNavigationView, defStyleAttr,
                0)

        menu = BottomNavigationMenu(context)
        val params = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        menuView = EnlargeNavigationMenuView(context).apply {
            this.layoutParams = params
        }
        // The presenter is linked to the menu view and the menu before initForMenu, so
        // initialisation can reach both.
        presenter.apply {
            this.setMenuView(menuView)
            this.setPresenterMode(presenterMode)
            menuView.setPresenter(this)
            menu.addMenuPresenter(this)
            initForMenu(getContext(), menu)
        }

        // Clipping is turned off so that children may draw outside the bounds of this view and of
        // its padding.
        clipChildren = false
        clipToPadding = false

        if (a.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            menuView.setIconTintList(a.getColorStateList(R.styleable.NearBottomNavigationView_nxIconColor))
        }

        if (a.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            menuView.setItemTextColor(a.getColorStateList(R.styleable.NearBottomNavigationView_nxTextColor))
        }

        val mItemHeight = resources.getDimensionPixelSize(R.dimen.nx_navigation_enlarge_height)
        val mTextSize = resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
        val textSize = a.getDimensionPixelSize(R.styleable.NearBottomNavigationView_nxTextSize, mTextSize)
        val tipsType = a.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
        val tipsNumber = a.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)
        menuView.setItemTextSize(textSize)
        menuView.setItemHeight(mItemHeight)

        // Text size and item height are set before the menu is inflated, so the first item views
        // are built with them.
        if (a.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            this.inflateMenu(a.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0))
            // Tips are set up only after the menu from attributes has been inflated, because they
            // apply to existing items. With no menu attribute, tipsType and tipsNumber are
            // ignored.
            menuView.initTips(tipsNumber, tipsType)
        }

        tabBgRes = a.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg, 0)
        enlargeBgRes = a.getResourceId(R.styleable.NearBottomNavigationView_nxEnlargeNavigationViewBg, 0)
        // The tab background goes on the inner content layout, and only when this view has no
        // background of its own. getResourceId returns 0 when the attribute is absent, so tabBgRes
        // is set but holds 0 in that case.
        if (background == null) {
            tabBgRes?.let { contentLayout?.setBackgroundResource(it) }
        }
        a.recycle()

        // The callback is attached after the attribute menu is inflated, so inflating that menu
        // does not trigger selection handling.
        menuCallback = object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                // The enlarged state is decided by comparing the enlarge index with the item's
                // order, not its position in the menu, so menu items need order values that match
                // the index given to setEnlargeIndex.
                val isReselect = navigationItemReselectedListener != null && item.itemId == this@NearBottomNavigationEnlargeView.getSelectedItemId()
                // The selection listener is asked first. When it rejects the item, the view
                // selection and the enlarged state stay as they are.
                val rejected = !isReselect && navigationItemSelectedListener != null
                        && !(navigationItemSelectedListener?.onNavigationItemSelected(item) ?: false)
                if (!rejected) {
                    checkEnlarge = menuView.getEnlargeItemIndex() == item.order
                    updateEnlargeState()
                    enlargeCheckListener?.onEnlargeCheckChanged(menuView.getEnlargeItemIndex() == item.order)
                }
                // A reselect is reported only when a reselect listener is set. It returns true
                // without calling selectItem, so the current selection and layout stay as they
                // are.
                return if (isReselect) {
                    navigationItemReselectedListener?.onNavigationItemReselected(item)
                    true
                } else {
                    // The item is selected in the view only when it is not rejected. The callback
                    // returns true only when a selection listener exists and rejects the item, and
                    // it returns false when there is no listener or the listener accepts.
                    if (!rejected) menuView.selectItem(item)
                    rejected
                }
            }

            override fun onMenuModeChange(menu: MenuBuilder) {

            }

        }

        menu.setCallback(menuCallback)

        // The same bottom-aligned wrap-content params are passed again when the menu view is
        // added.
        addView(menuView, params)
        setupAnimators()
    }

    /**
     * 提示tips数字和位置
     *
     * @param position    item位置
     * @param tips        数字
     * @param tipsType    提示类型
     * @param width       宽度
     * @param height      高度
     * @param marginStart start距离
     * @param marginTop   top距离
     * @param textSize    字体大小
     * @param radius      半径
     */
    fun setTipsNumberWithSize(position: Int, tips: Int, tipsType: Int, width: Int, height: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        menuView.setTipsNumberWithSize(position, tips, tipsType, width, height, marginStart, marginTop, textSize, radius)
    }

    /**
     * 提示text数字和位置
     *
     * @param position   item位置
     * @param tips       text
     * @param tipsType   提示类型
     */
    fun setTipsText(position: Int, tips: String, tipsType: Int) {
        menuView.setTipsText(position, tips, tipsType)
    }

    /**
     * 提示text数字和位置 和样式
     *
     * @param position    item位置
     * @param tips        text
     * @param tipsType    提示类型
     * @param marginStart start距离
     * @param marginTop   top距离
     * @param textSize    字体大小
     * @param radius      半径
     */
    fun setTipsTextWithStyle(position: Int, tips: String, tipsType: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        menuView.setTipsTextWithStyle(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    /**
     * 提示text数字和位置 和样式
     *
     * @param position    item位置
     * @param tips        text
     * @param tipsType    提示类型
     * @param width       宽度
     * @param height      高度
     * @param marginStart start距离
     * @param marginTop   top距离
     * @param textSize    字体大小
     * @param radius      半径
     */
    fun setTipsTextWithSize(position: Int, tips: String, tipsType: Int, width: Int, height: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        menuView.setTipsTextWithSize(position, tips, tipsType, width, height, marginStart, marginTop, textSize, radius)
    }

    /**
     * @return the background resource of the bottom navigation items.
     */
    @DrawableRes
    fun getItemBackgroundResource(): Int {
        return menuView.getItemBackgroundRes()
    }

    /**
     * @return the tint which is applied to our item icons
     * @see setItemIconTintList
     */
    fun getItemIconTintList(): ColorStateList? {
        return menuView.iconTintList
    }

    /**
     * @return the tint which is applied to our item text
     */
    fun getItemTextColor(): ColorStateList? {
        return menuView.getItemTextColor()
    }

    /**
     * @return Returns the maximum number of bottom navigation menu items
     */
    fun getMaxItemCount(): Int {
        return BottomNavigationMenu.MAX_ITEM_COUNT
    }


    fun getMenu(): Menu {
        return menu
    }

    /**
     * @return The currently selected menu item ID.
     * @see setSelectedItemId
     */
    @IdRes
    fun getSelectedItemId(): Int {
        return menuView.getSelectedItemId()
    }

    /**
     * After a configuration change, the enlarged or normal layout and background are applied
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateEnlargeState()
    }


    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
                return
            }
            super.onRestoreInstanceState(state.superState)
            // The enlarge flag is restored and applied before the menu presenters restore their
            // own state, so the layout and background match the saved selection.
            state.menuPresenterState?.apply {
                this@NearBottomNavigationEnlargeView.checkEnlarge = getBoolean("isCheckEnlarge", false)
                updateEnlargeState()
            }
            // A SavedState without a presenter bundle throws here. The surrounding catch prints
            // the stack trace and ends the restore.
            this@NearBottomNavigationEnlargeView.menu.restorePresenterStates(state.menuPresenterState!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onSaveInstanceState(): Parcelable? {

        // When the superclass saves nothing, this returns null and no enlarge or presenter state
        // is kept.
        return super.onSaveInstanceState()?.let {
            val savedState = SavedState(it)
            // The enlarge flag and the presenter states share one bundle, which is written to and
            // read from the parcel as a single entry.
            savedState.menuPresenterState = Bundle()
            savedState.menuPresenterState?.apply {
                this.putBoolean("isCheckEnlarge", checkEnlarge)
            }
            menu.savePresenterStates(savedState.menuPresenterState)
            return savedState
        }
    }


    /**
     * The background always follows the enlarged state. The menu view's layout is switched only on
     * API 29 (Q) and above; older versions keep their current item layout.
     */
    fun updateEnlargeState() {
        if (checkEnlarge) {
            updateEnlargeLayout()
            enlargeBgRes?.let { contentLayout?.setBackgroundResource(it) }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                menuView.updateNormalLayout()
                // The current text colour is applied again after the normal layout is rebuilt.
                menuView.setItemTextColor(getItemTextColor())
            }
            tabBgRes?.let { contentLayout?.setBackgroundResource(it) }
        }
    }

    /**
     * 清除指定位置的提示
     * @param position   item位置
     */
    fun clearTips(position: Int) {
        menuView.clearTips(position)
    }

    /**
     * 清除所有提示
     */
    fun clearAllTips() {
        menuView.clearAllTips()
    }

    fun findItemView(item: MenuItem): MenuView.ItemView? {

        return menuView.findItemView(item)
    }


    /**
     * Only the show and hide type values start an animation; any other value is ignored. A new
     * start does not cancel the other animator.
     */
    fun setAnimationType(type: Int) {
        when (type) {
            SHOW_ANIMATION_TYPE -> {
                showAnimator?.start()
            }
            HIDE_ANIMATION_TYPE -> {
                hideAnimator?.start()
            }
            else -> {
            }
        }
    }


    fun setDividerColor(dividerColorRes: Int) {
        dividerView?.setBackgroundResource(dividerColorRes)
    }


    /**
     * The index is passed to the menu view through two setters. The call does nothing if the menu
     * view is not an EnlargeNavigationMenuView.
     */
    fun setEnlargeIndex(enlargeIndex: Int) {
        (menuView as? EnlargeNavigationMenuView)?.run {
            setEnlargeIndex(enlargeIndex)
            this.setEnlargeItemIndex(enlargeIndex)
        }
    }


    fun setItemBackgroundResource(@DrawableRes resId: Int) {
        menuView.setItemBackgroundRes(resId)
    }


    fun setItemIconTintList(tint: ColorStateList?) {
        menuView.iconTintList = tint
    }

    fun setItemTextColor(textColor: ColorStateList?) {
        menuView.setItemTextColor(textColor)
    }


    fun setNeedTextAnim(needTextAnim: Boolean) {
        menuView.setNeedTextAnim(needTextAnim)
    }


    fun setOnAnimatorListener(listener: OnAnimatorListener) {
        this.animatorListener = listener
    }


    fun setOnEnlargeCheckListener(listener: OnEnlargeCheckListener) {
        this.enlargeCheckListener = listener
    }

    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        this.navigationItemReselectedListener = listener
    }


    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        this.navigationItemSelectedListener = listener
    }


    fun setSelectedItemId(@IdRes itemId: Int) {
        val item = menu.findItem(itemId)
        // When performItemAction reports the item as not consumed, it is checked directly. A
        // listener that rejects the item therefore leaves it unchecked.
        if (item != null && !menu.performItemAction(item, presenter, 0)) {
            item.isChecked = true
        }
    }

    /**
     * 是否开启内部更新，当对[menu]进行操作后，必须手动调用，否则不会更新显示
     *
     * @param isSuspended true 关闭内部更新 false 开启内部更新
     */
    fun setUpdateSuspended(isSuspended: Boolean) {
        // While updates are suspended, changes to the menu are not shown until updates are turned
        // back on.
        presenter.setUpdateSuspended(isSuspended)
    }


    /**
     * Inflate a menu resource into this navigation view.
     *
     *
     * Existing items in the menu are removed first.
     *
     * @param resId ID of a menu resource to inflate
     */
    fun inflateMenu(resId: Int) {
        // Updates are suspended while the old items are cleared and the new ones inflated. The
        // view is then rebuilt once by the forced updateMenuView call that follows.
        presenter.setUpdateSuspended(true)
        // An empty menu has nothing to clear, so clear and removeAllItems run only when items
        // exist.
        if (menu.size() > 0) {
            menu.clear()
            menuView.removeAllItems()
        }
        menuInflater.inflate(resId, menu)
        presenter.setUpdateSuspended(false)
        presenter.updateMenuView(true)
    }

    fun replaceMenu(context: Context, menuBuilder: MenuBuilder) {
        // A replacement menu gets this view's callback only when it is a BottomNavigationMenu with
        // no callback of its own. Any other menu keeps its callback, and selection on it does not
        // update the enlarged state.
        if (menuBuilder is BottomNavigationMenu && menuBuilder.getCallback() == null) {
            menuBuilder.setCallback(menuCallback)
        }
        menu = menuBuilder
        // The presenter is initialised with the new menu before it is registered, and the view is
        // then forced to rebuild from it.
        presenter.initForMenu(context, menuBuilder)
        menuView.setPresenter(presenter)
        menu.addMenuPresenter(presenter)
        presenter.updateMenuView(true)
    }

    /**
     *
     * @param resId     提示背景
     * @param position  item位置
     */
    fun setTipsBackground(@DrawableRes resId: Int, position: Int) {
        menuView.setTipsBackground(resId, position)
    }

    /**
     * 更新凸起状态下的布局
     */
    fun updateEnlargeLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menuView.updateEnlargeLayout()
        }
    }


    /**
     * 提示tips数字和位置
     *
     * @param position   item位置
     * @param tips       数字
     * @param tipsType   提示类型
     */
    fun setTipsNumber(position: Int, tips: Int, tipsType: Int) {
        menuView.setTipsNumber(position, tips, tipsType)
    }

    /**
     * 提示tips数字和位置 和样式
     *
     * @param position    item位置
     * @param tips        数字
     * @param tipsType    提示类型
     * @param marginStart start距离
     * @param marginTop   top距离
     * @param textSize    字体大小
     * @param radius      半径
     */
    fun setTipsNumberWithStyle(position: Int, tips: Int, tipsType: Int, marginStart: Int, marginTop: Int, textSize: Int, radius: Int) {
        menuView.setTipsNumberWithStyle(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    private fun setupAnimators() {
        // Fades the whole view from alpha 0 to 1 over 100 ms at a constant rate. The end listener
        // fires when the fade completes.
        val mShowAnimator = ObjectAnimator.ofFloat(this, View.ALPHA,
                minAlpha, maxAlpha)
        showAnimator = mShowAnimator
        mShowAnimator.interpolator = LinearInterpolator()
        mShowAnimator.duration = 100
        mShowAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animatorListener?.onShowAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

        // The hide fade is the same 100 ms linear animation run from 1 to 0. The view stays in the
        // layout at alpha 0 when it ends.
        val mHideAnimator = ObjectAnimator.ofFloat(this, View.ALPHA,
                maxAlpha, minAlpha)
        hideAnimator = mHideAnimator
        mHideAnimator.interpolator = LinearInterpolator()
        mHideAnimator.duration = 100
        mHideAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animatorListener?.onHideAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

    }

    /**
     * Listener for handling selection events on bottom navigation items.
     */
    interface OnNavigationItemSelectedListener {
        /**
         * Called when an item in the bottom navigation menu is selected.
         *
         * @param item The selected item
         * @return true to display the item as the selected item and false if the item should not
         * be selected. Consider setting non-selectable items as disabled preemptively to
         * make them appear non-interactive.
         */
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    /**
     * Listener for handling reselection events on bottom navigation items.
     */
    interface OnNavigationItemReselectedListener {
        /**
         * Called when the currently selected item in the bottom navigation menu is selected again.
         *
         * @param item The selected item
         */
        fun onNavigationItemReselected(item: MenuItem)
    }

    /**
     * Listener for handling animator.
     */
    interface OnAnimatorListener {
        fun onShowAnimationEnd()

        fun onHideAnimationEnd()
    }

    /**
     * Listener for handling check animator.
     */
    interface OnEnlargeCheckListener {
        /**
         * @param isCheck true if the selected item is the enlarge item
         */
        fun onEnlargeCheckChanged(isCheck: Boolean)
    }


    class SavedState : AbsSavedState {

        var menuPresenterState: Bundle? = null


        constructor(superState: Parcelable) : super(superState) {

        }

        constructor(superState: Parcel) : super(superState)


        /**
         * This constructor is used by the ClassLoaderCreator and also reads the presenter bundle.
         */
        constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
            readFromParcel(source, loader)
        }

        private fun readFromParcel(`in`: Parcel, loader: ClassLoader) {
            this.menuPresenterState = `in`.readBundle(SavedState::class.java.classLoader)
        }


        /**
         * The presenter bundle is written after the superclass state, matching the read order in
         * readFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeBundle(menuPresenterState)
        }


        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(`in`: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(`in`, loader)
                }

                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)

                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
