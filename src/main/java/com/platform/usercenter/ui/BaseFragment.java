/*
 * Base for account fragments: toasts that need an attached context, upload of statistics maps
 * through AutoTrace, and a navigation controller that wraps the NavHost controller, built on first
 * use and then reused.
 */
package com.platform.usercenter.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.R;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.nav.PlatformNavController;

import java.util.Map;

/**
 * Base of the account fragments: toasts, statistics upload and the platform nav controller.
 */
public class BaseFragment extends Fragment {

    private PlatformNavController mPlatformNavController;

    /**
     * A null or empty text shows nothing; otherwise requireContext() makes the call throw when the
     * fragment is not attached.
     */
    public void toast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CustomToast.showToast(requireContext(), text);
    }

    public void toast(@StringRes int resId) {
        CustomToast.showToast(requireContext(), resId);
    }

    /** Tells the user there is no network; the boot screens show their own text. */
    protected void showNoNetworkToast(View tipView) {
        toast(R.string.network_status_tips_no_connect);
    }

    protected void uploadStatistics(Map<String, String> map) {
        AutoTrace.Companion.get().upload(map);
    }

    /**
     * Built lazily, so every call returns the same wrapper; NavHostFragment.findNavController
     * needs this fragment to sit inside a NavHostFragment.
     */
    public final PlatformNavController findNavController() {
        if (mPlatformNavController == null) {
            mPlatformNavController = new PlatformNavController(NavHostFragment.findNavController(this));
        }
        return mPlatformNavController;
    }
}
