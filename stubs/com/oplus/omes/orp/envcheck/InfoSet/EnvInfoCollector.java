// Stand-in for the phone maker's device-environment check SDK (com.oplus.omes, a host security
// service, not served here): it reports only what Android's Build tells, with no risk checks.
package com.oplus.omes.orp.envcheck.InfoSet;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

public class EnvInfoCollector {
    private static final EnvInfoCollector INSTANCE = new EnvInfoCollector();

    private long cacheExpire;

    public static EnvInfoCollector getInstance() {
        return INSTANCE;
    }

    public JsonObject gatherInfos(Context context) {
        JsonObject info = new JsonObject();
        info.addProperty("brand", Build.BRAND);
        info.addProperty("model", Build.MODEL);
        info.addProperty("sdkInt", Build.VERSION.SDK_INT);
        info.addProperty("package", context.getPackageName());
        return info;
    }

    public String getEnvInfo(Context context) {
        return gatherInfos(context).toString();
    }

    public void setCacheExpire(long cacheExpire) {
        this.cacheExpire = cacheExpire;
    }
}
