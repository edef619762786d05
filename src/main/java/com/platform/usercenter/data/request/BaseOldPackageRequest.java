/*
 * Package-aware base for old-scheme requests. The constructor takes the package list from the
 * IDiffProvider component. If that throws, it logs the error and uses the packages the app context
 * supports for login. Unlike the other package bases, the fallback is not guarded, so an exception
 * there propagates out of the constructor.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageUtil;

/**
 * @Description 基础请求体
 */
public abstract class BaseOldPackageRequest<T extends BaseOldRequestBean<T>> extends BaseOldRequestBean<T> {
    /**
     * 调用方的包名信息
     */
    private String[] packages;

    /**
     * This runs before the subclass constructor body, so packages is set by the time signOld is
     * called.
     */
    protected BaseOldPackageRequest() {
        try {
            packages = HtClient.get().getComponentService().getProvider(IDiffProvider.class).needPackInfo();
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
            packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
        }
    }
}
