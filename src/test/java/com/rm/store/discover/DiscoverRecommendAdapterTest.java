/*
 * Builds the recommend adapter over three modules (127, 126 and an unlisted 999) and checks that
 * getItemViewType gives three distinct values. The types are compared only with each other, so the
 * test holds whatever constants the adapter uses.
 */
package com.rm.store.discover;

import static org.junit.Assert.assertNotEquals;

import com.rm.store.discover.view.adapter.DiscoverRecommendAdapter;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover recommend list gives recommended topics (127) and contents (126) their own rows;
 * every other module keeps the decoration page's rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiscoverRecommendAdapterTest {

    /**
     * Only moduleType is set, since the view type is chosen from it alone in these checks.
     */
    private static ToyBrickEntity module(int moduleType) {
        ToyBrickEntity entity = new ToyBrickEntity();
        entity.moduleType = moduleType;
        return entity;
    }

    @Test
    public void topicsAndContentsGetTheirOwnRows() {
        List<ToyBrickEntity> list = new ArrayList<>();
        list.add(module(127));
        list.add(module(126));
        list.add(module(999));
        // Positions 0, 1 and 2 follow the list order, so each position maps to the module added at
        // that index.
        DiscoverRecommendAdapter adapter = new DiscoverRecommendAdapter(RuntimeEnvironment.getApplication(), list);

        int topics = adapter.getItemViewType(0);
        int contents = adapter.getItemViewType(1);
        int other = adapter.getItemViewType(2);
        assertNotEquals(other, topics);
        assertNotEquals(other, contents);
        assertNotEquals(topics, contents);
    }
}
