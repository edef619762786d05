/*
 * Answers two region questions from a register config when OpenClient's isExp() is true: whether
 * the current region gets register instruction tips, and whether it has a minor age restriction.
 * The config text comes from shared preferences when stored, otherwise from the bundled
 * register_config.json asset, and is parsed by RegisterConfigEntity.RegisterConfigResult. The
 * nested RegisterConfigResult class holds the same two fields with its own Gson parser.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.open.OpenClient;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.config.entity.RegisterConfigEntity;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class EUConfigurations {

    private static final String TAG = "EUConfigurations";

	/**
	* 是否为欧标
	* @return
	*/
	public static boolean isEU() {
	RegisterConfigEntity.RegisterConfigResult registerConfigResult = getRegisterConfig();
		// All three conditions must hold: isExp() is true, a config result exists, and the current
		// region is listed; a null config result makes this false.
		return OpenClient.get().getOpen().isExp() && registerConfigResult != null && registerConfigResult.needInstructionsTips(OpenClient.get().getOpen().getCurRegion());
	}
	    
    public static boolean isMinorRestriction() {
    	RegisterConfigEntity.RegisterConfigResult registerConfigResult = getRegisterConfig();
        return OpenClient.get().getOpen().isExp() && registerConfigResult != null && registerConfigResult.checkCurAreaAgeMinorRestriction(OpenClient.get().getOpen().getCurRegion());
    }
    
    /**
     * Returns null when the asset cannot be read, and that null is passed on to the parser.
     */
    private static String readAssertConfig() {
        try {
            return FileUtils.readStringFromAssert(BaseApp.mContext, "register_config.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RegisterConfigEntity.RegisterConfigResult getRegisterConfig() {
        String registerConfig = UCSPHelper.getRegisterConfig(BaseApp.mContext);
        if (TextUtils.isEmpty(registerConfig)) {
            registerConfig = readAssertConfig();
        }
        return RegisterConfigEntity.RegisterConfigResult.fromGson(registerConfig);
    }

    @Keep
    public static class RegisterConfigResult {
        
        private static final String TAG = "RegisterConfigResult";
        
        // REGISTER INSTRUCTIONS TIPS where the area contains in instruction list should display the register instructions tips
        private List<String> instructionsCountryList;
        
        // MINOR RESTRICTION areas contained in this map have a minor age restriction
        private HashMap<String, Integer> minorRestrictionMap;
        
        /**
         * Gson fills instructionsCountryList and minorRestrictionMap by field name; a parse error
         * is logged and gives null, and Gson also yields null for null or empty input.
         */
        public static RegisterConfigResult fromGson(String jsonString) {
            RegisterConfigResult data = null;
            try {
                Gson gson = new Gson();
                data = gson.fromJson(jsonString, RegisterConfigResult.class);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            
            return data;
            
        }
        
        public boolean checkCurAreaAgeMinorRestriction(String curArea) {
            // Only the presence of the area key matters; the Integer stored for it is not read
            // here.
            return this.minorRestrictionMap != null && minorRestrictionMap.containsKey(curArea);
        }

        public boolean needInstructionsTips(String curArea) {
            // A missing or empty list means no area gets tips.
            return !Lists.isNullOrEmpty(this.instructionsCountryList) && instructionsCountryList.contains(curArea);
        }

    }



}
