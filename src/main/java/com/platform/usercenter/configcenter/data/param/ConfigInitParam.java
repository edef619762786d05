/*
 * Holds an AreaCode and a string map for config setup.
 */
package com.platform.usercenter.configcenter.data.param;

import com.heytap.nearx.cloudconfig.api.AreaCode;

import java.util.Map;

public class ConfigInitParam {

    public AreaCode areaCode;

    public Map<String, String> customMap;
}
