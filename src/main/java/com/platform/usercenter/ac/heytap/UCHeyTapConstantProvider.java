package com.platform.usercenter.ac.heytap;

/** The authority under which the account's open content provider notifies account changes. */
public final class UCHeyTapConstantProvider {
    private UCHeyTapConstantProvider() {
    }

    public static String getAuthority() {
        return UCHeyTapConstant.PROVIDER_AUTHORITY;
    }
}
