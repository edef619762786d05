@file:JvmName("IFindPhoneKt")

package com.platform.usercenter.ac.diff.api

/**
 * 连接失败
 */
const val CONNECT_FAIL = 0

/**
 * 正在连接
 */
const val CONNECT_ING = -1

/**
 * 连接成功
 */
const val CONNECT_SUCCESS = 1

/**
 * 没有查找手机应用
 */
const val NO_FP_APK = 2

// 已经验证了密码
const val IS_VERIFY_PD = 3

//没有验证密码
const val IS_NO_VERIFY_PD = 4
