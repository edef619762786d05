/*
 * Holds the local cache store name as a compile-time constant, and exposes one eagerly built
 * INSTANCE.
 */
package com.platform.usercenter.account.ams.apis.beans;

import org.jetbrains.annotations.NotNull;

/**
 * 文件缓存内容都存在{@value AUTH_SP_NAME}中
 */
public final class FileConstants {

    @NotNull
    public static final FileConstants INSTANCE = new FileConstants();

    /**
     * The private constructor means INSTANCE is the only object of this class.
     */
    private FileConstants() {

    }

    /**
     * 缓存文件名：{@value}
     */
    @NotNull
    public static final String AUTH_SP_NAME = "AuthLocal";
}
