/*
 * Shows RotatingFragment in a bare FragmentActivity and inspects the dialog it creates. The helper
 * show builds the activity, shows the fragment under its TAG and drains the main looper so that
 * the dialog exists. findText then searches the dialog's view tree for the title. The two tests
 * differ only in the isCancel flag and in whether cancel or back is tried.
 */
package com.platform.usercenter.ac.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account screens' loading dialog: shown the way its callers do (newInstance(title, isCancel)
 * then show), it turns with the given title; only a cancelable one goes away on cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class RotatingFragmentTest {

    /**
     * Each call builds a new activity, so the two tests share no fragment manager.
     */
    private static FragmentManager show(boolean isCancel) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        RotatingFragment.newInstance(R.string.progress_title_save, isCancel).show(fm, RotatingFragment.TAG);
        // show commits the fragment asynchronously; without idling, findFragmentByTag would still
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return fm;
    }

    /**
     * Depth-first search that returns the text itself when some TextView in the tree shows exactly
     * that text, else null; contentEquals lets a styled CharSequence match the plain string.
     */
    private static String findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return text;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsItsTitleAndACancelableOneGoesAwayOnCancel() {
        FragmentManager fm = show(true);
        Dialog dialog = ((DialogFragment) fm.findFragmentByTag(RotatingFragment.TAG)).getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The title is resolved through the dialog's own context, so the expected string uses the
        // same resources as the shown one.
        String title = dialog.getContext().getString(R.string.progress_title_save);
        assertEquals(title, findText(dialog.getWindow().getDecorView(), title));

        dialog.cancel();
        // Cancelling removes the fragment asynchronously, so the looper is drained before the test
        // checks that the tag no longer resolves.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag(RotatingFragment.TAG));
    }

    @Test
    public void aNotCancelableOneStaysOnBack() {
        FragmentManager fm = show(false);
        Dialog dialog = ((DialogFragment) fm.findFragmentByTag(RotatingFragment.TAG)).getDialog();
        // Back on a dialog that is not cancelable must leave both the dialog and its fragment in
        // place.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNotNull(fm.findFragmentByTag(RotatingFragment.TAG));
    }
}
