/*
 * Collects the names of HTTP DNS request headers and parameter keys as compile-time string
 * constants, so each is spelled in one place. Some are header names, while others, such as the
 * trace id, level, debug port and force-https entries, are plain keys. The private constructor and
 * single shared instance make the class a constant holder rather than something callers build.
 */
package app.httpdns;

import androidx.annotation.NonNull;

public final class HttpDnsHeaders {
    private HttpDnsHeaders() {
    }

    /**
     * 本地DNS
     */
    @NonNull
    public static final String LOCAL_DNS_HEADER = "LOCAL-DNS";

    /**
     * GSLB方式
     */
    @NonNull
    public static final String GSLB_HEADER = "TAP-GSLB";

    /**
     * 重试次数
     */
    @NonNull
    public static final String MAX_RETRY_HEADER = "MAX-RETRY";

    @NonNull
    public static final String TAP_SET_HEADER = "TAP-SET";

    /**
     * 签名信息
     */
    @NonNull
    public static final String SIGNATURE_HEADER = "httpdns-signature";

    /**
     * 重试IP
     */
    @NonNull
    public static final String TAP_RETRY_IP_HEADER = "TAP-RETRY-IP";

    /**
     * 上次请求的IP
     */
    @NonNull
    public static final String LAST_IP_HEADER = "Last-Ip";

    /**
     * 日志追踪Id
     */
    @NonNull
    public static final String TRACE_ID_KEY = "traceId";

    /**
     * 等级
     */
    @NonNull
    public static final String LEVEL_KEY = "level";


    /**
     * 路由数据
     */
    @NonNull
    public static final String ROUTE_DATA_HEADER = "Route-Data";

    /**
     * 包名
     */
    @NonNull
    public static final String PACKAGE_NAME_HEADER = "Package-Name";


    /**
     * 标识是否是G-SLB 请求
     */
    @NonNull
    public static final String GSLB_OKHTTP_HEADER = "GSLB-OKHTTP";


    /**
     * 标识TAP App
     */
    @NonNull
    public static final String TAP_APP_HEADER = "TAP-APP";

    /**
     * 调试端口
     */
    @NonNull
    public static final String DEBUG_PORT_KEY = "httpdns_debug_port";

    /**
     * 强制https
     */
    @NonNull
    public static final String FORCE_HTTPS_KEY = "forceHttps";

    /**
     * Sole instance, created once when the class loads; the private constructor keeps other code
     * from making more.
     */
    public static final HttpDnsHeaders INSTANCE = new HttpDnsHeaders();

    /**
     * Ends in an underscore, so it reads as the start of a key, with the rest appended after it.
     */
    @NonNull
    public static final String GSLB_FORCE_LOCAL_DNS_PREFIX = "gslb_force_local_dns_";
}
