/*
 * Declares a router IProvider with two calls: one fills a caller-supplied
 * BusinessTypeData.Builder, the other returns the business data as a String.
 */
package com.platform.usercenter.ac.ui.api;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.data.BusinessTypeData;

/**
 * The business-monitoring data of the current account process ("/account/process_static_provider",
 * provider/ProcessProvider): the third-party screens tag their requests with it.
 */
public interface IProcessProvider extends IProvider {
    void generateBusinessType(@NonNull BusinessTypeData.Builder info);

    String getBusinessData();
}
