/*
 * Dialog fragment base that injects its members through DiffInject on attach and gives subclasses
 * shared helpers: toasts, statistics upload and a cached navigation wrapper. The overrides of
 * dismiss, dismissAllowingStateLoss and onDestroyView wrap the framework calls in try blocks, so
 * exceptions from them do not reach callers. Activity results received here are passed on to every
 * child fragment.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.nav.PlatformNavController;

import java.util.List;
import java.util.Map;

public class BaseDiffInjectDialogFragment extends DialogFragment {

    private static final String TAG = "BaseDiffInjectDialogFragment";
    private PlatformNavController mPlatformNavController;

    /**
     * Any exception from the framework dismiss is caught and dropped, so callers never see a
     * failure here.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Null or empty text shows nothing; requireContext throws if the fragment is not attached.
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

    protected void uploadStatistics(Map<String, String> map) {
        AutoTrace.Companion.get().upload(map);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so injected members are set before any attach work
        // in the superclass.
        inject();
        super.onAttach(context);
    }

    /**
     * Fills the injected members from the diff component; BaseInjectDialogFragment takes them from
     * the account UI component instead.
     */
    protected void inject() {
        DiffInject.init();
        DiffInject.getInstance().inject(this);
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            UCLogUtil.i(TAG, "super.onDestroyView() Exception:" + e);
        }
    }

    /**
     * The wrapper is built on the first call and then reused, so it keeps the first NavController;
     * the lookup still runs on every call and fails if no navigation host is found.
     */
    public final PlatformNavController findNavController() {
        NavController navController = NavHostFragment.findNavController(this);
        if (mPlatformNavController == null) {
            mPlatformNavController = new PlatformNavController(navController);
        }
        return mPlatformNavController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将结果回传给子fragment
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Each child gets the same request code, result code and data, whether or not it started
        // the request.
        for(Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
