/*
 * Declares an open CompoundButton subclass that adds no behavior and only forwards its three
 * constructors to the platform ones.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

open class NearLikeButton : CompoundButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
