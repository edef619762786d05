/*
 * Supplies the registration, user-terms, privacy, family-share and credit-market privacy page
 * URLs, registered under the given ARouter path. Each getter reads a URL template from
 * UcConfigManager, falling back to a built-in default run through XORUtils.encrypt, then formats
 * it with a country path segment and the device language tag. The country segment comes from a
 * JSON map in the same config: an EU-specific entry when the device is in the EU, then the current
 * region, then an "OTHER" entry, then a build-dependent default.
 */
package com.platform.usercenter.diff.ultro;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.ac.support.protocol.IProtocol;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.utils.EUConfigurations;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/apk/protocolHelper")
public class ProtocolConfigProvider implements IProtocol, IProvider {

    public static final String SHOW_REGISTER_TERM_URL_KEY = "showRegisterTermPageUrl";

    public static final String USER_TERM_URL_KEY = "userTermUrl";

    public static final String PRIVACY_POLICY_TERM_URL_KEY = "privacyPolicyTermUrl";

    public static final String FAMILY_SHARE_URL_KEY = "moreAboutFamilyShareUrl";

    public static final String CREDIT_MARKET_PRIVACY_URL_KEY = "creditMarketPrivacyUrl";

    public static final String URL_COUNTRY_PATH_KEY = "urlCountryPath";

    public static final String EUROPE_STR = "europe/";

    private static final int XOR_KEY = 8;

    private static final String DEFAULT_USER_TERM_URL = "";

    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL = "";

    private static final String DEFAULT_FAMILY_SHARE_URL = "";

    private static final String DEFAULT_CREDIT_MARKET_PRIVACY_URL = "";

    private static final String DEFAULT_SHOW_REGISTER_TERM_URL = "";

    @Override
    public String getShowRegisterTermPage(String str) {
        String setUrl = UcConfigManager.getInstance()
                .getValue(SHOW_REGISTER_TERM_URL_KEY, XORUtils.encrypt(DEFAULT_SHOW_REGISTER_TERM_URL, XOR_KEY), String.class);
        return handleUrlPath(setUrl);
    }

    @Override
    public String getUserTerm() {

        String setUrl = UcConfigManager.getInstance()
                .getValue(USER_TERM_URL_KEY, XORUtils.encrypt(DEFAULT_USER_TERM_URL, XOR_KEY), String.class);
        return handleUrlPath(setUrl);
    }

    @Override
    public String getPrivacyPolicyTerm() {
        String setUrl = UcConfigManager.getInstance()
                .getValue(PRIVACY_POLICY_TERM_URL_KEY, XORUtils.encrypt(DEFAULT_PRIVACY_POLICY_TERM_URL, XOR_KEY), String.class);
        return handleUrlPath(setUrl);
    }

    @Override
    public String getMoreAboutFamilyShare() {
        String setUrl = UcConfigManager.getInstance()
                .getValue(FAMILY_SHARE_URL_KEY, XORUtils.encrypt(DEFAULT_FAMILY_SHARE_URL, XOR_KEY), String.class);
        return handleUrlPath(setUrl);
    }

    @Override
    public String getCreditMarketPrivacy() {
        String setUrl = UcConfigManager.getInstance()
                .getValue(CREDIT_MARKET_PRIVACY_URL_KEY, XORUtils.encrypt(DEFAULT_CREDIT_MARKET_PRIVACY_URL, XOR_KEY), String.class);
        return handleUrlPath(setUrl);
    }

    @Override
    public void init(Context context) {
    }

    /**
     * Fills the template with two arguments in order, the country path then the language tag, so
     * templates must place their placeholders in that order; for example "%slegal/%s" with path
     * "oversea/" and tag "en-US" gives "oversea/legal/en-US". Locale.US keeps the formatting the
     * same whatever the device locale.
     */
    private String handleUrlPath(String format) {
        return String.format(Locale.US, format, getRealCountryPath(), UCDeviceInfoUtil.getLanguageTag());
    }

    /**
     * Without a config map it uses the build default; in the EU a present EU entry wins, otherwise
     * the region code is looked up, then "OTHER", then the build default. For example, region "IN"
     * missing from a map holding OTHER = "oversea/" gives "oversea/".
     */
    public String getRealCountryPath() {
        JSONObject jsonObject = getUrlCountryPathObject();

        String regin = UCDeviceInfoUtil.getCurRegion();
        if (jsonObject == null) {
            return getDefaultCountryPath();
        } else {
            if (EUConfigurations.isEU()) {
                if (jsonObject.has("")) {
                    return jsonObject.optString("", EUROPE_STR);
                }
            }
            String path = jsonObject.optString(regin, null);
            if (path == null) {
                String other = jsonObject.optString("OTHER", null);
                return other == null ? getDefaultCountryPath() : other;
            } else {
                return path;
            }
        }
    }

    /**
     * 取得预置的国家path
     */
    private String getDefaultCountryPath() {
        // When sIsExp is false the path is empty; otherwise EU devices get "europe/" and the rest
        // get "oversea/".
        if (!UCRuntimeEnvironment.sIsExp) {
            return "";
        } else {
            return EUConfigurations.isEU() ? EUROPE_STR : "oversea/";
        }
    }

    private JSONObject getUrlCountryPathObject() {
        UcConfigManager instance = UcConfigManager.getInstance();
        // A null default means an absent key reaches the JSONObject constructor; any exception
        // from parsing is logged and the hardcoded map below is used instead.
        String content = instance.getValue(URL_COUNTRY_PATH_KEY, null, String.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("", "");
                jsonObject.put("", EUROPE_STR);
                // In this fallback map, regions without their own entry resolve to "oversea/".
                jsonObject.put("OTHER", "oversea/");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
