package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.adapter.NearMultiTabAdapter;
import com.heytap.nearx.uikit.fragment.NearTabLayoutFragment;
import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.NearTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitTabFragmentTest {

    /** A page of the tab fragment. */
    public static class PageFragment extends Fragment {
    }

    @Test
    public void tabsFollowTheItemData() {
        KitAccountDialogsTest.ThemedActivity activity = Robolectric.buildActivity(KitAccountDialogsTest.ThemedActivity.class).setup().get();
        NearMultiTabAdapter.TableItemData data = NearMultiTabAdapter.TableItemData.Companion.createLayoutFromTabs(
                List.of(NearMultiTabAdapter.TabData.Companion.createFromName("Orders", 3),
                        NearMultiTabAdapter.TabData.Companion.createFromName("Coupons", -1)),
                List.of(PageFragment.class, PageFragment.class), null);
        NearTabLayoutFragment fragment = new NearTabLayoutFragment();
        fragment.setItemData(data);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        NearTabLayout tabs = fragment.getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("Orders", String.valueOf(tabs.getTabAt(0).getText()));
        NearHintRedDot first = tabs.wrap(tabs.getTabAt(0)).getHintRedDot();
        NearHintRedDot second = tabs.wrap(tabs.getTabAt(1)).getHintRedDot();
        assertEquals(NearHintRedDot.MODE_TEXT, first.getPointMode());
        assertEquals(3, first.getPointNumber());
        assertEquals(NearHintRedDot.MODE_NONE, second.getPointMode());
    }
}
