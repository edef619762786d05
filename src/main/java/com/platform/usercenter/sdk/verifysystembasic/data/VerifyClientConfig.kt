/*
 * Verification client settings assembled through Builder and then frozen. Each Builder setter
 * stores one value and returns the builder for chaining. create copies the fields into read-only
 * properties, so later builder changes do not affect a config that already exists. serverUrl must
 * be set before create: reading an uninitialized lateinit mServerUrl throws
 * UninitializedPropertyAccessException.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import android.content.Context

import com.platform.usercenter.basic.annotation.Keep

@Keep
class VerifyClientConfig private constructor(builder: Builder) {
    val mContext: Context = builder.mContext
    val mCurBrand: String? = builder.mCurBrand
    val mOpenSdk: Boolean = builder.mOpenSdk
    val isDebug: Boolean = builder.mIsDebug
    val serverUrl = builder.mServerUrl
    val staticUrl = builder.mStaticUrl

    class Builder(context: Context) {
        var mCurBrand: String? = null
        var mOpenSdk = false
            /**
             * The private setter means only isOpenSdk can change this flag.
             */
            private set
        /**
         * Only the application context is kept, so a config built from an Activity does not hold
         * that Activity.
         */
        internal var mContext: Context = context.applicationContext
        var mIsDebug = false
        lateinit var mServerUrl: String
        var mStaticUrl: String? = null
        fun staticUrl(staticUrl: String): Builder {
            mStaticUrl = staticUrl
            return this
        }
        fun serverUrl(serverUrl: String): Builder {
            mServerUrl = serverUrl
            return this
        }

        fun brand(brand: String): Builder {
            mCurBrand = brand
            return this
        }

        fun isOpenSdk(mIsOpenSdk: Boolean): Builder {
            mOpenSdk = mIsOpenSdk
            return this
        }

        fun isDebug(isDebug: Boolean): Builder {
            mIsDebug = isDebug
            return this
        }

        fun create(): VerifyClientConfig {
            return VerifyClientConfig(this)
        }
    }

}
