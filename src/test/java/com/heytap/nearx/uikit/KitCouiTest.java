package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.statement.COUIFullPageStatement;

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
public class KitCouiTest {

    /** A page that puts a text in its content view. */
    public static class Page extends COUIPanelFragment {
        final List<Boolean> shows = new ArrayList<>();

        @Override
        public void initView(View contentView) {
            hideDragView();
            TextView text = new TextView(contentView.getContext());
            text.setText("Teen mode");
            ((android.view.ViewGroup) contentView).addView(text);
        }

        @Override
        public void onShow(boolean isFirstShow) {
            shows.add(isFirstShow);
        }
    }

    @Test
    public void sheetShowsItsPanelAndReportsDismissal() {
        KitPanelTest.ThemedActivity activity = Robolectric.buildActivity(KitPanelTest.ThemedActivity.class).setup().get();
        COUIBottomSheetDialogFragment sheet = new COUIBottomSheetDialogFragment();
        Page page = new Page();
        List<String> dismissed = new ArrayList<>();
        sheet.setMainPanelFragment(page);
        sheet.setDraggable(false);
        sheet.setOnDismissListener(d -> dismissed.add("dismissed"));
        sheet.show(activity.getSupportFragmentManager(), "bottom_sheet");
        ShadowLooper.idleMainLooper();

        COUIBottomSheetDialog dialog = sheet.getBottomSheetDialog();
        assertNotNull(dialog);
        assertEquals(false, dialog.getBehavior().isDraggable());
        assertEquals(List.of(true), page.shows);
        assertEquals(View.GONE, page.getDraggableLinearLayout().getDragView().getVisibility());
        assertNotNull(page.getView().findViewById(page.getContentResId()));

        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("dismissed"), dismissed);
    }

    @Test
    public void statementButtonsReachTheListener() {
        KitPanelTest.ThemedActivity activity = Robolectric.buildActivity(KitPanelTest.ThemedActivity.class).setup().get();
        COUIFullPageStatement statement = new COUIFullPageStatement(activity);
        List<String> taps = new ArrayList<>();
        statement.setButtonListener(new COUIFullPageStatement.f_2() {
            @Override
            public void onBottomButtonClick() {
                taps.add("agree");
            }

            @Override
            public void onExitButtonClick() {
                taps.add("exit");
            }
        });
        statement.setButtonText("Agree");
        statement.setExitButtonText("Exit");
        android.view.ViewGroup group = statement;
        group.getChildAt(2).performClick();
        group.getChildAt(3).performClick();
        assertEquals(List.of("agree", "exit"), taps);
        assertTrue(((TextView) group.getChildAt(2)).getText().toString().contains("Agree"));
    }

    @Test
    public void rotatingVerifyDialogShowsItsTitleThroughTheCouiBuilder() {
        KitPanelTest.ThemedActivity activity = Robolectric.buildActivity(KitPanelTest.ThemedActivity.class).setup().get();
        com.platform.usercenter.sdk.verifysystembasic.ui.VerifyRotatingFragment fragment =
                com.platform.usercenter.sdk.verifysystembasic.ui.VerifyRotatingFragment.Companion
                        .newInstance(R.string.cancel, false);
        fragment.show(activity.getSupportFragmentManager(), "rotating");
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = fragment.requireDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cancel", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Made not cancelable: back leaves it showing.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }
}
