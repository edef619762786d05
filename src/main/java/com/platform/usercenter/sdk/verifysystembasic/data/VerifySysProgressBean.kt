/*
 * Immutable progress-indicator state with a tip number, visibility, cancellable flag and loading
 * type. The constructor is private, so instances come only from the companion create methods.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

class VerifySysProgressBean private constructor(val tip: Int, val isShow: Boolean, val isCancel: Boolean, val loadingType: String) {

    override fun toString(): String {
        return "VerifySysProgressBean(mTip=$tip, mIsShow=$isShow, mIsCancel=$isCancel, mLoadingType='$loadingType')"
    }

    companion object {
        /**
         * The three-argument form delegates to the full overload with isCancel fixed to false.
         */
        fun create(tip: Int, isShow: Boolean, loadingType: String): VerifySysProgressBean {
            return create(tip, isShow, false, loadingType)
        }

        fun create(tip: Int, isShow: Boolean, isCancel: Boolean, loadingType: String): VerifySysProgressBean {
            return VerifySysProgressBean(tip, isShow, isCancel, loadingType)
        }
    }

}
