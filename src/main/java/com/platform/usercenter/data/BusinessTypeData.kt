/*
 * Bundles a from-type, user trace id, group and half-login flag, set by chaining Builder calls and
 * then create(), which passes the builder to the private constructor.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BusinessTypeData private constructor(builder: Builder) {
    private var fromType: String? = null
    private var userTraceId: String? = null
    private var group: String? = null
    private var isHalfLogin = false

    class Builder {
        var fromType: String? = null
        var userTraceId: String? = null
        var group: String? = null
        var isHalfLogin = false
        /**
         * Each setter returns the same builder so calls can be chained.
         */
        fun fromType(fromType: String?): Builder {
            this.fromType = fromType
            return this
        }

        fun userTraceId(userTraceId: String?): Builder {
            this.userTraceId = userTraceId
            return this
        }

        fun group(group: String?): Builder {
            this.group = group
            return this
        }

        fun isHalfLogin(halfLogin: Boolean): Builder {
            isHalfLogin = halfLogin
            return this
        }

        fun create(): BusinessTypeData {
            return BusinessTypeData(this)
        }
    }

    /**
     * Copies the builder's values once, so later changes to the builder do not affect this object;
     * unset values stay null or false.
     */
    init {
        fromType = builder.fromType
        group = builder.group
        isHalfLogin = builder.isHalfLogin
        userTraceId = builder.userTraceId
    }
}
