/*
 * Wraps Material's TabLayoutMediator around a NearTabLayout. The inner mediator creates the tabs
 * from the pager, and each raw tab is wrapped before the strategy sees it. A selection listener
 * added in the constructor refreshes a tab's view when it is selected or unselected, so its look
 * follows the selection. Tabs appear only after attach; detach unlinks the pager but keeps the
 * selection listener.
 */
package com.heytap.nearx.uikit.design.widget;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.heytap.nearx.uikit.widget.NearTabLayout;

/**
 * Keeps a {@link NearTabLayout} in step with a {@link ViewPager2}: one tab a page, configured by
 * the strategy, and the selected tab following the page.
 */
public class NearTabLayoutMediator {

    /** Sets up the tab of one page. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(NearTabLayout.Tab tab, int position);
    }

    private final NearTabLayout tabLayout;
    private final TabLayoutMediator mediator;

    public NearTabLayoutMediator(NearTabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        mediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> strategy.onConfigureTab(tabLayout.wrap(tab), position));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayout.wrap(tab).updateView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayout.wrap(tab).updateView();
            }

            // Reselecting a tab changes nothing, so no refresh is needed.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void attach() {
        // Calling attach on a mediator that is already attached throws.
        mediator.attach();
    }

    public void detach() {
        // After detach, attach can be called again and builds the tabs anew.
        mediator.detach();
    }

    public boolean isAttached() {
        return mediator.isAttached();
    }

    public NearTabLayout getTabLayout() {
        return tabLayout;
    }
}
