/*
 * Shared constants for the cloud config setup: server environment types read by getEnv, the
 * product id, the codes bound by the @CloudConfig interfaces, and a default value.
 */
package com.platform.usercenter.configcenter.data;

public class CloudConfigConstant {
    /**
     * These three values are the ones getEnv maps to Env.TEST; any other server type falls to
     * RELEASE.
     */
    public static final int SERVER_TEST = 1;
    public static final int SERVER_DEV = 2;
    public static final int SERVER_PRE_RELEASE = 4;

    /**
     * 接入云控的产品id
     */
    public static final String PRODUCT_ID = "mdp_291";
    /**
     * 业务id：C1001
     */
    public static final String CONFIG_CODE_DOMAIN_SCORE = "C1001";
    /**
     * KV配置 业务id：C1002
     */
    public static final String CONFIG_CODE_KEY_VALUE_CONFIG = "C1002";
    /**
     * 普通白名单 业务id：C1003
     */
    public static final String CONFIG_CODE_NORMAL_WHITE = "C1003";
    /**
     * KV配置唯一性配置 业务id：C1004
     */
    public static final String CONFIG_CODE_KV_UNIFORMITY_CONFIG = "C1004";
    /**
     * KV带条件配置 业务id：C1005
     */
    public static final String CONFIG_CODE_KV_CONDITION_CONFIG = "C1005";
    /**
     * KV配置实时性配置 业务id：C1006
     */
    public static final String CONFIG_CODE_KV_REALTIME_CONFIG = "C1006";

    /**
     * 区域配置文件
     */
    public static final String CONFIG_CODE_DISTRICT_FILE = "F2000";

    public static final String DEFAULT_EMPTY_VALUE = "0";


}
