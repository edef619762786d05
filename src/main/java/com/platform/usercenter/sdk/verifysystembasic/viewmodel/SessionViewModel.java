/*
 * Keeps per-session verification state in a ViewModel so it outlives configuration changes. That
 * state is an environment string, a business parameter config and a progress LiveData. The two
 * nullable values are plain mutable fields, read and written through the getters and setters. The
 * progress LiveData is built once in the constructor and always handed out as that same instance,
 * so observers and sources attached to it stay valid for the ViewModel's lifetime.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public final class SessionViewModel extends ViewModel {
    @Nullable
    private String mEnvStr;
    @NotNull
    private final MediatorLiveData<VerifySysProgressBean> mProgressLiveData;
    @Nullable
    private VerifyBusinessParamConfig mVerifyBusinessParamConfig;

    /**
     * The no-argument constructor is marked for injection, so a javax.inject-based dependency
     * graph can create this ViewModel without a factory that passes arguments.
     */
    @Inject
    public SessionViewModel() {
        // Created eagerly so the getter can promise a non-null value; callers post progress into
        // this one shared instance rather than replacing it.
        this.mProgressLiveData = new MediatorLiveData<>();
    }

    @Nullable
    public final String getMEnvStr() {
        return this.mEnvStr;
    }

    @NotNull
    public final MediatorLiveData<VerifySysProgressBean> getMProgressLiveData() {
        return this.mProgressLiveData;
    }

    @Nullable
    public final VerifyBusinessParamConfig getMVerifyBusinessParamConfig() {
        return this.mVerifyBusinessParamConfig;
    }

    /**
     * No validation happens here; null is accepted and simply clears the stored value.
     */
    public final void setMEnvStr(@Nullable String str) {
        this.mEnvStr = str;
    }

    public final void setMVerifyBusinessParamConfig(@Nullable VerifyBusinessParamConfig verifyBusinessParamConfig) {
        this.mVerifyBusinessParamConfig = verifyBusinessParamConfig;
    }
}
