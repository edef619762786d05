/*
 * Builds a three-page message centre on a ViewPager2 and shows each page's unread state as a dot
 * on its tab. The flags live in mUnread, indexed by the TAB_ constants, which must match the order
 * in which initViews adds fragments and titles. The state callbacks store a flag and redraw the
 * dot at once if the tab already exists. TabLayoutMediator draws each dot from the array when it
 * builds a tab, so a state that arrives early is still shown.
 * refreshMessageAllStateViewWithClearAll clears all three dots.
 */
package com.rm.store.message.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.VpStateAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.message.MessageManager;
import com.rm.store.message.contract.MessagesListContract;
import com.rm.store.message.model.entity.MessageEventStateEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;
import com.rm.store.message.model.entity.MessageNotificationStateEntity;
import com.rm.store.message.model.entity.MessageOrderStatusStateEntity;
import com.rm.store.message.present.MessagesListPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the order status, interaction and event tabs, each with its unread dot, and a
 * "read all" action.
 */
@PageTrack(pid = "messages_list")
public class MessagesListActivity extends StoreBaseActivity implements MessagesListContract.View {
    /**
     * Tab positions. They index mUnread and must follow the order of the fragments list and the
     * titles array.
     */
    public static final int TAB_ORDER_STATUS = 0;
    public static final int TAB_INTERACTION = 1;
    public static final int TAB_EVENT = 2;

    private MessagesListPresent mPresent;

    private TabLayout mTabLayout;

    private ViewPager2 mContentVp;

    /**
     * One unread flag per tab, all false at first. Its length of three bounds every position used
     * with it.
     */
    private final boolean[] mUnread = new boolean[3];

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, MessagesListActivity.class));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_messages_list);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MessagesListPresent(this));
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        // Read all only asks the presenter; the dots change when
        // refreshMessageAllStateViewWithClearAll runs.
        findViewById(R.id.tv_read_all).setOnClickListener(v -> mPresent.readAllMessage());
        mTabLayout = findViewById(R.id.tl_tab);
        mContentVp = findViewById(R.id.vp_content);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MessagesOrderStatusFragment());
        fragments.add(new MessagesInteractionFragment());
        fragments.add(new MessagesEventFragment());
        mContentVp.setAdapter(new VpStateAdapter<>(this, fragments));
        int[] titles = {R.string.store_message_order_status, R.string.store_interaction_message,
                R.string.store_event_message};
        // The mediator calls this for each page when it builds the tabs. Every tab gets the custom
        // layout, its title from titles[position], and a dot drawn from the current mUnread value.
        new TabLayoutMediator(mTabLayout, mContentVp, (tab, position) -> {
            tab.setCustomView(R.layout.store_view_messages_list_tab);
            ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setText(titles[position]);
            refreshDot(tab, position);
        }).attach();
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        mPresent.getTabMessageReadState();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (MessagesListPresent) presenter;
    }

    /**
     * Stores the flag first and redraws only when the tab exists. For example, a state for
     * position 2 that arrives before attach is kept and drawn when tab 2 is built.
     */
    private void setUnread(int position, boolean unread) {
        mUnread[position] = unread;
        if (mTabLayout != null && position < mTabLayout.getTabCount()) {
            refreshDot(mTabLayout.getTabAt(position), position);
        }
    }

    private void refreshDot(TabLayout.Tab tab, int position) {
        // A tab without the custom view is skipped, so nothing is drawn for it.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        tab.getCustomView().findViewById(R.id.iv_dot)
                .setVisibility(mUnread[position] ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMessageAllStateViewWithClearAll() {
        // Goes through setUnread for every position, so both the array and any dots already built
        // are reset.
        for (int i = 0; i < mUnread.length; i++) {
            setUnread(i, false);
        }
    }

    @Override
    public void refreshNotificationStateView(MessageNotificationStateEntity entity) {
    }

    @Override
    public void refreshOrderStatusStateView(MessageOrderStatusStateEntity entity) {
        // A null entity counts as read and hides the dot; the same rule holds for the other tabs.
        setUnread(TAB_ORDER_STATUS, entity != null && entity.hasUnRead);
    }

    @Override
    public void refreshInteractionStateView(MessageInteractionStateEntity entity) {
        setUnread(TAB_INTERACTION, entity != null && entity.hasUnRead);
    }

    @Override
    public void refreshEventStateView(MessageEventStateEntity entity) {
        setUnread(TAB_EVENT, entity != null && entity.hasUnRead);
    }
}
