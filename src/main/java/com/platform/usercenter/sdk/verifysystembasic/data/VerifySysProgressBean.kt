package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Immutable; build through the companion create methods.
 */
class VerifySysProgressBean private constructor(private val mTip: Int, private val mIsShow: Boolean, private val mIsCancel: Boolean, private val mLoadingType: String) {

    fun getTip(): Int {
        return mTip
    }

    fun isShow(): Boolean {
        return mIsShow
    }

    fun isCancel(): Boolean {
        return mIsCancel
    }

    fun getLoadingType(): String {
        return mLoadingType
    }

    override fun toString(): String {
        return "VerifySysProgressBean(mTip=$mTip, mIsShow=$mIsShow, mIsCancel=$mIsCancel, mLoadingType='$mLoadingType')"
    }

    companion object {
        /**
         * Shortcut that always sets isCancel to false.
         */
        fun create(tip: Int, isShow: Boolean, loadingType: String): VerifySysProgressBean {
            return create(tip, isShow, false, loadingType)
        }

        fun create(tip: Int, isShow: Boolean, isCancel: Boolean, loadingType: String): VerifySysProgressBean {
            return VerifySysProgressBean(tip, isShow, isCancel, loadingType)
        }
    }

}
