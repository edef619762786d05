/*
 * Sends the user-info-changed broadcast, except when both ids are given and equal.
 */
package com.platform.usercenter;

import android.content.Context;

import com.alibaba.android.arouter.utils.TextUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;

public class UserInfoChangeNotifyUtils {
    public static void notifyUserInfoChange(Context context,String sOopenID){
        notifyUserInfoChange(context,"", sOopenID);
    }
    public static void notifyUserInfoChange(Context context,String ssoid, String sOopenID){
        // The broadcast is skipped only when both ids are non-empty and equal, and the
        // one-argument overload passes an empty ssoid, so it always broadcasts.
        if(!TextUtils.isEmpty(ssoid)&&!TextUtils.isEmpty(sOopenID)){
            if(ssoid.equals(sOopenID)){
                return;
            }
        }
        SendBroadCastHelper.sendUserInfoChangedBroadcast(context, "", "", "");
    }
}
