/*
 * Maps the two white-list configuration types to their text sources. Read and update requests are
 * forwarded to the source for each type. Any other type gets an error response naming the type
 * instead.
 */
package com.platform.usercenter.configcenter.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.configcenter.im.string.DomainScoreStringConfigIm;
import com.platform.usercenter.configcenter.im.string.NormalWhiteStringConfigIm;

/** The text configurations: the domain white list (with its scores) and the normal white list. */
public class ConfigStringManager {
    private final IConfig<String> mDomainWhite;
    private final IConfig<String> mNormalWhite;

    public ConfigStringManager(CloudConfigCtrlWrapper wrapper) {
        mDomainWhite = new DomainScoreStringConfigIm(wrapper);
        mNormalWhite = new NormalWhiteStringConfigIm(wrapper);
    }

    /**
     * Returns null for every other type, which each public method turns into an error response.
     */
    private IConfig<String> config(ConfigTypeEnum type) {
        if (type == ConfigTypeEnum.DOMAIN_WHITE_LIST) return mDomainWhite;
        if (type == ConfigTypeEnum.NORMAL_WHITE_LIST) return mNormalWhite;
        return null;
    }

    /**
     * Wraps whatever the source returns in success, null included. Only an unknown type yields an
     * error.
     */
    public ConfigCommonResponse<String> getStringConfig(ConfigTypeEnum configType) {
        IConfig<String> config = config(configType);
        return config == null ? ConfigCommonResponse.error("no text config " + configType)
                : ConfigCommonResponse.success(config.getConfig());
    }

    /**
     * An unknown type gets a LiveData that already holds the error. A known one gets the source's
     * own LiveData.
     */
    public LiveData<ConfigCommonResponse<String>> updateStringConfig(ConfigTypeEnum configType) {
        IConfig<String> config = config(configType);
        if (config == null) {
            return new MutableLiveData<>(ConfigCommonResponse.error("no text config " + configType));
        }
        return config.updateConfig();
    }

    /**
     * With an unknown type and a null callback nothing happens. For a known type the callback,
     * null or not, goes to the source unchanged.
     */
    public void updateStringConfig(ConfigTypeEnum configType, ConfigCallback<String> configCallback) {
        IConfig<String> config = config(configType);
        if (config == null) {
            if (configCallback != null) configCallback.onResponse(ConfigCommonResponse.error("no text config " + configType));
            return;
        }
        config.updateConfig(configCallback);
    }
}
