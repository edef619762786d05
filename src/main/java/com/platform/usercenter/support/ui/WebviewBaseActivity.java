/*
 * Base activity for web view screens. It colors the system bars, wires the collapsing toolbar,
 * registers with EventBus, reports page visits and can return to the main screen after a push
 * launch. onCreate styles the window and records whether the launch came from a push. A subclass
 * calls setToolBar after setting its content view, to attach the toolbar and pad the content below
 * it. Registration with EventBus happens in onStart, and onDestroy clears the handler and
 * unregisters. Back press and finish both go through finishIfFromPush, which may start the main
 * activity.
 */
package com.platform.usercenter.support.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.utils.ThemeHelper;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.calrario.usercenter.webview.R;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.util.NavigationCommonUtils;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.utils.NotificationSpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewBaseActivity extends AppCompatActivity {
    public NearToolbar mToolbar;
    public NearAppBarLayout mColorAppBarLayout;
    public View mDivider;

    /**
     * Set by initFromPush from the launching intent's extra or action, and read by
     * finishIfFromPush.
     */
    public boolean mIsFromPush = false;
    /**
     * Read in onCreate right after super.onCreate, so a subclass must set it earlier, for example
     * in a field initializer, for it to take effect.
     */
    public boolean mIsNeedRedrawTranslucentBar = false;

    protected int mStatusBarBkgColor = 0;
    /**
     * The handler holds the activity weakly and forwards each message to handlerServerMessage,
     * which subclasses override.
     */
    protected WeakHandler<WebviewBaseActivity> mHandler = WeakHandlerHelper.getWeakHandler(this,
            (msg, self) -> self.handlerServerMessage(msg));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Version.hasL_MR1()) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setNavigationBarColor to take
            // effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.webview_navigation_bar_color));
            }
        }
        if (mIsNeedRedrawTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, R.color.webview_toolbar_back);
        }
        ThemeHelper.getInstance().applyTheme(this);
        initFromPush();
    }

    /**
     * Must be called after setContentView, because it looks up the tb, divider_line and abl views
     * from the current layout.
     */
    public void setToolBar(boolean isTranslucentStatusBar, ViewGroup contentContainer, View scrollViewContainer) {
        mToolbar = findViewById(R.id.tb);
        mDivider = Views.findViewById(this, R.id.divider_line);
        mColorAppBarLayout = findViewById(R.id.abl);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.hideDivider();
        Window window = getWindow();
        // Navigation adaptation takes precedence. Only without it does a translucent request lay
        // content out behind a transparent status bar.
        if (NavigationCommonUtils.isNeedAdapterNavigation()) {
            NavigationCommonUtils.scrollPageNoNeedPadding(this);
        } else if (isTranslucentStatusBar) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Nested scrolling on the scroll container lets the app bar react to its scrolling.
        ViewCompat.setNestedScrollingEnabled(scrollViewContainer, true);
        mColorAppBarLayout.addOnScaleRangeChangedListener(new NearAppBarLayout.ScaleRangeChangedListener() {
            @Override
            public void onScaleRangeChanged(NearAppBarLayout appBarLayout, float scaleValue) {
            }
        });
        // In the non-translucent case, the first call pads the content by the app bar height and
        // removes the listener, so this runs once. For example, a 200px app bar gives
        // contentContainer a 200px top padding, and clipToPadding false lets content scroll under
        // the bar. In the translucent case the listener stays attached but changes nothing.
        mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //非沉浸式时，contentContainer需要根据Toolbar的高度设置padding
                if (!isTranslucentStatusBar && Version.hasJellyBean()) {
                    mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
                    contentContainer.setPadding(0, toolbarHeight, 0, 0);
                    contentContainer.setClipToPadding(false);
                }
            }
        });
        if (isTranslucentStatusBar) {
            mToolbar.hideDivider();
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.webview_transparent));
        }
        // When content draws behind the status bar, this padding pushes the toolbar below it by
        // the status bar's height.
        if (isTranslucentStatusBar || NavigationCommonUtils.isNeedAdapterNavigation()) {
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(this), 0, 0);
        }
        TranslucentBarUtil.setStatusBarTextColor(window, DisplayUtil.getDarkLightStatus(this));
    }

    /**
     * Uses one view both as the padded container and as the nested-scrolling view.
     */
    protected void setToolBar(boolean isTranslucentStatusBar, ViewGroup contentLayout) {
        setToolBar(isTranslucentStatusBar, contentLayout, contentLayout);
    }

    public void setToolBarColor(int defaultColor) {
        mColorAppBarLayout.setBackgroundColor(defaultColor);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** EventBus refuses a subscriber with no subscribing method; subclasses add their own. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(Object event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page visit is reported on every resume, not only the first.
        statisticsStartPage();
    }

    protected void statisticsStartPage() {
        // Looks up the account provider by route path. A null result skips the statistics
        // entirely.
        IPublicAccountProvider iPublicAccountProvider = (IPublicAccountProvider) ARouter.getInstance()
                .build("/PublicService/AccountProvider")
                .navigation();
        if (iPublicAccountProvider != null) {
            // Observed with this activity as lifecycle owner, so results arrive only while it is
            // active. A visit is recorded if the user is logged in or the startup tip dialog is
            // not needed; otherwise only a log line is written.
            iPublicAccountProvider.isLogin(this).observe(this, aBoolean -> {
                if (aBoolean || !NotificationSpHelper.shouldShowStartupTipDialog(getApplicationContext())) {
                    WBStatisticsHelper.onStatisticsPageVisit(
                            currentPageId(), getClass().getName(), String.valueOf(getTitle()), null);
                } else {
                    UCLogUtil.i("CTA not done");
                }
            });
        }
    }

    /**
     * Returns null by default; subclasses return their page id for the statistics call.
     */
    protected String currentPageId() {
        return null;
    }

    protected WebviewBaseActivity getSelfContext() {
        return this;
    }

    protected void handlerServerMessage(Message msg) {
        //empty
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the handler is dropped, so none reach the activity
        // after destruction; afterwards getHandler returns null.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed; closing goes through the overridden finish.
        finishIfFromPush();
        finish();
    }

    private void initFromPush() {
        // Either a true extra or a matching intent action marks the launch as from push.
        mIsFromPush = getIntent().getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in the activity goes through DisplayUtil.getFontNoScaleResource.
        return DisplayUtil.getFontNoScaleResource(this, super.getResources());
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window closes.
        KeyboardUtils.hideSoftInput(this);
        finishIfFromPush();
        super.finish();
    }

    protected void finishIfFromPush() {
        // All three conditions must hold. For example, with a version code of 310, a push launch
        // and needBackMain true, the vip_main action starts with FROM_PUSH false. With a version
        // code of 290, nothing starts.
        if (ApkInfoHelper.getVersionCode(this) >= 300
                && mIsFromPush && getIntent().getBooleanExtra("needBackMain", false)) {
            Intent intent = new Intent("com.usercenter.action.activity.vip_main");
            intent.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
            // CLEAR_TOP finishes any activities above an existing main-screen instance in the
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
