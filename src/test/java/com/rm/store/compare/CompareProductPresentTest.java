/*
 * Drives the compare presenter with a recording view. Asking for a comparison whose second product
 * id is null must produce exactly one view call: the error view with its fallback message. No
 * loading or data call may come before or after it.
 */
package com.rm.store.compare;

import static org.junit.Assert.assertEquals;

import com.rm.store.compare.contract.CompareProductContract;
import com.rm.store.compare.present.CompareProductPresent;
import com.rm.store.service.ViewCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Comparing needs two products: with one missing the screen shows an error and loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompareProductPresentTest {

    @Test
    public void comparingNeedsTwoProducts() {
        ViewCalls screen = new ViewCalls();
        CompareProductPresent present = new CompareProductPresent(screen.of(CompareProductContract.View.class));

        present.getCompareProductDetail("1001", null);

        // The list holds one entry, so any extra call the presenter makes, such as a loading view,
        // fails the test.
        assertEquals(Collections.singletonList("showErrorView:unknown error"), screen.calls);
    }
}
