/*
 * Holds privacy-policy and user-agreement change flags with a time value.
 */
package com.lanmenix.store.home.model.entity;

public class MainSettingAgreementChangeEntity {
    public boolean privacyPolicy;
    public boolean userAgreement;
    public long time;

    public MainSettingAgreementChangeEntity() {

    }
}
