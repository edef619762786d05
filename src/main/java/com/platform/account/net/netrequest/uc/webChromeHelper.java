/*
 * Declares a class with no members and a private constructor, so nothing outside creates
 * instances.
 */
package com.platform.account.net.netrequest.uc;

/**
 * The account network's signing interceptor as NoIntercept names it: calls marked with it (the
 * trace log upload, which signs its own headers) are sent unsigned.
 */
public final class webChromeHelper {
    private webChromeHelper() {
    }
}
