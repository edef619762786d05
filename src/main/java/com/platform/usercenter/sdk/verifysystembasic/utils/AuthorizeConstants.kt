/*
 * Three groups of four: sign-in type names and app packages as compile-time constants, which are
 * copied into calling code when it compiles, and authorize names read from the third-party login's
 * constants.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import com.platform.usercenter.third.stragety.AuthorizeConstants as ThirdAuthorizeConstants

/**
 * The third-party sign-ins a verify page may ask for: the type names the page uses, the
 * authorize names the third-party login takes (the same as the account's third-party login), and
 * the packages of the apps that sign in.
 */
object AuthorizeConstants {
    const val AUTH_TYPE_KK = "KK"
    const val AUTH_TYPE_WX = "WX"
    const val AUTH_TYPE_FB = "FB"
    const val AUTH_TYPE_GG = "GG"

    const val PKG_KK = "com.tencent.mobileqq"
    const val PKG_WX = "com.tencent.mm"
    const val PKG_FB = "com.facebook.katana"
    const val PKG_GG = "com.google.android.gms"

    @JvmField
    val AUTHORIZE_PENGUIN: String = ThirdAuthorizeConstants.AUTHORIZE_PENGUIN

    @JvmField
    val AUTHORIZE_WX: String = ThirdAuthorizeConstants.AUTHORIZE_WX

    @JvmField
    val AUTHORIZE_FB: String = ThirdAuthorizeConstants.AUTHORIZE_FB

    @JvmField
    val AUTHORIZE_GG: String = ThirdAuthorizeConstants.AUTHORIZE_GG
}
