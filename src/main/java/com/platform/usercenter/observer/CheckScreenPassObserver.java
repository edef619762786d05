/*
 * Asks the account provider whether the account behind a token needs a screen-lock check, and
 * posts the outcome to the target fragment's parent FragmentManager under CHECK_RESULT. launch
 * starts the request only when a provider was found and the caller asked for a screen check,
 * observing the returned LiveData with mResult. mResult ignores loading states, forwards errors
 * with their code and message, and passes successful data to handle, which parses the JSON and
 * runs KeyScreenObserver for the bind states that need it.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.tools.log.UCLogUtil;

public class CheckScreenPassObserver implements DefaultLifecycleObserver {

    private static final String TAG = "CheckScreenPassObserver";
    private IAccountProvider mProvider;
    private final boolean mHasNeedScreenPass;
    public static final String SCREEN_FAIL_UN_BIND = "unbind";
    public static final String SCREEN_FAIL_MSG = "do not exist screen";
    /**
     * Codes placed under CODE by handle; request errors carry the resource's own code instead.
     */
    public static final int SCREEN_SUCCESS = -1010;
    public static final int SCREEN_FAIL = -1011;
    public static final int SCREEN_UN_BIND = -1012;

    public static final String CHECK_RESULT = "check_result";
    public static final String CODE = "code";
    public static final String MSG = "msg";

    private Fragment mTargetFragment;
    private String mTip;


    private final KeyScreenObserver mKeyScreenObserver;

    /**
     * A success with null data matches neither branch, so nothing is posted for it.
     */
    private final Observer<Resource<String>> mResult = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            // Falls back to the default tip when launch was given an empty or null tip.
            if (TextUtils.isEmpty(mTip)) {
                mTip = mTargetFragment.getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
            }
            handle(resource.data, resource.code, resource.message);
            return;
        }
        if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "check screen observer error");
            Bundle bundle = new Bundle();
            bundle.putInt(CODE, resource.code);
            bundle.putString(MSG, resource.message);
            mTargetFragment.getParentFragmentManager().setFragmentResult(CHECK_RESULT, bundle);
            return;
        }
    };

    private void handle(String result, int code, String message) {
        Bundle bundle = new Bundle();
        // JSON that does not parse yields a null bean and is reported as SCREEN_FAIL.
        CheckBindScreenPassBean checkBindScreenPassBean = JsonUtils.stringToClass(result, CheckBindScreenPassBean.class);
        if (checkBindScreenPassBean == null) {
            bundle.putInt(CODE, SCREEN_FAIL);
            bundle.putString(MSG, SCREEN_FAIL_MSG);
            mTargetFragment.getParentFragmentManager().setFragmentResult(CHECK_RESULT, bundle);
            return;
        }
        String binded = checkBindScreenPassBean.getBinded();
        // "tobind" and "binded" both trigger the screen check; any other value, null included, is
        // reported as SCREEN_UN_BIND, for example code 200 and message "ok" give "unbind#200ok".
        if (TextUtils.equals("tobind", binded) || TextUtils.equals("binded", binded)) {
            bundle.putInt(CODE, SCREEN_SUCCESS);
            // The raw JSON is kept in the bundle even when the screen check below overwrites the
            // code with SCREEN_FAIL.
            bundle.putString(CHECK_RESULT, result);
            boolean passScreen = mKeyScreenObserver.launch(mTip);
            if (!passScreen) {
                bundle.putInt(CODE, SCREEN_FAIL);
                bundle.putString(MSG, SCREEN_FAIL_MSG);
            }
            UCLogUtil.i(TAG, "check screen + " + passScreen);
        } else {
            bundle.putInt(CODE, SCREEN_UN_BIND);
            bundle.putString(MSG, SCREEN_FAIL_UN_BIND + "#" + code + message);
        }
        mTargetFragment.getParentFragmentManager().setFragmentResult(CHECK_RESULT, bundle);
    }

    public CheckScreenPassObserver(@NonNull Fragment targetFragment, boolean hasNeedScreenPass) {
        mTargetFragment = targetFragment;
        mKeyScreenObserver = new KeyScreenObserver(targetFragment);
        this.mHasNeedScreenPass = hasNeedScreenPass;
        // If the lookup throws, mProvider stays null and launch returns false.
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        targetFragment.getLifecycle().addObserver(this);
    }

    /**
     * Returns true only when the request was started; the result arrives later as a fragment
     * result, and each call adds an observer to a new LiveData tied to the target fragment.
     */
    public boolean launch(String tip, String token) {
        if (mProvider == null) {
            return false;
        }
        if (!mHasNeedScreenPass) {
            return false;
        }
        UCLogUtil.i(TAG, "check screen observer start");
        mTip = tip;
        mProvider.needScreen(token).observe(mTargetFragment, mResult);
        return true;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }
}
