package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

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
    public void accountDatePickerReadsTheOldDateOrFallsBack() {
        com.platform.usercenter.widget.DateChangeView picker = new com.platform.usercenter.widget.DateChangeView(context);
        picker.setOldDate("2020-03-05");
        assertEquals("2020-3-5", picker.getCurDate());
        picker.setOldDate("2020/03/05");
        assertEquals("1990-8-15", picker.getCurDate());
    }
}
