/*
 * Carries the login-guide settings, with the membership-popup settings delivered as a JSON string
 * in memberShip. getLocalMemberShip parses that string once through JsonUtil2 and keeps the object
 * in localMemberShip. isNeedShowMembershipPopup builds on it and answers false when there is
 * nothing to parse.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;

public class HomeLoginGuideConfigEntity {
    // url
    public String iconUrl = "";
    // 文案
    public String content = "";
    // 按钮Text
    public String btnText = "";
    // 是否展示
    public boolean status;
    // 是否展示引导登录页
    public boolean showLoginPage;
    // 会员引导弹窗
    public String memberShip = "";
    // 本地配置
    public HomeLoginGuideMembershipPopupConfigEntity localMemberShip;

    /**
     * Returns null whenever memberShip is empty, even if an object was parsed earlier. If the
     * parse gives null, it is tried again on the next call.
     */
    public HomeLoginGuideMembershipPopupConfigEntity getLocalMemberShip() {
        if (TextUtils.isEmpty(memberShip)) {
            return null;
        }
        if (localMemberShip == null) {
            localMemberShip = JsonUtil2.fromJson(memberShip, HomeLoginGuideMembershipPopupConfigEntity.class);
        }
        return localMemberShip;
    }

    public boolean isNeedShowMembershipPopup() {
        HomeLoginGuideMembershipPopupConfigEntity localMemberShip = getLocalMemberShip();
        if (localMemberShip == null) {
            return false;
        }
        return localMemberShip.isNeedShowMembershipPopup();
    }
}
