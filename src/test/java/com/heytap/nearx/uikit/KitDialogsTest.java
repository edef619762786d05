package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
        context = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void builderDialogReportsButtonAndCloses() {
        AlertDialog dialog = new NearAlertDialogBuilder(context)
                .setTitle("Title")
                .setPositiveButton("OK", (d, which) -> clicks.add(which))
                .setWindowGravity(android.view.Gravity.BOTTOM)
                .show();
        assertEquals(android.view.Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void builderDialogStaysOpenWhenAskedNotToDismiss() {
        AlertDialog dialog = new NearAlertDialogBuilder(context)
                .setNegativeButton("Retry", (d, which) -> clicks.add(which))
                .setDialogDismissIfClick(false)
                .show();
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void kitBuilderItemTapReportsPositionAndCloses() {
        CharSequence[] items = {"Camera", "Gallery"};
        com.heytap.nearx.uikit.widget.dialog.AlertDialog dialog =
                new com.heytap.nearx.uikit.widget.dialog.AlertDialog.a_2(context)
                        .setTitle("Pick")
                        .setItems(items, (d, which) -> clicks.add(which))
                        .show();
        ListView list = findList(dialog);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rotatingSpinnerShowsTitleAndCancelsThroughListener() {
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(context, true,
                d -> clicks.add(-100));
        dialog.setTitle("Loading");
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(-100), clicks);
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
        dialog.findViewById(com.heytap.nearx.uikit.R.id.btn_confirm).performClick();
        dialog.findViewById(com.heytap.nearx.uikit.R.id.txt_exit).performClick();
        assertEquals(List.of(1, 0), clicks);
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
        assertTrue(panel.getChildAt(0) instanceof android.widget.ImageView);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
    }

    @Test
    public void multiChoiceItemsReportTheirNewState() {
        boolean[] checked = {false, true};
        List<String> changes = new ArrayList<>();
        com.heytap.nearx.uikit.widget.dialog.AlertDialog dialog =
                new com.heytap.nearx.uikit.widget.dialog.AlertDialog.a_2(context)
                        .setMultiChoiceItems(new CharSequence[]{"SMS", "Mail"}, checked,
                                (d, which, on) -> changes.add(which + ":" + on))
                        .create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = findList(dialog);
        assertTrue(list.isItemChecked(1));
        list.performItemClick(null, 0, 0);
        assertEquals(List.of("0:true"), changes);
        assertTrue(checked[0]);
        assertTrue(dialog.isShowing());
    }

    private static ListView findList(android.app.Dialog dialog) {
        return findList(dialog.getWindow().getDecorView());
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
