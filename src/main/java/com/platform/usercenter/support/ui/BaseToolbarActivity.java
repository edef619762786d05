/*
 * Base activity that inflates a shared toolbar layout in onCreate and then binds the toolbar, app
 * bar, content container and network-error view in initBaseView. The container is kept below the
 * app bar by a posted padding update that runs after layout, when the bar's measured height is
 * known; setAppBarVisibility reapplies that offset when the bar is shown or hidden. Subclasses add
 * their own layout through setContentResource, which depends on initBaseView having found the
 * container. They can also stop the toolbar from becoming the action bar by overriding
 * supportToolBarAsActionBar.
 */
package com.platform.usercenter.support.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.common.business.R;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

/**
 * 基础 -> title
 **/
public class BaseToolbarActivity extends BaseCommonActivity {

    /**
     * Holds subclass content. Its top padding tracks the app bar's measured height so content
     * starts below the bar instead of under it.
     */
    protected ConstraintLayout mContentLayout;
    /**
     * Set in initBaseView; the null checks in show/hideNetworkError make those calls harmless
     * before that point.
     */
    protected View mNetErrorView;
    private View mTryRefreshDataBtn;


    /**
     * Converts the activity title to a String and returns "" when it is null or empty, so setTitle
     * never receives null.
     */
    protected String getWindowTitle() {
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.toString();
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    protected void hideNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the toolbar layout is set as content view, because every lookup here targets
     * that layout.
     */
    protected void initBaseView() {
        mToolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(ApkInfoHelper.getAppName(this, getPackageName()));
        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.abl);
        mNetErrorView = findViewById(R.id.error_loading_view);
        // The retry button is searched only inside the error view, so the error view must exist in
        // the layout.
        mTryRefreshDataBtn = mNetErrorView.findViewById(R.id.empty_setting_btn);
        // Posted so it runs after measurement; reading getMeasuredHeight synchronously here could
        // yield 0. Disabling clipToPadding lets scrolled content draw into the padded area under
        // the bar.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
                mContentLayout.setPadding(0, toolbarHeight, 0, 0);
                mContentLayout.setClipToPadding(false);
            }
        });
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setTitle(getWindowTitle());
            // With a translucent status bar on versions passing hasL_MR1, the app bar is pushed
            // down by the status bar height so the toolbar is not drawn beneath it.
            if (mIsNeedRedrawTranslucentBar && Version.hasL_MR1()) {
                mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(this), 0, 0);
            }
        }
        hideDivider();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_ui_activity_fragment_toolbar);
        initBaseView();
    }

    public void setAppBarVisibility(final int visibility) {
        LinearLayout appBarLayout = mColorAppBarLayout;
        // Guards calls made before initBaseView; such calls only log and change nothing.
        if (appBarLayout == null || mContentLayout == null) {
            UCLogUtil.d("appbarLayout or contentLayout is null");
            return;
        }
        appBarLayout.setVisibility(visibility);
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
                int contentHeight = toolbarHeight;
                // GONE removes the bar from layout, so padding drops to 0. VISIBLE or INVISIBLE
                // keeps padding equal to the measured bar height.
                if (visibility == View.GONE) {
                    contentHeight = 0;
                }
                mContentLayout.setPadding(0, contentHeight, 0, 0);
            }
        });
    }

    /**
     * With a container, the layout is inflated without a parent and added full-size, so the
     * toolbar stays. Without one, it replaces the whole content view, toolbar included.
     */
    protected void setContentResource(@LayoutRes int resId) {
        if (mContentLayout != null) {
            View contentView = LayoutInflater.from(this).inflate(resId, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, params);
        } else {
            setContentView(resId);
        }
    }

    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        // The action bar is only installed by initBaseView when this returns true, so skipping the
        // call avoids using an action bar that was never set.
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setIsTitleCenterStyle(boolean enabled) {
        mToolbar.setIsTitleCenterStyle(enabled);
    }

    public void setNavigationIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }

    /**
     * @see androidx.appcompat.widget.Toolbar#setNavigationIcon(Drawable)
     */
    public void setNavigationIcon(Drawable drawable) {
        mToolbar.setNavigationIcon(drawable);
    }

    protected void setNavigationDivider(Drawable drawable) {
    }

    protected void setNetworkError(final INetworkError retryListener) {
        if (retryListener != null && mTryRefreshDataBtn != null) {
            mTryRefreshDataBtn.setOnClickListener(v -> retryListener.onTryRefreshData());
        }
    }

    public void setSubtitle(String subTitle) {
        mToolbar.setSubtitle(subTitle);
    }

    /**
     * A non-empty title passes the divider drawable to setNavigationDivider, a hook that
     * subclasses override; an empty title sets the text and skips that call.
     */
    protected void setTitle(String title) {
        mToolbar.setTitle(title);
        if (!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.nx_navigation_linear_divider));
        }
    }

    protected void showNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否把 toolbar 设为 ActionBar
     */
    protected boolean supportToolBarAsActionBar() {
        return true;
    }


    /**
     * Implemented by subclasses and wired to the retry button through setNetworkError.
     */
    protected interface INetworkError {
        /**
         * 重试
         */
        void onTryRefreshData();
    }
}
