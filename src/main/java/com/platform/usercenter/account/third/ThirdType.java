/*
 * Lists the third-party sign-in kinds, each with a mutable logo resource id.
 */
package com.platform.usercenter.account.third;

/**
 * The third-party accounts one can sign in with. Each carries the logo its login button shows,
 * which the login screens set (BaseThirdPartyFragment); 0 until then.
 */
public enum ThirdType {
    KOU_KOU,
    WEI_XIN,
    GG,
    FB,
    LN;

    /**
     * Each enum constant is a single object, so a logo set once is seen by every user of that
     * constant in the process.
     */
    private int logoId;

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }
}
