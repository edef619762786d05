/*
 * Checks that launching the signed-out page from another activity finishes the caller and starts
 * that page. It then builds the page from the recorded intent, checks its message, and clicks
 * confirm to see it finish; the test application is a plain Application.
 */
package com.platform.usercenter.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutAcActivityTest {

    /**
     * Bare activity that only serves as the launcher for the page under test.
     */
    public static class Caller extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompatActivity requires an
            // AppCompat theme; without it, creation fails.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void signedOutPageReplacesTheLoginScreenAndClosesOnOk() {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();

        // As the refresh-token flow does once the account is gone for another app's request.
        LogoutAcActivity.launch(caller);

        // The caller must already be finishing once launch returns, so the new page replaces it
        // rather than stacking on it.
        assertTrue(caller.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LogoutAcActivity.class.getName(), started.getComponent().getClassName());

        // The recorded intent is given an explicit class before the page is built from it, so the
        // page receives the same intent and extras the launch produced.
        started.setClass(caller, LogoutAcActivity.class);
        LogoutAcActivity page = Robolectric.buildActivity(LogoutAcActivity.class, started)
                .create().start().resume().get();
        TextView message = page.findViewById(R.id.logout_ac_message);
        assertEquals(page.getString(R.string.ac_ui_logout_ac_message), message.getText().toString());

        // The confirm button is the only way out tested here; clicking it must finish the page.
        page.findViewById(R.id.logout_ac_confirm).performClick();
        assertTrue(page.isFinishing());
    }
}
