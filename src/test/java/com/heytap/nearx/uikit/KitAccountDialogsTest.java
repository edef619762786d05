/*
 * Robolectric tests that build the UI kit's alert and progress dialogs and the account verify
 * dialogs in an AppCompat activity. Each test shows a dialog, drives its buttons or back key, and
 * checks the window, the progress values, the shown text and the listener calls. Listeners append
 * to the events list, so each test compares the exact calls it saw and their order. Every action
 * is followed by idling the main looper, so posted show and dismiss work has run before the
 * assertions.
 */
package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifyRotatingFragment;
import com.platform.usercenter.verify.ui.VerifyEditOptionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The kit's dialogs the way the account screens build them, and the account's own dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitAccountDialogsTest {
    /** An AppCompat activity with an AppCompat theme, as the dialogs need. */
    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // setTheme comes before super.onCreate so the AppCompat theme is in place when the
            // window is set up and when dialogs read their styles.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    private ThemedActivity activity;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in each.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
    }

    @Test
    public void deleteStyleDialogSitsAtTheBottomAndClosesOnOutsideTap() {
        com.heytap.nearx.uikit.widget.dialog.AlertDialog dialog = new NearAlertDialog.NearAlertBuilder(activity)
                .setDeleteDialogOption(2)
                .setWindowGravity(Gravity.BOTTOM)
                .setNeutralButton("Remove", (d, which) -> events.add("remove"))
                .setNegativeButton("Cancel", (d, which) -> d.dismiss())
                .create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        // The builder's bottom gravity comes back joined with FILL_HORIZONTAL, so the dialog spans
        // the width at the bottom.
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, dialog.getWindow().getAttributes().gravity);
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        // The neutral button carries Remove; its click records the event, and the dialog is closed
        // afterwards even though the listener did not dismiss it.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("remove"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogShowsValuesSetBeforeItAndCancelsThroughItsButton() {
        NearProgressSpinnerDialog dialog = new NearProgressSpinnerDialog(activity, true, d -> events.add("cancel"));
        dialog.setTitle("Downloading");
        dialog.setMax(200);
        dialog.setProgress(50);
        dialog.show();
        ShadowLooper.idleMainLooper();
        // Max 200 and progress 50 were set before show, so these checks prove the values reach the
        // bar once its view exists.
        ProgressBar bar = dialog.findViewById(R.id.progress);
        assertEquals(200, bar.getMax());
        assertEquals(50, bar.getProgress());

        // With dismiss-on-click set, the neutral button cancels the dialog: the cancel listener
        // runs, progress is back to 0 and the dialog closes.
        dialog.setDismissOnClick(true);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), events);
        assertEquals(0, dialog.getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogBuiltNotCancelableStaysOnBackAndReportsItsCancel() {
        NearProgressSpinnerDialog dialog = new NearProgressSpinnerDialog(activity, false, d -> events.add("cancel"));
        dialog.show();
        ShadowLooper.idleMainLooper();
        // Built with cancelable false, the dialog stays up on back; an explicit cancel() still
        // reaches the cancel listener.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void verifyOptionDialogSendsLeftAndRightToItsListener() {
        // The arguments are the title, left and right button string resources and a false flag;
        // the left text shows on the negative button.
        VerifyEditOptionFragment fragment = VerifyEditOptionFragment.Companion.newInstance(
                R.string.ac_vefity_auth_title_remove_realname, R.string.cancel, R.string.ac_vefity_clear_up, false);
        fragment.setOptionListener(new VerifyEditOptionFragment.OptionListener() {
            @Override
            public void onLeftBtnClick() {
                events.add("left");
            }

            @Override
            public void onRightBtnClick() {
                events.add("right");
            }
        });
        fragment.show(activity.getSupportFragmentManager(), VerifyEditOptionFragment.Companion.getTAG());
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) fragment.requireDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Made not cancelable: back leaves it showing.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // The positive button is the right-hand one, so only onRightBtnClick is recorded, and the
        // dialog closes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("right"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rotatingVerifyDialogShowsItsTitleAndStaysOnBack() {
        VerifyRotatingFragment fragment = VerifyRotatingFragment.Companion.newInstance(R.string.cancel, false);
        fragment.show(activity.getSupportFragmentManager(), "rotating");
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = fragment.requireDialog();
        assertTrue(dialog.isShowing());
        // The string resource passed to newInstance shows in the AppCompat alert title view.
        assertEquals("Cancel", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Made not cancelable: back leaves it showing.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }
}
