/*
 * Membership-popup settings, with jump fields inherited from RmStoreCommonJumpEntity. The popup is
 * needed only when its switch is on and text is non-empty.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class HomeLoginGuideMembershipPopupConfigEntity extends RmStoreCommonJumpEntity {
    // 文案
    public String text = "";
    // 是否展示会员弹窗
    public boolean showMembershipPopup;

    public boolean isNeedShowMembershipPopup() {
        return showMembershipPopup && !TextUtils.isEmpty(text);
    }
}
