/*
 * ARouter provider contract for handing push JSON to processing and reading a registration ID.
 */
package com.platform.usercenter.push.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushProvider extends IProvider {


    void processMessage(Context context, String extObjectJson);

    String getRegisterID();
}
