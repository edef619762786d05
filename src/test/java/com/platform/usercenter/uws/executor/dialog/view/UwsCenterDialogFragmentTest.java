/*
 * Checks which click event UwsCenterDialogFragment reports to the host through fragment results.
 * Before each test a resumed host is built, and a listener on "fragment_correspond_request_key"
 * appends each result's "clickEvent" to events. showDialog builds a DialogParam from a
 * hand-written Parcel, wraps it in the arguments Bundle and shows the fragment, then idles the
 * looper. The tests cover a button press, a dismiss with no choice and a back press when back may
 * not cancel.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.platform.usercenter.bizuws.executor.dialog.DialogParam;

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
public class UwsCenterDialogFragmentTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    private Host host;
    /**
     * Click events in delivery order; List.of comparisons therefore check both which events
     * arrived and that no extra ones did.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Only the "clickEvent" string of each result is kept, so any other extras in the bundle
        // are not checked.
        host.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", host,
                (key, result) -> events.add(result.getString("clickEvent")));
    }

    /** The dialog the page asked for: a title, a message and two buttons, cancelable by back. */
    private DialogFragment showDialog() {
        return showDialog(true, true);
    }

    /**
     * The DialogParam is built by writing a Parcel and reading it back through
     * DialogParam.CREATOR, so these writes must follow the exact order and types CREATOR reads; a
     * change in DialogParam's fields needs the same change here.
     */
    private DialogFragment showDialog(boolean backCancel, boolean outsideCancel) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("Unbind the phone?");
        parcel.writeString("You can bind it again later.");
        parcel.writeString("Unbind");
        parcel.writeString("Keep");
        parcel.writeString(null);
        // The two flags go in as one byte each, 1 for true and 0 for false.
        parcel.writeByte((byte) (backCancel ? 1 : 0));
        parcel.writeByte((byte) (outsideCancel ? 1 : 0));
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 0);
        // Rewinds to the start before reading; without this, createFromParcel would read from the
        // end of the written data.
        parcel.setDataPosition(0);
        Bundle args = new Bundle();
        args.putParcelable("fragment_bundle_param_key", DialogParam.CREATOR.createFromParcel(parcel));
        // Recycled only after createFromParcel has read it.
        parcel.recycle();

        DialogFragment dialog = UwsCenterDialogFragment.newInstance(args);
        dialog.show(host.getSupportFragmentManager(), "uws_dialog");
        // show commits its transaction on the main looper; idling makes the dialog exist before
        // requireDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void pageLearnsWhichButtonWasPressed() {
        DialogFragment dialog = showDialog();

        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The negative button is reported as "btnNegative", and it is the only event.
        assertEquals(List.of("btnNegative"), events);
    }

    @Test
    public void closingWithoutAChoiceIsReportedAsCancel() {
        DialogFragment dialog = showDialog();

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // A dismiss with no button pressed is reported once, as "btnCancel".
        assertEquals(List.of("btnCancel"), events);
    }

    @Test
    public void backLeavesOpenADialogThatOnlyAnOutsideTouchMayClose() {
        DialogFragment dialog = showDialog(false, true);

        // Built with backCancel false, so back neither closes the dialog nor reports anything,
        // while outside touches could still close it.
        dialog.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(), events);
        // The dialog is still showing after back, and events stays empty.
        assertTrue(dialog.requireDialog().isShowing());
    }
}
