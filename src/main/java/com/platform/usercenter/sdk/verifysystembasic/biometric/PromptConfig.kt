/*
 * Holds a fixed set of prompt settings: a Builder collects nullable strings and a confirmation
 * flag through chained setters, and create() passes the builder to the private constructor, whose
 * init block copies each value once. Because the constructor is private, create() is the only way
 * to get an instance. Strings never set stay null, and the flag stays false.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

/**
 * @Description 指纹采集配置
 */
class PromptConfig private constructor(builder: Builder) {
    val mTitle: String?
    val mSubTitle: String?
    val mDesc: String?
    val mIsConfirmationRequired: Boolean
    val mNegativeButtonText: String?
    val algorithmName: String?
    val aesSec: String?
    val randomCode: String?

    init {
        // Each field is read from the builder only here, so the config is a snapshot taken at
        // create() time, and the same builder can be changed and used again for more configs.
        mIsConfirmationRequired = builder.mIsConfirmationRequired
        mTitle = builder.mTitle
        mSubTitle = builder.mSubTitle
        mDesc = builder.mDesc
        mNegativeButtonText = builder.mNegativeButtonText
        algorithmName = builder.algorithmName
        aesSec = builder.aesSec
        randomCode = builder.randomCode
    }

    /**
     * Properties have private setters, so callers can read the current values but change them only
     * through these methods, each of which returns this for chaining.
     */
    class Builder {
        var mTitle: String? = null
            private set
        var mSubTitle: String? = null
            private set
        var mDesc: String? = null
            private set
        var mNegativeButtonText: String? = null
            private set
        var algorithmName: String? = null
            private set
        var aesSec: String? = null
            private set
        var randomCode: String? = null
            private set
        var mIsConfirmationRequired = false
            private set

        fun title(title: String): Builder {
            mTitle = title
            return this
        }

        fun subTitle(subTitle: String): Builder {
            mSubTitle = subTitle
            return this
        }

        fun desc(desc: String): Builder {
            this.mDesc = desc
            return this
        }

        fun negativeButtonText(negativeButtonText: String): Builder {
            mNegativeButtonText = negativeButtonText
            return this
        }

        fun algorithmName(algorithmName: String): Builder {
            this.algorithmName = algorithmName
            return this
        }

        fun aesSec(aesSec: String): Builder {
            this.aesSec = aesSec
            return this
        }

        fun randomCode(randomCode: String): Builder {
            this.randomCode = randomCode
            return this
        }

        fun confirmationRequired(confirmationRequired: Boolean): Builder {
            mIsConfirmationRequired = confirmationRequired
            return this
        }

        /**
         * Works with no setter called; the result then holds null for every string and false for
         * the flag.
         */
        fun create(): PromptConfig {
            return PromptConfig(this)
        }
    }
}
