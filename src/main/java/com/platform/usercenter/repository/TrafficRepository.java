/*
 * Manages one-key (traffic) login pre-tokens for each SIM subscriber. hasTrafficLogin gates the
 * feature on the provider and on remote config. startTrafficPreToken serves a token from an
 * in-memory cache, then from the stored AccountConfig row, and else fetches a new one through
 * ITrafficProvider. mapAccountConfig enriches and serializes the fetched token and fills the
 * cache. saveCallResult then stores it under the subscriberId key. clearPreToken undoes both
 * layers.
 */
package com.platform.usercenter.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.table.AccountConfig;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.core.protocol.TrafficBoundResource;
import com.platform.usercenter.data.CarrierEnableHolder;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.provider.Empty;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 一键登录临时token信息管理
 */
public class TrafficRepository implements ITrafficRepository {
    /**
     * Remote config key for the global on/off flag; when the key is missing, the read in
     * hasTrafficLogin falls back to Boolean.TRUE.
     */
    public static final String HAS_TRAFFIC_LOGIN_KEY = "hasTrafficLogin";
    /**
     * Remote config key whose JSON value maps the three carrier keys below to policy URLs.
     */
    private static final String OPERATOR_PROTOCOLS_KEY = "operatorProtocols";
    private static final String CHINA_TELECOM_KEY = "china_telecom";
    private static final String CHINA_MOBILE_KEY = "china_mobile";
    private static final String CHINA_UNICOM_KEY = "china_unicom";

    /**
     * Persistent AccountConfig rows keyed by subscriberId, with a second row under subscriberId
     * plus "_work" that is removed on save and on clear.
     */
    private final AccountStorage mStorage;
    private final ITrafficProvider mTrafficProvider;
    /**
     * In-memory pre-token cache keyed by subscriberId. Only mapAccountConfig fills it, and
     * clearPreToken empties the entry. An expired entry is not served on a cache hit.
     */
    private final Map<String, TrafficBean> mCache = new HashMap<>();

    @Inject
    public TrafficRepository(ITrafficProvider trafficProvider, @Local AccountStorage storage) {
        mTrafficProvider = trafficProvider;
        mStorage = storage;
    }

    /**
     * Three gates run in order: the provider must allow it, the config flag must be true, and the
     * carrier JSON, if present, must enable the current carrier. For example, provider true, flag
     * unset and no carrier JSON gives true.
     */
    @Override
    public boolean hasTrafficLogin() {
        // stays true if reading the config fails
        boolean hasTrafficLogin = true;
        // An exception from the provider check itself also lands in the catch and leaves the
        // answer true.
        try {
            if (!mTrafficProvider.hasTrafficLogin()) {
                return false;
            }
            UcConfigManager instance = UcConfigManager.getInstance();
            hasTrafficLogin = instance.getValue(HAS_TRAFFIC_LOGIN_KEY, Boolean.TRUE, Boolean.class);
            if (hasTrafficLogin) {
                // Absent or empty carrier config means every carrier is allowed, so the method
                // returns true without a per-carrier check.
                String carriersJson = instance.getValue("opAccountCarrierEnable", null, String.class);
                if (StringUtil.isEmptyOrNull(carriersJson)) {
                    return true;
                }
                final JSONObject jsonObject = new JSONObject(carriersJson);
                CarrierEnableHolder carrierEnableHolder = new CarrierEnableHolder(jsonObject);
                // The answer then comes from CarrierEnableHolder for the app context, replacing
                // the flag value.
                hasTrafficLogin = carrierEnableHolder.isCarrierEnable(HtClient.get().getContext());
            }
        } catch (Exception ignored) {
        }
        return hasTrafficLogin;
    }

    @Override
    public void insertConfig(String subscriberId, String json) {
        // Overwrites the stored row for this subscriber with the raw JSON; mCache is not touched,
        // so a cached bean can still be served by startTrafficPreToken.
        mStorage.insertOrUpdate(subscriberId, new AccountConfig(subscriberId, json));
    }

    @Override
    public void deleteConfig(String subscriberId) {
        mStorage.deleteConfigByKey(subscriberId);
    }

    @Override
    public void clearPreToken(String subscriberId) {
        // Steps run in order inside one try, so if an earlier step throws, the later ones are
        // skipped silently.
        try {
            mCache.remove(subscriberId);
            deleteConfig(subscriberId);
            deleteConfig(subscriberId + "_work");
            // Also clears the pre-token held by the account provider component, beyond this
            // repository's own cache and rows.
            HtClient.get().getComponentService().getProvider(IAccountProvider.class).clearPreToken();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public LiveData<AccountConfig> getLastPreTokenConfig(String subscriberId) {
        // Returns the stored row as-is, with no parsing and no expiry check.
        return mStorage.getConfigByKey(subscriberId);
    }

    @Override
    public LiveData<Resource<TrafficBean>> startTrafficPreToken(final int subId, final String subscriberId) {
        // An empty or null subscriberId gets an absent result and reaches neither the cache nor
        // the provider.
        if (StringUtil.isEmptyOrNull(subscriberId)) {
            return AbsentLiveData.create(Empty.emptyData());
        }
        // A cached bean is returned as success only while it has not expired; otherwise the
        // database path and shouldFetch decide.
        if (mCache.size() > 0) {
            TrafficBean trafficBean = mCache.get(subscriberId);
            if (trafficBean != null
                    && trafficBean.expired * 1000L >= System.currentTimeMillis() - trafficBean.tokenStartTime) {
                return AbsentLiveData.create(Resource.success(trafficBean));
            }
        }
        return new TrafficBoundResource<TrafficBean, Resource<AccountConfig>>() {
            @NonNull
            @Override
            protected LiveData<TrafficBean> loadFromDb() {
                // A missing row, an empty value or unparseable JSON all map to null, which makes
                // shouldFetch return true.
                return Transformations.map(mStorage.getConfigByKey(subscriberId), input -> {
                    try {
                        if (input == null || StringUtil.isEmptyOrNull(input.getConfigValue())) {
                            return null;
                        }
                        return JsonUtil.stringToClass(input.getConfigValue(), TrafficBean.class);
                    } catch (Exception ignored) {
                    }
                    return null;
                });
            }

            @NonNull
            @Override
            protected LiveData<Resource<AccountConfig>> createCall() {
                // The provider's raw Resource<String> goes through mapAccountConfig, which also
                // puts the new bean into mCache.
                return Transformations.map(mTrafficProvider.trafficLogin(), item -> mapAccountConfig(item, subId, subscriberId));
            }

            @Override
            protected boolean fetchResponse(@NonNull Resource<AccountConfig> response) {
                return Resource.isSuccessed(response.status) && response.data != null;
            }

            @Override
            protected void saveCallResult(@NonNull Resource<AccountConfig> response) {
                if (Resource.isSuccessed(response.status) && response.data != null) {
                    // The "_work" row is dropped before the new token row is written for the plain
                    // subscriberId.
                    deleteConfig(subscriberId + "_work");
                    mStorage.insertOrUpdate(subscriberId, response.data);
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable TrafficBean data) {
                if (data == null) {
                    return true;
                }
                // This is the inverse of the cache check. At exact equality the token counts as
                // still valid, so nothing is fetched and the cache serves it.
                return data.expired * 1000L < System.currentTimeMillis() - data.tokenStartTime;
            }

            @Override
            protected Resource<TrafficBean> fail(Resource<AccountConfig> response) {
                // On failure the provider's code and message pass through and the data is dropped.
                return Resource.error(response.code, response.message, null);
            }
        }.asLiveData();
    }

    /**
     * Turns the provider's JSON token into a stored AccountConfig. It adds the IMEI of the SIM
     * slot for subId, the subscriberId, the operator display name, the policy URL and the start
     * time. A failed or empty response, or any exception while building, yields an error carrying
     * the response's code and message.
     */
    public Resource<AccountConfig> mapAccountConfig(Resource<String> response, int subId, String subscriberId) {
        if (!Resource.isSuccessed(response.status) || response.data == null) {
            return Resource.error(response.code, response.message, null);
        }
        try {
            final Context context = HtClient.get().getContext();
            final TrafficBean trafficBean = JsonUtil.stringToClass(response.data, TrafficBean.class);
            trafficBean.imei = PhoneNumberUtil.getImei(context, PhoneNumberUtil.getSimIndex(context, subId));
            trafficBean.subscriberId = subscriberId;
            trafficBean.operatorName = operatorName(context, trafficBean.operatorType);
            trafficBean.operatorPolicyUrl = operatorUrl(trafficBean.operatorType, trafficBean.operatorPolicyUrl);
            // The fetch time becomes the reference point for both expiry checks in
            // startTrafficPreToken.
            trafficBean.tokenStartTime = System.currentTimeMillis();
            final String json = JsonUtil.toJson(trafficBean);
            final AccountConfig accountConfig = new AccountConfig(subscriberId, json);
            // The cache put comes after serialization succeeds, so a failure anywhere earlier
            // leaves mCache unchanged.
            mCache.put(subscriberId, trafficBean);
            return Resource.success(accountConfig);
        } catch (Exception ignored) {
        }
        return Resource.error(response.code, response.message, null);
    }

    private String operatorName(Context context, String operator) {
        // CT and CM each have their display string. Every other operator value, including null,
        // gets the CU string.
        if ("CT".equals(operator)) {
            return context.getString(R.string.account_traffic_ty);
        } else if ("CM".equals(operator)) {
            return context.getString(R.string.account_traffic_cm);
        } else {
            // CU
            return context.getString(R.string.account_traffic_cu);
        }

    }

    /**
     * Thin private alias used by mapAccountConfig.
     */
    private String operatorUrl(String operator, String defaultUrl) {
        return getTrafficOperatorUrl(operator, defaultUrl);
    }

    /**
     * Looks up the carrier's policy URL in the operatorProtocols JSON. For example, operator "CM"
     * with config {"china_mobile":"u"} returns "u". A missing carrier key or an operator other
     * than CT, CM or CU returns defaultUrl. A config value that is not a JSON object makes the
     * constructor throw, which is logged before defaultUrl is returned.
     */
    public String getTrafficOperatorUrl(String operator, String defaultUrl) {
        try {
            String redisConfigStr = UcConfigManager.getInstance().getValue(OPERATOR_PROTOCOLS_KEY, "", String.class);
            JSONObject json = new JSONObject(redisConfigStr);
            if ("CT".equals(operator)) {
                return json.optString(CHINA_TELECOM_KEY, defaultUrl);
            } else if ("CM".equals(operator)) {
                return json.optString(CHINA_MOBILE_KEY, defaultUrl);
            } else if ("CU".equals(operator)) {
                return json.optString(CHINA_UNICOM_KEY, defaultUrl);
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        return defaultUrl;
    }
}
