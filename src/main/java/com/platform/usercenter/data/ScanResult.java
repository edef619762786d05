package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Answer of the account security scan. */
@Keep
public class ScanResult {
}
