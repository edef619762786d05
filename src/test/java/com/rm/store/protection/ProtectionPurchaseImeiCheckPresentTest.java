/*
 * Checks the IMEI presenter's guard on its input: checkImei gets an empty string against a
 * recording view, and the error view with unknown error is the only call expected, so the
 * presenter stops there and sends nothing to the view first.
 */
package com.rm.store.protection;

import static org.junit.Assert.assertEquals;

import com.rm.store.protection.contract.ProtectionPurchaseImeiCheckContract;
import com.rm.store.protection.present.ProtectionPurchaseImeiCheckPresent;
import com.rm.store.service.ViewCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The IMEI check that opens a protection purchase: an empty IMEI is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtectionPurchaseImeiCheckPresentTest {

    @Test
    public void anEmptyImeiIsRefused() {
        ViewCalls screen = new ViewCalls();
        ProtectionPurchaseImeiCheckPresent present =
                new ProtectionPurchaseImeiCheckPresent(screen.of(ProtectionPurchaseImeiCheckContract.View.class));

        // The empty string is the only edge case tried here; a null IMEI is not passed.
        present.checkImei("");

        assertEquals(Collections.singletonList("showErrorView:unknown error"), screen.calls);
    }
}
