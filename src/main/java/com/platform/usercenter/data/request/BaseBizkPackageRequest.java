/*
 * Adds the caller's package list to bizk-signed requests. The constructor asks the IDiffProvider
 * component for the list. If that throws, it logs the error and falls back to the packages the app
 * context supports for login. If the fallback also throws, the error is swallowed and packages
 * stays null.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageUtil;

/**
 * @Description 基础请求体
 */
public class BaseBizkPackageRequest<T extends BaseBizkRequestBean<T>> extends BaseBizkRequestBean<T> {
    /**
     * 调用方的包名信息
     */
    private String[] packages;


    /**
     * This runs before any subclass constructor body, so packages is already assigned when a
     * subclass calls sign as its last step.
     */
    protected BaseBizkPackageRequest() {
        try {
            packages = HtClient.get().getComponentService().getProvider(IDiffProvider.class).needPackInfo();
        } catch (Exception e) {
           try{
               UCLogUtil.e(e.getMessage());
               packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
           }catch (Throwable e1){

           }
        }

    }
}
