/*
 * Tries to upgrade an account's refresh ticket through RefreshTokenViewModel.refreshToken and
 * turns the outcome into one of three paths. A success, or a "username not exist" error, posts a
 * boolean under UPGRADE_RESULT to the parent fragment manager. Token-invalid codes hand off to
 * TokenInvalidationObserver.launch(), and every other error finishes the host activity. The target
 * fragment owns the LiveData subscription, so results stop once it is destroyed.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.utils.NetErrorUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.diff.com.TechnologyTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

/**
 * token升级操作处理
 */
public class TokenUpgradeObserver {

    private static final String TAG = "TokenUpgradeObserver,";

    /**
     * Error code that posts false instead of going into the invalid-token or finish paths.
     */
    private static final int RESULT_ERROR_USERNAME_NOT_EXIST = 3005;

    public static final String UPGRADE_RESULT = "upgrade_result";

    private final Fragment mTargetFragment;


    public TokenUpgradeObserver(@NonNull Fragment target) {
        mTargetFragment = target;
    }


    public void launch(@NonNull RefreshTokenViewModel refreshTokenViewModel,
                       @NonNull AccountInfo accountInfo,
                       @NonNull TokenInvalidationObserver observer) {
        //开始尝试升级
        UCLogUtil.i("rf_dispatch", TAG + "start");
        String ssoID = accountInfo.getSsoid();
        String token = accountInfo.getRefreshTicket();
        String userName = accountInfo.getUserName();
        // Only the ssoid, refresh ticket and user name come from the account; the other arguments
        // are fixed.
        refreshTokenViewModel.refreshToken(ssoID, token, "", userName, "", true)
                .observe(mTargetFragment, resource -> {
                    // Loading updates are skipped, so the code acts only on success or error.
                    if (Resource.isLoading(resource.status)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        //token升级成功
                        bundle.putBoolean(UPGRADE_RESULT, true);
                        AutoTrace.Companion.get().upload(TechnologyTrace.tokenUpgrade("success"));
                        mTargetFragment.getParentFragmentManager().setFragmentResult(UPGRADE_RESULT, bundle);
                    } else if (Resource.isError(resource.status)) {
                        // Every error is traced with its code and message before being routed.
                        AutoTrace.Companion.get().upload(TechnologyTrace.tokenUpgrade(resource.code + resource.message));
                        // Checks run in order: 3005 posts false, then NetErrorUtil's invalid-token
                        // test or codes 4010000 and 3018 hand off to the invalidation flow, and
                        // any other error finishes the activity; a success with null data does
                        // none of these.
                        if (RESULT_ERROR_USERNAME_NOT_EXIST == resource.code) {
                            bundle.putBoolean(UPGRADE_RESULT, false);
                            mTargetFragment.getParentFragmentManager().setFragmentResult(UPGRADE_RESULT, bundle);
                        } else if (NetErrorUtil.isTokenInvalidate(resource.code)
                                || 4010000 == resource.code
                                || 3018 == resource.code) {
                            //启动token异常流程逻辑
                            observer.launch();
                        } else {
                            UCLogUtil.w(TAG, "token upgrade fail =" + resource.code);
                            mTargetFragment.requireActivity().finish();
                        }
                    }
                });

    }

}
