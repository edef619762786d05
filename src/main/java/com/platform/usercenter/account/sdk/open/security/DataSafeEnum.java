/*
 * Names the two data-safe levels and pairs them with integer versions 0 and 1.
 */
package com.platform.usercenter.account.sdk.open.security;

public enum DataSafeEnum {

    DATA_SAFE_V0(0),

    DATA_SAFE_V1(1);


    public final int version;

    DataSafeEnum(int version) {
        this.version = version;
    }


}
