/*
 * Holds a profile. The avatar URL, user name, account name and ssoid are final and fixed at
 * construction. Country, age class, masked email and mobile, sex, register time and status start
 * as null, and nameHasModified starts as false, until their setters run. Nothing is validated or
 * copied, and any value, including those passed to the constructor, may be null. Because the
 * setters change the object in place, a shared instance shows whatever the last setter wrote.
 */
package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/** The signed-in account's profile as the account calls hand it out. */
@Keep
public class AcAccountInfo {
    private final String avatarUrl;
    private final String userName;
    private final String accountName;
    private final String ssoid;
    private String country;
    private String classifyByAge;
    private String maskedEmail;
    private String maskedMobile;
    private String sex;
    /**
     * The one primitive field: it reads false, not null, when never set, so "unknown" and "not
     * modified" look the same.
     */
    private boolean nameHasModified;
    private String registerTime;
    private String status;

    public AcAccountInfo(String avatarUrl, String userName, String accountName, String ssoid) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.accountName = accountName;
        this.ssoid = ssoid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The getter uses a get prefix rather than is, so tools that expect isNameHasModified for a
     * boolean won't find it.
     */
    public boolean getNameHasModified() {
        return nameHasModified;
    }

    public void setNameHasModified(boolean nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
