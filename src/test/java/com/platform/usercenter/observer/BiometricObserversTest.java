/*
 * Adds a bare Fragment to a FragmentActivity and hands it to both biometric observers, together
 * with a factory that fails on any view model request. The tested paths must therefore finish
 * without creating a view model. With no fingerprint set up, BiometricLoginObserver.process calls
 * its next-step callback exactly once. With the fingerprint feature on and a print enrolled but no
 * strong sensor, BiometricLoggedObserver.launch returns false and shows no dialog.
 */
package com.platform.usercenter.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.observer.logged.BiometricLoggedObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The fingerprint steps of sign-in: the half-screen login's first step hands the login on when no
 * fingerprint is enrolled, and the offer to bind a fingerprint after sign-in is skipped (the
 * caller goes on) on a device without a strong biometric sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricObserversTest {
    /** No view model may be needed on these paths. */
    private static final ViewModelProvider.Factory NO_VIEW_MODELS = new ViewModelProvider.Factory() {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Throwing fails the test right at the call and names the class that was asked for.
            throw new AssertionError("no view model expected: " + modelClass);
        }
    };

    private Application app;
    private Fragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so the observers receive a fragment that
        // is already added to its activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "login").commitNow();
    }

    @Test
    public void theLoginGoesToTheNextStepWithoutAnEnrolledFingerprint() {
        AtomicInteger next = new AtomicInteger();
        // Nothing is set on the package manager or the fingerprint shadow here, so process must
        // take the skip path and call next once.
        new BiometricLoginObserver(fragment, NO_VIEW_MODELS, next::incrementAndGet).process();
        assertEquals(1, next.get());
    }

    @Test
    public void noBindOfferWithoutAStrongSensor() {
        // The feature flag and an enrolled print are both set, so that only the strong sensor the
        // observer checks is missing.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class)))
                .setHasEnrolledFingerprints(true);

        assertFalse(new BiometricLoggedObserver(fragment, NO_VIEW_MODELS, "1001").launch(false));
        // A null latest dialog means no dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
