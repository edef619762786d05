/*
 * Handles an account whose token has been rejected: launch() clears the last secondary-token
 * refresh time and sets the login status to "-1". It then queries user info with the expired
 * token, and the query observer turns the bound mobile, bound email and expiry cause into a
 * page-type string. That string is posted under PAGE_TYPE to the parent fragment manager. The
 * constructor registers this object on the target fragment's lifecycle, so onCreate subscribes to
 * the shared RefreshTokenViewModel's mExistLiveData and mSuccess signals, and each of them ends in
 * a TokenInvalidBean result under TOKEN_INVALID_RESULT or a launcher call.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.diff.api.IFindPhone;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateLoginStatus;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.TokenInvalidBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * 帐号token失效处理观察者
 */
public class TokenInvalidationObserver implements DefaultLifecycleObserver {

    private static final String TAG = "TokenInvalidationObserver";
    /**
     * Page-type values posted under PAGE_TYPE; besides these the query observer can also post
     * "not_bind" and "only_bind_mail".
     */
    public static final String ONE_KEY_TOKEN = "one_key_token";
    public static final String MOBILE_TYPE = "MOBILE";

    public static final String UNFREEZE_TOKEN = "unfreeze_token";

    /**
     * Expiry cause code from the query response that selects UNFREEZE_TOKEN ahead of the SIM match
     * check.
     */
    private static final String VIA_SELF_FREEZE = "VIA_SELF_FREEZE";

    /**
     * 帐号token异常信息返回
     */
    public static final String TOKEN_INVALID_RESULT = "token_invalid_result";

    /**
     * 帐号token异常信息处理页面
     */
    public static final String PAGE_TYPE = "page_type";

    @NonNull
    private final AccountInfo mAccountInfo;

    @NonNull
    private Fragment mTargetFragment;


    /**
     * Obtained from the activity, so it is the same instance any other component gets for
     * RefreshTokenViewModel from that activity.
     */
    private RefreshTokenViewModel mRefreshTokenViewModel;

    /**
     * Read once at construction; when true, the mExistLiveData handler posts a result itself
     * instead of starting the bind flow.
     */
    private final boolean mIsOpen;

    @NonNull
    private final IDiffProvider mDiffProvider;

    /**
     * Created on the first mExistLiveData event that reaches the bind branch and reused for later
     * ones.
     */
    @Nullable
    private IFindPhone mFindPhone;



    /**
     * 绑定fp结果处理
     */
    @NonNull
    private final ActivityResultLauncher<Boolean> mLauncher;


    /**
     * requireActivity() throws if the fragment is not attached, so construct this only after
     * attachment; adding the lifecycle observer last means onCreate, dispatched at once if the
     * fragment is already created, sees every field set.
     */
    public TokenInvalidationObserver(@NonNull ViewModelProvider.Factory factory,
                                     @NonNull AccountInfo accountInfo,
                                     @NonNull Fragment target,
                                     @NonNull IDiffProvider diffProvider,
                                     @NonNull ActivityResultLauncher<Boolean> launcher) {
        mAccountInfo = accountInfo;
        mTargetFragment = target;
        mDiffProvider = diffProvider;
        mIsOpen = diffProvider.isOpenSdk();
        mRefreshTokenViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory).get(RefreshTokenViewModel.class);
        mLauncher = launcher;
        mTargetFragment.getLifecycle().addObserver(this);
    }

    /**
     * Prefers the primary token as the request token and falls back to the refresh ticket when it
     * is null or empty; e.g. primary "" and ticket "t1" sends reqToken "t1" alongside token "t1".
     */
    public void launch() {
        UCLogUtil.i(TAG, "start");
        String ssoID = mAccountInfo.getSsoid();
        String token = mAccountInfo.getRefreshTicket();
        String secondaryToken = mAccountInfo.getPrimaryToken();
        String reqToken = secondaryToken;
        if (TextUtils.isEmpty(secondaryToken)) {
            reqToken = token;
        }
        SPreferenceCommonHelper.setLong(mTargetFragment.requireContext(), "key_last_refresh_secondarytoken_date", 0L);
        // Marks the account's login status "-1" while the token is invalid; the mSuccess handler
        // sets it back to "1".
        mRefreshTokenViewModel.updateLoginStatus(new UpdateLoginStatus(ssoID, "-1"));
        // Observed with the fragment as owner, so results arrive only while it is at least started
        // and the subscription ends when it is destroyed.
        mRefreshTokenViewModel.queryUserInfoByOvertimeToken(ssoID, token, reqToken)
                .observe(mTargetFragment, mQueryTokenObserver);
    }

    /**
     * Loading and any other status that is neither success nor error fall through both branches
     * and post nothing.
     */
    private final Observer<Resource<QueryUserinfoTokenBean.Response>> mQueryTokenObserver
            = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            // Stores the response on the shared view model before posting, so it is already set
            // when the result is delivered.
            mRefreshTokenViewModel.mQueryTokenResponse.setValue(resource.data);
            Bundle result = new Bundle();
            //绑定手机号 为上面简化挑战页面做准备
            if (!TextUtils.isEmpty(resource.data.boundMobile)) {
                String mobile = resource.data.boundMobile;
                boolean isBinded = false;
                List<LocalSimCardBean> simList = PhoneNumberUtil.getSimInfo(mTargetFragment.requireContext());
                for (LocalSimCardBean bean : simList) {
                    // A SIM matches when its number ends with the bound mobile, e.g. "+1234567"
                    // matches "234567"; the first match ends the loop.
                    if (bean.mPhone.endsWith(mobile)) {
                        isBinded = true;
                        break;
                    }
                }
                // The self-freeze cause wins over a SIM match, so that account gets UNFREEZE_TOKEN
                // even when a SIM holds the bound number.
                if (TextUtils.equals(VIA_SELF_FREEZE, resource.data.expiredCauseCode)) {
                    result.putString(PAGE_TYPE, UNFREEZE_TOKEN);
                } else if (isBinded) {
                    //可进行一键
                    result.putString(PAGE_TYPE, ONE_KEY_TOKEN);
                } else {
                    //只可以短信挑战
                    result.putString(PAGE_TYPE, MOBILE_TYPE);
                }
                mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, result);
                return;
            }
            //没有绑定手机号
            result.putString(PAGE_TYPE, TextUtils.isEmpty(resource.data.boundEmail) ? "not_bind" : "only_bind_mail");
            mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, result);
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "error " + resource.code + resource.message);
            CustomToast.showToast(mTargetFragment.requireContext(), resource.message);
            // Errors post Bundle.EMPTY under the same key, so the listener still gets a callback
            // but finds no PAGE_TYPE entry.
            mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, Bundle.EMPTY);
        }
    };

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Every emission runs this handler; the Boolean value itself is not read.
        mRefreshTokenViewModel.mExistLiveData.observe(owner, aBoolean -> {
            UCLogUtil.i(TAG, "is_open " + mIsOpen);
            if (mIsOpen) {
                //开放款返回verifyResult
                Bundle bundle = new Bundle();
                // Posts a TokenInvalidBean with only its third flag set and returns before any
                // bind attempt.
                bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(false, false, true, false));
                mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
                return;
            }
            if (mFindPhone == null) {
                mFindPhone = mDiffProvider.getFindPhone(mTargetFragment.getLifecycle());
            }
            // Each mExistLiveData event subscribes a new observer to the LiveData returned by
            // bind(), and its outcomes go to doBindResult.
            mFindPhone.bind().observe(owner, this::doBindResult);
        });

        mRefreshTokenViewModel.mSuccess.observe(owner,
                aBoolean -> {
                    // On mSuccess the login status is restored to "1", and a TokenInvalidBean with
                    // only its first flag set is posted.
                    mRefreshTokenViewModel.updateLoginStatus(new UpdateLoginStatus(mAccountInfo.getSsoid(), "1"));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(true, false, false, false));
                    mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
                });
    }

    /**
     * On success the value chooses the path: 3 with isFrozenAccountLogout launches with true, 3
     * alone posts a TokenInvalidBean with only its second flag set, and any other value launches
     * with false. On error a missing value counts as -1 and only 2 launches with false, so -1 and
     * every other value post that same second-flag bean. Loading states do nothing.
     */
    private void doBindResult(@NonNull Resource<Integer> bindResult) {
        if (Resource.isSuccessed(bindResult.status) && bindResult.data != null) {
            UCLogUtil.i(TAG, "bindResult.data " + bindResult.data + ",isFrozenAccountLogout:" + mRefreshTokenViewModel.isFrozenAccountLogout);
            if (bindResult.data == 3 && mRefreshTokenViewModel.isFrozenAccountLogout) {
                mLauncher.launch(true);
            } else if (bindResult.data == 3) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(false, true, false, false));
                mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
            } else {
                mLauncher.launch(false);
            }
        } else if (Resource.isError(bindResult.status)) {
            int value = -1;
            if (bindResult.data != null) {
                value = bindResult.data;
            }
            UCLogUtil.w(TAG, "fp is connect fail, not install fp = " + value);
            if (value == 2) {
                //未安装FP
                mLauncher.launch(false);
            } else {
                //已安装FP，但是未开通
                Bundle bundle = new Bundle();
                bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(false, true, false, false));
                mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
            }
        }
    }

    /**
     * Source-only string def for lint checks; it lists three of the five page-type strings that
     * can be posted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
    @StringDef(value = {ONE_KEY_TOKEN,MOBILE_TYPE,UNFREEZE_TOKEN})
    public @interface PageType {
    }

}
