package com.lanmenix.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Items that start with "#" take the title layout, the others the plain one. */
    private MultiItemTypeAdapter<String> twoTypeAdapter(List<String> items, List<String> bound) {
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<>(context, items);
        adapter.addItemViewDelegate(delegate(android.R.layout.simple_list_item_1, false, bound));
        adapter.addItemViewDelegate(delegate(android.R.layout.simple_list_item_2, true, bound));
        return adapter;
    }

    private ItemViewDelegate<String> delegate(int layout, boolean title, List<String> bound) {
        return new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return layout;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return item.startsWith("#") == title;
            }

            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, s);
                bound.add((title ? "title:" : "item:") + s + "@" + position);
            }
        };
    }

    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void eachItemTakesTheDelegateThatClaimsIt() {
        List<String> bound = new ArrayList<>();
        MultiItemTypeAdapter<String> adapter = twoTypeAdapter(Arrays.asList("#Top", "a", "b"), bound);
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder title = bind(adapter, 0);
        RecyclerView.ViewHolder item = bind(adapter, 2);
        assertEquals(Arrays.asList("title:#Top@0", "item:b@2"), bound);
        assertTrue(title.itemView.findViewById(android.R.id.text2) != null);
        assertEquals("b", ((TextView) item.itemView.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void wrapperShiftsItemsBehindHeadersAndAddsFooters() {
        List<String> bound = new ArrayList<>();
        List<String> items = new ArrayList<>(Arrays.asList("x", "y"));
        CommonAdapter<String> inner = new CommonAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                bound.add(s + "@" + position);
            }
        };
        HeaderAndFooterWrapper<String> wrapper = new HeaderAndFooterWrapper<>(inner);
        View header = new View(context);
        View footer = new View(context);
        wrapper.addHeaderView(header);
        wrapper.addFootView(footer);
        assertEquals(4, wrapper.getItemCount());
        assertEquals(1, wrapper.getHeadersCount());
        assertEquals(header, bind(wrapper, 0).itemView);
        bind(wrapper, 2);
        assertEquals(Arrays.asList("y@1"), bound);
        assertEquals(footer, bind(wrapper, 3).itemView);
    }
}
