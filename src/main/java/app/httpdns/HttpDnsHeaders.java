package app.httpdns;

import annotations.NotNull;

/**
 * Header names and config keys shared across the resolver, kept as constants so both sides of a
 * request spell them identically.
 */
public final class HttpDnsHeaders {
    private HttpDnsHeaders() {
    }

    /**
     * 本地DNS
     */
    @NotNull
    public static final String LOCAL_DNS_HEADER = "LOCAL-DNS";

    /**
     * GSLB方式
     */
    @NotNull
    public static final String GSLB_HEADER = "TAP-GSLB";

    /**
     * 重试次数
     */
    @NotNull
    public static final String MAX_RETRY_HEADER = "MAX-RETRY";

    /**
     * Sent alongside the GSLB header; the value is case-sensitive for servers matching it
     * literally.
     */
    @NotNull
    public static final String TAP_SET_HEADER = "TAP-SET";

    /**
     * 签名信息
     */
    @NotNull
    public static final String SIGNATURE_HEADER = "httpdns-signature";

    /**
     * 重试IP
     */
    @NotNull
    public static final String TAP_RETRY_IP_HEADER = "TAP-RETRY-IP";

    /**
     * 上次请求的IP
     */
    @NotNull
    public static final String LAST_IP_HEADER = "Last-Ip";

    /**
     * 日志追踪Id
     */
    @NotNull
    public static final String TRACE_ID_KEY = "traceId";

    /**
     * 等级
     */
    @NotNull
    public static final String LEVEL_KEY = "level";


    /**
     * 路由数据
     */
    @NotNull
    public static final String ROUTE_DATA_HEADER = "Route-Data";

    /**
     * 包名
     */
    @NotNull
    public static final String PACKAGE_NAME_HEADER = "Package-Name";


    /**
     * 标识是否是G-SLB 请求
     */
    @NotNull
    public static final String GSLB_OKHTTP_HEADER = "GSLB-OKHTTP";


    /**
     * 标识TAP App
     */
    @NotNull
    public static final String TAP_APP_HEADER = "TAP-APP";

    /**
     * 调试端口
     */
    @NotNull
    public static final String DEBUG_PORT_KEY = "httpdns_debug_port";

    /**
     * 强制https
     */
    @NotNull
    public static final String FORCE_HTTPS_KEY = "forceHttps";

    /**
     * Only instance, reachable because the constructor is private.
     */
    public static final HttpDnsHeaders INSTANCE = new HttpDnsHeaders();

    /**
     * Prefix only; a host or key is appended to form the full config name.
     */
    @NotNull
    public static final String GSLB_FORCE_LOCAL_DNS_PREFIX = "gslb_force_local_dns_";
}
