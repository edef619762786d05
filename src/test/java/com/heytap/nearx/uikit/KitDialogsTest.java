/*
 * Shows kit dialogs and a list preference from a ContextThemeWrapper with an AppCompat light theme
 * over a plain activity, clicks their views, and checks what reached the listeners through the
 * shared clicks list. The statement dialog records 1 for its bottom button and 0 for exit. The
 * image dialog records its which code, and the preference test keeps its own list of offered
 * values.
 */
package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitDialogsTest {
    private ContextThemeWrapper context;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wrapping the activity gives an AppCompat theme without an AppCompat activity.
        // getBaseContext still returns the activity, which the preference test casts back.
        context = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void statementDialogButtonsReachTheListener() {
        com.heytap.nearx.uikit.widget.statement.NearUserStatementDialog dialog =
                new com.heytap.nearx.uikit.widget.statement.NearUserStatementDialog(context);
        dialog.setTitleText("Privacy");
        dialog.setStatementText("We keep your data on this device.");
        dialog.setBottomButtonText("Agree");
        dialog.setOnButtonClickListener(new com.heytap.nearx.uikit.widget.statement.NearUserStatementDialog.OnStatementButtonListener() {
            @Override
            public void onBottomButtonClick() {
                clicks.add(1);
            }

            @Override
            public void onExitButtonClick() {
                clicks.add(0);
            }
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        // The bottom button is clicked before exit, so the list must read 1 then 0. performClick
        // calls the listeners directly, so no idle is needed in between.
        dialog.findViewById(com.heytap.nearx.uikit.R.id.btn_confirm).performClick();
        dialog.findViewById(com.heytap.nearx.uikit.R.id.txt_exit).performClick();
        assertEquals(List.of(1, 0), clicks);
        // The statement dialog's sheet behavior must not be draggable.
        assertFalse(dialog.getBehavior().isDraggable());
    }

    @Test
    public void imageDialogPutsItsImageAboveTheMessage() {
        com.heytap.nearx.uikit.widget.dialog.AlertDialog dialog =
                new com.heytap.nearx.uikit.widget.dialog.NearImageDialog.NearImageBuilder(context)
                        .setImageRes(com.heytap.nearx.uikit.R.drawable.nx_red_dot_stroke_circle)
                        .setMessage("New version")
                        .setPositiveButton("Update", (d, which) -> clicks.add(which))
                        .create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup panel = dialog.findViewById(androidx.appcompat.R.id.parentPanel);
        // Child 0 of parentPanel must be the image view, which puts the image above the message.
        assertTrue(panel.getChildAt(0) instanceof android.widget.ImageView);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The listener gets which equal to BUTTON_POSITIVE, which is -1.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
    }

    @Test
    public void listPreferenceStoresOnlyThePickedEntry() {
        // This local subclass reaches the protected onAttachedToHierarchy and onClick. It attaches
        // to a PreferenceManager built on the activity, with 0 as the second argument.
        class Pref extends com.calvofen.support.preference.ColorListPreference {
            Pref() {
                super(context);
                onAttachedToHierarchy(new android.preference.PreferenceManager((Activity) context.getBaseContext(), 0));
            }

            /**
             * Shows the list dialog and idles, so ShadowDialog.getLatestDialog returns it.
             */
            void open() {
                onClick();
                ShadowLooper.idleMainLooper();
            }
        }
        Pref pref = new Pref();
        pref.setEntries(new CharSequence[] {"Small", "Large"});
        pref.setEntryValues(new CharSequence[] {"s", "l"});
        pref.setValue("s");
        List<Object> offered = new ArrayList<>();
        pref.setOnPreferenceChangeListener((p, value) -> offered.add(value));
        pref.open();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // The second open is cancelled without a pick. The listener must therefore have been
        // offered only l, and the stored value stays l.
        pref.open();
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("l"), offered);
        assertEquals("l", pref.getValue());
    }
}
