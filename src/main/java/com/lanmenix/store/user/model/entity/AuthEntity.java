/*
 * Plain holder for the parsed auth reply; LoginPresent copies its identity and encrypted fields
 * into a UserEntity.
 */
package com.lanmenix.store.user.model.entity;

/**
 * Description 授权实体
 */
public class AuthEntity {

    public String userId = "";

    public String uniqueNo = "";

    public String userName = "";

    public String userIdEncrypt = "";
    public String userNameEncrypt = "";
    public long encryptExpireTimeMillis;

    public String token = "";
}
