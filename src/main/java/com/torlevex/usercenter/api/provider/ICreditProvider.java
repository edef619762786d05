/*
 * ARouter provider contract for the credit pages: querying sign-in and the credit total as
 * LiveData, and opening the credit, sign-in, page-type, URL and web pages. The string constants
 * are argument keys, plus values for those keys, that travel with those calls, such as tab name,
 * delay-load, JS permission, source package, source type and page type.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.torlevex.usercenter.api.credit.entity.CreditSignInBean;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface ICreditProvider extends IProvider {
    String IS_DELAY_LOAD = "is_delay_load";
    //打开并指定page
    String TAB_NAME = "tab_name";

    //标识这次是否是第一次加载
    String IS_FIRST_LOAD = "is_first_load";

    //是否允许运行js
    String ALLOW_JS = "allow_js";

    //跳转页面参数
    String PKG = "pkg";
    String FROM_TYPE = "from_type";

    //通过指定path打开积分页
    String PAGE_TYPE_KEY = "page_type_key";
    //如需要跳转到vip会员tab界面，则传入该值
    String PAGE_TYPE_VIP_TAB = "page_type_vip_tab";
    /**
     * Besides PAGE_TYPE_VIP_TAB, the other named value for PAGE_TYPE_KEY.
     */
    String PAGE_TYPE_DEFAULT = "page_type_default";


    String CAN_GO_BACK = "can_go_back";

    LiveData<Resource<CreditSignInBean>> querySignIn(Context context, String pkgName);

    void openCredit(Context context, String tabName, boolean isDelayLoad);

    void openSignIn(Context context);

    /**
     * pageType must be non-null; the PAGE_TYPE_* constants above are its named values.
     */
    void openPage(Context context, @NonNull String pageType, String fromType);

    void openUrl(Context context, @NonNull String url, String fromType, String pkgName);

    void openWebPage(Context context, String url, boolean canGoBack, String pkg, boolean isDelayLoad);

    /**
     * 获取积分的总数
     */
    LiveData<Integer> getCreditCount(Context context);

    @Deprecated
    String getTabName();

}
