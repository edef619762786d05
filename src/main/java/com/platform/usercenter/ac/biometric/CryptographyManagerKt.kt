/*
 * Provides the default key alias and log tag, plus a factory function named like the interface
 * that returns a CryptographyManagerImpl on API N and above.
 */
@file:JvmName("CryptographyManagerKt")

package com.platform.usercenter.ac.biometric

import android.os.Build

import androidx.annotation.RequiresApi

const val KEY_NAME = "account_biometric"
const val TAG = "CryptographyManager"

@RequiresApi(Build.VERSION_CODES.N)
fun CryptographyManager(): CryptographyManager = CryptographyManagerImpl()
