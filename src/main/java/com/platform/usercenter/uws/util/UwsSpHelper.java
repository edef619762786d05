/*
 * Keeps a SHA-256 salt and a JSON-encoded list of domain scores in the store named
 * "uc_uws_sp_file" through the base helper, using the context from UwsAppStarter for every read
 * and write. The score list is written as a raw JSON string and read back parsed into entities.
 * Reading it never throws on bad data: callers get an empty list instead.
 */
package com.platform.usercenter.uws.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.UwsAppStarter;
import com.platform.usercenter.uws.core.sp.UwsSpBaseHelper;
import com.platform.usercenter.uws.data.entity.UwsDomainScoreEntity;

import java.util.ArrayList;
import java.util.List;

public class UwsSpHelper extends UwsSpBaseHelper {

    private static String KEY_SHA256_SALT = "KEY_SHA256_SALT";
    private static String KEY_DOMAIN_SCORE_LIST = "KEY_DOMAIN_SCORE_LIST";
    private static String DEFAULT_KEY_SHA256 = "YOUR_DEFAULT_SHA256_SALT";

    /**
     * Volatile so that threads skipping the lock in getInstance see a fully constructed instance
     * under double-checked locking.
     */
    private static volatile UwsSpHelper INSTANCE = null;

    public UwsSpHelper() {
        super("uc_uws_sp_file");
    }

    public static UwsSpHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (UwsSpHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UwsSpHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void setSha256Salt(String value) {
        setString(UwsAppStarter.getContext(), KEY_SHA256_SALT, value);
    }

    public void setDomainScoreListString(String value) {
        setString(UwsAppStarter.getContext(), KEY_DOMAIN_SCORE_LIST, value);
    }

    /**
     * Gives a new empty list when nothing is stored, when Gson throws, or when parsing yields
     * null, such as for the stored text "null".
     */
    public List<UwsDomainScoreEntity> getDomainScoreList() {
        String response = getString(UwsAppStarter.getContext(), KEY_DOMAIN_SCORE_LIST);
        if (StringUtil.isEmpty(response)) {
            return new ArrayList<>(0);
        }
        Gson gson = new Gson();
        List<UwsDomainScoreEntity> list = null;
        try {
            list = gson.fromJson(response,
                    new TypeToken<List<UwsDomainScoreEntity>>() {
                    }.getType());
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        if (list != null) {
            return list;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Returns DEFAULT_KEY_SHA256 when no salt has been stored yet.
     */
    public String getSha256Salt() {
        return getString(UwsAppStarter.getContext(), KEY_SHA256_SALT, DEFAULT_KEY_SHA256);
    }
}
