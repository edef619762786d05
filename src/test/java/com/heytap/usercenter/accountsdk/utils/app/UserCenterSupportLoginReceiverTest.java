/*
 * Asks the package utility for the installed packages that declare the support-login receiver. It
 * expects the test app's own package to be among them, which needs the receiver to be in the
 * manifest that Robolectric loads.
 */
package com.heytap.usercenter.accountsdk.utils.app;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.platform.usercenter.utils.PackageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The support-login receiver marks the app as one that signs in with the account: the account
 * code lists the installed packages that declare it and sends them with its sign-in requests.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterSupportLoginReceiverTest {

    @Test
    public void theAppIsListedAsSigningInWithTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        String[] packages = PackageUtil.getSupportLoginPkgs(app);
        // The list is passed as the failure message, so a failing run shows which packages were
        // found.
        assertTrue(Arrays.toString(packages), Arrays.asList(packages).contains(app.getPackageName()));
    }
}
