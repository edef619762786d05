/*
 * Holds what one third-party sign-in returned: id, access token, email and photo URL are fixed at
 * construction, while birthday is set later and stays null until then.
 */
package com.platform.usercenter.account.third.data;

/** What a third-party sign-in hands back: the account's id there, its access token, email, photo and birthday. */
public class AuthorizedBean {
    private final String id;
    private final String accessToken;
    private final String email;
    private final String photoUrl;
    private String birthday;

    /**
     * Any of the four values may be null; nothing here checks them.
     */
    public AuthorizedBean(String id, String accessToken, String email, String photoUrl) {
        this.id = id;
        this.accessToken = accessToken;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
