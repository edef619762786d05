/*
 * Keeps every open-path row as JSON in one private SharedPreferences file. Single rows sit under
 * fixed keys. Rows there can be many of (auth tokens per appId, open ids per package, trace
 * chains, trace configs) sit under a prefix plus their id. write stores a row whole, so a save
 * replaces the earlier row under that key. Every change is committed before its method returns.
 */
package com.platform.usercenter.account.sdk.open.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.account.sdk.open.storage.table.AcOldAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldSecondaryTokenInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenTraceChain;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenTraceConfig;
import com.platform.usercenter.common.util.AcJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The open path's storage: the account token, the per-app auth tokens, the cached profile, the
 * account kept before the H5 flow, the open id and the trace chains, each row kept as JSON in the
 * app's private preferences under a key of its table.
 */
public class AcOpenStorageHelper {
    private static final String PREFS = "ac_open_storage";
    /**
     * The single-row keys equal the row classes' table names; for example, account_info_tb is the
     * key for AcOldAccountInfo.
     */
    private static final String KEY_ACCOUNT_TOKEN = "ac_open_account_token_tb";
    private static final String KEY_ACCOUNT_INFO = "ac_open_account_info_tb";
    /**
     * A prefixed key is the prefix plus the id, so appId 1001 is stored under
     * ac_open_auth_token_tb/1001. The account-token key does not start with this prefix, so
     * cleanAllDB's prefix match takes only auth rows.
     */
    private static final String PREFIX_AUTH_TOKEN = "ac_open_auth_token_tb/";
    private static final String KEY_OLD_ACCOUNT = "account_info_tb";
    private static final String KEY_OLD_SECONDARY_TOKEN = "secondary_token_tb";
    private static final String PREFIX_OPEN_ID = "open_id/";
    private static final String PREFIX_TRACE_CHAIN = "ac_open_trace_chain_tb/";
    private static final String PREFIX_TRACE_CONFIG = "ac_open_trace_config_tb/";

    /**
     * volatile, so that the double-checked getInstance sees a fully built instance.
     */
    private static volatile AcOpenStorageHelper sInstance;
    private final SharedPreferences mPrefs;

    private AcOpenStorageHelper(Context context) {
        Context app = context.getApplicationContext();
        mPrefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AcOpenStorageHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AcOpenStorageHelper.class) {
                // Only the first context passed in is used; later calls get the same instance
                // whatever context they pass.
                if (sInstance == null) {
                    sInstance = new AcOpenStorageHelper(context);
                }
            }
        }
        return sInstance;
    }

    private <T> T read(String key, Class<T> clazz) {
        return AcJsonUtils.stringToClass(mPrefs.getString(key, null), clazz);
    }

    private void write(String key, Object row) {
        // commit writes to disk before it returns, so each save blocks the calling thread.
        mPrefs.edit().putString(key, AcJsonUtils.toJson(row)).commit();
    }

    public AcOpenAccountToken getAcOpenAccountToken() {
        return read(KEY_ACCOUNT_TOKEN, AcOpenAccountToken.class);
    }

    public void saveAccountToken(AcOpenAccountToken token) {
        write(KEY_ACCOUNT_TOKEN, token);
    }

    public AcOpenAuthToken getAcOpenAuthToken(String appId) {
        return read(PREFIX_AUTH_TOKEN + appId, AcOpenAuthToken.class);
    }

    public void saveAuthToken(String appId, AcOpenAuthToken token) {
        write(PREFIX_AUTH_TOKEN + appId, token);
    }

    public AcOpenAccountInfo getAcOpenAccountInfo() {
        return read(KEY_ACCOUNT_INFO, AcOpenAccountInfo.class);
    }

    public void saveAcOpenAccountInfo(AcOpenAccountInfo info) {
        write(KEY_ACCOUNT_INFO, info);
    }

    public AcOldAccountInfo getAcOldAccountInfo() {
        return read(KEY_OLD_ACCOUNT, AcOldAccountInfo.class);
    }

    /** The secondary token of this app kept with the account before the H5 flow. */
    public AcOldSecondaryTokenInfo getSecondaryTokenBeforeH5() {
        return read(KEY_OLD_SECONDARY_TOKEN, AcOldSecondaryTokenInfo.class);
    }

    /** True while an account from before the H5 flow waits to be exchanged for an account token. */
    public boolean needConvert() {
        // If an account token row exists, the conversion has already happened; a conversion is due
        // only when there is no token row and an old account is waiting.
        return getAcOpenAccountToken() == null && getAcOldAccountInfo() != null;
    }

    /** Deletes the account kept before the H5 flow, with its secondary token (they go together). */
    public void deleteOldAccountTokenAndInfo(String ssoid) {
        AcOldAccountInfo old = getAcOldAccountInfo();
        // Nothing is removed unless the stored old account has the given ssoid, so a call for
        // another account leaves the rows in place.
        if (old != null && old.getSsoid().equals(ssoid)) {
            // Both keys are removed in one commit, so the secondary token never outlives its
            // account.
            mPrefs.edit().remove(KEY_OLD_ACCOUNT).remove(KEY_OLD_SECONDARY_TOKEN).commit();
        }
    }

    /** Deletes every account row; the open ids and the trace records stay. */
    public void cleanAllDB() {
        SharedPreferences.Editor editor = mPrefs.edit();
        // Removals are gathered on one editor and committed once, and the prefix match clears the
        // auth row of every appId.
        for (String key : mPrefs.getAll().keySet()) {
            if (key.equals(KEY_ACCOUNT_TOKEN) || key.equals(KEY_ACCOUNT_INFO) || key.equals(KEY_OLD_ACCOUNT)
                    || key.equals(KEY_OLD_SECONDARY_TOKEN) || key.startsWith(PREFIX_AUTH_TOKEN)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /** The id of this install for packageName, made once and kept. */
    public synchronized String getOpenId(String packageName) {
        // Each package name gets its own id: pkg.a and pkg.b each receive a random UUID on their
        // first call, and later calls read it back.
        String key = PREFIX_OPEN_ID + packageName;
        String id = mPrefs.getString(key, null);
        // synchronized makes the check and the first write one step, so two threads racing on a
        // new package both get the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString(key, id).commit();
        }
        return id;
    }

    public List<AcOpenTraceChain> getTraceChainAll() {
        List<AcOpenTraceChain> chains = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // Values that are not text, and rows that parse to null, are skipped; the list order
            // follows getAll's map and is not fixed.
            if (entry.getKey().startsWith(PREFIX_TRACE_CHAIN) && entry.getValue() instanceof String) {
                AcOpenTraceChain chain = AcJsonUtils.stringToClass((String) entry.getValue(), AcOpenTraceChain.class);
                if (chain != null) {
                    chains.add(chain);
                }
            }
        }
        return chains;
    }

    public void saveTraceChain(AcOpenTraceChain chain) {
        // Keyed by traceId, so saving a chain with an existing traceId replaces the stored one.
        write(PREFIX_TRACE_CHAIN + chain.getTraceId(), chain);
    }

    public void removeTraceChain(String traceId) {
        mPrefs.edit().remove(PREFIX_TRACE_CHAIN + traceId).commit();
    }

    public void clearTraceChain() {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : mPrefs.getAll().keySet()) {
            if (key.startsWith(PREFIX_TRACE_CHAIN)) {
                // Only chain rows are removed; trace configs use a different prefix and stay.
                editor.remove(key);
            }
        }
        editor.commit();
    }

    public AcOpenTraceConfig getTraceConfig(String configKey) {
        return read(PREFIX_TRACE_CONFIG + configKey, AcOpenTraceConfig.class);
    }

    public void saveTraceConfig(AcOpenTraceConfig config) {
        write(PREFIX_TRACE_CONFIG + config.getConfigKey(), config);
    }

    public void removeTraceConfig(String configKey) {
        mPrefs.edit().remove(PREFIX_TRACE_CONFIG + configKey).commit();
    }
}
