/*
 * Names each kind of config the center handles and pairs it with a lowercase string code in the
 * public type field. toString prints that code rather than the constant name, so FILE_DISTRICT
 * shows as type='district_file'.
 */
package com.platform.usercenter.configcenter.data.enums;

public enum ConfigTypeEnum {
    //进程外模块所需要依赖的配置
    DOMAIN_WHITE_LIST("domain_white_list"),

    //本进程内模块所需要的配置
    NORMAL_WHITE_LIST("normal_white_list"),

    TECH_CONFIG("tech_config"),

    KV_UNIFORMITY("kv_uniformity"),

    KV_CONDITION("kv_condition"),

    KV_REALTIME("kv_realtime"),

    BIZ_CONFIG("biz_config"),

    FILE_DISTRICT("district_file");

    public String type;

    ConfigTypeEnum(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ConfigTypeEnum{" +
                "type='" + type + '\'' +
                '}';
    }
}
