/*
 * One shared instance whose refresh may be called any number of times; each call reads the saved
 * token again and hands it over again.
 */
package com.lanmenix.store.common.other;

import android.text.TextUtils;

import com.android.realme2.common.util.CommunityCoreManager;
import com.lanmenix.store.app.base.UserSessionManager;

/**
 * 启动时把App保存的登录token交给社区模块（来自缓存，社区不再重新登录）
 */
public class StoreDataHelper {

    private static final StoreDataHelper INSTANCE = new StoreDataHelper();

    private StoreDataHelper() {
    }

    public static StoreDataHelper getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        String token = UserSessionManager.getInstance().getToken();
        // With no saved token nothing is passed, so whatever the community module already holds is
        // left as it is.
        if (!TextUtils.isEmpty(token)) {
            CommunityCoreManager.get().setOppoToken(token, true);
        }
    }
}
