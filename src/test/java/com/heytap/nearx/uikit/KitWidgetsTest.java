package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.heytap.nearx.uikit.internal.utils.b_2;
import com.heytap.nearx.uikit.internal.widget.NearHintRedDotDelegate;
import com.heytap.nearx.uikit.widget.NearVerifyCodeView;
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.a_2;
import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cardRowsGetTheirPlaceInTheGroup() {
        assertEquals(CardListHelper.FULL, a_2.a(1, 0));
        assertEquals(CardListHelper.HEAD, a_2.a(3, 0));
        assertEquals(CardListHelper.MIDDLE, a_2.a(3, 1));
        assertEquals(CardListHelper.TAIL, a_2.a(3, 2));
        assertEquals(CardListHelper.NONE, a_2.a(3, 3));
        assertEquals(CardListHelper.NONE, a_2.a(0, 0));
    }

    @Test
    public void verifyCodeFieldReportsCompletionAndClearing() {
        List<String> events = new ArrayList<>();
        NearVerifyCodeView view = new NearVerifyCodeView(context);
        view.setOnInputListener(new NearVerifyCodeView.c_2() {
            @Override
            public void onChange(String s) {
                events.add("change:" + s);
            }

            @Override
            public void onComplete(String s) {
                events.add("complete:" + s);
            }

            @Override
            public void onClear() {
                events.add("clear");
            }
        });
        android.widget.EditText input = (android.widget.EditText) ((android.view.ViewGroup) view).getChildAt(0);
        input.setText("12345");
        input.setText("1234567");
        assertEquals("123456", view.getInputValue());
        view.e();
        assertEquals(List.of("change:12345", "complete:123456", "change:", "clear"), events);
    }

    @Test
    public void largeViewsShrinkLessWhenPressed() {
        NearPressFeedbackHelper helper = NearPressFeedbackHelper.INSTANCE;
        View small = new View(context);
        small.layout(0, 0, 100, 100);
        View large = new View(context);
        large.layout(0, 0, 2000, 1000);
        assertEquals(0.08f, helper.getGuaranteedAnimationValue(small), 1e-6);
        assertTrue(helper.getGuaranteedAnimationValue(large) < 0.08f);
    }

    @Test
    public void redDotSizesFollowItsMode() {
        NearHintRedDotDelegate delegate = new NearHintRedDotDelegate();
        delegate.initAttributes(context, null, new int[0], 0, 0);
        assertEquals(0, delegate.getViewWidth(0, "3"));
        assertEquals(delegate.getViewHeight(1, ""), delegate.getViewWidth(1, ""));
        assertTrue(delegate.getViewWidth(3, "8") >= delegate.getViewHeight(3, "8"));
        assertEquals(delegate.getViewWidth(3, "999+"), delegate.getViewWidth(3, "12345"));
    }

    @Test
    public void dispatchedStateAppliesAndSecondDispatchRestores() {
        View view = new View(context);
        view.setPadding(4, 4, 4, 4);
        com.garberex.appcompat.state.StateDispatcher dispatcher = new com.garberex.appcompat.state.StateDispatcher();
        dispatcher.addStates(new com.garberex.appcompat.state.PaddingState.Builder(7)
                .setView(view).setPaddingTop(20).build());
        dispatcher.dispatchState(7);
        assertEquals(20, view.getPaddingTop());
        assertEquals(4, view.getPaddingStart());
        dispatcher.dispatchState(7);
        assertEquals(4, view.getPaddingTop());
        dispatcher.dispatchState(8);
        assertEquals(4, view.getPaddingTop());
    }

    @Test
    public void textLevelCapsTheFontScale() {
        assertEquals(20f, b_2.e(20f, 1f, 1), 1e-6);
        assertEquals(22f, b_2.e(22f, 1.1f, 2), 1e-6);
        assertEquals(13f, b_2.e(20f, 2f, 3), 1e-5);
        assertEquals(20f, b_2.e(20f, 2f, 0), 1e-6);
    }

    @Test
    public void accountDatePickerReadsTheOldDateOrFallsBack() {
        com.platform.usercenter.widget.DateChangeView picker = new com.platform.usercenter.widget.DateChangeView(context);
        picker.setOldDate("2020-03-05");
        assertEquals("2020-3-5", picker.getCurDate());
        picker.setOldDate("2020/03/05");
        assertEquals("1990-8-15", picker.getCurDate());
    }

    @Test
    public void listOverScrollFollowsTheScreensSwitch() {
        com.heytap.nearx.uikit.widget.NearRecyclerView list = new com.rm.base.widget.ui.NearRecyclerView(context);
        list.setOverScrollEnable(false);
        assertEquals(View.OVER_SCROLL_NEVER, list.getOverScrollMode());
        list.setOverScrollEnable(true);
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, list.getOverScrollMode());
    }
}
