/*
 * One deep-link rule: a package name and the version code that the installed app must exceed.
 */
package com.rm.store.common.entity;

public class RmStoreCommonJumpPackageRuleEntity {
    public String packageStr = "";
    public long versionCode;
}
