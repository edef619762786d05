/*
 * Holds a progress display state: a tip value, whether to show it, and whether it can be
 * cancelled. The private constructor means instances come only from the create factories.
 */
package com.platform.usercenter.verify.data

class ProgressBean private constructor(
    private var mTip: Int,
    private var mIsShow: Boolean,
    private var mIsCancel: Boolean
) {
    val tip: Int
        get() = mTip

    val isShow: Boolean
        get() = mIsShow

    val isCancel: Boolean
        get() = mIsCancel

    companion object {
        @JvmStatic
        fun create(tip: Int, isShow: Boolean): ProgressBean {
            return create(tip, isShow, false)
        }

        @JvmStatic
        fun create(tip: Int, isShow: Boolean, isCancel: Boolean): ProgressBean {
            return ProgressBean(tip, isShow, isCancel)
        }
    }
}
