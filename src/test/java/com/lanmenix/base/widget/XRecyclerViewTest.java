package com.lanmenix.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerViewTest {

    @Test
    public void headersAddedAfterTheAdapterStillShowAboveItsItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b")) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
            }
        };
        list.setAdapter(adapter);
        assertSame(adapter, list.getRecyclerView().getAdapter());

        list.addHeaderView(new View(activity));
        assertTrue(list.getRecyclerView().getAdapter() instanceof HeaderAndFooterWrapper);
        assertEquals(3, list.getRecyclerView().getAdapter().getItemCount());
    }
}
