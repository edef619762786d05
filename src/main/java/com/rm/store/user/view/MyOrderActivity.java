/*
 * Shows the user's orders in two tabs, each a MyOrderFragment set up through its arguments. start
 * requires a login. getIntentWithContent builds an intent from the app context that falls back to
 * the main screen when no one is logged in. init marks the opening push message as read, clamps
 * the start position and creates one fragment per ORDER_TYPES entry. initViews wires the pager and
 * titles the tabs. ORDER_TYPES and TAB_TITLES are parallel arrays indexed by tab position.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: one MyOrderFragment a tab, all orders (order type 0) and unpaid ones (11); the start
 * position picks the tab shown first.
 */
@PageTrack(pid = "my_order")
public class MyOrderActivity extends StoreBaseActivity {

    /** The order type each tab lists, by position. */
    private static final int[] ORDER_TYPES = {0, 11};

    /**
     * Tab titles by position, in the same order and length as ORDER_TYPES.
     */
    private static final int[] TAB_TITLES = {R.string.store_order_all, R.string.store_order_unpaid};

    /**
     * Opens on tab 0, all orders.
     */
    public static void start(Activity activity) {
        start(activity, 0);
    }

    /**
     * A logged-out user gets the login screen, and the position is not kept.
     */
    public static void start(Activity activity, int currentPosition) {
        if (activity == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("current_position", currentPosition);
        activity.startActivity(intent);
    }

    /**
     * Uses the app context, so no activity is needed; NEW_TASK is required to start from a
     * non-activity context. When logged out, the main intent gets the same flags.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), MyOrderActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private final List<StoreBaseFragment> fragments = new ArrayList<>();

    private int currentPosition;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_my_order);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The push extras are passed as they are and are null when the screen wasn't opened from a
        // push.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        currentPosition = getIntent().getIntExtra("current_position", 0);
        // An out-of-range position, such as -1 or 5, falls back to 0, so setCurrentItem and the
        // isDefault flag agree.
        if (currentPosition < 0 || currentPosition >= ORDER_TYPES.length) {
            currentPosition = 0;
        }
        for (int i = 0; i < ORDER_TYPES.length; i++) {
            MyOrderFragment fragment = new MyOrderFragment();
            Bundle args = new Bundle();
            args.putInt("order_type", ORDER_TYPES[i]);
            // Exactly one fragment gets isDefault true: the one shown first.
            args.putBoolean("isDefault", i == currentPosition);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.vp_content);
        // The limit equals the tab count, so both fragments stay alive and keep their loaded lists
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(ORDER_TYPES.length);
        viewPager.setAdapter(new VpAdapter<>(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(currentPosition);
        TabLayout tabLayout = findViewById(R.id.tl_tab_parent);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which rebuilds the tabs.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(TAB_TITLES[i]);
            }
        }
    }
}
