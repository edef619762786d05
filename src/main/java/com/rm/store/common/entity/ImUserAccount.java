/*
 * Plain data holder for an IM user's identity, signature and expiry.
 */
package com.rm.store.common.entity;

public class ImUserAccount {
    public String userId = "";
    public String userSig = "";
    public String nicknameLogoUrl="";
    public boolean anonymous;
    public long expireTime;
}
