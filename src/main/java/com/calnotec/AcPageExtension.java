/*
 * Answers AcExtension with a show-page flag fixed at construction and, on each call, the current
 * foreground state from the AcProcessForegroundMonitor singleton.
 */
package com.calnotec;

import com.heytap.usercenter.accountsdk.AcExtension;
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor;

public final class AcPageExtension implements AcExtension {

    private final boolean showAcPage;

    public AcPageExtension(boolean showAcPage) {
        this.showAcPage = showAcPage;
    }

    @Override
    public boolean isShowAcPage() {
        return showAcPage;
    }

    @Override
    public boolean isForeground() {
        return AcProcessForegroundMonitor.getInstance().isForeground();
    }
}
