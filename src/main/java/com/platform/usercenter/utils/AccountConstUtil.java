/*
 * Queries the diff provider reached through ARouter for feature switches, treating any exception
 * from the lookup or the call as false.
 */
package com.platform.usercenter.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

public class AccountConstUtil {
    public static boolean isOpen(){
        boolean isOpen=false;
        try {
            isOpen=  ARouter.getInstance().navigation(IDiffProvider.class).isOpenSdk();
        }catch (Exception e){

        }
        return isOpen;
    }

    public static boolean isShowPrivacyInfo(boolean defaultValue){
        boolean result = false;
        boolean isOpen = isOpen();
        try {
            result = ARouter.getInstance().navigation(IDiffProvider.class).isShowRegisterPrivacyInfo();
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        // A true provider answer is turned to false only when the caller passes true and the SDK
        // switch is off; for example, provider true, isOpen false and defaultValue true give
        // false.
        if(result && !isOpen && defaultValue){
            result = false;
        }
        return result;

    }
}
