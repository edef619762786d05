/*
 * Base activity for preference screens that places a collapsing app bar with a toolbar above a
 * RecyclerView list. onCreate sets the content layout before looking up the error view, toolbar
 * and app bar, so any layout returned by getContentResource must contain those ids. Once the
 * preference list exists, onCreateFragmentViewForActivity waits for layout, pads the list top by
 * the measured app bar height, and then calls the onLayoutReady hook. supportToolBarAsActionBar
 * decides whether the toolbar is installed as the action bar.
 */
package com.platform.usercenter.support.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.common.business.R;
import com.platform.usercenter.newcommon.preference.UCBasePreferenceActivity;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.util.NavigationCommonUtils;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

public class UCBasePreferenceToolbarActivity extends UCBasePreferenceActivity {

    protected NearToolbar mToolbar;
    protected NearAppBarLayout mColorAppBarLayout;
    protected RecyclerView mContentLayout;
    protected UwsNetStatusErrorView mErrorView;

    protected boolean mIsNeedRedrawTranslucentBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationCommonUtils.scrollPageNeedStatusBarPadding(this,
                getWindow().getDecorView());
        setContentView(getContentResource());   //保证该方法调用在下面方法调用之前，避免影响其它方法
        mErrorView = Views.findViewById(this, R.id.error_loading_view);
        mToolbar = findViewById(R.id.toolbar);
        mColorAppBarLayout = findViewById(R.id.abl);
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            // After setSupportActionBar, getSupportActionBar() returns the toolbar-backed bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbar.setTitle(getWindowTitle());
        }
        // Runs whether or not the toolbar is the action bar, so the layout must include
        // R.id.toolbar.
        hideDivider();
    }

    protected int getContentResource() {
        return R.layout.uc_preference_list_toolbar;
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        mContentLayout = getListView();
        ViewCompat.setNestedScrollingEnabled(getListView(), true);
        // Posting defers the measurement until after a layout pass, when the app bar has a real
        // height. For example, a 168px app bar gives the list a 168px top padding, and
        // clipToPadding false lets rows scroll up under the bar.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
                RecyclerView recyclerView =
                        (RecyclerView) getListViewV2();
                if (recyclerView != null) {
                    recyclerView.setPadding(0, toolbarHeight, 0, 0);
                    recyclerView.setClipToPadding(false);
                }
                // Called even when the list lookup returned null, so overrides must not assume the
                // padding was applied.
                onLayoutReady();
            }
        });
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    protected void onLayoutReady() {
    }

    protected boolean supportToolBarAsActionBar() {
        return true;
    }

    /**
     * Does nothing when the toolbar is not the action bar, because getSupportActionBar() would
     * have no bar to change.
     */
    protected void setDisplayHomeAsUpEnabled(boolean enable) {
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        }
    }

    /**
     * Sets only the toolbar's text, not the activity's window title.
     */
    protected void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    public void setSubtitle(String string) {
        mToolbar.setSubtitle(string);
    }

    public void setIsTitleCenterStyle(boolean status) {
        mToolbar.setIsTitleCenterStyle(status);
    }
}
