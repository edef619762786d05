/*
 * Checks ShowSmsUpInfoFragment, the dialog shown when the day's SMS limit is reached, hosted in a
 * bare AppCompat activity. Before each test, listeners on both result keys record every delivered
 * key and bundle in arrival order. showSmsUpInfo is then called with a URL and a title, and the
 * main looper is idled so the dialog exists. The confirm test expects only the verify key, with
 * the URL and title echoed back and the fragment removed. The cancel test expects only the cancel
 * key with an empty bundle, then shows the dialog again and expects back to finish the host.
 */
package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.platform.usercenter.account.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowSmsUpInfoFragmentTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat's AlertDialog needs an AppCompat theme, and it is set before
            // super.onCreate so it applies from the start.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    private Host host;
    /**
     * keys and results grow together: entry i of each comes from the same delivered result, so a
     * test can check the key and then read its bundle at the same index.
     */
    private final List<String> keys = new ArrayList<>();
    private final List<Bundle> results = new ArrayList<>();

    @Before
    public void showDialog() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        for (String key : new String[]{ShowSmsUpInfoFragment.VERIFY_CONFIRM_LISTENER_KEY,
                ShowSmsUpInfoFragment.CANCEL_LISTENER_KEY}) {
            // The listener is bound to the host's lifecycle, which setup() has already resumed, so
            // results are delivered as soon as they are set.
            manager.setFragmentResultListener(key, host, (k, bundle) -> {
                keys.add(k);
                results.add(bundle);
            });
        }
        // As the H5 SMS-uplink observer does when today's SMS limit is reached.
        ShowSmsUpInfoFragment.showSmsUpInfo(manager, "https://verify.example/sms-up", "Limit reached");
        // showSmsUpInfo commits a fragment transaction that runs on the main looper; idling here
        // makes the dialog exist before any test looks it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the fragment by ShowSmsUpInfoFragment.TAG, so this only works when showSmsUpInfo added
     * it under that tag; requireDialog throws if the fragment has no dialog yet.
     */
    private AlertDialog dialog() {
        DialogFragment fragment = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(ShowSmsUpInfoFragment.TAG);
        return (AlertDialog) fragment.requireDialog();
    }

    @Test
    public void confirmHandsTheVerifyPageBackToTheCaller() {
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // The title is the fixed over-limit string resource, not the "Limit reached" argument;
        // that argument only comes back in the result bundle.
        assertEquals(host.getString(R.string.ac_ui_safe_sms_over_limit_today), title.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(ShowSmsUpInfoFragment.VERIFY_CONFIRM_LISTENER_KEY), keys);
        assertEquals("https://verify.example/sms-up", results.get(0).getString(ShowSmsUpInfoFragment.URL_KEY));
        assertEquals("Limit reached", results.get(0).getString(ShowSmsUpInfoFragment.TITLE_KEY));
        // A null lookup shows that confirming also dismissed the dialog and removed its fragment.
        assertNull(host.getSupportFragmentManager().findFragmentByTag(ShowSmsUpInfoFragment.TAG));
    }

    @Test
    public void cancelSendsAnEmptyResultAndBackClosesTheScreen() {
        AlertDialog dialog = dialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ShowSmsUpInfoFragment.CANCEL_LISTENER_KEY), keys);
        // Cancel delivers a bundle with no extras, unlike confirm, which carries URL_KEY and
        // TITLE_KEY.
        assertTrue(results.get(0).isEmpty());

        // The first dialog is gone after cancel, so a second one is shown on the same manager to
        // check back on its own.
        ShowSmsUpInfoFragment.showSmsUpInfo(host.getSupportFragmentManager(), "u", "t");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = dialog();
        assertTrue(second.isShowing());
        // Only an ACTION_UP back event is dispatched, and the host is expected to start finishing,
        // not just to close the dialog.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(host.isFinishing());
    }
}
