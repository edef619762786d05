/*
 * Declares the account component's service contract, which callers obtain as an ARouter IProvider,
 * with defaults that let an implementation override only what it supports. It covers account and
 * token lookup, storing login info, biometric and device-credential binding, and the country
 * picker. Results come back directly or through LiveData.
 */
package com.platform.usercenter.components.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.observer.SelectCountryH5Observer;

public interface IAccountProvider extends IProvider {

    String BIOMETRIC_ACTION = "gxxg&af|mf|&ik|agf&NIKMW[M\\\\AFO[";
    String BIOMETRIC_ACTION_COLOR_OS_7_2 = "gxd}{&af|mf|&ik|agf&{m||afo{&NIKMW[M\\\\AFO[";
    String DEVICE_INTENT_ACTION = "gxxg&af|mf|&ik|agf&[KZMMFWDGKC";
    String DEVICE_INTENT_ACTION_COLOR_OS_7_2 = "gxd}{&af|mf|&ik|agf&{m||afo{&[KZMMFWDGKC";

    String FINGER_ACTION = "gxxg&af|mf|&ik|agf&NAFOMZWDGKC";
    String FINGER_ACTION_COLOR_OS_7_2 = "gxd}{&af|mf|&ik|agf&{m||afo{&NAFOMZXZAF\\";

    String AC_PROVIDER = "/account/user_profile";

    String AC_BIOMETRIC = "account_biometric";

    /**
     * Has no members, so it restricts nothing; it only marks the bindType parameters that take
     * BIND_BIOMETRIC or BIND_DEVICE_CREDENTIAL.
     */
    @interface BindType {
    }

    String BIND_BIOMETRIC = "BIND_BIOMETRIC";

    String BIND_DEVICE_CREDENTIAL = "BIND_DEVICE_CREDENTIAL";

    /**
     * Default implementations are no-ops or return null or 0L, so an implementation that overrides
     * nothing reports no account and no token.
     */
    default void initAfterCTA() {
    }

    void runJsWhite();

    default void clearPreToken() {
    }

    /**
     * 返回帐号信息
     *
     * @return
     */
    @Nullable
    default AccountAndSecondaryToken account() {
        return null;
    }

    /**
     * preToken
     *
     * @return
     */
    default long preToken(String useCase, boolean forceRefresh) {
        // A result of 0L is what the default gives, so callers cannot tell "no override" apart
        // from a real zero value.
        return 0L;
    }

    default AccountExtra extra() {
        return null;
    }

    LiveData<String> getSecondaryToken();

    LiveData<Resource<String>> getUrl(String path);

    LiveData<Resource<String>> needScreen(String targetClassName);

    boolean syncSaveLoginInfo(String loginInfo);

    LiveData<Boolean> saveLoginInfo(String loginInfo);

    /**
     * Defaults to null rather than an empty array, so callers must null-check before indexing.
     */
    default String[] createEncryptInfo(byte[] biometricSecretKey, String uid) {
        return null;
    }

    /**
     * Binding and unbinding are keyed by both uid and bindType, so one uid can hold a biometric
     * bind and a device-credential bind independently.
     */
    default void saveBiometricBind(String password, byte[] biometricSecretKey, String uid, @BindType String bindType) {
    }

    default void deleteBiometricBind(String uid, @BindType String bindType) {
    }

    default SelectCountryH5Observer getCountryObserver(@NonNull FragmentActivity fragmentActivity, @NonNull Callback<Country> callback) {
        return null;
    }

    default void putExtra(AccountExtra accountExtra) {
    }
}
