package com.torlevex.usercenter.api.provider;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The TAB_*_KEY constants are argument keys. The TAB_*_ID constants are the tab ids accepted by
 * getTabName, isTabVisible and getTabUrl.
 */
public interface IVipProvider extends IProvider {

    void clearTabCache();

    Class getTabClass();

    void switchToTab();

    String getTabId();

    String getTabName(String tabId);

    boolean isTabVisible(Context context, String tabId);

    int getTabIndex();

    LiveData<Boolean> observeTabState(FragmentManager fragmentManager);

    boolean isVipTabEnabled();

    void refreshTabs();

    /**
     * Takes Object so the caller is not tied to one view type; unbindTabView must get the same
     * object back.
     */
    void bindTabView(Object tabView);

    void unbindTabView(Object tabView);

    String getTabUrl(String tabId);

    /** key for tab type */
    String TAB_TYPE_KEY = "KEY_TAB_TYPE";

    /** key for tab h5 url */
    String TAB_H5_URL_KEY = "KEY_TAB_H5_URL";

    /** key for tab tab fast info */
    String TAB_FAST_INFO_KEY = "KEY_TAB_FAST_INFO";

    /** key for tab name */
    String TAB_NAME_KEY = "KEY_TAB_NAME";

    /** key for tab id */
    String TAB_ID_KEY = "KEY_TAB_ID";

    /** tab id of home page */
    String TAB_HOME_PAGE_ID = "TAB_HOME_PAGE";

    /** tab id of heytap member */
    String TAB_HEYTAP_MEMBER_ID = "TAB_HEYTAP_MEMBER";

    /** tab id of oversea member */
    String TAB_OVERSEA_MEMBER_ID = "TAB_OVERSEA_MEMBER";

    /** tab id of vip rewards */
    String TAB_REWARDS_ID = "TAB_REWARDS";

    /** tab id of mine */
    String TAB_MINE_ID = "TAB_MINE";

    /** tab id of services */
    String TAB_SERVICES_ID = "TAB_SERVICES";

    /** tab id of mall */
    String TAB_MALL_ID = "TAB_MALL";
}
