package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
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

/** The kit's dialogs and input row the way the account screens build them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitAccountDialogsTest {
    private KitPanelTest.ThemedActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(KitPanelTest.ThemedActivity.class).setup().get();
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
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, dialog.getWindow().getAttributes().gravity);
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("remove"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void kitBuilderKeepsTheDialogOpenOnlyWhenAsked() {
        AlertDialog closing = new NearAlertDialog.NearAlertBuilder(activity)
                .setNegativeButton("Cancel", (d, which) -> events.add("cancel"))
                .setOnDismissListener(d -> events.add("dismissed"))
                .setDialogDismissIfClick(true).show();
        closing.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel", "dismissed"), events);

        AlertDialog staying = new NearAlertDialog.NearAlertBuilder(activity)
                .setPositiveButton("Retry", (d, which) -> events.add("retry"))
                .setDialogDismissIfClick(false).show();
        ShadowLooper.idleMainLooper();
        staying.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel", "dismissed", "retry"), events);
        assertTrue(staying.isShowing());
    }

    @Test
    public void progressDialogShowsValuesSetBeforeItAndCancelsThroughItsButton() {
        NearProgressSpinnerDialog dialog = new NearProgressSpinnerDialog(activity, true, d -> events.add("cancel"));
        dialog.setTitle("Downloading");
        dialog.setMax(200);
        dialog.setProgress(50);
        dialog.show();
        ShadowLooper.idleMainLooper();
        ProgressBar bar = dialog.findViewById(R.id.progress);
        assertEquals(200, bar.getMax());
        assertEquals(50, bar.getProgress());

        dialog.setDismissOnClick(true);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), events);
        assertEquals(0, dialog.getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputRowCapsTheNameAndOffersQuickDelete() {
        NearInputView inputView = new NearInputView(activity);
        activity.setContentView(inputView);
        NearEditText editText = inputView.getEditText();
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        editText.setTopHint("First name");
        editText.setText("A name much longer than eighteen");
        inputView.requestFocus();
        editText.setDeleteDrawableVisible(true);
        editText.setFastDeletable(true);

        assertEquals("A name much longer", editText.getText().toString());
        assertTrue(editText.isDeleteEnabled());
        assertNotNull(editText.getCompoundDrawablesRelative()[2]);
        assertTrue(editText.isTopHintShown());
    }

    @Test
    public void editDialogThemesBringTheInputRowsTheAccountLooksUp() {
        AlertDialog single = new NearAlertDialogBuilder(activity, R.style.NearAlertDialog_SingleEdit)
                .setTitle("Name").setMessage("Up to 18 characters").show();
        NearInputView input = single.findViewById(R.id.ac_nx_input);
        input.getEditText().setText("Ann");
        assertEquals("Ann", input.getEditText().getText().toString());

        AlertDialog multi = new NearAlertDialogBuilder(activity, R.style.NearAlertDialog_MultiEdit).show();
        assertTrue(multi.findViewById(R.id.input_first) instanceof NearInputView);
        assertTrue(multi.findViewById(R.id.input_last) instanceof NearInputView);

        AlertDialog own = new NearAlertDialogBuilder(activity, R.style.NearAlertDialog_SingleEdit)
                .setView(new View(activity)).show();
        assertNull(own.findViewById(R.id.ac_nx_input));
    }

    @Test
    public void verifyOptionDialogSendsLeftAndRightToItsListener() {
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
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("right"), events);
        assertFalse(dialog.isShowing());
    }
}
