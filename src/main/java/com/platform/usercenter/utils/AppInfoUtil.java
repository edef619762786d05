/*
 * Reads the package name from the JSON that the /Vip/jsProvider route returns through getH5Url,
 * falling back to this app's own package name.
 */
package com.platform.usercenter.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoUtil {
    public static String getPackageName(){
        String pkgName=BaseApp.mContext.getPackageName();
        try {
            String strAppInfo=getAppInfo();
            // When no provider is found, getAppInfo returns an empty string, which org.json
            // rejects with JSONException, so the app's own package name is kept.
            JSONObject jsonObject =new JSONObject(strAppInfo);
            pkgName= JsonUtil.getjsonString(jsonObject,"packageName");
        }catch (JSONException e){
            UCLogUtil.e(e);
        }
        return pkgName;
    }

    public static String getAppInfo(){
        String strInfo="";
        IVipJsProvider iVipJsProvider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
        if(iVipJsProvider!=null){
            strInfo=iVipJsProvider.getH5Url();
        }
        return strInfo;
    }
}
