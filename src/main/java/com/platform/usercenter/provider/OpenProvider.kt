package com.platform.usercenter.provider

/**
 * Country code value shared by the provider package.
 */
const val CN = "CN"
