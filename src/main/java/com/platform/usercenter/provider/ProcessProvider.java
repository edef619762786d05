/*
 * Registered with ARouter so process-monitoring data can be reached by route. Both data methods
 * forward to the instance returned by ProcessManager.Companion.get(); init does nothing.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.process.ProcessManager;

@Route(path = "/account/process_static_provider", name = "提供业务监控相关的业务数据")
public class ProcessProvider implements IProcessProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void generateBusinessType(@NonNull BusinessTypeData.Builder info) {
        // The manager is fetched on each call rather than kept in a field, so this provider holds
        // no state of its own.
        ProcessManager.Companion.get().generateBusinessType(info);
    }

    @Override
    public String getBusinessData() {
        return ProcessManager.Companion.get().getBusinessData();
    }
}
