/*
 * Base fragment that builds a toolbar screen. onCreateView inflates getLayout(), installs the
 * fragment's toolbar as the host activity's support action bar, can add a status-bar spacer, and
 * adds the subclass layout into the container. It then sets up app-bar padding and hides the
 * toolbar divider. The host captured in onCreate must be a BaseCommonActivity, and every
 * action-bar call goes through it, so onCreate has to run before onCreateView. Subclasses override
 * small hook methods to opt into padding, the spacer, content and toolbar menus. Public setters
 * change menus and the app bar's CoordinatorLayout behavior afterwards.
 */
package com.platform.usercenter.support.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.common.business.R;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.support.webview.IProcessStatus;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

/**
 * 带 toolbar 的基础 Fragment
 */
public abstract class BaseToolbarFragment extends BaseCommonFragment implements IProcessStatus {
    protected NearAppBarLayout mColorAppBarLayout;
    protected View mRootView;
    public UwsNetStatusErrorView mErrorView;
    protected View mDivider;
    /**
     * Cast in onCreate; a host of any other type throws ClassCastException there.
     */
    protected BaseCommonActivity mActivity;
    public View statusBar;


    public NearAppBarLayout getColorAppBarLayout() {
        return mColorAppBarLayout;
    }


    protected ConstraintLayout mContentLayout;

    @Override
    protected String currentPageId() {
        return null;
    }

    /**
     * Padding is applied only when needPaddingTop returns true. On API 29 and above, a draw
     * listener applies it on a draw where the container's top padding is still 0, and stops once a
     * non-zero height is set. Below 29, a single posted runnable applies it after layout.
     */
    private void initAppBarLayout() {
        mColorAppBarLayout = (NearAppBarLayout) mRootView.findViewById(R.id.abl);
        if (needPaddingTop()) {
            if (Build.VERSION.SDK_INT >= 29) {
                mColorAppBarLayout.getViewTreeObserver().addOnDrawListener(() -> {
                    if (mContentLayout != null && this.mColorAppBarLayout != null && mContentLayout.getPaddingTop() == 0) {
                        setAppBarPadding();
                    }
                });
            } else {
                mColorAppBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setAppBarPadding();
                    }
                });
            }
        }
    }

    /**
     * Nothing is added when getContentResource returns 0 or the layout has no container view.
     * Otherwise the layout is inflated without a parent and fills the container.
     */
    private void initContentLayout() {
        mContentLayout = (ConstraintLayout) mRootView.findViewById(R.id.container);
        //展示子 content
        int contentLayoutResId = getContentResource();
        if (contentLayoutResId != 0 && mContentLayout != null) {
            View contentView = LayoutInflater.from(mRootView.getContext()).inflate(contentLayoutResId, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, params);
        }
    }

    /**
     * 设置 appBar 的 Padding
     */
    private void setAppBarPadding() {
        // Uses the measured height, so it must run after layout. Clip-to-padding is turned off so
        // content can scroll under the bar.
        int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
        mContentLayout.setPadding(0, toolbarHeight, 0, 0);
        mContentLayout.setClipToPadding(false);
    }

    protected boolean needPaddingTop() {
        return false;
    }

    protected boolean needStatusBar() {
        return false;
    }


    /**
     * 子的 content Layout
     *
     * @return 为0则没有内容
     */
    @LayoutRes
    protected int getContentResource() {
        return 0;
    }

    /**
     * Same layout as BaseToolbarActivity, so the ids looked up below (toolbar, abl, container,
     * error view) come from it.
     */
    protected int getLayout() {
        return R.layout.usercenter_ui_activity_fragment_toolbar;
    }


    public NearToolbar mToolbar;


    /**
     * 获得 window 的 Title
     */
    protected String getWindowTitle() {
        return "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseCommonActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(getLayout(), container, false);
        mErrorView = (UwsNetStatusErrorView) mRootView.findViewById(R.id.error_loading_view);
        mToolbar = (NearToolbar) mRootView.findViewById(R.id.toolbar);
        // Must come before getSupportActionBar further down, which reads the action bar this call
        // creates from the toolbar.
        mActivity.setSupportActionBar(mToolbar);
        // Six density-independent pixels are converted to pixels for this screen's density.
        mToolbar.setItemSpacing(DisplayUtil.dip2px(getContext(), 6.0F));
        TextView tvTitle = (TextView) mRootView.findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(ApkInfoHelper.getAppName(getContext(), getContext().getPackageName()));
        }
        //增加占位块，用来占用状态栏
        if (needStatusBar()) {
            statusBar = mRootView.findViewById(R.id.status_bar);
            statusBar.setVisibility(View.VISIBLE);
            int height = TranslucentBarUtil.getStatusBarHeight(getContext());
            statusBar.setLayoutParams(new NearAppBarLayout.LayoutParams(-1, height));
            statusBar.setBackgroundColor(getResources().getColor(R.color.common_business_transparent));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDivider = mRootView.findViewById(R.id.divider_line);
        // Content is set up before the app bar because the posted padding runnable uses
        // mContentLayout without a null check.
        initContentLayout();
        initAppBarLayout();
        TranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), DisplayUtil.getDarkLightStatus(getActivity()));

        hideDivider();
        return mRootView;
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }


    public void setIsTitleCenterStyle(boolean showCenterTitle) {
        mToolbar.setIsTitleCenterStyle(showCenterTitle);
    }

    /**
     * 获得右部的按钮显示 ,
     *
     * @return 为0则没有按钮
     */
    @MenuRes
    protected int getIconMenuRes() {
        return 0;
    }

    /**
     * 获得 OperationMenu 的 显示
     *
     * @return 为0则没有按钮
     */
    @MenuRes
    protected int getOperaMenuRes() {
        return 0;
    }


    /**
     * 是否显示 Menu
     */
    public void setIsShowMenu(boolean isShowMenu) {
        // Clearing first keeps repeated calls from stacking duplicate items. Each menu setter
        // replaces whatever another one inflated.
        mToolbar.getMenu().clear();
        if (isShowMenu && 0 != getIconMenuRes()) {
            //加载菜单
            mToolbar.inflateMenu(getIconMenuRes());
        }
    }


    public void setIsShowOperation(boolean isShowOperation) {
        mToolbar.getMenu().clear();
        if (isShowOperation && 0 != getOperaMenuRes()) {
            //加载菜单：
            mToolbar.inflateMenu(getOperaMenuRes());
        }
    }


    /**
     * 是否显示 Menu 和 OperationMenu
     */
    public void setIsShowMenuAndOperation(boolean isShowMenu) {
        // When shown, both menus are inflated into one toolbar menu, operation items first and
        // then icon items. A resource of 0 is skipped.
        mToolbar.getMenu().clear();
        if (isShowMenu) {
            if (0 != getOperaMenuRes()) {
                //加载菜单：
                mToolbar.inflateMenu(getOperaMenuRes());
            }
            if (0 != getIconMenuRes()) {
                //加载菜单
                mToolbar.inflateMenu(getIconMenuRes());
            }

        }
    }

    public void setSubtitle(String subTitle) {
        mToolbar.setSubtitle(subTitle);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public ActionBar getSupportActionBar() {
        return mActivity.getSupportActionBar();
    }

    public String getFragmentTag() {
        // Appends the instance hash so tags differ per instance, for example "BaseToolbarFragment"
        // plus 12345 gives "BaseToolbarFragment12345".
        return fragmentTag + hashCode();
    }


    /**
     * Both loading-dialog callbacks are empty here, so those calls have no effect unless
     * overridden.
     */
    @Override
    public void showLoadingDialog(boolean statusStartLoading, int id) {
    }

    @Override
    public void hideLoadingDialog() {
    }

    /**
     * Prefix for getFragmentTag; subclasses may assign a different prefix.
     */
    protected String fragmentTag = BaseToolbarFragment.class.getSimpleName();

    public CoordinatorLayout.Behavior getLayoutBehavior() {
        // The cast assumes the app bar's parent is a CoordinatorLayout; any other parent throws
        // ClassCastException.
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) mColorAppBarLayout.getLayoutParams();
        CoordinatorLayout.LayoutParams cdlParams = (CoordinatorLayout.LayoutParams) params;
        return cdlParams.getBehavior();
    }

    public void setLayoutBehavior(CoordinatorLayout.Behavior behavior) {
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) mColorAppBarLayout.getLayoutParams();
        CoordinatorLayout.LayoutParams cdlParams = (CoordinatorLayout.LayoutParams) params;
        cdlParams.setBehavior(behavior);
    }

    public void setLayoutBehavior(@StringRes int resBahavior) {
        try {
            // The string resource must hold a fully qualified class name with a no-argument
            // constructor. On the caught exceptions the error is only logged and the existing
            // behavior stays in place.
            Class<?> behaviorClass = Class.forName(this.getString(resBahavior));
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) mColorAppBarLayout.getLayoutParams();
            CoordinatorLayout.LayoutParams cdlParams = (CoordinatorLayout.LayoutParams) params;
            CoordinatorLayout.Behavior behavior = (CoordinatorLayout.Behavior) behaviorClass.newInstance();
            cdlParams.setBehavior(behavior);
        } catch (ClassNotFoundException e) {
            UCLogUtil.e(e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(e);
        } catch (InstantiationException e) {
            UCLogUtil.e(e);
        }
    }
}
