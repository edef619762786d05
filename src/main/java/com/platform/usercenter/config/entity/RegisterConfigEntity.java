/*
 * Gson-mapped registration config. It exposes per-country age limits for the minor registration
 * entry and a country list that needs instruction tips, and answers lookups as false or -1 when a
 * field is missing.
 */
package com.platform.usercenter.config.entity;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.List;

@Keep
public class RegisterConfigEntity {
    public RegisterConfigResult data;
    private static final String TAG = "RegisterConfigEntity";

    @Keep
    public static class RegisterConfigResult {

        /**
         * 未成年人注册入口限制地区的对应年龄
         */
        private HashMap<String, Integer> minorRestrictionMap;
        private List<String> instructionsCountryList;

        /**
         * Any parse exception is logged and turned into a null result, so callers must null-check
         * the returned object.
         */
        public static RegisterConfigResult fromGson(String config) {
            try {
                return new Gson().fromJson(config, RegisterConfigResult.class);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            return null;
        }

        /**
         * Checks only that the key is present, so a country mapped to a null age still counts as
         * restricted, while getLegalAge returns -1 for it.
         */
        public boolean checkCurAreaAgeMinorRestriction(String countryCode) {
            return minorRestrictionMap != null && minorRestrictionMap.containsKey(countryCode);
        }

        /**
         * Example: with {"CN":18}, "CN" gives 18 and any other code gives -1; the null check comes
         * before unboxing so a missing entry never throws.
         */
        public int getLegalAge(String currentCountry) {
            if (minorRestrictionMap != null && minorRestrictionMap.get(currentCountry) != null) {
                return minorRestrictionMap.get(currentCountry);
            }
            return -1;
        }

        /**
         * An empty or missing list means no country needs tips.
         */
        public boolean needInstructionsTips(String area) {
            return !Lists.isNullOrEmpty(instructionsCountryList) && instructionsCountryList.contains(area);
        }
    }
}
