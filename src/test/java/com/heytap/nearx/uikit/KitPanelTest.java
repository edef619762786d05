package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;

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
public class KitPanelTest {

    /** A page that records when it is shown. */
    public static class Page extends NearPanelFragment {
        final List<Boolean> shows = new ArrayList<>();

        @Override
        public void onShow(Boolean isShowOnFirstPanel) {
            shows.add(isShowOnFirstPanel);
        }
    }

    @Test
    public void sheetShowsMainPageAndReturnsToIt() {
        AppCompatActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        NearBottomSheetDialogFragment sheet = new NearBottomSheetDialogFragment();
        Page main = new Page();
        Page second = new Page();
        sheet.setMainPanelFragment(main);
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.getDialog() instanceof NearBottomSheetDialog);
        assertEquals(List.of(true), main.shows);
        assertEquals(View.VISIBLE, main.getDragView().getVisibility());

        sheet.replacePanelFragment(second);
        ShadowLooper.idleMainLooper();
        assertTrue(main.isHidden());
        assertEquals(List.of(false), second.shows);

        sheet.setDraggable(false);
        assertFalse(sheet.isDraggable());
        sheet.backToFirstPanel();
        ShadowLooper.idleMainLooper();
        assertFalse(second.isAdded());
        assertFalse(main.isHidden());
        assertEquals(List.of(true, true), main.shows);
    }

    /** An AppCompat activity with an AppCompat theme, as the sheets need. */
    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }
}
