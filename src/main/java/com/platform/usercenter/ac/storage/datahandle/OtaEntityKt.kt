/*
 * Table-name constants for user_tb and second_tb, exposed to Java under OtaEntityKt.
 */
@file:JvmName("OtaEntityKt")

package com.platform.usercenter.ac.storage.datahandle

const val   USER_TB = "user_tb"

const val   SECOND_TB = "second_tb"
