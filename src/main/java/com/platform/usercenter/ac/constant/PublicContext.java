/*
 * Re-exports the shared package-name constant, so account screens name their app from one holder.
 */
package com.platform.usercenter.ac.constant;

import com.platform.usercenter.common.business.CommonBusinessConstants;

/** This app as the account screens name it to the services they call. */
public final class PublicContext {
    /** This app's package name (CommonBusinessConstants.USERCENTRT_PKG_NAGE). */
    public static final String USERCENTRT_PKG_NAGE = CommonBusinessConstants.USERCENTRT_PKG_NAGE;

    private PublicContext() {
    }
}
