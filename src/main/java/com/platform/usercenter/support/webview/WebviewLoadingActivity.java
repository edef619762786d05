/*
 * Hosts a web-loading fragment whose start URL comes from the subclass through getLoadUrl.
 * onCreate sets the layout and toolbar, finds the views, creates the fragment in initFragment and
 * then attaches it in showWebViewFragment. That order matters: showWebViewFragment passes the URL
 * to mFragmentWebViewLoading as an argument, so the fragment must already exist. With an empty URL
 * the activity logs and closes instead of showing anything. The back key goes to onKeyBack, which
 * finishes the activity by default.
 */
package com.platform.usercenter.support.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.calrario.usercenter.webview.R;
import com.platform.usercenter.support.ui.WebviewBaseActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.Views;

public abstract class WebviewLoadingActivity extends WebviewBaseActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";
    public static final int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1101;
    public static final int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = 1103;

    public static final String EXTRA_HEAD_VIEW_TITLE = "extra_head_view_title";

    protected RelativeLayout viewContainer;
    protected FrameLayout mFragmentContainer;

    protected FragmentWebLoadingBase mFragmentWebViewLoading;

    @Override
    public void onBackPressed() {
        // Back is routed to the overridable onKeyBack rather than the default handling, so the
        // back-stack entry added in showWebViewFragment is not popped first.
        onKeyBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_client_fragment_container);
        viewContainer = Views.findViewById(this, R.id.container);
        setToolBar(mIsNeedRedrawTranslucentBar, viewContainer);
        initView();
        // Must run before showWebViewFragment; otherwise mFragmentWebViewLoading is null when its
        // arguments are set.
        initFragment();
        showWebViewFragment();
    }

    private void initView() {
        mFragmentContainer = Views.findViewById(this, R.id.activity_fragment_frame_layout);
        mDivider = Views.findViewById(this, R.id.divider_line);
    }

    protected void initFragment() {
        mFragmentWebViewLoading = FragmentWebLoadingBase.newInstance();
    }

    /**
     * Called twice in showWebViewFragment, once for the empty check and once for the argument, so
     * it should return the same value on each call.
     */
    protected abstract String getLoadUrl();

    @Override
    public void onDestroy() {
        // The fragment's onDestroy is invoked directly and the reference is dropped before the
        // activity's own teardown.
        if (mFragmentWebViewLoading != null) {
            mFragmentWebViewLoading.onDestroy();
            mFragmentWebViewLoading = null;
        }
        super.onDestroy();
    }

    protected void onKeyBack() {
        finish();
    }

    /**
     * @param isPadding setcontainer paddingtop or reset paddingtop to 0
     */
    protected void setContainerPadding(boolean isPadding) {
        if (isPadding) {
            // getMeasuredHeight is 0 until the app bar has been measured, so calling this before
            // layout leaves the top padding at 0.
            int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
            viewContainer.setPadding(0, toolbarHeight, 0, 0);
        } else {
            viewContainer.setPadding(0, 0, 0, 0);
        }
    }


    protected void showWebViewFragment() {
        // TextUtils.isEmpty treats both null and "" as empty, and either case ends in the
        // log-and-finish branch.
        if (!TextUtils.isEmpty(getLoadUrl())) {
            Bundle getAccountInfoBundle = new Bundle();
            getAccountInfoBundle.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, getLoadUrl());
            mFragmentWebViewLoading.setArguments(getAccountInfoBundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out whatever fragment is in the frame, and addToBackStack(null)
            // records the swap without a name.
            fragmentTransaction.replace(R.id.activity_fragment_frame_layout, mFragmentWebViewLoading).addToBackStack(null);
            // commitAllowingStateLoss lets this commit go through even after the activity state
            // has been saved; the transaction may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            UCLogUtil.e("url is empty.");
            finish();
        }
    }

}
