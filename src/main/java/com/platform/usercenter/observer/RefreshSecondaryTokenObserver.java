/*
 * Refreshes the secondary token for an account and reports the outcome to the hosting fragment.
 * launch observes the package list from the view model, and each list it receives is passed to
 * queryToken. queryToken sends that list with the account's refresh ticket, primary token, ssoid
 * and user name to refreshSecondaryToken, and observes the result on the target fragment. Success
 * posts a fragment result under SECOND_TOKEN_RESULT. Errors go to refreshSecondaryTokenError,
 * which either kicks the user out, posts a server-busy result, starts re-login through the
 * TokenInvalidationObserver, or finishes the activity.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.utils.NetErrorUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.diff.com.TechnologyTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.util.TreeMap;

/**
 * 刷新二级token的时候触发该类,这个类主要是调用接口获取token;
 * 下面会分发不同的回调类型
 */
public class RefreshSecondaryTokenObserver {

    /**
     * 刷新二级token的结果事件
     * {@link Fragment#setFragmentResultListener(String, LifecycleOwner, FragmentResultListener)}:
     * ->fragment_result_key:SECOND_TOKEN_RESULT
     * ->bundle -> SECOND_TOKEN_RESULT -> RE_SECONDARY_SUCCESS;SERVER_BUSY
     */
    public static final String SECOND_TOKEN_RESULT = "second_token_result";
    /**
     * RE_SECONDARY_SUCCESS and SERVER_BUSY are the string values stored in the result bundle under
     * the SECOND_TOKEN_RESULT key.
     */
    public static final String RE_SECONDARY_SUCCESS = "re_secondary_success";
    public static final String KICK_OUT = "kick_out";
    public static final String SERVER_BUSY = "result_error_server_busy";
    private static final String TAG = "RefreshSecondaryTokenObserver";
    /**
     * When the error code equals this value, the server-busy branch in refreshSecondaryTokenError
     * can be chosen.
     */
    private static final int RESULT_ERROR_SERVER_BUSY = 1120110;
    /**
     * Lifecycle owner for both LiveData observers, and the fragment whose parent fragment manager
     * receives every posted result.
     */
    private final Fragment mTargetFragment;

    public RefreshSecondaryTokenObserver(@NonNull Fragment target) {
        mTargetFragment = target;
    }

    public void launch(@NonNull RefreshTokenViewModel model, @NonNull String selectedPkg, @NonNull AccountInfo accountInfo, @NonNull TokenInvalidationObserver observer) {
        UCLogUtil.i("rf_dispatch", "RefreshSecondaryTokenObserverstart");
        // Every emission of the package list calls queryToken, so a second emission starts a
        // second refresh request with its own observer.
        model.queryPkgList().observe(mTargetFragment, pkgLists -> queryToken(model, selectedPkg, accountInfo, observer, pkgLists));
    }

    private void queryToken(@NonNull RefreshTokenViewModel model, @NonNull String selectedPkg, @NonNull AccountInfo accountInfo, @NonNull TokenInvalidationObserver observer, @NonNull TreeMap<String, String> pkgLists) {
        model.refreshSecondaryToken(accountInfo.getRefreshTicket(),
                accountInfo.getPrimaryToken(),
                accountInfo.getSsoid(),
                accountInfo.getUserName(),
                pkgLists).observe(mTargetFragment, queryResource -> {
            // A loading status carries no outcome, so it is skipped; the observer stays attached
            // and still receives the later success or error.
            if (Resource.isLoading(queryResource.status)) {
                return;
            }
            // One bundle serves both result paths, so a listener always reads a string value under
            // the SECOND_TOKEN_RESULT key.
            Bundle result = new Bundle();
            if (Resource.isSuccessed(queryResource.status)) {
                AutoTrace.Companion.get().upload(TechnologyTrace.refreshSecondaryToken("success"));
                result.putString(SECOND_TOKEN_RESULT, RE_SECONDARY_SUCCESS);
                // Posted to the parent fragment manager, so only a listener registered there for
                // SECOND_TOKEN_RESULT receives it.
                mTargetFragment.getParentFragmentManager().setFragmentResult(SECOND_TOKEN_RESULT, result);
            } else if (Resource.isError(queryResource.status)) {
                refreshSecondaryTokenError(model, selectedPkg, observer, queryResource, result);
            }
        });
    }

    private void refreshSecondaryTokenError(@NonNull RefreshTokenViewModel model, @NonNull String selectedPkg, @NonNull TokenInvalidationObserver observer, Resource<RefreshSecondaryTokenBean.Response> queryResource, Bundle result) {
        // The trace payload is the error code followed by the message. The checks below are
        // ordered: the closeFindMyPhone flag wins even when the code would match a later branch.
        AutoTrace.Companion.get().upload(TechnologyTrace.refreshSecondaryToken(queryResource.code + queryResource.message));
        // 服务端要求关闭查找手机时，走踢下线流程
        if (queryResource.data != null && queryResource.data.errorData != null && queryResource.data.errorData.closeFindMyPhone) {
            new KickOutObserver(mTargetFragment).launch(model);
        } else if (RESULT_ERROR_SERVER_BUSY == queryResource.code && !TextUtils.isEmpty(selectedPkg)
                && !mTargetFragment.requireActivity().getPackageName().equals(selectedPkg)) {
            // Reached only for the busy code when selectedPkg is non-empty and differs from this
            // app's package name. A busy response for the app's own package, or for an empty
            // selectedPkg, falls through to the checks that follow.
            UCLogUtil.i(TAG, "server busy");
            result.putString(SECOND_TOKEN_RESULT, SERVER_BUSY);
            mTargetFragment.getParentFragmentManager().setFragmentResult(SECOND_TOKEN_RESULT, result);
        } else if (NetErrorUtil.isTokenInvalidate(queryResource.code)
                || 4010000 == queryResource.code
                || 3018 == queryResource.code) {
            // token失效等情况，重新登陆获取主账号token
            observer.launch();
        } else {
            // Any other error is logged and the host activity is finished, with no fragment result
            // posted.
            UCLogUtil.w(TAG, "token upgrade fail =" + queryResource.code);
            mTargetFragment.requireActivity().finish();
        }
    }

    public @interface RefreshSecondaryStatus {
    }
}
