/*
 * Robolectric checks on single kit and account widgets built straight from the application
 * context. They cover the date picker's parsing of an old date, the max linear layout's height
 * without a limit, a notice snackbar's starting visibility and the app bar's downward pre-scroll
 * range for an enter-always-collapsed child.
 */
package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void accountDatePickerReadsTheOldDateOrFallsBack() {
        com.platform.usercenter.widget.DateChangeView picker = new com.platform.usercenter.widget.DateChangeView(context);
        picker.setOldDate("2020-03-05");
        // A dash-separated date is read and given back without leading zeros.
        assertEquals("2020-3-5", picker.getCurDate());
        picker.setOldDate("2020/03/05");
        // A slash-separated date is not read, and the picker reports 1990-8-15 instead.
        assertEquals("1990-8-15", picker.getCurDate());
    }

    @Test
    public void maxLinearLayoutWithoutALimitKeepsItsHeight() {
        com.heytap.nearx.uikit.internal.widget.NearMaxLinearLayout layout =
                new com.heytap.nearx.uikit.internal.widget.NearMaxLinearLayout(context);
        layout.addView(new android.view.View(context), new android.widget.LinearLayout.LayoutParams(100, 80));
        // A measure spec of 0 is UNSPECIFIED, so the layout takes its child's 80-pixel height when
        // no limit cuts it.
        layout.measure(0, 0);
        assertEquals(80, layout.getMeasuredHeight());
    }

    @Test
    public void noticeSnackBarIsMadeInCode() {
        assertEquals(android.view.View.GONE,
                new com.heytap.nearx.uikit.widget.snackbar.NearIntentNoticeSnackBar(context).getVisibility());
    }

    @Test
    public void appBarChildEnteringCollapsedAddsOnlyItsMinimumHeightDownward() {
        com.heytap.nearx.uikit.widget.NearAppBarLayout layout =
                new com.heytap.nearx.uikit.widget.NearAppBarLayout(context);
        com.heytap.nearx.uikit.widget.NearAppBarLayout.LayoutParams lp =
                new com.heytap.nearx.uikit.widget.NearAppBarLayout.LayoutParams(100, 200);
        lp.setScrollFlags(com.heytap.nearx.uikit.widget.NearAppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | com.heytap.nearx.uikit.widget.NearAppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | com.heytap.nearx.uikit.widget.NearAppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        android.view.View child = new android.view.View(context);
        child.setMinimumHeight(56);
        layout.addView(child, lp);
        layout.measure(0, 0);
        // The child is 200 high with a minimum of 56; entering collapsed adds only the 56 to the
        // downward range.
        assertEquals(56, layout.getDownNestedPreScrollRange$main());
    }
}
