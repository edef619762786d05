/*
 * Parameters for setting a password and logging in, with the same fields as
 * SetPasswordAndLoginBean.Request. It extends BasePackageRequest instead of BaseRequestBean. The
 * constructor takes country, birthday and password, reads the stored process token, and signs
 * last.
 */
package com.platform.usercenter.third.bean.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class SetPwdAndLoginParam extends BasePackageRequest<SetPwdAndLoginParam> {
    //国家
    public String country;
    //用户出生日期
    public String birthday;
    //密码
    public String password;
    //本地保存的流程token
    public String processToken;

    public SetPwdAndLoginParam(String country, String birthday, String password) {
        this.country = country;
        this.birthday = birthday;
        this.password = password;
        // Read from shared preferences under "processToken"; if nothing is stored there, the value
        // is whatever SPreferenceCommonHelper.getString returns for a missing key.
        this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        sign(this);
    }

}
