package com.platform.usercenter.utils

private const val TAG = "AcRedDotUtil"
