/*
 * Declares, as a router IProvider, the calls the account screens make into the cloud-service
 * component: void query methods, synchronous boolean checks, and LiveData getters that callers
 * observe rather than read once.
 */
package com.platform.usercenter.ac.ui.api;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LocalServiceEntity;

/**
 * The cloud-service app's component, as the account screens ask it (through HtClient's component
 * service): its guide pages, its cloud and find-phone status, and the account find-phone is bound
 * to. None is registered in this app, so the lookups fail and the callers go on without it.
 */
public interface ICloudServiceProvider extends IProvider {
    /**
     * Returns nothing, so any outcome of the query can only be read back through the other
     * methods.
     */
    void queryCloudConfig();

    boolean isNeedShowBootGuide();

    boolean isShowCloudGuide();

    void queryShowCloudGuide();

    /** The account find-phone is bound to: FIND_PHONE_SWITCH and BOUND_ACCOUNT_NAME; null when none. */
    LiveData<Bundle> queryFindPhoneApkForAccount();

    LiveData<LocalServiceEntity> getLocalService();

    /** The cloud status as the service's JSON. */
    LiveData<Resource<String>> getCloudStatus();

    /** The find-phone status as the service's JSON. */
    LiveData<String> getFindPhoneStatus();

    boolean isNewCloud();
}
