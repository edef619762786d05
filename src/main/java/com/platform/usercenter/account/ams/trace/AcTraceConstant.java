/*
 * Holds the shared string keys for trace-chain records: the parent id used by the first record,
 * the start and end event names, and method ids that label points in login, token refresh, IPC,
 * network, OAuth, auth and binder flows. Each method id joins a component name and a step with an
 * underscore, and request and response ids for one component share the part before that
 * underscore, for example AcAuthApi_request and AcAuthApi_response. All members are static
 * constants, so callers read them without touching the instance.
 */
package com.platform.usercenter.account.ams.trace;

import org.jetbrains.annotations.NotNull;

/**
 * trace 常量
 *
 **/
public final class AcTraceConstant {

    /**
     * A private constructor means no code outside this class can create instances, so INSTANCE is
     * the only object of this type.
     */
    private AcTraceConstant() {

    }

    /**
     * The singleton carries no state of its own and gives callers an object handle alongside the
     * static constants.
     */
    @NotNull
    public static final AcTraceConstant INSTANCE = new AcTraceConstant();

    /**
     * 第一次进行日志记录链表 鉴权 parent id
     */
    @NotNull
    public static final String FIRST_LOG_PARENT_ID = "0";

    /**
     * 请求开始事件
     */
    @NotNull
    public static final String EVENT_START = "start";

    /**
     * 请求结束事件
     */
    @NotNull
    public static final String EVENT_END = "end";

    /**
     * 外部客户端调用开始
     */
    @NotNull
    public static final String METHOD_ID_INNER_LOGIN_REQUEST = "AcInnerAccountClient_login";

    /**
     * 外部客户端调用策略结束
     */
    @NotNull
    public static final String METHOD_ID_INNER_LOGIN_RESPONSE = "AcInnerAccountClient_login_response";

    /**
     * 外部刷新 token 请求
     */
    @NotNull
    public static final String METHOD_ID_REFRESH_TOKEN_REQUEST = "AcInnerAccountClient_refreshToken";

    /**
     * 外部刷新 token 结束
     */
    @NotNull
    public static final String METHOD_ID_REFRESH_TOKEN_RESPONSE = "AcInnerAccountClient_refreshToken_response";

    /**
     * RequestHelper 请求开始
     */
    @NotNull
    public static final String METHOD_ID_IPC_REQUEST = "AcRequestHelper_requestIpc";

    /**
     * RequestHelper 请求结束
     */
    @NotNull
    public static final String METHOD_ID_IPC_RESPONSE = "AcRequestHelper_ipcResponse";

    /**
     * 请求网络结束
     */
    @NotNull
    public static final String METHOD_ID_NETWORK_RESPONSE = "AcRequestHelper_networkResponse";

    /**
     * 进行 auth V100 协议请求
     */
    @NotNull
    public static final String METHOD_ID_OAUTH_MANAGER_AUTH = "AcOAuthManager_auth";

    /**
     * auth V100 协议响应结束
     */
    @NotNull
    public static final String METHOD_ID_OAUTH_MANAGER_RESPONSE = "AcOAuthManager_auth_response";

    /**
     * V100刷新结束
     */
    @NotNull
    public static final String METHOD_ID_OAUTH_AGENT_RESPONSE = "OAuthAgentV100_response";

    /**
     * V100刷新开始
     */
    @NotNull
    public static final String METHOD_ID_OAUTH_AGENT_REQUEST = "OAuthAgentV100_request";

    /**
     * 预刷新开始
     */
    @NotNull
    public static final String METHOD_ID_REFRESH_API_REQUEST = "AcRefreshTokenApi_request";

    /**
     * 预刷新结束
     */
    @NotNull
    public static final String METHOD_ID_REFRESH_API_RESPONSE = "AcRefreshTokenApi_response";

    /**
     * 账号TOKEN鉴权开始
     */
    @NotNull
    public static final String METHOD_ID_AUTH_API_REQUEST = "AcAuthApi_request";

    /**
     * 账号TOKEN鉴权结束
     */
    @NotNull
    public static final String METHOD_ID_AUTH_API_RESPONSE = "AcAuthApi_response";

    /**
     * binder 鉴权开始
     */
    @NotNull
    public static final String METHOD_ID_REQUIRE_BINDER = "AcBinderProvider_requireBinder";

    /**
     * binder 鉴权深度
     */
    @NotNull
    public static final String METHOD_ID_BINDER_DEPTH = "AcBinderProvider_binder_depth";
}
