package com.rm.store.home.model.entity;

/**
 * 协议变更
 */
public class MainSettingAgreementChangeEntity {
    // 用户协议
    public boolean userAgreement;
    // 隐私政策
    public boolean privacyPolicy;
    // 时间
    public long time;
}
