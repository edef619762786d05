/*
 * Exposes the Checkable API over InnerCheckBox's state value, and every constructor attaches a
 * shared-style delegate once the superclass is built.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox
import com.heytap.nearx.uikit.internal.widget.NearCheckBoxDelegate

open class NearCheckBox : InnerCheckBox, Checkable {


    /**
     * Created during field initialization, which runs before each constructor body, so attach
     * always finds it ready.
     */
    private val delegate = Delegates.createNearCheckBoxDelegateDelegate() as NearCheckBoxDelegate

    constructor(context: Context) : super(context) {
        delegate.attach(context, this)
    }

    /**
     * Any state other than checkedState, not just uncheckedState, reads as unchecked.
     */
    override fun isChecked(): Boolean {
        return state == InnerCheckBox.checkedState
    }

    override fun setChecked(checked: Boolean) {
        // The boolean maps onto exactly two of InnerCheckBox's states.
        state = if (checked) InnerCheckBox.checkedState else InnerCheckBox.uncheckedState
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        delegate.attach(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        delegate.attach(context, this)
    }

}
